import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable
{
    public static Random RNG;

    // off-screen buffer that paint() copies to the screen
    public static Image I;

    // the canvas instance
    public static M T;

    // graphics of the off-screen buffer
    public static Graphics G;

    // last pressed key and currently held key (0 when released)
    public static int
        KC, KP;

    // shared scratch counters
    public static int[] 
        IC;

    /**
     * Shared loop counters: draw leaves the current tile row in i and column in t1, and add_goo
     * reads both to place a new goo.
     */
    public static int
        i, j, t1;

    public M()
    {
        // Passing false keeps keyPressed and keyReleased events flowing to this canvas.
        super( false );
        setFullScreenMode( true );
    }

    public void paint( final Graphics g )
    {
        g.drawImage( I, 0, 0, Graphics.TOP | Graphics.LEFT );
    }

    public void run()
    {
        try
        {
            // game_loop never returns normally, so this call ends only when an exception escapes
            // it; run catches it and the thread stops.
            game_loop();
        }
        catch ( final Exception anyErrorWillDo ) { }
    }

    public void keyPressed( final int keyCode )
    {
        KC = keyCode;
        KP = keyCode;
    }

    /**
     * Only the held key is cleared; KC keeps the last key pressed.
     */
    public void keyReleased( final int keyCode )
    {
        KP = 0;
    }

    /**
     * Spawns a goo in the next free slot at the tile being drawn. Code 55 gives stat 1 and 56
     * gives stat 2. With camerax 16 and column t1 = 10, posx = -16 + 16*10 = 144, which is a
     * screen x. pos_goo starts at 1, so slot 0 is never filled here.
     */
    public static void add_goo( final int xx ) throws Exception
    {
        if( xx == 55 )
        {
            lfs.goo[lfs.pos_goo].stat = 1;
        }
        if( xx == 56 )
        {
            lfs.goo[lfs.pos_goo].stat = 2;
        }
        lfs.goo[lfs.pos_goo].posx = -lfs.camerax + lfs.gh * t1;
        lfs.goo[lfs.pos_goo++].posy = lfs.gh * i;
    }

    public static void draw() throws Exception
    {
        lfs.time_fps = ( int ) System.currentTimeMillis();
        // The repaint is requested before the new frame is drawn, so the screen shows the frame
        // finished on the previous call.
        T.repaint();
        T.serviceRepaints();

        //cls?
        G.setColor( 125, 150, 255 );
        // Only the 224-pixel band used by the 14 tile rows (14 * 16) is cleared to sky colour.
        G.fillRect( 0, 0, lfs.scrw, 224 );

        //--level
        for( i = 0; i <= 13; i++ )
        {
            t1 = 0;
            for( j = 0; j <= 191; j++ )
            {
                // Only non-empty tiles are drawn, and only those whose screen x lies in [-64,
                // buffer width). t1 advances with j, so it equals the column index.
                if ( lfs.level[j][i] > 0 & -lfs.camerax + lfs.gh * t1 < I.getWidth() & -lfs.camerax + lfs.gh * t1 >= -64 )
                {
                    //--goo if
                    if( lfs.level[j][i] >= 55 & lfs.level[j][i] <= 56 )
                    {
                        add_goo( lfs.level[j][i] );
                        // Clearing the tile makes each goo spawn once. For this frame the cleared
                        // tile falls through to the else branch and draws the blank slot-0 image.
                        lfs.level[j][i] = 0;
                    }
                    if( lfs.level[j][i] == 57 )
                    {
                        G.drawImage( lfs.level_image[53], -lfs.camerax + lfs.gh * t1, lfs.gh * i, Graphics.TOP | Graphics.LEFT );
                    }
                    else if( lfs.level[j][i] == 58 )
                    {
                        G.drawImage( lfs.level_image[54], -lfs.camerax + lfs.gh * t1, lfs.gh * i, Graphics.TOP | Graphics.LEFT );
                    }
                    else if( lfs.level[j][i] == 53 )
                    {
                        G.drawImage( lfs.level_image[39], -lfs.camerax + lfs.gh * t1, lfs.gh * i, Graphics.TOP | Graphics.LEFT );
                    }
                    else if( lfs.level[j][i] == 54 )
                    {
                        G.drawImage( lfs.level_image[33], -lfs.camerax + lfs.gh * t1, lfs.gh * i, Graphics.TOP | Graphics.LEFT );
                    }
                    else
                    {
                        // Other codes index level_image directly; codes with no loaded png draw
                        // the blank 1x1 placeholder.
                        G.drawImage( lfs.level_image[lfs.level[j][i]], -lfs.camerax + lfs.gh * t1, lfs.gh * i, Graphics.TOP | Graphics.LEFT );
                    }
                }
                t1++;

            }
        }

        //--goo
        for( i = 0; i <= 30; i++ )
        {
            if( lfs.goo[i].stat >= 0 )
            {
                // Lifts taller sprites so their bottom sits on the 16-pixel tile: a 24-pixel
                // sprite is drawn 8 pixels higher.
                t1 = lfs.sprite_goo[lfs.goo[i].stat][lfs.goo[i].anim_pos].getHeight() - 16;
                G.drawImage( lfs.sprite_goo[lfs.goo[i].stat][lfs.goo[i].anim_pos], lfs.goo[i].posx, lfs.goo[i].posy-t1, Graphics.TOP | Graphics.LEFT );
            }
        }

        //--m_draw
        G.drawImage( lfs.sprite_m[lfs.m.anim_nap][lfs.m.anim_pos], lfs.m.posx, lfs.m.posy, Graphics.TOP | Graphics.LEFT );

        //--m_fire
        if( lfs.m.fire_is == 1 )
        {
            G.drawImage( lfs.m.fire_s, lfs.m.fposx, lfs.m.fposy, Graphics.TOP | Graphics.LEFT );
        }

        //--score
        G.setColor( 250, 250, 250 );
        G.drawImage( lfs.level_image[53], 25, 2, Graphics.TOP | Graphics.LEFT );
        G.drawString( Integer.toString(lfs.m.score),42,2, Graphics.TOP | Graphics.LEFT );

        //--fps
        lfs.time_repaint = ( int )System.currentTimeMillis();
        // fps holds the last frame's drawing time in ms, with a floor of 20. It drives the redraw
        // interval in game_loop().
        if( (lfs.time_repaint-lfs.time_fps) > 15 )
        {
            lfs.fps = lfs.time_repaint-lfs.time_fps;
        }
        else if( (lfs.time_repaint-lfs.time_fps) < 16 )
        {
            lfs.fps = 20;
        }
    }

    /**
     * A walking frame advances every 120 ms through 1..4 and wraps back to 1. Jump states then
     * override it: jump_stat 1 forces frame 5 and 0 forces frame 1. Frame 0 is used only when
     * standing still with jump_stat -1.
     */
    public static void animation() throws Exception
    {
        //--m anim
        if( lfs.m.move_stat == 1 & ( int )System.currentTimeMillis() - lfs.m.anim_t > 120 )
        {
            lfs.m.anim_pos++;
            if( lfs.m.anim_pos > 4 )
            {
                lfs.m.anim_pos = 1;
            }
            lfs.m.anim_t = ( int )System.currentTimeMillis();
        }
        if( lfs.m.jump_stat == 1 )
        {
            lfs.m.anim_pos = 5;
        }
        if( lfs.m.jump_stat == 0 )
        {
            lfs.m.anim_pos = 1;
        }

        if( lfs.m.move_stat == 0 & lfs.m.jump_stat == -1 )
        {
            lfs.m.anim_pos = 0;
        }

    } 
    public static void play_game() throws Exception
    {
        //--klava
        if( KP == 0 )
        {
            lfs.m.move_stat = 0;
        }
        else if( ( int )System.currentTimeMillis() - lfs.time_klava >= 10 )
        {
            // Held keys are handed to mplayer only when at least 10 ms have passed since
            // time_klava.
            mplayer.klava( KP );
        }

        if(lfs.m.jump_stat == 0 | lfs.m.jump_stat == -1)
        {
            mplayer.move_down((int )System.currentTimeMillis());
        }
        else
        {
            mplayer.jump((int )System.currentTimeMillis());
        }

        // Each step gets the current time as an int. Differences between such values stay correct
        // across wrap-around as long as the gap is short.
        mgoo.move_vrag((int )System.currentTimeMillis());

        mplayer.xynap();
        mplayer.zone_m();
        // animation runs after the movement calls so the frame matches this tick's move_stat and
        // jump_stat.
        animation();

        mplayer.player_contact();

        //--mfire
        if( lfs.m.fire_is == 1 )
        {
            mfire.fire_move( ( int )System.currentTimeMillis() );
        }
    }

    /**
     * IC must be allocated before lfs is first used, because the static initializer of lfs loops
     * with M.IC. start_g reads M.I and M.G, so these must be set before game_loop runs.
     */
    public static void game_loop() throws Exception
    {
        // No sleep follows in the loop. Pacing comes from the timestamps each step compares
        // against, and from the fps gate around draw.
        RNG = new Random();

        IC = new int[25];

        KC = 0;
        KP = 0;
        i=0;
        j=0;
        t1=0;
        // start_m is the first use of lfs, so lfs's static initializer runs here, after IC has
        // been allocated.
        lfs.start_m();
        lfs.load_image_m(0,1);
        lfs.load_level();
        lfs.load_sprite();
        lfs.start_g();
        lfs.start_goo();

        while ( true )
        {
            play_game();

            if( (( int )System.currentTimeMillis() - lfs.time_repaint) > (lfs.fps+4) )
            {
                // Example: if the last draw took 30 ms, fps is 30 and the next draw starts more
                // than 34 ms after that one ended.
                draw();
            }
            if ( false )
            {
                FW.fw.destroyApp( true );
                return;
            }
        }
    }


}

/*
 * Holds all shared game state as static fields: the tile map, images, the player record m, the goo
 * slots, the camera and the timing values. The static initializer fills every image slot with a
 * blank 1x1 image so drawing never meets an empty slot. The loaders then replace slots with
 * resources, and start_g, start_goo and start_m set the starting values. game_loop calls these in
 * a fixed order.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class lfs
{
    public static PlayerState m;
    public static Image[] level_image;

    /**
     * Indexed level[column][row], 192 by 14 tiles of gh = 16 pixels each, so the map is 3072 by
     * 224 pixels.
     */
    public static int[][] level;
    public static int
        i, j, t1, t2;

    public static Image[][] 
        sprite_m, sprite_goo;

    /**
     * 31 goo slots; stat -1 marks a free or removed slot, which draw skips.
     */
    public static GooState[] goo;
    public static int
        gh;

    public static int time_repaint = 0;
    public static int time_klava = 0;
    /**
     * Horizontal scroll in pixels. Map x = screen x + camerax, as fire_move uses.
     */
    public static int camerax = 0;
    public static int scrw = 0;

    public static int time_fps = 0;
    public static int fps = 0;
    public static int pos_goo = 0;

    public static int[] zone;

    static
    {
        m = new PlayerState();
        gh = 0;
        t2 = 0;
        time_repaint = 0;
        time_klava = 0;
        camerax = 0;
        scrw = 0;
        time_fps = 0;
        fps = 0;
        pos_goo = 0;
        zone = new int[12];
        level_image = new Image[61];
        // M.IC serves as the loop counters
        for( M.IC[0] = 0; M.IC[0] <= 60; M.IC[0]++ )
        {
            level_image[M.IC[0]] = Image.createImage( 1, 1 );
        }
        level = new int[192][14];
        // Only frames 0..5 of each row are loaded, so frame 6 keeps its placeholder.
        sprite_m = new Image[2][7];		
        for( M.IC[0] = 0; M.IC[0] <= 1; M.IC[0]++ )
        {
            for( M.IC[1] = 0; M.IC[1] <= 6; M.IC[1]++ )
            {
                sprite_m[M.IC[0]][M.IC[1]] = Image.createImage( 1, 1 );
            }
        }

        // Indexed [goo stat][animation frame].
        sprite_goo = new Image[4][4];	
        for( M.IC[0] = 0; M.IC[0] <= 3; M.IC[0]++ )
        {
            for( M.IC[1] = 0; M.IC[1] <= 3; M.IC[1]++ )
            {
                sprite_goo[M.IC[0]][M.IC[1]] = Image.createImage( 1, 1 );
            }
        }
        goo = new GooState[31];
        for( M.IC[0] = 0; M.IC[0] <= 30; M.IC[0]++ )
        {
            goo[M.IC[0]] = new GooState();
        }
        i = 0;
        j = 0;
        t1 = 0;
    }

    public static void load_level() throws Exception
    {
        InputStream is;

        //--- --level
        is = lfs.class.getResourceAsStream( "/level0.txt" );
        {
            for( j = 0; j <= 13; j++ )
            {
                // one row of tiles
                for( lfs.i = 0; lfs.i <= 191; lfs.i++ )
                {
                    // Stored column-major. read returns -1 at end of stream, and draw skips such
                    // tiles because it draws only codes above 0.
                    level[lfs.i][j] = is.read();
                }
                // the byte after each row is not a tile
                t1 = is.read();
            }
        }
        is.close();

        //--- -images
        for( lfs.i = 23; lfs.i <= 54; lfs.i++)
        {
            // Loads tile codes 23..54 from files named by their code; for example, 30 loads
            // "/30.png".
            level_image[lfs.i] = Image.createImage( "/" + lfs.i + ".png" );
        }

    }

    /**
     * Loads player frame sets u..o. The first set goes to row 0 and every later one to row 1. With
     * (0,1), "/0m_0.png" fills sprite_m[0][0] and "/1m_0.png" fills sprite_m[1][0].
     */
    public static void load_image_m(int u,int o) throws Exception
    {
        String t;
        j = 0;
        //--- -images
        //--player
        i = u;
        while( i <= o )
        {

            t = "/" + i;
            sprite_m[j][0]=Image.createImage( t+"m_0.png" );
            sprite_m[j][1]=Image.createImage( t+"m_1.png" );
            sprite_m[j][2]=Image.createImage( t+"m_2.png" );
            // Frame 3 reuses m_1, so the walking cycle 1..4 plays m_1, m_2, m_1, m_3.
            sprite_m[j][3]=Image.createImage( t+"m_1.png" );
            sprite_m[j][4]=Image.createImage( t+"m_3.png" );
            // Frame 5 is the one animation selects while jump_stat is 1.
            sprite_m[j][5]=Image.createImage( t+"m_4.png" );
            j=1; i++;
        }

        //--fire
        m.fire_s = Image.createImage( "/fire.png" );
    }

    public static void load_sprite() throws Exception
    {
        //--goo
        sprite_goo[1][0] = Image.createImage( "/0goo_0.png" );
        sprite_goo[1][1] = Image.createImage( "/0goo_1.png" );
        sprite_goo[1][2] = Image.createImage( "/0goo_0.png" );
        sprite_goo[1][3] = Image.createImage( "/0goo_1.png" );
        sprite_goo[0][0] = Image.createImage( "/pw_up.png" );
        sprite_goo[0][1] = Image.createImage( "/pw_up.png" );
        sprite_goo[0][2] = Image.createImage( "/pw_up.png" );
        sprite_goo[0][3] = Image.createImage( "/pw_up.png" );
        sprite_goo[2][0] = Image.createImage( "/2goo_2.png" );
        sprite_goo[2][1] = Image.createImage( "/2goo_3.png" );
        sprite_goo[2][2] = Image.createImage( "/2goo_0.png" );
        sprite_goo[2][3] = Image.createImage( "/2goo_1.png" );
        sprite_goo[3][0] = Image.createImage( "/3goo_0.png" );
        sprite_goo[3][1] = Image.createImage( "/3goo_0.png" );
        sprite_goo[3][2] = Image.createImage( "/3goo_0.png" );
        sprite_goo[3][3] = Image.createImage( "/3goo_0.png" );

    }

    public static void start_g() throws Exception
    {
        //--general
        gh = 16;
        time_klava = ( int )System.currentTimeMillis();
        time_repaint =  ( int )System.currentTimeMillis();
        scrw = M.I.getWidth();
        M.G.setColor(0,0,0);
        // The whole buffer is cleared to black and pushed to the screen before the first frame.
        // Only the top 250 pixels are drawn to afterwards.
        M.G.fillRect(0,0,M.I.getWidth(), M.I.getHeight());
        M.T.repaint();
        M.T.serviceRepaints();
        M.G.setClip(0,0,scrw,250);
        M.G.setFont( Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ) );
        camerax = 16;
        // Starting redraw interval until draw measures a real frame time.
        fps = 30;
        // Slot 0 is skipped, so goo spawned by add_goo start at slot 1.
        pos_goo = 1;
    }

    public static void start_goo() throws Exception
    {
        for( i = 0; i <= 30; i++ )
        {
            goo[i].nap = -1;
            goo[i].anim_pos = 0;
            goo[i].time_move = (int)System.currentTimeMillis();
            goo[i].time_anim = (int)System.currentTimeMillis();
            goo[i].jump_stat = -1;
            // All slots start free so no goo is drawn or hit before its tile spawns it.
            goo[i].stat = -1;
        }
        goo[0].nap = 1;
    }

    public static void start_m() throws Exception
    {
        m.posx = 16;
        m.posy = 130;
        m.anim_pos = 0;
        m.anim_t = (int)System.currentTimeMillis();
        m.time_jump = (int)System.currentTimeMillis();
        m.anim_nap = 0;
        m.move_stat = 0;
        m.posxm = 2;
        m.jump_stat = -1;
        m.size = 1;
        m.time_hit = (int)System.currentTimeMillis();
        m.time_hit_max = 2000;
        m.nap = 1;
        m.score = 0;
        m.fire_stat = 0;
    }
}

/*
 * Tests single game rules with no game loop running. The host starts once, then setUp rebuilds the
 * whole level and the player before each test. The goo and player helpers place objects at chosen
 * pixel positions. The tests then call the mgoo, mplayer and mfire methods directly and check the
 * resulting fields. The shared clock now lets each test control exactly how much time a call sees.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/**
 * The game's rules, with state set by hand and no game loop running: MicroEmulator
 * starts with no MIDlet, and each test sets the game up the way M.game_loop does before its loop.
 */
public class RulesTest
{
    /**
     * The test clock in milliseconds. setUp sets it, and step advances it.
     */
    static int now;

    @BeforeClass
    public static void startHost() throws Exception
    {
        // No MIDlet class is named, so FW.startApp never runs and no game thread competes with the
        // tests for lfs.
        Headless.main( new String[] { "--usesystemclassloader" } );
    }

    @Before
    public void setUp() throws Exception
    {
        // M.IC is made before any lfs call, as game_loop does, because lfs must not be touched
        // before it exists.
        M.IC = new int[25];
        M.T = new M();
        M.I = Image.createImage( 176, 220 );
        M.G = M.I.getGraphics();
        lfs.start_m();
        lfs.load_image_m( 0, 1 );
        lfs.load_level();
        lfs.load_sprite();
        lfs.start_g();
        lfs.start_goo();
        now = ( int ) System.currentTimeMillis();
        // Setting time_hit 3000 ms back puts it past the 2 s grace after a hit, so the first
        // contact in a test counts.
        lfs.m.time_hit = now - 3000;
    }

    static GooState goo( final int slot, final int stat, final int posx, final int posy, final int nap )
    {
        // Only stat, posx, posy and nap are overwritten. The timers and the animation frame keep
        // the values start_goo gave them.
        final GooState g = lfs.goo[slot];
        g.stat = stat;
        g.posx = posx;
        g.posy = posy;
        g.nap = nap;
        return g;
    }

    static void player( final int size, final int posx, final int posy ) throws Exception
    {
        lfs.m.size = size;
        lfs.m.posx = posx;
        lfs.m.posy = posy;
        // Called after size and position are set, before any rule reads the player.
        mplayer.xynap();
        mplayer.zone_m();
    }

    /** One pass of mgoo a step's time later. */
    static void step() throws Exception
    {
        // 31 exceeds mgoo's 30 ms move threshold, so each step moves a goo exactly one pixel. Five
        // steps add 155 ms, which passes the 150 ms frame threshold once.
        now += 31;
        mgoo.move_vrag( now );
    }

    @Test
    public void gooWithNoFloorFallsToTheFloorThenWalks() throws Exception
    {
        // column 12 is open from row 0 to the floor at row 13
        final GooState g = goo( 1, 1, -16 + 12 * 16, 128, -1 );
        mgoo.move_vrag( now );
        assertEquals( 128, g.posy );
        step();
        // The camera starts at 16, so the goo's column is (16 + 176) / 16 = 12. Row 9 below it is
        // open, so the goo falls one pixel.
        assertEquals( 129, g.posy );
        assertEquals( 0, g.jump_stat );
        assertEquals( 176, g.posx );
        for ( int k = 0; k < 63; k++ )
        {
            step();
        }
        // From 129, 63 one-pixel falls reach 192. That is row 12, and the solid floor in row 13
        // stops the fall.
        assertEquals( 192, g.posy );
        step();
        assertEquals( 192, g.posy );
        assertEquals( -1, g.jump_stat );
        // Once landed, the goo walks in direction nap -1: 176 becomes 175.
        assertEquals( 175, g.posx );
    }

    @Test
    public void stillShellStaysAndKickedShellMovesAndAnimates() throws Exception
    {
        final GooState g = goo( 1, 3, 100, 192, 0 );
        for ( int k = 0; k < 5; k++ )
        {
            step();
        }
        // nap 0 adds nothing to posx, so a still shell stays at 100.
        assertEquals( 100, g.posx );
        g.nap = 1;
        final int frame = g.anim_pos;
        for ( int k = 0; k < 5; k++ )
        {
            step();
        }
        assertEquals( 105, g.posx );
        assertEquals( ( frame + 1 ) % 4, g.anim_pos );
    }

    @Test
    public void sideHitsCostFireThenSizeWithGraceBetween() throws Exception
    {
        lfs.m.fire_stat = 1;
        player( 2, 60, 176 );
        goo( 1, 1, 70, 192, -1 );
        mplayer.player_contact();
        assertEquals( 2, lfs.m.hit );
        // The first paid hit takes fire and keeps size 2.
        assertEquals( 0, lfs.m.fire_stat );
        assertEquals( 2, lfs.m.size );
        // within 2 s of a hit, touching costs nothing
        mplayer.player_contact();
        assertEquals( 2, lfs.m.size );
        // Moving time_hit another 2000 ms back ends the grace, so this touch costs size. The
        // player sprite reloads at 16 px high.
        lfs.m.time_hit -= 2000;
        mplayer.player_contact();
        assertEquals( 1, lfs.m.size );
        assertEquals( 16, lfs.sprite_m[0][0].getHeight() );
        assertEquals( 1, lfs.goo[1].stat );
    }

    @Test
    public void stompMakesAShellWhichAStompOrATouchKicks() throws Exception
    {
        player( 1, 60, 178 );
        lfs.m.jump_stat = 0;
        final GooState g = goo( 1, 2, 64, 192, -1 );
        mplayer.player_contact();
        assertEquals( 3, g.stat );
        assertEquals( 0, g.nap );
        // A stomp from jump_stat 0 turns stat 2 into a still shell (3, nap 0) and bounces the
        // player (jump_stat 1).
        assertEquals( 1, lfs.m.jump_stat );
        lfs.m.jump_stat = 0;
        mplayer.player_contact();
        assertEquals( 3, g.stat );
        assertEquals( 1, g.nap );
        // a still shell touched from the side is kicked and does not hurt
        g.nap = 0;
        player( 2, 60, 176 );
        lfs.m.nap = -1;
        lfs.m.jump_stat = -1;
        g.posx = 70;
        mplayer.player_contact();
        assertEquals( 2, lfs.m.hit );
        // The kicked shell takes the player's direction, -1, and size stays 2.
        assertEquals( -1, g.nap );
        assertEquals( 2, lfs.m.size );
    }

    @Test
    public void shotTurnsAShellGooFreesOthersAndPassesThePickup() throws Exception
    {
        lfs.m.fire_is = 1;
        lfs.m.fposx = 100;
        lfs.m.fposy = 196;
        final GooState pickup = goo( 0, 0, 96, 192, 1 );
        mfire.fire_goo();
        // Slot 0 is the pickup, and a shot passes it without ending.
        assertEquals( 1, lfs.m.fire_is );
        assertEquals( 0, pickup.stat );
        final GooState g = goo( 1, 2, 96, 192, -1 );
        mfire.fire_goo();
        assertEquals( 0, lfs.m.fire_is );
        assertEquals( 3, g.stat );
        assertEquals( 0, g.nap );
        lfs.m.fire_is = 1;
        goo( 1, 1, 96, 192, -1 );
        mfire.fire_goo();
        assertEquals( -1, lfs.goo[1].stat );
        assertEquals( 0, lfs.m.fire_is );
        // a shot lives 2 s
        lfs.m.fire_is = 1;
        // 2001 ms is just past the shot's 2 s life.
        lfs.m.time_fire1 = now - 2001;
        mfire.fire_move( now );
        assertEquals( 0, lfs.m.fire_is );
    }

    @Test
    public void onlyABigPlayerBreaksBricks() throws Exception
    {
        // bricks 33, 34, 35 at columns 17 to 19 of row 9; the player's head at row 9
        lfs.camerax = 16;
        // Level x is 16 + 256 = 272, which is column 17. Head y 159 / 16 is row 9.
        player( 1, 17 * 16 - 16, 159 );
        lfs.m.jump_stat = 1;
        mplayer.jump( now + 100 );
        assertEquals( 33, lfs.level[17][9] );
        assertEquals( 0, lfs.m.jump_stat );
        player( 2, 17 * 16 - 16, 159 );
        lfs.m.jump_stat = 1;
        mplayer.jump( now + 100 );
        assertEquals( 0, lfs.level[17][9] );
        // straddling the brick at column 19 and a solid tile, facing the solid one
        lfs.level[20][9] = 30;
        lfs.m.anim_nap = 0;
        // Level x 16 + 296 = 312 spans columns 19 and 20 (327 / 16 = 20).
        player( 2, 19 * 16 - 8, 159 );
        lfs.m.jump_stat = 1;
        mplayer.jump( now + 100 );
        assertEquals( 0, lfs.level[19][9] );
        assertEquals( 30, lfs.level[20][9] );
    }

    @Test
    public void sizeKeyNeedsRoomAboveAndFireKeyNeedsFire() throws Exception
    {
        // under the block at column 7, row 9
        player( 1, 7 * 16 - 16, 160 );
        mplayer.klava( Canvas.KEY_NUM1 );
        assertEquals( 1, lfs.m.size );
        // straddling columns 6 and 7: the block above the right one alone stops it too
        player( 1, 6 * 16 - 8, 160 );
        mplayer.klava( Canvas.KEY_NUM1 );
        assertEquals( 1, lfs.m.size );
        mplayer.klava( Canvas.KEY_NUM5 );
        assertEquals( 0, lfs.m.fire_is );
    }

    @Test
    public void cameraScrollShiftsGoos() throws Exception
    {
        player( 1, 80, 192 );
        final GooState g = goo( 1, 1, 150, 192, -1 );
        goo( 2, -1, 150, 192, -1 );
        // At posx 80 the player stays put and the camera moves from 16 to 17. Each live goo shifts
        // left 1 to keep its level pixel, and the freed goo in slot 2 is left at 150.
        mplayer.klava( Canvas.KEY_NUM6 );
        assertEquals( 80, lfs.m.posx );
        assertEquals( 17, lfs.camerax );
        assertEquals( 149, g.posx );
        assertEquals( 150, lfs.goo[2].posx );
    }
}

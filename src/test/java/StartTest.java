import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The game starts and draws, the size key, and quitting. */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class StartTest
{
    @BeforeClass
    public static void startGame() throws Exception
    {
        Play.start();
    }

    /** Waits for a whole frame in the off-screen buffer with colour rgb at x, y. */
    static boolean shows( final int x, final int y, final int rgb ) throws Exception
    {
        final int[] p = new int[1];
        // The alpha byte is masked off, so only the colour is compared.
        return Play.waitFor( () -> { M.I.getRGB( p, 0, 1, x, y, 1, 1 ); return ( p[0] & 0xffffff ) == rgb; }, 2000 );
    }

    @Test
    public void a_startDrawsTheLevelPlayerAndScore() throws Exception
    {
        assertSame( M.T, Display.getDisplay( FW.fw ).getCurrent() );
        assertEquals( M.T.getWidth(), M.I.getWidth() );
        assertEquals( 31, lfs.level[0][0] );
        // The coin tile that MoveTest later sees cleared.
        assertEquals( 57, lfs.level[4][12] );
        assertTrue( Play.waitFor( () -> lfs.m.posy == 192 & lfs.m.jump_stat == -1, 3000 ) );
        // sky, score's coin, player and floor
        assertTrue( shows( 100, 30, 0x7d96ff ) );
        assertTrue( shows( 30, 5, 0xffe100 ) );
        // A point 8 pixels into the 16-pixel player falls on its body.
        assertTrue( shows( lfs.m.posx + 8, lfs.m.posy + 8, 0xc80000 ) );
        assertTrue( shows( 100, 212, 0x824614 ) );
        // a goo appears once its column scrolls into view, and its tile is cleared
        assertEquals( 1, lfs.pos_goo );
        assertTrue( Play.hold( Canvas.KEY_NUM6, () -> lfs.pos_goo == 2, 10000 ) );
        assertEquals( 0, lfs.level[26][12] );
        assertEquals( 1, lfs.goo[1].stat );
        // The delta of 2 allows for a goo that has already walked a little.
        assertEquals( 26 * 16, lfs.camerax + lfs.goo[1].posx, 2 );
    }

    @Test
    public void b_sizeKeyGrowsAndShrinks() throws Exception
    {
        assertTrue( Play.land() );
        Play.tap( Canvas.KEY_NUM1 );
        assertEquals( 2, lfs.m.size );
        // Growing lifts posy by 16, so the feet stay at 208: 192 + 16 = 176 + 32.
        assertEquals( 176, lfs.m.posy );
        assertEquals( 32, lfs.sprite_m[0][0].getHeight() );
        Thread.sleep( 400 );
        Play.tap( Canvas.KEY_NUM1 );
        assertEquals( 1, lfs.m.size );
        assertEquals( 16, lfs.sprite_m[0][0].getHeight() );
        assertTrue( Play.waitFor( () -> lfs.m.posy == 192 & lfs.m.jump_stat == -1, 1000 ) );
    }

    @Test
    public void c_zeroQuits() throws Exception
    {
        assertSame( FW.fw, MIDletBridge.getCurrentMIDlet() );
        Play.press( Canvas.KEY_NUM0 );
        assertTrue( Play.waitFor( () -> MIDletBridge.getCurrentMIDlet() != FW.fw, 3000 ) );
        // the loop has stopped: nothing is drawn any more
        final int drawn = lfs.time_repaint;
        Thread.sleep( 300 );
        assertEquals( drawn, lfs.time_repaint );
    }
}

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** A goo from the level walks, turns at a pipe, and the player lands on it. */
public class EnemyTest
{
    @BeforeClass
    public static void startGame() throws Exception
    {
        Play.start();
    }

    @Test
    public void gooWalksTurnsAtAPipeAndIsStomped() throws Exception
    {
        // walk to the pipe at columns 22 and 23; the goo at column 26 appears on the way
        assertTrue( Play.hold( Canvas.KEY_NUM6, () -> lfs.pos_goo == 2, 10000 ) );
        // Slot 0 belongs to the grow pickup, so the first goo from the level takes slot 1.
        final GooState goo = lfs.goo[1];
        assertEquals( 1, goo.stat );
        assertEquals( -1, goo.nap );
        assertTrue( Play.walkTo( 334 ) );
        final int x = lfs.camerax + goo.posx;
        // This compares level x rather than screen x, because the camera may scroll while the goo
        // walks.
        assertTrue( Play.waitFor( () -> lfs.camerax + goo.posx < x - 5, 2000 ) );
        assertTrue( goo.anim_pos >= 0 & goo.anim_pos <= 3 );
        // it turns at the pipe's right side
        assertTrue( Play.waitFor( () -> goo.nap == 1, 3000 ) );
        // Column 24 is the first one right of the pipe's column 23.
        assertEquals( 24 * 16, lfs.camerax + goo.posx );
        assertEquals( -1, goo.jump_stat );
        // jump over the pipe and follow the goo, jumping when near it, until the player comes
        // down on it
        Play.tap( Canvas.KEY_NUM2 );
        assertTrue( Play.waitFor( () -> lfs.m.posy <= 140, 2000 ) );
        final long end = System.currentTimeMillis() + 10000;
        while ( goo.stat == 1 & System.currentTimeMillis() < end )
        {
            // Both posx values are screen x under the same camera, so their difference is a level
            // distance. The player jumps only from the ground, when the goo is under 12 pixels
            // ahead.
            if ( lfs.m.jump_stat == -1 & goo.posx - lfs.m.posx < 12 )
            {
                Play.tap( Canvas.KEY_NUM2 );
            }
            else if ( goo.posx - lfs.m.posx > 4 )
            {
                Play.press( Canvas.KEY_NUM6 );
            }
            else
            {
                Play.release( Canvas.KEY_NUM6 );
            }
            Thread.sleep( 1 );
        }
        // Lets the key go in case the loop ended while it was held.
        Play.release( Canvas.KEY_NUM6 );
        // stomped: freed, and the player bounces
        assertEquals( -1, goo.stat );
        assertEquals( 1, lfs.m.jump_stat );
        // A stomp leaves the player's size unchanged.
        assertEquals( 1, lfs.m.size );
    }
}

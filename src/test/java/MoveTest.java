import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Played in this order from the start: jump, coins and blocks, walk. */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class MoveTest
{
    /**
     * Static so the lambdas can update it; a local would have to be effectively final.
     */
    static int top;

    @BeforeClass
    public static void startGame() throws Exception
    {
        Play.start();
    }

    /** Waits until the player stands again and returns the highest posy (least) of the jump. */
    static int jumpTop( final int endKey, final int rise ) throws Exception
    {
        top = lfs.m.posy;
        final int from = lfs.m.posy;
        Play.tap( Canvas.KEY_NUM2 );
        // Waiting for some rise first means the jump has surely started. Otherwise the landing
        // wait below would pass at once, with jump_stat still -1.
        assertTrue( Play.waitFor( () -> { top = Math.min( top, lfs.m.posy ); return from - top >= rise; }, 3000 ) );
        if ( endKey != 0 )
        {
            Play.tap( endKey );
        }
        assertTrue( Play.waitFor( () -> { top = Math.min( top, lfs.m.posy ); return lfs.m.jump_stat == -1; }, 3000 ) );
        return top;
    }

    @Test
    public void a_jumpRisesAtMost72AndEightEndsIt() throws Exception
    {
        assertTrue( Play.waitFor( () -> lfs.m.posy == 192 & lfs.m.jump_stat == -1, 3000 ) );
        // A full jump from the floor at 192 tops out at 120, a rise of 72 pixels.
        assertEquals( 120, jumpTop( 0, 1 ) );
        assertEquals( 192, lfs.m.posy );
        // Tapping 8 once the player is 20 pixels up cuts the jump short of 30.
        assertTrue( 192 - jumpTop( Canvas.KEY_NUM8, 20 ) < 30 );
        assertEquals( 192, lfs.m.posy );
    }

    @Test
    public void b_coinAndBlockScore() throws Exception
    {
        assertTrue( Play.hold( Canvas.KEY_NUM6, () -> lfs.m.score == 10, 5000 ) );
        // The coin tile at column 4, row 12 is cleared once it is scored.
        assertEquals( 0, lfs.level[4][12] );
        assertTrue( Play.walkTo( 100 ) );
        // the block stops the rise: its lower edge is at 160
        assertTrue( jumpTop( 0, 1 ) >= 158 );
        // The hit block becomes tile 52 and adds 20 to the score, taking it from 10 to 30.
        assertEquals( 52, lfs.level[7][9] );
        assertEquals( 30, lfs.m.score );
    }

    @Test
    public void c_walkScrollsTheCameraAndStopsAtAPipe() throws Exception
    {
        final int camera = lfs.camerax;
        assertTrue( Play.hold( Canvas.KEY_NUM6, () -> lfs.camerax > camera + 40, 5000 ) );
        // The player holds screen x 80 while the camera scrolls instead.
        assertEquals( 80, lfs.m.posx );
        // the pipe at columns 22 and 23 stops the player
        Play.press( Canvas.KEY_NUM6 );
        Thread.sleep( 3000 );
        assertEquals( 1, lfs.m.move_stat );
        assertTrue( lfs.m.anim_pos >= 1 & lfs.m.anim_pos <= 4 );
        Play.release( Canvas.KEY_NUM6 );
        assertEquals( 21, lfs.m.posxm );
        // The left edge stops at 21 * 16 - 2 = 334, short of the pipe, which starts at pixel 352.
        assertEquals( 21 * 16 - 2, Play.x() );
        // back to the wall at column 0: the player stops at the screen's edge and the camera
        // scrolls, until the wall stops both
        Play.press( Canvas.KEY_NUM4 );
        assertTrue( Play.waitFor( () -> lfs.m.posx == 2, 5000 ) );
        Thread.sleep( 3000 );
        Play.release( Canvas.KEY_NUM4 );
        assertEquals( 2, lfs.m.posx );
        // Camera 15 plus screen x 2 gives level x 17, just right of wall column 0, which spans
        // pixels 0 to 15.
        assertEquals( 15, lfs.camerax );
        Thread.sleep( 200 );
        // Once the player stands still, the frame goes back to 0.
        assertEquals( 0, lfs.m.anim_pos );
    }
}

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Played in order: the grow pickup, the fire flower, then a shot. */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class PowerUpTest
{
    @BeforeClass
    public static void startGame() throws Exception
    {
        Play.start();
    }

    @Test
    public void a_smallPlayerHitsBlock53AndTheGrowPickupMakesItBig() throws Exception
    {
        // under block 53 at column 10, row 9
        assertTrue( Play.walkTo( 150 ) );
        // Standing first makes sure the tap starts a new jump.
        assertTrue( Play.land() );
        Play.tap( Canvas.KEY_NUM2 );
        // The pickup comes out in slot 0 with stat 0.
        assertTrue( Play.waitFor( () -> lfs.goo[0].stat == 0, 3000 ) );
        assertEquals( 52, lfs.level[10][9] );
        // posy 128 is row 8, the row above the block at row 9.
        assertEquals( 128, lfs.goo[0].posy );
        final int x = lfs.camerax + lfs.goo[0].posx;
        assertTrue( Play.waitFor( () -> lfs.camerax + lfs.goo[0].posx > x + 10, 3000 ) );
        assertTrue( Play.land() );
        assertTrue( Play.hold( Canvas.KEY_NUM6, () -> lfs.m.size == 2, 10000 ) );
        assertEquals( -1, lfs.goo[0].stat );
        // The sprite's height is polled because the larger image appears some time after size
        // changes.
        assertTrue( Play.waitFor( () -> lfs.sprite_m[0][0].getHeight() == 32, 1000 ) );
    }

    @Test
    public void b_bigPlayerHitsBlock54AndTakesTheFlower() throws Exception
    {
        // under block 54 at column 14: the player's right edge column must be 14
        assertTrue( Play.walkTo( 216 ) );
        assertTrue( Play.land() );
        Play.tap( Canvas.KEY_NUM2 );
        // A big player gets the flower, tile 58, above the block instead of a pickup in slot 0.
        assertTrue( Play.waitFor( () -> lfs.level[14][8] == 58, 3000 ) );
        assertEquals( 52, lfs.level[14][9] );
        assertEquals( -1, lfs.goo[0].stat );
        assertTrue( Play.land() );
        // beside the block, facing it, jump and press 6 once the flower's row is reached
        assertTrue( Play.walkTo( 200 ) );
        // At x 206 the right edge, 221, is still in column 13, beside the block.
        assertTrue( Play.hold( Canvas.KEY_NUM6, () -> Play.x() >= 206, 2000 ) );
        assertTrue( Play.land() );
        assertEquals( 0, lfs.m.fire_stat );
        Play.tap( Canvas.KEY_NUM2 );
        // A 32-pixel-tall player at posy 140 or less reaches row 8, which spans 128 to 143.
        assertTrue( Play.waitFor( () -> lfs.m.posy <= 140, 2000 ) );
        assertTrue( Play.hold( Canvas.KEY_NUM6, () -> lfs.m.fire_stat == 1, 2000 ) );
        assertEquals( 0, lfs.level[14][8] );
        assertEquals( 2, lfs.m.size );
    }

    @Test
    public void c_fireThrowsAShotThatEndsAtAWall() throws Exception
    {
        assertTrue( Play.land() );
        final long t = System.currentTimeMillis();
        Play.tap( Canvas.KEY_NUM5 );
        // tap returns only after the loop has read 5, so the shot already exists.
        assertEquals( 1, lfs.m.fire_is );
        assertEquals( 1, lfs.m.fire_napx );
        // it bounces along the ground towards the pipe at column 22 and ends there
        assertTrue( Play.waitFor( () -> lfs.m.fire_napy == -1, 2000 ) );
        assertTrue( Play.waitFor( () -> lfs.m.fire_is == 0, 2000 ) );
        // Under 1.8 s shows the wall ended the shot, not its 2 s lifetime.
        assertTrue( System.currentTimeMillis() - t < 1800 );
        // The shot, less 6 pixels, lies in column 21, just before the pipe at column 22.
        assertEquals( 21, ( lfs.camerax + lfs.m.fposx - 6 ) / 16 );
    }
}

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/**
 * Starts the game through FW in MicroEmulator without a window, and plays it with the phone's
 * keys on M.T while the game's own thread runs the loop.
 */
public class Play
{
    public static void start() throws Exception
    {
        // With --usesystemclassloader the game classes load on the test's class loader, so the
        // tests read the same static fields the game writes.
        Headless.main( new String[] { "--usesystemclassloader", "FW" } );
        // lfs may be touched only once game_loop has made M.IC; start_goo's last step gives slot 0
        // nap 1
        waitFor( () -> M.IC != null, 5000 );
        waitFor( () -> lfs.goo[0].nap == 1, 5000 );
        // Gives the loop 100 ms to run before any test begins.
        Thread.sleep( 100 );
    }

    public static boolean waitFor( final BooleanSupplier done, final long ms ) throws Exception
    {
        final long end = System.currentTimeMillis() + ms;
        while ( !done.getAsBoolean() )
        {
            // done is checked before the deadline, so a condition that holds right at the end
            // still counts.
            if ( System.currentTimeMillis() > end )
            {
                return false;
            }
            // Sleeping 1 ms between polls leaves time to the game thread.
            Thread.sleep( 1 );
        }
        return true;
    }

    public static void press( final int key )
    {
        // Calls the canvas's key handler directly, on the test thread.
        M.T.keyPressed( key );
    }

    public static void release( final int key )
    {
        M.T.keyReleased( key );
    }

    /** Holds key until done holds or ms pass, then lets it go; tells whether done held. */
    public static boolean hold( final int key, final BooleanSupplier done, final long ms ) throws Exception
    {
        press( key );
        final boolean r = waitFor( done, ms );
        release( key );
        return r;
    }

    /** Taps key and waits until the loop has read it. */
    public static void tap( final int key ) throws Exception
    {
        // lfs.time_klava changes once the loop has handled a key. The key stays down until then,
        // so a short tap cannot be missed.
        final int t = lfs.time_klava;
        hold( key, () -> lfs.time_klava != t, 2000 );
    }

    /** The player's left edge in level pixels. */
    public static int x()
    {
        return lfs.camerax + lfs.m.posx;
    }

    /** Walks the player until its left edge is at level pixel to, give or take a step. */
    public static boolean walkTo( final int to ) throws Exception
    {
        if ( x() < to )
        {
            // The player may overshoot by whatever it moves before the release.
            return hold( Canvas.KEY_NUM6, () -> x() >= to, 10000 );
        }
        return hold( Canvas.KEY_NUM4, () -> x() <= to, 10000 );
    }

    /** Stands on the ground. */
    public static boolean land() throws Exception
    {
        return waitFor( () -> lfs.m.jump_stat == -1, 5000 );
    }
}

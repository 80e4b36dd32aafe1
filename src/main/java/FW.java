import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts. It builds the canvas and its off-screen buffer, shows the
 * canvas and starts the game thread.
 */
public class FW extends MIDlet
{
    public static FW fw;

    public void startApp()
    {
        fw = this;
        M.T = new M();
        // The off-screen buffer takes the canvas's own size, so drawing through M.G can cover the
        // whole screen.
        M.I = Image.createImage( M.T.getWidth(), M.T.getHeight() );
        M.G = M.I.getGraphics();
        Display.getDisplay( this ).setCurrent( M.T );
        // The loop runs on its own thread, so startApp returns to the platform at once.
        new Thread( M.T ).start();
    }

    public void pauseApp()
    {
    }

    public void destroyApp( final boolean unconditional )
    {
        notifyDestroyed();
    }
}

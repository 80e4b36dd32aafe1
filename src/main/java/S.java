import java.io.InputStream;

/**
 * Reads resources from the MIDlet's jar.
 */
public class S
{
    /**
     * Opens a resource by its path from the jar's root, or returns null when it is missing.
     */
    public static InputStream r( final String name ) throws Exception
    {
        return S.class.getResourceAsStream( name );
    }

    /**
     * The next byte's value, 0 to 255, or -1 at the end of the stream.
     */
    public static int rb( final InputStream is ) throws Exception
    {
        return is.read();
    }

    public static void r( final InputStream is ) throws Exception
    {
        is.close();
    }
}

/**
 * Moves the player's fireball and ends it on timeout, wall contact or enemy hit; all state lives
 * in lfs.m and lfs.goo. Each call to fire_move computes the tile cells around the fireball, lets
 * fire_hit bounce or stop it against tiles, and lets fire_goo test the goo slots. Only then does
 * it step the position, so each check uses the position from the previous step. M.play_game calls
 * it only while fire_is is 1.
 */
public class mfire
{
    public static int i = 0;
    public static int j = 0;
    public static int t1 = 0;
    public static int t2 = 0;

    public static void fire_hit(final int xx) throws Exception
    {
        // Ends the fireball 2000 ms after time_fire1; the wall checks below are then skipped.
        if(xx-lfs.m.time_fire1>2000)
        {
            lfs.m.fire_is=0; return;
        }
        // Rising stops once the fireball is more than 28 pixels above fposyy, the height where it
        // last bounced.
        if(lfs.m.fposyy-lfs.m.fposy>28 & lfs.m.fire_napy==-1)
        {
            lfs.m.fire_napy=1;
        }
        // Tile codes above 29 count as solid. Landing on one records the current y as the new
        // bounce base and sends the fireball upward again.
        if((lfs.level[(lfs.m.fposxm)][(lfs.m.fposym+1)]>29|lfs.level[(lfs.m.fposx1m)][(lfs.m.fposym+1)]>29) & lfs.m.fire_napy==1)
        {
            lfs.m.fposyy=lfs.m.fposy; lfs.m.fire_napy=-1;
        }
        if((lfs.level[(lfs.m.fposxm)][(lfs.m.fposy1m-1)]>29|lfs.level[(lfs.m.fposx1m)][(lfs.m.fposy1m-1)]>29) & lfs.m.fire_napy==-1)
        {
            lfs.m.fire_napy=1;
        }
        // A solid tile on the side it is heading toward ends the fireball.
        if(lfs.level[(lfs.m.fposxm)+1][(lfs.m.fposym)]>29 & lfs.m.fire_napx==1)
        {
            lfs.m.fire_is=0;
        }
        if(lfs.level[(lfs.m.fposx1m)-1][(lfs.m.fposym)]>29 & lfs.m.fire_napx==-1)
        {
            lfs.m.fire_is=0;
        }
    }
    public static void fire_move(final int xx) throws Exception
    {
        //--fire pos matrix
        lfs.m.fposxm=(lfs.camerax+lfs.m.fposx-6)/16; 
        lfs.m.fposym=(lfs.m.fposy-6)/16; 
        lfs.m.fposx1m=(lfs.camerax+lfs.m.fposx+14)/16;
        lfs.m.fposy1m=(lfs.m.fposy+14)/16;

        fire_hit(xx);
        fire_goo();
        // The position advances by fire_napx and fire_napy only when more than 5 ms have passed
        // since time_fire.
        if(xx-lfs.m.time_fire>5)
        {
            lfs.m.fposx=lfs.m.fposx+lfs.m.fire_napx; lfs.m.fposy=lfs.m.fposy+lfs.m.fire_napy;
            lfs.m.time_fire=xx;
        }
    }

    public static void fire_goo() throws Exception
    {
        for( i = 1; i <= 30; i++ )
        {
            // Tests the point 4 pixels inside the fireball against each goo's 16x16 box in screen
            // space. stat 0 goo and slot 0 are never hit.
            if(lfs.goo[i].stat>0 & lfs.m.fposx+4>=lfs.goo[i].posx & lfs.m.fposx+4<=(lfs.goo[i].posx+15) & lfs.m.fposy+4>=lfs.goo[i].posy & lfs.m.fposy+4<=(lfs.goo[i].posy+15))
            {
                if(lfs.goo[i].stat!=2)
                {
                    lfs.goo[i].stat=-1;

                }
                else
                {
                    // A stat 2 goo changes to stat 3 with nap 0 instead of being removed.
                    lfs.goo[i].stat = 3;
                    lfs.goo[i].nap = 0;
                }
                lfs.m.fire_is = 0;
                // A fireball hits at most one goo and then ends.
                break;
            }
        }
    }
}

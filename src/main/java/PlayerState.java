/*
 * Holds one character's state as public int fields that other code reads and writes directly, plus
 * one image, fire_s. The constructor sets every int to 0 and gives fire_s a 1×1 image so it is
 * never null. Copy overwrites one instance with another's values, so a state can be snapshotted or
 * restored without a new allocation.
 */
import javax.microedition.lcdui.Image;

public class PlayerState
{
    /**
     * All fields are public and have no checks. Any range rules for them come from the code that
     * writes them.
     */
    public int size, posx, posy, posxm, posyy, posx1m, posym, posy1m, posy2m, posy3m, anim_pos, anim_t, fire_stat,
    anim_nap, move_stat, time_jump, jump_stat, hit, time_hit, time_hit_max, nap, score, fire_napx, fire_napy, fire_is, time_fire,
    time_fire1, fposx, fposy, fposyy, fposxm, fposym, fposx1m, fposy1m;

    public Image fire_s;

    public PlayerState()
    {
        size = 0;
        posx = posy = 0;
        posxm = posyy = posx1m = posym = posy1m = posy2m = posy3m = 0;
        anim_pos = anim_t = fire_stat = anim_nap = move_stat = time_jump = jump_stat = hit = 0;
        time_hit = time_hit_max = nap = score = fire_napx = fire_napy = fire_is = time_fire = time_fire1 = 0;
        fposx = fposy = fposyy = fposxm = fposym = fposx1m = fposy1m = 0;
        // Image.createImage needs the MIDP image API, so constructing a PlayerState needs that
        // runtime, not just a plain JVM.
        fire_s = Image.createImage( 1, 1 );
    }


    /**
     * Copies every field from source into this object and returns this, so calls can be chained.
     * fire_s is shared by reference, not duplicated.
     */
    public PlayerState Copy(PlayerState source)
    {
        // The fields are copied one by one in declaration order. A field added to the class must
        // also be added here, or a copy silently keeps its old value for it.
        this.size = source.size;
        this.posx = source.posx;
        this.posy = source.posy;

        this.posxm = source.posxm;
        this.posyy = source.posyy;
        this.posx1m = source.posx1m;
        this.posym = source.posym;
        this.posy1m = source.posy1m;
        this.posy2m = source.posy2m;
        this.posy3m = source.posy3m;

        this.anim_pos = source.anim_pos;
        this.anim_t = source.anim_t;
        this.fire_stat = source.fire_stat;
        this.anim_nap = source.anim_nap;
        this.move_stat = source.move_stat;
        this.time_jump = source.time_jump;
        this.jump_stat = source.jump_stat;
        this.hit = source.hit;
        this.time_hit = source.time_hit;
        this.time_hit_max = source.time_hit_max;
        this.nap = source.nap;
        this.score = source.score;
        this.fire_napx = source.fire_napx;
        this.fire_napy = source.fire_napy;
        this.fire_is = source.fire_is;
        this.time_fire = source.time_fire;
        this.time_fire1 = source.time_fire1;

        this.fposx = source.fposx;
        this.fposy = source.fposy;
        this.fposyy = source.fposyy;
        this.fposxm = source.fposxm;
        this.fposym = source.fposym;
        this.fposx1m = source.fposx1m;
        this.fposy1m = source.fposy1m;
        this.fire_s = source.fire_s;


        // Returning this allows a one-expression snapshot such as new PlayerState().Copy(other).
        return this;
    }
}

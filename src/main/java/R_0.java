import javax.microedition.lcdui.Image;

/**
 * Player state: position in pixels and tiles, animation, jump, hit timers, score, and one shot.
 */
public class R_0
{
    public int size, posx, posy, posxm, posyy, posx1m, posym, posy1m, posy2m, posy3m, anim_pos, anim_t, fire_stat,
    anim_nap, move_stat, time_jump, jump_stat, hit, time_hit, time_hit_max, nap, score, fire_napx, fire_napy, fire_is, time_fire,
    time_fire1, fposx, fposy, fposyy, fposxm, fposym, fposx1m, fposy1m;

    public Image fire_s;

    /**
     * fire_s starts as a 1x1 image so drawing works before load_image_m replaces it.
     */
    public R_0()
    {
        size = 0;
        posx = posy = 0;
        posxm = posyy = posx1m = posym = posy1m = posy2m = posy3m = 0;
        anim_pos = anim_t = fire_stat = anim_nap = move_stat = time_jump = jump_stat = hit = 0;
        time_hit = time_hit_max = nap = score = fire_napx = fire_napy = fire_is = time_fire = time_fire1 = 0;
        fposx = fposy = fposyy = fposxm = fposym = fposx1m = fposy1m = 0;
        fire_s = Image.createImage( 1, 1 );
    }


    /**
     * Copies every field from zxc into this object and returns this, so calls can be chained.
     * fire_s is shared by reference, not duplicated.
     */
    public R_0 Copy(R_0 zxc)
    {
        this.size = zxc.size;
        this.posx = zxc.posx;
        this.posy = zxc.posy;

        this.posxm = zxc.posxm;
        this.posyy = zxc.posyy;
        this.posx1m = zxc.posx1m;
        this.posym = zxc.posym;
        this.posy1m = zxc.posy1m;
        this.posy2m = zxc.posy2m;
        this.posy3m = zxc.posy3m;

        this.anim_pos = zxc.anim_pos;
        this.anim_t = zxc.anim_t;
        this.fire_stat = zxc.fire_stat;
        this.anim_nap = zxc.anim_nap;
        this.move_stat = zxc.move_stat;
        this.time_jump = zxc.time_jump;
        this.jump_stat = zxc.jump_stat;
        this.hit = zxc.hit;
        this.time_hit = zxc.time_hit;
        this.time_hit_max = zxc.time_hit_max;
        this.nap = zxc.nap;
        this.score = zxc.score;
        this.fire_napx = zxc.fire_napx;
        this.fire_napy = zxc.fire_napy;
        this.fire_is = zxc.fire_is;
        this.time_fire = zxc.time_fire;
        this.time_fire1 = zxc.time_fire1;

        this.fposx = zxc.fposx;
        this.fposy = zxc.fposy;
        this.fposyy = zxc.fposyy;
        this.fposxm = zxc.fposxm;
        this.fposym = zxc.fposym;
        this.fposx1m = zxc.fposx1m;
        this.fposy1m = zxc.fposy1m;
        this.fire_s = zxc.fire_s;


        return this;
    }
}

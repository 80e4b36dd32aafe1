/**
 * Goo state: kind, position in screen pixels, animation frame, direction, move and animation
 * timers, and fall state.
 */
public class GooState
{
    public int stat, posx, posy, anim_pos, nap, time_move, time_anim, jump_stat;

    public GooState()
    {
        // A new goo has stat 0, which mgoo counts as active like any stat of 0 or more.
        stat = posx = posy = anim_pos = nap = time_move = time_anim = jump_stat = 0;
    }
}

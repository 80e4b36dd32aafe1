/**
 * Goo movement: walking, turning at solid tiles, falling and animation. Slot 0 is the grow
 * pickup and moves the same way. Tiles above 29 count as solid.
 */
public class mgoo
{
	public static int i = 0;
	public static int t1 = 0;
	public static int t2 = 0;

	/**
	 * posx and posy are screen pixels, so the level column is (camerax + posx) / 16 and the row
	 * posy / 16. A goo steps one pixel at most every 30 ms: down while no solid tile is under
	 * either edge, else one pixel in direction nap, turning round at a solid tile ahead. A still
	 * shell has nap 0 and stays. Frames 0 to 3 step every 150 ms.
	 */
	public static void move_vrag(int time) throws Exception
	{
		// Slots 0 to 30 inclusive, so lfs.goo needs at least 31 entries.
		for (i = 0; i <= 30; i++)
		{
			if (lfs.goo[i].stat >= 0)
			{
				if (time - lfs.goo[i].time_anim > 150)
				{
					lfs.goo[i].anim_pos++;
					if (lfs.goo[i].anim_pos > 3)
						lfs.goo[i].anim_pos = 0;
					lfs.goo[i].time_anim = time;
				}

				if (time - lfs.goo[i].time_move > 30)
				{
					t1 = lfs.camerax + lfs.goo[i].posx;
					t2 = lfs.goo[i].posy / 16;
					// t1 and t1 + 15 are the goo's left and right edge columns, and t2 + 1 is the
					// row below it. For example, t1 = 175 checks columns 10 and 11.
					if (lfs.level[t1 / 16][t2 + 1] < 30 & lfs.level[(t1 + 15) / 16][t2 + 1] < 30)
					{
						lfs.goo[i].posy++;
						lfs.goo[i].jump_stat = 0;
					}
					else
					{
						lfs.goo[i].jump_stat = -1;
						// & binds tighter than |, and neither short-circuits, so the tiles at t1 +
						// 16 and t1 - 1 are both read every time and must both lie inside the
						// level. A turn uses up that step.
						if (lfs.goo[i].nap == 1 & lfs.level[(t1 + 16) / 16][t2] > 29
							| lfs.goo[i].nap == -1 & lfs.level[(t1 - 1) / 16][t2] > 29)
							lfs.goo[i].nap = -lfs.goo[i].nap;
						else
							lfs.goo[i].posx += lfs.goo[i].nap;
					}
					lfs.goo[i].time_move = time;
				}
			}
		}
	}
}

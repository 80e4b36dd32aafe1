/*
 * Moves the player through a tile grid and resolves what it touches. xynap turns the player's
 * pixel position into tile rows and columns, and zone_m must run after it to fill the cache of
 * neighbouring tiles. That cache then drives movement, coin and pickup collection, head bumps and
 * landing. All state lives in lfs (level grid, zone cache, player lfs.m, sprite array goo,
 * camerax), plus the static scratch fields below. Tile values under 30 are passable, and 57 and 58
 * are collectable.
 */
import javax.microedition.lcdui.Canvas;

public  class mplayer 
{
	/**
	 * Scratch values shared by every method, so a call can overwrite a caller's i or t1;
	 * player_contact only reads i after sprite_hit returns.
	 */
	public static int i = 0;
	public static int j = 0;
	public static int t1 = 0;
	public static int t2 = 0;
		
	/**
	 * Left and right columns sample the pixels at +2 and +14, and rows at +0 and +15. For example,
	 * camerax 0 and posx 30 give columns 32/16=2 and 44/16=2, and posy 20 gives rows 1 and
	 * 35/16=2.
	 */
	public static void xynap() throws Exception
	{
		lfs.m.posxm = ((lfs.camerax + lfs.m.posx) + 2) / 16;
		lfs.m.posx1m = ((lfs.camerax + lfs.m.posx) + 14) / 16;
		lfs.m.posym = (lfs.m.posy) / 16;
		lfs.m.posy1m = (lfs.m.posy + 15) / 16;

		if(lfs.m.size==1)
		{
			lfs.m.posy2m = lfs.m.posym;
			lfs.m.posy3m = lfs.m.posy1m;
		}

		// A size-2 player adds a second 16-pixel band, and posy2m/posy3m cover it; for size 1 they
		// repeat the first band.
		if(lfs.m.size==2)
		{
			lfs.m.posy2m = (lfs.m.posy + 16) / 16;
			lfs.m.posy3m = (lfs.m.posy + 31) / 16;
		}
		
	}
	// Caches the level tiles surrounding the player
	public static void zone_m() throws Exception
	{
			// The indexes form a ring: 0-1 above, 2-5 right column top to bottom, 6-7 below, 8-11
			// left column bottom to top.
			lfs.zone[0] = lfs.level[lfs.m.posxm][lfs.m.posy1m - 1];
			lfs.zone[1] = lfs.level[lfs.m.posx1m][lfs.m.posy1m - 1];
			lfs.zone[2] = lfs.level[lfs.m.posxm + 1][lfs.m.posym];
			lfs.zone[3] = lfs.level[lfs.m.posxm + 1][lfs.m.posy1m];
			lfs.zone[4] = lfs.level[lfs.m.posxm + 1][lfs.m.posy2m];
			lfs.zone[5] = lfs.level[lfs.m.posxm + 1][lfs.m.posy3m];
			lfs.zone[6] = lfs.level[lfs.m.posx1m][lfs.m.posy2m + 1];
			lfs.zone[7] = lfs.level[lfs.m.posxm][lfs.m.posy2m + 1];
			lfs.zone[8] = lfs.level[lfs.m.posx1m - 1][lfs.m.posy3m];
			lfs.zone[9] = lfs.level[lfs.m.posx1m - 1][lfs.m.posy2m];
			lfs.zone[10] = lfs.level[lfs.m.posx1m - 1][lfs.m.posy1m];
			lfs.zone[11] = lfs.level[lfs.m.posx1m - 1][lfs.m.posym];
		
	}
	// Shifts active sprites opposite to the camera scroll
	public static void move_goo(int napr) throws Exception
	{
		
		// Walks all 31 slots, 0 to 30, and skips inactive ones (stat below 0).
		for (i = 0; i <= 30; i++)
		{

			if (lfs.goo[i].stat >= 0)
			{
				if (napr==0)
					lfs.goo[i].posx--;
				else
					lfs.goo[i].posx++;
			}
		}
		
	}
	
	/**
	 * Clears at most one matching tile per call, on the facing side only: zones 2-5 when anim_nap
	 * is 0, zones 8-11 when it is 1. The zone cache keeps the old value until zone_m runs again.
	 */
	public static void monet_x(int diamond) throws Exception
	{
		t1 = 0;

		if(lfs.m.anim_nap==0)
		{
			if(lfs.zone[2] == diamond)
			{
				lfs.level[lfs.m.posxm + 1][lfs.m.posym] = 0;
				t1 = 1;
			} else
			if (lfs.zone[3] == diamond)
			{
				lfs.level[lfs.m.posxm + 1][lfs.m.posy1m] = 0;
				t1 = 1;
			} else
			if (lfs.zone[4] == diamond)
			{
				lfs.level[lfs.m.posxm + 1][lfs.m.posy2m] = 0;
				t1 = 1;
			} else
			if (lfs.zone[5] == diamond)
			{
				lfs.level[lfs.m.posxm + 1][lfs.m.posy3m] = 0;
				t1 = 1;
			}
		}

		if(lfs.m.anim_nap==1)
		{
			if (lfs.zone[8] == diamond)
			{
				lfs.level[lfs.m.posx1m - 1][lfs.m.posy3m] = 0;
				t1 = 1;
			} else
			if (lfs.zone[9] == diamond)
			{
				lfs.level[lfs.m.posx1m - 1][lfs.m.posy2m] = 0;
				t1 = 1;
			} else
			if (lfs.zone[10] == diamond)
			{
				lfs.level[lfs.m.posx1m - 1][lfs.m.posy1m] = 0;
				t1 = 1;
			} else
			if (lfs.zone[11] == diamond)
			{
				lfs.level[lfs.m.posx1m - 1][lfs.m.posym] = 0;
				t1 = 1;
			}
		}

		if(t1==1)
		{
			if(diamond==57)
				lfs.m.score += 10;
			// Tile 58 grants fire only to a size-2 player, though a small player still removes it
			// from the grid.
			if (diamond == 58 & lfs.m.size == 2)
			{
				lfs.m.fire_stat = 1;
				lfs.load_image_m(4, 5);
			}
		} 		
		
	}

	/**
	 * Same as monet_x, but checks the two tiles above and the two below regardless of facing.
	 */
	public static void monet_y(int diamond) throws Exception
	{
		t1 = 0;

		if (lfs.zone[0] == diamond)
		{
			lfs.level[lfs.m.posxm][lfs.m.posy1m - 1] = 0; t1 = 1;
		} else
		if (lfs.zone[1] == diamond)
		{
			lfs.level[lfs.m.posx1m][lfs.m.posy1m - 1] = 0; t1 = 1;
		} else
		if (lfs.zone[6] == diamond)
		{
			lfs.level[lfs.m.posx1m][lfs.m.posy2m + 1] = 0; t1 = 1;
		} else
		if (lfs.zone[7] == diamond)
		{
			lfs.level[lfs.m.posxm][lfs.m.posy2m + 1] = 0; t1 = 1;
		}

		if (t1==1)
		{
			if(diamond==57)
				lfs.m.score += 10;
			if (diamond == 58 & lfs.m.size == 2)
			{
				lfs.m.fire_stat = 1;
				lfs.load_image_m(4, 5);
			}
		}
		
	}
	// Returns 0 when the way in the facing direction is free
	public static int prov_x() throws Exception
	{
		// Defaults to 1 (blocked) and collects both collectables on the facing side before testing
		// that all four tiles on that side are passable.
		i = 1;
		monet_x(57);
		monet_x(58);

	    if (lfs.m.anim_nap == 0  & lfs.zone[2] < 30 & lfs.zone[3] < 30 & lfs.zone[4] < 30 & lfs.zone[5] < 30)
			i=0;
	    if (lfs.m.anim_nap == 1  & lfs.zone[11] < 30 & lfs.zone[10] < 30 & lfs.zone[9] < 30 & lfs.zone[8] < 30)
			i=0;
	    return i;
	    
	}

	public static void klava(int key) throws Exception
	{
	  			
		// getGameAction is only called for a nonzero key, and 0 matches no game action.
		if (key == Canvas.KEY_NUM6 | (key != 0 ? M.T.getGameAction(key) :0) == Canvas.RIGHT)
		{
			lfs.m.anim_nap = 0;
			lfs.m.nap = 1;
			if (prov_x()==0)
			{
				// Once the player's centre reaches the middle of the screen, the camera scrolls
				// and sprites shift left instead of the player moving.
				if ((lfs.m.posx + 8) == (lfs.scrw/2))
				{
					lfs.camerax++;
					move_goo(0);
				} else
					lfs.m.posx++;
			}
		}

		if (key == Canvas.KEY_NUM4 | (key != 0 ? M.T.getGameAction(key) :0) == Canvas.LEFT)
		{
			lfs.m.anim_nap = 1;
			lfs.m.nap = -1;
			if (prov_x()==0)
			{
				// At posx 2 the view scrolls left rather than letting the player go further.
				if ((lfs.m.posx - 2)==0)
				{
					lfs.camerax--;
					move_goo(1);
				} else
					lfs.m.posx--;
			}
		}

		
		if ((key != 0 ? M.T.getGameAction(key) :0) == Canvas.UP | key == Canvas.KEY_NUM2)
		{
			// A jump starts only from jump_stat -1, which move_down sets when the tiles below
			// block; posyy records the take-off height that jump measures against.
			if (lfs.m.jump_stat == -1)
			{
				lfs.m.jump_stat = 1; 
				lfs.m.posyy = lfs.m.posy;
			}
		}

		if (key == Canvas.KEY_NUM0)
		{
			FW.fw.destroyApp(true);
			Thread.currentThread().join();
			Thread.sleep(1000);
		}

		if (key == Canvas.KEY_NUM1)
		{
			// Growing is allowed only when both tiles above are passable. posy moves up by 16 so the
			// feet stay on the same line.
			if (lfs.m.size == 1 & lfs.zone[0] < 30 & lfs.zone[1] < 30)
			{
				lfs.load_image_m(2, 3);
				lfs.m.size = 2;
				lfs.m.posy -= 16;
				Thread.sleep(300);
			} else if (lfs.m.size == 2)
			{
				lfs.load_image_m(0, 1);
				lfs.m.size = 1;
				lfs.m.posy += 15;
				Thread.sleep(200);
			}

		}
		
		// Fires only when no shot is in flight and fire_stat is set. The shot starts 2 pixels
		// below the player's top and travels in the current facing direction.
		if (key == Canvas.KEY_NUM5 & lfs.m.fire_is == 0 & lfs.m.fire_stat == 1)
		{
			lfs.m.fire_is = 1;
			lfs.m.fposx = lfs.m.posx;
			lfs.m.fposy = lfs.m.posy + 2;
			lfs.m.fire_napx = lfs.m.nap;
			lfs.m.fire_napy = 1;

			lfs.m.time_fire = (int)System.currentTimeMillis();
			lfs.m.time_fire1 = lfs.m.time_fire;
		}

		// Cuts a rise short: with jump_stat 0, jump no longer applies and move_down lets the
		// player fall.
		if (key == Canvas.KEY_NUM8 & lfs.m.jump_stat != -1)
			lfs.m.jump_stat = 0;
		
		// Runs for every key, including ones that match no branch.
		lfs.time_klava = (int)System.currentTimeMillis();
		lfs.m.move_stat = 1;

	}
	/**
	 * Drops one pixel only when more than 4 time units have passed since the last step; otherwise
	 * the player holds position this call.
	 */
	public static void move_down(int time) throws Exception
	{
		monet_y(57); monet_y(58);
		if(lfs.zone[6] < 30 & lfs.zone[7] < 30)
		{
			if (time - lfs.m.time_jump > 4)
			{
				lfs.m.posy += 1;
				lfs.m.jump_stat = 0;
				lfs.m.time_jump = time;
			}
		} else
			lfs.m.jump_stat = -1;
		
	}

	public static void contact_up(int ugol1,int ugol2) throws Exception
	{
		// A size-2 player clears a tile 33-35 in the cells above; when both hold one, the facing one.
		if (ugol1 >= 33 & ugol1 <= 35 | ugol2 >= 33 & ugol2 <= 35)
			if (lfs.m.size == 2)
			{
				if (ugol2 >= 33 & ugol2 <= 35 & (lfs.m.anim_nap == 0 | ugol1 < 33 | ugol1 > 35))
					lfs.level[lfs.m.posx1m][lfs.m.posy1m - 1] = 0;
				else
				if (ugol1 >= 33 & ugol1 <= 35)
					lfs.level[lfs.m.posxm][lfs.m.posy1m - 1] = 0;
			}
		if (ugol1 == 39)
		{
			lfs.level[lfs.m.posxm][lfs.m.posy1m - 1] = 52;
			lfs.m.score += 20;
		} else if (ugol2 == 39)
		{
			lfs.level[lfs.m.posx1m][lfs.m.posy1m - 1] = 52;
			lfs.m.score += 20;
		}

		// Picks the right column when ugol2 holds 53 or 54, otherwise the left one.
		t1 = (ugol2 == 53 | ugol2 == 54) ? lfs.m.posx1m : lfs.m.posxm;
		if ((ugol1 == 53 | ugol1 == 54 | ugol2 == 53 | ugol2 == 54) & lfs.m.size == 1)
		{
			lfs.level[t1][lfs.m.posy1m - 1] = 52;
			lfs.goo[0].stat = 0;
			lfs.goo[0].posx = lfs.m.posx;
			// The block row is posy1m-1, so the sprite appears one row higher: posy1m 5 puts it at
			// (5-2)*16 = 48.
			lfs.goo[0].posy = (lfs.m.posy1m - 2) * 16;

		}

		// A big player gets tile 58 in the cell above the block instead of a stat-0 sprite.
		if ((ugol1 == 53 | ugol1 == 54 | ugol2 == 53 | ugol2 == 54) & lfs.m.size == 2)
		{
			lfs.level[t1][lfs.m.posy1m - 1] = 52;
			lfs.level[t1][lfs.m.posy1m - 2] = 58;
		}

		// Any head contact ends the rise.
		lfs.m.jump_stat = 0;
		
	}

	public static void jump(int time) throws Exception
	{
			// Rises one pixel per more than 7 time units. The check allows 72, so from posyy 100
			// the player can reach posy 27, a height of 73, before the next test stops the rise.
			if (lfs.m.posyy - lfs.m.posy <= 72)
				if (time - lfs.m.time_jump > 7)
				{
					lfs.m.posy -= 1;
					lfs.m.time_jump = time;
				}

			if (lfs.m.posy - 2 < 0 | lfs.m.posyy - lfs.m.posy >= 72)
				lfs.m.jump_stat = 0;

			// Only solid tiles above trigger head contact, and coins above are collected first.
			if (lfs.zone[0] > 29 | lfs.zone[1] > 29)
			{
					monet_y(57); 
					contact_up(lfs.zone[0], lfs.zone[1]);
			}
		
	}

	public static void player_contact() throws Exception
	{
		i = sprite_hit();
		// After a hit, the player is untouched until time_hit_max has passed.
		if ((int)System.currentTimeMillis() - lfs.m.time_hit >= lfs.m.time_hit_max)
		{
			if (i >= 0)
			{
				// A big player only takes the grow pickup away.
				if (lfs.goo[i].stat == 0 & lfs.m.size == 2)
					lfs.goo[i].stat = -1;
				// The earlier step sets stat to -1, so a big player skips this growth.
				if (lfs.goo[i].stat == 0)
				{
					lfs.goo[i].stat = -1;
					lfs.m.size = 2;
					lfs.load_image_m(2, 3);
					lfs.m.posy -= 16;
				}
				if (lfs.goo[i].stat>0)
				{
					// A stomp needs the sprite below (hit 3) while falling. A stat-2 sprite
					// becomes stat 3 with nap 0, a stat-3 sprite with nap 0 is sent in the
					// player's direction, and any other is removed. The player then bounces.
					if (lfs.m.hit == 3 & lfs.m.jump_stat==0)
					{
						if (lfs.goo[i].stat == 2)
						{
							lfs.goo[i].stat = 3;
							lfs.goo[i].nap = 0;
						}
						else if ((lfs.goo[i].stat == 3) & lfs.goo[i].nap == 0)
							lfs.goo[i].nap = lfs.m.nap;
						else
							lfs.goo[i].stat = -1;
						lfs.m.jump_stat = 1;
						lfs.m.posyy =lfs.m.posy;
					}

					if (lfs.m.hit != 3)
					{
						if (lfs.goo[i].stat == 3 & lfs.goo[i].nap == 0)
							lfs.goo[i].nap = lfs.m.nap;
						else
						{
							// A damaged big player shrinks unless it has fire, which is lost
							// first. A small player without fire only has time_hit reset here.
							if (lfs.m.size == 2 & lfs.m.fire_stat == 0)
							{
								lfs.m.size = 1;
								lfs.load_image_m(0, 1);
							} 
							else if (lfs.m.fire_stat == 1)
							{
								lfs.m.fire_stat = 0;
								lfs.load_image_m(2, 3);
							}

							lfs.m.time_hit = (int)System.currentTimeMillis();
						}
					}
				}				
			}
		}
		
	}

	// Returns the index of the first active sprite touching the player, or -1
	public static int sprite_hit() throws Exception
	{
		j = -1;
		lfs.m.hit = 0;

		// t1 is the player's centre x, and t2 is its vertical middle: posy+8 for size 1, posy+16
		// for size 2. Sprites are treated as 16 by 16.
		t1 = lfs.m.posx + 8;
		t2 = lfs.m.posy + 8 * lfs.m.size;

		
			for (i = 0; i <= 30; i++)
		    {
				if (lfs.goo[i].stat >= 0)
				{
				// Sprite bottom between the player's top and middle: a hit from above. The later
				// tests overwrite hit, so below beats side, and side beats above.
				if ((lfs.goo[i].posy + 16 > t2 - 8 * lfs.m.size) &
						  (lfs.goo[i].posy + 16 < t2) &
						  ((lfs.goo[i].posx + 16 >= t1 - 8) & (lfs.goo[i].posx + 16 < t1 + 8) |
						  (lfs.goo[i].posx >= t1 - 8) & (lfs.goo[i].posx <= t1 + 8)))
						  lfs.m.hit = 1;

				// Sprite edge within 8 pixels of the player's centre, overlapping from the top of
				// the player to its bottom (posy+16*size): side contact.
				if (lfs.goo[i].posx < t1 + 8 & lfs.goo[i].posx > t1 &
					(lfs.goo[i].posy + 16 >= lfs.m.posy & lfs.goo[i].posy + 16 <= t2 + 8 * lfs.m.size |
						 lfs.goo[i].posy >= lfs.m.posy & lfs.goo[i].posy <= t2 + 8 * lfs.m.size))
						 lfs.m.hit = 2;

				if (lfs.goo[i].posx + 16 > t1 - 8 & lfs.goo[i].posx + 16 < t1 &
					(lfs.goo[i].posy + 16 >= lfs.m.posy & lfs.goo[i].posy + 16 <= t2 + 8 * lfs.m.size |
						 lfs.goo[i].posy >= lfs.m.posy & lfs.goo[i].posy <= t2 + 8 * lfs.m.size))
						 lfs.m.hit = 2;

				// Sprite top in the player's lower half. For example, player posx 40, posy 100,
				// size 1 and a sprite at 44,110 give 110 > 108 and 110 <= 116, with 44 in (40,
				// 56], so hit 3.
				if (lfs.goo[i].posy <= t2 + 8 * lfs.m.size & lfs.goo[i].posy > t2 & 
					(lfs.goo[i].posx + 16 >= lfs.m.posx & lfs.goo[i].posx + 16 < t1 + 8 |
						 lfs.goo[i].posx > lfs.m.posx & lfs.goo[i].posx <= t1 + 8))
						 lfs.m.hit = 3;

				// The lowest-indexed active sprite touching the player wins; the rest are not
				// checked.
				if (lfs.m.hit > 0)
				{
					j = i;
					break;
				}
				}
		    }
		
		return j;
		
	}
	
}

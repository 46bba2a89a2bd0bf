package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import java.util.ArrayList;
import java.util.List;

public class PhotoCLView extends Activity {

	Bitmap mBitmap_bg = null;
	int c_cur_pic_bg_w = 640; // 背景宽度pixel
	int c_cur_pic_bg_h = 960; // 背景高度pixel
	int c_cur_pic_bj = 20; // 背景边距pixel
	List<String> m_loc_list_pic = new ArrayList<String>();
	Bitmap mBitmap_cp = null;
	int c_cur_pic_where = 1; // 拼图方式

	/**
	 * Composes up to seven pictures from m_loc_list_pic onto the background at c_cur_pic_bg_w by
	 * c_cur_pic_bg_h, arranged by c_cur_pic_where. Returns null when there is no background; an
	 * unknown layout value draws only the background.
	 */
	private Bitmap combineBitmaps_7() {
		Bitmap result = null;
		if (mBitmap_bg == null)
			return null;
		result = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h,
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvasTemp = new Canvas(result);
		RectF bRect = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvasTemp.drawBitmap(mBitmap_bg, null, bRect, null);
		// Frees the bitmap left from an earlier composition before new ones are decoded into the
		// same field.
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		// Margins are counted in bj units: a row of n tiles takes n+1 margins, which is why widths
		// and heights subtract bj once per gap. With 640x960 and bj 20, layout 1 gives an area of
		// 600x880.
		int bj = c_cur_pic_bj;
		// base tile size, set by the first pictures of a layout and kept for the rest
		int tmpdrawpicw = 0;
		int tmpdrawpich = 0;
		// size of the previously drawn picture, reused for pictures beyond the layout
		int tmplastpicw = 150;
		int tmplastpich = 150;
		int tmpdrawpicleft = bj;
		int tmpdrawpictop = bj;
		// The index i counts all list entries, empty ones included, so an empty path leaves its
		// slot blank instead of shifting later pictures forward.
		for (int i = 0; i < m_loc_list_pic.size(); i++) {
			if (m_loc_list_pic.get(i).length() > 0) {
				int tmpareaw;
				int tmpareah;
				// Pictures after the first reuse the size fixed by picture 0 of the layout, so
				// cases that set nothing keep that tile size, and an empty path leaves it
				// untouched.
				int tmpcurpicw = tmpdrawpicw;
				int tmpcurpich = tmpdrawpich;

				switch (c_cur_pic_where) {

				case 1:
					tmpareaw = c_cur_pic_bg_w - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj;
					switch (i) {
					case 0:
						// Three tiles and two inner gaps share the width: (600 - 40) / 3 = 186. A
						// quarter of the height, 880 / 4 = 220, is the tile height of the top and
						// bottom rows.
						tmpdrawpicw = (tmpareaw - bj - bj) / 3;
						tmpdrawpich = tmpareah / 4;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 3:
						// Picture 3 fills the whole width and half the area height (440) between
						// the two rows of three.
						tmpcurpicw = tmpareaw;
						tmpcurpich = tmpareah / 2;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ (tmpareah / 2);
						break;
					case 5:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ (tmpareah / 2);
						break;
					case 6:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ (tmpareah / 2);
						break;
					// Pictures past the seventh reuse the last drawn size and are stacked at the
					// top-left corner, over the first tile.
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				case 2:
					tmpareaw = c_cur_pic_bg_w - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = (tmpareaw - bj) / 2;
						tmpdrawpich = tmpareah / 3;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 4:
						// The bottom row splits the width into three tiles, while the four upper
						// tiles are halves: (600 - 20) / 2 = 290.
						tmpcurpicw = (tmpareaw - bj - bj) / 3;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 5:
						tmpcurpicw = (tmpareaw - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + tmpcurpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 6:
						tmpcurpicw = (tmpareaw - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + bj + tmpcurpicw
								+ tmpcurpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				case 3:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 3;
						tmpdrawpich = tmpareah / 3;
						// The wide tile spans two columns plus the gap between them: 2 * 186 + 20
						// = 392, with 186 from (600 - 40) / 3 in a layout that keeps four margins.
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + (tmpdrawpicw * 2 + bj);
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + (tmpdrawpicw * 2 + bj);
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 5:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + (tmpdrawpicw * 2 + bj);
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				case 4:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 3;
						tmpdrawpich = (tmpareah - bj) / 2;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						// The middle column is cut into three shorter tiles, while the outer
						// columns hold two full-height tiles each.
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpcurpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 4:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 5:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpcurpich
								+ tmpcurpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				case 5:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 3;
						tmpdrawpich = tmpareah / 3;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 5:
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				case 6:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 3;
						tmpdrawpich = tmpareah / 3;
						// The wide tile starts at the top-left, and the single tile on its right
						// begins after 2 * tmpdrawpicw + 3 * bj.
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + (tmpdrawpicw * 2 + bj);
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 5:
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				case 7:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 3;
						tmpdrawpich = (tmpareah - bj) / 2;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 3:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpcurpich;
						break;
					case 4:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 5:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 6:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpcurpich
								+ tmpcurpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				case 8:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 2;
						tmpdrawpich = tmpareah / 4;
						tmpcurpicw = tmpdrawpicw;
						// With five vertical margins the area is split into four rows. Picture 0
						// spans rows one and two, and picture 2 is the lower half beside it.
						tmpcurpich = tmpdrawpich * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 5:
						tmpdrawpicleft = bj;
						// The fourth row starts after three tile heights and four margins.
						tmpdrawpictop = bj + bj + bj + bj + tmpdrawpich
								+ tmpdrawpich + tmpdrawpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + bj + tmpdrawpich
								+ tmpdrawpich + tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				case 9:
					tmpareaw = c_cur_pic_bg_w - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj - bj;
					switch (i) {
					case 0:
						// the width of the following tiles is only set by the second picture
						tmpdrawpich = tmpareah / 4;
						tmpcurpicw = tmpareaw;
						tmpcurpich = tmpdrawpich * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						// Three equal columns under the wide banner: (600 - 40) / 3 = 186.
						tmpdrawpicw = (tmpareaw - bj - bj) / 3;
						tmpcurpicw = tmpdrawpicw;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 2:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + bj + tmpdrawpich
								+ tmpdrawpich + tmpdrawpich;
						break;
					case 5:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + bj + tmpdrawpich
								+ tmpdrawpich + tmpdrawpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + bj + tmpdrawpich
								+ tmpdrawpich + tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				case 10:
					tmpareaw = c_cur_pic_bg_w - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj - bj;
					switch (i) {
					case 0:
						// Four columns and three gaps share the width: (600 - 60) / 4 = 135.
						tmpdrawpicw = (tmpareaw - bj - bj - bj) / 4;
						tmpdrawpich = tmpareah / 4;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 4:
						// The second row uses two halves, (600 - 20) / 2 = 290, and the last
						// picture spans the full width over two rows.
						tmpcurpicw = (tmpareaw - bj) / 2;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 5:
						tmpcurpicw = (tmpareaw - bj) / 2;
						tmpdrawpicleft = bj + bj + tmpcurpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 6:
						tmpcurpicw = tmpareaw;
						tmpcurpich = tmpdrawpich * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				default:
					// An unknown layout skips the picture without drawing it and without changing
					// the last drawn size.
					continue;
				}

				// The decoded bitmap is kept in mBitmap_cp and replaced on the next picture
				// without recycling, so only the last one drawn is still held when the method
				// returns.
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(
						m_loc_list_pic.get(i), tmpcurpicw, tmpcurpich);
				canvasTemp.drawBitmap(mBitmap_cp, tmpdrawpicleft,
						tmpdrawpictop, null);
				// Remembered so that overflow pictures past index 6 are decoded at this size. The
				// initial 150x150 is only used if no earlier picture was drawn.
				tmplastpicw = tmpcurpicw;
				tmplastpich = tmpcurpich;
			}
		}
		canvasTemp.save();
		canvasTemp.restore();
		return result;
	}
}

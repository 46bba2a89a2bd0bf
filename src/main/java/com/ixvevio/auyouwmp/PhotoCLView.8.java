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

	Bitmap mBitmap_bg, mBitmap_cp; // 背景图片,组合用图片

	int c_cur_pic_where = 1; // 当前组图位置
	int c_cur_pic_bg_w = 640, c_cur_pic_bg_h = 960;// 背景图片大小
	int c_cur_pic_bj = 20; // 背景图片边距

	/** 本地图片列表，用于显示 */
	List<String> m_loc_list_pic = new ArrayList<String>();

	/**
	 * Builds a collage on a new c_cur_pic_bg_w x c_cur_pic_bg_h bitmap: the background is
	 * stretched over the whole canvas, then each non-empty path in m_loc_list_pic is decoded to a
	 * cell size and drawn at a cell position. Both depend on the layout chosen by c_cur_pic_where
	 * (1 to 10) and on the picture's index in the list. Returns null only when there is no
	 * background.
	 */
	private Bitmap combineBitmaps_8() {
		if (mBitmap_bg == null)
			return null;

		Bitmap bmp;
		// The output size comes from the fields, not from the background bitmap, so a background
		// of any size is scaled to fit.
		bmp = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);

		Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint1.setTextSize(12f);
		paint1.setTypeface(Typeface.DEFAULT_BOLD);// typeFace是一个Typeface对象

		paint1.setColor(Color.WHITE);

		Canvas canvas = new Canvas(bmp);

		// A null source rect means the whole background is stretched into destRectF, so aspect
		// ratio is not kept.
		RectF destRectF = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvas.drawBitmap(mBitmap_bg, null, destRectF, null);
		// The previous composite piece is released before the loop starts, so mBitmap_cp
		// afterwards only ever holds a bitmap decoded by this call.
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}

		int pic_c_w = 0; // 宽
		int pic_c_h = 0; // 高
		// Size of the previously drawn picture. It starts at 150 x 150, and the default branches
		// reuse it for index 8 and above, so those pictures repeat the last size and are drawn at
		// the top-left margin.
		int pic_p_w = 150; // 上一张图片的宽
		int pic_p_h = 150; // 上一张图片的高
		int pic_x = c_cur_pic_bj; // 左，X坐标
		int pic_y = c_cur_pic_bj;// 上，Y坐标

		for (int i = 0; i < m_loc_list_pic.size(); i++) {
			// Empty paths are skipped, but i still advances, so each picture keeps the slot of its
			// list position and the layout does not close up.
			if (m_loc_list_pic.get(i).length() > 0) {
				// 本张图片画完后恢复的基准宽高
				int pic_s_w = pic_c_w;
				int pic_s_h = pic_c_h;
				// 显示图片
				switch (c_cur_pic_where) {
				case 1:
					switch (i) {
					case 0:
						// With 640 x 960 and margin 20: width (640-60)/2 = 290 and height
						// (960-100)/4 = 215, which gives a 2 x 4 grid with margins between and
						// around the cells.
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 3:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 6:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);

					break;
				case 2:
					switch (i) {
					case 0:
						// Base cell is (640-80)/3 = 186 by (960-80)/3 = 293. Indexes 1 and 6 are
						// drawn at double height, (960-60)/2 = 450.
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;

						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 高
						break;
					case 2:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 3:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 6:

						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 高

						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				case 3:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						// The base cell is 186 x 215, but picture 0 spans 2 x 2 cells plus the
						// inner gap: 2*186+20 = 392 by 2*215+20 = 450. The base values are saved
						// first, so later pictures fall back to 186 x 215.
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_c_w = pic_c_w * 2 + c_cur_pic_bj;// 宽
						pic_c_h = pic_c_h * 2 + c_cur_pic_bj;// 高
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						// The x offset uses the doubled width of picture 0, because pic_c_w has
						// already been restored to the base 186 at this point.
						pic_x = c_cur_pic_bj + c_cur_pic_bj + (pic_c_w * 2 + c_cur_pic_bj);
						pic_y = c_cur_pic_bj;
						pic_c_h = pic_c_h * 2 + c_cur_pic_bj;// 高
						break;
					case 2:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj);
						break;
					case 3:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj);
						break;
					case 4:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj);
						break;
					case 5:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj) + pic_c_h;
						break;
					case 6:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj) + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj) + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				case 4:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:

						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj;

						break;
					case 3:

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;

						// Picture 3 spans two columns, 2*186+20 = 392 wide. This applies only to
						// this picture.
						pic_c_w = (pic_c_w * 2 + c_cur_pic_bj);// 宽
						break;
					case 4:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 5:

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;

						break;
					case 6:

						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;

						break;
					case 7:

						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;

						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				case 5:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 3:

						// One and a half columns: (186*3+20)/2 = 289, so pictures 3 and 4 share
						// the width of three cells. For picture 4, the x position is computed
						// after the widening, so it starts right after picture 3.
						pic_c_w = ((pic_c_w * 3 + c_cur_pic_bj) / 2);// 宽

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:

						pic_c_w = ((pic_c_w * 3 + c_cur_pic_bj) / 2);// 宽

						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 6:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				case 6:
					// 上半部分高
					int pic_t_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;

					switch (i) {
					// Pictures 0 and 1 do not set pic_s_w/pic_s_h, so after drawing they restore
					// the sizes saved at loop entry. Picture 2 is the first one that sets the base
					// used by indexes 3 to 7.
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 宽
						pic_c_h = pic_t_h;// 高
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 宽
						pic_c_h = pic_t_h;// 高
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						// Two rows share the bottom half: (450-20)/2 = 215 each, with a width of
						// 186.
						pic_c_h = (pic_t_h - c_cur_pic_bj) / 2;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_t_h;
						break;
					case 3:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_t_h;
						break;
					case 4:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_t_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_t_h + pic_c_h;
						break;
					case 6:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_t_h + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_t_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				case 7:
					switch (i) {
					case 0:
						// The base cell is 290 x (960-80)/4 = 220.
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						// The x position is taken from the full width before it is halved. Picture
						// 1 is therefore (290-20)/2 = 135 wide and starts at the right column.
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						pic_c_w = ((pic_c_w - c_cur_pic_bj) / 2);// 宽
						break;
					case 2:
						pic_c_w = ((pic_c_w - c_cur_pic_bj) / 2);// 宽
						// Uses pic_s_w, the full base width, so picture 2 sits to the right of
						// picture 1 within the right column.
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_s_w + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 3:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;

						// Picture 3 is placed first and then drawn at double height, 440, which
						// covers two rows.
						pic_c_h = (pic_c_h * 2);// 高
						break;
					case 4:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;

						pic_c_h = (pic_c_h * 2);// 高
						break;
					case 5:
						pic_c_w = ((pic_c_w - c_cur_pic_bj) / 2);// 宽
						pic_x = c_cur_pic_bj;
						// Starts below three rows of height 220 plus the gaps.
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h * 3;
						break;
					case 6:
						pic_c_w = ((pic_c_w - c_cur_pic_bj) / 2);// 宽
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h * 3;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h * 3;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				case 8:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 3:

						// Full-width strip, 640-40 = 600, at the base height of 215.
						pic_c_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:

						pic_c_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					case 6:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				case 9:
					switch (i) {
					case 0:
						// Quarter columns of (640-60)/4 = 145. The wide pictures use three of
						// them, 145*3 = 435. Because the gaps are not counted in that width, a
						// wide picture and a narrow one in the same row leave unequal space.
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;

						pic_c_w = (pic_c_w * 3);
						break;
					case 2:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;

						pic_c_w = (pic_c_w * 3);
						break;
					case 3:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w * 3;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;

						pic_c_w = (pic_c_w * 3);
						break;
					case 6:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;

						pic_c_w = (pic_c_w * 3);
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w * 3;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				case 10:
					switch (i) {
					case 0:
						// Base quadrant is 290 x 450, saved before picture 0 is narrowed to
						// (290-20)/2 = 135.
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_c_w = (pic_c_w - c_cur_pic_bj) / 2;// 宽

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_c_w = (pic_c_w - c_cur_pic_bj) / 2;// 宽

						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:
						// Picture 2 has the full quadrant width of 290, because the base was
						// restored after picture 1, and half the height, (450-20)/2 = 215.
						pic_c_h = (pic_c_h - c_cur_pic_bj) / 2;// 高

						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 3:
						pic_c_h = (pic_c_h - c_cur_pic_bj) / 2;// 高
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:
						pic_c_h = (pic_c_h - c_cur_pic_bj) / 2;// 高
						pic_x = c_cur_pic_bj;
						// Offset by the full quadrant height pic_s_h, so pictures 4 and 5 start in
						// the bottom half.
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_s_h;
						break;
					case 5:
						pic_c_h = (pic_c_h - c_cur_pic_bj) / 2;// 高
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_s_h + pic_c_h;
						break;
					case 6:
						pic_c_w = (pic_c_w - c_cur_pic_bj) / 2;// 宽
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_s_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 7:
						pic_c_w = (pic_c_w - c_cur_pic_bj) / 2;// 宽
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_s_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				default:
					// An unknown layout skips this picture entirely, including the size
					// bookkeeping below, so the previous size and base remain in effect.
					continue;
				}

				// 记录本张图片大小，并恢复基准宽高
				pic_p_w = pic_c_w;
				// Order matters here. The drawn size must be recorded as the "previous" size
				// before the base is restored, otherwise the default branch would reuse the base
				// instead.
				pic_p_h = pic_c_h;
				pic_c_w = pic_s_w;
				pic_c_h = pic_s_h;
			}
		}

		canvas.save();
		canvas.restore();

		// The returned bitmap is new on each call. mBitmap_cp is left holding the last decoded
		// piece.
		return bmp;
	}

}

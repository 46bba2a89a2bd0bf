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

/**
 * Activity that lays out the photos in m_loc_list_pic on a background at one of eight layout
 * styles, chosen by c_cur_pic_where.
 */
public class PhotoCLView extends Activity {

	Bitmap mBitmap_bg, mBitmap_cp;
	
	int c_cur_pic_where = 1;	// 九宫格当前布置样式
	int c_cur_pic_bg_w = 640;	// 当前样式背景图宽度
	int c_cur_pic_bg_h = 960;	// 当前样式背景图高度
	int c_cur_pic_bj = 20;		// 当前样式白边宽度
	/**
	 * Photo paths in drawing order; the list index decides each photo's cell, and empty strings
	 * are skipped.
	 */
	List<String> m_loc_list_pic = new ArrayList<String>();
	
	/**
	 * 合成照片为一个九宫格
	 * @return 合成后的图片，没有背景图时返回null
	 */
	private Bitmap combineBitmaps_9() {
		// Without a background nothing is composed, and a previously decoded mBitmap_cp is left
		// untouched.
		if (mBitmap_bg == null) {
			return null;
		}
		int l, t, w_cp, h_cp, w_pic, h_pic, w_all, h_all;
		// The output always has the style's background size, whatever the photos' own sizes are.
		Bitmap bitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_FLAG); // 绘图相关的变量

		paint.setTextSize(12);// 画文字
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);

		Canvas canvas = new Canvas(bitmap);
		RectF rectF = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		// The background is stretched to fill the whole output, so its aspect ratio is not kept.
		canvas.drawBitmap(mBitmap_bg, null, rectF, null);

		// 释放上一次解码的图片
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		// 单元格尺寸在各样式的第一张时计算，之后沿用
		w_cp = 0;
		h_cp = 0;
		// 解码图片用的尺寸，没有新尺寸时沿用上一张的
		w_pic = 150;
		h_pic = 150;
		
		//顺序显示照片，第9张以后的按上一张的尺寸画在左上角
		for (int ia = 0; ia < m_loc_list_pic.size(); ia++) {
			if (m_loc_list_pic.get(ia).length()<=0) continue;	//路径不为空才处理
			// An unknown style number draws no photos, and the result is just the stretched
			// background.
			switch (c_cur_pic_where) {
			case 1://
				// Style 1 is a 3x3 grid with four white borders per axis. With the defaults
				// 640x960 and a border of 20: w_all = 560, h_all = 880, and each cell is 186x293.
				// The column x values are 20, 226 and 432.
				w_all = c_cur_pic_bg_w - c_cur_pic_bj*4;	// 去掉白边后的宽度
				h_all = c_cur_pic_bg_h - c_cur_pic_bj*4;	// 去掉白边后的高度
				// Only in style 1 is l the x offset and t the y offset, matching
				// drawBitmap(bitmap, left, top).
				switch (ia) {
				case 0:
					w_cp = w_all / 3;	// 一个图片的宽度
					h_cp = h_all / 3;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 4:
					l = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 5:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 6:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 7:
					l = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 8:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				// PicdecodeFile_5 is asked for w_pic x h_pic, but the bitmap is drawn at its
				// decoded size with no destination rect. So the cell's area on the canvas is
				// whatever size the decoder returns.
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, l, t, null);
				break;
			case 2:
				// Style 2 uses a 4x4 unit grid. From here on, t is the x offset and l the y offset
				// (note the drawBitmap(t, l) argument order). Defaults: unit 140x220. Index 1
				// starts at x = 180 and is two units wide (280).
				w_all = c_cur_pic_bg_w - c_cur_pic_bj*4;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj*4;
				switch (ia) {
				case 0:
					w_cp = w_all / 4;	// 一个图片的宽度
					h_cp = h_all / 4;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					// Width spans two units but leaves out the border between them, so a double
					// cell is one border narrower than two cells plus a gap.
					w_pic = w_cp*2;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*3;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp*2;
					break;
				case 4:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp*2;
					h_pic = h_cp*2;
					break;
				case 5:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*3;
					w_pic = w_cp;
					h_pic = h_cp*2;
					break;
				case 6:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 7:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp*2;
					h_pic = h_cp;
					break;
				case 8:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*3;
					w_pic = w_cp;
					h_pic = h_cp;
					break;

				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			case 3:
				// Style 3 uses rows of 2, 3 and 4 photos with heights h_all/2, h_all/3 and
				// h_all/6. Defaults: w_all = 600, h_all = 880. The first row is 290x440, the
				// second 193x293 and the third 140x146.
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj*4;
				switch (ia) {
				case 0:
					w_pic = (w_all - c_cur_pic_bj) / 2;
					h_pic = h_all / 2;
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				case 1:
					w_pic = (w_all - c_cur_pic_bj) / 2;
					h_pic = h_all / 2;
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 2:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj) / 3;
					h_pic = h_all / 3;
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj;
					break;
				case 3:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj) / 3;
					h_pic = h_all / 3;
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 4:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj) / 3;
					h_pic = h_all / 3;
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic;
					break;
				case 5:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_all / 6;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_all/3;
					t = c_cur_pic_bj;
					break;
				case 6:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_all / 6;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_all/3;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 7:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_all / 6;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_all/3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic;
					break;
				case 8:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_all / 6;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_all/3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic + w_pic;
					break;

				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			case 4:
				// Style 4 takes five borders off the width. Defaults: w_all = 540, w_cp = 135. The
				// top photo is 135*4 + 60 = 600 wide and h_all/2 = 450 tall.
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj*3;
				switch (ia) {
				case 0:
					w_cp = w_all / 4;	// 一个图片的宽度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp*4 + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj;
					h_pic = h_all / 2;
					break;
				case 1:
					// Set at index 1, not 0, so the top photo keeps h_pic = h_all/2. Defaults:
					// (450 - 20) / 2 = 215.
					h_cp = (h_all/2 - c_cur_pic_bj) / 2;	// 一个图片的高度
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 4:
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 5:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 6:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 7:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 8:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			case 5:
				// Style 5 has two rows of two, then a full-width band, then four small photos.
				// Defaults: w_all = 580, so w_cp = 290; h_all = 880, so h_cp = (293 - 20) / 2 =
				// 136.
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj-c_cur_pic_bj - c_cur_pic_bj;
				switch (ia) {
				case 0:
					w_cp = w_all / 2;	// 一个图片的宽度
					h_cp = (h_all/3 - c_cur_pic_bj) / 2;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 4:
					// The band spans both columns plus the gap between them: 290*2 + 20 = 600.
					w_pic = w_cp*2 + c_cur_pic_bj;
					h_pic = h_all/3;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					t = c_cur_pic_bj;
					break;
				case 5:
					// The four bottom photos split one column width, not the full width. Defaults:
					// (290 - 20) / 2 = 135, so the row ends well short of the right edge.
					w_pic = (w_cp - c_cur_pic_bj) / 2;
					h_pic = h_all/3;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp + h_pic;
					t = c_cur_pic_bj;
					break;
				case 6:
					w_pic = (w_cp - c_cur_pic_bj) / 2;
					h_pic = h_all/3;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp + h_pic;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 7:
					w_pic = (w_cp - c_cur_pic_bj) / 2;
					h_pic = h_all/3;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp + h_pic;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic;
					break;
				case 8:
					w_pic = (w_cp - c_cur_pic_bj) / 2;
					h_pic = h_all/3;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp + h_pic;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic + w_pic;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			case 6:
				// Style 6 has four photos per row in rows 1 and 3 and one full-width photo in row
				// 2. Defaults: w_cp = (600 - 60) / 4 = 135, h_cp = 293.
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj-c_cur_pic_bj - c_cur_pic_bj;
				switch (ia) {
				case 0:
					w_cp = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;	// 一个图片的宽度
					h_cp = h_all/3;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 4:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj;
					// w_all already excludes only the two outer borders, so this photo spans the
					// whole inner width (600 with the defaults).
					w_pic = w_all;
					h_pic = h_cp;
					break;
				case 5:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 6:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 7:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 8:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			case 7:
				// Style 7 has three photos on top, two double-height photos, then four along the
				// bottom. Defaults: w_cp = (600 - 40) / 3 = 186, h_cp = 880 / 4 = 220. The middle
				// pair is 290x440, and the bottom cells are 135x220.
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				switch (ia) {
				case 0:
					w_cp = (w_all - c_cur_pic_bj - c_cur_pic_bj) / 3;	// 一个图片的宽度
					h_cp = h_all/4;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*2;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					w_pic = (w_all - c_cur_pic_bj) / 2;
					h_pic = h_cp*2;
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj;
					break;
				case 4:
					w_pic = (w_all - c_cur_pic_bj) / 2;
					h_pic = h_cp*2;
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 5:	//底部4张
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_cp;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj;
					break;
				case 6:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_cp;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 7:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_cp;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic;
					break;
				case 8:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_cp;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic + w_pic;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			case 8:
				// Style 8 is a 3x4 unit grid whose middle row holds double-height photos.
				// Defaults: w_all = h_all = 560 and 880, so each cell is 186x220 and the middle
				// photos are 186x440.
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj-c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj-c_cur_pic_bj - c_cur_pic_bj;
				switch (ia) {
				case 0:
					w_cp = w_all / 3;	// 一个图片的宽度
					h_cp = h_all / 4;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*2;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp*2;
					break;
				case 4:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp*2;
					break;
				case 5:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj+c_cur_pic_bj + w_cp*2;
					w_pic = w_cp;
					h_pic = h_cp*2;
					break;
				case 6:
					l = c_cur_pic_bj + c_cur_pic_bj+c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 7:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 8:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*2;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			default:
				break;
			}
		}
		// The save/restore pair encloses no drawing, so the canvas state is the same before and
		// after it.
		canvas.save();
		canvas.restore();
		// The caller receives a new bitmap on every call; it is not stored in a field here.
		return bitmap;
	}
}

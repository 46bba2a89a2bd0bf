package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ixvevio.imgselect.utils.ImageSelector;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds collage bitmaps from a background image and the paths in m_loc_list_pic. The output is
 * always c_cur_pic_bg_w by c_cur_pic_bg_h, which is 640 by 960 by default.
 */
public class PhotoCLView extends Activity {
	
	Bitmap mBitmap_bg; // 图片合成用，背景图
	Bitmap mBitmap_cp; // 图片合成用，其它
	
	int c_cur_pic_where = 1; // 图片合成模板编号
	
	int c_cur_pic_bg_w = 640; // 图片合成 背景图 宽
	int c_cur_pic_bg_h = 960; // 图片合成 背景图 高
	
	int c_cur_pic_bj = 20; // 图片合成 间隔边距
	
	private int cur_pic_sel_num = 9; // 每次最多选图片的张数
	
	List<String> m_loc_list_pic = new ArrayList<String>(); // 所有选择到的图片
	List<Integer> m_loc_list_modepic = new ArrayList<Integer>(); // 模板缩略图列表
	
	// 根据不同模板类型返回选图模板列表
	private List<Integer> getmodeList(int tmpno) {
		// A new list is made on each call. A list handed out by an earlier call is no longer
		// changed after that.
		m_loc_list_modepic.clear(); m_loc_list_modepic=null; m_loc_list_modepic = new ArrayList<Integer>();
		// The fs_x0 entry always comes first. A template number outside 1 to 9 gives a list
		// holding only this entry.
		m_loc_list_modepic.add(R.drawable.fs_x0);
		
		switch (tmpno) {
		case 1:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_6);
			break;
		case 2:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_2_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_2_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_2_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_2_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_2_5);
			break;
		case 3:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_10);
			break;
		case 4:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_10);
			break;
		case 5:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_10);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_11);
			break;
		case 6:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_10);
			break;
		case 7:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_10);
			break;
		case 8:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_10);
			break;
		case 9:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_8);
			break;
		default:
			break;
		}
		
		// The field itself is returned, so the caller and this class share one list until the next
		// call.
		return m_loc_list_modepic;
	}
	
	
	// 选多张图片
	private void selmorepic() {
		ImageSelector.builder()
                 .useCamera(false) // 设置是否使用拍照
                 .setSingle(false)  //设置是否单选
                 .canPreview(true) //是否可以预览图片
                 .setMaxSelectCount(cur_pic_sel_num) // 图片的最大选择数量
                 .start(PhotoCLView.this, 1009); // 打开相册
	}
	
	// 选背景图片
	private void sellocbgpic() {
		ImageSelector.builder()
        .useCamera(false) // 设置是否使用拍照
        .setSingle(true)  //设置是否单选
        .canPreview(true) //是否可以预览图片
        .start(PhotoCLView.this, 1008); // 打开相册
	}
	
	// 图片合成用 模版1
	private Bitmap combineBitmaps_1() {
		// Without a background there is nothing to draw on, so callers must handle a null result.
		if (this.mBitmap_bg == null ) return null;
		
		Bitmap bgBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(bgBitmap);
		RectF dst = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		// The background is stretched to fill the whole canvas, whatever its own aspect ratio.
		canvas.drawBitmap(this.mBitmap_bg, null, dst, null);
		
		int mdw=0;
		int mdh=0;
		int mdx=0;
		int mdy=0;
		
		// The bitmap left from the last run is freed before new images are decoded into the same
		// field.
		if (this.mBitmap_cp != null) {
        	if (!this.mBitmap_cp.isRecycled()) {
        		this.mBitmap_cp.recycle();
        		this.mBitmap_cp = null;
        		System.gc();
        	}
        }
		
		// Every non-empty path is drawn at the same spot, so later images cover earlier ones. A
		// null entry would throw on length().
		for (int i=0; i<m_loc_list_pic.size(); i++) {
			if (m_loc_list_pic.get(i).length()>0) {
				// 每张图片都按模板的同一位置和大小绘制
				switch (this.c_cur_pic_where) {
				case 1:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					// Full inner area, margin on each side: 640-20-20 = 600 wide and 960-20-20 =
					// 920 high.
					mdw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					mdh = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				case 2:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					// Half the inner area, 300 by 460, placed top left.
					mdw = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdh = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				case 3:
					// The top-right quarter starts at x = 20+300 = 320.
					mdx=c_cur_pic_bj+ (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2; mdy=c_cur_pic_bj;
					mdw = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdh = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				case 4:
					// The bottom-left quarter starts at y = 20+460 = 480.
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj+(c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdw = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdh = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				case 5:
					mdx=c_cur_pic_bj+(c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2; mdy=c_cur_pic_bj+(c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdw = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdh = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				case 6:
					// Centered half-size image, offset by a quarter of the inner area: x = 20+150
					// = 170, y = 20+230 = 250.
					mdx=c_cur_pic_bj+((c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2)/2; mdy=c_cur_pic_bj +((c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2)/2;
					mdw = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdh = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				default:
					break;
				}
			}
		}
		
		
		canvas.save();
		canvas.restore(); 
		
		return bgBitmap;
	}
	
	// 图片合成用 模版2
	private Bitmap combineBitmaps_2() {
		if (this.mBitmap_bg == null ) return null;
		
		Bitmap bgBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(bgBitmap);
		RectF dst = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvas.drawBitmap(this.mBitmap_bg, null, dst, null);
		
		int mdw=0;
		int mdh=0;
		int mdx=0;
		int mdy=0;
		// 当前图片的宽高，会沿用到下一张图片
		int mdws=150;
		int mdhs=150;
		
		if (this.mBitmap_cp != null) {
        	if (!this.mBitmap_cp.isRecycled()) {
        		this.mBitmap_cp.recycle();
        		this.mBitmap_cp = null;
        		System.gc();
        	}
        }
		
		for (int i=0; i<m_loc_list_pic.size(); i++) {
			if (m_loc_list_pic.get(i).length()>0) {
				switch (this.c_cur_pic_where) {
				case 1:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					mdws = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					// Height left after three margins (top, between, bottom): 960-60 = 900.
					mdh = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					
					if (i==0) {
						// Top image gets a third: 900/3 = 300.
						mdhs = mdh/3;
					} else if (i==1) {
						// The second image starts below the first plus a gap: 20+300+20 = 340.
						// Images after the second keep the default position, so they draw over the
						// top slot.
						mdy = c_cur_pic_bj+mdhs+c_cur_pic_bj;
						// Bottom image gets two thirds (600) and ends at 940, leaving the bottom
						// margin.
						mdhs = mdh/3*2;
					}
					
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdws, mdhs);
					
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					
					break;
				case 2:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					mdws = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					mdh = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					
					if (i==0) {
						// Equal halves of 450. The second starts at 20+450+20 = 490.
						mdhs = mdh/2;
					} else if (i==1) {
						mdy = c_cur_pic_bj+mdhs+c_cur_pic_bj;
						mdhs = mdh/2;
					}
					
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdws, mdhs);
					
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					
					break;
				case 3:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					mdws = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					mdh = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					
					if (i==0) {
						// The reverse of layout 1: a 600 top image, then a 300 image at y = 640.
						mdhs = mdh/3*2;
					} else if (i==1) {
						mdy = c_cur_pic_bj+mdhs+c_cur_pic_bj;
						mdhs = mdh/3;
					}
					
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdws, mdhs);
					
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					
					break;
				case 4:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					// Width left after three margins (left, between, right): 640-60 = 580.
					mdw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					mdhs = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
					
					if (i==0) {
						// Each column is 580/2 = 290 wide. The second keeps that width because
						// mdws is not reset for i==1.
						mdws = mdw/2;
					} else if (i==1) {
						// The right column starts at 20+290+20 = 330 and ends at 620.
						mdx = c_cur_pic_bj+mdws+c_cur_pic_bj;
					}
					
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdws, mdhs);
					
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					
					break;
				case 5:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					mdws = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					mdhs = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
					
					if (i==0) {
						// The full-size size (600 by 920) is kept so that the inset for the next
						// image can be measured from it.
						mdw = mdws;
						mdh = mdhs;
					} else if (i==1) {
						// 右下角的小方图
						mdws = mdw/3;
						mdhs = mdws;
						
						// Aligned to the bottom-right inner corner: x = 20+600-200 = 420, y =
						// 20+920-200 = 740. The y offset uses mdws, which is valid only because
						// the inset is square.
						mdx = c_cur_pic_bj+mdw-mdws;
						mdy = c_cur_pic_bj+mdh-mdws;
					}
					
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdws, mdhs);
					
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					
					break;
				default:
					break;
				}
			}
		}
		
		
		canvas.save();
		canvas.restore(); 
		
		return bgBitmap;
	}
	
}

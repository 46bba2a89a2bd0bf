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
    Bitmap mBitmap_bg;
    Bitmap mBitmap_cp;
    int c_cur_pic_where = 1;			//图片排版类型
    int c_cur_pic_bg_w = 640;			//背景宽
    int c_cur_pic_bg_h = 960;			//背景高

    int c_cur_pic_bj = 20;				//照片边距
    List<String> m_loc_list_pic = new ArrayList<String>();
    
    
	/**
	 * Composes up to five photos from m_loc_list_pic onto a copy of the background, using the
	 * layout chosen by c_cur_pic_where. Returns null when there is no background bitmap. If no
	 * case matches, or every path is empty, the result is just the scaled background.
	 */
	private Bitmap combineBitmaps_5() {
  	  if(mBitmap_bg == null) return null;
      Bitmap tmp_bg = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h,Bitmap.Config.ARGB_8888); 
      Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG); 
      pp.setTextSize(12);//设置字体大小
      pp.setTypeface(Typeface.DEFAULT_BOLD);//设置字体是否为加粗字体
      pp.setColor(Color.WHITE);//设置字体颜色
      Canvas cas = new Canvas(tmp_bg); 
      RectF tmpbgrectf = new RectF(0,0,c_cur_pic_bg_w,c_cur_pic_bg_h);
      // A null source rect stretches the whole background to fill c_cur_pic_bg_w x c_cur_pic_bg_h,
      // whatever its own size.
      cas.drawBitmap(mBitmap_bg, null, tmpbgrectf, null);

	  // Releases the bitmap left from an earlier run before new tiles are decoded into the same
	  // field.
	  if(mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
		  mBitmap_cp.recycle();
		  mBitmap_cp = null;
		  System.gc();
	  }

	  // These values carry over from one loop pass to the next. A slot that comes after an empty
	  // path ("" is skipped) still sees the w, h, pw and ph set by an earlier slot, or these
	  // starting values if no earlier slot set them.
	  int h = 150;
	  int w = 150;
	  int tleft = 0;
	  int ttop = 0;
	  int rh = c_cur_pic_bg_h;
	  int rw = c_cur_pic_bg_w;
	  int ih = 0;
	  int iw = 0;
	  int ph = 0;	//各照片间保留的格子高度
	  int pw = 0;	//各照片间保留的格子宽度

	  // m is the gap kept around and between tiles. The number of m terms subtracted from rw or rh
	  // is the number of gaps across that axis in the layout.
	  int m = c_cur_pic_bj;
	  switch(c_cur_pic_where) {		//照片排版类型
	  case 1:
		  iw = rw - m - m - m;
		  ih = rh - m - m;
		  // Only indices 0 to 4 have a place. Any later entry falls to default, which draws at (m,
		  // m) with the previous slot's w and h.
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  // The division runs before the multiplication, so the truncation happens first.
	    		  // With 640x960 and m=20: iw=580, ih=920, and the left tile is 580/5*3=348 wide.
	    		  // The right column is 232 wide.
	    		  case 0: tleft = m; ttop = m; w = iw / 5 * 3; h = ih; break;
	    		  // ph is set only when slot 1 is drawn. Slots 2 to 4 depend on it, and with an
	    		  // empty slot 1 they get h=0 unless ph was already set. With the defaults,
	    		  // ph=(920-60)/4=215.
	    		  case 1: tleft = m + iw / 5 * 3 + m; ttop = m; w = iw / 5 * 2; ph = (ih-m-m-m)/4; h = ph; break;
	    		  case 2: tleft = m + iw / 5 * 3 + m; ttop = m + ph + m; w = iw / 5 * 2; h = ph; break;
	    		  case 3: tleft = m + iw / 5 * 3 + m; ttop = m + ph + m + ph + m; w = iw / 5 * 2; h = ph; break;
	    		  case 4: tleft = m + iw / 5 * 3 + m; ttop = m + ph + m + ph + m + ph + m; 
	    		  w = iw / 5 * 2; h = ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  // The decoder is given the slot size. Each drawn tile replaces mBitmap_cp, so
	    		  // after the loop the field holds only the last tile drawn.
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  case 2:
		  iw = rw - m - m - m;
		  ih = rh - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  // pw is set only by slot 0. The right-column slots use it for their left edge.
	    		  case 0: tleft = m; ttop = m; w = iw / 3 * 2; h = (ih-m)/2; pw = w; break;
	    		  case 1: tleft = m + pw + m; ttop = m; w = iw / 3; ph = (ih-m-m)/3; h = ph; break;
	    		  case 2: tleft = m + pw + m; ttop = m + ph + m; w = iw / 3; h = ph; break;
	    		  case 3: tleft = m; ttop = m + (ih-m)/2 + m; w = pw; h = (ih-m)/2; break;
	    		  case 4: tleft = m + pw + m; ttop = m + ph + m + ph + m; w = iw / 3; h = ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;

	  case 3:
		  iw = rw - m - m;
		  ih = rh - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  // Slots 1 and 2 split slot 0's height ph, less one gap, into two halves.
	    		  case 0: tleft = m; ttop = m; w = (iw - m) / 3 * 2; ph = (ih - m) / 3 * 2; h = ph; pw = w; break;
	    		  case 1: tleft = m + pw + m; ttop = m; w = (iw - m) / 3; h = (ph - m) / 2; break;
	    		  case 2: w = (iw - m) / 3; h = (ph - m) / 2; tleft = m + pw + m; ttop = m + h + m; break;
	    		  case 3: tleft = m; ttop = m + m + ph; w = pw; h = (ih - m) / 3; break;
	    		  case 4: tleft = m + pw + m; ttop = m + m + m + (ph - m) / 2 + (ph - m) / 2; 
	    		  w = (iw - m) / 3; h = (ih - m) / 3; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  case 4:
		  iw = (rw - m - m);
		  ih = rh - m - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  // ph is half the inner height, and the lower half holds a 2x2 grid of quarter
	    		  // tiles. The ttop of slots 3 and 4 repeats h and relies on the order in which w
	    		  // and h are assigned just before it.
	    		  case 0: tleft = m; ttop = m; w = iw; ph = ih / 2; h = ph; break;
	    		  case 1: w = (iw - m) / 2; h = (ph - m) / 2; tleft = m; ttop = m + ph + m; break;
	    		  case 2: w = (iw - m) / 2; h = (ph - m) / 2; tleft = m + w + m; ttop = m + ph + m; break;

	    		  case 3: w = (iw - m) / 2; h = (ph - m) / 2; tleft = m; ttop = m + m + m + h + ph; break;
	    		  case 4: w = (iw - m) / 2; h = (ph - m) / 2; tleft = m + w + m; ttop = m + m + m + h + ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  case 5: 
		  iw = (rw - m - m);
		  ih = rh - m - m - m - m;
		  // The height is split into 7 units stacked 2+3+2, so rows are 250, 375 and 250 with the
		  // defaults (iih=880/7=125).
		  int iih = ih / 7; //一节的高度
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = (iw - m) / 2; ph = iih * 2; h = ph; break;
	    		  case 1: w = (iw - m) / 2; tleft = m + m + w; ttop = m; h = ph; break;
	    		  case 2: tleft = m; ttop = m + m + ph; w = iw; h = iih * 3; break;
	    		  case 3: tleft = m; ttop = m + m + m + ph + iih * 3; w = (iw - m) / 2; h = ph; break;
	    		  case 4: w = (iw - m) / 2; tleft = m + m + w; ttop = m + m + m + ph + iih * 3; h = ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  case 6:
		  iw = (rw - m - m);
		  ih = rh - m - m - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; pw = (iw - m) / 2; ph = ih / 3; w = pw; h = ph; break;
	    		  case 1: tleft = m + m + pw; ttop = m; w = pw; h = ph; break;
	    		  case 2: tleft = m; ttop = m + m + ph; w = pw; h = ph; break;
	    		  case 3: tleft = m + m + pw; ttop = m + m + ph; w = pw; h = ph; break;
	    		  case 4: tleft = m; ttop = m + m + m + ph + ph; w = iw; h = ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;

	  case 7:
		  iw = (rw - m - m);
		  ih = rh - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = (iw - m) / 5 * 3; ph = (ih - m - m) / 3; h = ph; pw = w; break;
	    		  case 1: tleft = m; ttop = m + m + ph; w = pw; h = ph; break;
	    		  case 2: tleft = m + m + pw; ttop = m; w = (iw - m) / 5 * 2; h = (ih - m) / 2; break;
	    		  case 3: tleft = m; ttop = m + m + m + ph + ph; w = pw; h = ph; break;
	    		  case 4: w = (iw - m) / 5 * 2; h = (ih - m) / 2; tleft = m + m + pw; ttop = m + m + h; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;

	  case 8:
		  iw = (rw - m - m - m);
		  ih = rh - m - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
				  switch(i) {
	    		  case 0: tleft = m; ttop = m; pw = iw / 2; ph = ih / 3; w = pw; h = ph * 2; break;
	    		  case 1: tleft = m + m + pw; ttop = m; w = pw; h = ph; break;
	    		  case 2: tleft = m + m + pw; ttop = m + m + ph; w = pw; h = ph - m; break;
	    		  case 3: tleft = m; ttop = m + m + ph * 2; w = pw; h = ph; break;
	    		  case 4: tleft = m + m + pw; ttop = m + m + ph * 2; w = pw; h = ph; break; 
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;

	  case 9:
		  iw = (rw - m - m);
		  ih = rh - m - m;
		  // This reuses iih, which is declared in the layout 5 branch. That is legal because the
		  // switch is one block, and here it is always assigned before use.
		  iih = (ih - m - m) / 7;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = (iw - m) / 3; pw = w; ph = iih * 2; h = ph; break;
	    		  case 1: tleft = m + m + pw; ttop = m; w = pw * 2; h = ph; break;
	    		  case 2: tleft = m; ttop = m + m + ph; w = iw; h = iih * 3; break;
	    		  case 3: tleft = m; ttop = m + m + m + ph + iih * 3; w = pw * 2; h = ph; break;
	    		  case 4: tleft = m + m + pw * 2; ttop = m + m + m + ph + iih * 3; w = pw; h = ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;

	  case 10:
		  iw = (rw - m - m);
		  ih = rh - m - m - m;
		  // A 4:1 split: one large tile over a strip of four. With the defaults, iih=180, ph=720
		  // and pw=(600-60)/4=135.
		  iih = ih / 5; //一节的高度
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = iw; ph = iih * 4; h = ph; break;
	    		  // pw is set only here, so slots 2 to 4 need slot 1 to be drawn first.
	    		  case 1: tleft = m; ttop = m + m + ph; pw = (iw - m - m - m) / 4; w = pw; h = iih; break;
	    		  case 2: tleft = m + m + pw; ttop = m + m + ph; w = pw; h = iih; break;
	    		  case 3: tleft = m + m + m + pw + pw; ttop = m + m + ph; w = pw; h = iih; break;
	    		  case 4: tleft = m + m + m + m + pw + pw + pw; ttop = m + m + ph; w = pw; h = iih; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  case 11:
		  iw = (rw - m - m);
		  ih = rh - m - m;
		  // 7 units split 5 for the top band and 2 for the bottom tile. Slots 1 to 3 divide the
		  // top band's height ph into thirds, leaving two gaps between them.
		  iih = (ih - m) / 7;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = (iw - m) / 5 * 3; pw = w; ph = iih * 5; h = ph; break;
	    		  case 1: tleft = m + m + pw; ttop = m; w = (iw - m) / 5 * 2; h = (ph - m - m) / 3; break;
	    		  case 2: w = (iw - m) / 5 * 2; h = (ph - m - m) / 3; tleft = m + m + pw; ttop = m + m + h; break;
	    		  case 3: w = (iw - m) / 5 * 2; h = (ph - m - m) / 3; tleft = m + m + pw; ttop = m + m + m + h + h; break;
	    		  case 4: tleft = m; ttop = m + m + ph; w = iw; h = iih * 2; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  }
	
      cas.save(); 
      cas.restore(); 
	  return tmp_bg;
	}
}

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

public class PhotoCLView extends Activity
{
    Bitmap mBitmap_bg;
    Bitmap mBitmap_cp;
    int c_cur_pic_where = 1;
    int c_cur_pic_bg_w = 640;
    int c_cur_pic_bg_h = 960;
    int c_cur_pic_bj = 20;
    List<String> m_loc_list_pic = new ArrayList<>();

    // 按照c_cur_pic_where选择的布局把选中的图片画到背景图上
    private Bitmap combineBitmaps_4()
    {
    	// Without a background there is nothing to compose onto, so the method returns null rather
    	// than a blank canvas.
    	if (mBitmap_bg==null) return null;
    	
    	// The output size comes only from c_cur_pic_bg_w and c_cur_pic_bg_h, never from the
    	// background bitmap's own size. With the defaults it is 640x960.
    	Bitmap createdBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
        Paint PaintBg = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        PaintBg.setTextSize(12);
        PaintBg.setTypeface(Typeface.DEFAULT_BOLD);
        PaintBg.setColor(Color.WHITE);
        Canvas canvasTemp = new Canvas(createdBitmap);
        RectF r=new RectF(0,0,c_cur_pic_bg_w,c_cur_pic_bg_h);//绝对位置
        // A null source rect takes the whole background and stretches it onto the destination rect
        // r, so any background size fills the output.
        canvasTemp.drawBitmap(mBitmap_bg, null, r, null);
        // The picture left from the previous composition is released before new ones are decoded
        // into the same field. After the loop, mBitmap_cp holds only the last decoded picture.
        if(mBitmap_cp!=null && !mBitmap_cp.isRecycled())
		{
			mBitmap_cp.recycle();
			mBitmap_cp=null;
			System.gc();
		}

        int i,l,n;
        int k_w,k_h,k_bj;
        // iw and ih live outside the loop, so an index past 3 keeps the size set for the previous
        // picture in layouts that assign sizes only inside the i branches.
        int iw=150;//默认图片大小，未设置时沿用上一张的大小
        int ih=150;
        k_bj=c_cur_pic_bj;
        // Every layout places at most indices 0 to 3. For any later index, n and l stay at k_bj
        // from the reset below, so that picture is drawn at the top-left margin.
        for(i=0;i<m_loc_list_pic.size();i++){
        	// Empty path strings are skipped, but their slot is still used up, because positions
        	// depend on i and not on a count of drawn pictures.
        	if(m_loc_list_pic.get(i).length()>0){
        		// Offsets are reset for every picture so that a branch which sets only one of n or
        		// l falls back to the margin.
        		l=k_bj;n=k_bj;
        		// A c_cur_pic_where outside 1 to 10 matches no case, so only the background is
        		// drawn.
        		switch(c_cur_pic_where)
        		{
        		case 1://1方式按照行数列数折叠
        			{
        			    int c_pic_ix=c_cur_pic_bg_w;
        			    int c_pic_iy=c_cur_pic_bg_h;
        			    // This gives two columns with three margins: the left edge, the gap and
        			    // the right edge. With 640x960 and a margin of 20: k_w=(640-60)/2=290 and
        			    // k_h=(960-60)/2=450.
        			    k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
        			    k_h=(c_pic_iy-k_bj-k_bj-k_bj)/2;
        			    iw=k_w;ih=k_h;//图片大小，按照布局份数收缩
        			    if(i==0){//选中的1图片
        			    	n=k_bj;l=k_bj;//图片左，上位置调整
        			    }
        			    else if(i==1){//选中的2图片
        			    	// The second column starts after the margin, the first cell and the
        			    	// gap: 20+290+20=330.
        			    	n=k_bj*1+k_w+k_bj;l=k_bj;//图片左，上位置调整
        			    }
        			    else if(i==2){//选中的3图片
        			    	n=k_bj;l=k_bj*1+k_h+k_bj;//图片左，上位置调整
        			    }
        			    else if(i==3){//选中的4图片
        			    	n=k_bj*1+k_w+k_bj;l=k_bj*1+k_h+k_bj;//图片左，上位置调整
        			    }
        			}
        			mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
            		canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
        			break;
        		case 2://2方式按照列数行数折叠
        			{
        				int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
        				// Three columns need four margins. Integer division drops the remainder:
        				// (640-80)/3=186, which leaves 2px unused at the right.
        				k_w=(c_pic_ix-k_bj-k_bj-k_bj-k_bj)/3;//布局的划分
        		    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/3;

        		    	if(i==0){//选中的1图片
        			    	iw=c_pic_ix-k_bj-k_bj;
        			    	// The division happens before the doubling, so ih is 900/3*2=600. This
        			    	// keeps it equal to two k_h rows of 300.
        			    	ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;//图片按照布局缩放
        			    	n=k_bj;l=k_bj;//图片左，上位置调整
        			    }
        			    else if(i==1){//选中的2图片
        			    	iw=k_w;//图片按照布局缩放
        			    	ih=k_h;
        			    	// Here ih already equals k_h, so the bottom row starts at
        			    	// 20+20+300*2=640, directly under the 600px first picture.
        			    	l=k_bj+k_bj+ih*2;//图片左，上位置调整
        			    	n=k_bj;
        			    }
        			    else if(i==2){//选中的3图片
        			    	iw=k_w;ih=k_h;//图片按照布局缩放
        			    	l=k_bj+k_bj+ih*2;//图片左，上位置调整
        			    	n=iw+k_bj+k_bj;
        			    }
        			    else if(i==3){//选中的4图片
        			    	iw=k_w;ih=k_h;//图片按照布局缩放
        			    	l=k_bj+k_bj+ih*2;//图片左，上位置调整
        			    	n=iw+iw+k_bj+k_bj+k_bj;
        			    }
        			}
        			mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
            		canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
        			break;
        		case 3://3方式按照行数列数折叠
        			{
        				int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
        				k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
        		    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/2;

        		    	if(i==0){//选中的1图片
        			    	iw=k_w;
        			    	ih=k_h;//图片按照布局缩放
        			    	n=k_bj;l=k_bj;//图片左，上位置调整
        			    }
        			    else if(i==1){//选中的2图片
        			    	iw=k_w;//图片按照布局缩放
        			    	// The right column is split into two pictures with one gap between
        			    	// them: (450-20)/2=215.
        			    	ih=(k_h-k_bj)/2;
        			    	l=k_bj;//图片左，上位置调整
        			    	n=k_bj+iw+k_bj;
        			    }
        			    else if(i==2){//选中的3图片
        			    	iw=k_w;//图片按照布局缩放
        			    	ih=(k_h-k_bj)/2;
        			    	l=k_bj+ih+k_bj;//图片左，上位置调整
        			    	n=k_bj+iw+k_bj;
        			    }
        			    else if(i==3){//选中的4图片
        			    	iw=c_pic_ix-k_bj-k_bj;//图片按照布局缩放
        			    	ih=k_h;
        			    	// The top is measured from the first row's height, so the full-width
        			    	// bottom picture starts at 20+20+450=490.
        			    	n=k_bj;l=k_bj+k_bj+ih;//图片左，上位置调整
        			    }
        			}
        			mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
            		canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
        			break;
        		case 4://4方式按照行列折叠
        			{
        				int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
        			    // The width is cut into five units to give 3:2 and 2:3 splits per row.
        			    // (640-60)/5=116, so 3 units are 348px and 2 units are 232px, leaving 20px
        			    // of rounding.
        			    k_w=(c_pic_ix-k_bj-k_bj-k_bj)/5;//布局的划分
        			    k_h=(c_pic_iy-k_bj-k_bj-k_bj)/2;
    	        	    if(i==0){//选中的1图片
    		        	    iw=k_w*3;
    		        	    ih=(c_pic_iy-k_bj-k_bj-k_bj)/2;//图片按照布局缩放
    		        	    n=k_bj;l=k_bj;//图片左，上位置调整
    				    }
    				    else if(i==1){//选中的2图片
    				    	iw=k_w*2;//图片按照布局缩放
	        			    ih=(c_pic_iy-k_bj-k_bj-k_bj)/2;
	        			    l=k_bj;//图片左，上位置调整
	        			    n=k_bj+k_w*3+k_bj;
    				    }
    				    else if(i==2){//选中的3图片
    				    	iw=k_w*2;
    				    	ih=(c_pic_iy-k_bj-k_bj-k_bj)/2;
	        			    n=k_bj;
	        			    l=k_bj+k_bj+k_h;
    				    }
    				    else if(i==3){//选中的4图片
    				    	iw=k_w*3;
	        			    ih=(c_pic_iy-k_bj-k_bj-k_bj)/2;
	        			    n=k_bj+k_bj+k_w*2;
	        			    l=k_bj+k_bj+k_h;
    				    }
        			}
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    case 5://5方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
    			    	// This is a single row with no middle gap, so the height subtracts only
    			    	// two margins: 960-40=920.
    			    	k_h=(c_pic_iy-k_bj-k_bj);
    			    	if(i==0){//选中的1图片
    		        	    iw=k_w;
    		        	    ih=k_h;//图片按照布局缩放 
    		        	    n=k_bj;l=k_bj;//图片左，上位置调整
    				    }
    				    else if(i==1){//选中的2图片
    					    // The right column holds three stacked pictures with two gaps between
    					    // them: (920-40)/3=293.
    					    iw=k_w;ih=(k_h-k_bj-k_bj)/3;//图片按照布局缩放
    				        n=k_bj+k_w+k_bj;l=k_bj;//图片左，上位置调整
    				    }
    				    else if(i==2){//选中的3图片
    				    	iw=k_w;ih=(k_h-k_bj-k_bj)/3;//图片按照布局缩放
    				    	l=k_bj+k_bj+ih;
    				    	n=k_bj+k_w+k_bj;
    				    }
    				    else if(i==3){//选中的4图片
    					    iw=k_w;ih=(k_h-k_bj-k_bj)/3;//图片按照布局缩放
    					    l=k_bj+k_bj+ih+k_bj+ih;
    					    n=k_bj+k_w+k_bj;
    				    }
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    case 6://6方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
    			    	// The left column is split 3:2:1 over six units, with four margins across
    			    	// three gaps. (960-80)/6=146 per unit.
    			    	k_h=(c_pic_iy-k_bj-k_bj-k_bj-k_bj)/6;
    			    	if(i==0){//选中的1图片
							iw=k_w;ih=k_h*3;//图片按照布局缩放
							n=k_bj;l=k_bj;//图片左，上位置调整
						}
						else if(i==1){//选中的2图片
							iw=k_w;ih=k_h*2;
							n=k_bj;
							l=k_bj+k_bj+k_h*3;//图片左，上位置调整
						}
						else if(i==2){//选中的3图片
							iw=k_w;ih=k_h;//图片按照布局缩放
							n=k_bj;
							l=k_bj+k_bj+k_h*3+k_bj+k_h*2;//图片左，上位置调整
						}
						else if(i==3){//选中的4图片
							// The fourth picture fills the whole right column, from the top margin
							// to the bottom margin.
							iw=k_w;ih=(c_pic_iy-k_bj-k_bj);//图片按照布局缩放
							n=k_bj+k_bj+iw;
							l=k_bj;//图片左，上位置调整
						}
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    case 7://7方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
    			    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/3;
    			    	if(i==0){//选中的1图片
							iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;//图片按照布局缩放 
							n=k_bj;l=k_bj;//图片左，上位置调整
						}
						else if(i==1){//选中的2图片
						    iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放
						    l=k_bj;
						    n=k_bj+k_w+k_bj;
						}
						else if(i==2){//选中的3图片
							iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放
							l=k_bj+k_bj+ih*2;
							n=k_bj;
						}
						else if(i==3){//选中的4图片
							iw=(c_pic_ix-k_bj-k_bj-k_bj)/2;//图片按照布局缩放 
							ih=k_h*2;
							l=k_bj+k_bj+k_h;
							n=k_bj+k_bj+k_w;
						}
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    case 8://8方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
    			    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/3;
    			    	if(i==0){//选中的1图片
    		        	    iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放 
    		        	    n=k_bj;l=k_bj;//图片左，上位置调整
    				    }
    				    else if(i==1){//选中的2图片
    					    iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;//图片按照布局缩放
    				        l=k_bj;
    				        n=k_bj+k_w+k_bj;
    				    }
    				    else if(i==2){//选中的3图片
    				    	iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;//图片按照布局缩放
    				    	l=k_bj+k_bj+k_h;
    				    	n=k_bj;
    				    }
    				    else if(i==3){//选中的4图片
    					    iw=(c_pic_ix-k_bj-k_bj-k_bj)/2;//图片按照布局缩放 
    					    ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;
    					    l=k_bj+k_bj+k_h*2;
    					    n=k_bj+k_bj+k_w;
    				    }
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    case 9://9方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/3;//布局的划分
    			    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/3;
    			    	if(i==0){//选中的1图片
							iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放 
							n=k_bj;l=k_bj;//图片左，上位置调整
						}
						else if(i==1){//选中的2图片
						    iw=k_w*2;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放
						    l=k_bj;
						    n=k_bj+k_bj+k_w;
						}
						else if(i==2){//选中的3图片
							iw=k_w;ih=k_h*2;//图片按照布局缩放
							l=k_bj+k_bj+k_h;
							n=k_bj;
						}
						else if(i==3){//选中的4图片
							iw=k_w*2;ih=k_h*2;//图片按照布局缩放 
							l=k_bj+k_bj+k_h;
							n=k_bj+k_bj+k_w;
						}
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    case 10://10方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/3;//布局的划分
    			    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/3;
    			    	if(i==0){//选中的1图片
							// This layout uses a 3x3 grid. (640-60)/3=193 and (960-60)/3=300, so
							// the main picture is 386x600.
							iw=k_w*2;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;//图片按照布局缩放 
							n=k_bj;l=k_bj;//图片左，上位置调整
						}
						else if(i==1){//选中的2图片
						    iw=(c_pic_ix-k_bj-k_bj-k_bj)/3;//图片按照布局缩放
						    ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;
						    l=k_bj;
						    // iw has just been set to k_w, so iw*2 equals two columns:
						    // 193*2+20+20=426.
						    n=iw*2+k_bj+k_bj;
						}
						else if(i==2){//选中的3图片
							iw=(c_pic_ix-k_bj-k_bj-k_bj)/3*2;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放 
							n=k_bj;
							// In the same way, ih equals k_h here, so l puts the bottom strip
							// under two rows at 640.
							l=ih*2+k_bj+k_bj;
						}
						else if(i==3){//选中的4图片
						    iw=(c_pic_ix-k_bj-k_bj-k_bj)/3;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放 
							n=k_bj+k_w+k_bj+k_w;
							l=k_bj+k_h+k_bj+k_h;
						}
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
        		}
        	}
        }
        // The canvas is never transformed or clipped, so nothing depends on this save and restore
        // pair.
        canvasTemp.save();
        canvasTemp.restore();
        // The caller gets the new composed bitmap. mBitmap_bg is not modified.
        return createdBitmap;
    }
}

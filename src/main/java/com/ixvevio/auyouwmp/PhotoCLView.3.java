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
	
	int c_cur_pic_where=1;
    int c_cur_pic_bg_w=640;
    int c_cur_pic_bg_h=960;
    int c_cur_pic_bj=20;
	
	List<String> m_loc_list_pic=new ArrayList<String>();
	
	Bitmap mBitmap_bg;
    Bitmap mBitmap_cp;
	
    /** 按 c_cur_pic_where 指定的版式，把 m_loc_list_pic 中的前三张图拼到背景图上 */
    private Bitmap combineBitmaps_3() {
        if(mBitmap_bg==null) {
            return null;
        }
        // The result is always a fresh ARGB_8888 bitmap at the configured size, whatever size
        // mBitmap_bg is.
        Bitmap bmft = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);        //创建一个bitmap

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);// 抗锯齿
        paint.setTextSize(12); //字体大小
        paint.setTypeface(Typeface.DEFAULT_BOLD); //采用默认粗体
        paint.setColor(Color.WHITE); //采用的颜色

        Canvas canvas = new Canvas(bmft);
        RectF dstF = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
        // A null source rect draws the whole background, scaled to fill dstF.
        canvas.drawBitmap(mBitmap_bg, null, dstF, null);

        // This frees the picture left over from an earlier call before new ones are decoded.
        // Inside the loop each decode only replaces the reference.
        if(mBitmap_cp!=null&&(!mBitmap_cp.isRecycled())) {
            mBitmap_cp.recycle();
            mBitmap_cp=null;

            System.gc();
        }

        int iw = 0, ih = 0, x, y;                // x起始X轴坐标 y起始Y轴坐标
        int tw, th;                               // 当前版式可用的总宽、总高
        // These starting values only matter when an entry is skipped. Some cases read the previous
        // picture's ih, so an empty entry 0 makes entry 1 fall back to 150.
        iw=150;
        ih=150;

        // Every list entry is processed. Only indexes 0 to 2 get their own position; an index of 3
        // or more keeps x = y = c_cur_pic_bj and is drawn over the top-left corner.
        for (int i = 0; i < m_loc_list_pic.size(); i++) {
            // Empty paths are skipped. The slot stays blank, and sizes carried over from the
            // previous iteration are not updated.
            if(m_loc_list_pic.get(i).length()<=0) continue;

            // Every picture starts at the margin. Each case moves only the coordinate that
            // differs.
            x = c_cur_pic_bj;
            y = c_cur_pic_bj;

            switch (c_cur_pic_where) {
                // With 640×960 and a margin of 20: iw = 600, ih = (960 - 80) / 3 = 293, so y is
                // 20, 333 and 646.
                case 1:	//三图上下排列，等高
                    iw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    ih=(c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)/3;

                    switch (i) {
                        case 0:
                            y = c_cur_pic_bj;
                            break;
                        case 1:
                            y = c_cur_pic_bj + ih + c_cur_pic_bj;
                            break;
                        case 2:
                            y = c_cur_pic_bj + ih + c_cur_pic_bj + ih + c_cur_pic_bj;
                            break;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // With the defaults th = 900. The top picture is 600 high. The lower two are
                // 290×300 at y = 640, at x = 20 and x = 330.
                case 2:	//上一大，下二小并排
                    iw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;

                    switch (i) {
                        case 0:
                            ih=th/3*2;
                            break;
                        case 1:
                            iw=(iw-c_cur_pic_bj)/2;
                            // Entry 0 must come before entry 1 here. This y depends on ih from the
                            // previous iteration, which is why y is set before ih changes.
                            y = c_cur_pic_bj + ih + c_cur_pic_bj; // 此时 ih 仍是上一张图的高度
                            ih=th/3;
                            break;
                        case 2:
                            ih=th/3;
                            iw=(iw-c_cur_pic_bj)/2;

                            // iw is reset to 600 at the start of every iteration, so (600 - 20) /
                            // 2 = 290, and x = 20 + 290 + 20 = 330.
                            y = c_cur_pic_bj + ih + ih + c_cur_pic_bj;
                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                        // Falling through to default only reaches its break, so it behaves like a
                        // break.
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // With the defaults th = 900, ih = 450 for all three, and the lower row starts at
                // y = 490.
                case 3:	//上一下二，上下等高
                    iw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;

                    switch (i) {
                        case 0:
                            ih=th/2;
                            break;
                        case 1:
                            iw=(iw-c_cur_pic_bj)/2;
                            y = c_cur_pic_bj + ih + c_cur_pic_bj; // 此时 ih 仍是上一张图的高度
                            ih=th/2;
                            break;
                        case 2:
                            ih=th/2;
                            iw=(iw-c_cur_pic_bj)/2;

                            y = c_cur_pic_bj + ih + c_cur_pic_bj;
                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // With the defaults tw = 580 and th = 920. The left picture is 290×920. The right
                // ones are 290×450 at x = 330, at y = 20 and y = 490.
                case 4:	//左一，右二上下等分
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj;

                    switch (i) {
                        case 0:
                            iw=tw/2;
                            ih=th;
                            break;
                        case 1:
                            iw=tw/2;
                            ih=(th-c_cur_pic_bj)/2;

                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                            break;
                        case 2:
                            iw=tw/2;

                            // This y needs the 450 that entry 1 left in ih. It is set before ih is
                            // recomputed.
                            y = c_cur_pic_bj + ih + c_cur_pic_bj; // 此时 ih 仍是上一张图的高度
                            ih=(th-c_cur_pic_bj)/2;
                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // With the defaults tw = 600 and th = 900. The top is 600×600. The bottom row is
                // 193 high at y = 640: 386 wide at x = 20, then 193 wide at x = 20 + 193 + 193 +
                // 20 = 426.
                case 5:	//上一，下二（左宽右窄）
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;

                    switch (i) {
                        case 0:
                            iw=tw;
                            ih=th/3*2;
                            break;
                        case 1:
                            iw=(tw-c_cur_pic_bj)/3*2;
                            ih=th/3;
                            y = c_cur_pic_bj + ih + ih + c_cur_pic_bj;
                            break;
                        case 2:
                            iw=(tw-c_cur_pic_bj)/3;
                            ih=th/3;

                            y = c_cur_pic_bj + ih + ih + c_cur_pic_bj;
                            x=c_cur_pic_bj + iw +iw +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // With the defaults th = 880 and th / 6 = 146, so heights are 146, 292 and 438.
                // Division truncates before multiplying, so the parts can sum to less than th.
                case 6:	//三图上下排列，高度 1:2:3
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    switch (i) {
                        case 0:
                            iw=tw;
                            ih=th/6;
                            break;
                        case 1:
                            iw=tw;
                            ih=th/6*2;
                            y = c_cur_pic_bj + th/6 + c_cur_pic_bj;
                            break;
                        case 2:
                            iw=tw;
                            ih=th/6*3;

                            // ih / 3 and ih / 3 * 2 rebuild the heights of the first two pictures:
                            // 20 + 146 + 292 + 40 = 498.
                            y = c_cur_pic_bj + ih/3 + ih/3*2 + c_cur_pic_bj + c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // With the defaults tw = 600 and th = 900. The top row is 360 high: 193 wide at x
                // = 20 and 386 wide at x = 233. The bottom is 600×540 at y = 400.
                case 7:	//上二（左窄右宽），下一
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    switch (i) {
                        case 0:
                            iw=(tw-c_cur_pic_bj)/3;
                            ih=th/5*2;
                            break;
                        case 1:
                            iw=(tw-c_cur_pic_bj)/3*2;

                            ih=th/5*2;
                            x=c_cur_pic_bj + (tw-c_cur_pic_bj)/3 +c_cur_pic_bj;
                            break;
                        case 2:
                            iw=tw;
                            ih=th/5*3;
                            y = c_cur_pic_bj + th/5*2 + c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // With the defaults tw = 580 and th = 920. The left column is 290 wide, with
                // heights 600 and 300; the lower one is at y = 640. The right picture is 290×920
                // at x = 330.
                case 8:	//左二（上大下小），右一
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj;
                    switch (i) {
                        case 0:
                            iw=tw/2;
                            ih=(th-c_cur_pic_bj)/3*2;
                            break;
                        case 1:
                            iw=tw/2;
                            ih=(th-c_cur_pic_bj)/3;

                            y = c_cur_pic_bj + ih + ih + c_cur_pic_bj;
                            break;
                        case 2:
                            iw=tw/2;
                            ih=th;

                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // With the defaults tw = 580 (116 per fifth). The left picture is 348×920. The
                // right ones are 232×450 at x = 20 + 348 + 20 = 388, where iw * 3 / 2 recovers the
                // left width.
                case 9://左一宽，右二上下等分
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj;
                    switch (i) {
                        case 0:
                            iw=tw/5*3;
                            ih=th;
                            break;
                        case 1:
                            iw=tw/5*2;
                            ih=(th-c_cur_pic_bj)/2;
                            x=c_cur_pic_bj + iw*3/2 +c_cur_pic_bj;
                            break;
                        case 2:
                            iw=tw/5*2;
                            ih=(th-c_cur_pic_bj)/2;

                            y = c_cur_pic_bj + ih + c_cur_pic_bj;

                            x=c_cur_pic_bj + iw*3/2 +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // With the defaults tw = 580 and th = 900. The top two are 290×600 at x = 20 and x
                // = 330. The bottom is 600×300 at y = 640; tw plus one margin spans both columns
                // and the gap between them.
                case 10://上二等宽，下一
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    switch (i) {
                        case 0:
                            iw=tw/2;
                            ih=th/3*2;
                            break;
                        case 1:
                            iw=tw/2;
                            ih=th/3*2;
                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                            break;
                        case 2:
                            ih=th/3;
                            iw=tw+c_cur_pic_bj;
                            y = c_cur_pic_bj + ih + ih + c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                default:
                    break;
            }
        }
        // No drawing happens between save and restore, so the result does not depend on this pair.
        canvas.save();// 保存
        canvas.restore();// 恢复

        return bmft;
    }

}

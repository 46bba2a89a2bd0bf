package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPTView extends Activity {

	FrameLayout flay_photoptview_edit;
	ListView listV_photoptview_font;
	EditText txt_photoptview_edit;
	TextView txt_photoptview_font_font;
	LinearLayout lay_photoptview_selfont,lay_photoptview_fontset;
	RelativeLayout rlay_photoptview_imgset,rlay_photoptview_txtset;
    InputMethodManager tmp_cur_imm;

	FontsAdapter adapter_fonts;

	private WebView mWebmainView=null;

	private Handler load_handler;

	private float i_tmp_pic_bl=1;
	private double c_dh_ksms=1.5;
	private String c_cur_gif_pic="";

	private String c_cur_ptmb_width="351";
	private String c_cur_ptmb_height="351";
	private String c_cur_ptmb_pic="";

	private int c_tmp_spset_font_wz=0;
	private String c_tmp_spset_font_size="";
	private String c_tmp_spset_font_color="";
	private String c_tmp_spset_txt_lineH="";
	private String c_tmp_spset_txt_jj="";
	private String c_tmp_spset_txt_jc="";
	private String c_tmp_spset_txt_xhx="";
	private String c_tmp_spset_txt_xt="";
	private String c_tmp_spset_txt_zg="";
	private String c_tmp_spset_txt_opacity="";
	private String c_tmp_spset_txt_radius="";
	private int c_tmp_spset_img_zindex=-999;
	private int c_tmp_spset_img_rotate=-1;
	private int c_tmp_spset_txt_zindex=-999;

	private String cur_hl_itemid="";
	private String cur_hl_txt="";
	private String cur_hl_txt_color="";
	private String cur_hl_txt_bgcolor="";
	private String cur_hl_txt_align="";
	private String cur_hl_txt_size="";
	private String cur_hl_txt_fonts="";
	private String cur_hl_txt_fontkey="";
	private String cur_hl_txt_lineH="";
	private String cur_hl_txt_jj="";
	private String cur_hl_txt_jc="";
	private String cur_hl_txt_xhx="";
	private String cur_hl_txt_xt="";
	private String cur_hl_txt_zg="";
	private String cur_hl_txt_zdhh="";

	private String c_tmp_img_locstr="http://androidimg_";

	private boolean c_tmp_isyouedit_flag=false;
	private boolean c_tmp_cur_isaddtxt=false;

	/**
	 * Captures the full scrolled page of the WebView as one bitmap by scrolling one view height at
	 * a time and stitching the drawing-cache frames. Integer division drops any remainder, so a
	 * page of 2500 px in a 1000 px view yields 2 frames and a 2000 px image. If the page is
	 * shorter than the view, no frame is taken and bitmap stays null, so the createBitmap call
	 * after the loop throws.
	 */
	private Bitmap weblonghbjt(WebView wb ){
		wb.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);  
		int h = wb.getMeasuredHeight();  
		int wbh = wb.getHeight();
		// Throws ArithmeticException when the view has not been laid out yet and its height is 0.
		int tmp_ys=h/wbh;
		List<Bitmap> bmps = new ArrayList<Bitmap>();  
		Bitmap bitmap=null;
		for (int i = 0; i < tmp_ys; i++) {  
			wb.scrollTo(0, wbh * i);  
			wb.setDrawingCacheEnabled(true);    
			// Copies the cache because it is reused and cleared once the drawing cache is disabled
			// on the next line.
			bitmap = Bitmap.createBitmap(wb.getDrawingCache());  
			bmps.add(bitmap);
			wb.setDrawingCacheEnabled(false);    
		}
		// Width is taken from the last frame; every frame shares the view width, so any frame
		// would do.
		Bitmap bmp  = Bitmap.createBitmap(bitmap.getWidth(), tmp_ys*wbh, Bitmap.Config.ARGB_8888);  
		Canvas canvas = new Canvas(bmp);  
		for (int i = 0; i < bmps.size(); i++) {
			Bitmap bmp_tmp  = bmps.get(i);
			canvas.drawBitmap(bmp_tmp, 0, wbh * i, null);  
		}
		canvas.save();  
		canvas.restore();  
		// The frames are recycled only after they have all been drawn onto the combined bitmap,
		// which is the only one returned.
		for (int i = 0; i < bmps.size(); i++) {
			bitmap = bmps.get(i);   
			if (null != bitmap  && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		System.gc();
		return bmp;
	}

	/**
	 * Saves the current WebView drawing as a JPEG at quality 80 in the temp folder and returns its
	 * path, or "" when there is no cache or the write fails. The file at sdelfse is deleted only
	 * after the new file has been written, so a failed save keeps the old one; pass "" to skip
	 * deletion.
	 */
	private String webfmdraw(String sdelfse){
		String zklj="";
		mWebmainView.setDrawingCacheEnabled(true);    
		Bitmap drawingCache = mWebmainView.getDrawingCache();
		if (drawingCache !=null) {
			String picfilename=((pubapplication) getApplication()).c_pub_cur_user+"_lochbfm_"+System.currentTimeMillis()+".jpg";
			String tmp_zklj = ((pubapplication) getApplication()).XCS_TEMP_MYPATH+picfilename;
			if (((pubapplication) getApplication()).Bitmaptofile(drawingCache, tmp_zklj, 80)) {
				if (sdelfse.length()>0){
					File temppicfse = new File(sdelfse);
					if (temppicfse.exists()) {
						temppicfse.delete();
					}
				}
				zklj = tmp_zklj;
			}
		}
		if (drawingCache != null && !drawingCache.isRecycled()) {
			drawingCache.recycle();
			System.gc();
		}
		mWebmainView.setDrawingCacheEnabled(false);
		return zklj;
	}

	/**
	 * Saves the current WebView drawing as a JPEG scaled to the template size. When the template
	 * picture can be fetched, an ffmpeg job then overlays it, scaled to the same size, to produce
	 * a looping GIF. Otherwise a failure message goes to the handler.
	 */
	private void webqqdraw(){
		c_cur_gif_pic="";
		mWebmainView.setDrawingCacheEnabled(true);    
		Bitmap drawingCache = mWebmainView.getDrawingCache();
		if (drawingCache !=null) {
			String picfilename="zppt_"+System.currentTimeMillis()+".jpg";
			String zklj = ((pubapplication) getApplication()).XCS_TEMP_MYPATH+picfilename;
			int ml_wzs=0,ml_hzs=0;
			// A c_dh_ksms of 0 means the picture ratio i_tmp_pic_bl is used instead. With the
			// default 1.5, a 351x351 template gives a 526x526 output, because the (int) cast
			// truncates 526.5.
			if (c_dh_ksms==0){
				ml_wzs=(int) (Float.valueOf(c_cur_ptmb_width)*i_tmp_pic_bl);
				ml_hzs=(int) (Float.valueOf(c_cur_ptmb_height)*i_tmp_pic_bl);
			}else{
				ml_wzs=(int) (Float.valueOf(c_cur_ptmb_width)*c_dh_ksms);
				ml_hzs=(int) (Float.valueOf(c_cur_ptmb_height)*c_dh_ksms);
			}
			if (((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).PicdecodeFile_4(drawingCache, ml_wzs, ml_hzs), zklj, 80)){
				if (c_cur_ptmb_pic.toLowerCase().substring(0,7).equalsIgnoreCase("http://") || c_cur_ptmb_pic.toLowerCase().substring(0,8).equalsIgnoreCase("https://")) {    				
					try {
						c_cur_gif_pic=((pubapplication) getApplication()).getImageURI(c_cur_ptmb_pic,"");
					} catch (Exception e) {
						c_cur_gif_pic="";
					}
				}
				if (c_cur_gif_pic.length()>0){
					String picfilenamegif="zpqq_"+System.currentTimeMillis()+".gif";
					String cmdffth[] = new String[] {
							"-y",
							"-i", zklj,
							"-vf", "movie="+ffFilterArg(c_cur_gif_pic)+"[wm];[wm]scale="+ml_wzs+":"+ml_hzs+"[bb];[in][bb]overlay=0:0[out]",
							"-loop", "0",
							((pubapplication) getApplication()).PIC_TEMP_MYPATH+picfilenamegif };
					if (cmdffth.length!=0) { 
						execFFmpegBinary(cmdffth,((pubapplication) getApplication()).PIC_TEMP_MYPATH,picfilenamegif,zklj,1);
					}
				}else{
					Message msg = new Message();
					msg.what = 10;
					Bundle data=new Bundle();   
					data.putString("msg_b", getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));        
					msg.setData(data);
					load_handler.sendMessage(msg);
				}
			}
		}
		if (drawingCache != null && !drawingCache.isRecycled()) {
			drawingCache.recycle();
			System.gc();
		}
		mWebmainView.setDrawingCacheEnabled(false);
		// Called on every path, including failures, after the drawing cache has been released.
		mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',1);");
	}

	/**
	 * Escapes a value in two levels for an ffmpeg filter graph. The first pass escapes \ ' : for
	 * the filter option level, and the loop then escapes \ ' [ ] , ; for the graph level. For
	 * example, "a:b" becomes "a\:b" after the first pass and then "a\\:b".
	 */
	private static String ffFilterArg(String value){
		String optLevel = value.replace("\\", "\\\\").replace("'", "\\'").replace(":", "\\:");
		StringBuilder sb = new StringBuilder();
		for (char ch : optLevel.toCharArray()) {
			if ("\\'[],;".indexOf(ch) >= 0) {
				sb.append('\\');
			}
			sb.append(ch);
		}
		return sb.toString();
	}

	private void readdtimgshow(){

		c_tmp_isyouedit_flag=true;
		String tmp_sub_txt_enspset="";
		// Opacity is stored on a 0–10 scale and sent as 0.0–1.0, so "7" becomes "opacity:0.7;".
		// String.format uses the default locale, so the decimal separator can be a comma.
		if(c_tmp_spset_txt_opacity.length()>0){ 
			tmp_sub_txt_enspset+="opacity:"+String.format("%.1f",Float.valueOf(c_tmp_spset_txt_opacity)/10)+";";
		}
		if(c_tmp_spset_txt_radius.length()>0){ 
			tmp_sub_txt_enspset+="borderRadius:"+c_tmp_spset_txt_radius+"px;";
		}
		// -999 means unset. Any value above -100 is sent, so the sentinel must stay at or below
		// -100.
		if (c_tmp_spset_img_zindex>-100){
			tmp_sub_txt_enspset+="zindex:"+c_tmp_spset_img_zindex+";";
		}
		// -1 means unset, so 0 degrees is still sent.
		if (c_tmp_spset_img_rotate>-1){
			tmp_sub_txt_enspset+="rotate:"+c_tmp_spset_img_rotate+";";
		}
		mWebmainView.loadUrl("javascript:updateimghtml('"+cur_hl_itemid+"','"+tmp_sub_txt_enspset+"');");

	}

	private void readdttxtcss(){
		c_tmp_isyouedit_flag=true;
		String tmp_sub_txt_enspset="";
		if (c_tmp_spset_txt_zindex>-100){
			tmp_sub_txt_enspset+="zindex:"+c_tmp_spset_txt_zindex+";";
		}
		mWebmainView.loadUrl("javascript:updatetxthtml('"+cur_hl_itemid+"','"+tmp_sub_txt_enspset+"');");
	}

	private void readdttxtshow(){
		chkwebtext(null,txt_photoptview_edit.getText().toString(),1);
	}

	/**
	 * Pushes the edited text and pending style settings to the selected element in the page, or
	 * adds a new element when c_tmp_cur_isaddtxt is set. An infag of 0 also switches the panels
	 * back and hides the keyboard, or shows a prompt when the text is empty. Any other infag
	 * updates silently.
	 */
	private void chkwebtext(View v,String text,int infag) {
		if (text.length()>0){
			int i_tmp_isupdifflag=0;
			// The element is rewritten only when the text or at least one style setting has
			// changed. Empty text skips everything.
			if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(text) ||
					c_tmp_spset_font_size.length()>0 ||
					c_tmp_spset_font_wz>0 ||
					c_tmp_spset_font_color.length()>0 ||
					cur_hl_txt_fontkey.length()>0 ||
					cur_hl_txt_lineH.length()>0 ||
					cur_hl_txt_jj.length()>0 ||
					cur_hl_txt_jc.length()>0 ||
					cur_hl_txt_xhx.length()>0 ||
					cur_hl_txt_xt.length()>0  ||
					cur_hl_txt_zg.length()>0){
				i_tmp_isupdifflag=1;
			}
			if (i_tmp_isupdifflag==1){
				// The font CSS is loaded only for keys longer than one character.
				if (cur_hl_txt_fontkey.length()>1){
					mWebmainView.loadUrl("javascript:updateFontCss('"+cur_hl_txt_fonts+"','"+c_tmp_img_locstr+cur_hl_txt_fontkey+"');");
				}
				String ks="";
				String js="";
				String tmp_style="";
				if (c_tmp_spset_font_size.length()>0){
					cur_hl_txt_size=c_tmp_spset_font_size+"px";
				}
				switch (c_tmp_spset_font_wz) {   
				default:
					break;
				case 1: 
					cur_hl_txt_align="left";
					break;
				case 2: 
					cur_hl_txt_align="center";
					break;
				case 3: 
					cur_hl_txt_align="right";
					break;
				}
				if (c_tmp_spset_font_color.length()>0){
					cur_hl_txt_color=c_tmp_spset_font_color;
				}

				if (c_tmp_spset_txt_lineH.length()>0){
					cur_hl_txt_lineH=c_tmp_spset_txt_lineH+"px";
				}
				if (c_tmp_spset_txt_jj.length()>0){
					cur_hl_txt_jj=c_tmp_spset_txt_jj+"px";
				}
				cur_hl_txt_jc=c_tmp_spset_txt_jc;
				cur_hl_txt_xhx=c_tmp_spset_txt_xhx;
				cur_hl_txt_xt=c_tmp_spset_txt_xt;
				cur_hl_txt_zg=c_tmp_spset_txt_zg;			
				// The text is spliced into a single-quoted JavaScript string and into HTML, so
				// quotes, angle brackets and % are swapped for full-width look-alikes. & is
				// escaped before spaces become &nbsp;, so the & of &nbsp; is not escaped a second
				// time.
				text=text.replace("'", "‘");
				text=text.replace("\"", "“");
				text=text.replace("<", "《");
				text=text.replace(">", "》");
				text=text.replace("%", "％");
				text=text.replace("&", "&amp;");
				text =text.replace(" ", "&nbsp;");
				text =text.replace("\n\n\n", "\n<br>\n");

				if (cur_hl_txt_align.length()>0 || //文字对齐
						cur_hl_txt_size.length()>0 || //字体大小
						cur_hl_txt_color.length()>0 || //字体颜色
						cur_hl_txt_fonts.length()>0 || //字体样式
						cur_hl_txt_lineH.length()>0 || //行间距
						cur_hl_txt_jj.length()>0 || //字间距
						cur_hl_txt_jc.length()>0 || //是否加粗
						cur_hl_txt_xhx.length()>0 || //是否下划线
						cur_hl_txt_xt.length()>0  || //是否斜体
						cur_hl_txt_zg.length()>0
						){
					// indexOf > 0 means a newline at position 0 alone does not trigger the
					// multi-line path. Each non-empty line becomes its own div inside a styled
					// outer div, and empty lines are dropped.
					if (text.indexOf("\n")>0){
						String[] wzgdhh=(text+"\n").split("\n");
						text="";
						if (cur_hl_txt_align.length()>0){
							tmp_style+="text-align:"+cur_hl_txt_align+";";
						}
						if (cur_hl_txt_fonts.length()>0){
							tmp_style+="font-family:"+cur_hl_txt_fonts+";";
						}					
						if (cur_hl_txt_lineH.length()>0){
							tmp_style+="line-height:"+cur_hl_txt_lineH+";"; //行距
						}
						if (cur_hl_txt_jj.length()>0){
							tmp_style+="letter-spacing:"+cur_hl_txt_jj+";"; //字间距
						}
						if(cur_hl_txt_size.length()>0){
							tmp_style+="font-size:"+cur_hl_txt_size+";";
						}
						if(cur_hl_txt_color.length()>0){
							tmp_style+="color:"+cur_hl_txt_color+";";
						}
						if(cur_hl_txt_bgcolor.length()>0){
							tmp_style+="background-color:"+cur_hl_txt_bgcolor+";";
						}
						if(cur_hl_txt_jc.length()>0){
							tmp_style+="font-weight:"+cur_hl_txt_jc+";";
						}
						if(cur_hl_txt_xhx.length()>0){
							tmp_style+="text-decoration:"+cur_hl_txt_xhx+";";
						}
						if(cur_hl_txt_xt.length()>0){
							tmp_style+="font-style:"+cur_hl_txt_xt+";";
						}
						if(cur_hl_txt_zg.length()>0){
							// A second text-decoration overrides the underline one when both are
							// set, because the later CSS declaration wins.
							tmp_style+="text-decoration:"+cur_hl_txt_zg+";";
						}
						ks="<div style=\""+(cur_hl_txt_zdhh.length()>0?tmp_style+"word-wrap:break-word;white-space: normal;word-break: break-all;":tmp_style)+"\">";
						js="</div>";
						for (int i = 0; i < wzgdhh.length; i++) {
							if (wzgdhh[i].length()>0){
								text+="<div>"+wzgdhh[i]+"</div>";
							}
						}
						text=ks+text+js;
					}else{
						// On a single line, alignment goes on an outer div and the other styles go
						// on an inner span. The closing tags are prepended in reverse order so the
						// nesting stays valid.
						if(cur_hl_txt_align.length()>0){
							ks="<div style=\"text-align:"+cur_hl_txt_align+";\">";
							js="</div>";
						}
						if (cur_hl_txt_fonts.length()>0){
							tmp_style+="font-family:"+cur_hl_txt_fonts+";";
						}
						if(cur_hl_txt_size.length()>0){
							tmp_style+="font-size:"+cur_hl_txt_size+";";
						}
						if(cur_hl_txt_color.length()>0){
							tmp_style+="color:"+cur_hl_txt_color+";";
						}
						if(cur_hl_txt_bgcolor.length()>0){
							tmp_style+="background-color:"+cur_hl_txt_bgcolor+";";
						}
						if(cur_hl_txt_jc.length()>0){
							tmp_style+="font-weight:"+cur_hl_txt_jc+";";
						}
						if(cur_hl_txt_xhx.length()>0){
							tmp_style+="text-decoration:"+cur_hl_txt_xhx+";";
						}
						if(cur_hl_txt_xt.length()>0){
							tmp_style+="font-style:"+cur_hl_txt_xt+";";
						}
						if(cur_hl_txt_zg.length()>0){
							tmp_style+="text-decoration:"+cur_hl_txt_zg+";";
						}
						if (cur_hl_txt_zdhh.length()>0){
							tmp_style+="word-wrap:break-word;white-space: normal;word-break: break-all;";
						}
						if (cur_hl_txt_lineH.length()>0){
							tmp_style+="line-height:"+cur_hl_txt_lineH+";"; //行距
						}
						if (cur_hl_txt_jj.length()>0){
							tmp_style+="letter-spacing:"+cur_hl_txt_jj+";"; //字间距
						}

						if (tmp_style.length()>0){
							ks+="<span style=\""+tmp_style+"\">";
							js="</span>"+js;
						}			
						text=ks+text+js;		
					}
				}

				if (c_tmp_cur_isaddtxt){
					// The new element id comes from the clock, and the flag is cleared so the next
					// call updates the element instead of adding another.
					cur_hl_itemid="az"+System.currentTimeMillis();					
					mWebmainView.loadUrl("javascript:AddElements(1,'"+cur_hl_itemid+"','"+text+"','',150,40);");
					c_tmp_cur_isaddtxt=false;
				}else{
					mWebmainView.loadUrl("javascript:updatedivhtml('"+cur_hl_itemid+"','"+text+"')");
				}
			}

			if (infag==0){
				flay_photoptview_edit.setVisibility(View.GONE);
				rlay_photoptview_txtset.setVisibility(View.VISIBLE);
				lay_photoptview_fontset.setVisibility(View.VISIBLE);
				lay_photoptview_selfont.setVisibility(View.GONE);
				rlay_photoptview_imgset.setVisibility(View.GONE);
				if (v!=null && tmp_cur_imm.isActive()){
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
			c_tmp_isyouedit_flag=true;
		}else{
			if (infag==0){
				((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,
						getResources().getString(R.string.hint_title),
						getResources().getString(R.string.zppt_inputtxt));
			}
		}
	}

	private void onFontslist(){
		listV_photoptview_font=(ListView) findViewById(R.id.listV_photoptview_font);
		adapter_fonts = new FontsAdapter(PhotoPTView.this,listV_photoptview_font);
		listV_photoptview_font.setAdapter(adapter_fonts);
		// The font list and its label are hidden when the font data cannot be loaded.
		if (!webfontsdatatoxml()) {
			listV_photoptview_font.setVisibility(View.GONE);
			txt_photoptview_font_font.setVisibility(View.GONE);
		}
	}

}

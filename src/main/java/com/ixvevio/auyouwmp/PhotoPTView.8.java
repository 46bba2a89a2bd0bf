package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PhotoPTView extends Activity {
	private WebView mWebmainView 				= null;
	private int c_afferent_fs					= 0;
	private int c_afferent_num					= 2;						//传递过来需要显示的图片数量
	private int c_afferent_width				= 0;						//当前绘图的宽度
	private int c_afferent_height				= 0;						//当前绘图的长度
	private String c_afferent_linkid			= "";						//当前绘图的图片经过处理后的ID
	private String c_afferent_hlid				= "";						//当前绘图的模板ID
	private String c_afferent_type				= "";						//当前绘图的模板类型
	private String c_afferent_sort				= "";						//当前绘图的模板类型
	private String c_afferent_xl				= "";						//当前绘图的模板类型,许留-需要拆分后才是
	private String c_afferent_title				= "";						//当前绘图的模板图片附带标题
	private String c_afferent_pic				= "";						//当前绘图的模板图片
	private String c_afferent_locpic			= "";						//当前绘图的模板图片
	private String c_afferent_price				= "0";
	private String c_afferent_lochbid			= "";
	private int i_tmp_iscp						= 0;						//裁剪
	private String c_cur_ptmb_falg				= "0";
	private String c_cur_ptmb_type				= "0";
	private String c_cur_ptmb_width				= "351";
	private String c_cur_ptmb_height			= "351";
	private String c_cur_ptmb_pic				= "";
	private int c_tmp_ptmb_position				= -1;
	private String c_tmp_save_list				= "";
	private TPPTAdapter ptadapter;
	String tmp_web_bg_x							= "http://img.bgserver.example/webimg/mbbg/mpbg_x";
	String tmp_web_bg_b							= "http://img.bgserver.example/webimg/mbbg/mpbg_";
	List<String> m_loc_list_bgpic				= new ArrayList<String>();
	private boolean c_tmp_isyouedit_flag 		= false;					//是否需要弹出对话框提示用户选择了要切换其他模版，但是当前模版没有保存，需要保存
	
	/*****************************************
	 * 背景图片列表的适配器。
	 *****************************************/
	public class GVbgpicAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> mPaths;
		ViewHolder list_bgholder = null;
		//构造方法
		public GVbgpicAdapter(Context context, List<String> paths) {
			// The application context is kept so the adapter does not hold on to the activity.
			mContext = context.getApplicationContext();
			mPaths = paths;
		}
		//获取图片的个数
		public int getCount() {
			return mPaths.size();
		}
		//获取图片路径
		public Object getItem(int position) {
			// Positions past the end return null instead of throwing. Negative positions are not
			// checked.
			if (position >= getCount()){ return null; }
			return mPaths.get(position);
		}
		//获取图片的ID
		public long getItemId(int position) {
			return position;
		}
		//获取图片的View
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_bgholder = null;
			if (convertView == null) {
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview, null);
				list_bgholder.vh_bgimg 		= (ImageView)convertView.findViewById(R.id.img_photocllistview);
				list_bgholder.vh_btntxt 	= (TextView)convertView.findViewById(R.id.txt_photocllistview);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams (list_bgholder.vh_bgimg.getLayoutParams());					
				lp.width = getResources().getDimensionPixelSize(R.dimen.photo_thum_56);
				lp.height = getResources().getDimensionPixelSize(R.dimen.photo_thum_56);
				list_bgholder.vh_bgimg.setLayoutParams(lp);
				convertView.setTag(list_bgholder);
			} else {
				list_bgholder = (ViewHolder)convertView.getTag();
			}
			list_bgholder.vh_btntxt.setVisibility(View.GONE);	
			// Entries with an empty path get no image and no click listener. A recycled view may
			// still show the previous row's image and handler.
			if(mPaths.get(position).length() > 0) {
				// Positions 0 to 14 are fixed slots: an add button, a "no background" option, then
				// thirteen colour swatches. From 15 on, the entries are picture URLs. The click
				// switch below uses the same numbering, so the two lists must stay in step.
				switch(position) {	
				    case 0:	list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon);		break;
					case 1:	list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);				break;
					case 2:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);				break;
					case 3:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);				break;	
					case 4:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);			break;
					case 5:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);			break;
					case 6:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);				break;
					case 7:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);			break;
					case 8:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);			break;
					case 9:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);			break;
					case 10:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);				break;	
					case 11:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);			break;						
					case 12:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);				break;						
					case 13:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);			break;						
					case 14:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);			break;					
					default:
						// Web pictures are loaded as 60x60 thumbnails, with the loading drawable
						// shown meanwhile.
						ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg, mPaths.get(position), R.drawable.loading, 60, 60, 0, 1);
						break;
				}	
				list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						switch(position) {							
							case 0:																										//上传背景图片
								MMAlert.showAlert(PhotoPTView.this, "更换背景", getResources().getStringArray(R.array.select_photo_item_xc), null, new MMAlert.OnAlertSelectId() {	
									@Override
									public void onClick(int whichButton) {
										switch (whichButton) {	
										    case 0:						
										    	// Request code 1008 and 1009 tell the two picker
										    	// choices apart when the result comes back. Both
										    	// pick a single image with no camera and no preview.
										    	ImageSelector.builder()
										    	.useCamera(false) 		// set whether use camera
										    	.setSingle(true)		// set whether single select mode or multi select mode.default single mode
										    	.canPreview(false)		// whether open preview
										    	.start(PhotoPTView.this, 1008);	
											    break;
										    case 1:										
										    	ImageSelector.builder()
										    	.useCamera(false) 		// set whether use camera
										    	.setSingle(true)		// set whether single select mode or multi select mode.default single mode
										    	.canPreview(false)		// whether open preview
										    	.start(PhotoPTView.this, 1009);
											    break;							   
										}
									}	
								});
								break;
							// changeBG takes a mode as its first argument: 0 clears the
							// background, 1 sets a colour, 2 sets a picture URL. The current
							// template type is passed along each time.
							case 1:	mWebmainView.loadUrl("javascript:changeBG("+"0,'','"+c_cur_ptmb_type+"');");	break;
							case 2:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#2ba245','"+c_cur_ptmb_type+"');");	break;												
							case 3:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#d9d6d8','"+c_cur_ptmb_type+"');");	break;						
							case 4:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#12ada9','"+c_cur_ptmb_type+"');");	break;						
							case 5:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#000000','"+c_cur_ptmb_type+"');");	break;						
							case 6:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#0000ff','"+c_cur_ptmb_type+"');");	break;
							case 7:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#a67d3d','"+c_cur_ptmb_type+"');");	break;
							case 8:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#00ff00','"+c_cur_ptmb_type+"');");	break;
							case 9:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#ff7a00','"+c_cur_ptmb_type+"');");	break;						
							case 10:mWebmainView.loadUrl("javascript:changeBG("+"1,'#ff6ec7','"+c_cur_ptmb_type+"');");	break;
							case 11:mWebmainView.loadUrl("javascript:changeBG("+"1,'#ff00ff','"+c_cur_ptmb_type+"');");	break;						
							case 12:mWebmainView.loadUrl("javascript:changeBG("+"1,'#ff0000','"+c_cur_ptmb_type+"');");	break;						
							case 13:mWebmainView.loadUrl("javascript:changeBG("+"1,'#ffffff','"+c_cur_ptmb_type+"');");	break;						
							case 14:mWebmainView.loadUrl("javascript:changeBG("+"1,'#ffff00','"+c_cur_ptmb_type+"');");	break;												
							default: 
								// The click reads from m_loc_list_bgpic, not from mPaths, so the
								// two lists must share indices. The URL prefix is switched from
								// the "mpbg_x" form to the "mpbg_" form.
								String loc_path = m_loc_list_bgpic.get(position).replace(tmp_web_bg_x, tmp_web_bg_b);
								mWebmainView.loadUrl("javascript:changeBG("+"2,'"+loc_path+"','"+c_cur_ptmb_type+"');");								
								break;
						}
					}
				});
			}	
			return convertView;
		}
		public final class ViewHolder {
			public ImageView vh_bgimg;
			public TextView vh_btntxt;	
		}
	}	
	
	/*****************************************
	 * 模板列表的适配器。
	 *****************************************/
	public class TPPTAdapter extends BaseAdapter {
		//载入List XML布局文件的容器
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;
		ViewHolder_mb list_mbholder 				= null;
		private Vector<ListViewModel> mModels_mb 	= new Vector<ListViewModel>();
		//构造方法
		public TPPTAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			this.mContext_mb = context;
		}
		public void addTPPTMBListView(int list_model_sort, String list_model_yyjf,String list_model_id, String list_model_hlid, String list_model_lb, String list_model_title, String list_model_count, String list_model_pic, String list_model_pic2, String list_model_isfs, String list_model_istj, String list_model_sdate, String list_model_edate, String list_model_http, String list_model_price, String list_model_pic4, String list_model_pic5, String list_model_pic6,String list_model_pic7) {
			ListViewModel inviteModel_mb = new ListViewModel();
			inviteModel_mb.list_model_sort 		= list_model_sort;
			inviteModel_mb.list_model_yyjf		= list_model_yyjf;
			inviteModel_mb.list_model_id 		= list_model_id;
			inviteModel_mb.list_model_hlid 		= list_model_hlid;
			inviteModel_mb.list_model_lb 		= list_model_lb;
			inviteModel_mb.list_model_title 	= list_model_title;
			inviteModel_mb.list_model_count		= list_model_count;
			inviteModel_mb.list_model_pic 		= list_model_pic;
			inviteModel_mb.list_model_pic2 		= list_model_pic2;
			inviteModel_mb.list_model_isfs		= list_model_isfs;
			inviteModel_mb.list_model_istj 		= list_model_istj;
			inviteModel_mb.list_model_sdate 	= list_model_sdate;
			inviteModel_mb.list_model_edate 	= list_model_edate;
			inviteModel_mb.list_model_http 		= list_model_http;
			inviteModel_mb.list_model_price 	= list_model_price;			
			inviteModel_mb.list_model_pic4 		= list_model_pic4;	
			inviteModel_mb.list_model_pic5 		= list_model_pic5;	
			inviteModel_mb.list_model_pic6 		= list_model_pic6;	
			inviteModel_mb.list_model_pic7 		= list_model_pic7;	
			mModels_mb.add(inviteModel_mb);	
		}
		public void clean() {
			mModels_mb.clear();			
		}		
		/**
		 * Removes the item by index and shifts the later items down. Any stored selection position
		 * is not adjusted.
		 */
		public void clear(int position) {
			mModels_mb.remove(position);			
		}		
		/**
		 * Replaces only the large-preview picture (pic2) of one row. The next bind reloads it,
		 * because the tag no longer matches.
		 */
		public void updatefmpic(int position,String newctype) {
			mModels_mb.get(position).list_model_pic2 = newctype;			
		}
		//获取ListView的个数
		public int getCount() {
			return mModels_mb.size();
		}
		//获取ListView中的值
		public Object getItem(int position) {
			if (position >= getCount()){ return null; }
			return mModels_mb.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		 
		//切换到选中的模板
		public void readqiehuanmb(String yyjf,String falg,String type,String linkid,String hlid,String afftype,String sort,String xl,String title,String width,String height,String pic,String pic2,String price,String istj,String num) {
			c_cur_ptmb_falg				= falg;
			c_cur_ptmb_type				= type;
			c_cur_ptmb_width			= width;
			c_cur_ptmb_height			= height;
			c_cur_ptmb_pic				= pic;
			c_afferent_title			= title;
			c_afferent_pic				= pic;
			c_afferent_locpic			= pic2;
	    	// width and height come in as decimal strings, so they are parsed as double and
	    	// truncated, e.g. "351.7" becomes 351. A non-numeric string throws
	    	// NumberFormatException.
	    	c_afferent_width			= Double.valueOf(width).intValue();
	    	c_afferent_height			= Double.valueOf(height).intValue();
			c_afferent_linkid			= linkid;
			c_afferent_hlid				= hlid;
			c_afferent_type				= afftype;
			c_afferent_sort				= sort;
			c_afferent_xl				= xl;
			c_afferent_price			= price;	
			// num must be a plain integer string. A value like "2.0" throws here, after the fields
			// above have already been overwritten.
			c_afferent_num				= Integer.valueOf(num);
			// A template with istj "1" always gets flag "0", whatever isfs was passed in as falg.
			if(istj.equalsIgnoreCase("1")) { c_cur_ptmb_falg = "0"; }
	    	// Templates taller than 486 turn on cropping (i_tmp_iscp = 1). Height 486 or less
	    	// turns it off.
	    	if(c_afferent_height > 486) {
	    		i_tmp_iscp				= 1;
	    	}else {
	    		i_tmp_iscp				= 0;
	    	}
			int tmpbgno 				= c_tmp_save_list.length();
			String qh_yyjf				= "";
			if(tmpbgno > 0) {
				// c_tmp_save_list is read as ";"-separated entries ending in "_<linkid>", e.g.
				// "a1_7;b2_9;" for linkid 9 gives index 5. A match at index 0 fails the "> 0"
				// test, so the first entry is never picked up here.
				tmpbgno 				= c_tmp_save_list.indexOf("_" +linkid + ";" );
				if(tmpbgno > 0) {
					String tmp_yyjf		= c_tmp_save_list.substring(0,tmpbgno);		
					// The text between the previous ";" and "_<linkid>" becomes the id. With
					// "a1_7;b2_9;" and linkid 9 the prefix is "a1_7;b2", the last ";" is at 4, and
					// the id is "b2". With no earlier ";" the whole prefix is used.
					tmpbgno				= tmp_yyjf.lastIndexOf(";");
					if(tmpbgno > 0) { 
						tmp_yyjf		= tmp_yyjf.substring(tmpbgno+1); 
					}					
					// The saved id is kept only when readlochbinfo accepts it for this linkid.
					// Otherwise qh_yyjf stays empty and the template loads fresh through mode 2.
					if(readlochbinfo(tmp_yyjf,linkid)) { c_afferent_lochbid		= tmp_yyjf; qh_yyjf = tmp_yyjf; }
				}	
			}
			// Mode 1 reopens a saved local layout by its id. Mode 2 loads the template with no
			// saved id.
			if(qh_yyjf.length() > 0) {
				setweblay(1,qh_yyjf,linkid,Float.valueOf(width),Float.valueOf(height));
			}else {
				setweblay(2,"",linkid,Float.valueOf(width),Float.valueOf(height));
			}
		}		
		//根据个数定义图片的View
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_mbholder = null;
			final ListViewModel inviteModelView_mb = mModels_mb.get(position);
			switch(inviteModelView_mb.list_model_sort) {							
				case 1:
					// A sort-1 row with an empty id returns convertView unchanged, which may be
					// null. Rows whose sort is not 1 also fall through and return the incoming
					// view unbound.
					if(inviteModelView_mb.list_model_id.length() == 0) { return convertView; }
					if (convertView == null) {
						list_mbholder = new ViewHolder_mb();
						convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);		
						list_mbholder.vh_pic 			= (ImageView)convertView.findViewById(R.id.img_listmainviewpt_pic);
						list_mbholder.vh_bigpic 		= (ImageView)convertView.findViewById(R.id.img_listmainviewpt_bigpic);
						list_mbholder.vh_name 			= (TextView)convertView.findViewById(R.id.txt_listmainviewpt_name);	
						list_mbholder.vh_ftstb 			= (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
						list_mbholder.vh_tstb 			= (ImageView)convertView.findViewById(R.id.img_listmainviewpt_tstb);
						list_mbholder.vh_selok 			= (ImageView)convertView.findViewById(R.id.img_listmainviewpt_ok);
						convertView.setTag(list_mbholder);
					} else {
						list_mbholder = (ViewHolder_mb)convertView.getTag();
					}
					list_mbholder.vh_name.setVisibility(View.GONE);
					// Once a saved layout is active, the badge follows istj and uses the yz_ok
					// icon. Otherwise it follows isfs and keeps whatever icon it had.
					if(c_afferent_lochbid.length() >0) {
						if(inviteModelView_mb.list_model_istj.equalsIgnoreCase("1")) {		
							list_mbholder.vh_tstb.setImageResource(R.drawable.yz_ok);
							list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);
						}else {
							list_mbholder.vh_ftstb.setVisibility(View.GONE);
						}
					}else {
						if(inviteModelView_mb.list_model_isfs.equalsIgnoreCase("1")) {					
							list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);	
						}else {
							list_mbholder.vh_ftstb.setVisibility(View.GONE);
						}
					}
					// Modes 2, 3 and 4 show the large preview. Every other mode shows the small
					// thumbnail. The other view is hidden, because recycled rows keep their
					// earlier visibility.
					if(c_afferent_fs == 2||c_afferent_fs == 3||c_afferent_fs == 4) {
						if(inviteModelView_mb.list_model_pic2.length() > 0){
							// The view tag holds the URL already shown in this recycled view. The
							// image is reloaded only when the URL changes, to avoid flicker and
							// repeated loads.
							if (!inviteModelView_mb.list_model_pic2.equals(list_mbholder.vh_bigpic.getTag())){
								ImageManager2.from(PhotoPTView.this).displayImage(list_mbholder.vh_bigpic, inviteModelView_mb.list_model_pic2, 0,0,0,0,0);
								list_mbholder.vh_bigpic.setTag(inviteModelView_mb.list_model_pic2);
							}
						}else {	
							if (!inviteModelView_mb.list_model_pic.equals(list_mbholder.vh_bigpic.getTag())){
								// Picture values of two characters or fewer are treated as having
								// no image and show the placeholder instead.
								if(inviteModelView_mb.list_model_pic.length() > 2){
									Glide.with(PhotoPTView.this).load(inviteModelView_mb.list_model_pic).into(list_mbholder.vh_bigpic);
								}else {
									list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1);
								}
								list_mbholder.vh_bigpic.setTag(inviteModelView_mb.list_model_pic);
							}
						}					
						list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
						list_mbholder.vh_pic.setVisibility(View.GONE);
					}else {				
						if(inviteModelView_mb.list_model_pic.length() > 2){
							Glide.with(PhotoPTView.this).load(inviteModelView_mb.list_model_pic).into(list_mbholder.vh_pic);
						}else {
							list_mbholder.vh_pic.setImageResource(R.drawable.thumb_tmp_1_1);
						}
						list_mbholder.vh_bigpic.setVisibility(View.GONE);
						list_mbholder.vh_pic.setVisibility(View.VISIBLE);
					}
					// In mode 4 the first bound row that matches becomes the preselected template,
					// and only while nothing is selected yet (-1). A saved-layout id match (yyjf)
					// is tried before a linkid/hlid match. Which row wins depends on the order
					// rows are bound.
					if(c_afferent_fs == 4 && c_tmp_ptmb_position == -1) {
						if(c_afferent_lochbid.length() > 0 && inviteModelView_mb.list_model_yyjf.equalsIgnoreCase(c_afferent_lochbid)) {
							c_tmp_ptmb_position			= position;
						}else if(c_afferent_linkid.length() > 0 && inviteModelView_mb.list_model_hlid.equalsIgnoreCase(c_afferent_linkid)) {
							c_tmp_ptmb_position			= position;
						}
					}						
					// Only the row at c_tmp_ptmb_position shows the check mark. A recycled view
					// must hide it again, so both branches are needed.
					if(c_tmp_ptmb_position == position){	 
						list_mbholder.vh_selok.setVisibility(View.VISIBLE);
					}else{
						list_mbholder.vh_selok.setVisibility(View.GONE);						
					}
					list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The thumbnail click switches at once. Unlike the large preview, it
							// never asks about unsaved edits.
							c_tmp_ptmb_position		= position;	
							readqiehuanmb(inviteModelView_mb.list_model_yyjf,inviteModelView_mb.list_model_isfs, inviteModelView_mb.list_model_lb,inviteModelView_mb.list_model_hlid,inviteModelView_mb.list_model_pic4,inviteModelView_mb.list_model_pic5,inviteModelView_mb.list_model_pic6,inviteModelView_mb.list_model_pic7,inviteModelView_mb.list_model_title,inviteModelView_mb.list_model_sdate,inviteModelView_mb.list_model_edate,inviteModelView_mb.list_model_pic, inviteModelView_mb.list_model_pic2, inviteModelView_mb.list_model_price,inviteModelView_mb.list_model_istj,inviteModelView_mb.list_model_count);
							// Redraws every row so the check mark moves to the new selection.
							ptadapter.notifyDataSetChanged();
						}
					});
					list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The selection index moves right away, even if the user then cancels
							// the dialog below. In that case the check mark can point at a
							// template that was never loaded.
							c_tmp_ptmb_position		= position;	
							// In mode 4 with unsaved edits, the switch waits for the user to
							// confirm. Cancel does nothing more.
							if(c_afferent_fs == 4 && c_tmp_isyouedit_flag) {
								//当前模版有未保存的修改，切换前先让用户确认
								new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title))
								.setMessage(getResources().getString(R.string.zppt_editqhhint))	
								.setPositiveButton(getResources().getString(R.string.queren_btn),		            		             																	
										new DialogInterface.OnClickListener() {			            			
											public void onClick(DialogInterface dialog, int which) {	
												readqiehuanmb(inviteModelView_mb.list_model_yyjf,inviteModelView_mb.list_model_isfs, inviteModelView_mb.list_model_lb,inviteModelView_mb.list_model_hlid,inviteModelView_mb.list_model_pic4,inviteModelView_mb.list_model_pic5,inviteModelView_mb.list_model_pic6,inviteModelView_mb.list_model_pic7,inviteModelView_mb.list_model_title,inviteModelView_mb.list_model_sdate,inviteModelView_mb.list_model_edate,inviteModelView_mb.list_model_pic, inviteModelView_mb.list_model_pic2, inviteModelView_mb.list_model_price,inviteModelView_mb.list_model_istj,inviteModelView_mb.list_model_count);
												ptadapter.notifyDataSetChanged();
							            	}			  	
										})
								.setNegativeButton(getResources().getString(R.string.quxiao_btn),
										new DialogInterface.OnClickListener() {
							                public void onClick(DialogInterface dialog, int sumthing) {
							                }
										}).show();		
							}else {
								readqiehuanmb(inviteModelView_mb.list_model_yyjf,inviteModelView_mb.list_model_isfs, inviteModelView_mb.list_model_lb,inviteModelView_mb.list_model_hlid,inviteModelView_mb.list_model_pic4,inviteModelView_mb.list_model_pic5,inviteModelView_mb.list_model_pic6,inviteModelView_mb.list_model_pic7,inviteModelView_mb.list_model_title,inviteModelView_mb.list_model_sdate,inviteModelView_mb.list_model_edate,inviteModelView_mb.list_model_pic, inviteModelView_mb.list_model_pic2, inviteModelView_mb.list_model_price,inviteModelView_mb.list_model_istj,inviteModelView_mb.list_model_count);
								ptadapter.notifyDataSetChanged();
							}
						}
					});
					list_mbholder.vh_ftstb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((pubapplication) PhotoPTView.this.getApplication()).showpubToast(getResources().getString(R.string.zppt_mbhysave));
						}
					});
				    break;
			}	
			return convertView;
		}
		public final class ViewHolder_mb {
			public ImageView vh_pic;
			public ImageView vh_bigpic;
			public TextView vh_name;	
			public FrameLayout vh_ftstb;
			public ImageView vh_tstb;		
			public ImageView vh_selok;
		}
		
	}
	
}

package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.auyouwmp.tools.MMAlert;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPTView extends Activity { 
	private WebView mWebmainView = null;
    private Uri c_tmp_save_nameuri;
	//传入参数
  	//类型
  	private int c_afferent_fs = 0;
  	//显示数量
  	private int c_afferent_num = 2;
  	//原有数量
  	private int c_afferent_oldnum = 0;
  	//传入的宽
  	private int c_afferent_width = 0;
  	//传入的高
  	private int c_afferent_height = 0;
  	//传入关联编号
  	private String c_afferent_linkid = "";
  	//传入活动ID
  	private String c_afferent_hlid = "";
  	//传入大分类
  	private String c_afferent_sort = "";
  	//传入小分类
  	private String c_afferent_xl = "";
  	//图片结果
  	private String c_afferent_piclist = "";
  	//标题
  	private String c_afferent_title = "";
  	//图片
  	private String c_afferent_pic = "";
  	//本地图片
  	private String c_afferent_locpic = "";
  	//本地编号
  	private String c_afferent_lochbid = "";
  	//本地海报内容
  	private String c_afferent_locbody = "";
  	//本地标记
  	private boolean c_is_lochb = false;
  	private String c_afferent_price = "0";
  	private String c_afferent_zfprice = "0";
  	private String c_afferent_flag = "0";
  	//屏幕宽高
  	private int c_screen_w = 480;
  	private int c_screen_h = 800;
  	//是否长图(1为长图)
  	private int i_tmp_iscp = 0;
  	//缩放比例
  	private float i_tmp_pic_bl = 1;
  	//列表海报图片宽度
  	private int i_tmp_pic_w = 65;
  	//本地海报列表
  	GridView mGridview_ptmb;
  	//背景列表
  	GridView mGridview_ptys;
    private TPPTAdapter ptadapter;
    //提示文本
    TextView txt_photoptview_hint;
    ImageView img_photoptview_downarrow;
    Button btn_photoptview_thpic;
    DisplayMetrics c_pub_dm;
    private String c_cur_ptmb_falg = "0";//是否编辑模板
    private String c_tmp_save_pathname = "";//保存的图片路径
    //本地编号_页面编号列表
    private String c_tmp_save_list = "";
    //网络海报设计背景
    String tmp_web_bg_x ="http://img.bgpics.example/webimg/mbbg/mpbg_x";
    //背景列表
    List<String> m_loc_list_bgpic = new ArrayList<String>();
    //二维码设置
    private String c_cur_zd_ewmid = "";
    private String c_cur_zd_ewmpic = "";
    private String c_cur_zd_ewmtxt = "";
    private int c_cur_zd_ewmcss = 1;//样式
    private int c_cur_zd_ewmwz = 4;//位置
    private int c_cur_zd_ewmth = 1;//是否透明
    //当前编辑项编号
    private String cur_hl_itemid = "";
    //本地图片地址前缀
    private String c_tmp_img_locstr = "http://androidimg_";
    //图片是否已保存
    private boolean c_tmp_ismodi_picflag = false;
    //是否编辑模式
    private boolean c_tmp_edit_flag = false;
    private boolean c_tmp_isyouedit_flag = false;

	//本地保存，返回本地编号
	private String savetolocdata(String linkpageid,String nlochbid,int yfprice,int num,String nrtext){
		String sresult = "";
		String slochbid = nlochbid;
		// An empty nlochbid means look the record up by page id in c_tmp_save_list; if it isn't
		// listed, slochbid becomes "" and a new row is inserted below.
		if(nlochbid.length() ==0){
			slochbid = this.c_afferent_lochbid;
			if (c_tmp_save_list.length() > 0
					&& c_tmp_save_list.indexOf("_" + linkpageid + ";") > 0) {
				// c_tmp_save_list holds "<localId>_<pageId>;" entries, so the text before
				// "_pageId;" ends with the matching local id; indexOf must be > 0, so a match at
				// position 0 is treated as no match.
				slochbid = c_tmp_save_list.substring(0, c_tmp_save_list.indexOf("_" + linkpageid + ";"));
				// Keeps only the part after the last ';', dropping earlier entries; when the match
				// is the first entry there is no ';' before it and the whole prefix is already the
				// id.
				if(slochbid.lastIndexOf(";")>0) slochbid = slochbid.substring(slochbid.lastIndexOf(";")+1);
			} else{
				slochbid = "";
			}	
		}
		
		SQLiteDatabase m_dbWrite = ((pubapplication) getApplication()).pub_mOpenHelper
				.getWritableDatabase();
		String components1 = ((pubapplication) getApplication())
				.GetNowDate(2);
		if(slochbid.length() > 0){
			String sqlq = "UPDATE wyx_hblist SET cLocPic='',cNum=?,cNRText=?,cModiDate=?";
			List<Object> sqlargs = new ArrayList<Object>();
			sqlargs.add(String.valueOf(num));
			sqlargs.add(nrtext);
			sqlargs.add(components1);
			// Only yfprice == 1 writes the paid price and sets cZFFlag to '1'; other values leave
			// the row's payment fields unchanged.
			if(yfprice == 1){
				sqlq = sqlq+",cYFJG=?,cZFFlag='1'";
				sqlargs.add(String.valueOf(this.c_afferent_zfprice));
			}
			sqlq = sqlq +" WHERE autoid = ?";
			sqlargs.add(slochbid);
			try {
				// Errors are swallowed, so sresult stays "" and callers must treat an empty result
				// as a failed save.
				m_dbWrite.execSQL(sqlq,sqlargs.toArray());
				sresult = slochbid;
			} catch (Exception e1) {
			}
		} else{
			String co_price="0";
			String co_pf="0";
			if(yfprice == 1){
				co_price = this.c_afferent_zfprice;
				co_pf="1";	
			}
			String isql = "insert into wyx_hblist (cUid,cType,cSort,cSortXL,cWXUnionID,cLinkID,cLinkPageID,cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,cNRText,cPrice,cYFJG,cZFFlag,cCreDate,cModiDate,cRemark) values("
					+"?,?,?,?,?,?,?,?,'',?,?,?,?,?,?,?,?,?,?,'');";
		    try {
		    	m_dbWrite.execSQL(isql,new Object[]{String.valueOf(((pubapplication) getApplication()).c_pub_cur_user),
		    			String.valueOf(c_afferent_fs),String.valueOf(c_afferent_sort),String.valueOf(c_afferent_xl),
		    			String.valueOf(((pubapplication) getApplication()).c_pub_cur_wxunionid),String.valueOf(c_afferent_hlid),
		    			String.valueOf(linkpageid),String.valueOf(c_afferent_pic),c_afferent_title,String.valueOf(num),
		    			String.valueOf(c_afferent_width),String.valueOf(c_afferent_height),nrtext,String.valueOf(c_afferent_price),
		    			co_price,co_pf,components1,components1});
		    	// The new autoid is found by page id, creation time and user, so two inserts for
		    	// the same page and user within one GetNowDate(2) value could both match; the
		    	// first row returned wins.
		    	Cursor c3 =  m_dbWrite.rawQuery("select autoid from wyx_hblist where cLinkPageID=? and cCreDate=? and  cUid=?",
		    			new String[]{String.valueOf(linkpageid),String.valueOf(components1),String.valueOf(((pubapplication) getApplication()).c_pub_cur_user)});
		    	if (c3.moveToNext()) {
					this.c_afferent_lochbid = c3.getString(0);
					// The entry is recorded under c_afferent_linkid, not the linkpageid argument,
					// so a later lookup by linkpageid only finds it when the two are equal.
					this.c_tmp_save_list = this.c_tmp_save_list + c_afferent_lochbid + "_"
							+ this.c_afferent_linkid + ";";
				}
				c3.close();
				// If the select finds no row, the previous c_afferent_lochbid is returned
				// unchanged.
				sresult = this.c_afferent_lochbid;
		    } catch (Exception e1) {
		    }
		}
		return sresult;
	}
	//改变本地海报的付费、本地图片、图片或标题
	private void savelochbedit(int type,String lochbid,String value1,String value2){
		SQLiteDatabase m_dbRead = ((pubapplication) getApplication()).pub_mOpenHelper
				.getWritableDatabase();
		String code_str = "UPDATE wyx_hblist set ";
		Object[] bindargs = new Object[0];
		if(type == 3){
			code_str ="UPDATE wyx_hblist set cZFFlag = ?,cYFJG = ? ";
			bindargs = new Object[]{value1,value2};
		}else if(type == 4){
			code_str ="UPDATE wyx_hblist set cLocPic = ? ";
			bindargs = new Object[]{value1};
		} else if(type == 5){
			code_str ="UPDATE wyx_hblist set cPic = ? ";
			bindargs = new Object[]{value1};
		} else if(type == 6){
			code_str ="UPDATE wyx_hblist set cTitle = ? ";
			bindargs = new Object[]{value1};
		}
		// The cUid condition limits the update to rows of the current user.
		code_str = code_str+"where autoid = ? and cUid = ? ";
		// Bind values come first and the autoid and user follow, matching the order of the
		// placeholders in code_str.
		Object[] whereargs = new Object[bindargs.length + 2];
		System.arraycopy(bindargs, 0, whereargs, 0, bindargs.length);
		whereargs[bindargs.length] = lochbid;
		whereargs[bindargs.length + 1] = String.valueOf(((pubapplication) getApplication()).c_pub_cur_user);
		try { 
			m_dbRead.execSQL(code_str,whereargs); 
		} catch (SQLException e) { 
		}
	}
	//根据本地编号读取相关信息
	private boolean readlochbinfo(String lochbid,String nrtext){
		boolean isres = false;
		try {
			String code_str = "SELECT cLocPic,cNRText,cPrice,cYFJG,cZFFlag FROM wyx_hblist where cUid=? and autoid=? limit 1";
			Cursor c = ((pubapplication) getApplication()).pub_mOpenHelper
					.getWritableDatabase().rawQuery(code_str, new String[]{String.valueOf(((pubapplication) getApplication()).c_pub_cur_user), lochbid});
			if (c.moveToFirst()) {
				do {
					this.c_afferent_locpic = c.getString(c.getColumnIndex("cLocPic"));
					this.c_afferent_locbody = c.getString(c.getColumnIndex("cNRText"));
					this.c_afferent_price = c.getString(c.getColumnIndex("cPrice"));
					this.c_afferent_flag = c.getString(c.getColumnIndex("cZFFlag"));
					// A paid poster turns template editing off.
					if(this.c_afferent_flag.equalsIgnoreCase("1")){
						//付费编辑关上模板
						this.c_cur_ptmb_falg = "0";
					}
					isres = true;
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
		}
		return isres;
	}
	//把本地所有的海报读出来
	private boolean readlobptlist() {
		boolean isres = false;
		try {
			String code_str = "SELECT autoid,cType,cSort,cSortXL,cLinkID,cLinkPageID,cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,"
					+ "cPrice,cYFJG,cZFFlag FROM wyx_hblist where cUid=? order by autoid desc";
			Cursor c = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase().rawQuery(code_str,
					new String[]{String.valueOf(((pubapplication) getApplication()).c_pub_cur_user)});
		    if (c.moveToFirst()) {
				// The grid is sized to the row count before filling, and this also replaces
				// ptadapter with a new one.
				setmodeGridView(c_pub_dm.density,c.getCount());
				ptadapter.clean();
				this.c_tmp_save_list = "";
				do {
			    	String id = c.getString(c.getColumnIndex("autoid"));//本地编号
			    	String linkid = c.getString(c.getColumnIndex("cLinkID"));
			    	String linkpageid = c.getString(c.getColumnIndex("cLinkPageID"));//页面编号
			    	String type = c.getString(c.getColumnIndex("cType"));//海报的类型
			    	String fl = c.getString(c.getColumnIndex("cSort"));//海报大分类
			    	String fl2 = c.getString(c.getColumnIndex("cSortXL"));//海报小分类
				    String pic = c.getString(c.getColumnIndex("cPic"));
				    String img_list = c.getString(c.getColumnIndex("cLocPic"));
				    String title = c.getString(c.getColumnIndex("cTitle"));
				    //数量
				    String num = c.getString(c.getColumnIndex("cNum"));
					String pic_w = c.getString(c.getColumnIndex("cPageWidth"));
					String pic_h = c.getString(c.getColumnIndex("cPageHeight"));
					String price = c.getString(c.getColumnIndex("cPrice"));
					String zfflag = c.getString(c.getColumnIndex("cZFFlag"));
					String yishou = "";
					// yishou is "0" when the price is "0" or c_cur_jf_iszzfw is "0", otherwise
					// "1".
					if(price.equalsIgnoreCase("0")||((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
							yishou = "0";
					} else{
							yishou = "1";
					}
					String pricetitle = price+"-"+title;
				    // An empty picture falls back to the application's default image.
				    if(pic.length() == 0) pic = ((pubapplication) getApplication()).c_pic_default_noimg;
					c_tmp_save_list = c_tmp_save_list + id + "_"+ linkpageid + ";";
					ptadapter.addTPPTMBListView(1,id,id,linkpageid,type,pricetitle,num,pic,img_list,yishou,zfflag,pic_w,pic_h,"",price,linkid,"",fl,fl2);		
					ptadapter.notifyDataSetChanged();
				}while (c.moveToNext());
				isres = true;
			}
		    c.close();
		} catch (Exception e) {
		}
		
		return isres;
	}
	
	private void showeditbtn(boolean is_close_edit){
		//切换编辑模式
		if(is_close_edit){
			c_tmp_edit_flag = false;
			mWebmainView.loadUrl("javascript:iseditmode(0);");
		} else {
			c_tmp_edit_flag = true;
			mWebmainView.loadUrl("javascript:iseditmode(1);");
		};
	}
	
	//设置本地海报列表
	private void setmodeGridView(float density,int wnum) {
		  // Width is wnum columns of (i_tmp_pic_w+2) dp widened by 1.4, so all columns fit in one
		  // scrolling row; e.g. 3 rows at density 2: 3*67*2*1.4 = 562 px.
		  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)((wnum*(i_tmp_pic_w+2)*density)*1.4),
					LinearLayout.LayoutParams.MATCH_PARENT);
		    mGridview_ptmb.setLayoutParams(params);
		    mGridview_ptmb.setColumnWidth((int)((i_tmp_pic_w)*density));
		    mGridview_ptmb.setHorizontalSpacing(5); 
		    mGridview_ptmb.setStretchMode(GridView.NO_STRETCH);
		    mGridview_ptmb.setNumColumns(wnum);//列数
		    ptadapter = new TPPTAdapter(this);
		    mGridview_ptmb.setAdapter(ptadapter);//设置数据
    	}
	private void setbgGridView(float density) {
		  int len = m_loc_list_bgpic.size();
		  // 64 dp per item (60 dp column plus spacing) keeps every background in one row.
		  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(len*64*density),
					LinearLayout.LayoutParams.MATCH_PARENT);
		    mGridview_ptys.setLayoutParams(params);
		    mGridview_ptys.setColumnWidth((int)(60*density));
		    mGridview_ptys.setHorizontalSpacing(1); 
		    mGridview_ptys.setStretchMode(GridView.NO_STRETCH);
		    mGridview_ptys.setNumColumns(len);
		    GVbgpicAdapter  adapter=new GVbgpicAdapter(this,m_loc_list_bgpic);
		    mGridview_ptys.setAdapter(adapter);//设置数据
	}
	//获取底色
	private List<String> getbgList(){
		this.m_loc_list_bgpic.add("0");
		this.m_loc_list_bgpic.add("1");
		this.m_loc_list_bgpic.add("2");
		this.m_loc_list_bgpic.add("3");
		this.m_loc_list_bgpic.add("4");
		this.m_loc_list_bgpic.add("5");
		this.m_loc_list_bgpic.add("6");
		this.m_loc_list_bgpic.add("7");
		this.m_loc_list_bgpic.add("8");
		this.m_loc_list_bgpic.add("9");
		this.m_loc_list_bgpic.add("10");
		this.m_loc_list_bgpic.add("11");
		this.m_loc_list_bgpic.add("12");
		this.m_loc_list_bgpic.add("13");
		this.m_loc_list_bgpic.add("14");
		for (int i = 1; i < 52; i++) {
			String he = "";
			// Pads to two digits so names run mpbg_x01 ... mpbg_x51.
			if(i<10) he ="0"+i;
			else he =""+i;
			this.m_loc_list_bgpic.add(this.tmp_web_bg_x+he+".jpg");
		}	
		return this.m_loc_list_bgpic;
	}
	
	//模板网页布局（fs,tag,嵌入的内容，嵌入内容的宽，高）
  	private void setweblay(int fs,String tag,String urlstr,Float w,Float h) {
  		float bl;//比率
  		float bi_w;
  		float bi_h;
  		int pic_w2,pic_h2;
  		float pic_w3,pic_h3;
		bi_w = Float.valueOf(c_screen_w)/w;
		bi_h = Float.valueOf(c_screen_h)/h;
	    // The smaller of the two ratios fits the whole page on screen; e.g. screen 480x800 with a
	    // 640x1136 page gives min(0.75, 0.704) = 0.704.
	    if(bi_h<bi_w) bl = bi_h; else bl = bi_w; 
  		i_tmp_pic_bl = bl;
	    pic_w2 = (int)(w*(Float.valueOf(bl)));
	    pic_h2 = (int)(h*(Float.valueOf(bl)));
	    // Sizes passed to the page script are in scaled pixels, not device pixels.
	    pic_w3 = Float.valueOf(pic_w2)/Float.valueOf(c_pub_dm.scaledDensity);
  		pic_h3 = Float.valueOf(pic_h2)/Float.valueOf(c_pub_dm.scaledDensity);
	    // Long images are fitted as if 486 high, so the view shows only the top part and is
	    // scrolled; pic_w3 and pic_h3 keep the full-height values.
	    if(i_tmp_iscp==1){
	    	//长图按486的高度计算
  			bi_w = Float.valueOf(c_screen_w)/w;
  			bi_h = Float.valueOf(c_screen_h)/486.0F;
	  	    if(bi_h<bi_w) bi_w = bi_h; 
	  	    pic_w2 = (int)(w*(Float.valueOf(bi_w)));
		    pic_h2 = (int)(Float.valueOf(bi_w)*486.0F);
  		}
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pic_w2,pic_h2);
	    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    params.addRule(RelativeLayout.CENTER_VERTICAL);
        mWebmainView.setLayoutParams(params);
    	if(c_afferent_fs != 4){
            txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts)+"当前↑宽:"+pic_w2+"×高:"+pic_h2);
    	};
        
    	if(fs == 1){
	    	if(c_afferent_lochbid.length()>0){
	    		// Values are put inside single quotes in the script; a quote in the body text or
	    		// list would break the call.
	    		mWebmainView.loadUrl("javascript:loadLocBody"
	  					+ "('" + this.c_afferent_locbody + "','" + c_afferent_lochbid + "'," + pic_w3 + "," + pic_h3 + ","+c_afferent_fs+");");
	    	} else{
		    	mWebmainView.loadUrl("javascript:loadImg"
		  					+ "('" + this.c_afferent_piclist + "','" + c_tmp_img_locstr + "'," + pic_w3 + "," + pic_h3
		  					+ ","+c_afferent_fs+");");      		
	    		if(c_afferent_fs==4 && !c_is_lochb){
	    			setfxewm();
	    		}
	    	}
    	} else{
            mWebmainView.loadUrl("javascript:changeMB"
    	        	  					+ "('" + urlstr + "'," + w + "," + h + ","+pic_w3+"," + pic_h3 +");");
	  		
    		// Changing template leaves edit mode on the page when it was on.
    		if(c_afferent_fs==4 && c_tmp_edit_flag) showeditbtn(false);
		  	if(c_afferent_fs==4 && !c_is_lochb){
        		setfxewm();
    		}
    	};
    	if(i_tmp_iscp==1){
    		img_photoptview_downarrow.setVisibility(View.VISIBLE);
    		((pubapplication) getApplication()).startFlick(img_photoptview_downarrow,300);
    		// The down arrow blinks for 3 seconds to hint that the long image scrolls.
    		new Handler().postDelayed(new Runnable() {
    	            public void run() {
    	            	img_photoptview_downarrow.setVisibility(View.GONE);
    		            ((pubapplication) getApplication()).stopFlick(img_photoptview_downarrow);
    	            } }, 3000);	
    	} else {
    		img_photoptview_downarrow.setVisibility(View.GONE);
            ((pubapplication) getApplication()).stopFlick(img_photoptview_downarrow);	
    	};
    	// The replace-picture button shows only for a new poster whose required count isn't met
    	// and when not editing.
    	if(c_afferent_num>0&&c_afferent_lochbid.length()==0){
    	if((c_afferent_oldnum>=c_afferent_num&&c_afferent_piclist.length()!=0)||c_tmp_edit_flag){
    		btn_photoptview_thpic.setVisibility(View.GONE);
    	} else{
    		btn_photoptview_thpic.setVisibility(View.VISIBLE);
    	}
    	} else{btn_photoptview_thpic.setVisibility(View.GONE);};
	}
  	//设置二维码
  	private void setfxewm(){
  		// A QR id is created once per activity and reused on later template changes.
  		if(c_cur_zd_ewmid.length()==0){
  			this.cur_hl_itemid ="az"+System.currentTimeMillis();
  			this.c_cur_zd_ewmid = this.cur_hl_itemid ;
		};
  		
  		String ewmid = this.cur_hl_itemid;
	  	int pos = this.c_cur_zd_ewmwz;
	  	int style = this.c_cur_zd_ewmcss;
	  	int ifgif = this.c_cur_zd_ewmth;
	  	String url = "";
	  	
	  	String ewmtxt = this.c_cur_zd_ewmtxt;
    	
		// Adds the local image prefix unless the picture is empty or already carries it.
		if(this.c_cur_zd_ewmpic.length()>0&&
				this.c_cur_zd_ewmpic.indexOf(this.c_tmp_img_locstr)<0){			
			url =this.c_tmp_img_locstr+this.c_cur_zd_ewmpic;
		} else {
			url = this.c_cur_zd_ewmpic;
		}
		   mWebmainView.loadUrl("javascript:Addqrcode"
   					+ "("+pos+",'"+ewmid+"',"+style+","+ifgif+",'"+url+"','"+ewmtxt+"');");	
  	}
  	
	private void jumpsaveorshare(){
		MMAlert.showAlert(this, getString(R.string.send_share),
				getResources().getStringArray(R.array.select_savesel_item),
				null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
			 	//0保存，1分享
				if(whichButton ==0){
					// The loading overlay is shown around the synchronous capture and save.
					closeloadshowpar(true);
                    c_tmp_isyouedit_flag = false;
					webhbjtdraw(0);
		            closeloadshowpar(false);
				} else if(whichButton ==1){
					
					// Sharing reuses the file already saved when it still exists, otherwise
					// captures a new one first.
					if(c_tmp_save_pathname.length()>0 && new File(c_tmp_save_pathname).exists()){
                        // 设置分享内容
                        readsharepub();
                    } else{
                        closeloadshowpar(true);
                        c_tmp_isyouedit_flag = false;
                        webhbjtdraw(1);
                        closeloadshowpar(false);
                        
                        // 设置分享内容
                        readsharepub();
                    }
				}			
				
				}});
	}

	//核心保存图片
	private void webhbjtdraw(int fs){ 
		Bitmap bt;
		String hank = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_fail);
		String autohnk = hank+"。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		c_tmp_ismodi_picflag = false;
		
		// Long images need a full-page capture; the drawing cache only holds the visible area.
		if(i_tmp_iscp == 1){
			bt = weblonghbjt(mWebmainView);
		} else{
			mWebmainView.setDrawingCacheEnabled(true);
			bt = mWebmainView.getDrawingCache(); 
		}
		if(bt!=null){
			if(fs == 0&&this.c_tmp_save_pathname.length()>0){
					File file = new File(this.c_tmp_save_pathname);
					if(file.exists()){
						file.delete();
					}
			}
			String picame = "zppt_"+System.currentTimeMillis()+".jpg";
	    	this.c_tmp_save_pathname = ((pubapplication) getApplication()).XCS_TEMP_MYPATH+picame;
			if(((pubapplication) getApplication()).Bitmaptofile(bt,this.c_tmp_save_pathname,100)){
					// From API 29 the file goes to the shared Pictures collection through the
					// store; older versions copy into DCIM/Camera, or DCIM when that folder
					// doesn't exist.
					if (Build.VERSION.SDK_INT >= 29) {//Build.VERSION_CODES.Q
						c_tmp_save_nameuri = ((pubapplication) getApplication()).copyFileToPubStore(this,this.c_tmp_save_pathname,picame,Environment.DIRECTORY_PICTURES);
						if(c_tmp_save_nameuri!=null){
							autohnk = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);
					        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					        scanIntent.setData(c_tmp_save_nameuri);
					        sendBroadcast(scanIntent);
						}
					} else {// Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
						String panthe_url = ((pubapplication) getApplication()).PUB_DCIM_PATH+"Camera"+File.separator;
						if(!new File(panthe_url).exists()){
							 panthe_url = ((pubapplication) getApplication()).PUB_DCIM_PATH;
						}
						if(((pubapplication) getApplication()).copyFile(c_tmp_save_pathname, panthe_url+picame)==true){
							c_tmp_save_nameuri = Uri.fromFile(new File(panthe_url+picame));				
							autohnk = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);

					        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					        scanIntent.setData(Uri.fromFile(new File(panthe_url+picame)));
					        sendBroadcast(scanIntent);
						} 
					}
					
					// Set even when the public copy failed, since the private file was written.
					c_tmp_ismodi_picflag = true;
					if(fs == 0) ((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title), autohnk);
		    } else {
		    	// Clearing the path stops a later share from using a file that was never written.
		    	this.c_tmp_save_pathname = "";
		    	((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title), autohnk);
		    }
			
			// The bitmap is recycled right after saving; for the drawing-cache case it belongs to
			// the view, and disabling the cache below drops it.
			if(bt!=null&&!bt.isRecycled()){
				bt.recycle();
	    		bt=null;
	    		System.gc();
	    	}
		}else{
			((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title), autohnk);
		}
		
		mWebmainView.setDrawingCacheEnabled(false);
	}
	
}

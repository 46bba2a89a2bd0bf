/*
 * Shows a scrollable grid of template items for one category, downloaded as XML page by page, with
 * an optional category strip, a banner image, keyword or tag search and pull-to-refresh. onCreate
 * reads the intent extras and decides which header pieces are visible. It then calls load_Thread,
 * which fetches XML on a worker thread and posts it to load_handler on the main thread. There
 * refreshhllistview or refreshhlnextlistview parse the XML with webhlqjdatatoxml into CJAdapter.
 * The current filters (c_cur_tmp_sort, c_cur_tmp_xl, c_cur_tmp_soukey, c_cur_tmp_soutag) are
 * shared by the click handlers, the worker thread and the adapter. The application object holds
 * cached first-page XML and the end-of-list flag that the parser sets and the paging logic reads.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both pull listener interfaces so that PullRefreshLayout calls onSnapToTop, onPullOut,
 * onPullIn, onShow and onHide directly on this activity; onInit registers it on mPullLayout.
 */
public class ListmainQY extends Activity implements PullRefreshLayout.OnPullListener,
PullRefreshLayout.OnPullStateListener {
    /**
     * Input method service, used only by the search button to hide the soft keyboard after a
     * search starts.
     */
    InputMethodManager tmp_cur_imm;

    /**
     * Category entries of the form name_id, rebuilt by getsortList and shown by the horizontal
     * category grid; getsortList replaces the list object each time, so the grid adapter must be
     * recreated afterwards.
     */
    List<String> m_loc_list_sorttxt = new ArrayList<String>();
    /**
     * Screen metrics filled in onInit; only the density is used, to turn category column widths
     * from dp into pixels.
     */
    DisplayMetrics c_pub_dm;

    /**
     * Full-screen loading overlay inflated and attached in onInit and toggled only through
     * closeloadshowpar and the refresh methods.
     */
    private View loadshowFramelayout = null;
    /**
     * Values copied from the intent extras in onCreate; they stay fixed for the life of the screen
     * and decide banner source, cache slot and some routing.
     */
    private String c_afferent_type = "";
    private String c_afferent_tag = "";
    private String c_afferent_xl = "";
    private String c_afferent_yszt = "";
    private int c_afferent_flag = 0;
    /**
     * Current sort code sent to the server and read by the adapter for icon choice; starts as "7"
     * and onCreate may replace it from the c_in_tag extra.
     */
    private String c_cur_tmp_sort = "7";
    /**
     * Current sub-category id; empty means all sub-categories, and "79" switches the screen into
     * business-card mode (hidden strip, different title and "my" target).
     */
    private String c_cur_tmp_xl = "";
    /**
     * Free-text keyword sent with each fetch; it is cleared by sortwhereevent and set by the
     * search button or by a tag-picker result of type "1".
     */
    private String c_cur_tmp_soukey = "";
    private String c_cur_tmp_soutag = "";
    /**
     * Default title restored when a keyword search replaces a tag title, and passed as the title
     * for the all-categories button.
     */
    private String c_cur_tmp_title = "营销宣传页";
    /**
     * Snapshot of the last item whose picture opened the photo wall; onActivityResult forwards
     * these values when the media picker returns, so they must be set before that result arrives.
     */
    private String c_sel_tmp_linkid = "";
    private String c_sel_tmp_hlid = "";
	private String c_sel_tmp_type = "";
	private String c_sel_tmp_sort = "";
	private String c_sel_tmp_xl = "";
	private String c_sel_tmp_title = "";
	private String c_sel_tmp_pic = "";
	private String c_sel_tmp_price = "";
	/**
	 * Default page size in pixels, the same fallbacks the XML parser uses when c_pagew or c_pageh
	 * is not numeric.
	 */
	private int c_sel_tmp_pwidth = 320;
	private int c_sel_tmp_pheight = 486;
	/**
	 * Raw XML from the latest fetch, written by the worker thread before it posts the message that
	 * carries a copy of it.
	 */
	private String cur_tmp_returnxml = "";
    //标签显示前缀
    private String c_tmp_cytag = "标签：";

    TextView txt_listmainhl_title;
    EditText edt_listmainhl_key;

    ImageView img_listmainhl_tzpic;
    ImageView img_listmainhl_sou;

    RelativeLayout ray_listmainhl_sou;
    LinearLayout lay_listmainhl_search;
    
    HorizontalScrollView hlay_listmainhl_sort;
    GridView gview_listmainhl_sort;
    Button btn_listmainhl_all;
    Button btn_listmainhl_a;
    Button btn_listmainhl_b;
    Button btn_listmainhl_c;
    Button btn_listmainhl_d;
    Button btn_listmainhl_e;
    Button btn_listmainhl_f;
    Button btn_listmainhl_g;
    Button btn_listmainhl_h;
    Button btn_listmainhl_i;
    
    TextView txt_listmainhl_add;

    LinearLayout lay_listmainhl_sort_dl;
    LinearLayout lay_listmainhl_tz;
    RelativeLayout rlay_listmainhl_footer;
    FrameLayout flay_listmainhl_nodata;
    
    private CJAdapter adapter;  
	GridView mListView;

    /**
     * Built-in category map for sort 7, entries separated by "|" and each split at "_" into label
     * and sub-category id; the id 0 entry stands for all sub-categories and is turned into an
     * empty xl by the grid click handler.
     */
    String c_tmp_lmlist = "全部_0|宣传_71|产品_72|活动_73|邀请函_74|招聘_75|总结_76|培训_77|会议_78|名片_79|开业_31|乔迁_32|派对_34|商务_35|年会_36|生日_37";

    /**
     * Page number for the next fetch; it starts at 1, onScroll increments it before each next-page
     * request, and refreshhllistview resets it.
     */
    private int coefficient = 1;
    /**
     * Last visible-end position that already triggered a next-page load, so repeated scroll
     * callbacks at the same position do not request the same page twice.
     */
    private int m_cur_listitem = 0;
    /**
     * Item count at which the next page is requested; grows by 20 per request, matching the page
     * size "20" sent to the server and compared in the parser.
     */
    private int m_cur_listitemcount = 20;
    /**
     * True once the server returned a short page; set from the application flag after each parse
     * and reset by load_Thread for a fresh first-page load.
     */
    private boolean endOfAlbums = false;
    
    /**
     * Message code for hiding the overlay after a first-page refresh; it differs from 1 and 2,
     * which load_handler uses for replace and append results.
     */
    private final int MSG_LOADBK = 99;
    /**
     * Request codes for startActivityForResult; onActivityResult handles the tag picker and media
     * picker codes, while RETURN_REFRESH_CODE results fall through to super.
     */
    private final int RETURN_QJTAG_CODE = 1000;
    private final int REQUEST_CODE_MORE_PIC = 1001;
    private final int RETURN_REFRESH_CODE = 1002;

	private PullRefreshLayout mPullLayout;
	private TextView mActionText;
	private TextView mTimeText;
	private View mProgress;
	private View mActionImage;
    /**
     * Guards the pull-to-refresh cycle: set in onSnapToTop, cleared in pull_dataloaded, and
     * checked so arrow animations and repeated snaps are ignored while a refresh runs.
     */
    private boolean mInLoading           = false;

    /**
     * Message codes for mHandler only; they reuse the values 1 and 2, which is fine because
     * load_handler is a separate handler.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED  = 2;

	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call precedes inflating
		// the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainhl);
    	//将activity添加到activityList中        
    	pubapplication.getInstance().addActivity(this);
        // On API levels above 10 StrictMode logs disk and network work on the main thread, and the
        // VM policy kills the process if a SQLite object is leaked.
        if (Build.VERSION.SDK_INT > 10) {
        	//设置StrictMode策略
        	StrictMode.ThreadPolicy tp =
        	        new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        	        StrictMode.setThreadPolicy(tp);
        	        StrictMode.VmPolicy vp =
        	       new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();   
        	StrictMode.setVmPolicy(vp);    
        }
        // onInit must run before the extras are handled because the branches below use views that
        // it looks up, such as the title, the category containers and the banner.
        onInit();
        Bundle extras = getIntent().getExtras();
		// Without extras nothing is loaded; only the soutag title check and the xl "79" check
		// below run, with their field defaults.
		if (extras != null) {
			c_afferent_type = extras.getString("c_in_type");
            c_afferent_tag = extras.getString("c_in_tag");
            c_afferent_xl = extras.getString("c_in_xl");
            c_afferent_yszt = extras.getString("c_in_yszt");
            c_afferent_flag = extras.getInt("c_in_flag");
            c_cur_tmp_soutag = extras.getString("c_in_soutag");
            c_cur_tmp_xl = c_afferent_xl;
            // A single tag value must be numeric because it goes through Integer.valueOf; values
            // other than 7 and 8 leave the sort at its default "7" and change no views.
            if ((c_afferent_tag.length() > 0) && (c_afferent_tag.indexOf(",") < 0)) {
                switch (Integer.valueOf(c_afferent_tag)) {
        		case 7:
                    c_cur_tmp_sort = "7";
            		lay_listmainhl_sort_dl.setVisibility(View.VISIBLE);
        			txt_listmainhl_title.setText("营销宣传页");
        			txt_listmainhl_add.setText("我的宣传页");  
        			sortxlevent(c_afferent_tag,c_afferent_xl);
        			break;
        		case 8:
                    c_cur_tmp_sort = "8";
                    if (c_afferent_yszt.equalsIgnoreCase("1")) {
            			txt_listmainhl_title.setText("设计印刷");                     	
                    } else {
            			txt_listmainhl_title.setText("宣传图片设计");                      	
                    }
        			txt_listmainhl_add.setText("我的设计");    
        			break;
        		}
            } else {
            	// A comma list or an empty tag is used as the sort code unchanged, so several
            	// sorts can be queried at once.
            	c_cur_tmp_sort = c_afferent_tag;
        		lay_listmainhl_sort_dl.setVisibility(View.VISIBLE);
            }
            // For sort 8 the banner settings come from the application object: the _sj fields by
            // default and the _ys fields when c_in_yszt is "1", which also sets a local
            // placeholder image first.
            if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
            	//配置广告条
                String tmp_tz_flag = ((pubapplication)getApplication()).c_cur_tz_flag_sj;
                String tmp_tz_pic = ((pubapplication)getApplication()).c_cur_tz_pic_sj;
                String tmp_tz_azurl = ((pubapplication)getApplication()).c_wcj_sortmenu_tpsj;
                if (c_afferent_yszt.equalsIgnoreCase("1")) {
                	tmp_tz_flag = ((pubapplication)getApplication()).c_cur_tz_flag_ys;
                	tmp_tz_pic = ((pubapplication)getApplication()).c_cur_tz_pic_ys;
                	tmp_tz_azurl = ((pubapplication)getApplication()).c_wcj_sortmenu_sjys;
                	img_listmainhl_tzpic.setImageResource(R.drawable.ad_mp_01);                  	
                }
                // The remote banner image replaces the placeholder only when the flag is not "0"
                // and the picture URL is longer than one character.
                if (!tmp_tz_flag.equalsIgnoreCase("0") && 
                tmp_tz_pic.length() > 1) {
                	img_listmainhl_tzpic.setImageDrawable(null);                		
                	ImageManager2.from(this).displayImage(img_listmainhl_tzpic, tmp_tz_pic, -1, 0, 0, 1, 1);
            	}
            	//读取map:[name1_id1|name2_id2|name3_id3|...]                  	
                if (tmp_tz_azurl.indexOf("_") > 0) {
		        	//解析sort列表
                	getsortList(tmp_tz_azurl);
		        	//绑定sort到GridView
		        	setsortGridView(c_pub_dm.density);
		            // A single category is not worth a strip, so the strip is shown only for two
		            // or more entries.
		            if (m_loc_list_sorttxt.size() > 1) {
		            	//显示sort列表
		                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
		            } 
                }
                lay_listmainhl_tz.setVisibility(View.VISIBLE);                    	
            } else {
            	// Sort 7 always uses the built-in c_tmp_lmlist strip and hides both the button row
            	// container and the banner.
            	if (c_cur_tmp_sort.equalsIgnoreCase("7")) {
                	//配置分类序列
		        	getsortList(c_tmp_lmlist);
		        	//绑定sort到GridView
		        	setsortGridView(c_pub_dm.density);
	                hlay_listmainhl_sort.setVisibility(View.VISIBLE);  
                	lay_listmainhl_sort_dl.setVisibility(View.GONE);
	                lay_listmainhl_tz.setVisibility(View.GONE); 
            	} else {
	                lay_listmainhl_tz.setVisibility(View.GONE);            		
            	}
            }
            //加载信息
            load_Thread(1, 1, c_cur_tmp_sort, "1");
		}
		// A tag passed in by the caller overrides any title set above.
		if (c_cur_tmp_soutag.length() > 0) {
			txt_listmainhl_title.setText(c_cur_tmp_soutag);
		}
		//判断并显示搜索框
        LinearLayout lay_listmainhl_sort = (LinearLayout) 
		findViewById(R.id.lay_listmainhl_sort);   
		// Business-card mode hides the category row and tag search and retitles the screen; it
		// runs after the load starts, so it overrides the titles chosen above.
		if (c_cur_tmp_xl.equalsIgnoreCase("79")) {
			lay_listmainhl_sort.setVisibility(View.GONE);
			ray_listmainhl_sou.setVisibility(View.GONE);
			txt_listmainhl_title.setText("个性名片模板");
			txt_listmainhl_add.setText("我的个性名片");  
		} else {
			lay_listmainhl_sort.setVisibility(View.VISIBLE);
			ray_listmainhl_sou.setVisibility(View.VISIBLE); 
		}
    }
    
    /**
     * Looks up every view, builds the loading overlay and wires all click, scroll and pull
     * listeners; only onCreate calls it, and it leaves the category containers hidden for onCreate
     * to reveal.
     */
    private void onInit() {  
        //取得系统的输入法服务
        tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
        //取得屏幕密度
        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);        
        //初始化遮罩层
        RelativeLayout tmp_ray = (RelativeLayout) findViewById(R.id.listmainhl_RLayout);
        // The overlay is added to the root layout at full size so it covers the whole screen, then
        // hidden until a load starts.
        loadshowFramelayout = super.getLayoutInflater()
        .inflate(R.layout.loadshow, null);
        tmp_ray.addView(loadshowFramelayout, 
        		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);  
        loadshowFramelayout.setVisibility(View.GONE);    
        //初始化无记录提示层
    	flay_listmainhl_nodata = (FrameLayout)findViewById(R.id.flay_listmainhl_nodata);
    	flay_listmainhl_nodata.setVisibility(View.GONE);
        //取得列表尾部
        rlay_listmainhl_footer = (RelativeLayout) findViewById(R.id.rlay_listmainhl_footer);
        rlay_listmainhl_footer.setVisibility(View.GONE);
        
        txt_listmainhl_title = (TextView) findViewById(R.id.txt_listmainhl_title);
        
        //刷新控件
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainhl);
        // TOP_SHOW_HEIGHT is a static field shared with PullRefreshLayout; this screen sets it
        // here, in onScroll when the banner disappears and in onResume, according to which header
        // parts are visible.
        PullRefreshLayout.TOP_SHOW_HEIGHT = (int)(getResources().getDimensionPixelSize(R.dimen.photo_thum_160));
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);

        //设置顶部返回按钮
    	ImageView img_listmainhl_return = (ImageView) findViewById(R.id.img_listmainhl_return);
    	img_listmainhl_return.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			finish();
    		}
    	});    	
    	
        //取得搜索框
        lay_listmainhl_search = (LinearLayout) findViewById(R.id.lay_listmainhl_search);
        edt_listmainhl_key = (EditText) findViewById(R.id.edt_listmainhl_key);
        img_listmainhl_sou = (ImageView) findViewById(R.id.img_listmainhl_sou);

        //绑定“选择标签”
        ray_listmainhl_sou = (RelativeLayout) findViewById(R.id.ray_listmainhl_sou);
        ray_listmainhl_sou.setVisibility(View.VISIBLE);
        // Opens the tag picker for a single choice, preselecting the current tag; the choice comes
        // back in onActivityResult through SharedPreferences rather than in the result intent.
        ray_listmainhl_sou.setOnClickListener(new OnClickListener(){
            public void onClick(View v){ 
        		//跳转到标签选择页
        	    Intent intent = new Intent();
        		Bundle bundle = new Bundle();
        		intent.setClass(ListmainQY.this, SelectHLTag.class);
        		bundle.putString("c_go_lb", "0");
                //显示改为单选
        		bundle.putInt("c_go_num", 1);
        		bundle.putString("c_go_value", c_cur_tmp_soutag);
        		intent.putExtras(bundle);
        		ListmainQY.this.startActivityForResult(intent, RETURN_QJTAG_CODE);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);  
            }
        });
        
        //绑定搜索按钮
        Button btn_listmainhl_search = (Button) findViewById(R.id.btn_listmainhl_search);
        // A non-empty keyword replaces any tag, restores the default title and reloads page 1; an
        // empty box only shows a toast and loads nothing.
        btn_listmainhl_search.setOnClickListener(new OnClickListener(){
            public void onClick(View v){ 
            	if (edt_listmainhl_key.getText().toString().length() > 0) {
            		c_cur_tmp_soutag = "";
            		//恢复原标题
            		txt_listmainhl_title.setText(c_cur_tmp_title);
            		c_cur_tmp_soukey = edt_listmainhl_key.getText().toString();
                	load_Thread(1, 1, c_cur_tmp_sort, "1");  
                    if (tmp_cur_imm.isActive()) {
                        // 隐藏软键盘
                    	tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    } 
            	} else {
            		((pubapplication)getApplication()).showpubToast("对不起，请先输入要检索的关健词！");
            	}
            }
        });  
        
        //绑定“我的”按钮
        RelativeLayout ray_listmainhl_add = (RelativeLayout) findViewById(R.id.ray_listmainhl_add);
        txt_listmainhl_add = (TextView) findViewById(R.id.txt_listmainhl_add);
        ((pubapplication)getApplication()).startFlick(ray_listmainhl_add, 300);
        // Routes to the user's own items only when someone is logged in (non-empty
        // c_pub_cur_user); for example sort "8" with c_afferent_xl "85" skips ListmainMyHB and
        // opens ListmainCJMy with c_in_sort "8", while sort "7" and xl "" open ListmainMyList with
        // "1,2,3,4,5,7". Without a user the login screen opens, and the flicker stops after either
        // path.
        ray_listmainhl_add.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		if(((pubapplication)getApplication()).c_pub_cur_user.length()>0 ){
        			if(c_cur_tmp_sort.equalsIgnoreCase("8") && 
    				c_afferent_xl.indexOf("85") < 0){
    				    Intent intent = new Intent(ListmainQY.this,ListmainMyHB.class);
    				    startActivity(intent);
    				}else{
                		Bundle bundle = new Bundle();
                		Intent intent;
                		if(c_cur_tmp_xl.equalsIgnoreCase("79")){
                        	intent = new Intent(ListmainQY.this,ListmainMyList.class);
                        	bundle.putString("c_in_sort", "7");
                        	bundle.putString("c_in_xlsort", "79");
                		}else{
                            if(c_cur_tmp_sort.equalsIgnoreCase("8") ){
                            	intent = new Intent(ListmainQY.this,ListmainCJMy.class);
                            	bundle.putString("c_in_sort", "8");
                            }else{
                            	intent = new Intent(ListmainQY.this,ListmainMyList.class);
                            	bundle.putString("c_in_sort", "1,2,3,4,5,7");
                            }
                    		bundle.putString("c_in_xlsort", "");
                		}
                		bundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);
                		intent.putExtras(bundle);
                		startActivity(intent);
    				}
    			}else{
            		//跳转到登录页
            	    Intent intent = new Intent();
            		intent.setClass(ListmainQY.this, UserLogin.class);
            		startActivity(intent);
            	}      
        		((pubapplication)getApplication()).stopFlick(ray_listmainhl_add);
            }
        });  
        //五秒钟后取消闪光
        final RelativeLayout tmppub_ray = ray_listmainhl_add;
        final Handler tmp_tzflash_handler = new Handler() ;
        tmp_tzflash_handler.postDelayed(new Runnable(){
        	//开始执行
			public void run(){
				((pubapplication)getApplication()).stopFlick(tmppub_ray);
			} 
        }, 5000);
     
        //取得分类容器
        lay_listmainhl_sort_dl = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_dl);   
        // All category containers start hidden; onCreate shows the ones that fit the incoming
        // sort.
        lay_listmainhl_sort_dl.setVisibility(View.GONE);
        LinearLayout lay_listmainhl_sort_c = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_c);   
        lay_listmainhl_sort_c.setVisibility(View.GONE);
        LinearLayout lay_listmainhl_sort_d = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_d);   
        lay_listmainhl_sort_d.setVisibility(View.GONE);
        LinearLayout lay_listmainhl_sort_e = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_e);   
        lay_listmainhl_sort_e.setVisibility(View.GONE);        
        hlay_listmainhl_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainhl_sort);
        hlay_listmainhl_sort.setVisibility(View.GONE);

        gview_listmainhl_sort = (GridView) findViewById(R.id.gview_listmainhl_sort);
        //取得头条容器
        lay_listmainhl_tz = (LinearLayout) findViewById(R.id.lay_listmainhl_tz);   
        //取得头条图
        img_listmainhl_tzpic = (ImageView) findViewById(R.id.img_listmainhl_tzpic);
        // Banner tap dispatches on the flag string: "0" does nothing, "1" opens the URL in the
        // in-app browser, "4" opens it after filling placeholders, "2" hands it to an external
        // browser, "3" opens a market page for the package id in the URL, "6" opens this app's
        // market page, and "7" navigates inside the app. A URL of one character or less only shows
        // a toast.
        img_listmainhl_tzpic.setOnClickListener(new OnClickListener(){
        	public void onClick(View v){
        		String tmpflag = ((pubapplication)getApplication()).c_cur_tz_flag_sj;
        		String tmpurl = ((pubapplication)getApplication()).c_cur_tz_azurl_sj;
        		if (c_afferent_yszt.equalsIgnoreCase("1")) {
                    tmpflag = ((pubapplication)getApplication()).c_cur_tz_flag_ys;
                    tmpurl = ((pubapplication)getApplication()).c_cur_tz_azurl_ys;
                }
        		if (!tmpflag.equalsIgnoreCase("0")) {
        			if (tmpurl.length() > 1) {
        				if (tmpflag.equalsIgnoreCase("1")) {
                            //打开本地web页
        					callopenweb(tmpurl, 0, 0, "", "", "", 0);
		                } else if (tmpflag.equalsIgnoreCase("4")) {
                            //打开带参数的web页
                            if (tmpurl.indexOf("?login=yes") > 0) {
                                if (((pubapplication)getApplication()).c_pub_cur_user.length() == 0) {
			                	    Intent intent = new Intent();
			                		intent.setClass(ListmainQY.this, UserLogin.class);
			                		startActivity(intent);
			                		return; 
                                }
                            }
                            // The c_app and c_market placeholders are filled from string
                            // resources; the user id is then appended as is to the end of the URL,
                            // so the URL must end where that value belongs.
                            if (tmpurl.indexOf("c_app=xxx") > 0) {
                                tmpurl = tmpurl.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));     
                            }
                            if (tmpurl.indexOf("c_market=xxx") > 0) {
                                tmpurl = tmpurl.replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));     
                            }
                            if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
                                tmpurl = tmpurl + ((pubapplication)getApplication()).c_pub_cur_user;
                            }
        					callopenweb(tmpurl, 0, 0, "", "", "", 0);
		                } else if (tmpflag.equalsIgnoreCase("2")) {
                            //打开外部浏览器
        					Uri uri = Uri.parse(tmpurl);  
        					Intent it= new Intent(Intent.ACTION_VIEW, uri); 
        					startActivity(it);
		                } else if (tmpflag.equalsIgnoreCase("3")) {
                            //打开外部应用市场
                			try {
                				Uri uri = Uri.parse("market://details?id=" + tmpurl);  
                				Intent it= new Intent(Intent.ACTION_VIEW, uri); 
                				// The market intent runs in a new task; if no app can handle
                				// market: URIs, startActivity throws and the catch shows a toast
                				// instead.
                				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                				startActivity(it);  
                			} catch (Exception localException) {   
        						((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
                			}
		                } else if (tmpflag.equalsIgnoreCase("6")) {
                            //该应用市场评分
                			try {
                				Uri uri = Uri.parse("market://details?id=" + ListmainQY.this.getPackageName());  
                				Intent it= new Intent(Intent.ACTION_VIEW, uri); 
                				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                				startActivity(it);  
                			} catch (Exception localException) {
        						((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                			}
		                } else if (tmpflag.equalsIgnoreCase("7")) {
		                	// For flag 7 the lm and lmid values are cut from the URL up to the
		                	// next "&", and tag comes from a different application URL,
		                	// c_cur_tz_azurl_a; for example "x?lm=qyxc&lmid=12" gives lm "qyxc"
		                	// and lmid "12".
		                	String tmp_lmcode="";
		                	String tmp_uselm="";
		                	String tmp_tag="";	    
		                    //tmpurl格式为：...?lm=xxx&lmid=xxx&...
		                    if (tmpurl.indexOf("lm=") >= 0) {
			                	tmp_lmcode = tmpurl.substring(tmpurl.indexOf("lm=")+3);
			                	if (tmp_lmcode.indexOf("&") >= 0) {
			                		tmp_lmcode = tmp_lmcode.substring(0,tmp_lmcode.indexOf("&"));
			                	}
			                	//取得lmid参数
			                	if (tmpurl.indexOf("lmid=") >= 0) {
				                	tmp_uselm = tmpurl.substring(tmpurl.indexOf("lmid=")+5);
				                	if (tmp_uselm.indexOf("&") >= 0) {
				                		tmp_uselm = tmp_uselm.substring(0,tmp_uselm.indexOf("&"));
				                	}		                		
			                	}
                                //增加文章标签传递
                                if (((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("tag=") >= 0) {
                                    tmp_tag = ((pubapplication)getApplication()).c_cur_tz_azurl_a.substring(((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("tag=")+4);
                                    if (tmp_tag.indexOf("&") >= 0) {
                                        tmp_tag = tmp_tag.substring(0,tmp_tag.indexOf("&"));
                                    }
                                }
			                	// These six codes open ListmainHL with a numeric tag: hlqj 1, bbxc
			                	// 2, yqh 3 (the default), dzhk 4, dzxc 5 and cydz 6; lmid becomes
			                	// that screen's c_in_xl.
			                	if (tmp_lmcode.equalsIgnoreCase("hlqj") || 
                                    tmp_lmcode.equalsIgnoreCase("bbxc") || 
                                    tmp_lmcode.equalsIgnoreCase("yqh") || 
                                    tmp_lmcode.equalsIgnoreCase("dzhk") || 
                                    tmp_lmcode.equalsIgnoreCase("dzxc") || 
                                    tmp_lmcode.equalsIgnoreCase("cydz")) {
				                    //启动ListmainHL页面
				        			Intent intent = new Intent(ListmainQY.this,ListmainHL.class);
				                	String tmp_s = "3";
                                    if (tmp_lmcode.equalsIgnoreCase("hlqj")) {
                                        tmp_s = "1";
                                    } else if (tmp_lmcode.equalsIgnoreCase("bbxc")) {
                                        tmp_s = "2";
                                    } else if (tmp_lmcode.equalsIgnoreCase("dzhk")) {
                                        tmp_s = "4";
                                    } else if (tmp_lmcode.equalsIgnoreCase("dzxc")) {
                                        tmp_s = "5";
                                    } else if (tmp_lmcode.equalsIgnoreCase("cydz")) {
                                        tmp_s = "6";
                                    }
                                    Bundle tmp_bundle = new Bundle();
                                    tmp_bundle.putString("c_in_type", "");
                            		tmp_bundle.putString("c_in_tag", tmp_s);
    		                        tmp_bundle.putString("c_in_soutag", tmp_tag);
            		        		tmp_bundle.putString("c_in_xl", tmp_uselm);
                                    tmp_bundle.putInt("c_in_flag", 0);
                                    intent.putExtras(tmp_bundle); 
                            		startActivity(intent);
			                	} else if (tmp_lmcode.equalsIgnoreCase("qyxc") || 
                                    tmp_lmcode.equalsIgnoreCase("xcsj")) {
                                    String tmp_s = "";
                                    if (tmp_lmcode.equalsIgnoreCase("qyxc")) {
                                        tmp_s = "7";
                                    } else {
                                        tmp_s = "8";
                                    }
                                    //启动ListmainQY页面
                                    Intent intent = new Intent(ListmainQY.this,ListmainQY.class);
                                    Bundle tmp_bundle = new Bundle();
                                    tmp_bundle.putString("c_in_type", "");
                                    tmp_bundle.putString("c_in_tag", tmp_s);
                                    tmp_bundle.putString("c_in_soutag", tmp_tag);
                                    tmp_bundle.putString("c_in_xl", "");
                                    tmp_bundle.putString("c_in_yszt", "");
                                    tmp_bundle.putInt("c_in_flag", 0);
                                    intent.putExtras(tmp_bundle); 
                                    startActivity(intent);   
			                	} else if (tmp_lmcode.equalsIgnoreCase("dzsp")) {
	                            	Intent intent = new Intent(ListmainQY.this,ListmainDZSP.class);	            	
	                    			startActivity(intent);   
			                	} else if (tmp_lmcode.equalsIgnoreCase("qbzx")) {
	                            	Intent intent = new Intent(ListmainQY.this,UserMonery.class);	            	
	                    			startActivity(intent);   
			                	} else if (tmp_lmcode.equalsIgnoreCase("zsxm")) {
			                		//启动名片列表
			            			Intent intent = new Intent(ListmainQY.this,ListmainMP.class);
			            			Bundle tmp_bundle = new Bundle();
			            			tmp_bundle.putString("c_in_type", "1");
			            			tmp_bundle.putString("c_in_sort", "");
			            			tmp_bundle.putString("c_in_where", "");
			            			intent.putExtras(tmp_bundle); 
			            			startActivity(intent);   
			                	} 
		                    } 
		                }       				
        			}else{
        				((pubapplication)getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");	
        			}  
        		}        			
            }
        });    
        
        // Returns to all sub-categories of sort 7 with the default title; only the tapped button
        // gets the highlighted background here.
        btn_listmainhl_all = (Button) findViewById(R.id.btn_listmainhl_all);
        btn_listmainhl_all.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		c_cur_tmp_sort = "7";
        		c_cur_tmp_xl = "";
        		sortwhereevent(c_cur_tmp_sort, c_cur_tmp_title);
        		btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect);       				
            }
        }); 
        // Buttons a to i each select sort 7 with one sub-category id from 71 to 79 and a title
        // from string resources; button i's id 79 also turns on business-card icons in the
        // adapter.
        btn_listmainhl_a = (Button) findViewById(R.id.btn_listmainhl_a);
        btn_listmainhl_a.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		c_cur_tmp_sort = "7";
        		c_cur_tmp_xl = "71";
        		sortwhereevent(c_cur_tmp_sort, getResources().getString(R.string.dhlm_xc));
        		btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect);       				
            }
        });     
        btn_listmainhl_b = (Button) findViewById(R.id.btn_listmainhl_b);
        btn_listmainhl_b.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		c_cur_tmp_sort = "7";
        		c_cur_tmp_xl = "72";
        		sortwhereevent(c_cur_tmp_sort, getResources().getString(R.string.dhlm_cp));
        		btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line_effect);       				
            }
        });  
        btn_listmainhl_c = (Button) findViewById(R.id.btn_listmainhl_c);
        btn_listmainhl_c.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		c_cur_tmp_sort = "7";
        		c_cur_tmp_xl = "73";
        		sortwhereevent(c_cur_tmp_sort, getResources().getString(R.string.dhlm_hd));
        		btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line_effect);       				
            }
        });   
        btn_listmainhl_d = (Button) findViewById(R.id.btn_listmainhl_d);
        btn_listmainhl_d.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		c_cur_tmp_sort = "7";
        		c_cur_tmp_xl = "74";
        		sortwhereevent(c_cur_tmp_sort, getResources().getString(R.string.dhlm_yqh));
        		btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line_effect);       				
            }
        });     
        btn_listmainhl_e = (Button) findViewById(R.id.btn_listmainhl_e);
        btn_listmainhl_e.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		c_cur_tmp_sort = "7";
        		c_cur_tmp_xl = "75";
        		sortwhereevent(c_cur_tmp_sort, getResources().getString(R.string.dhlm_zp));
        		btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line_effect);       				
            }
        }); 
        btn_listmainhl_f = (Button) findViewById(R.id.btn_listmainhl_f);
        btn_listmainhl_f.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		c_cur_tmp_sort = "7";
        		c_cur_tmp_xl = "76";
        		sortwhereevent(c_cur_tmp_sort, getResources().getString(R.string.dhlm_zj));
        		btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line_effect);       				
            }
        });    
        btn_listmainhl_g = (Button) findViewById(R.id.btn_listmainhl_g);
        btn_listmainhl_g.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		c_cur_tmp_sort = "7";
        		c_cur_tmp_xl = "77";
        		sortwhereevent(c_cur_tmp_sort, getResources().getString(R.string.dhlm_px));
        		btn_listmainhl_g.setBackgroundResource(R.drawable.switch_line_effect);       				
            }
        });
        btn_listmainhl_h = (Button) findViewById(R.id.btn_listmainhl_h);
        btn_listmainhl_h.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		c_cur_tmp_sort = "7";
        		c_cur_tmp_xl = "78";
        		sortwhereevent(c_cur_tmp_sort, getResources().getString(R.string.dhlm_hy));
        		btn_listmainhl_h.setBackgroundResource(R.drawable.switch_line_effect);       				
            }
        });
        btn_listmainhl_i = (Button) findViewById(R.id.btn_listmainhl_i);
        btn_listmainhl_i.setOnClickListener(new OnClickListener(){
            public void onClick(View v){  
        		c_cur_tmp_sort = "7";
        		c_cur_tmp_xl = "79";
        		sortwhereevent(c_cur_tmp_sort, getResources().getString(R.string.dhlm_mp));
        		btn_listmainhl_i.setBackgroundResource(R.drawable.switch_line_effect);       				
            }
        }); 

        //绑定查看更多
        ImageView img_listmainhl_ztmore = (ImageView) findViewById(R.id.img_listmainhl_ztmore);
        // Opens the ListmainZT list fixed to sort 8.
        img_listmainhl_ztmore.setOnClickListener(new OnClickListener() {
            public void onClick(View v){ 
					Intent intent = new Intent();
					intent.setClass(ListmainQY.this, ListmainZT.class);
					Bundle bundle = new Bundle();  
					bundle.putString("c_in_sort", "8");
					intent.putExtras(bundle);
					startActivity(intent);		
            }
        });  

        //取得列表
    	mListView = (GridView) findViewById(R.id.lview_listmainhl); 
	    // One CJAdapter instance lives for the whole screen; refreshes clear and refill its models
	    // instead of replacing it.
	    adapter = new CJAdapter(this,mListView, ((pubapplication)getApplication()));	    	
	    mListView.setAdapter(adapter);  
        mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView arg0, int firstVisLastItem, int visItemCount, int maxItemCount) {
				// Next-page trigger: with 20 items loaded, first visible 14 plus 6 visible gives
				// 20, which equals m_cur_listitemcount, so, if not at the end, the count becomes
				// 40, coefficient becomes 2 and page "2" is requested in append mode.
				// m_cur_listitem blocks a second request while the same end position keeps
				// reporting.
				int maxLastItem = firstVisLastItem + visItemCount;
				if(maxLastItem > 0 && maxItemCount > 0){
					if(maxLastItem == m_cur_listitemcount && !endOfAlbums){
						if(m_cur_listitem != maxLastItem){
							m_cur_listitem = maxLastItem; 
							//显示底部更多
        		    		rlay_listmainhl_footer.setVisibility(View.VISIBLE);
							//新增列表条数
        		    		m_cur_listitemcount += 20;
        		    		coefficient += 1;
        		    		load_Thread(2, 1, c_cur_tmp_sort, coefficient+"");
						}
					}
				}
				// Once the list scrolls past its first item the banner is hidden for good, and the
				// pull header height is recalculated without it, using the larger size when the
				// search bar is visible.
				if(firstVisLastItem > 0 && lay_listmainhl_tz.getVisibility() == View.VISIBLE){
    				lay_listmainhl_tz.setVisibility(View.GONE);			
					if(lay_listmainhl_search.getVisibility() == View.VISIBLE){
						PullRefreshLayout.TOP_SHOW_HEIGHT = (int)(getResources().getDimensionPixelSize(R.dimen.photo_thum_250));									
					} else {
						PullRefreshLayout.TOP_SHOW_HEIGHT = (int)(getResources().getDimensionPixelSize(R.dimen.photo_thum_160));								
					}
				}	
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
        });

    }
    
    //sort选择
    private void sortwhereevent(String tmpsort, String tmpsortname) {
    	// Resets keyword and tag, hides the search bar, updates the title unless the name is
    	// empty, reloads page 1 for the given sort and jumps back to the top; the sort argument is
    	// what is fetched, even when it differs from c_cur_tmp_sort.
    	if (tmpsort.equalsIgnoreCase("7")) {
    		
    	} else if (tmpsort.equalsIgnoreCase("8")) {
    		
    	} else {
    		
    	}
    	
		//隐藏搜索
		c_cur_tmp_soutag = "";
		if (tmpsortname.length() > 0) {
			txt_listmainhl_title.setText(tmpsortname);
		}
	    c_cur_tmp_soukey = "";
	    edt_listmainhl_key.setText("");
	    img_listmainhl_sou.setImageResource(R.drawable.nav_search);
		lay_listmainhl_search.setVisibility(View.GONE);	
		//加载内容
    	load_Thread(1, 1, tmpsort, "1");  
    	//回到列表顶部
    	mListView.scrollTo(0, 0);
    	// scrollTo only moves the view's content, so setSelection is also needed to reset the
    	// adapter position to the first item.
    	mListView.setSelection(0);
    }
    
    //样式选择
    private void sortxlevent(String tmpsort, String tmpxl) {
        //恢复默认按钮颜色
	    if (tmpxl.length() > 0) {
	    	// Highlights the button for an incoming sub-category; only ids 71, 72, 73 and 75 have
	    	// a matching button here, and the "all" button is set back to the normal background
	    	// for any non-empty id.
	    	if (tmpsort.equalsIgnoreCase("7")) {
	    		btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
		        if (tmpxl.equalsIgnoreCase("71")) {
		    		btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect);
		        } else if (tmpxl.equalsIgnoreCase("72")) {
		    		btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line_effect);     		    
		        } else if (tmpxl.equalsIgnoreCase("73")) {
		    		btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line_effect);     		    
		        } else if (tmpxl.equalsIgnoreCase("75")) {
		    		btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line_effect);     		    
		        }
	    	} else if (tmpsort.equalsIgnoreCase("8")) {
	    		
	    	} else {
	    		
	    	}
	    } 
    }
    
    //获取分类列表
    private List<String> getsortList(String posi_sort_str) {
    	// Rebuilds the category list from a "|"-separated string, dropping empty segments;
    	// "a_1||b_2|" gives two entries. The field gets a new list object, which the grid adapter
    	// only sees after setsortGridView creates a new adapter.
    	m_loc_list_sorttxt.clear();
    	m_loc_list_sorttxt=null;
    	m_loc_list_sorttxt = new ArrayList<String>();
        String[] arr = posi_sort_str.split("\\|"); 
        for (int cur_i=0;cur_i<arr.length;cur_i++) {
            if(arr[cur_i].length() > 0){
            	m_loc_list_sorttxt.add(arr[cur_i]);
            }
        }
		return m_loc_list_sorttxt;  
		
    }
    
    //设置分类列表gridview
    private void setsortGridView(float f) {
		// Lays the categories out in a single row inside the horizontal scroll view: 60 dp
		// columns, or 40 dp with left gravity when there are more than 6. The built-in list has 16
		// entries, so at density 2.0 each column is 80 px and the grid is 16 × 40 × 2 + 100 = 1380
		// px wide.
		int cnt = m_loc_list_sorttxt.size();
		int columnWidth = 60; 
		if (m_loc_list_sorttxt.size() > 6) {
			columnWidth = 40;
			FrameLayout.LayoutParams params_lay = new FrameLayout.LayoutParams(
	        		FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params_lay.gravity = Gravity.LEFT;
			LinearLayout lay_listmainhl_grid = (LinearLayout) findViewById(R.id.lay_listmainhl_grid);
			lay_listmainhl_grid.setLayoutParams(params_lay); 
		}
		int columnWidthPx = (int)(columnWidth * f);
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(
        (int)(cnt * columnWidth * f)+100, LinearLayout.LayoutParams.FILL_PARENT);  
        gview_listmainhl_sort.setLayoutParams(params);
        gview_listmainhl_sort.setColumnWidth(columnWidthPx);
        gview_listmainhl_sort.setHorizontalSpacing(1);
        gview_listmainhl_sort.setStretchMode(GridView.NO_STRETCH);
        // One column per entry keeps every category on one row; NO_STRETCH keeps the computed
        // column width.
        gview_listmainhl_sort.setNumColumns(cnt);
        grid_adapter = new GridViewsortAdapter(this, m_loc_list_sorttxt);
        gview_listmainhl_sort.setAdapter(grid_adapter); 
    }
    /**
     * Kept as a field so a category click can call notifyDataSetChanged to move the highlight.
     */
    GridViewsortAdapter grid_adapter;
    
    /**
     * Binds each name_id entry to a button showing the name and highlights the entry whose id
     * equals c_cur_tmp_xl; it reads and writes the activity's filter fields directly.
     */
    private class GridViewsortAdapter extends BaseAdapter {
    	private List<String> mPaths;
		private Context mContext;
		public GridViewsortAdapter(Context context, List<String> paths) {
			// The application context is held so the adapter does not keep the activity itself
			// through its context.
			this.mContext = context.getApplicationContext();
	        mPaths = paths;
		}

		@Override
		public int getCount() {
	        return mPaths.size();
		}
	
		@Override
		public Object getItem(int position) {
	        if (position >= getCount()) return null;
	        return mPaths.get(position);
		} 

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Holder for the view being bound, reassigned on every getView call from either a new view
		 * or the recycled view's tag.
		 */
		ViewHolder list_bgholder = null;
		public View getView(final int position, View convertView, ViewGroup parent) {
			 //复用view  
			list_bgholder = null;
		    if (convertView == null) {
		    	list_bgholder = new ViewHolder();
		    	convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
		    	list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview); 
	       	    convertView.setTag(list_bgholder);  
		    } else {
		    	list_bgholder = (ViewHolder) convertView.getTag();            
		    } 
		    //填充数据
		    if (mPaths.get(position).length() > 0) {
			    list_bgholder.vh_sorttxt.setText(
				    mPaths.get(position).substring(0,mPaths.get(position).indexOf("_")));
		    } else {
		    	list_bgholder.vh_sorttxt.setText(""); 
		    }     
		    // With no sub-category selected the first entry (the "all" entry of the built-in list)
		    // is highlighted; otherwise the entry whose id matches is, so xl "73" lights the entry
		    // ending in _73.
		    if (c_cur_tmp_xl.length() == 0 && position == 0) {
		    	list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);                         	
            } else if (c_cur_tmp_xl.equalsIgnoreCase(mPaths.get(position).substring(
            mPaths.get(position).indexOf("_")+1))) {
		    	list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);                       	
		    } else {
		    	list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);                       		    		  
		    }                 
            // A click stores the entry id as the new xl ("0" becomes empty) and uses the id's
            // first character as the sort to fetch, so id "73" fetches sort "7" and id "31"
            // fetches sort "3", while c_cur_tmp_sort itself stays unchanged. It then reloads
            // through sortwhereevent and redraws so the highlight moves.
            list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener() {
                public void onClick(View v){
                	c_cur_tmp_xl = mPaths.get(position).substring(
                	mPaths.get(position).indexOf("_")+1);
                	if (c_cur_tmp_xl.equalsIgnoreCase("0")) { 
                		c_cur_tmp_xl = "";
                	}
            		String tmp_sortname = mPaths.get(position).substring(0, mPaths.get(position).indexOf("_"));
            		if (tmp_sortname.equalsIgnoreCase("0")) { 
            			tmp_sortname = "";
                	}            		
                    String c_tmp_sort = c_cur_tmp_sort;
                    if (c_cur_tmp_xl.length() > 0) {
                    	c_tmp_sort = c_cur_tmp_xl.substring(0,1);
                	}
		    		sortwhereevent(c_tmp_sort, tmp_sortname);    		    
		    		grid_adapter.notifyDataSetChanged();                              		    		
                }
            }); 
	   		return convertView;  
		}

      	public final class ViewHolder {  
	       	public Button vh_sorttxt;
     	}   
    } 
    
    //更新hllist
    private void refreshhllistview(String hlcjxml) {
        //先隐藏无记录提示
		flay_listmainhl_nodata.setVisibility(View.GONE);
		
		//更新列表清空	
        adapter.clean();
        
        //重置列表条数
        coefficient = 1;
        m_cur_listitem  = 0;
        m_cur_listitemcount = 20;
        
        if(!webhlqjdatatoxml(hlcjxml,"20",adapter)){
        	//显示无记录提示
    		flay_listmainhl_nodata.setVisibility(View.VISIBLE);       				
        };
        
		// The end flag comes from the application field that the parser sets, so it must be read
		// after the parse; a page shorter than 20 stops further next-page requests.
		endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        //隐藏底部更多
		rlay_listmainhl_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
		
		// Besides hiding the overlay directly, the MSG_LOADBK message also schedules the delayed
		// hide in closeloadshowpar.
		Message message = new Message();  
		message.what = MSG_LOADBK;  
		load_handler.sendMessage(message);
    }
    
    //更新hlnextlist
    private void refreshhlnextlistview(String hlcjxml) { 	
        webhlqjdatatoxml(hlcjxml,"20",adapter);
		endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
		rlay_listmainhl_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
    }
    
    //分析mycjdata
	private boolean webhlqjdatatoxml(String xmldata_, String limit_, CJAdapter adapter) {
	    String list_model_id="";
	    String list_model_lb="";
	    String list_model_isfs="";
	    String list_model_edate="";
	    String list_model_wxid="";
	    String list_model_http="";
	    String list_model_title="";
	    String list_model_pic="";
	    String list_model_price="";
	    String list_model_count="";
	    String list_model_remark="";
	    String list_model_sdate="";
	    String list_model_yyjf="";
	    String list_model_usersex="";
	    String list_model_pic6="";
	    String list_model_pic7="";
	    String list_model_pic8="";
	    String list_model_pic9="";
	    int list_model_isms = 320;
	    int list_model_isys = 486;
	
        boolean tmpreturn = true;
		//遍历
		try {
		//获取解析工厂的实例
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		//禁止DOCTYPE声明，防止外部实体注入
		try {
			// setFeature is called on the factory before newDocumentBuilder so the setting applies
			// to the builder created from it.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException pce) {
			//解析器不支持该特性时忽略
		}
		//创建dom解析实例
		DocumentBuilder builder=factory.newDocumentBuilder();
		//取得输入流(该步操作需将XML中的字符编码和builder方法中的参数统一)
		ByteArrayInputStream xmldata= new ByteArrayInputStream(xmldata_.getBytes()); 
		//将输入流转化为XML文档结构
		Document document=builder.parse(xmldata);
		//获取根节点
		Element root=document.getDocumentElement();
		//获取根节点下的标签为date_count的节点
		NodeList data_count=root.getElementsByTagName("date_count");
 	    //判断标签数量
    	if (!data_count.item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
    	    // 获取标签为List节点列表
    		NodeList lists=root.getElementsByTagName("lists");
             {
    			//循环列表
    			for(int i=0;i<lists.getLength();i++){
    				//取list节点
    				Element reader=(Element) lists.item(i);
     			    NodeList node1=null;
     					node1=reader.getElementsByTagName("c_id");
     					// Tag values go into variables whose names do not match the tags: c_sort
     					// goes to list_model_isfs, c_xl to list_model_edate, c_type to
     					// list_model_lb, c_sceneid to list_model_wxid, c_formset to remark,
     					// c_addset to sdate and c_xcsset to yyjf; the adapter and click code read
     					// them by these variable names.
     					list_model_id=node1.item(0).getFirstChild().getNodeValue();
     					node1=reader.getElementsByTagName("c_sort");
     					list_model_isfs=node1.item(0).getFirstChild().getNodeValue();
     					node1=reader.getElementsByTagName("c_xl");
     					list_model_edate=node1.item(0).getFirstChild().getNodeValue();     					
     					node1=reader.getElementsByTagName("c_type");
     					list_model_lb=node1.item(0).getFirstChild().getNodeValue();
     					node1=reader.getElementsByTagName("c_sceneid");
     					list_model_wxid=node1.item(0).getFirstChild().getNodeValue();
     					node1=reader.getElementsByTagName("c_sceneurl");
     					list_model_http=node1.item(0).getFirstChild().getNodeValue();
     					node1=reader.getElementsByTagName("c_title");
     					list_model_title=node1.item(0).getFirstChild().getNodeValue();    
     					node1=reader.getElementsByTagName("c_pic");
     					list_model_pic=node1.item(0).getFirstChild().getNodeValue();   
     					node1=reader.getElementsByTagName("c_price");
     					list_model_price=node1.item(0).getFirstChild().getNodeValue();      
     					node1=reader.getElementsByTagName("c_dzcount");
     					list_model_count=node1.item(0).getFirstChild().getNodeValue();      
     					node1=reader.getElementsByTagName("c_formset");
     					list_model_remark=node1.item(0).getFirstChild().getNodeValue();        
     					node1=reader.getElementsByTagName("c_addset");
     					list_model_sdate=node1.item(0).getFirstChild().getNodeValue();        
     					node1=reader.getElementsByTagName("c_xcsset");
     					list_model_yyjf=node1.item(0).getFirstChild().getNodeValue(); 
     					node1=reader.getElementsByTagName("c_smurl");
     					list_model_usersex=node1.item(0).getFirstChild().getNodeValue();          
     					node1=reader.getElementsByTagName("c_dzurl");
     					list_model_pic6=node1.item(0).getFirstChild().getNodeValue();  
     					node1=reader.getElementsByTagName("c_isglid");   
     					list_model_pic7=node1.item(0).getFirstChild().getNodeValue();  
     					node1=reader.getElementsByTagName("c_ptnum");	
     					list_model_pic8=node1.item(0).getFirstChild().getNodeValue(); 
     					node1=reader.getElementsByTagName("c_cynum");	
     					list_model_pic9=node1.item(0).getFirstChild().getNodeValue();    
     					node1=reader.getElementsByTagName("c_pagew");	
     					String tmp_pic_w=node1.item(0).getFirstChild().getNodeValue();  
                        // Page width and height fall back to 320 and 486 when the text is not
                        // numeric according to the application's isNum check.
                        if (((pubapplication)getApplication()).isNum(tmp_pic_w)) {
                            list_model_isms=Integer.valueOf(tmp_pic_w);
                        } else {
                            list_model_isms=320;
                        }
     					node1=reader.getElementsByTagName("c_pageh");	
     					String tmp_pic_h=node1.item(0).getFirstChild().getNodeValue();                       			 					
                        if (((pubapplication)getApplication()).isNum(tmp_pic_h)) {
                            list_model_isys=Integer.valueOf(tmp_pic_h);
                        } else {
                            list_model_isys=486;
                        }
                        
                        // The server sends "0" for an empty value, so "0" is turned into an empty
                        // string for these fields.
                        if (list_model_wxid.equalsIgnoreCase("0")) {
                        	list_model_wxid = "";
                        }
                        if (list_model_http.equalsIgnoreCase("0")) {
                        	list_model_http = "";
                        }
                        
                        // A link without an http or https scheme becomes a path on one of three
                        // application domains chosen by the type code: 5 or 6 use the wbyzs
                        // domain, 1 or 3 the wcjzs domain, and anything else the mbzs domain. For
                        // example type "3" and link "abc" give the wcjzs domain followed by
                        // "/v/abc"; an empty link gives the domain plus "/v/".
                        if ((!list_model_http.toLowerCase().startsWith("http://")) && 
                        (!list_model_http.toLowerCase().startsWith("https://"))) {
                            if (list_model_lb.equalsIgnoreCase("1") || list_model_lb.equalsIgnoreCase("3") || 
                            list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                                if (list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                                	list_model_http = ((pubapplication)getApplication()).c_cur_wbyzs_domain + "/v/" + list_model_http;
                                } else {
                                	list_model_http = ((pubapplication)getApplication()).c_cur_wcjzs_domain + "/v/" + list_model_http;
                                }
                            } else {
                            	list_model_http = ((pubapplication)getApplication()).c_cur_mbzs_domain + "/v/" + list_model_http;
                            }
                        }       
                        if (list_model_pic.equalsIgnoreCase("0")) {
                        	list_model_pic = "";
                        }
                        if (list_model_title.equalsIgnoreCase("0")) {
                        	list_model_title = "";
                        }	
                        if (list_model_remark.equalsIgnoreCase("0")) {
                        	list_model_remark = "";
                        }
                        if (list_model_usersex.equalsIgnoreCase("0")) {
                        	list_model_usersex = "";
                        }
                        if (list_model_pic6.equalsIgnoreCase("0")) {
                        	list_model_pic6 = "";
                        }
                        if (list_model_pic7.equalsIgnoreCase("0")) {
                        	list_model_pic7 = "";
                        }
                        // The first argument, 16, marks the model as a renderable item; getView
                        // draws only models with this value.
                        adapter.addHLListView(16, list_model_id, list_model_lb, list_model_isfs, 
                        list_model_edate, list_model_wxid, list_model_http, list_model_title, list_model_pic, 
                        list_model_price, list_model_count, list_model_remark,list_model_sdate,list_model_yyjf,
                        list_model_usersex, list_model_pic6, list_model_pic7, list_model_pic8, list_model_pic9, 
                        list_model_isms, list_model_isys);  	
     						
    				}
    			}
    	    } else {
    	    	tmpreturn = false;        		
    	    }

        // A page whose count differs from the requested "20" is treated as the last page, so "13"
        // sets the end flag and "20" allows another request.
        if (!limit_.equalsIgnoreCase(data_count.item(0).getFirstChild().getNodeValue())) {  
    		((pubapplication)getApplication()).c_pub_tmp_boolean = true;
    	} else {
    		((pubapplication)getApplication()).c_pub_tmp_boolean = false;
    	}
		}catch (Exception e) {   
			tmpreturn = false;  
		}   
  		   
		return tmpreturn;
	}
    
	/**
	 * Grid adapter holding the parsed item models in order; items are only added by addHLListView
	 * and removed by clean or clear, and callers must call notifyDataSetChanged afterwards.
	 */
	class CJAdapter extends BaseAdapter { 
    	private LayoutInflater mInflater;		
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();   
		private Context mContext;
		private pubapplication mApp;
		public CJAdapter(Context context, GridView gdv, pubapplication app) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			mApp = app;
		}
		
		/**
		 * Copies one parsed item into a new model and appends it without notifying the grid.
		 */
		public void addHLListView(int list_model_sort, String list_model_id, String list_model_lb,String list_model_isfs, 
		String list_model_edate, String list_model_wxid, String list_model_http, String list_model_title, String list_model_pic,
		String list_model_price, String list_model_count,String list_model_remark, String list_model_sdate,String list_model_yyjf,
		String list_model_usersex, String list_model_pic6, String list_model_pic7, String list_model_pic8, String list_model_pic9,
		int list_model_isms, int list_model_isys) {
			ListViewModel tmpModel = new ListViewModel();
			tmpModel.list_model_sort = list_model_sort;
			tmpModel.list_model_id = list_model_id;
			tmpModel.list_model_lb = list_model_lb;
			tmpModel.list_model_isfs = list_model_isfs;
			tmpModel.list_model_edate = list_model_edate;
			tmpModel.list_model_wxid = list_model_wxid;
			tmpModel.list_model_http = list_model_http;
			tmpModel.list_model_title = list_model_title;
			tmpModel.list_model_pic = list_model_pic;
			tmpModel.list_model_price = list_model_price;
			tmpModel.list_model_count = list_model_count;
			tmpModel.list_model_remark = list_model_remark;
			tmpModel.list_model_sdate = list_model_sdate;
			tmpModel.list_model_yyjf = list_model_yyjf;
			tmpModel.list_model_usersex = list_model_usersex;
			tmpModel.list_model_pic6 = list_model_pic6;
			tmpModel.list_model_pic7 = list_model_pic7;
            tmpModel.list_model_pic8 = list_model_pic8;
            tmpModel.list_model_pic9 = list_model_pic9;
            tmpModel.list_model_isms = list_model_isms;
            tmpModel.list_model_isys = list_model_isys;
			mModels.add(tmpModel);
		}
		
		/**
		 * Removes every model; refreshhllistview uses it before refilling page 1.
		 */
		public void clean() {
			mModels.clear();
		}

		public void clear(int position) {
			//删除指定位置的item
			mModels.remove(position);
		}
		
		@Override
		public int getCount() {
			return mModels.size();
		}
		@Override
		public Object getItem(int position) {
			if (position >= getCount()) return null;
			return mModels.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		ViewHolder list_holder = null;
		/**
		 * Binds a model only when it is marked 16 and has a non-empty id; for any other model the
		 * passed convertView is returned unchanged.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {  
			list_holder = null;
			final ListViewModel model = mModels.get(position);  
		    if (model.list_model_sort == 16 && model.list_model_id.length() != 0) {
			    if (convertView == null) {
			    	list_holder = new ViewHolder();
			    	convertView = mInflater.inflate(R.layout.listmainviewcj, null);
		    	    list_holder.vh_pic = (ImageView)convertView.findViewById(R.id.img_listmainviewcj_pic);
			    	list_holder.vh_title = (TextView)convertView.findViewById(R.id.txt_listmainviewcj_name);   
			    	list_holder.vh_flay = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewcj_tstb);
		    	    list_holder.vh_tstb = (ImageView)convertView.findViewById(R.id.img_listmainviewcj_tstb);
			    	list_holder.vh_layprice = (LinearLayout)convertView.findViewById(R.id.lay_listmainviewcj_price); 
			    	list_holder.vh_txtprice = (TextView)convertView.findViewById(R.id.txt_listmainviewcj_price); 
				    list_holder.vh_txtisydt = (TextView)convertView.findViewById(R.id.txt_listmainviewcj_isydt);
				    list_holder.vh_flayxcs = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewcj_xcs);	
				    list_holder.vh_icoxcs = (ImageView)convertView.findViewById(R.id.img_listmainviewcj_xcs);
		    	    convertView.setTag(list_holder);  
			    } else {
			    	list_holder = (ViewHolder) convertView.getTag();            
			    } 

			    //填充数据  
                list_holder.vh_flay.setVisibility(View.VISIBLE);
			    list_holder.vh_title.setText(model.list_model_title);
			    // Price text: "0" shows the free label. Otherwise, with the |hyfw| menu flag and
			    // an active member offer matching the item's sort (or offer sort "0" for all), the
			    // item gets its own price with a VIP-free note if the offer names a different
			    // sub-category, or else the offer price. An active menu flag without a matching
			    // offer also shows the VIP-free note, and without the flag the plain price is
			    // shown.
			    if (model.list_model_price.equalsIgnoreCase("0")) {
			    	list_holder.vh_txtprice.setText("免费"); 
                } else {
                    if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") >= 0) {
                        if (((pubapplication)getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1") && 
                        (((pubapplication)getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") || 
                        ((pubapplication)getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs))) {
                            if (((pubapplication)getApplication()).c_cur_hyhdr_xlsort.length() > 1 && 
                            !((pubapplication)getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate)) {
                                list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(VIP免费)"); 
                            } else {
                                list_holder.vh_txtprice.setText("￥" + ((pubapplication)getApplication()).c_cur_hyhdr_price); 
                            }
                        } else {
                            list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(VIP免费)"); 
                        }					
                    } else {
                        list_holder.vh_txtprice.setText("￥" + model.list_model_price);
                    }
                }
                list_holder.vh_layprice.setVisibility(View.VISIBLE);
                //设置附加标记
                if (model.list_model_sdate.equalsIgnoreCase("1") && model.list_model_remark.length() > 1) {
				    list_holder.vh_txtisydt.setText("有地图　有留言");
                } else if (model.list_model_sdate.equalsIgnoreCase("1")) {
				    list_holder.vh_txtisydt.setText("有地图");
                } else if (model.list_model_remark.length() > 1) {
				    list_holder.vh_txtisydt.setText("有留言");
                } else {
				    list_holder.vh_txtisydt.setText("");
                }
			    //图标标记设置
        		if (c_cur_tmp_sort.equalsIgnoreCase("7") &&
        		((c_cur_tmp_xl.length() == 0) || c_cur_tmp_xl.equalsIgnoreCase("79"))) {	
				    if (model.list_model_isys > 486) {
                        //长页面
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_cy);
				    } else if (model.list_model_isfs.equalsIgnoreCase("1")) {
					    list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hl);
				    } else if (model.list_model_isfs.equalsIgnoreCase("2")) {
					    list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_bb);
				    } else if (model.list_model_isfs.equalsIgnoreCase("3")) {
					    list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qj);					
				    } else if (model.list_model_isfs.equalsIgnoreCase("4")) {
					    list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hk);				
				    } else if (model.list_model_isfs.equalsIgnoreCase("5")) {
					    list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xc);						
                    } else if (model.list_model_isfs.equalsIgnoreCase("6")) {
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dz);                       
                    } else if (model.list_model_isfs.equalsIgnoreCase("7")) {
					    if (c_cur_tmp_xl.equalsIgnoreCase("79")) {
                            //名片
						    list_holder.vh_tstb.setImageResource(R.drawable.wcj_yl);	
					    } else {
						    list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qy);	
					    }
                    } else if (model.list_model_isfs.equalsIgnoreCase("8")) {
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hb);                      
				    } else {
					    list_holder.vh_tstb.setImageResource(R.drawable.wcj_yl); 
				    }				   					      
        		} else {
        			list_holder.vh_tstb.setImageResource(R.drawable.wcj_yl);  
        		}	
                //xcs标记显示
                if (!model.list_model_yyjf.equalsIgnoreCase("0") && model.list_model_yyjf.length() > 0) {
                    if (c_afferent_yszt.equalsIgnoreCase("1")) {
                        list_holder.vh_flayxcs.setVisibility(View.GONE);
                    } else {
                        list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
                    }
                } else {
                    list_holder.vh_flayxcs.setVisibility(View.GONE);
                }   
                // The badge icon is reset on every bind because a recycled view may still carry a
                // member-offer icon from an earlier item.
                list_holder.vh_icoxcs.setImageResource(R.drawable.wcj_xcs);                           
                //会员活动标记
                if (((pubapplication)getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1") && 
                (((pubapplication)getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") || 
                ((pubapplication)getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs)) &&
                (((pubapplication)getApplication()).c_cur_hyhdr_xlsort.length() <= 1 || 
                ((pubapplication)getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate))) {
                    if (((pubapplication)getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")) {
                        list_holder.vh_icoxcs.setImageResource(R.drawable.ico_zxtp); 
                    } else {
                        list_holder.vh_icoxcs.setImageResource(R.drawable.ico_hyzx); 
                    }
                    list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
                }
                // Pictures are loaded with Glide only when the URL is longer than two characters;
                // otherwise a local placeholder is set so recycled views do not keep an old image.
                if (model.list_model_pic.length() > 2) { 
					Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                } else {
                	list_holder.vh_pic.setImageResource(R.drawable.no_pic); 
                }
                // Tapping the picture opens the photo wall when c_isglid is longer than one
                // character, after saving the item into the c_sel fields for a later media-picker
                // result; c_ptnum must be numeric for Integer.valueOf. Other items open the web
                // editor.
                list_holder.vh_pic.setOnClickListener(new OnClickListener() {
                    public void onClick(View v){
                        if (model.list_model_pic7.length() > 1) {
                            c_sel_tmp_title = model.list_model_title;
                            c_sel_tmp_pic = model.list_model_pic;
                            c_sel_tmp_linkid = model.list_model_pic7;
                            c_sel_tmp_hlid = model.list_model_id;
                            c_sel_tmp_type = model.list_model_lb;
        	                c_sel_tmp_sort = model.list_model_isfs;
        	                c_sel_tmp_xl = model.list_model_edate;
        	                c_sel_tmp_price = model.list_model_price;
        	                c_sel_tmp_pwidth = model.list_model_isms;
                            c_sel_tmp_pheight = model.list_model_isys;
                            //跳转到照片墙
                            Intent intent = new Intent();
                            intent.setClass(ListmainQY.this, PhotoPTView.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_in_fs", 4);
                            bundle.putInt("c_in_num", Integer.valueOf(model.list_model_pic8)); 
                            bundle.putInt("c_in_width", c_sel_tmp_pwidth); 
                            bundle.putInt("c_in_height", c_sel_tmp_pheight); 
                            bundle.putString("c_in_linkid", c_sel_tmp_linkid);
                            bundle.putString("c_in_hlid", c_sel_tmp_hlid);
                            bundle.putString("c_in_type", c_sel_tmp_type);
                            bundle.putString("c_in_sort", c_sel_tmp_sort);
                            bundle.putString("c_in_xl", c_sel_tmp_xl);
                            bundle.putString("c_in_piclist", "");
                            bundle.putString("c_in_title", c_sel_tmp_title);
                            bundle.putString("c_in_pic", c_sel_tmp_pic);
                            bundle.putString("c_in_locpic", "");
                            bundle.putString("c_in_price", c_sel_tmp_price);
                            bundle.putString("c_in_flag", "0");
                            bundle.putString("c_in_lochbid", ""); 
                            bundle.putString("c_in_loctext", "");
                            intent.putExtras(bundle);
                            startActivityForResult(intent, RETURN_REFRESH_CODE);
                        } else {
                            //跳转到展示界面
                            openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb,
                                            model.list_model_isfs, model.list_model_wxid, model.list_model_title, 
                                            model.list_model_pic, model.list_model_price, model.list_model_remark, 
                                            model.list_model_sdate, model.list_model_edate, model.list_model_yyjf,
                                            model.list_model_usersex, model.list_model_pic6, model.list_model_pic9);
                        }
                    }       
                }); 
		    }  
		    return convertView;  
		}
	
      	public final class ViewHolder {  
	       	public ImageView vh_pic;
	       	public TextView vh_title;
	       	public FrameLayout vh_flay;
		    public ImageView vh_tstb;
		    public LinearLayout vh_layprice;
		    public TextView vh_txtprice;
		    public TextView vh_txtisydt; 
		    public FrameLayout vh_flayxcs;	
		    public ImageView vh_icoxcs;
      	}   
	}   
	
	//打开展示页编辑功能
	private void openwebeditmain(String url, String hlid, String hltype, 
		String hlsort, String cjid, String title, String pic, 
		String price, String form, String add, String xl,String xcs, String smurl, String dzurl, String cynum) {
        // Opens the web editor with the item's values only when the network is available, and
        // otherwise shows the network error toast.
        if (((pubapplication)getApplication()).isNetworkAvailable()) {
			Intent intent = new Intent();
			intent.setClass(ListmainQY.this,webeditmain.class);
			Bundle bundle = new Bundle();  
			bundle.putString("c_cur_url", url);
			bundle.putString("c_go_hlid", hlid);
			bundle.putString("c_go_type", hltype);
			bundle.putString("c_go_sort", hlsort);
			bundle.putString("c_go_xl", xl);
			//c_go_cjid作为微场景帐号使用
			bundle.putString("c_go_cjid", cjid);
			//c_go_yycjid作为业务id使用
			bundle.putString("c_go_yycjid", "");
			bundle.putString("c_go_title", title);
			bundle.putString("c_go_desc", "");
			bundle.putString("c_go_pic", pic);
			bundle.putString("c_go_price", price);
			bundle.putInt("c_go_payflag", 0);
			bundle.putString("c_go_flag", "0"); 
			bundle.putString("c_go_form", form);
			bundle.putString("c_go_add", add);
			bundle.putString("c_go_xcs", xcs);
			bundle.putString("c_go_smurl", smurl);
			bundle.putString("c_go_dzurl", dzurl);
			bundle.putString("c_go_cynum", cynum);
            bundle.putInt("c_go_edit", 2);
            bundle.putInt("c_go_ismj", 0); 
			intent.putExtras(bundle);
			startActivity(intent);
        } else {
            //网络错误提示
        	((pubapplication)getApplication()).showpubToast(
            this.getResources().getString(R.string.net_message));
        } 
	}	
	
	//打开网页
    private void callopenweb(String openurl, int loadtype, int openflag, 
    String shareurl, String sharename, String sharetxt, int processflag) {
        // Opens the in-app browser when the network is available; the overlay is shown just before
        // starting it, and the closing call hides it again after one second.
        if (((pubapplication)getApplication()).isNetworkAvailable()) {
			//显示遮罩层
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(ListmainQY.this,webmain.class);
			Bundle bundle = new Bundle();  
			bundle.putInt("c_zoom", loadtype);
			bundle.putInt("c_share", openflag);
			bundle.putString("c_cur_url", openurl);
			bundle.putString("c_share_url", shareurl);
			bundle.putString("c_share_name", sharename);
			bundle.putString("c_share_text", sharetxt);
			intent.putExtras(bundle);	
			startActivity(intent);
            closeloadshowpar(false);
        } else {
            //网络错误提示
        	((pubapplication)getApplication()).showpubToast(
            this.getResources().getString(R.string.net_message));
        } 
    }
    

    //启动work线程
	private void load_Thread(int c_lb_tmp, int c_type_tmp, String c_sort_tmp, String c_page_num) {  
        // Starts a fetch when the network is available, and otherwise only shows a toast. c_lb_tmp
        // becomes the message code, 1 to replace the grid and 2 to append. c_type_tmp 1 shows the
        // overlay, and c_page_num is the page sent to the server.
        if (((pubapplication)getApplication()).isNetworkAvailable()) {
        	cur_tmp_returnxml = "";
        	if (c_type_tmp == 1) {
        		//显示遮罩层
            	closeloadshowpar(true);        		
        	}
        	if (c_lb_tmp == 1) {
        		// A fresh first page clears the end flag so paging can start again.
        		endOfAlbums = false;
        	}
            new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker thread gets its own Looper; the result still reaches the main
					// thread because load_handler was created there.
					Looper.prepare();
	                Message message = new Message();  
	                message.what = c_lb_tmp;  
	
	                Bundle bundle = new Bundle();  	                
	                if (c_lb_tmp == 1 || c_lb_tmp == 2) {  
	            		// Only an unfiltered first page (no sub-category, keyword or tag) uses the
	            		// application's cached XML, one slot for sort 7 and others, and two for
	            		// sort 8 depending on c_in_yszt. An empty slot triggers a fetch whose
	            		// result is stored, so an empty answer is fetched again next time. The
	            		// worker reads the filter fields when it runs, not when it was scheduled.
	            		if (c_lb_tmp == 1 && 
	            		c_cur_tmp_xl.length() == 0 && 
	            		c_cur_tmp_soukey.length() == 0 && 
	            		c_cur_tmp_soutag.length() == 0) {	
	                    	//默认只缓存第一页
	                    	String c_cur_sjxml = "";
    	                	if (c_sort_tmp.equalsIgnoreCase("8")) {
    	                		if (c_afferent_yszt.equalsIgnoreCase("1")) {
    		                		c_cur_sjxml = ((pubapplication)getApplication()).c_cur_tmp_websjysxml;                	                			
    	                		} else {
    		                		c_cur_sjxml = ((pubapplication)getApplication()).c_cur_tmp_websjxml;                	                			
    	                		}	                	                		
    	                	} else {
    	                		c_cur_sjxml = ((pubapplication)getApplication()).c_cur_tmp_webqyxml;
    	                	}

	                    	if (c_cur_sjxml.length() == 0) {
	                    		//从web取数据
	                    		String c_sort_web = c_sort_tmp;
	                    		// Sort 7 without a sub-category asks the server for sorts 7, 3, 4
	                    		// and 5 together.
	                    		if (c_sort_web.equalsIgnoreCase("7") && c_cur_tmp_xl.length() == 0) {
	                    			c_sort_web = "7,3,4,5"; 
	                    		}
	                            // The page size "20" sent here must match the limit passed to the
	                            // parser, which uses it to detect the last page.
	                            cur_tmp_returnxml = ((pubapplication)getApplication()).readwebhlqjdata("46", 
	                            ((pubapplication)getApplication()).c_pub_cur_user,"",c_sort_web, "0", c_cur_tmp_xl, 
	                            c_afferent_yszt, c_cur_tmp_soukey, c_cur_tmp_soutag, "", "", 
	                            "0", "",  "20", c_page_num, "1");   
	                            // An empty response is retried exactly once before it is used.
	                            if (cur_tmp_returnxml.length() < 1) {
	                            	//重试一次
		                            cur_tmp_returnxml = ((pubapplication)getApplication()).readwebhlqjdata("46", 
		                            ((pubapplication)getApplication()).c_pub_cur_user,"",c_sort_web, "0", c_cur_tmp_xl, 
		                            c_afferent_yszt, c_cur_tmp_soukey, c_cur_tmp_soutag, "", "", 
		                            "0", "",  "20", c_page_num, "1");   
	                            }                   			
	                    	    if (c_sort_tmp.equalsIgnoreCase("8")) {
	    	                		if (c_afferent_yszt.equalsIgnoreCase("1")) {
	    		            			((pubapplication)getApplication()).c_cur_tmp_websjysxml = cur_tmp_returnxml;               	                			
	    	                		} else {
	    	        	            	((pubapplication)getApplication()).c_cur_tmp_websjxml = cur_tmp_returnxml;                	                			
	    	                		}	
	    	                	} else {
	            	            	((pubapplication)getApplication()).c_cur_tmp_webqyxml = cur_tmp_returnxml;
	    	                	}
	                    	} else {
	                    		//使用本地数据
	                    		cur_tmp_returnxml = c_cur_sjxml;
	                    	}
	            		} else {
	            			// Filtered and later pages always go to the server with the same
	            			// single retry and are never cached.
	            			String c_sort_web = c_sort_tmp;
	            			if (c_sort_web.equalsIgnoreCase("7") && c_cur_tmp_xl.length() == 0) {
	                			c_sort_web = "7,3,4,5"; 
	                		}	
                            cur_tmp_returnxml = ((pubapplication)getApplication()).readwebhlqjdata("46", 
                            ((pubapplication)getApplication()).c_pub_cur_user,"",c_sort_web, "0", c_cur_tmp_xl, 
                            c_afferent_yszt, c_cur_tmp_soukey, c_cur_tmp_soutag, "", "", 
                            "0", "",  "20", c_page_num, "1");     
                            if (cur_tmp_returnxml.length() < 1) {
                            	//重试一次
	                            cur_tmp_returnxml = ((pubapplication)getApplication()).readwebhlqjdata("46", 
	                            ((pubapplication)getApplication()).c_pub_cur_user,"",c_sort_web, "0", c_cur_tmp_xl, 
	                            c_afferent_yszt, c_cur_tmp_soukey, c_cur_tmp_soutag, "", "", 
	                            "0", "",  "20", c_page_num, "1");     
                            }   
	            		}
	            		// The XML travels in the message bundle under msg_a, which load_handler
	            		// reads back.
	            		bundle.putString("msg_a", cur_tmp_returnxml);
	                    message.setData(bundle);
	                }	
	                load_handler.sendMessage(message);    
	                Looper.myLooper().quit();
	                Looper.loop();     
				}
            }).start();	
        } else {
        	((pubapplication)getApplication()).showpubToast(
            this.getResources().getString(R.string.net_message));
        }  
	}     


    /**
     * Runs on the main thread and routes worker results by message code to the replace or append
     * refresh, or hides the overlay after a first-page refresh.
     */
    private Handler load_handler = new Handler(){	
        public void handleMessage(Message msg) {
        	switch (msg.what) {
			    case 1:
			        String returnxml = msg.getData().getString("msg_a");
			        refreshhllistview(returnxml);
			        break;
			    case 2:
			        String returnxml2 = msg.getData().getString("msg_a");
			        refreshhlnextlistview(returnxml2);
			        break;
			    case MSG_LOADBK:
				    //关闭进度条显示
					closeloadshowpar(false);   
			        break;
        	}
        }
    };  
    
    //遮罩层显示控制
    private void closeloadshowpar(boolean showflag) {
		// Shows the overlay at once, but hides it only after a one-second delay through a new
		// Handler, so it must be called on a thread with a Looper, as the main thread is.
		if (showflag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);   
		} else {
			final Handler closepar_handler = new Handler() ;
			//关闭进度条显示
			closepar_handler.postDelayed(new Runnable(){
				@Override
				//开始执行
				public void run(){
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);  
		}
    }
    
    //接收列表回调-展示
    @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data)
     {
         switch(requestCode)
         {     		     
		     // The tag picker writes its choice to the SelectTagText preferences: tag_type "1"
		     // makes the text a keyword, and any other type keeps it as a tag and shows it in the
		     // search box after the label prefix. Either way page 1 is reloaded.
		     case RETURN_QJTAG_CODE:
		         if(resultCode == RESULT_OK)
		         {
	        		 SharedPreferences selecttag_SharedPreferences = getSharedPreferences("SelectTagText", 0);  
	            	 //取出返回参数    
	            	 String selecttagtype = selecttag_SharedPreferences.getString("tag_type", null);    
            		 c_cur_tmp_soutag = selecttag_SharedPreferences.getString("tag_text", null);   
            		 //既用作标签也用作搜索字段
            		 if (selecttagtype.equalsIgnoreCase("1")) {
                		 c_cur_tmp_soukey = c_cur_tmp_soutag;
                		 c_cur_tmp_soutag = "";                     			 
                		 edt_listmainhl_key.setText(c_cur_tmp_soukey);
            		 } else {
                		 c_cur_tmp_soukey = "";                     			 
                		 //文字显示增加定制
                		 edt_listmainhl_key.setText(c_tmp_cytag + c_cur_tmp_soutag);
            		 }
            		 //加载列表
            	     load_Thread(1, 1, c_cur_tmp_sort, "1"); 
		         }
		         break;
		     // The media picker returns file paths, which become a JSON array of url and text
		     // pairs; for example two paths a and b give
		     // [{"url":"a","text":""},{"url":"b","text":""}]. Empty paths are skipped, an
		     // all-empty result gives "", and c_in_num still counts every returned entry.
		     case REQUEST_CODE_MORE_PIC:        				     
		         if(resultCode == RESULT_OK) {
                     //媒体选择器选择多张图片
		         	 ArrayList<String> resultlist = data.getStringArrayListExtra("select_result");
	                 if (resultlist.size() > 0) {
	                     String resultjson = "";
		                 for (int i = 0; i < resultlist.size(); i++) {
		                    if (resultlist.get(i).length() > 0) {
		                    	 if (resultjson.length() == 0) {
		                    		 resultjson = resultjson + "{\"url\":\"" + resultlist.get(i) + "\",\"text\":\"" +"" + "\"}";		              		 
		                    	 } else {
	                                 resultjson = resultjson + ",{\"url\":\"" + resultlist.get(i) + "\",\"text\":\"" +"" + "\"}";	 		                    		 
		                    	 }
		                     } 
	                     }
	                     if (resultjson.length() < 3) {
	                    	 resultjson = "";
	                     } else {
	                    	 resultjson = "[" + resultjson + "]";
	                     }
			             Intent intent = new Intent();
						 intent.setClass(ListmainQY.this, PhotoPTView.class);
					     Bundle bundle = new Bundle();
					     //指定初始化方式
					     bundle.putInt("c_in_fs", 4);
					     bundle.putInt("c_in_num", resultlist.size());
					     // These values come from the item saved in the c_sel fields when its
					     // picture was tapped.
					     bundle.putInt("c_in_width", c_sel_tmp_pwidth);
					     bundle.putInt("c_in_height", c_sel_tmp_pheight);
					     bundle.putString("c_in_linkid", c_sel_tmp_linkid);
					     bundle.putString("c_in_hlid", c_sel_tmp_hlid);
					     bundle.putString("c_in_type", c_sel_tmp_type);
    		             bundle.putString("c_in_sort", c_sel_tmp_sort);
    		             bundle.putString("c_in_xl", c_sel_tmp_xl);
    		        	 bundle.putString("c_in_piclist", resultjson);
    		        	 bundle.putString("c_in_title", c_sel_tmp_title);
    		        	 bundle.putString("c_in_pic", c_sel_tmp_pic);
    		        	 bundle.putString("c_in_locpic", "");
                         bundle.putString("c_in_price", c_sel_tmp_price);
                         bundle.putString("c_in_flag", "0");
                         bundle.putString("c_in_lochbid", "");
                         bundle.putString("c_in_loctext", "");				
						 intent.putExtras(bundle);
						 startActivityForResult(intent, RETURN_REFRESH_CODE);
		         	 }  
		         }
		         break;
         }
         super.onActivityResult(requestCode, resultCode, data);
    }
    
   
    @Override
    protected void onResume() {
	       // Picks the pull header height for the visible header parts: search and banner 590,
	       // search only 250, banner only 500, neither 160. Because the field is static it is
	       // reapplied each time this screen resumes.
	       if(lay_listmainhl_search.getVisibility() == View.VISIBLE){
	    	   if(lay_listmainhl_tz.getVisibility() == View.VISIBLE){
	    		   PullRefreshLayout.TOP_SHOW_HEIGHT = (int)(getResources().getDimensionPixelSize(R.dimen.photo_thum_590));
	    	   } else{
	    		   PullRefreshLayout.TOP_SHOW_HEIGHT = (int)(getResources().getDimensionPixelSize(R.dimen.photo_thum_250));
	    	   }
	       }else{
	    	   if(lay_listmainhl_tz.getVisibility() == View.VISIBLE){
	    		   PullRefreshLayout.TOP_SHOW_HEIGHT = (int)(getResources().getDimensionPixelSize(R.dimen.photo_thum_500));
	    	   } else{
	    		   PullRefreshLayout.TOP_SHOW_HEIGHT = (int)(getResources().getDimensionPixelSize(R.dimen.photo_thum_160));
	    	   }	
	       }
           super.onResume();
           // Analytics sessions are paired: onResume starts the page session and onPause ends it.
           MobclickAgent.onResume(this);
    }
   
    @Override
    protected void onPause() {
           super.onPause();
           MobclickAgent.onPause(this);
    }
      
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	/**
	 * Ends a pull-to-refresh cycle: hides the header and progress, shows the release text and up
	 * arrow if the header is still pulled out (or the pull-down text otherwise), and stamps the
	 * update time.
	 */
	private void pull_dataloaded() {
		if (mInLoading) {
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
			mActionImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
			if (mPullLayout.isPullOut()) {
				mActionText.setText(R.string.note_pull_refresh);
				mActionImage.clearAnimation();
				mActionImage.startAnimation(mRotateUpAnimation);
			} else {
				mActionText.setText(R.string.note_pull_down);
			}
			mTimeText.setText(getString(R.string.note_update_at, ((pubapplication)getApplication()).GetNowDate(2)));
		}
	}

	@Override
	public void onSnapToTop() {
		// Starts a refresh once per snap; the header stays in its action view and the reload runs
		// through mHandler.
		if (!mInLoading) {
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);
			mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onPullOut() {
		// While not loading, pulling past the threshold switches the text to release-to-refresh
		// and rotates the arrow up; onPullIn does the reverse.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
		
	}

	@Override
	public void onPullIn() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}
	/**
	 * MSG_LOADING clears the cached first page for the current sort (the yszt slot for sort 8) so
	 * load_Thread fetches from the server, then schedules MSG_LOADED. That message ends the pull
	 * state after a fixed 1000 ms, whether or not the fetch has finished.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
        		if(c_cur_tmp_sort.equalsIgnoreCase("7")){
                    ((pubapplication)getApplication()).c_cur_tmp_webqyxml = "";
                }else if(c_cur_tmp_sort.equalsIgnoreCase("8")){
                	if (c_afferent_yszt.equalsIgnoreCase("1")) {
                        ((pubapplication)getApplication()).c_cur_tmp_websjysxml = "";
                	} else {
                        ((pubapplication)getApplication()).c_cur_tmp_websjxml = "";
                	}
                }				
				load_Thread(1, 1, c_cur_tmp_sort, "1");
				mHandler.sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			case MSG_LOADED:
				pull_dataloaded();
				break;
			}
		};
	};

}

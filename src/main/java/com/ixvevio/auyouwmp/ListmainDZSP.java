/*
 * Shows a paged grid of customizable video templates, fetched as XML on a worker thread and handed
 * back to the main thread through load_handler, keyed by load type. A preview tap plays the video
 * in a full-screen overlay. A customize tap applies the membership discount and opens the matching
 * editor screen. The ad-text form either registers an order directly or downloads the template,
 * burns the text in with FFmpeg, uploads the result, registers the order and opens payment. The
 * c_cur_tmp_* fields are the shared state: the grid's click handlers write them, and pricing, the
 * form, the worker thread and the FFmpeg callback read them later.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.PullRefreshLayout;
import com.ixvevio.auyouwmp.tools.VideoView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both pull listeners so the PullRefreshLayout reports drag state (onPullOut, onPullIn,
 * onSnapToTop) and header visibility (onShow, onHide) back to this activity.
 */
public class ListmainDZSP extends Activity implements PullRefreshLayout.OnPullListener ,PullRefreshLayout.OnPullStateListener{
	MediaController mMediaCtrl;
	TextView txt_listmaindzsp_title;
	private DZXSPAdapter adapter;
	/**
	 * Tells the preview click handler whether to resume the current video or load a new path;
	 * every handler that stops playback resets it to false.
	 */
	private boolean isPaused = false;
	private View loadshowFramelayout = null;
	private View dzxspbmFramelayout = null;
	private View viewshowFramelayout = null;
	String c_cur_fontttf="";			//当前字体路径
	boolean c_tmp_noffmpeg_flag=true;	//不处理动态
	/**
	 * The c_cur_tmp_xsp* fields hold the template chosen by the last grid click. The adapter's
	 * click handlers write them, and showdzmorepub, the form confirm button, load_Thread type 3
	 * and the FFmpeg path read them later, so a newer click replaces any pending selection.
	 */
	private String c_cur_tmp_xspid="";	//当前视频广告ID
	/**
	 * Kept as text and parsed with Float.valueOf each time a discount is applied; the truncated
	 * whole-unit result is written back into this same field.
	 */
	private String c_cur_tmp_xspprice="0";			//当前视频广告价格
	private String c_cur_tmp_xsptitle="";			//当前视频广告标题
	private String c_cur_tmp_xspmburl="";			//当前视频广告模板原文件地址
	private String c_cur_tmp_xspmbcmd="";			//当前视频广告模板命令
	private String c_cur_tmp_xsppycmd="";			//当前视频广告模板音乐命令
	private String c_cur_tmp_xsph5pic="";			//当前视频广告模板轮换图片命令
	/**
	 * Copied from the item's type. 4 selects the HTML5 maker in showdzmorepub, and 99 marks the
	 * photo-album entry that opens the image picker.
	 */
	private int c_cur_tmp_xspmbms=1;			//当前视频广告模板制作模式
	/**
	 * Category code sent to the server. Empty means all categories, and only that case uses the
	 * app-wide cached first page in load_Thread.
	 */
	private String c_cur_tmp_sort="";				//当前获取视频广告的分类
	/**
	 * Written by the worker thread and cleared on the main thread before each start; load_handler
	 * reads the copy carried in the message bundle, not this field.
	 */
	private String cur_tmp_returnxml="";			//获取视频广告接口返回值
	private int c_screen_w=0;
	private int c_screen_h=0;
	String c_cur_vediopath;		//当前视频路径	
	TextView txttitle_framedzxspbm;
	Button btn_listmaindzsp_all,btn_listmaindzsp_a,btn_listmaindzsp_c,btn_listmaindzsp_d,btn_listmaindzsp_e,btn_listmaindzsp_f,btn_listmaindzsp_g;
	Button btn_listmaindzsp_h,btn_listmaindzsp_i,btn_listmaindzsp_j,btn_listmaindzsp_k;
	Button btn_frameviewshow_queren,btn_framedzxspbm_queren;
	EditText edt_framedzxspbm_tel,edt_framedzxspbm_adtxt,edt_framedzxspbm_qttxt;
	TextView txt_framedzxspbm_hint,txt_framedzxspbm_viphint,txt_framedzxspbm_telhint;		//下面的广告内容注释文字
	LinearLayout lay_framedzxspbm_tel,lay_framedzxspbm_qttxt;		//电话&备注所在层
	InputMethodManager tmp_cur_imm;
	private ProgressDialog progressDialog;
	/**
	 * One-based number of the page requested next; it goes back to 1 on every full refresh.
	 */
	private int coefficient=1;
	/**
	 * Last-visible index that already triggered a page load, so repeated scroll events at the same
	 * index start only one request.
	 */
	private int m_cur_listitem=0;//当前滑动到的item索引
	/**
	 * Item count expected once the latest requested page has arrived; reaching it while scrolling
	 * triggers the next page.
	 */
	private int m_cur_listitemcount=20;//ListView页面的item总数
	/**
	 * True when the last parsed page did not report exactly 20 records, which the scroll listener
	 * treats as no further pages; a full reload sets it back to false before loading.
	 */
	private boolean endOfAlbums =false;//当前页面是否listview已划到底
	RelativeLayout rlay_listmaindzsp_footer;
	/**
	 * MSG_LOADING and MSG_LOADED belong to pull_mHandler. MSG_LOADBK (99) goes to load_handler and
	 * lies outside the load types 1 to 3 that load_Thread uses as message codes.
	 */
	private static final int MSG_LOADING = 1;  
	private static final int MSG_LOADED  = 2;
	private static final int MSG_LOADBK  = 99;
	/**
	 * Request codes that onActivityResult uses to tell which launched screen has returned.
	 */
	private final int RETURN_PAY_CODE=2000;		//返回支付跳转
	private final int REQUEST_CODE_ADDDZ = 2001;		//返回定制跳转
	private final int REQUEST_CODE_MORE_PIC = 2002;		//返回图片跳转
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	/**
	 * Set when the pull header snaps to the top and cleared in pull_dataloaded; while it is set,
	 * the pull-in and pull-out callbacks leave the header text and arrow alone.
	 */
	private boolean mInLoading=false;
	GridView mListView;
	private VideoView mVideoView;
    @Override
    public void onCreate(Bundle instance) {
    	// Has to run before setContentView, because Android rejects requestWindowFeature once
    	// content has been set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(instance);
		setContentView(R.layout.listmaindzsp);
		pubapplication.getInstance().addActivity(this);
		// Above API 10, disk and network access on the main thread is only logged, while a leaked
		// SQLite object kills the process through penaltyDeath.
		if(android.os.Build.VERSION.SDK_INT>10){
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
	    	StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());	    
	    }
        onInit();
        
    }

	/**
	 * Builds the three overlays, the pull header, the category bar and the grid, then requests
	 * page 1 of all categories. The overlay init calls must come first: onDZVideoInit assigns
	 * mVideoView, which the MediaController setup below needs, and the adapter's click handlers
	 * use the form views that onDZXSPBMInit looks up.
	 */
	private void onInit(){
		// The screen size is read once here and used to scale the preview video in onPrepared.
		c_screen_w=this.getWindowManager().getDefaultDisplay().getWidth();//获取当前屏幕的分辨率-宽度
		c_screen_h=this.getWindowManager().getDefaultDisplay().getHeight();//获取当前屏幕的分辨率-高度
		//处理弹出层
		RelativeLayout c_layout = (RelativeLayout)findViewById(R.id.listmaindzsp_RLayout);
		// Each overlay is added over the main layout at match-parent size (-1, -1) and then
		// hidden. The order matters: the last child draws on top, so the loading overlay covers
		// the video overlay, and a tap on its background can close the video.
		dzxspbmFramelayout=super.getLayoutInflater().inflate(R.layout.framedzxspbm, null);
		c_layout.addView(dzxspbmFramelayout, -1, -1);
		dzxspbmFramelayout.setVisibility(View.GONE);
		onDZXSPBMInit();
		viewshowFramelayout=super.getLayoutInflater().inflate(R.layout.frameviewshow, null);
		c_layout.addView(viewshowFramelayout, -1, -1);
		viewshowFramelayout.setVisibility(View.GONE);
		onDZVideoInit();
		loadshowFramelayout=super.getLayoutInflater().inflate(R.layout.loadshow, null);
		c_layout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		onLoadShowInit();
		
		//初始化视频播放列表
		LinearLayout listmainviewsort=(LinearLayout)findViewById(R.id.lay_listmaindzsp_sort);
		rlay_listmaindzsp_footer= (RelativeLayout) findViewById(R.id.rlay_listmaindzsp_footer);
		rlay_listmaindzsp_footer.setVisibility(View.GONE);	//隐藏
		txt_listmaindzsp_title=(TextView)findViewById(R.id.txt_listmaindzsp_title);
		tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		c_cur_vediopath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;
		// The drawtext font path is set to the target location whether or not the asset copy below
		// succeeds; the copy runs only when the file is not already there.
		c_cur_fontttf=c_cur_vediopath+"sz_georgia.ttf";
        if(!(new File(c_cur_vediopath+"sz_georgia.ttf")).exists()){
  		  if(((pubapplication)getApplication()).copyBigDataToSD("fonts/sz_georgia.ttf",c_cur_vediopath+"sz_georgia.ttf")){
  			c_cur_fontttf=c_cur_vediopath+"sz_georgia.ttf";
  		  }
  	    }
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle(null);
        
        // TOP_SHOW_HEIGHT is static on PullRefreshLayout, so it is set here and again in onResume
        // to hold this screen's header height.
        PullRefreshLayout.TOP_SHOW_HEIGHT=(int) getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaindzsp);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);
		
		ImageView threadbackimg=(ImageView)findViewById(R.id.img_listmaindzsp_return);
		threadbackimg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
		
		// The flicker on the my-customizations button stops on the first tap, or after the
		// three-second timer below, whichever comes first.
		final Button btn_listmaindzsp_mydz=(Button)findViewById(R.id.btn_listmaindzsp_mydz);
		((pubapplication)getApplication()).startFlick(btn_listmaindzsp_mydz,300);
		btn_listmaindzsp_mydz.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				Intent c_intent = new Intent(ListmainDZSP.this, ListmainDZXSPBM.class);
				startActivity(c_intent);
				((pubapplication)getApplication()).stopFlick(btn_listmaindzsp_mydz);
			}
		});
		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {
		    @Override
		    public void run() {
		    	((pubapplication)getApplication()).stopFlick(btn_listmaindzsp_mydz);
		    }
		};
		// Stops the flicker after 3000 ms even if the button is never tapped.
		handler.postDelayed(runnable,3000);

		// Each category button stores its server code, lets sortwhereevent clear every highlight
		// and reload page 1, and only then highlights itself; in the reverse order the reset would
		// wipe the new highlight. The all button sends an empty code, and code 23 also gets the
		// photo-album entry on refresh.
		btn_listmaindzsp_all=(Button)findViewById(R.id.btn_listmaindzsp_all);
		btn_listmaindzsp_all.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="";	
				sortwhereevent();
				btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line_effect);
			}});
		btn_listmaindzsp_a=(Button)findViewById(R.id.btn_listmaindzsp_a);
		btn_listmaindzsp_a.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="11";	
				sortwhereevent();
				btn_listmaindzsp_a.setBackgroundResource(R.drawable.switch_line_effect);
			}});
		btn_listmaindzsp_c=(Button)findViewById(R.id.btn_listmaindzsp_c);
		btn_listmaindzsp_c.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="13";	
				sortwhereevent();
				btn_listmaindzsp_c.setBackgroundResource(R.drawable.switch_line_effect);
		}});
		btn_listmaindzsp_d=(Button)findViewById(R.id.btn_listmaindzsp_d);
		btn_listmaindzsp_d.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="14";	
				sortwhereevent();
				btn_listmaindzsp_d.setBackgroundResource(R.drawable.switch_line_effect);
		}});
		btn_listmaindzsp_e=(Button)findViewById(R.id.btn_listmaindzsp_e);
		btn_listmaindzsp_e.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="15";	
				sortwhereevent();
				btn_listmaindzsp_e.setBackgroundResource(R.drawable.switch_line_effect);
		}});
		btn_listmaindzsp_f=(Button)findViewById(R.id.btn_listmaindzsp_f);
		btn_listmaindzsp_f.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="16";	
				sortwhereevent();
				btn_listmaindzsp_f.setBackgroundResource(R.drawable.switch_line_effect);
		}});
		btn_listmaindzsp_g=(Button)findViewById(R.id.btn_listmaindzsp_g);
		btn_listmaindzsp_g.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="17";	
				sortwhereevent();
				btn_listmaindzsp_g.setBackgroundResource(R.drawable.switch_line_effect);
		}});
		btn_listmaindzsp_h=(Button)findViewById(R.id.btn_listmaindzsp_h);
		btn_listmaindzsp_h.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="18";	
				sortwhereevent();
				btn_listmaindzsp_h.setBackgroundResource(R.drawable.switch_line_effect);
		}});
		btn_listmaindzsp_i=(Button)findViewById(R.id.btn_listmaindzsp_i);
		btn_listmaindzsp_i.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="19";	
				sortwhereevent();
				btn_listmaindzsp_i.setBackgroundResource(R.drawable.switch_line_effect);
		}});
		btn_listmaindzsp_j=(Button)findViewById(R.id.btn_listmaindzsp_j);
		btn_listmaindzsp_j.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="20";	
				sortwhereevent();
				btn_listmaindzsp_j.setBackgroundResource(R.drawable.switch_line_effect);
		}});
		btn_listmaindzsp_k=(Button)findViewById(R.id.btn_listmaindzsp_k);
		btn_listmaindzsp_k.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				c_cur_tmp_sort="23";	
				sortwhereevent();
				btn_listmaindzsp_k.setBackgroundResource(R.drawable.switch_line_effect);
		}});
		//**************************	
		mListView = (GridView)findViewById(R.id.lview_listmaindzsp);
		// Backs the GridView with DZXSPAdapter; every load path fills it through webxspdatatoxml.
		adapter = new DZXSPAdapter(this, mListView, (pubapplication)getApplication());
		mListView.setAdapter(adapter);
		// mVideoView is already assigned at this point because onDZVideoInit ran above.
		mMediaCtrl=new MediaController(this, false);
		mMediaCtrl.setAnchorView(mVideoView);
		mMediaCtrl.setMediaPlayer(mVideoView);
		mVideoView.setMediaController(mMediaCtrl);
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() 
		{  		  
		    //第二个参数代表当前滑动状态；当值为0，listView滑动停止.当值为1的时候，表示手指拖动滑动
		    @Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {   }
		  
		    //第二个参数代表当前屏幕显示ListView中的第一项Item在整个listview的Item位置，第三个参数代表显示在屏幕上的Item数，第四个参数代表ListView加载有多少Item
		    @Override
		    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		    	// lastItemId is one past the last visible position. Example: with 20 items, first
		    	// visible 14 and 6 visible, it is 20, which equals m_cur_listitemcount 20. Page 2
		    	// is then requested, the threshold moves to 40, and later scroll events at index
		    	// 20 are ignored through m_cur_listitem.
		    	int lastItemId = firstVisibleItem + visibleItemCount;
		    	// Skips the calls made while the grid is empty, for example right after
		    	// adapter.clean.
		    	if (lastItemId <= 0 || totalItemCount <= 0 ) {
		    		return;
		    	}
		    	if (!endOfAlbums && (lastItemId == m_cur_listitemcount)) {
		    		if (m_cur_listitem != lastItemId)
		            {
		    			m_cur_listitem = lastItemId;   
		    			rlay_listmaindzsp_footer.setVisibility(View.VISIBLE);	//显示加载更多  
		    			m_cur_listitemcount += 20;//每页20个
		    			coefficient += 1;         
		    			// Type 2 appends to the grid and keeps the current category, so loading
		    			// more pages follows the selected filter.
		    			load_Thread(2,1,c_cur_tmp_sort,coefficient+"");
		            }		    		
		    	}
		    }
		}); 

		// First load: all categories, page 1, which load_Thread may serve from the app-wide cache
		// without going to the network.
		load_Thread(1,1,"","1");

    }
	
	/**
	 * Drives pull-to-refresh. MSG_LOADING empties the cached first page so load_Thread fetches it
	 * again, starts the reload, and queues MSG_LOADED one second later to reset the header,
	 * whether or not the data has arrived by then.
	 */
	private Handler pull_mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
				((pubapplication)getApplication()).c_cur_tmp_webdzspxml="";	//清空视频广告列表缓存
				load_Thread(1,1,c_cur_tmp_sort,"1");
				sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;

			case MSG_LOADED:
				pull_dataloaded();
				break;

			default:
				break;
			}
		}
	};
	
	//从创建的线程可以在接受到消息msg后读取本地文件进行在主函数运行
	private Handler load_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread and receives what load_Thread posts, keyed by load type: 1
			// replaces the grid, 2 appends a page, 3 finishes a customization request, and
			// MSG_LOADBK only schedules the delayed hide of the loading overlay.
			switch (msg.what) {
			case 1:
				String c_returnxml1 = msg.getData().getString("msg_a");
				refresxspklistview(c_returnxml1);		//下载完成刷新视频广告列表
			    break;
			case 2:
				String c_returnxml2 = msg.getData().getString("msg_a");
				refreshxspnextlistview(c_returnxml2);		//加载更多下载完成刷新视频广告列表
			    break;
			case 3:
				closeloadshowpar(false);
				// With a template URL the worker attached no data, and the ad text is burned into
				// the downloaded template instead. Without one, msg_a holds the order id from
				// dzxspbmdata, which is empty on failure.
				if(c_cur_tmp_xspmburl.length()>0){		//处理模板
					downsptosy(c_cur_tmp_xspmburl,c_cur_tmp_xspmbcmd);		//定制下载处理字符水印
				}
				else{
				String c_returnxml = msg.getData().getString("msg_a");
				  if(c_returnxml.length()>0){		//定制下载完成，跳转
					    Intent c_intent = new Intent();
						Bundle c_bundle = new Bundle();	
						c_intent.setClass(ListmainDZSP.this, UserAdDZ.class);
						// Payment opens with lb 10; the order id travels as c_go_grade and the
						// current, possibly discounted, price as c_go_price, and the result comes
						// back under RETURN_PAY_CODE.
						c_bundle.putInt("c_go_lb", 10);			//动态定制
						c_bundle.putString("c_go_grade", c_returnxml);			//定制项ID
						c_bundle.putString("c_go_price", c_cur_tmp_xspprice);
						c_bundle.putString("c_go_num", "");		
						c_bundle.putString("c_go_type", "");
						c_bundle.putString("c_go_title", "");		
						c_bundle.putString("c_go_text", "");		
						c_intent.putExtras(c_bundle);
						/********传递变量**********/
						startActivityForResult(c_intent,RETURN_PAY_CODE);
				  }
				  else{
					  ((pubapplication)getApplication()).showpubDialog(ListmainDZSP.this, "提示", "对不起，提交失败！请稍后再提交。");
				  }
				}
				break;
				case MSG_LOADBK:
					closeloadshowpar(false);
					break;
			}

		    super.handleMessage(msg);
		}
	};
	
	/**
	 * Clears every category highlight, reloads page 1 of c_cur_tmp_sort with the loading overlay,
	 * and scrolls the grid back to the top. Callers set c_cur_tmp_sort before calling and reapply
	 * their own highlight afterwards.
	 */
	private void sortwhereevent(){
		btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindzsp_a.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindzsp_c.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindzsp_d.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindzsp_e.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindzsp_f.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindzsp_g.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindzsp_h.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindzsp_i.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindzsp_j.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindzsp_k.setBackgroundResource(R.drawable.switch_line);
		
		load_Thread(1,1,c_cur_tmp_sort,"1");	
		mListView.scrollTo(0,0);
		mListView.setSelection(0);
	}
	
	/**
	 * Wires the ad-text order form: its close button, field lookups, membership hint and confirm
	 * button.
	 */
	private void onDZXSPBMInit(){
		//关闭焦点所在弹出框
	    ImageView bth_del_framedzxspbm = (ImageView)dzxspbmFramelayout.findViewById(R.id.bth_del_framedzxspbm);
	    bth_del_framedzxspbm.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v){
	    		// Hides the soft keyboard before hiding the form, so it does not stay open over
	    		// the grid.
	    		if(tmp_cur_imm.isActive()){
	    			tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);	// 隐藏软键盘
	    		}
	    		dzxspbmFramelayout.setVisibility(View.GONE);
	    	}});
	    
	    txttitle_framedzxspbm=(TextView)dzxspbmFramelayout.findViewById(R.id.txttitle_framedzxspbm);
	    edt_framedzxspbm_tel=(EditText)dzxspbmFramelayout.findViewById(R.id.edt_framedzxspbm_tel);
	    edt_framedzxspbm_adtxt=(EditText)dzxspbmFramelayout.findViewById(R.id.edt_framedzxspbm_adtxt);
	    edt_framedzxspbm_qttxt=(EditText)dzxspbmFramelayout.findViewById(R.id.edt_framedzxspbm_qttxt);
	    txt_framedzxspbm_viphint=(TextView)dzxspbmFramelayout.findViewById(R.id.txt_framedzxspbm_viphint);
	    txt_framedzxspbm_hint=(TextView)dzxspbmFramelayout.findViewById(R.id.txt_framedzxspbm_hint);
	    txt_framedzxspbm_hint.setText(getResources().getString(R.string.dzxsp_hint));
	    lay_framedzxspbm_tel=(LinearLayout)dzxspbmFramelayout.findViewById(R.id.lay_framedzxspbm_tel);
	    txt_framedzxspbm_telhint=(TextView)dzxspbmFramelayout.findViewById(R.id.txt_framedzxspbm_telhint);
	    lay_framedzxspbm_qttxt=(LinearLayout)dzxspbmFramelayout.findViewById(R.id.lay_framedzxspbm_qttxt);
	    //会员折扣提示：c_pub_cur_uservip为1、2、6是VIP会员，3、5是普通会员
	    if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
	    	txt_framedzxspbm_viphint.setText("您是VIP会员可享受定制的5折(有些则免费)");
	    }
	    else{
	    	if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")){
	    		txt_framedzxspbm_viphint.setText("您是普通会员可享受定制的8折");
	    	}
	    	else{
	    		txt_framedzxspbm_viphint.setText("升级普通会员可享受定制的8折");
	    	}
	    }
		
		//点击确认，开始定制。以视频弹出框开始
		btn_framedzxspbm_queren = (Button)dzxspbmFramelayout.findViewById(R.id.btn_framedzxspbm_queren);
		btn_framedzxspbm_queren.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// A user who is not logged in is sent to the login screen. A logged-in user needs
				// a selected template and at least two characters of ad text before load_Thread
				// type 3 starts; empty or one-character text shows a prompt instead.
				if(((pubapplication)getApplication()).c_pub_cur_user.length()==0){	//没登录
					Intent c_intent = new Intent();
					c_intent.setClass(ListmainDZSP.this, UserLogin.class);		//打开登录窗口
					startActivity(c_intent);
				}
				else{
					if(c_cur_tmp_xspid.length()>0){
						if(tmp_cur_imm.isActive()){
			    			tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);	// 隐藏软键盘
			    		}
						if(edt_framedzxspbm_adtxt.getText().toString().length()>1){
							load_Thread(3,1,"","1");
						}
						else{
							((pubapplication)getApplication()).showpubDialog(ListmainDZSP.this, "提示", "请输入您要定制的广告语内容。");
						}

					}
					else{
						((pubapplication)getApplication()).showpubToast("操作异常，请返回重新定制。");
					}
				}

			}});
	}
	
	//点击视频 处理，只管开
	private void onDZVideoInit(){
		// The play button stays hidden because playback starts by itself in onPrepared once the
		// video path is set.
		ImageButton img_frameviewshow_play=(ImageButton)viewshowFramelayout.findViewById(R.id.img_frameviewshow_play);
		img_frameviewshow_play.setVisibility(View.GONE);
		
		TextView txt_frameviewshow_viphint=(TextView)viewshowFramelayout.findViewById(R.id.txt_frameviewshow_viphint);
		txt_frameviewshow_viphint.setVisibility(View.VISIBLE);
	    //会员折扣提示：c_pub_cur_uservip为1、2、6是VIP会员，3、5是普通会员
	    if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
	    	txt_frameviewshow_viphint.setText("您是VIP会员可享受定制的5折(有些则免费)");
	    }
	    else{
	    	if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")){
	    		txt_frameviewshow_viphint.setText("您是普通会员可享受定制的8折");
	    	}
	    	else{
	    		txt_frameviewshow_viphint.setText("升级普通会员可享受定制的8折");
	    	}
	    }
		//点击确认，开始定制。开始定制是关闭视频弹出框
	    btn_frameviewshow_queren = (Button)viewshowFramelayout.findViewById(R.id.btn_frameviewshow_queren);
		btn_frameviewshow_queren.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// Stops and rewinds the preview, hides the overlay and leaves full screen, then
				// showdzmorepub opens the editor using the fields the preview click stored.
				isPaused = false;				//初始化
				mVideoView.seekTo(0);		    //重新初始化
				mVideoView.stopPlayback();			//停止视频
				viewshowFramelayout.setVisibility(View.GONE);
	    	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				//弹出定制框
				showdzmorepub();
               
			}});
		//播放
		mVideoView = (VideoView)viewshowFramelayout.findViewById(R.id.vdo_viewshow);
		// At the end of playback the video is rewound and stopped, and the confirm button is shown
		// so the user can go on to customize.
		mVideoView.setOnCompletionListener(new OnCompletionListener() {			//播放完成
			@Override  
	        public void onCompletion(MediaPlayer mp) {  
				if(mVideoView!=null){
				    mVideoView.seekTo(0);		    //重新初始化
					mVideoView.stopPlayback();			//停止视频
					isPaused = false;
					closeloadshowpar(false);
					btn_frameviewshow_queren.setVisibility(View.VISIBLE);
				}
	        } 
			
		});
		mVideoView.setOnPreparedListener(new OnPreparedListener() {				//进入准备状态  
	        @Override  
	        public void onPrepared(MediaPlayer mp) {  
	        	// Playback starts only if the overlay is still visible; if the user closed it
	        	// while the video was preparing, nothing starts.
	        	if(viewshowFramelayout.getVisibility()==View.VISIBLE){
	        		closeloadshowpar(false);
		        	mVideoView.start();		//开始播放
		        	// Scaling is skipped when the video reports no size; otherwise one side fills
		        	// the screen and the other follows the video's aspect ratio.
		        	if(mVideoView.getVideoWidth()>0 && mVideoView.getVideoHeight()>0){
			        	int w = mVideoView.getVideoWidth();
						int h = mVideoView.getVideoHeight();
						int w_f = c_screen_w;		//屏幕宽
						int h_f = c_screen_h;		//屏幕高
						// Landscape example: screen 1920x1080, video 640x360. Since 1920 > 640,
						// the width becomes 1080/360*640 = 1920 and the height 1080. If the screen
						// width is not larger than the video width, the full screen width is used.
						if(w_f>h_f)	{			//横屏
							w_f=c_screen_h;
							h_f=c_screen_h;
							if(c_screen_w>w){
								double h0=(double)c_screen_h/h*w;
								w_f=(int)h0;
							}
							else{
								w_f=c_screen_w;
							}
						}
						else{
							// Portrait example: screen 1080x1920, video 720x1280. Since 1920 >
							// 1280, the height becomes 1080/720*1280 = 1920 and the width 1080. If
							// the screen height is not larger than the video height, the full
							// screen height is used.
							w_f=c_screen_w;
							h_f=c_screen_w;
							if(c_screen_h>h){
								double h0=(double)c_screen_w/w*h;
								h_f=(int)h0;
							}
							else{
								h_f=c_screen_h;
							}
						}
						mVideoView.setVideoScale(w_f, h_f);
		        	}
	        	}
	        }  
	    });
	}

	
	//点击空白部分，关闭视频弹出层
	private void onLoadShowInit(){
		//关闭焦点所在弹出框
		TextView r_bth_del_framedtxt_loadshow = (TextView)loadshowFramelayout.findViewById(R.id.txt_loadshow_background);
		// A tap on the loading overlay's background closes the video preview only while that
		// preview is visible; during a list load the tap does nothing.
		r_bth_del_framedtxt_loadshow.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				 if(viewshowFramelayout.getVisibility()==View.VISIBLE){
					 isPaused = false;				//初始化
					 mVideoView.seekTo(0);		    //重新初始化
					 mVideoView.stopPlayback();			//停止视频
					 viewshowFramelayout.setVisibility(View.GONE);
					 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					 loadshowFramelayout.setVisibility(View.GONE);
				 }
			}});
	}

	
	//显示定制弹出框，并按会员等级计算价格
	private void showdzpub(){
		txttitle_framedzxspbm.setText("定制-"+c_cur_tmp_xsptitle);
		dzxspbmFramelayout.setVisibility(View.VISIBLE);
		//会员折扣：c_pub_cur_uservip为1、2、6是VIP会员，3、5是普通会员
	    if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
	    	c_cur_tmp_xspprice=String.valueOf((int)(Float.valueOf(c_cur_tmp_xspprice)*0.5));
	    }
	    else{
	    	if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")){
	    		c_cur_tmp_xspprice=String.valueOf((int)(Float.valueOf(c_cur_tmp_xspprice)*0.8));
	    	}
	    }
		btn_framedzxspbm_queren.setText("立即定制(￥"+c_cur_tmp_xspprice+"元)");

	}
	
	//开始定制，按模板方式跳转到对应的定制页面
	private void showdzmorepub(){
		// Command mode (2) applies only when both the template URL and its command are longer than
		// one character; otherwise parameter mode (1) is used, and the editor screen receives this
		// choice.
		String c_cur_dzlx="2";		//视频处理条件，1-参数，2-命令
		if(!(c_cur_tmp_xspmburl.length()>1 && c_cur_tmp_xspmbcmd.length()>1)){	//命令和视频模板都有的情况下才是命令模式
			c_cur_dzlx="1";		//参数模式
		}		
		//会员折扣：c_pub_cur_uservip为1、2、6是VIP会员，3、5是普通会员
	    if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
	    	if(c_cur_dzlx.equalsIgnoreCase("2")){	//命令模式
	    		c_cur_tmp_xspprice="0";
	    	}
	    	else{
	    		c_cur_tmp_xspprice=String.valueOf((int)(Float.valueOf(c_cur_tmp_xspprice)*0.5));
	    	}
	    }
	    else{
	    	if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")){
	    		if(c_cur_dzlx.equalsIgnoreCase("2"))	c_cur_tmp_xspprice="0";
	    		else c_cur_tmp_xspprice=String.valueOf((int)(Float.valueOf(c_cur_tmp_xspprice)*0.8));
	    	}
	    }

		// On API 28 and above, HTML5 mode (4) is refused with a dialog, and no screen opens.
		if(Build.VERSION.SDK_INT >= 28 && c_cur_tmp_xspmbms==4){		//安卓手机版本限制
			((pubapplication)getApplication()).showpubDialog(ListmainDZSP.this, "提示", "对不起，您的安卓手机版本暂不支持制作该视频！");
		}
		else{
			Intent c_intent = new Intent();
			Bundle c_bundle = new Bundle();	
			// Mode 4 passes the template command as c_go_mbjsset, the picture list as
			// c_go_mbpicset and the music as c_go_mbmp3. Other modes go to ListmainDZSPBMMX with
			// the command, music and mode flag instead.
			if(c_cur_tmp_xspmbms==4){		//处理以html5模板标准化自动制作视频
				c_intent.setClass(ListmainDZSP.this, H5dhwebmain.class);	//制作完成后跳转
				c_bundle.putString("c_go_xspid", c_cur_tmp_xspid);	//广告ID
				c_bundle.putString("c_go_bmid", "");		//模板ID
				c_bundle.putString("c_go_title",c_cur_tmp_xsptitle);		//标题	
				c_bundle.putString("c_go_mburl", c_cur_tmp_xspmburl);
				c_bundle.putString("c_go_mbjsset", c_cur_tmp_xspmbcmd);
				c_bundle.putString("c_go_mbpicset", c_cur_tmp_xsph5pic);
				c_bundle.putString("c_go_mbmp3", c_cur_tmp_xsppycmd);
			}
			else{
				c_intent.setClass(ListmainDZSP.this,ListmainDZSPBMMX.class);		//跳转到广告模型自定义页面
				c_bundle.putString("c_go_xspid", c_cur_tmp_xspid);	//广告ID
				c_bundle.putString("c_go_bmid", "");		//模板ID
				c_bundle.putString("c_go_title",c_cur_tmp_xsptitle);		//标题	
				c_bundle.putString("c_go_mburl", c_cur_tmp_xspmburl);
				c_bundle.putString("c_go_mbcmd", c_cur_tmp_xspmbcmd);
				c_bundle.putString("c_go_pycmd", c_cur_tmp_xsppycmd);
				c_bundle.putString("c_go_mbzzfs", c_cur_dzlx);
			}
			c_bundle.putString("c_go_price",c_cur_tmp_xspprice);
			// The editor starts as unpaid (0), and its RESULT_OK comes back under
			// REQUEST_CODE_ADDDZ.
			c_bundle.putInt("c_go_payflag", 0);				//是否支付，0-没支付，1-已支付
			c_intent.putExtras(c_bundle);	
			startActivityForResult(c_intent,REQUEST_CODE_ADDDZ);
		}

	}
	//刷新系统视频广告列表
	private void refresxspklistview(String c_returnxml){
		// Replaces the grid: it clears the items and resets paging to page 1 with a 20-item
		// threshold before parsing, so the scroll listener counts from zero again.
		adapter.clean();		//先清空数据
		
		coefficient=1;	//重新刷新，默认1，每页20个
		m_cur_listitem=0;//当前滑动到的item索引
		m_cur_listitemcount=20;//ListView页面的item总数
		
    	// For all categories or code 23, a fixed first entry with mode 99 goes in ahead of the
    	// server items; getView sends its taps to the multi-image picker instead of a video.
    	if(c_cur_tmp_sort.length()==0 || c_cur_tmp_sort.equalsIgnoreCase("23")){
    		adapter.addDZXSPListView(15,"", "aaaaaaaaaaaaaaaa", "可更换模板的动感相册视频","http://img.videoapp.example/uploadfile/2020/09/20200921172926.jpg","999",99,"","10","2","999","","aaaaaaaaaaa","","","","");
    	}
		webxspdatatoxml(c_returnxml,"20",adapter);
		// Copied from the app-level flag that webxspdatatoxml sets; if parsing failed before
		// reaching that step, the flag keeps its value from the previous parse.
		endOfAlbums=((pubapplication)getApplication()).c_pub_tmp_boolean;		//提示更多完成
		adapter.notifyDataSetChanged(); //ListView的数据将会重新被加载一遍。
		rlay_listmaindzsp_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
		// The overlay is already hidden above; MSG_LOADBK additionally schedules
		// closeloadshowpar's one-second delayed hide.
		Message msg = new Message();
	    msg.what = MSG_LOADBK;						//加载完成跳转处理！
	    load_handler.sendMessage(msg);
	}
	//刷新更多系统视频广告列表
	private void refreshxspnextlistview(String c_returnxml){
		// Appends the next page without clearing items or resetting the paging counters that the
		// scroll listener already advanced.
		webxspdatatoxml(c_returnxml,"20",adapter);
		endOfAlbums=((pubapplication)getApplication()).c_pub_tmp_boolean;		//提示更多完成
		adapter.notifyDataSetChanged(); //ListView的数据将会重新被加载一遍。
		rlay_listmaindzsp_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
	}
    /**
     * xml市场数据转换、adapter数据新增（dzxsp）
     * xml_adapter：容器类型
     * xml_data：xml数据
     * xml_convalue：与数据总数比较的值，默认20
     * c_return:数据总数不为0时为true；否则为false
     */
    public boolean webxspdatatoxml(String xml_data,String xml_convalue,DZXSPAdapter xml_adapter){
    	// Reads date_count and, when it is not "0", adds one adapter item per lists element. It
    	// then records in the app-level c_pub_tmp_boolean whether the count differs from
    	// xml_convalue. Any exception ends parsing at that point and returns false, and items
    	// added before the failure stay in the adapter.
    	boolean c_isnext=false;
    	boolean c_return=false;
    	try {			
			Document doc= DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml_data.getBytes()));
			Element userInfoObj = doc.getDocumentElement();//获得根节点
			//读取总数：
			String xml_datacount = userInfoObj.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
			if(!xml_datacount.equalsIgnoreCase("0")){				
				 NodeList users = userInfoObj.getElementsByTagName("lists");
				 if(users.getLength()>0){
					 for(int i=0;i<users.getLength();i++){
						 Element userElement = (Element)users.item(i);
						 String xml_id = userElement.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						 String xml_lb = userElement.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						 String xml_sortnum = userElement.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						 String xml_title = userElement.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						 String xml_pic = userElement.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						 String xml_url = userElement.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue();
						 String xml_mburl = userElement.getElementsByTagName("c_mburl").item(0).getFirstChild().getNodeValue();
						 String xml_mbcmd = userElement.getElementsByTagName("c_spcmd").item(0).getFirstChild().getNodeValue();
						 String xml_mbp3 = userElement.getElementsByTagName("c_spcmdi").item(0).getFirstChild().getNodeValue();
						 String xml_pycmd = userElement.getElementsByTagName("c_pycmd").item(0).getFirstChild().getNodeValue();
						 String xml_yjjf = userElement.getElementsByTagName("c_yjprice").item(0).getFirstChild().getNodeValue();
						 String xml_xjjf = userElement.getElementsByTagName("c_xjprice").item(0).getFirstChild().getNodeValue();
						 String xml_cmdjf = userElement.getElementsByTagName("c_cmdprice").item(0).getFirstChild().getNodeValue();
						 String xml_dzcount = userElement.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
						 String xml_dzflag = userElement.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
						 String xml_czdate = userElement.getElementsByTagName("c_time").item(0).getFirstChild().getNodeValue();		
						 String xml_sptj = userElement.getElementsByTagName("c_sptj").item(0).getFirstChild().getNodeValue();		
						 // A video value without ".mp4" after index 0 is rebuilt. Example:
						 // "wyx_202101ABCXYZ" loses "wyx_", its last three characters XYZ move in
						 // front of the three before them, giving "202101XYZABC", and the URL
						 // becomes video domain + "2021/202101XYZABC.mp4". Values shorter than six
						 // characters after removal throw and end the parse.
						 if(xml_url.indexOf(".mp4")<=0){		//后缀形式
							String tmp_urldz=xml_url.replace("wyx_","");		//删除wyx_字符
							String tmp_p1=tmp_urldz.substring(tmp_urldz.length()-3, tmp_urldz.length());		
							String tmp_p2=tmp_urldz.substring(tmp_urldz.length()-6, tmp_urldz.length()-3);
							String tmp_p3=tmp_urldz.substring(0,tmp_urldz.length()-6);
							String tmp_dzfile=tmp_p3+tmp_p1+tmp_p2;
							xml_url=((pubapplication)getApplication()).c_cur_video_domain+tmp_dzfile.substring(0,4)+"/"+tmp_dzfile+".mp4";
						 }
						 // Type 4 items keep their template URL and command price. For other
						 // types, a template in suffix form is rebuilt the same way as the video
						 // URL; a full .mp4 URL, or a missing template (length 1 or less, which is
						 // cleared to empty), replaces the command price with the c_xjprice value.
						 if(!xml_lb.equalsIgnoreCase("4")){
							 if(xml_mburl.length()>1){		//模板
								if(xml_mburl.indexOf(".mp4")<=0){		//后缀形式
								  String tmp_urldz=xml_mburl.replace("wyx_","");		//删除wyx_字符
								  String tmp_p1=tmp_urldz.substring(tmp_urldz.length()-3, tmp_urldz.length());		
								  String tmp_p2=tmp_urldz.substring(tmp_urldz.length()-6, tmp_urldz.length()-3);
								  String tmp_p3=tmp_urldz.substring(0,tmp_urldz.length()-6);
								  String tmp_dzfile=tmp_p3+tmp_p1+tmp_p2;
								  xml_mburl=((pubapplication)getApplication()).c_cur_video_domain+tmp_dzfile.substring(0,4)+"/"+tmp_dzfile+".mp4";
								}
								 else{		//自带域名形式
									 xml_cmdjf=xml_xjjf;
								 }
							 }
							 else{
								 xml_mburl="";
								 xml_cmdjf=xml_xjjf;
							 }
						 }
						 // "0" placeholders become empty strings; a command of exactly "@" keeps
						 // the item out of the grid.
						 if(xml_mbcmd.equalsIgnoreCase("0")) xml_mbcmd="";
						 if(xml_mbp3.equalsIgnoreCase("0")) xml_mbp3="";
	   					 if(xml_pycmd.equalsIgnoreCase("0")) xml_pycmd="";
						 if(!xml_mbcmd.equalsIgnoreCase("@")){
	   						// Slot mapping: http is the video URL, area the template URL, isms the
	   						// type, lb the sort number, monery the original price, kyjf the price
	   						// chosen above, count the customization count, wxid the template
	   						// command, yyjf the c_spcmdi value, remark the music command, date the
	   						// time and sdate the recommendation tag.
	   						xml_adapter.addDZXSPListView(15,xml_url,xml_mburl, xml_title,xml_pic,xml_id,Integer.valueOf(xml_lb),xml_sortnum,xml_yjjf,xml_cmdjf,xml_dzcount,xml_dzflag,xml_mbcmd,xml_mbp3,xml_pycmd,xml_czdate,xml_sptj);
						 }
					 }
				}
				 c_isnext=true;
			}
			//提示更多完成
	        try{
		        // With the default convalue "20": a date_count of 20 sets false, so more pages may
		        // follow, while 13 or 0 sets true, which callers read as the end of the list.
		        if(!xml_convalue.equalsIgnoreCase(xml_datacount)){
		        	((pubapplication)getApplication()).c_pub_tmp_boolean=true;
		        }else{
		        	((pubapplication)getApplication()).c_pub_tmp_boolean=false;
		        }
	        }
	        catch(Exception ex) {}
   
		} catch (Exception ex) {c_isnext=false;}
	 	// Callers in this class ignore the result and rely on the shared flag instead.
	 	c_return=c_isnext;
		return c_return;
    }
    

	//打开网页模块
	private void callopenweb(String c_co_url,int c_co_zoom,int c_co_share,String c_co_share_url,String c_co_share_name,String c_co_share_text,int c_co_showshare){
		if(((pubapplication)getApplication()).isNetworkAvailable()){
			closeloadshowpar(true);
			Intent c_intent = new Intent();
			c_intent.setClass(ListmainDZSP.this, webmain.class);
			Bundle c_bundle = new Bundle();	
			c_bundle.putInt("c_zoom", c_co_zoom);						//缩放按钮是否显示
			c_bundle.putInt("c_share", c_co_share);						//分享图片
			c_bundle.putString("c_cur_url", c_co_url);
			c_bundle.putString("c_share_url", c_co_share_url);		
			c_bundle.putString("c_share_name", c_co_share_name);		
			c_bundle.putString("c_share_text", c_co_share_text);										
			/********c_bundle传递变量**********/
			c_intent.putExtras(c_bundle);
			/********跳转页面**********/
			startActivity(c_intent);
			closeloadshowpar(false);
		}
		else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
    //定制中些信息，返回定制id
	public String dzxspbmdata(String xml_cur_dzurl){
		// Posts the order (category 33) for the selected template with phone, ad text, note, price
		// and the uploaded file name, and returns the id the server replies with. The reply counts
		// only when it is not the HTTP 400 marker, is numeric and is non-empty; any exception also
		// gives "". The call blocks on the network and is made from background threads.
		String let_renturnid="";			//返回定制项ID值
		try{
			String c_cur_tel=edt_framedzxspbm_tel.getText().toString();			//电话号码
			String c_cur_adtxt=edt_framedzxspbm_adtxt.getText().toString();		//广告内容
			String c_cur_qttxt=edt_framedzxspbm_qttxt.getText().toString();		//其它说明
			// c_ac hashes a fixed prefix with the current date string, and c_ac2 hashes the
			// template id, the app name and the user; both are sent together with the date string
			// used for c_ac.
			String c_ac=MD5.lowMD5("ixvevio_savepuddata_33"+((pubapplication)getApplication()).GetNowDate(1));
			String c_ac2=MD5.lowMD5("wyx_xspdz_save_"+c_cur_tmp_xspid+"~a"+getResources().getString(R.string.name_lm)+"~"+((pubapplication)getApplication()).c_pub_cur_user);
			Map<String,String> tmp_map=new HashMap<String,String>();
    		tmp_map.put("c_lb", "33");
    		tmp_map.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);	
		    tmp_map.put("c_linkid", c_cur_tmp_xspid);
		    tmp_map.put("c_wxid", "");					//微信号
		    tmp_map.put("c_tel", c_cur_tel);			//电话号码
		    tmp_map.put("c_pic", "");	
		    tmp_map.put("c_yjprice", c_cur_tmp_xspprice);
		    tmp_map.put("c_adtxt",c_cur_adtxt);				//广告语
		    tmp_map.put("c_qttxt",c_cur_qttxt);				//其它说明
		    tmp_map.put("c_downurl",xml_cur_dzurl);		//已处理后的地址
		    tmp_map.put("c_app","a"+getResources().getString(R.string.name_lm));
		    tmp_map.put("c_ac",c_ac);			    //缓存数据处理是否相同
		    tmp_map.put("c_ac2",c_ac2);			    //处理后的数据是否相同
		    tmp_map.put("c_acdate",((pubapplication)getApplication()).GetNowDate(1));
		    //提交网址
		    String data=""; 
			// Posts to the user domain when one is set, otherwise to the default mobile domain.
			String tmp_user_domain=((pubapplication)getApplication()).c_cur_user_domain;
			if(tmp_user_domain.length()==0)	tmp_user_domain=((pubapplication)getApplication()).c_pub_webdomain_m;
		    data= tmp_user_domain + ((pubapplication)getApplication()).c_save_pubdata_m_url;
		    String output="";
            output = pubfunc.sendPostRequest(data, tmp_map,"utf-8",6);
            let_renturnid="";
            if(!output.equalsIgnoreCase("http_error_400") && ((pubapplication)getApplication()).isNum(output)){
            	if(output.length() > 0) let_renturnid=output;
            }

		}
		catch(Exception ex) {}
		return let_renturnid;
	}
    
    //综合下载线程
	private void load_Thread(final int tmp_lb,final int tmp_openloadpar,final String tmp_sort,final String tmp_page){ 
		// Runs one network job on a new thread and posts the result to load_handler, with what
		// equal to tmp_lb: 1 full reload, 2 next page, 3 customization order. A tmp_openloadpar of
		// 1 shows the loading overlay first. Without network only a toast appears and no message
		// is posted.
		if(((pubapplication)getApplication()).isNetworkAvailable()){			
				cur_tmp_returnxml="";
				if(tmp_openloadpar==1) closeloadshowpar(true);		
				// A full reload clears endOfAlbums, so paging can resume after an earlier page had
				// reached the end.
				if(tmp_lb==1) endOfAlbums=false;	//清除加载更多
				Thread thread = new Thread(new Runnable(){						
					public void run() {
						  // Gives the worker thread a Looper; quit is called before loop, so loop
						  // returns at once and the thread ends after posting its message.
						  Looper.prepare(); 
						  Message msg = new Message();
						  msg.what=tmp_lb;
						  Bundle bundle = new Bundle();	
						  if(tmp_lb==1 || tmp_lb==2){
							  // Only the all-categories full reload uses the app-level cache. An
							  // empty cache is filled from the network and stored; otherwise the
							  // cached XML is used as is. Pull-to-refresh empties the cache first,
							  // so it always fetches.
							  if(tmp_lb==1 && tmp_sort.length()==0){
								  if(((pubapplication)getApplication()).c_cur_tmp_webdzspxml.length()==0){
									    // Requests category 38 with page size 20; an empty reply
									    // is retried once with "1" instead of "" in the thirteenth
									    // argument.
									    cur_tmp_returnxml=((pubapplication)getApplication()).readwebbaikedata("38", tmp_sort,((pubapplication)getApplication()).c_pub_cur_user, "0", "", "1,2,3,4", "", "", "", "20", tmp_page, 0, "", "");	
									    if(cur_tmp_returnxml.length()<1){
									    	cur_tmp_returnxml=((pubapplication)getApplication()).readwebbaikedata("38", tmp_sort,((pubapplication)getApplication()).c_pub_cur_user, "0", "", "1,2,3,4", "", "", "", "20", tmp_page, 0, "1", "");	
									    }
									    ((pubapplication)getApplication()).c_cur_tmp_webdzspxml=cur_tmp_returnxml;
								  }
								  else{
									  cur_tmp_returnxml=((pubapplication)getApplication()).c_cur_tmp_webdzspxml;
								  }
							  }
							  else{
								  cur_tmp_returnxml=((pubapplication)getApplication()).readwebbaikedata("38", tmp_sort,((pubapplication)getApplication()).c_pub_cur_user, "0", "", "1,2,3,4", "", "", "", "20", tmp_page, 0, "", "");	
								  if(cur_tmp_returnxml.length()<1){
								    	cur_tmp_returnxml=((pubapplication)getApplication()).readwebbaikedata("38", tmp_sort,((pubapplication)getApplication()).c_pub_cur_user, "0", "", "1,2,3,4", "", "", "", "20", tmp_page, 0, "1", "");	
								  }
							  }
							  bundle.putString("msg_a", cur_tmp_returnxml);
							  msg.setData(bundle);
						  }
						  // Without a template the order is registered here and its id is
						  // attached. With a template nothing is fetched, and the handler starts
						  // the download and watermark on the main thread.
						  if(tmp_lb==3){
							  if(c_cur_tmp_xspmburl.length()<=0){						//直接下载视频
								  String url_dzxspbm="";
									url_dzxspbm=dzxspbmdata("");
								  bundle.putString("msg_a", url_dzxspbm);
								  msg.setData(bundle);
							  }
						  }

						  load_handler.sendMessage(msg);
						  Looper.myLooper().quit();
						  Looper.loop();
					}						
				});
			  thread.start();
		}
		else{			//无网情况
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	 
	  //开始定制
	    private void execFFmpegBinary(final String[] command,final String c_cur_savefilepath,final String c_cur_savefilename,final String c_in_tmpfilename) {
	    	// Shows a progress dialog and runs FFmpeg asynchronously. The completion callback runs
	    	// off the main thread, and there it uploads the output, registers the order, opens
	    	// payment and cleans up the temporary files.
	    	progressDialog.setMessage("正在定制，请不要关闭窗体，请稍等...");
	        progressDialog.show();		//显示窗体
	        // 执行一条命令
	    	FFmpegKit.executeAsync(command,new ExecuteCallback() {
				@Override
	            public void apply(final Session c_session) {
	    			String url="";
    				if(ReturnCode.isSuccess(c_session.getReturnCode())){
	    				// Uses the OSS upload when alioss_uploadfs is "1" and a key id is
	    				// configured; success needs status 200, and url becomes endpoint + "/" +
	    				// key. Otherwise the app's own upload is tried, and tried once more if it
	    				// returns empty.
	    				if(((pubapplication)getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication)getApplication()).alioss_curKeyId.length()>0){
	    					//上传到阿里云
	    					String VideoKey=((pubapplication)getApplication()).readaliyunuploadpath(((pubapplication)getApplication()).c_pub_cur_user,"","0",c_cur_savefilepath+c_cur_savefilename,20,"","");
	    					PutObjectRequest put = new PutObjectRequest(((pubapplication)getApplication()).alioss_bucketname,VideoKey,c_cur_savefilepath+c_cur_savefilename);
	    					try{
	    						PutObjectResult putResult = ((pubapplication)getApplication()).alioss_oss.putObject(put);
	    						if(putResult.getStatusCode() == 200){
	    							url =((pubapplication)getApplication()).alioss_endpoint+"/"+VideoKey;
	    						}
	    					}
	    					catch(Exception ex){
	    						url="";
	    					}
	    					
	    				}
	    				else{
	    					url=((pubapplication)getApplication()).uploadPicFile_c(((pubapplication)getApplication()).c_pub_cur_user,c_cur_savefilepath+c_cur_savefilename, "", "20");
	    					if(url.length()==0)	url=((pubapplication)getApplication()).uploadPicFile_c(((pubapplication)getApplication()).c_pub_cur_user,c_cur_savefilepath+c_cur_savefilename, "", "20");
	    				}  
	    				// 获取成功上传后的文件名称
	    				if(url.length()>0){
	    					// Only the file name after the last slash is kept, and the rendered
	    					// output is deleted only after a successful upload.
	    					url=url.substring(url.lastIndexOf("/")+1);
	    					File tmp_f_temp=new File(c_cur_savefilepath+c_cur_savefilename);
	    					if(tmp_f_temp.exists()){
	    						tmp_f_temp.delete();
	    					}
	    				}
	    				
	    				String url_dzxspbm="";
	    				// The order is registered even when the upload failed, with an empty file
	    				// name; if no id comes back, a toast is shown instead of the payment
	    				// screen.
	    				url_dzxspbm=dzxspbmdata(url);
	    				if(url_dzxspbm.length()>0){
	    					Intent c_intent = new Intent();
	    					Bundle c_bundle = new Bundle();	
	    					c_intent.setClass(ListmainDZSP.this, UserAdDZ.class);
	    					c_bundle.putInt("c_go_lb", 10);			//动态定制
	    					c_bundle.putString("c_go_grade", url_dzxspbm);			//定制项ID
	    					c_bundle.putString("c_go_price", c_cur_tmp_xspprice);
	    					c_bundle.putString("c_go_num", "");		
	    					c_bundle.putString("c_go_type", "");
	    					c_bundle.putString("c_go_title", "");		
	    					c_bundle.putString("c_go_text", "");		
	    					c_intent.putExtras(c_bundle);
	    					/********传递变量**********/
	    					startActivityForResult(c_intent,RETURN_PAY_CODE);
	    				}
	    				else{
	    					((pubapplication)getApplication()).showpubToast("对不起，提交失败！请稍后再提交。");
	    				}
	    			}
	    			else{
	    				((pubapplication)getApplication()).showpubToast("视频定制失败！");
	    			}
	    			//删除下载的原视频文件
	    			File tmp_f_tempin=new File(c_cur_savefilepath+c_in_tmpfilename);
					// The downloaded template is deleted on success and failure alike, and the
					// dialog is dismissed last.
					if(tmp_f_tempin.exists()){
						tmp_f_tempin.delete();
					}
			    	progressDialog.dismiss();
	            }
	        },
	    	new LogCallback() {
	            // Log and statistics callbacks are empty, so FFmpeg progress is not shown beyond
	            // the dialog message.
	            @Override
	            public void apply(final Log c_log) {
	            }
	        },
	        new StatisticsCallback() {
	            @Override
	            public void apply(final Statistics c_statistics) {
	            }
	        });
	    }
           
	    //下载模板视频后添加文字水印
	    private void downsptosy(final String c_sp_cur_file_path,final String c_sp_tmp_cmd){
			// The template is saved in the video folder as the MD5 of its URL plus the URL's
			// extension, for example a URL ending in ".mp4" gives md5 + ".mp4". The output name is
			// user + "_dingzhi_" + that name. This runs on the calling thread, and the download
			// blocks it.
			String tmp_cur_tmpfile=MD5.getMD5(c_sp_cur_file_path)+c_sp_cur_file_path.substring(c_sp_cur_file_path.lastIndexOf("."));
			String c_cur_savefilename=((pubapplication)getApplication()).c_pub_cur_user+"_dingzhi_"+tmp_cur_tmpfile;				//保存视频文件名称
			String tmp_message="";
			try{
        		tmp_message=((pubapplication)getApplication()).getFileURI(c_sp_cur_file_path,c_cur_vediopath,tmp_cur_tmpfile);		//下载模板视频
    		}
    		catch(final Exception e){
    			((pubapplication)getApplication()).showpubToast("定制失败! "+e.getMessage().toString());		
    		}
    		// FFmpeg runs only when the download returned a message longer than one character and
    		// the ad text is non-empty; otherwise the method just returns.
    		if(tmp_message.length()>1 && edt_framedzxspbm_adtxt.getText().toString().length()>0){
    			// Quote, comma, colon and semicolon have meaning in FFmpeg filter syntax, so they
    			// become full-width lookalikes; spaces become full-width spaces because the
    			// command is split on spaces below.
    			String tmp_cur_sytxt=edt_framedzxspbm_adtxt.getText().toString().replace("'", "‘").replace(",", "，").replace(":", "：").replace(";", "；").replace(" ", "　");
    			String c_cs_cmd=":x=162:y=462/dar:fontsize=38:fontcolor=white@1:shadowy=1";
    			// A template command replaces the whole default option tail, so it has to begin
    			// with its own ':' separator to follow the text.
    			if(c_sp_tmp_cmd.length()>0) c_cs_cmd=c_sp_tmp_cmd;
    			 //按空格拆分为命令参数，文字中的空格已替换为全角空格
    			 String[] complexCommand=("-y -i "+c_cur_vediopath+tmp_cur_tmpfile+
                         " -acodec copy -vcodec libx264 -b:v 200k -vf drawtext=fontfile="+
                         c_cur_fontttf+
                         ":text="+tmp_cur_sytxt+c_cs_cmd+" "+c_cur_vediopath+c_cur_savefilename).split(" ");
                // The command overwrites with -y, copies the audio, re-encodes the video with
                // libx264 at 200k and applies drawtext. Because it is split on single spaces, the
                // video folder, font path and options must contain no spaces.
                if(complexCommand.length != 0){		
               		 execFFmpegBinary(complexCommand,c_cur_vediopath,c_cur_savefilename,tmp_cur_tmpfile);  
                }
    		}
	    	
	    }
	    //显示加载层，或延时1秒隐藏
		private void closeloadshowpar(boolean c_show){
			// Showing is immediate. Hiding is posted one second later on a new Handler bound to
			// the calling thread's Looper; every caller here runs on the main thread.
			if(c_show){
				loadshowFramelayout.setVisibility(View.VISIBLE);
			}
	    	else{
	    		new Handler().postDelayed(new Runnable(){
	           	      public void run(){
	           	    
	           	      loadshowFramelayout.setVisibility(View.GONE);
	           	     }  
	    		},1000);
	        }
		}
		
	
		 //页面返回跳转
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		       // RETURN_PAY_CODE with OK hides the order form, REQUEST_CODE_ADDDZ with OK opens
		       // the customization list in payment-entry mode, and REQUEST_CODE_MORE_PIC turns the
		       // picked images into the album maker's picture list.
		       switch(requestCode){  
		       case RETURN_PAY_CODE:	//返回支付页面跳转,直接关闭窗体
		            if(resultCode==RESULT_OK) {  
		            	dzxspbmFramelayout.setVisibility(View.GONE);
		            }  
		            break;  
		       case REQUEST_CODE_ADDDZ:
		    	   if (resultCode == RESULT_OK) {
		    		   Intent intent = new Intent(this, ListmainDZXSPBM.class);
		    		   Bundle bundle = new Bundle();	
		    		   bundle.putString("c_in_type", "1");		//补录转入支付
					   bundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);	//会员登录添加客户	
		    		   intent.putExtras(bundle);
		    		   startActivity(intent);
		    	   }
		    	   break;
				case REQUEST_CODE_MORE_PIC:
					if (resultCode == RESULT_OK) {
						// Example: picks "/a.jpg" and "/b.jpg" become
						// [{"url":"/a.jpg","text":""},{"url":"/b.jpg","text":""}]. Empty paths are
						// skipped, and paths are inserted without escaping.
						ArrayList<String> images = data.getStringArrayListExtra("select_result");
						if(images.size()>0){
							String tmp_cur_pl_piclist="";	//分段返回数据
							for (int i = 0; i < images.size(); i++) {
								if(images.get(i).length()>0){
									if(tmp_cur_pl_piclist.length()==0) tmp_cur_pl_piclist=tmp_cur_pl_piclist+ "{\"url\":\""+images.get(i)+"\",\"text\":\""+"\"}";
									else tmp_cur_pl_piclist=tmp_cur_pl_piclist+",{\"url\":\""+images.get(i)+"\",\"text\":\""+"\"}";
								}
							}
							// If nothing was added, an empty string is sent instead of "[]".
							if(tmp_cur_pl_piclist.length()<3) tmp_cur_pl_piclist="";
							else tmp_cur_pl_piclist="["+tmp_cur_pl_piclist+"]";	//转字节集合
							// Opens the album maker as a new free, unreviewed item with source
							// type 2, carrying only the picture list.
							Intent c_intent = new Intent();
							c_intent.setClass(ListmainDZSP.this, H5xcswebinfo.class);	//制作完成后跳转
							Bundle c_bundle = new Bundle();	
							c_bundle.putString("c_go_locid", "");
							c_bundle.putString("c_go_xcsid", "");
							c_bundle.putString("c_go_title", "动感相册视频");
							c_bundle.putString("c_go_desc", "");
							c_bundle.putString("c_go_pic", "");				//视频图片地址
							c_bundle.putString("c_go_locpic", "");				//视频图片地址
							c_bundle.putString("c_go_dgmbid", "");			//模板ID
							c_bundle.putString("c_go_dgmp3", "");			//音乐文件
							c_bundle.putString("c_go_dgcspz", "");			//视频命令参数
							c_bundle.putString("c_go_piclist", tmp_cur_pl_piclist);			//图片列表
							c_bundle.putString("c_go_price", "0");			//价格
							c_bundle.putString("c_go_yfjg", "0");				//消费积分
							c_bundle.putString("c_go_istxt", "0");					//是否文字
							c_bundle.putString("c_go_flag", "0");			//是否生效（审核）
							c_bundle.putString("c_go_scflag", "0");				//修改删除标志
							c_bundle.putInt("c_go_lyfs", 2);				//来源方式
							c_intent.putExtras(c_bundle);
							/********跳转页面**********/
							startActivity(c_intent);	
						}
					}
					break;
		        default : break;  
		      }  
		}
		
	 @Override
	    protected void onResume()
	    {
	        // Reapplies the static header height, since another screen may have changed it while
	        // this one was paused.
	        PullRefreshLayout.TOP_SHOW_HEIGHT=(int) getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		 super.onResume();
		 	 // Page statistics start here and are closed in onPause, so the two calls stay paired.
		 	 MobclickAgent.onResume(this);
    }
	 @Override
	    protected void onPause(){
	    	 super.onPause();
	    	 MobclickAgent.onPause(this);
	    }
	    @Override
		protected void onDestroy() {
			super.onDestroy();
		}
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Back closes an open video preview the same way the overlay tap does; with no preview
	    	// open it finishes the activity.
	    	if( keyCode == KeyEvent.KEYCODE_BACK ) {
	    		if(viewshowFramelayout.getVisibility()==View.VISIBLE){
		    		 isPaused = false;				//初始化
					 mVideoView.seekTo(0);		    //重新初始化
					 mVideoView.stopPlayback();			//停止视频
					 viewshowFramelayout.setVisibility(View.GONE);
					 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					 loadshowFramelayout.setVisibility(View.GONE);
	    		}
	    		else{
	    			finish();
	    		}
	    	}
	    	// Returns false for every key, so the activity never reports the event as handled
	    	// here.
	    	return false;
	    }
	    
		@Override
		public void onShow(){
			 
		}
		
		@Override
		public void onHide(){
			 
		}	  
		
		 /**
		  * Runs one second after a pull refresh starts. It resets the header only if onSnapToTop
		  * marked a load, shows the arrow again, and shows the update time.
		  */
		 private void pull_dataloaded() {
			    if (mInLoading) {
			        mInLoading = false;
			        mPullLayout.setEnableStopInActionView(false);
			        mPullLayout.hideActionView();
			        mActionImage.setVisibility(View.VISIBLE);
			        mProgress.setVisibility(View.GONE);

			        // If the finger is still pulling, the header returns to its release-to-refresh
			        // state with the up rotation.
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
			public void onPullOut() {
			    // Flips the arrow up and shows release-to-refresh text only when no refresh is
			    // running.
			    if (!mInLoading) {
			        mActionText.setText(R.string.note_pull_refresh);
			        mActionImage.clearAnimation();
			        mActionImage.startAnimation(mRotateUpAnimation);
			    }
			}

			@Override
			public void onPullIn() {
			    // Flips the arrow back down when the header is pushed back in before release.
			    if (!mInLoading) {
			        mActionText.setText(R.string.note_pull_down);
			        mActionImage.clearAnimation();
			        mActionImage.startAnimation(mRotateDownAnimation);
			    }
			}

			@Override
			public void onSnapToTop() {
			    // Marks the refresh as running, keeps the header in its action position, swaps the
			    // arrow for the spinner and starts the reload through pull_mHandler.
			    if (!mInLoading) {
			     mInLoading = true;
			     mPullLayout.setEnableStopInActionView(true);
			     mActionImage.clearAnimation();
			     mActionImage.setVisibility(View.GONE);
			     mProgress.setVisibility(View.VISIBLE);
			     mActionText.setText(R.string.note_pull_loading);
			     pull_mHandler.sendEmptyMessage(MSG_LOADING);
			    }
			}
			
			private String readsortname(String id) {    
			 	String tmp_ret_name="";
			 	int sortid = Integer.valueOf(id);
			 	switch (sortid){
			 	case 1:
			 		tmp_ret_name="趣事";
			 	 	break;
			 	case 2:
			 		tmp_ret_name="搞笑";
			 	 	break;
			 	case 3:
			 		tmp_ret_name="娱乐";
			 	 	break;
			 	case 4:
			 		tmp_ret_name="囧囧";
			 	 	break;
			 	case 5:
			 		tmp_ret_name="宠物";
			 	 	break;
			 	default:
			 		tmp_ret_name="生活";
			 	 	break;
			 	}
		 	  return tmp_ret_name;
		 }

	    
	    //提交视频播放统计
	    private void savetoxspcountdata(String c_cur_linkid,String c_cur_wxid,String c_cur_fs){
				// Posts a play record (category 32) with item id, user and the way code; the
				// preview click passes "1". The request runs synchronously on the calling thread,
				// and every exception is swallowed, so a failed count is silent. It goes to the
				// display domain when one is set, otherwise to the default mobile domain.
				String c_ac=MD5.lowMD5("ixvevio_savepuddata_32"+((pubapplication)getApplication()).GetNowDate(1));
				String c_ac2=MD5.lowMD5("wyx_dzxsp_32@"+c_cur_wxid+"@"+c_cur_linkid+"@"+c_cur_fs);
		    	Map<String,String> tmp_map=new HashMap<String,String>();
	    		tmp_map.put("c_lb", "32");
	    		tmp_map.put("c_fs", c_cur_fs);
			    tmp_map.put("c_id", c_cur_linkid);
			    tmp_map.put("c_uid", c_cur_wxid);													//用户
			    
			    tmp_map.put("c_ac",c_ac);														//缓存数据处理是否相同
			    tmp_map.put("c_ac2",c_ac2);			    //处理后的数据是否相同
			    tmp_map.put("c_acdate",((pubapplication)getApplication()).GetNowDate(1));
			    String data="";
				try{
					String tmp_user_domain=((pubapplication)getApplication()).c_cur_wzshow_domain;
					if(tmp_user_domain.length()==0)	tmp_user_domain=((pubapplication)getApplication()).c_pub_webdomain_m;
				    data=tmp_user_domain+((pubapplication)getApplication()).c_save_pubdata_m_url;
					pubfunc.sendPostRequest(data, tmp_map,"utf-8",6);
					}
					catch(Exception ex){}

	    }

	    
	    /**
	     * Holds the template items in a Vector and builds grid cells that write the activity's
	     * c_cur_tmp_* fields and open the preview, the editor or the image picker.
	     */
	    class DZXSPAdapter extends BaseAdapter {
	        private LayoutInflater mInflater;
	        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();       
	        private Context mContext;
	        private pubapplication mApp ;
	        /**
	         * Reset at the start of each getView call and reassigned for the row being bound.
	         */
	        ViewHolder list_holder = null;                    
	        public DZXSPAdapter(Context context, GridView list, pubapplication app){
	            mInflater = LayoutInflater.from(context);
	            mContext = context;
	            mApp=app;
	        }
	      
	        /**
	         * Appends one item built from the positional values; the caller has to keep the
	         * argument order, because every value except sort and isms is a String.
	         */
	        public void addDZXSPListView(int list_model_sort,String list_model_http,String list_model_area,String list_model_title,String list_model_pic,String list_model_id,int list_model_isms,String list_model_lb,String list_model_monery,String list_model_kyjf,String list_model_count,String list_model_isfs,String list_model_wxid,String list_model_yyjf,String list_model_remark,String list_model_date,String list_model_sdate) {           
	        	ListViewModel mol = new ListViewModel();
	        	mol.list_model_sort = list_model_sort;
	        	mol.list_model_http = list_model_http;
	        	mol.list_model_area = list_model_area;
	        	mol.list_model_title = list_model_title;
	        	mol.list_model_pic = list_model_pic;
	        	mol.list_model_id = list_model_id;
	        	mol.list_model_isms = list_model_isms;
	        	mol.list_model_lb = list_model_lb;
	        	mol.list_model_monery=list_model_monery;
	        	mol.list_model_kyjf=list_model_kyjf;
	        	mol.list_model_count=list_model_count;
	        	mol.list_model_isfs=list_model_isfs;
	        	mol.list_model_wxid=list_model_wxid;
	        	mol.list_model_yyjf=list_model_yyjf;
	        	mol.list_model_remark=list_model_remark;
	        	mol.list_model_date=list_model_date;
	        	mol.list_model_sdate=list_model_sdate;
	            mModels.add(mol);       
	        }

	        public void clean() {
	            mModels.clear();
	        }
	        
	        public void clear(int id) {
	            mModels.remove(id);
	        }     
	        @Override
	        public int getCount() {
	            return mModels.size();
	        }
	        @Override
	        public Object getItem(int position) {
	        	// Positions past the end give null instead of an exception.
	        	if(position >= getCount()){
	        		return null;
	        	}
	            return mModels.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            // The row position doubles as the id, so ids change when items are cleared or
	            // reloaded.
	            return position;
	        }
	        
	        public String readdzspsortname(String id) {    
	        	String tmp_ret_name="";
	        	int sortid = Integer.valueOf(id);
	        	switch (sortid){
	        	case 11:
	        		tmp_ret_name="个人装逼";
	        	 	break;
	        	case 12:
	        		tmp_ret_name="婚礼视频";
	        	 	break;
	        	case 13:
	        		tmp_ret_name="表白视频";
	        	 	break;
	        	case 14:
	        		tmp_ret_name="聚会视频";
	        	 	break;
	        	case 15:
	        		tmp_ret_name="节日视频";
	        	 	break;
	        	case 16:
	        		tmp_ret_name="明星宣传";
	        	 	break;
	        	case 17:
	        		tmp_ret_name="企业宣传";
	        	 	break;
	        	case 18:
	        		tmp_ret_name="招聘视频";
	        	 	break;
	        	case 19:
	        		tmp_ret_name="产品展示";
	        	 	break;
	        	case 20:
	        		tmp_ret_name="企业年会";
	        	 	break;
	        	default:
	        		tmp_ret_name="";
	        	 	break;
	        	}
	            return tmp_ret_name;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	        	
	        	list_holder = null;
	            final ListViewModel mol = (ListViewModel)mModels.get(position);
	             // Only rows with sort 15 and a non-empty id are inflated and bound; any other row
	             // returns convertView unchanged.
	             if(mol.list_model_sort==15 && mol.list_model_id.length()!=0){
		            if (convertView == null) {
		            	list_holder = new ViewHolder();
		                convertView = mInflater.inflate(R.layout.listmainviewdzsp, null);
		                list_holder.vh_pic = (ImageView)convertView.findViewById(R.id.img_listmainviewdzsp_pic);
		                list_holder.vh_title=(TextView)convertView.findViewById(R.id.txt_listmainviewdzsp_hint);
		                list_holder.vh_kyjf=(TextView)convertView.findViewById(R.id.txt_listmainviewdzsp_xj);
		                list_holder.vh_date=(TextView)convertView.findViewById(R.id.txt_listmainviewdzsp_gznum);
		                list_holder.vh_arrow = (TextView)convertView.findViewById(R.id.txt_listmainviewdzsp_mydz);
		                list_holder.vh_imbbtn = (ImageView)convertView.findViewById(R.id.img_listmainviewdzsp_play);
		                list_holder.vh_time=(TextView)convertView.findViewById(R.id.txt_listmainviewdzsp_time);
		                list_holder.vh_tjtxt=(TextView)convertView.findViewById(R.id.txt_listmainviewdzsp_tjtj);
		                convertView.setTag(list_holder);
		            }else{
		            	list_holder = (ViewHolder)convertView.getTag();                
		            }
	                
	            	// Titles longer than 12 characters are cut to the first 12 with no ellipsis.
	            	int tmp_cur_strlen=12;		//标题长度
	            	if(mol.list_model_title.length()>(tmp_cur_strlen))
	            		list_holder.vh_title.setText(mol.list_model_title.substring(0,tmp_cur_strlen));
	            	else
	            		list_holder.vh_title.setText(mol.list_model_title);
	            	// Label order: price "0" shows free, mode 99 shows members-only, then the
	            	// "|hyfw|" check decides the discount text, and anything else shows the plain
	            	// price.
	            	if(mol.list_model_kyjf.equalsIgnoreCase("0")) list_holder.vh_kyjf.setText("免费");
	            	else{
	            		if(mol.list_model_isms==99){
	            			list_holder.vh_kyjf.setText("会员专享");
	            		}
	            		else{
	            			String cur_tmp_strcf_vipjf=((pubapplication)getApplication()).c_cur_dhcd_flag;
	            			// The token has to appear after position 0; a match at index 0 does
	            			// not count.
	            			if(cur_tmp_strcf_vipjf.indexOf("|hyfw|")>0){
	            				if(mol.list_model_area.length()>1 && mol.list_model_wxid.length()>1)
	            					list_holder.vh_kyjf.setText("￥"+mol.list_model_kyjf+"(会员免费)");
	            				else{
	        	                	// Items with both a template and a command longer than one
	        	                	// character show the members-free label. Otherwise
	        	                	// c_cur_jf_isktsy "1" selects the 80% text, and any other
	        	                	// value the half-price text.
	        	                	if(((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1"))
	        	                		list_holder.vh_kyjf.setText("￥"+mol.list_model_kyjf+"(普通会员8折)");
	        	                	else	list_holder.vh_kyjf.setText("￥"+mol.list_model_kyjf+"(VIP会员5折)");
	            				}
	        	                
	            			}
	            			else{
	            				list_holder.vh_kyjf.setText("￥"+mol.list_model_kyjf);
	            			}
	            		}
	            	}
	            	list_holder.vh_date.setText(mol.list_model_count);
	            	list_holder.vh_time.setText(mol.list_model_date);
	            	list_holder.vh_tjtxt.setVisibility(View.GONE);
	            	// Tag "2" shows the special-price badge and "1" the recommended badge; any
	            	// other value keeps it hidden, which matters because recycled cells keep their
	            	// previous state.
	            	if(mol.list_model_sdate.equalsIgnoreCase("2")){
	            		list_holder.vh_tjtxt.setText(" 限时特价 ");
	            		list_holder.vh_tjtxt.setVisibility(View.VISIBLE);
	            	}
	            	else if(mol.list_model_sdate.equalsIgnoreCase("1")){
	            		list_holder.vh_tjtxt.setText(" 精品推荐 ");
	            		list_holder.vh_tjtxt.setVisibility(View.VISIBLE);
	            	}
	            	// Pictures with more than two characters load through Glide; shorter values
	            	// use the placeholder.
	            	if(mol.list_model_pic.length()>2)
	            		Glide.with(mContext).load(mol.list_model_pic).into(list_holder.vh_pic);
	            	else list_holder.vh_pic.setImageResource(R.drawable.no_pic);
	            	//定制广告语
	            	list_holder.vh_arrow.setOnClickListener(new OnClickListener(){
	            		public void onClick(View v){	
	            			// The photo-album entry (99) opens the multi-select picker with no
	            			// count limit, and the picks come back in onActivityResult under
	            			// REQUEST_CODE_MORE_PIC.
	            			if(mol.list_model_isms==99){
	            				ImageSelector.builder()
									.useCamera(false) // 设置是否使用拍照
									.setSingle(false)  //设置是否单选
									.canPreview(true) //是否可以预览图片
									.setMaxSelectCount(0) // 图片的最大选择数量，小于等于0时，不限数量
									.start(ListmainDZSP.this, REQUEST_CODE_MORE_PIC);
									return;
	            			}
	            			
	            			// Copies the tapped item into the shared fields that showdzmorepub and
	            			// the order form read, replacing any earlier selection.
	            			c_cur_tmp_xspid=mol.list_model_id;
	            			c_cur_tmp_xspprice=mol.list_model_kyjf;
	            			c_cur_tmp_xsptitle=mol.list_model_title;
	            			c_cur_tmp_xspmburl=mol.list_model_area;
	            			c_cur_tmp_xspmbcmd=mol.list_model_wxid;	
							c_cur_tmp_xsph5pic=mol.list_model_yyjf;		//以html模板标准化的五张图处理自动合成视频使用
							c_cur_tmp_xsppycmd=mol.list_model_remark;		//以html模板标准化的背景音乐处理自动合成视频使用
							c_cur_tmp_xspmbms=mol.list_model_isms;
	            			// Template-based items hide the phone and note fields and show the
	            			// automatic-processing hint; other items restore them along with the
	            			// default hint.
	            			if(c_cur_tmp_xspmburl.length()>0){
	            				 lay_framedzxspbm_tel.setVisibility(View.GONE);
	            			     txt_framedzxspbm_telhint.setVisibility(View.GONE);
	            			     lay_framedzxspbm_qttxt.setVisibility(View.GONE);
	            			     txt_framedzxspbm_hint.setText("注：您定制的小视频是自动处理方式，效果可能会差一点，只能替换对应的广告文字内容(目前默认是黑体，文字不能超过14个字)。");
	            			}
	            			else{
	            				lay_framedzxspbm_tel.setVisibility(View.VISIBLE);
	            			    txt_framedzxspbm_telhint.setVisibility(View.VISIBLE);
	            			    lay_framedzxspbm_qttxt.setVisibility(View.VISIBLE);
	            			    txt_framedzxspbm_hint.setText(getResources().getString(R.string.dzxsp_hint));	
	            			}
	            			// Goes straight to the editor, applying the membership price rules to
	            			// the price just copied.
	            			showdzmorepub();
	            		}
	            	});  
	            	
	            	//预览视频
	            	list_holder.vh_imbbtn.setOnClickListener(new OnClickListener(){
	                    public void onClick(View v){
	    					// Same album-entry rule as the customize button.
	    					if(mol.list_model_isms==99){
	    						ImageSelector.builder()
	    							.useCamera(false) // 设置是否使用拍照
	    							.setSingle(false)  //设置是否单选
	    							.canPreview(true) //是否可以预览图片
	    							.setMaxSelectCount(0) // 图片的最大选择数量，小于等于0时，不限数量
	    							.start(ListmainDZSP.this, REQUEST_CODE_MORE_PIC);
	    							return;
	    					}
	    					
	    					// Stores the selection here as well, so the preview's confirm button
	    					// can go straight to customizing this item.
	    					c_cur_tmp_xspid=mol.list_model_id;
	    					c_cur_tmp_xspprice=mol.list_model_kyjf;
	    					c_cur_tmp_xsptitle=mol.list_model_title;
	    					c_cur_tmp_xspmburl=mol.list_model_area;
	    					c_cur_tmp_xspmbcmd=mol.list_model_wxid;	
	    					c_cur_tmp_xsph5pic=mol.list_model_yyjf;		//以html模板标准化的五张图处理自动合成视频使用
	    					c_cur_tmp_xsppycmd=mol.list_model_remark;		//以html模板标准化的背景音乐处理自动合成视频使用
	    					c_cur_tmp_xspmbms=mol.list_model_isms;
	    					if(c_cur_tmp_xspmburl.length()>0){
	    						lay_framedzxspbm_tel.setVisibility(View.GONE);
	    						txt_framedzxspbm_telhint.setVisibility(View.GONE);
	    						lay_framedzxspbm_qttxt.setVisibility(View.GONE);
	    						txt_framedzxspbm_hint.setText("注：您定制的小视频是自动处理方式，效果可能会差一点，只能替换对应的广告文字内容(目前默认是黑体，文字不能超过14个字)。");
	    					}
	    					else{
	    						lay_framedzxspbm_tel.setVisibility(View.VISIBLE);
	    						txt_framedzxspbm_telhint.setVisibility(View.VISIBLE);
	    						lay_framedzxspbm_qttxt.setVisibility(View.VISIBLE);
	    						txt_framedzxspbm_hint.setText(getResources().getString(R.string.dzxsp_hint));	
	    					}
		                	//播放
		                	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		                	viewshowFramelayout.setVisibility(View.VISIBLE);
		                	closeloadshowpar(true);
		                	mVideoView.requestFocus();
		        	    	if(isPaused) {
		        	    		mVideoView.start();
		        	    		isPaused = false;
		        	    		closeloadshowpar(false);
		        	    	} else {
		        	    		mVideoView.setVideoPath(mol.list_model_http);
		        	    		isPaused = false;
		        	    	}
		        	    	// Each preview tap sends one play record for the current user.
		        	    	savetoxspcountdata(mol.list_model_id,((pubapplication)getApplication()).c_pub_cur_user,"1");
	                    }
	            	});    
	             }
	            return convertView;
	        }

			/**
			 * Caches the cell's views in the row tag so recycled cells skip the findViewById
			 * calls.
			 */
			public final class ViewHolder{
				public ImageView vh_pic; 	
				public TextView  vh_sort;
				public TextView  vh_title;
				public TextView  vh_kyjf;
				public TextView  vh_date;
				public TextView  vh_arrow;
				public ImageView vh_imbbtn; 
				public TextView  vh_time;
				public TextView  vh_tjtxt;
			}
	    }
	
}

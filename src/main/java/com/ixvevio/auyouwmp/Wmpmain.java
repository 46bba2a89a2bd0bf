/*
 * Home screen activity that builds its views once in onInit, then fills and updates them from
 * values held on the shared pubapplication object. Network work runs in load_Thread on a
 * short-lived worker thread, which posts a Message whose what code (3, 20, 23 or 25) selects the
 * branch in load_handler on the UI thread. The settings load (20) decides which sections show and
 * can start the tag or template load (23). Link parameters arrive through umlinkAdapter and can
 * start a detail load (25). onResume retries a failed settings load, refreshes the login-dependent
 * header and checks a stored expiry time. The back key needs two presses within two seconds to
 * exit.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/********************************************************************************************
 * 微名片__首页页面
 *********************************************************************************************/
@SuppressWarnings("deprecation")
public class Wmpmain extends Activity {

	// 声明组件
	TextView txt_wmpmain_user;				//首页_用户名称
	TextView txt_wmpmain_userid;			//首页_账号
	ImageView img_wmpmain_userlogo;			//首页_用户头像	
	TextView txt_wmpmain_areaname;			//首页_当前区域
	TextView txt_wmpmain_adcount;			//首页_微广告余额
	TextView txt_wmpmain_hyhint;			//首页_会员提示
	ImageView img_wmpmain_hypic;			//首页，会员图标
	FrameLayout flay_wmpmain_foot_mynew;	//我的最新
	HorizontalScrollView hlay_wmpmain_tag;	//首页_tag滚动栏目
	GridView gview_wmpmain_tag;				//首页_tag栏目列表
	LinearLayout lay_wmpmain_allmpys;		//首页_名片样式
	LinearLayout lay_wmpmain_ys_cd;			//首页_名片样式_测定资质
	LinearLayout lay_wmpmain_ys_wl;			//首页_名片样式_无忧经营
	LinearLayout lay_wmpmain_ys_mp;			//首页_名片样式_名片
	LinearLayout lay_wmpmain_ys_zj;			//首页_名片样式_资金计划
	LinearLayout lay_wmpmain_ys_yhq;		//首页_名片样式_名片
	RelativeLayout rlay_wmpmain_wcj;		//首页_无限名片夹
	LinearLayout lay_wmpmain_tz;			//首页_通知
	ImageView img_wmpmain_tzpic;			//首页_通知_通知图片
	LinearLayout lay_wmpmain_ztmb;			//首页_手机置顶_专题模板
	ImageView img_wmpmain_ztmb_a;			//首页_手机置顶_专题模板返回图片
	ImageView img_wmpmain_ztmb_b;			//首页_手机置顶_专题模板返回图片
	ImageView img_wmpmain_ztmb_c;			//首页_手机置顶_专题模板返回图片
	ImageView img_wmpmain_spsy;				//首页_视频水印
	TextView txt_wmpmain_spsy;				//首页_视频水印
	Button btn_wmpmain_reg;					//首页_登陆注册按钮
	FrameLayout flay_wmpmain_yqhl;			//邀请奖励活动
	TextSwitcher txt_wmpmain_tghint;		//推广提示
	/**
	 * Rotating hint texts for txt_wmpmain_tghint, set once in onInit before the first rotation
	 * message is sent.
	 */
	private String[] txt_gd_items;
	/**
	 * Grows by one on every rotation and is never reset. Only its value modulo txt_gd_items.length
	 * is used, so the three texts repeat in order.
	 */
	private int txt_gd_i = 0;
	ImageView img_wmpmain_uphint ;			//首页，版本更新提示图标
	RelativeLayout ray_wmpmain_set;			//首页_设置
	ImageView img_wmpmain_mywmp;			//首页_我的名片夹
	
	
	/**
	 * Created afresh by setsortGridView each time the tag strip is built, always bound to the
	 * current m_loc_list_sorttxt.
	 */
	GridViewTagAdapter grid_adapter;
	// 临时(获取的本地的标签分类)
	List<String> m_loc_list_sorttxt = new ArrayList<String>();
	/**
	 * Overwritten by the split of the tag string in webztmbdatatoxml. The three pinned-image click
	 * handlers read its entries at indices 0, 1 and 2.
	 */
	String[] arr_zttaglist = new String[2];
	/**
	 * Icon URLs for the pinned images, split from c_wcj_sortmenu_tagpic in the same order as
	 * arr_zttaglist.
	 */
	String[] arr_zticolist = new String[2];
	
	/**
	 * Written by worker threads in load_Thread. Each result is copied into the message bundle
	 * right away, so load_handler reads the bundle and not this field.
	 */
	String cur_tmp_returnxml;

	/**
	 * Full-screen loading overlay, shown and hidden only through closeloadshowpar.
	 */
	private View menulistFramelayout = null;		// 首页菜单 
	private View loadshowFramelayout = null;		// 首页加载 
	/**
	 * Dropdown menu list. Its rows come from menulist_data, filled by getmenuData.
	 */
	private ListView listV_framemenulist = null;	// 首页菜单列表 
	List<Map<String, Object>> menulist_data = new ArrayList<Map<String, Object>>();

	// 父页面指定的分类参数，根据分类显示对应的列表或区域
		private String c_afferent_type = "";
		private String c_afferent_value = "";
	
	// 自定义事件变量
	private static boolean isExit = false;          // 判断退出程序变量
	/**
	 * Stays true while a reset task is pending, so repeated back presses inside the window do not
	 * schedule a second task.
	 */
	private static boolean hasTask = false;         // 创建TIMER方式退出变量
	
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread. Worker threads from load_Thread post results here, and msg.what picks the
	 * branch.
	 */
	private Handler load_handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A "1" in c_pub_user_zxfalg logs the user out instead of showing the refreshed ad
			// balance.
			case 3://加载信息
				if (((pubapplication) getApplication()).c_pub_user_zxfalg.equalsIgnoreCase("1"))
				{
					((pubapplication) getApplication()).userlogout();
				}
				else
				{
					txt_wmpmain_adcount.setText(((pubapplication) getApplication()).c_pub_userad_count);
				}
				break;			
			case 20://载入云端设置文件
				String msg_a_auyouset = msg.getData().getString("msg_a");
				// The helper parses the settings XML into application fields. "@error@" marks a
				// failure; any other result is a version string, and a non-empty one means an
				// update is offered.
				String c_tmp_versionname = ((pubapplication) getApplication()).readwebauyousetdatatoxml(msg_a_auyouset);
				// Resetting the flag to 0 lets the next onResume start the settings load again.
				if (c_tmp_versionname.equalsIgnoreCase("@error@"))
				{
					((pubapplication) getApplication()).c_cur_auyouset = 0;
				}
				else
				{
					// The notice banner appears only when its flag is not "0" and its picture URL
					// has more than one character. The background is cleared first so the loaded
					// image is not drawn over it.
					if (!((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0") && ((pubapplication) getApplication()).c_cur_tz_pic_a.length()>1)
					{	
						lay_wmpmain_tz.setBackgroundResource(0);// 取消圖片背景 
						img_wmpmain_tzpic.setImageDrawable(null);
						ImageManager2.from(Wmpmain.this).displayImage(img_wmpmain_tzpic, ((pubapplication) getApplication()).c_cur_tz_pic_a, -1, 0, 0, 1, 1);
						lay_wmpmain_tz.setVisibility(View.VISIBLE);
					}

					// The card-folder section starts GONE in onInit and is only ever turned on
					// here.
					if (!((pubapplication) getApplication()).c_cur_show_isalcj.equalsIgnoreCase("0"))//0=不显示,1=显示
					{
						rlay_wmpmain_wcj.setVisibility(View.VISIBLE);
					}
					if (((pubapplication) getApplication()).c_cur_cjcj_isys.equalsIgnoreCase("0"))//0=首页不显示查询结果(所有名片样式),1=首页显示查询结果(所有名片样式)
					{
						lay_wmpmain_allmpys.setVisibility(View.GONE);
					}
					else
					{
						lay_wmpmain_allmpys.setVisibility(View.VISIBLE);
					}
					// Unless c_cur_cjcj_issj is "1", the video entry swaps its icon and label. Its
					// click handler checks the same flag to choose where to go.
					if (!((pubapplication) getApplication()).c_cur_cjcj_issj.equalsIgnoreCase("1"))
					{
						img_wmpmain_spsy.setImageResource(R.drawable.main_spsy);
						txt_wmpmain_spsy.setText("视频水印");
					}
					// Each of the five style entries shows only when its code ("_851" to "_855")
					// is found in c_wcj_sortmenu_sjys at an index greater than 0. A match at the
					// very start counts as absent, so "x_851" shows the entry and "_851..." does
					// not. The codes match the c_in_xl values the entries' click handlers pass.
					if (((pubapplication) getApplication()).c_wcj_sortmenu_sjys.indexOf("_851")>0)
					{
						lay_wmpmain_ys_cd.setVisibility(View.VISIBLE);
					}
					else
					{
						lay_wmpmain_ys_cd.setVisibility(View.GONE);
					}
					if (((pubapplication) getApplication()).c_wcj_sortmenu_sjys.indexOf("_852")>0)
					{
						lay_wmpmain_ys_wl.setVisibility(View.VISIBLE);
					}
					else
					{
						lay_wmpmain_ys_wl.setVisibility(View.GONE);
					}
					if (((pubapplication) getApplication()).c_wcj_sortmenu_sjys.indexOf("_853")>0)
					{
						lay_wmpmain_ys_mp.setVisibility(View.VISIBLE);
					}
					else
					{
						lay_wmpmain_ys_mp.setVisibility(View.GONE);
					}
					if (((pubapplication) getApplication()).c_wcj_sortmenu_sjys.indexOf("_854")>0)
					{
						lay_wmpmain_ys_zj.setVisibility(View.VISIBLE);
					}
					else
					{
						lay_wmpmain_ys_zj.setVisibility(View.GONE);
					}
					if (((pubapplication) getApplication()).c_wcj_sortmenu_sjys.indexOf("_855")>0)
					{
						lay_wmpmain_ys_yhq.setVisibility(View.VISIBLE);
					}
					else
					{
						lay_wmpmain_ys_yhq.setVisibility(View.GONE);
					}
					
					// Any display mode other than "0" starts load 23. Its XML comes back as case
					// 23 and is handled by webztmbdatatoxml.
					if (!((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("0"))// 0=不显示,1=标签列表,2=专题模板
					{
						load_Thread(23, "");
					}
					// 邀请活动
					if (((pubapplication) getApplication()).c_cur_yhmhd_url.length()>1)
					{
						flay_wmpmain_yqhl.setVisibility(View.VISIBLE);
					}
					else
					{
						flay_wmpmain_yqhl.setVisibility(View.GONE);
					}

					// Mode "1" silently becomes "2" with no dialog. Mode "2" never shows a dialog.
					// Any other mode shows one through apkupdatedownhint, which itself sets the
					// mode to "2", so later settings loads skip the dialog. The update icon shows
					// in every case.
					if (c_tmp_versionname.length()>0)
					{		
						if (((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("1"))
						{
							((pubapplication) getApplication()).c_pub_App_updatemode = "2";
						}
						else
						{
							if (!((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("2"))
							{
								apkupdatedownhint(c_tmp_versionname, ((pubapplication) getApplication()).c_pub_App_updatemode);
							}
						}
						img_wmpmain_uphint.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 21://推广提示轮播
				// Example: with three items and txt_gd_i at 4, 4 % 3 picks item 1, then txt_gd_i
				// becomes 5.
				txt_wmpmain_tghint.setText(txt_gd_items[txt_gd_i % txt_gd_items.length]);
                txt_gd_i++;
                // Each handling schedules the next message 3000 ms later, so one message sent from
                // onInit keeps the rotation going while the handler lives.
                Message m1 = load_handler.obtainMessage(1);
                m1.what = 21;
                load_handler.sendMessageDelayed(m1, 3000);
				break;
			case 23://载入首页微官网自定义标签、专题模板(TA宝)
				// The tag or template XML fetched by load 23 arrives here in the "msg_a" bundle
				// entry.
				String msg_23 = msg.getData().getString("msg_a");
				webztmbdatatoxml(msg_23);
				break;
			case 25://根据ID获取云端微官网主动培育数据
				// The detail XML fetched by load 25 for a link-supplied id arrives here.
				String msg_a_hlqj_v = msg.getData().getString("msg_a");
				webhlqjiddatatoxml(msg_a_hlqj_v);
				break;
			}
		}
	};

	//创建TIMER方式退出
	Timer tExit = new Timer();
	/**
	 * Replaced by a fresh task from newExitTask before each schedule on tExit.
	 */
	TimerTask task = newExitTask();

	// A TimerTask can be scheduled only once, so each back-press window gets a new one.
	private TimerTask newExitTask() {
		return new TimerTask() {
			@Override
			public void run() {
				isExit = false;
				hasTask = false;
			}
		};
	}
	
	UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> params) {
            //获取用户短分享码后根据分享码上的参数进行页面跳转
            if (!params.isEmpty()) {
				// Each link parameter defaults to "". Keys are matched without regard to case, and
				// unknown keys are ignored.
				String c_lb = "";
				String c_soutag = "";
				String c_soutype = "";
				String c_sousort = "";
				String c_sousortxl = "";
				String c_souid = "";
				String c_soulana = "";
				for (String key : params.keySet()) {
	                if (key.equalsIgnoreCase("c_lb")) {
	                	c_lb = params.get("c_lb");
	                } else if (key.equalsIgnoreCase("c_soutag")) {
	                	c_soutag = params.get("c_soutag");
	                } else if (key.equalsIgnoreCase("c_soutype")) {
	                	c_soutype = params.get("c_soutype");
	                } else if (key.equalsIgnoreCase("c_sousort")) {
	                	c_sousort = params.get("c_sousort");
	                } else if (key.equalsIgnoreCase("c_sousortxl")) {
	                	c_sousortxl = params.get("c_sousortxl");
	                } else if (key.equalsIgnoreCase("c_souid")) {
	                	c_souid = params.get("c_souid");
	                } else if (key.equalsIgnoreCase("c_soulana")) {
	                	c_soulana = params.get("c_soulana");
	                }
	            }
				// Category "1" opens the search list with c_in_fs 2, but only if at least one
				// filter value is non-empty. c_souid plays no part in this branch.
				if (c_lb.equalsIgnoreCase("1"))
				{
					if (c_soutag.length()>0 || c_soutype.length()>0 || c_sousort.length()>0 || c_sousortxl.length()>0 || c_soulana.length()>0)
					{
						Intent intent = new Intent();
						intent.setClass(Wmpmain.this, ListmainSou.class);	
						Bundle arg = new Bundle();
						arg.putString("c_in_tag", c_soutag);
						arg.putString("c_in_showtag", c_soutag);
						arg.putString("c_in_type", c_soutype);
						arg.putString("c_in_sort", c_sousort);
						arg.putString("c_in_sortxl", c_sousortxl);
						arg.putString("c_in_cynum", "");
						arg.putString("c_in_title", "");
						arg.putString("c_in_lana", c_soulana);
						arg.putInt("c_in_fs", 2);
						intent.putExtras(arg);
						startActivity(intent);	
					}
				}
				else if (c_lb.equalsIgnoreCase("10"))
				{
					// Category "10" needs an id. The detail is fetched by load 25, then parsed and
					// opened in the edit page by webhlqjiddatatoxml.
					if (c_souid.length()>0)//读取首页主动培育详情
					{
						((pubapplication) getApplication()).showpubToast("正在打开请柬，请稍等...");
						load_Thread(25, c_souid); 
					}
				}
            }
        }

        @Override
        public void onInstall(HashMap<String, String> params, Uri uri) {
			// The install URI is lowercased, then single query values are cut out by hand: the
			// text after the key up to the next "&" or the end. Example:
			// "...?a=1&c_tjuser=ab12&c_hyts=7" gives "ab12" and "7".
			if (uri != null && !uri.toString().isEmpty())
			{
				String c_uri = uri.toString().toLowerCase();
				// The referrer is recorded only while no user is logged in, and only when the key
				// is found past index 0.
				if (c_uri.indexOf("c_tjuser=")>0 && ((pubapplication) getApplication()).c_pub_cur_user.length() == 0)
				{
					// 9 is the length of "c_tjuser=", so the substring starts right after the key.
					String v = c_uri.substring(c_uri.indexOf("c_tjuser=") + 9);//当前的推荐用户
					if (v.indexOf("&")>=0)
					{
						v = v.substring(0, v.indexOf("&"));
					}
					// The literal texts "null" and "undefined" are treated as no value.
					if (!v.equalsIgnoreCase("null") && !v.equalsIgnoreCase("undefined"))
					{
						SharedPreferences spf_ulink = Wmpmain.this.getSharedPreferences("app_umeng_ulink", Wmpmain.MODE_PRIVATE);
						String c_tmp_umeng_tjuser = spf_ulink.getString("c_umeng_tjuser", "");
						// First write wins: a value already stored under this key is never
						// overwritten here.
						if (c_tmp_umeng_tjuser.length() == 0)
						{	            
							SharedPreferences.Editor editor_ulink_tjuser = spf_ulink.edit();
							editor_ulink_tjuser.putString("c_umeng_tjuser", v);
							editor_ulink_tjuser.commit();
						}
					}
				}
				if (c_uri.indexOf("c_hyts=")>0)
				{
					// 7 is the length of "c_hyts=".
					String v = c_uri.substring(c_uri.indexOf("c_hyts=") + 7);//当前的厂商或商机 
					if (v.indexOf("&")>=0)
					{
						v = v.substring(0, v.indexOf("&"));
					}
					if (!v.equalsIgnoreCase("null") && !v.equalsIgnoreCase("undefined"))
					{
						SharedPreferences spf_ulink = Wmpmain.this.getSharedPreferences("app_umeng_ulink", Wmpmain.MODE_PRIVATE);
						String c_tmp_umeng_hyts = spf_ulink.getString("c_umeng_hyts", "");
						if (c_tmp_umeng_hyts.length() == 0)
						{	            
							SharedPreferences.Editor editor_ulink_hyts= spf_ulink.edit();
							editor_ulink_hyts.putString("c_umeng_hyts", v);
							editor_ulink_hyts.commit();
						}
					}
				}
				//这里类似与onLink方法的处理方式，在获取到短分享码后执行对应跳转操作
				MobclickLink.handleUMLinkURI(Wmpmain.this, uri, umlinkAdapter);
			}
			// Recorded even when uri is null, so readumengulink calls getInstallParams only until
			// one install callback has arrived for this install.
			SharedPreferences spf_ulink_getpar = Wmpmain.this.getSharedPreferences("app_umeng_ulink", Wmpmain.MODE_PRIVATE);//记录是否在同一次安装中已经执行过getInstallParams方法
			SharedPreferences.Editor editor_ulink_getpar = spf_ulink_getpar.edit();
			editor_ulink_getpar.putBoolean("c_umeng_getparams", true);
			editor_ulink_getpar.commit();
        }

        // Link errors are ignored; nothing is shown to the user.
        @Override
        public void onError(String s) {
        }
    };
	
	/**
	 * 页面初始加载
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes before
		// super.onCreate and the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  // 取消标题栏
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.wmpmain);
		// 添加Activity到堆栈
		pubapplication.getInstance().addActivity(this);
	
		// On API 11 and above, the thread policy logs disk and network access on the main thread.
		// The VM policy ends the process when a leaked SQLite object is detected.
		if (Build.VERSION.SDK_INT > 10 ) {   
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());  
	        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());  
	    }
		
		// 获取传值
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			c_afferent_type = extras.getString("c_in_type");//传值过来的类型
			c_afferent_value = extras.getString("c_in_value");//传值过来的参数值
		}

		// onInit must run before onGoInJump, because onGoInJump's web paths use
		// loadshowFramelayout, which onInit creates.
		onInit();//页面控件初始化

		// Either extra may be null when absent. onGoInJump compares both without null checks, so
		// it is called only when both are present.
		if ( c_afferent_type != null &&  c_afferent_value != null)
		{
			onGoInJump();
		}
		
		// 预加载图片选择器
		ImageSelector.preload(this);
	}

	/**
	 * 页面组件控件初始化
	 * */
	private void onInit() {

		//首页加载
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// Both overlays are added to the root layout at full size, over the rest of the page, and
		// start hidden.
		RelativeLayout rayL = (RelativeLayout)findViewById(R.id.wmpmain_RLayout);
		rayL.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
		// 添加显示首页加载页面
		loadshowFramelayout.setVisibility(View.GONE);

		//下拉菜单初始化
		menulistFramelayout = super.getLayoutInflater().inflate(R.layout.framemenulist, null);
		rayL.addView(menulistFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
		// 添加显示下拉菜单页面
		menulistFramelayout.setVisibility(View.GONE);
		// Needs menulistFramelayout to be inflated first, since it looks up the menu views inside
		// it.
		onListMenuInit();
		
		// 载入云端设置文件
				readumengulink();//首次从标签打开App后获取short_url上的参数
				// With no logged-in user, the application first runs checktablecolumn.
				if (((pubapplication) getApplication()).c_pub_cur_user.length()==0)
				{
					((pubapplication) getApplication()).checktablecolumn();
				}
				// The flag guards against starting a second settings load. It is set to 1 before
				// the thread starts and reset to 0 when there is no network or parsing fails, so
				// onResume retries then.
				if (((pubapplication) getApplication()).c_cur_auyouset==0)
				{
					((pubapplication) getApplication()).c_cur_auyouset = 1;
					load_Thread(20, "");
				}
		// 当前屏幕宽高(像素)
				DisplayMetrics dm_a = new DisplayMetrics(); 
				// Screen width and height in pixels are stored on the application for other
				// screens to read.
				this.getWindowManager().getDefaultDisplay().getMetrics(dm_a); 
				((pubapplication) getApplication()).c_pub_cur_displaymetrics = dm_a.widthPixels;
				((pubapplication) getApplication()).c_pub_cur_displaymetrics_h = dm_a.heightPixels;		
		// 取得界面组件中的用户控件
		txt_wmpmain_user = (TextView) findViewById(R.id.txt_wmpmain_user);
		txt_wmpmain_userid = (TextView) findViewById(R.id.txt_wmpmain_userid);
		img_wmpmain_userlogo = (ImageView)findViewById(R.id.img_wmpmain_userlogo);
		txt_wmpmain_areaname = (TextView) findViewById(R.id.txt_wmpmain_areaname);
		// The header is filled from application state here. onResume refills the same views when a
		// user is logged in.
		txt_wmpmain_user.setText(((pubapplication) getApplication()).c_pub_cur_name);
		txt_wmpmain_userid.setText("帐号："+((pubapplication) getApplication()).c_pub_cur_user);
		txt_wmpmain_areaname.setText(((pubapplication) getApplication()).readmorecitytoone(((pubapplication) getApplication()).c_pub_cur_areaname,3));
		txt_wmpmain_adcount = (TextView) findViewById(R.id.txt_wmpmain_adcount);
		txt_wmpmain_adcount.setTypeface(((pubapplication)getApplication()).c_pub_cur_typeface);
		txt_wmpmain_adcount.setTextColor(Color.RED);
		txt_wmpmain_hyhint = (TextView) findViewById(R.id.txt_wmpmain_hyhint);
		img_wmpmain_hypic = (ImageView)findViewById(R.id.img_wmpmain_hypic);
		flay_wmpmain_foot_mynew = (FrameLayout) findViewById(R.id.flay_wmpmain_foot_mynew);
		flay_wmpmain_foot_mynew.setVisibility(View.GONE);

		txt_wmpmain_adcount.setText(((pubapplication) getApplication()).c_pub_userad_count);	
		// A local avatar path is preferred over the remote picture, and each is used only when
		// longer than one character. no_person_c is passed to the loader with the 120 by 120 size.
		if (((pubapplication) getApplication()).c_pub_cur_locpic.length()>1)
		{
			ImageManager2.from(Wmpmain.this).displayImage(img_wmpmain_userlogo,
					((pubapplication) getApplication()).c_pub_cur_locpic,
					R.drawable.no_person_c, 120, 120,0, 2);
		}
		else if (((pubapplication) getApplication()).c_pub_cur_pic.length()>1)
		{
			ImageManager2.from(Wmpmain.this).displayImage(img_wmpmain_userlogo,
					((pubapplication) getApplication()).c_pub_cur_pic,
					R.drawable.no_person_c, 120, 120,0, 2);
		}
		
		// The notice banner stays GONE until the settings load in case 20 enables it.
		img_wmpmain_tzpic = (ImageView)findViewById(R.id.img_wmpmain_tzpic);
		lay_wmpmain_tz = (LinearLayout) findViewById(R.id.lay_wmpmain_tz);
		lay_wmpmain_tz.setVisibility(View.GONE);
		// Banner click: the flag picks the action. "1" opens the URL in webmain, "4" fills
		// placeholders and appends the user id, "2" opens the system browser, "3" opens the store
		// page for the package id held in the URL field, "6" opens this app's store page, and "7"
		// routes by the lm parameter. Every flag needs the URL field to be longer than one
		// character, or a toast is shown.
		lay_wmpmain_tz.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0"))// 0=不显示,1=内部链接,2=打开浏览器,3=跳到应用市场,4=追加用户信息
				{
					if(((pubapplication) getApplication()).c_cur_tz_azurl_a.length()>1)
					{
						if(((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("1"))// 0=不显示,1=内部链接,2=打开浏览器,3=跳到应用市场
						{
							callopenweb(((pubapplication) getApplication()).c_cur_tz_azurl_a,0,0,"","","",0);
						}
						else if(((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("4"))
						{
							// Example: "...?login=yes&c_app=xxx&uid=" needs a logged-in user. Its
							// c_app placeholder becomes "c_app=a" plus the name_lm string, and the
							// user id is added to the very end.
							String _cur_url = ((pubapplication) getApplication()).c_cur_tz_azurl_a;
							// A URL with "?login=yes" past index 0 opens the login page instead
							// when no user is logged in.
							if(_cur_url .indexOf("?login=yes")>0)//登陆后才能访问
							{
								if (((pubapplication) getApplication()).c_pub_cur_user.length()==0)//当前用户未登录用户
								{
									Intent intent = new Intent();
									intent.setClass(Wmpmain.this, UserLogin.class);		   	
									startActivity(intent);
									return;
								}
							}
							if(_cur_url .indexOf("c_app=xxx")>0)
							{
								_cur_url = _cur_url .replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
							}
							if(_cur_url .indexOf("c_market=xxx")>0)
							{
								_cur_url = _cur_url .replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
							}
							// The user id is added with no separator, so the URL must already end
							// with the parameter it fills.
							if (((pubapplication) getApplication()).c_pub_cur_user.length()>0)//用户已注册用户
							{
								_cur_url += ((pubapplication) getApplication()).c_pub_cur_user;
							}
							callopenweb(_cur_url,0,0,"","","",0);
						}
						else if(((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("2"))// 0=不显示,1=内部链接,2=打开浏览器,3=跳到应用市场
						{
							Uri uri = Uri.parse(((pubapplication) getApplication()).c_cur_tz_azurl_a);  
						    Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
						    startActivity(intent);  
						}
						else if(((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("3"))// 0=不显示,1=内部链接,2=打开浏览器,3=跳到应用市场
						{
							try{
							Uri uri = Uri.parse("market://details?id=" + ((pubapplication) getApplication()).c_cur_tz_azurl_a);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							}
							catch(Exception ex)
							{
								((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
							}
						}
						else if(((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("6"))// 0=不显示,1=内部链接,2=打开浏览器,3=跳到应用市场,6=去应用市场评价
						{
							try{
							  Uri uri = Uri.parse("market://details?id=" + getPackageName());
							  Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							  goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							  startActivity(goToMarket);
							}
							catch(Exception ex)
							{
								((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
							}
						}
						else
						{
							if(((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("7"))// 0=不显示,1=内部链接,2=打开浏览器,3=跳到应用市场,7=名片查询内部链接
							{
								// Example: "...?lm=bbxc&lmid=12&tag=abc" gives lm "bbxc", xl "12"
								// and tag "abc". It opens ListmainHL with c_in_tag "2". An lm
								// value not listed below does nothing.
								if(((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("lm=")>=0)
								{
									String c_url_lm = ((pubapplication) getApplication()).c_cur_tz_azurl_a.substring(((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("lm=") + 3);
									if (c_url_lm.indexOf("&")>=0)
									{
										c_url_lm = c_url_lm.substring(0, c_url_lm.indexOf("&"));
									}
									
									String c_url_xl = "";
									if(((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("lmid=")>=0)
									{
										c_url_xl = ((pubapplication) getApplication()).c_cur_tz_azurl_a.substring(((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("lmid=") + 5);
										if (c_url_xl.indexOf("&")>=0)
										{
											c_url_xl = c_url_xl.substring(0, c_url_xl.indexOf("&"));
										}
									}
									String c_url_tag = "";
									if(((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("tag=")>=0)
									{
										c_url_tag = ((pubapplication) getApplication()).c_cur_tz_azurl_a.substring(((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("tag=") + 4);
										if (c_url_tag.indexOf("&")>=0)
										{
											c_url_tag = c_url_tag.substring(0, c_url_tag.indexOf("&"));
										}
									}
									
									// Each of these six lm codes maps to a list type from "1" to
									// "6", passed to ListmainHL as c_in_tag.
									if(c_url_lm.equalsIgnoreCase("hlqj") || c_url_lm.equalsIgnoreCase("bbxc") || c_url_lm.equalsIgnoreCase("yqh") || c_url_lm.equalsIgnoreCase("dzhk") || c_url_lm.equalsIgnoreCase("dzxc") || c_url_lm.equalsIgnoreCase("cydz"))
									{
										String c_url_type = "1";// 0=不显示,1=名片,2=海量微杂志,3=名片-群展宣传,4=微贺卡,5=电子相册,6=倒计时贺卡,7=微微相册
										if(c_url_lm.equalsIgnoreCase("hlqj"))//海量请柬
										{
											c_url_type = "1";// 0=不显示,1=名片,2=海量微杂志,3=名片-群展宣传,4=微贺卡,5=电子相册,6=倒计时贺卡,7=微微相册
										}
										else if(c_url_lm.equalsIgnoreCase("bbxc"))//微杂志
										{
											c_url_type = "2";// 0=不显示,1=名片,2=海量微杂志,3=名片-群展宣传,4=微贺卡,5=电子相册,6=倒计时贺卡,7=微微相册
										}
										else if(c_url_lm.equalsIgnoreCase("yqh"))//邀请函
										{
											c_url_type = "3";// 0=不显示,1=名片,2=海量微杂志,3=名片-群展宣传,4=微贺卡,5=电子相册,6=倒计时贺卡,7=微微相册
										}
										else if(c_url_lm.equalsIgnoreCase("dzhk"))//微贺卡
										{
											c_url_type = "4";// 0=不显示,1=名片,2=海量微杂志,3=名片-群展宣传,4=微贺卡,5=电子相册,6=倒计时贺卡,7=微微相册
										}
										else if(c_url_lm.equalsIgnoreCase("dzxc"))//电子相册
										{
											c_url_type = "5";// 0=不显示,1=名片,2=海量微杂志,3=名片-群展宣传,4=微贺卡,5=电子相册,6=倒计时贺卡,7=微微相册
										}
										else if(c_url_lm.equalsIgnoreCase("cydz"))//倒计时贺卡
										{
											c_url_type = "6";// 0=不显示,1=名片,2=海量微杂志,3=名片-群展宣传,4=微贺卡,5=电子相册,6=倒计时贺卡,7=微微相册
										}
										Intent intent = new Intent(Wmpmain.this, ListmainHL.class);
										Bundle arg = new Bundle();
										arg.putString("c_in_type","");
										arg.putString("c_in_tag", c_url_type);//tag,0=模板分类,1=名片,2=电子书,3=3D相册,4=微见面,5=微预告,6=形象秀,7=二维码征集
										arg.putString("c_in_xl", c_url_xl);
										arg.putString("c_in_soutag", c_url_tag);
										arg.putInt("c_in_flag",0);//(0=未打开app调用/状态是默认没有登录或强制登录，1=打开app调用/状态是以APP方式登录过)
										intent.putExtras(arg);
										startActivity(intent);	
									}
									else if(c_url_lm.equalsIgnoreCase("qyxc") || c_url_lm.equalsIgnoreCase("xcsj"))//群展宣传、新车赏鉴
									{
										// "qyxc" maps to tag "7" and "xcsj" to tag "8", both
										// opened in ListmainQY with the parsed tag text.
										String c_url_type = "";
										if(c_url_lm.equalsIgnoreCase("qyxc"))//群展宣传
										{
											c_url_type = "7";

										}
										else if(c_url_lm.equalsIgnoreCase("xcsj"))//新车赏鉴
										{
											c_url_type = "8";

										}
										Intent intent = new Intent(Wmpmain.this, ListmainQY.class);	
										Bundle arg = new Bundle();
										arg.putString("c_in_type","");
										arg.putString("c_in_tag", c_url_type);
										arg.putString("c_in_soutag", c_url_tag);
										arg.putString("c_in_xl", "");
										arg.putString("c_in_yszt", "");
										arg.putInt("c_in_flag",0);//(0=未打开app调用/状态是默认没有登录或强制登录，进来是展宣传搜索框,1=打开app调用/状态是以APP方式登录过，进来才开始弹出展宣传搜索框)
										intent.putExtras(arg);	
										startActivity(intent);	
									}
									else if(c_url_lm.equalsIgnoreCase("dzsp"))//电子商品
									{
										Intent intent=new Intent(Wmpmain.this, ListmainDZSP.class);
										startActivity(intent);
									}
									else if(c_url_lm.equalsIgnoreCase("qbzx"))//钱包
									{
										Intent intent=new Intent(Wmpmain.this, UserMonery.class);
										startActivity(intent);
									}
									else if(c_url_lm.equalsIgnoreCase("zsxm"))//商务名片
									{
										Intent intent = new Intent(Wmpmain.this, ListmainMP.class);
										Bundle arg = new Bundle();
										arg.putString("c_in_type","1");//P1=指定商务名片列表分类(0=全部/1=vip商务/2=会议名片),P2=指定商务名片列表的排列方式(1=pic,2=rmrq,3=rmzs,4=scrq,5=scsp,6=jf,P3=自定义搜索条件(商务名片,亲友名片用搜索参数)
										arg.putString("c_in_sort", "");
										arg.putString("c_in_where", "");
										intent.putExtras(arg);
										startActivity(intent);	
									}
								}
							}
						}
					}
					else
					{
						((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
					}
				}
			}
	    });
		// The tag strip stays hidden until readshowtag fills it.
		hlay_wmpmain_tag = (HorizontalScrollView)findViewById(R.id.hlay_wmpmain_tag);
		hlay_wmpmain_tag.setVisibility(View.GONE);
		
		gview_wmpmain_tag = (GridView) findViewById(R.id.gview_wmpmain_tag);
		
		// The pinned template row stays hidden until webztmbdatatoxml finds more than two icons in
		// mode "2".
		lay_wmpmain_ztmb = (LinearLayout)findViewById(R.id.lay_wmpmain_ztmb);
		lay_wmpmain_ztmb.setVisibility(View.GONE);
		img_wmpmain_ztmb_a = (ImageView)findViewById(R.id.img_wmpmain_ztmb_a) ;	
		img_wmpmain_ztmb_a.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tag entries look like "show_search". Example: "Hot_fashion" displays "Hot" and
				// searches "fashion". An entry with no "_", or with "_" only at index 0, uses the
				// whole text for both.
				String c_soutag = arr_zttaglist[0];
				//指定用户搜索分类
				String c_sou_show_tag = c_soutag;
				if(c_soutag.indexOf("_")>0)
				{
					String c_tmp_soutag_a = c_soutag;
					c_sou_show_tag =c_tmp_soutag_a.substring(0,c_tmp_soutag_a.indexOf("_"));
					c_soutag = c_tmp_soutag_a.substring(c_tmp_soutag_a.indexOf("_")+1);
				}
				Intent intent = new Intent();
                intent.setClass(Wmpmain.this, ListmainSou.class);	
                Bundle arg = new Bundle();
                arg.putString("c_in_tag", c_soutag);
                arg.putString("c_in_showtag", c_sou_show_tag);
                arg.putString("c_in_type", "");
                arg.putString("c_in_sort", "");
                arg.putString("c_in_sortxl", "");
                arg.putString("c_in_cynum", "");
        		arg.putString("c_in_title", "");
        		arg.putString("c_in_lana", "");
        		arg.putInt("c_in_fs", 1);
                intent.putExtras(arg);
                startActivity(intent);	
			}
	    });
		img_wmpmain_ztmb_b = (ImageView)findViewById(R.id.img_wmpmain_ztmb_b) ;	
		img_wmpmain_ztmb_b.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String c_soutag = arr_zttaglist[1];
				//指定用户搜索分类
				String c_sou_show_tag = c_soutag;
				if(c_soutag.indexOf("_")>0)
				{
					String c_tmp_soutag_a = c_soutag;
					c_sou_show_tag =c_tmp_soutag_a.substring(0,c_tmp_soutag_a.indexOf("_"));
					c_soutag = c_tmp_soutag_a.substring(c_tmp_soutag_a.indexOf("_")+1);
				}
				Intent intent = new Intent();
                intent.setClass(Wmpmain.this, ListmainSou.class);
                Bundle arg = new Bundle();
                arg.putString("c_in_tag", c_soutag);
                arg.putString("c_in_showtag", c_sou_show_tag);
                arg.putString("c_in_type", "");
                arg.putString("c_in_sort", "");
                arg.putString("c_in_sortxl", "");
                arg.putString("c_in_cynum", "");
        		arg.putString("c_in_title", "");
        		arg.putString("c_in_lana", "");
        		arg.putInt("c_in_fs", 1);
                intent.putExtras(arg);
                startActivity(intent);	
			}
	    });
		img_wmpmain_ztmb_c = (ImageView)findViewById(R.id.img_wmpmain_ztmb_c) ;	
		img_wmpmain_ztmb_c.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String c_soutag = arr_zttaglist[2];
				//指定用户搜索分类
				String c_sou_show_tag = c_soutag;
				if(c_soutag.indexOf("_")>0)
				{
					String c_tmp_soutag_a = c_soutag;
					c_sou_show_tag =c_tmp_soutag_a.substring(0,c_tmp_soutag_a.indexOf("_"));
					c_soutag = c_tmp_soutag_a.substring(c_tmp_soutag_a.indexOf("_")+1);
				}
				Intent intent = new Intent();
                intent.setClass(Wmpmain.this, ListmainSou.class);
                Bundle arg = new Bundle();
                arg.putString("c_in_tag", c_soutag);
                arg.putString("c_in_showtag", c_sou_show_tag);
                arg.putString("c_in_type", "");
                arg.putString("c_in_sort", "");
                arg.putString("c_in_sortxl", "");
                arg.putString("c_in_cynum", "");
        		arg.putString("c_in_title", "");
        		arg.putString("c_in_lana", "");
        		arg.putInt("c_in_fs", 1);
                intent.putExtras(arg);
                startActivity(intent);	
			}
	    });
		// The left and right arrows both open the full template list with no sort.
		ImageView img_wmpmain_ztmb_l = (ImageView)findViewById(R.id.img_wmpmain_ztmb_l) ;	
		img_wmpmain_ztmb_l.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setClass(Wmpmain.this, ListmainZT.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_sort", "");
				intent.putExtras(arg);
				startActivity(intent);	
			}
	    });
		ImageView img_wmpmain_ztmb_r = (ImageView)findViewById(R.id.img_wmpmain_ztmb_r) ;	
		img_wmpmain_ztmb_r.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setClass(Wmpmain.this, ListmainZT.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_sort", "");
				intent.putExtras(arg);
				startActivity(intent);	
			}
	    });
		
		// The factory gives the switcher its two text views. The slide-in and slide-out animations
		// run on every setText from the rotation in case 21.
		txt_wmpmain_tghint = (TextSwitcher) findViewById(R.id.txt_wmpmain_tghint);
		txt_wmpmain_tghint.setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getApplication());
                tv.setTextSize(13);
                tv.setTextColor(getResources().getColor(R.color.white_n));
                return tv;
            }
        });
        txt_wmpmain_tghint.setInAnimation(getApplicationContext(), R.anim.slide_in_bottom);
        txt_wmpmain_tghint.setOutAnimation(getApplicationContext(), R.anim.slide_out_top);
        txt_gd_items = new String[] { 
    		"微名片新版上线啦，名片设计动态宣传随您选！",
    		"免费名片设计制作,商务人士名片夹。",
    		"动态宣传页-全方位的展示您的企业或个人魅力！"};
		
	    // Sent at once with no delay. Case 21 then reschedules itself every 3 seconds.
	    Message m = load_handler.obtainMessage(1);
	    m.what = 21;
	    load_handler.sendMessage(m);
        
		// Shown by default. onResume hides it and shows the settings area when a user is logged
		// in.
		btn_wmpmain_reg = (Button) findViewById(R.id.btn_wmpmain_reg);
		btn_wmpmain_reg.setVisibility(View.VISIBLE);
		btn_wmpmain_reg.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setClass(Wmpmain.this, UserLogin.class);		   	
				startActivity(intent);	
			}
		});

		img_wmpmain_uphint = (ImageView)findViewById(R.id.img_wmpmain_uphint);
		img_wmpmain_uphint.setVisibility(View.GONE);
		
		ray_wmpmain_set = (RelativeLayout) findViewById(R.id.ray_wmpmain_set);
		ray_wmpmain_set.setVisibility(View.GONE);
		ray_wmpmain_set.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length()==0)//当前用户未登录用户
				{
					Intent intent = new Intent();
					intent.setClass(Wmpmain.this, UserLogin.class);		   	
					startActivity(intent);	
				}
				else
				{
					flay_wmpmain_foot_mynew.setVisibility(View.GONE);
					Intent intent = new Intent(Wmpmain.this, UserSet.class);
					startActivity(intent);	
				}
			}
		});
		
		// Without a login, the menu button opens the login page. With one, it toggles the dropdown
		// overlay.
		RelativeLayout ray_wmpmain_set_user = (RelativeLayout) findViewById(R.id.ray_wmpmain_menu);
		ray_wmpmain_set_user.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length()==0)//当前用户未登录用户
				{
					Intent intent = new Intent();
					intent.setClass(Wmpmain.this, UserLogin.class);		   	
					startActivity(intent);	
				}
				else
				{
					if (menulistFramelayout.getVisibility()==View.GONE) 
					{ 
						menulistFramelayout.setVisibility(View.VISIBLE);
					}
					else  
					{
						menulistFramelayout.setVisibility(View.GONE);
					}
				}
			}
	    });
		// The wallet opens only for a logged-in user; otherwise a toast is shown.
		LinearLayout lay_wmpmain_qbgl = (LinearLayout) findViewById(R.id.lay_wmpmain_qbgl);
		lay_wmpmain_qbgl.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length()>0)//当前用户已注册用户
				{
					Intent intent = new Intent();
					intent.setClass(Wmpmain.this, UserMonery.class);
					startActivity(intent);
		   	    }
		   	    else
				{
		   	    	((pubapplication) getApplication()).showpubToast("您还没有登录，请先注册登录才能查看！");
				}
			}
	    });
		
		// These three entries open the same ListmainMP list with type "2", differing only in
		// c_in_sort: "1", "3" and "4".
		ImageView img_wmpmain_rmmp = (ImageView) findViewById(R.id.img_wmpmain_rmmp);
		img_wmpmain_rmmp.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainMP.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type", "2");//指定vmp列表分类(有多种进vmp方式：1=自己的名片夹，2=人脉,3=微名片阅读名片 ,4=心名片点阅读片夹,5=添加朋友)
				arg.putString("c_in_sort", "1");//指定vmp列表的排列方式(0=排序/默认升序,1=通讯录id/默认升序,2=(两城市)第一地区/默认升序,3=第二地区/默认升序,4=姓名拼音/默认升序,5=职务/默认升序,6=隶属分类/默认降序,7=切换位置时间,8=距离,9=切换用户,10=资源总数/默认降序)
				arg.putString("c_in_where", "");//自定义搜索条件(商务名片,亲友名片用搜索参数)
				intent.putExtras(arg);
				startActivity(intent);	
			}
	    });
		
		ImageView img_wmpmain_mpsc = (ImageView) findViewById(R.id.img_wmpmain_mpsc);
		img_wmpmain_mpsc.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainMP.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type", "2");//指定vmp列表分类(有多种进vmp方式：1=自己的名片夹，2=人脉,3=微名片阅读名片 ,4=心名片点阅读片夹,5=添加朋友)
				arg.putString("c_in_sort", "3");//指定vmp列表的排列方式(0=排序/默认升序,1=通讯录id/默认升序,2=(两城市)第一地区/默认升序,3=第二地区/默认升序,4=姓名拼音/默认升序,5=职务/默认升序,6=隶属分类/默认降序,7=切换位置时间,8=距离,9=切换用户,10=资源总数/默认降序)
				arg.putString("c_in_where", "");//自定义搜索条件(商务名片,亲友名片用搜索参数)
				intent.putExtras(arg);
				startActivity(intent);	
			}
	    });
		
		ImageView img_wmpmain_scmp = (ImageView) findViewById(R.id.img_wmpmain_scmp);
		img_wmpmain_scmp.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainMP.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type", "2");//指定vmp列表分类(有多种进vmp方式：1=自己的名片夹，2=人脉,3=微名片阅读名片 ,4=心名片点阅读片夹,5=添加朋友)
				arg.putString("c_in_sort", "4");//指定vmp列表的排列方式(0=排序/默认升序,1=通讯录id/默认升序,2=(两城市)第一地区/默认升序,3=第二地区/默认升序,4=姓名拼音/默认升序,5=职务/默认升序,6=隶属分类/默认降序,7=切换位置时间,8=距离,9=切换用户,10=资源总数/默认降序)
				arg.putString("c_in_where", "");//自定义搜索条件(商务名片,亲友名片用搜索参数)
				intent.putExtras(arg);
				startActivity(intent);	
			}
	    });
		
		ImageView img_wmpmain_gxmp = (ImageView) findViewById(R.id.img_wmpmain_gxmp);
		img_wmpmain_gxmp.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, UserCard.class);
                startActivity(intent);	
			}
	    });
		
		// Opens ListmainQY with tag "7" and sub-category "79".
		img_wmpmain_mywmp = (ImageView) findViewById(R.id.img_wmpmain_mywmp);
		img_wmpmain_mywmp.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag", "7");//tag,0=模板分类,1=名片,2=电子书,3=3D相册,4=微见面
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_xl", "79");
				arg.putString("c_in_yszt", "");
				arg.putInt("c_in_flag",0);//(0=未打开app调用/状态是默认没有登录或强制登录，进来是展宣传搜索框,1=打开app调用/状态是以APP方式登录过，进来才开始弹出展宣传搜索框)
				intent.putExtras(arg);	
				startActivity(intent);	
			}
	    });
		
		lay_wmpmain_allmpys = (LinearLayout) findViewById(R.id.lay_wmpmain_allmpys);
		
		// The five style entries all open ListmainQY with tag "8" and yszt "1". Their c_in_xl
		// values 851 to 855 match the codes case 20 looks for in c_wcj_sortmenu_sjys.
		lay_wmpmain_ys_cd = (LinearLayout) findViewById(R.id.lay_wmpmain_ys_cd);
		lay_wmpmain_ys_cd.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag", "8");//tag,0=模板分类,1=名片,2=电子书,3=3D相册,4=微见面 
				arg.putString("c_in_xl", "851");
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_yszt", "1");//(  启动时传值:  0=未打开app调用/状态是默认没有登录或强制登录,1=打开app调用/状态是以APP方式登录过)
				arg.putInt("c_in_flag",0);
				intent.putExtras(arg);	
				startActivity(intent);	
			}
		});
		lay_wmpmain_ys_wl = (LinearLayout) findViewById(R.id.lay_wmpmain_ys_wl);
		lay_wmpmain_ys_wl.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag", "8");//tag,0=模板分类,1=名片,2=电子书,3=海量微杂志,4=微见面,5=微干货,6=微微相册,8=群友圈
				arg.putString("c_in_xl", "852");
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_yszt", "1");//(  启动时传值:  0=未打开app调用/状态是默认没有登录或强制登录,1=打开app调用/状态是以APP方式登录过)
				arg.putInt("c_in_flag",0);
				intent.putExtras(arg);	
				startActivity(intent);
			}
		});
		lay_wmpmain_ys_mp = (LinearLayout) findViewById(R.id.lay_wmpmain_ys_mp);
		lay_wmpmain_ys_mp.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag", "8");//tag,0=模板分类,1=名片,2=电子书,3=海量微杂志,4=微见面,5=微干货,6=微微相册,8=群友圈
				arg.putString("c_in_xl", "853");
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_yszt", "1");//(  启动时传值:  0=未打开app调用/状态是默认没有登录或强制登录,1=打开app调用/状态是以APP方式登录过)
				arg.putInt("c_in_flag",0);
				intent.putExtras(arg);	
				startActivity(intent);
			}
		});
		lay_wmpmain_ys_zj = (LinearLayout) findViewById(R.id.lay_wmpmain_ys_zj);
		lay_wmpmain_ys_zj.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag", "8");//tag,0=模板分类,1=名片,2=电子书,3=海量微杂志,4=微见面,5=微干货,6=微微相册,8=群友圈
				arg.putString("c_in_xl", "854");
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_yszt", "1");//(  启动时传值:  0=未打开app调用/状态是默认没有登录或强制登录,1=打开app调用/状态是以APP方式登录过)
				arg.putInt("c_in_flag",0);
				intent.putExtras(arg);	
				startActivity(intent);
			}
		});
		lay_wmpmain_ys_yhq = (LinearLayout) findViewById(R.id.lay_wmpmain_ys_yhq);
		lay_wmpmain_ys_yhq.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag", "8");//tag,0=模板分类,1=群展宣传,2=电子书,3=海量微杂志,4=微见面,5=微干货,6=微微相册,8=群友圈
				arg.putString("c_in_xl", "855");
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_yszt", "1");//(  启动时传值:  0=未打开app调用/状态是默认没有登录或强制登录,1=打开app调用/状态是以APP方式登录过)
				arg.putInt("c_in_flag",0);
				intent.putExtras(arg);	
				startActivity(intent);

			}
		});
		// Hidden until case 20 finds c_cur_show_isalcj other than "0".
		rlay_wmpmain_wcj = (RelativeLayout)findViewById(R.id.rlay_wmpmain_wcj);
		rlay_wmpmain_wcj.setVisibility(View.GONE);
		// These four images and img_wmpmain_wcj open ListmainQY with tag "7". They differ only in
		// c_in_xl: 71, 72, 73, 75, or empty for the last.
		ImageView img_wmpmain_qyxc = (ImageView) findViewById(R.id.img_wmpmain_qyxc);
		img_wmpmain_qyxc.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag","7");//tag,0=全部,1=模板分类,2=微官网,3=动态展宣传单页,4=名片-群展宣传
				arg.putString("c_in_xl", "71");
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_yszt", "");
				arg.putInt("c_in_flag",0);//(0=未打开app调用/状态是默认没有登录或强制登录，进来是展宣传搜索框,1=打开app调用/状态是以APP方式登录过，进来才开始弹出展宣传搜索框)
				intent.putExtras(arg);	
				startActivity(intent);	

			}
	    });
		ImageView img_wmpmain_cpjs = (ImageView) findViewById(R.id.img_wmpmain_cpjs);
		img_wmpmain_cpjs.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag","7");//tag,0=全部,1=模板分类,2=微官网,3=动态展宣传单页,4=名片-群展宣传
				arg.putString("c_in_xl", "72");
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_yszt", "");
				arg.putInt("c_in_flag",0);//(0=未打开app调用/状态是默认没有登录或强制登录，进来是展宣传搜索框,1=打开app调用/状态是以APP方式登录过，进来才开始弹出展宣传搜索框)
				intent.putExtras(arg);	
				startActivity(intent);	
			}
		});
		ImageView img_wmpmain_hdcx = (ImageView) findViewById(R.id.img_wmpmain_hdcx);
		img_wmpmain_hdcx.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag","7");//tag,0=全部,1=模板分类,2=微官网,3=动态展宣传单页,4=名片-群展宣传
				arg.putString("c_in_xl", "73");
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_yszt", "");
				arg.putInt("c_in_flag",0);//(0=未打开app调用/状态是默认没有登录或强制登录，进来是展宣传搜索框,1=打开app调用/状态是以APP方式登录过，进来才开始弹出展宣传搜索框)
				intent.putExtras(arg);	
				startActivity(intent);
			}
		});
		ImageView img_wmpmain_ryzp = (ImageView) findViewById(R.id.img_wmpmain_ryzp);
		img_wmpmain_ryzp.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag","7");//tag,0=全部,1=模板分类,2=微官网,3=动态展宣传单页,4=名片-群展宣传
				arg.putString("c_in_xl", "75");
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_yszt", "");
				arg.putInt("c_in_flag",0);//(0=未打开app调用/状态是默认没有登录或强制登录，进来是展宣传搜索框,1=打开app调用/状态是以APP方式登录过，进来才开始弹出展宣传搜索框)
				intent.putExtras(arg);	
				startActivity(intent);	
			}
		});
		ImageView img_wmpmain_wcj = (ImageView) findViewById(R.id.img_wmpmain_wcj);
		img_wmpmain_wcj.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type","");
				arg.putString("c_in_tag","7");//tag,0=全部,1=模板分类,2=微官网,3=动态展宣传单页,4=名片-群展宣传
				arg.putString("c_in_xl", "");
				arg.putString("c_in_soutag", "");
				arg.putString("c_in_yszt", "");
				arg.putInt("c_in_flag",0);//(0=未打开app调用/状态是默认没有登录或强制登录，进来是展宣传搜索框,1=打开app调用/状态是以APP方式登录过，进来才开始弹出展宣传搜索框)
				intent.putExtras(arg);	
				startActivity(intent);	
			}
		});
		LinearLayout lay_wmpmain_wzzs = (LinearLayout) findViewById(R.id.lay_wmpmain_wzzs);
		lay_wmpmain_wzzs.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Features are gated by markers in c_cur_dhcd_flag. A marker must appear past
				// index 0, so "|wz|" at the very start counts as closed.
				if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|wz|")>0)
				{
					Intent intent = new Intent(Wmpmain.this, Listmain.class);
					Bundle arg = new Bundle();
					arg.putString("c_in_type", "");
					arg.putString("c_in_value", "");
					arg.putString("c_in_wzsort", "");
					intent.putExtras(arg);	
					startActivity(intent);
				}
				else
				{
					((pubapplication) getApplication()).showpubDialog(Wmpmain.this, "提示","对不起，暂时关闭，不能使用！");
				}
			}
		});
		
		LinearLayout lay_wmpmain_spsy = (LinearLayout) findViewById(R.id.lay_wmpmain_spsy);
		img_wmpmain_spsy = (ImageView) findViewById(R.id.img_wmpmain_spsy);
		txt_wmpmain_spsy = (TextView) findViewById(R.id.txt_wmpmain_spsy);
		lay_wmpmain_spsy.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				// With c_cur_cjcj_issj "1", the video entry opens ListmainQY with tag "8" and yszt
				// "0". Otherwise it needs the "|xsp|" marker to open ListmainXSP.
				if (((pubapplication) getApplication()).c_cur_cjcj_issj.equalsIgnoreCase("1"))//0=不显示名片查询视频认证页面,1=显示名片查询视频认证页面
				{
					Intent intent = new Intent(Wmpmain.this, ListmainQY.class);
					Bundle arg = new Bundle();
					arg.putString("c_in_type","");
					arg.putString("c_in_tag","8");//tag,0=模板分类,1=名片,2=电子书,3=海量微杂志,4=微见面,5=微干货,6=微微相册,8=群友圈
					arg.putString("c_in_xl", "");
					arg.putString("c_in_soutag", "");
					arg.putString("c_in_yszt", "0");//(  启动时传值:  0=未打开app调用/状态是默认没有登录或强制登录,1=打开app调用/状态是以APP方式登录过)
					arg.putInt("c_in_flag",0);
					intent.putExtras(arg);	
					startActivity(intent);	
				}
				else
				{
					if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|xsp|")>0)
					{
						Intent intent = new Intent(Wmpmain.this, ListmainXSP.class);
						startActivity(intent);
					}
					else
					{
						((pubapplication) getApplication()).showpubDialog(Wmpmain.this, "提示","对不起，暂时关闭，不能使用！");
					}
				}
			}
		});
		LinearLayout lay_wmpmain_spdz = (LinearLayout) findViewById(R.id.lay_wmpmain_spdz);
		lay_wmpmain_spdz.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|dzsp|")>0)
				{
					Intent intent = new Intent(Wmpmain.this, ListmainDZSP.class);
					startActivity(intent);
				}
				else
				{
					((pubapplication) getApplication()).showpubDialog(Wmpmain.this, "提示","对不起，暂时关闭，不能使用！");
				}
			}
		});
		LinearLayout lay_wmpmain_zsxm = (LinearLayout) findViewById(R.id.lay_wmpmain_zsxm);
		lay_wmpmain_zsxm.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|xm|")>0)
				{
					Intent intent = new Intent(Wmpmain.this, ListmainMP.class);
					Bundle arg = new Bundle();
					arg.putString("c_in_type", "1");//指定vmp列表分类(有多种进vmp方式：1=自己的名片夹，2=人脉,3=微名片阅读名片 ,4=心名片点阅读片夹,5=添加朋友)
					arg.putString("c_in_sort", "");//指定vmp列表的排列方式(0=排序/默认升序,1=通讯录id/默认升序,2=(两城市)第一地区/默认升序,3=第二地区/默认升序,4=姓名拼音/默认升序,5=职务/默认升序,6=隶属分类/默认降序,7=切换位置时间,8=距离,9=切换用户,10=资源总数/默认降序)
					arg.putString("c_in_where", "");//自定义搜索条件(商务名片,亲友名片用搜索参数)
					intent.putExtras(arg);
					startActivity(intent);	
				}
				else
				{
					((pubapplication) getApplication()).showpubDialog(Wmpmain.this, "提示","对不起，暂时关闭，不能使用！");
				}
			}
		});
				
		// The footer tabs use FLAG_ACTIVITY_REORDER_TO_FRONT, so an already open instance of the
		// target screen is brought forward instead of a new one being stacked.
		LinearLayout lay_wmpmain_ht = (LinearLayout) findViewById(R.id.lay_wmpmain_foot_ht);
		lay_wmpmain_ht.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, ListmainMP.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type", "2");//指定vmp列表分类(有多种进vmp方式：1=自己的名片夹，2=人脉,3=微名片阅读名片 ,4=心名片点阅读片夹,5=添加朋友)
				arg.putString("c_in_sort", "");//指定vmp列表的排列方式(0=排序/默认升序,1=通讯录id/默认升序,2=第一地区/默认升序,3=姓名拼音/默认升序,4=职务/默认升序,5=隶属分类/默认降序,6=切换位置时间,7=距离,8=切换用户,9=资源总数/默认降序)
				arg.putString("c_in_where", "");//自定义搜索条件(商务名片,亲友名片用搜索参数)
				intent.putExtras(arg);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已打开的页面移到前台
				startActivity(intent);	
			}
		});
		LinearLayout lay_wmpmain_fx = (LinearLayout) findViewById(R.id.lay_wmpmain_foot_fx);
		lay_wmpmain_fx.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wmpmain.this, FindView.class);//发现
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已打开的页面移到前台
				startActivity(intent);	
			}
		});
		LinearLayout lay_wmpmain_my = (LinearLayout) findViewById(R.id.lay_wmpmain_foot_my);
		lay_wmpmain_my.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length()==0)//当前用户未登录用户
				{
					Intent intent = new Intent();
					intent.setClass(Wmpmain.this, UserLogin.class);		   	
					startActivity(intent);	
				}
				else
				{
					// Opening the personal page hides the new-item badge. onResume shows it again
					// while any send flag is still set.
					flay_wmpmain_foot_mynew.setVisibility(View.GONE);
					Intent intent = new Intent(Wmpmain.this, UserMain.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已打开的页面移到前台
					startActivity(intent);	
				}
			}
		});
		flay_wmpmain_yqhl = (FrameLayout) findViewById(R.id.flay_wmpmain_yqhl);
		ImageView img_wmpmain_yqhl_close = (ImageView) findViewById(R.id.img_wmpmain_yqhl_close) ;	
		img_wmpmain_yqhl_close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				flay_wmpmain_yqhl.setVisibility(View.GONE);
			}
		});
		ImageView img_wmpmain_yqhl = (ImageView) findViewById(R.id.img_wmpmain_yqhl) ;	
		// The invite image runs the rotate_leftright animation from the moment the page is built.
		Animation animation = AnimationUtils.loadAnimation(Wmpmain.this, R.anim.rotate_leftright);
		img_wmpmain_yqhl.startAnimation(animation);
		img_wmpmain_yqhl.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Placeholders and the login rule work as in the notice banner's flag "4", but the
				// page opens in coopwebmain through callopenwebtwo.
				String _cur_url = ((pubapplication) getApplication()).c_cur_yhmhd_url;
				if(_cur_url .length()>1)
				{
					if(_cur_url .indexOf("?login=yes")>0)//登陆后才能访问
					{
						if (((pubapplication) getApplication()).c_pub_cur_user.length()==0)//当前用户未登录用户
						{
							Intent intent = new Intent();
							intent.setClass(Wmpmain.this, UserLogin.class);		   	
							startActivity(intent);	
							return;
						}
					}
					if(_cur_url .indexOf("c_app=xxx")>0)
					{
						_cur_url = _cur_url .replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
					}
					if(_cur_url .indexOf("c_market=xxx")>0)
					{
						_cur_url = _cur_url .replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
					}
					if (((pubapplication) getApplication()).c_pub_cur_user.length()>0)//用户已注册用户
					{
						_cur_url += ((pubapplication) getApplication()).c_pub_cur_user;
					}
					callopenwebtwo(_cur_url);
				}
			}
		});

	}
	
	/**
	 * 本页面首次是直接跳转的参数处理判断
	 */
	private void onGoInJump() {
		// Types "1" and "2" open the value as a URL when it is longer than one character. Type "2"
		// first appends the current user id, which is empty when no user is logged in.
		if(( c_afferent_type.equalsIgnoreCase("1") || c_afferent_type.equalsIgnoreCase("2")) && c_afferent_value.length()>1)//本页面直接打开外部链接
		{
			if(c_afferent_type.equalsIgnoreCase("2"))//2==登陆后才能访问
			{
				c_afferent_value += ((pubapplication) getApplication()).c_pub_cur_user;
			}
			callopenwebtwo(c_afferent_value);
		}
		else if(c_afferent_type.equalsIgnoreCase("3") && c_afferent_value.length()>1)//本页面直接打开内部固定页面
		{
			// Type "3" names a fixed screen. Unmatched names and other types do nothing, and this
			// page stays shown.
			if(c_afferent_value.equalsIgnoreCase("wmpmain"))
			{
				Intent intent = new Intent(Wmpmain.this, UserMain.class);
				startActivity(intent);
			}
			else if(c_afferent_value.equalsIgnoreCase("usercard"))
			{
				Intent intent = new Intent(Wmpmain.this, UserCard.class);
				startActivity(intent);
			}
			else if(c_afferent_value.equalsIgnoreCase("usermonery"))
			{
				Intent intent = new Intent(Wmpmain.this, UserMonery.class);
				startActivity(intent);
			}
			else if(c_afferent_value.equalsIgnoreCase("userpyqhb"))
			{
				// Both targets open WxpyqAdd and differ only in c_go_lb: 3 or 1.
				Intent intent = new Intent(Wmpmain.this, WxpyqAdd.class);
				Bundle arg = new Bundle();
				arg.putInt("c_go_lb",3);
				intent.putExtras(arg);
				startActivity(intent);
			}
			else if(c_afferent_value.equalsIgnoreCase("uservmphb"))
			{
				Intent intent = new Intent(Wmpmain.this, WxpyqAdd.class);
				Bundle arg = new Bundle();
				arg.putInt("c_go_lb",1);
				intent.putExtras(arg);
				startActivity(intent);
			}
			else if(c_afferent_value.equalsIgnoreCase("useradset"))
			{
				Intent intent = new Intent(Wmpmain.this, UserAdSet.class);
				startActivity(intent);
			}
			else if(c_afferent_value.equalsIgnoreCase("listmainxm"))
			{
				Intent intent=new Intent(Wmpmain.this, ListmainMP.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type", "1");//指定商务名片列表分类(0=全部/1=vip商务/2=会议名片),P2=指定商务名片列表的排列方式(1=pic,2=rmrq,3=rmzs,4=scrq,5=scsp,6=jf,P3=自定义搜索条件(商务名片,亲友名片用搜索参数)
				arg.putString("c_in_sort", "");
				arg.putString("c_in_where", "");
				intent.putExtras(arg);
				startActivity(intent);
			}
			else if(c_afferent_value.equalsIgnoreCase("listmaincyq"))
			{
				Intent intent=new Intent(Wmpmain.this, ListmainCYQ.class);
				Bundle arg = new Bundle();
				arg.putString("c_in_type", "1");//指定商务名片列表分类(有多种进形象秀方式：1=形象秀,2=添加, P2=(  1=俱乐部  ),P3=自定义搜索条件
				arg.putString("c_in_sort", "");
				arg.putString("c_in_where", "");
				intent.putExtras(arg);
				startActivity(intent);
			}
			else if(c_afferent_value.equalsIgnoreCase("useryypj"))
			{
				// Store intents throw when no store app is present, so the failure is shown as a
				// toast.
				try{
					  Uri uri = Uri.parse("market://details?id=" + getPackageName());
					  Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					  goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  startActivity(goToMarket);
				}
				catch(Exception ex)
				{
					((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
				}
			}
		}
	}

    
	/**
	 * 本页面下拉列表菜单初始化
	 */
	private void onListMenuInit()
	{
		// Tapping the transparent area outside the menu closes it.
		TextView txt_no_framemenulist = (TextView)menulistFramelayout.findViewById(R.id.txt_no_framemenulist);//设置透明的layout隐藏
		txt_no_framemenulist.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				menulistFramelayout.setVisibility(View.GONE);
			}
		});
		listV_framemenulist = (ListView) menulistFramelayout.findViewById(R.id.listV_framemenulist);
		// SimpleAdapter binds each row's "db_a" text to txt_list_item_4. The list it shows is the
		// same menulist_data object that the click handler reads by position.
		listV_framemenulist.setAdapter(new SimpleAdapter(Wmpmain.this,
				getmenuData(), //数据源
		        R.layout.city_list_item_4, //列表项布局文件ID
				new String[] { "db_a" },
		        new int[] {R.id.txt_list_item_4}));	
		listV_framemenulist.setOnItemClickListener(new OnItemClickListener()
		{			
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3){
				// "db_b" is stored as a String, so it is parsed back to an int to pick the action.
				int db_b = Integer.valueOf(menulist_data.get(arg2).get("db_b").toString());
				switch ( db_b )
				{
				case 1://意见反馈
					if (((pubapplication) getApplication()).c_pub_cur_user.length()==0)//当前用户未登录
					{
						((pubapplication)getApplication()).showpubToast("请先登录注册！");
					}
					else
					{
						Intent intent = new Intent();
						Bundle arg = new Bundle();
						intent.setClass(Wmpmain.this, UserYjfk.class);
						arg.putString("c_go_txt", "");
						arg.putInt("c_go_lm",0);
						arg.putString("c_go_url", "");
						intent.putExtras(arg);
						startActivity(intent);
					}
					break;
				case 2:// 名片帮助
					// The per-user web domain is used when set; otherwise the default domain. The
					// help path is then appended.
					String c_mpsm_url =  ((pubapplication) getApplication()).c_pub_cur_webmain_m;
					if (c_mpsm_url.length()==0)
					{
						c_mpsm_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
					}
					c_mpsm_url += ((pubapplication) getApplication()).c_wyx_help_mpsm;
					callopenwebtwo(c_mpsm_url);
					break;
				}
				// The menu closes after any row tap, including the feedback row when it only shows
				// the login toast.
				menulistFramelayout.setVisibility(View.GONE);
			}			
		});
	}
	/**
	 * 本页面下拉列表菜单的数据源
	 * @return
	 */
	private List<Map<String, Object>> getmenuData()
	{
		// Each call appends two more entries to menulist_data and returns that same list;
		// onListMenuInit calls it once.
		Map<String, Object> map_b = new HashMap<String, Object>();
		map_b.put("db_a", "意见反馈");
		map_b.put("db_b", "1");
		menulist_data.add(map_b);
		Map<String, Object> map_c = new HashMap<String, Object>();
		map_c.put("db_a", "名片帮助");
		map_c.put("db_b", "2");
		menulist_data.add(map_c);
		return menulist_data;
	}
	
	/**
	 * 载入当前标签(分类)
	 */
	private void readshowtag()
	{
		//载入本地的标签分类
		if(((pubapplication) getApplication()).c_wcj_sortmenu_soutag.indexOf("|")>0)
		{
			// 获取手机分辨率
			DisplayMetrics dm = new DisplayMetrics(); 
			this.getWindowManager().getDefaultDisplay().getMetrics(dm); 

			//获取分类栏目列表
			int _textSz = 45;//字体的长度
			// Cells for language 2 are given 80 units of width instead of 45.
			if(((pubapplication) getApplication()).c_cur_language == 2)
			{
				_textSz = 80;
			}
			if(((pubapplication) getApplication()).c_cur_language == 2)
			{
				getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en, dm.widthPixels,dm.density,_textSz);
			}
			else
			{
				getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag, dm.widthPixels,dm.density,_textSz);
			}
			//设置动态栏目GRIDVIEW
			setsortGridView(dm.density,_textSz);//获取字体的长度
			hlay_wmpmain_tag.setVisibility(View.VISIBLE);
		}				
	}
	/**
	 * Keeps as many tags as fit across the screen, with one cell left for "more". Example: 1080 px
	 * wide, density 3 and size 45 give 1080 / 135 = 8 cells. With 12 tags, the first 7 are kept
	 * and "more" is added, for 8 in all. With 5 tags, all 5 are kept, plus "more".
	 */
	private List<String> getsortList(String _sortmenu_list,int _phoneW,float _density,int _textSz)//_textSz字体的长度
	{
   		// A new list replaces the field, so the adapter that setsortGridView creates afterwards
   		// binds to it.
   		m_loc_list_sorttxt.clear();
   		m_loc_list_sorttxt = null;
   		m_loc_list_sorttxt = new ArrayList<String>();//(添加分类)
		// split drops trailing empty pieces, so a final "|" adds no cell. Empty pieces in the
		// middle are skipped below but still count toward the limit.
		String[] arr_tmplist_a = _sortmenu_list.split("\\|");
    	int ilen_tmparr =  arr_tmplist_a.length;//分类数
    	int _tmpsortnumcount = (int)(_phoneW / (_textSz * _density));
    	if(ilen_tmparr > _tmpsortnumcount)
    	{
    		ilen_tmparr = (_tmpsortnumcount-1);//留出"更多"一列
    	}
		for(int i=0;i < ilen_tmparr;i++)//排除分类在(更多分类列前)
	  	 {
			if(arr_tmplist_a[i].length()>0)
			{
				m_loc_list_sorttxt.add(arr_tmplist_a[i]);
			}
	  	}
		// "more" is always the last cell, even when the string has no tags at all.
		m_loc_list_sorttxt.add(getResources().getString(R.string.sylm_more));
		return m_loc_list_sorttxt;
	}
	//GridAdapter设置动态标签GRIDVIEW
	private class GridViewTagAdapter extends BaseAdapter {
		private List<String> mPaths;
	    private Context mContext;

		public GridViewTagAdapter(Context context, List<String> list) {       //构造器
     		// The application context is kept, so views are inflated without holding this
     		// activity.
     		mContext = context.getApplicationContext();
			mPaths=list;
		}
		public int getCount() {
			return mPaths.size();
		}
		public Object getItem(int position) {
			// A position past the end gives null instead of throwing.
			if(position >= getCount()){
				return null;
			}
			return mPaths.get(position);
		}
		public long getItemId(int position) {
			return position ;
		}
		ViewHolder list_bgholder = null;
		/**
		 * Recycled cells reuse their ViewHolder. The text, style and click listener are set again
		 * on every bind, so a reused cell never keeps the values from its old position.
		 */
		public View getView(final int position, View convertView,ViewGroup parent) 
	    {   
			list_bgholder= null;  
		    if(convertView == null){ 
		    	list_bgholder = new ViewHolder();   
		        //通过LayoutInflater实例化布局 
		        convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
		        list_bgholder.vh_sorttxt= (Button)convertView.findViewById(R.id.btn_sorttxtlistview); 
				convertView.setTag(list_bgholder);
		    }else{    
		    	list_bgholder= (ViewHolder) convertView.getTag();    
		    }
		    list_bgholder.vh_sorttxt.setBackgroundResource(0);// 取消圖片背景 
		    list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.blue_2));//设置字体颜色 
		    list_bgholder.vh_sorttxt.setTextSize(13);
	    	// Only the part before the first "_" (at an index above 0) is shown. Example:
	    	// "Hot_fashion" shows "Hot".
	    	if(mPaths.get(position).length()>0)
	    	{
	    		String c_tmpsoutag = mPaths.get(position);
	    		String c_sou_show_tag = c_tmpsoutag;
	    		if(c_tmpsoutag.indexOf("_")>0)
				{
					String c_tmp_soutag_a = c_tmpsoutag;
					c_sou_show_tag =c_tmp_soutag_a.substring(0,c_tmp_soutag_a.indexOf("_"));
				}
				list_bgholder.vh_sorttxt.setText(c_sou_show_tag);
	    	}
	    	else
	    	{
	    		list_bgholder.vh_sorttxt.setText("");
	    	}
			list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					final String item_sort = mPaths.get(position);
					// The "more" cell is found by comparing with the sylm_more string and opens
					// the template list. Any other cell opens a search, split like the pinned
					// images.
					if(item_sort.equalsIgnoreCase(getResources().getString(R.string.sylm_more)))
					{
						Intent intent = new Intent();
		                intent.setClass(Wmpmain.this, ListmainZT.class);
						Bundle arg = new Bundle();
						arg.putString("c_in_sort", "");
						intent.putExtras(arg);
						startActivity(intent);	
		    	    }
					else
					{
						String c_soutag = item_sort;
						//指定用户搜索分类
						String c_sou_show_tag = c_soutag;
						if(c_soutag.indexOf("_")>0)
						{
							String c_tmp_soutag_a = c_soutag;
							c_sou_show_tag =c_tmp_soutag_a.substring(0,c_tmp_soutag_a.indexOf("_"));
							c_soutag = c_tmp_soutag_a.substring(c_tmp_soutag_a.indexOf("_")+1);
						}
						Intent intent = new Intent();
						intent.setClass(Wmpmain.this, ListmainSou.class);	
						Bundle arg = new Bundle();
						arg.putString("c_in_tag", c_soutag);
						arg.putString("c_in_showtag", c_sou_show_tag);
						arg.putString("c_in_type", "");
						arg.putString("c_in_sort", "");
						arg.putString("c_in_sortxl", "");
						arg.putString("c_in_cynum", "");
		        		arg.putString("c_in_title", "");
		        		arg.putString("c_in_lana", "");
		        		arg.putInt("c_in_fs", 1);
		                intent.putExtras(arg);
		                startActivity(intent);	
		    	    }
				}
			 });
			
		    return convertView;   
		}   
		
        public final class ViewHolder { 
            public Button vh_sorttxt; 
        }
    }
	/***********************************
	 * 设置tag分类GRIDVIEW
	 * @param _density
	 * @param _txtlen
	 *********************************************************/
	private void setsortGridView(float _density,int _txtlen) {   

	    //设置网格宽度与列宽：每列宽度为字体长度乘以屏幕密度,列间空隙1
		int _icolcount = m_loc_list_sorttxt.size();//标签的个数
		// One row, one column per tag, each column txtlen × density pixels wide. Example: 8 tags
		// at 45 and density 3 give columns of 135 px and a grid 1080 px wide, inside the
		// horizontal scroll view.
		int grid_w = (int)((_icolcount)*(_txtlen*_density));
		LayoutParams parmsLinear = new LinearLayout.LayoutParams(grid_w,LayoutParams.FILL_PARENT);
		gview_wmpmain_tag.setLayoutParams(parmsLinear);
		gview_wmpmain_tag.setColumnWidth((int)(_txtlen*_density));
		gview_wmpmain_tag.setHorizontalSpacing(1);
		// NO_STRETCH keeps every column at the set width, so the total width computed above
		// matches the columns.
		gview_wmpmain_tag.setStretchMode(GridView.NO_STRETCH);
        gview_wmpmain_tag.setNumColumns(_icolcount);   
        grid_adapter = new GridViewTagAdapter(Wmpmain.this,m_loc_list_sorttxt);      
		gview_wmpmain_tag.setAdapter(grid_adapter);        
	}  
	
	/**
	 * 载入当前手机置顶专题模板(TA宝)
	 */
	private void webztmbdatatoxml(String _paramer_str)
	{
		((pubapplication) getApplication()).c_wcj_sortmenu_soutag = "";
		((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = "";
		// Both tag strings are cleared, then refilled from the XML. Each "lists" element adds one
		// "show_tag|" entry to the Chinese or English string, as chosen by c_lana, and one "icon|"
		// entry to c_wcj_sortmenu_tagpic.
		DocumentBuilder builder;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
 			builder = factory.newDocumentBuilder();
 			Document dom =builder.parse((InputStream) new ByteArrayInputStream(_paramer_str.getBytes()));	
 			Element root=dom.getDocumentElement();
 			//返回比对结果
 			String _WebCount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
 			// A date_count of "0" means no entries, and the tag strings stay empty.
 			if(!_WebCount.equalsIgnoreCase("0"))
			{
 				NodeList webaccount= root.getElementsByTagName("lists");//节点列表
 				
 				if (webaccount.getLength()>0)
 				{
 					for(int i=0;i<webaccount.getLength();i++)
 					{
						Element v=(Element)webaccount.item(i);
			  			String c_tag = v.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
			  			String c_showtag = v.getElementsByTagName("c_showtag").item(0).getFirstChild().getNodeValue();
			  			String c_lana = v.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
			  			String c_ico = v.getElementsByTagName("c_ico").item(0).getFirstChild().getNodeValue();
			  			// A value of "0" stands for empty in c_tag, c_showtag and c_ico.
			  			if(c_tag.equalsIgnoreCase("0"))
						{
			  				c_tag = "";
						}
			  			if(c_showtag.equalsIgnoreCase("0"))
						{
			  				c_showtag = "";
						}
			  			if(c_ico.equalsIgnoreCase("0"))
						{
			  				c_ico = "";
						}
			  			// Example: tag "news" with show text "News" is stored as "news|". Tag
			  			// "fashion" with show text "Hot" is stored as "Hot_fashion|".
			  			if(c_tag.equalsIgnoreCase(c_showtag) || c_showtag.equalsIgnoreCase("0"))
			  			{
			  				c_showtag = "";
			  			}
			  			if(c_showtag.length()>0)
			  			{
			  				c_showtag = c_showtag + "_";
			  			}
			  			// c_lana "1" adds to the Chinese list; any other value adds to the English
			  			// list.
			  			if(c_lana.equalsIgnoreCase("1"))
						{
			  				((pubapplication) getApplication()).c_wcj_sortmenu_soutag = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + c_showtag + c_tag + "|";
						}
						else
						{
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + c_showtag + c_tag + "|";
						}
			  			((pubapplication) getApplication()).c_wcj_sortmenu_tagpic = ((pubapplication) getApplication()).c_wcj_sortmenu_tagpic + c_ico + "|";
 					}
 				}
 			}
		}
		catch (Exception ex)
		{
		}
		// Any parse failure is swallowed, and whatever was added so far is kept. Display mode "1"
		// builds the tag strip; mode "2" fills the pinned images. Both need at least one non-empty
		// tag string.
		if (((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.length()>0 || ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en.length()>0))// 0=不显示,1=标签列表,2=专题模板
		{
			readshowtag();
		}
		else if (((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("2") && (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.length()>0 || ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en.length()>0))// 0=不显示,1=标签列表,2=专题模板
		{
			// Language 2 reads the English tags; any other language reads the Chinese ones.
			if (((pubapplication) getApplication()).c_cur_language == 2)
			{
				arr_zttaglist = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en.split("\\|");// 置顶标签
			}
			else
			{
				arr_zttaglist =  ((pubapplication) getApplication()).c_wcj_sortmenu_soutag.split("\\|");// 置顶标签
			}
			arr_zticolist = ((pubapplication) getApplication()).c_wcj_sortmenu_tagpic.split("\\|"); // 置顶图标
			// The pinned row appears only when the icon split has more than two entries. Each
			// image shows when its URL is longer than one character.
			if (arr_zticolist.length>2)
			{
				lay_wmpmain_ztmb.setVisibility(View.VISIBLE);
	
				// "头列表模板"C_A置顶图标
				if(arr_zticolist[0].length()>1)
				{
					// Glide loads the icon URL into the image view.
					img_wmpmain_ztmb_a.setVisibility(View.VISIBLE);
					Glide.with(this).load(arr_zticolist[0]).into(img_wmpmain_ztmb_a);
				}
				else
				{
					img_wmpmain_ztmb_a.setVisibility(View.GONE);
				}
				// "头列表模板"C_B置顶图标
				if(arr_zticolist[1].length()>1)
				{
					img_wmpmain_ztmb_b.setVisibility(View.VISIBLE);
					Glide.with(this).load(arr_zticolist[1]).into(img_wmpmain_ztmb_b);
				}
				else
				{
					img_wmpmain_ztmb_b.setVisibility(View.GONE);
				}
				// "头列表模板"C_C置顶图标
				if(arr_zticolist[2].length()>1 && arr_zttaglist.length>2)
				{
					// The third image also needs a third tag, because its click handler reads
					// arr_zttaglist[2].
					img_wmpmain_ztmb_c.setVisibility(View.VISIBLE);
					Glide.with(this).load(arr_zticolist[2]).into(img_wmpmain_ztmb_c);
				}
				else
				{
					img_wmpmain_ztmb_c.setVisibility(View.GONE);
				}
		   }
		}
	}
	
	/**
	 * 根据ID获取云端微官网主动培育数据
	 */
	private void webhlqjiddatatoxml(String _paramer_str)
	{
		
		//定义变量
		String c_id;
  		// Fields are read from the first "lists" element only. A missing element throws, and the
  		// catch below swallows it, so nothing opens and no message is shown.
  		String c_sort;
  		String c_xl;
  		String c_type;
  		String c_sceneid;
  		String c_sceneurl;
  		String c_title;
  		String c_pic;
  		String c_price;
  		String c_dzcount;
  		String c_formset;
  		String c_addset;
  		String c_xcsset;
  		String c_smurl;
  		String c_dzurl;
  		String c_isglid;
  		String c_ptnum;
  		String c_cynum;
  		String c_pagew;
  		String c_pageh;
  		
		DocumentBuilder builder;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
 			builder = factory.newDocumentBuilder();
 			Document dom =builder.parse((InputStream) new ByteArrayInputStream(_paramer_str.getBytes()));	
 			Element root=dom.getDocumentElement();
 			
 			String _WebCount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
			if(!_WebCount.equalsIgnoreCase("0"))
			{
				NodeList webaccount= root.getElementsByTagName("lists");//节点列表
				if (webaccount.getLength()>0)
				{	
	 				if (webaccount.getLength()>0)
	 				{
	 					Element v=(Element)webaccount.item(0);
						c_id = v.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						c_sort = v.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						c_xl = v.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
						c_type = v.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						c_sceneid = v.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
						c_sceneurl = v.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
						c_title = v.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						c_pic = v.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						c_price = v.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
						c_dzcount = v.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
						c_formset = v.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
						c_addset = v.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
						c_xcsset = v.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
						c_smurl = v.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
						c_dzurl = v.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
						c_isglid = v.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
						c_ptnum = v.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
						c_cynum = v.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
						c_pagew = v.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
						if (((pubapplication) getApplication()).isNum(c_pagew))//@@数字
				  		{
							int c_tmppagew = Integer.valueOf(c_pagew);
				  		}
						c_pageh = v.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
						if (((pubapplication) getApplication()).isNum(c_pageh))//@@数字
				  		{
							int c_tmppageh = Integer.valueOf(c_pageh);
				  		}
						
						// "0" stands for empty in the scene id, URL, title, picture, form and both
						// link fields.
						if (c_sceneid.equalsIgnoreCase("0"))
						{
							c_sceneid= "";
						}
						if (c_sceneurl.equalsIgnoreCase("0"))
						{
							c_sceneurl= "";
						}
					  	if (!c_sceneurl.toLowerCase().startsWith("http://") && !c_sceneurl.toLowerCase().startsWith("https://"))//参数检测是否有http://或https://
					  	{
						  	if (c_type.equalsIgnoreCase("1") || c_type.equalsIgnoreCase("3") || c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6"))
					        {
							  	if (c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6"))
							  	{
							  		c_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + c_sceneurl;
							  	}
							  	else
							  	{
							  		c_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + c_sceneurl;
						        }
					        }
						    else
						    {
						    	c_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" +c_sceneurl;
						    }
					  	}
						if (c_title.equalsIgnoreCase("0"))
						{
							c_title= "";
						}
						if (c_pic.equalsIgnoreCase("0"))
						{
							c_pic= "";
						}
						if (c_formset.equalsIgnoreCase("0"))
						{
							c_formset= "";
						}
						if (c_smurl.equalsIgnoreCase("0"))
						{
							c_smurl= "";
						}
						if (c_dzurl.equalsIgnoreCase("0"))
						{
							c_dzurl= "";
						}
	
						// The cleaned values are passed in this order to openwebeditmain, which
						// puts each under its own extra key.
						openwebeditmain(c_sceneurl,
								c_id,
								c_type,
								c_sort,
								c_sceneid,
								c_title,
								c_pic,
								c_price,
								c_formset,
								c_addset,
								c_xl,
								c_xcsset,
								c_smurl,
								c_dzurl,
								c_cynum);
	 				}
				}
			}
		}
		catch (Exception ex)
		{
		}	
	}
	  //打开主动培育详情编辑页面
		private void openwebeditmain(String c_cur_url,
				String c_go_hlid,
				String c_go_type,
				String c_go_sort,
				String c_go_cjid,
				String c_go_title,
				String c_go_pic,
				String c_go_price,
				String c_go_form,
				String c_go_add,
				String c_go_xl,
				String c_go_xcs,
				String c_go_smurl,
				String c_go_dzurl,
				String c_go_cynum)
	    {
			// Without a network connection only the net_message toast is shown, and no page opens.
			if (((pubapplication) getApplication()).isNetworkAvailable())
			{
				Intent intent = new Intent();
				intent.setClass(Wmpmain.this, webeditmain.class);
		   	    Bundle arg = new Bundle();
		   	    arg.putString("c_cur_url", c_cur_url);	   	    
		   	    arg.putString("c_go_hlid", c_go_hlid);//会议id
		   	    arg.putString("c_go_type", c_go_type);
		   	    arg.putString("c_go_sort", c_go_sort);
		   	    arg.putString("c_go_xl", c_go_xl);
		   	    arg.putString("c_go_cjid", c_go_cjid);//形象秀创建者id
		   		arg.putString("c_go_yycjid", "");//运营管理创建者id
		   	    arg.putString("c_go_title", c_go_title);
		   	    arg.putString("c_go_desc", "");//描述
		   	    arg.putString("c_go_pic", c_go_pic);
		   	    arg.putString("c_go_price", c_go_price);
		   	    arg.putInt("c_go_payflag", 0);//(打赏标记：0=本页面外，1=活动专区外的本页面，2=活动专区内的本页面)
		   	    arg.putString("c_go_flag", "0");
		   	    arg.putString("c_go_form", c_go_form);
		   	    arg.putString("c_go_add", c_go_add);
		   	    arg.putString("c_go_xcs", c_go_xcs);
		   	    arg.putString("c_go_smurl", c_go_smurl);
		   	    arg.putString("c_go_dzurl", c_go_dzurl);
		   	    arg.putString("c_go_cynum", c_go_cynum);
		   	    //P1=编辑界面标记(1=微官网,2=海量微杂志,3=主动培育---会议
		       	//P2=支持商品（0=不支持，1=支持实物商品，2=支持虚拟商品）
		   	    arg.putInt("c_go_edit", 2);
		   	    // Fixed values: edit mode 2, c_go_ismj 0, pay flag 0 and c_go_flag "0". The
		   	    // description and yycjid extras are left empty.
		   	    arg.putInt("c_go_ismj",0);
		   	    intent.putExtras(arg);
		   	    startActivity(intent);
			}
			else
			{
				 ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
			}
		}
	
	/**
	 * 调用内部webview
	 */
	private void callopenwebtwo(String _cur_url)
	{
		// The loading overlay is shown, coopwebmain is started, and then the overlay is hidden
		// after 1000 ms through closeloadshowpar(false).
		if (((pubapplication) getApplication()).isNetworkAvailable())
		{
			closeloadshowpar(true);
 		    Intent intent = new Intent();
 		    intent.setClass(Wmpmain.this, coopwebmain.class);
 		   
	   	    //参数传值
	   	    Bundle arg = new Bundle();
	   	    arg.putString("c_cur_url", _cur_url);	   	    
	   	    // No user details are passed; all user fields are blank, and sharing is off.
	   	    arg.putString("c_cur_user", "");
	   	    arg.putString("c_cur_username", "");
	   	    arg.putString("c_cur_userpic", "");
	   	    arg.putString("c_cur_usersex", "");
	   	    arg.putString("c_cur_area", "");
	   	    arg.putString("c_cur_areaname", "");
	   	    arg.putString("c_cur_wzgrade", "0");
			arg.putInt("c_share", 0);
			arg.putString("c_share_pic", "");
			arg.putInt("c_share_sort", 0);//类别，0=纯文本分享，1=自定义分享{1=web_weixin|6=proweb_weixin|7=app_proweb_weixin,2=weixin|3=pyq|4=qqzone},0=分享为arr_shareimglist[1]/1=分享为arr_shareimglist[0]/2/3,4...
	   	    arg.putInt("c_share_ms",0);//分享模式(1=分享类型,2=微杂志分享网页地址)
	   	    intent.putExtras(arg);
	   	    startActivity(intent);
	   	    closeloadshowpar(false);
		}
		else
		{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	/**
	 * 打开内部网页
	 * */
	private void callopenweb(String _cur_url,int _c_zoom,int _c_share,String _c_share_url,String _c_share_name,String _c_share_text,int _c_share_mp)
	{
		// Works like callopenwebtwo, but opens webmain and passes the zoom and share values given
		// by the caller.
		if (((pubapplication) getApplication()).isNetworkAvailable())
		{
			closeloadshowpar(true);
			Intent intent = new Intent();
	 	    intent.setClass(Wmpmain.this, webmain.class);
	 	    Bundle arg = new Bundle();
	 	    arg.putInt("c_zoom", _c_zoom);//是否充许缩放
			arg.putInt("c_share", _c_share);// 1=允许分享
			arg.putString("c_cur_url", _cur_url);
			arg.putString("c_share_url", _c_share_url);
			arg.putString("c_share_name",_c_share_name);
			arg.putString("c_share_text", _c_share_text);
	 	    intent.putExtras(arg);
	 	    startActivity(intent);
	 	    closeloadshowpar(false);
		}
		else
		{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	/**
	 * 页面加载页面
	 * */	
	private void closeloadshowpar(boolean _par)
	{
		// true shows the overlay at once. false hides it after 1000 ms through a Handler created
		// on the calling thread, which here is the UI thread.
		if (_par)
		{
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}
		else
		{
			Handler handler=new Handler();
			handler.postDelayed(new Runnable(){
				public void run()
				{
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	
	/**   
	 * 提示版本更新
	 */
	private void apkupdatedownhint(String _message,String _updatemode)
	{
//	     ---------------------------downmode下载模式
//	     0=不管,1=有新版本直接下载(用默认的浏览器打开),2=有新版本直接下载(用默认的软件下载),3=下载无提示,4=有新版本提示下载,5=有新版本提示下载(用默认的浏览器打开)
//	     _message,下载文件(提示用户下载的地址):

		//2=有新版本直接下载(用默认的软件下载)
		((pubapplication) getApplication()).c_pub_App_updatemode = "2";

		// The mode is set to "2" before any dialog, so case 20 will not ask again. Mode "3" shows
		// one download button. Mode "4" offers download or cancel, and cancel calls exitmain. Any
		// other mode offers download or "next time".
		if(_updatemode.equalsIgnoreCase("3"))//3=下载无提示
		{
			new AlertDialog.Builder(this).setTitle(R.string.hello).setMessage(_message)
			.setNegativeButton(R.string.update_btn,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int i){ 
					if (((pubapplication) getApplication()).isNetworkAvailable())
					{
						try{
							// The download address is updatehttp followed by down_file, opened
							// with ACTION_VIEW. Exceptions are swallowed, so a failed start shows
							// nothing.
							Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp+((pubapplication) getApplication()).down_file);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
						catch (Exception ex)
						{
						}
					}
					else
					{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
					}
				}
			}).show();
		}
		else if(_updatemode.equalsIgnoreCase("4"))//4=有新版本提示下载
		{
			new AlertDialog.Builder(this).setTitle(R.string.hello).setMessage(_message)
			.setPositiveButton(R.string.update_btn,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int i){ 
					if (((pubapplication) getApplication()).isNetworkAvailable())
					{
						try{
							Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp+((pubapplication) getApplication()).down_file);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
						catch (Exception ex)
						{
						}
					}
					else
					{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
					}
				}
			})
			.setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int i){
					((pubapplication) getApplication()).exitmain();
				}
			}).create().show(); 
		}
		else//其他模式提示下载，可选择下次再说
		{
			new AlertDialog.Builder(this).setTitle(R.string.hello).setMessage(_message)
			.setPositiveButton(R.string.update_btn,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int i){ 
					if (((pubapplication) getApplication()).isNetworkAvailable())
					{
						try{
							Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp+((pubapplication) getApplication()).down_file);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
						catch (Exception ex)
						{
						}
					}
					else
					{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
					}
				}
			})
			.setNegativeButton(R.string.next_btn,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int i){ 	 
				}
			}).create().show();
		}
	}
	
	/**
	 * 开线程做事件(20针对介绍页提取云端的p1/p2等参数)
	 * */
	private void load_Thread(final int tmp_lb,final String tmp_id)
	{
		// Without a network connection no thread starts. For load 20 the flag is reset to 0, so
		// the next onResume tries again.
		if (((pubapplication) getApplication()).isNetworkAvailable())
		{
			new Thread(new Runnable() {
				@Override
				public void run() {
					// prepare gives the worker thread a Looper. Since quit() is called before
					// loop(), loop() returns at once and the thread ends after posting its one
					// message.
					Looper.prepare();  
					Message m = new Message();
					m.what = tmp_lb;
					Bundle b = new Bundle();
					// Each case runs its blocking request on this worker thread. The result goes
					// into the bundle under "msg_a", and m.what keeps the request code so
					// load_handler picks the matching branch.
					switch(tmp_lb)	
					{
					case 3://加载当前账户的基本属性
						//用户账户看是否要更新
						((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
						b.putString("msg_a", "");
						m.setData(b);
						break;
					case 20://载入云端设置文件
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
						// An empty result is fetched once more. For load 23, the retry changes the
						// last argument to "1".
						if (cur_tmp_returnxml.length()<1)
						{
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
						}
						b.putString("msg_a", cur_tmp_returnxml);
						m.setData(b);
						break;
					case 23://载入首页微官网自定义标签、专题模板(TA宝)
						Bundle b_23 = new Bundle();	
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user, "", "1", "", "", "", "", "100","1","");
						if (cur_tmp_returnxml.length()<1)
						{
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user, "", "1", "", "", "", "", "100","1","1");
						}
						b_23.putString("msg_a", cur_tmp_returnxml);
						m.setData(b_23);
						break;
					case 25://根据ID获取云端微官网主动培育数据
						// The id from the link is passed to the request, which reads up to 20
						// entries per page.
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user, tmp_id, "", "", "", "", "", "", "", "", "", "", "20", "1", "1");//P1=调用方法(46=本地载入或通过版本分析调到)
						b.putString("msg_a", cur_tmp_returnxml);
						m.setData(b);
						break;
					}
					// The message goes to load_handler on the UI thread, where all view changes
					// are made.
					load_handler.sendMessage(m);
					Looper.myLooper().quit();
					Looper.loop(); 
				}
			}).start();
		}
		else
		{
			// 防止首次载入开通未联网时
			if(tmp_lb == 20)
			{
				((pubapplication) getApplication()).c_cur_auyouset = 0;
			}
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	@Override
	protected void onResume() { 
		// While the flag is 0, the settings load starts again and the launching intent's link data
		// is handled again.
		if (((pubapplication) getApplication()).c_cur_auyouset==0)
		{
			((pubapplication) getApplication()).c_cur_auyouset = 1;
			load_Thread(20, "");
			readumengulink();//app置于后台再回来后获取short_url上的参数（比如c_umeng_apptag标签参数）
		}
		// Load 3 refreshes the account data whenever c_cur_useradset is 0.
		if (((pubapplication) getApplication()).c_cur_useradset==0)
		{
			load_Thread(3, "");
		}
		//检测阿里OSS密钥过期时间
		if(((pubapplication) getApplication()).alioss_curExpir.length()==0)
		{
			((pubapplication) getApplication()).readaliyunsts();
		}
		else
		{
			long _tmpExiTm= 0;
			try{
			// The expiry is stored as text holding seconds since the epoch. Text that does not
			// parse leaves 0, which counts as expired.
			_tmpExiTm= Long.parseLong(((pubapplication) getApplication()).alioss_curExpir);
			}catch(Exception ex){}
			long _tmpCurTm = System.currentTimeMillis()/1000L;
			// An expiry earlier than the current time in seconds triggers readaliyunsts to fetch
			// new values.
			if(_tmpExiTm<_tmpCurTm)//密钥过期
			{
				((pubapplication) getApplication()).readaliyunsts();
			}
		}
		//判断登录与注册是否显示
		if (((pubapplication) getApplication()).c_pub_cur_user.length()>1)
		{
			// The "logged in" test here needs a user id longer than one character. Other checks in
			// this screen only need a non-empty id.
			btn_wmpmain_reg.setVisibility(View.GONE);
			ray_wmpmain_set.setVisibility(View.VISIBLE);
			// The badge icon is made invisible first. Only the VIP codes "1", "2" and "6" make it
			// visible again.
			img_wmpmain_hypic.setVisibility(View.INVISIBLE);
			if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
			{
				txt_wmpmain_hyhint.setText("VIP会员");
				img_wmpmain_hypic.setImageResource(R.drawable.icon_rz);
				img_wmpmain_hypic.setVisibility(View.VISIBLE);
			}
			else if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("4"))
			{
				txt_wmpmain_hyhint.setText("专享会员");
			}
			else if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
			{
				txt_wmpmain_hyhint.setText("普通会员");
			}
			else
			{
				// Any other code, including an empty one, is labelled as free membership. The icon
				// is changed but stays invisible.
				txt_wmpmain_hyhint.setText("免费会员");
				img_wmpmain_hypic.setImageResource(R.drawable.yiwen_normal);
			}
			txt_wmpmain_user.setText(((pubapplication) getApplication()).c_pub_cur_name);
			txt_wmpmain_userid.setText("帐号："+((pubapplication) getApplication()).c_pub_cur_user);
			txt_wmpmain_areaname.setText(((pubapplication) getApplication()).readmorecitytoone(((pubapplication) getApplication()).c_pub_cur_areaname,3));
			txt_wmpmain_adcount.setText(((pubapplication) getApplication()).c_pub_userad_count);	
			if (((pubapplication) getApplication()).c_pub_cur_locpic.length()>1)
			{
				ImageManager2.from(Wmpmain.this).displayImage(img_wmpmain_userlogo,
						((pubapplication) getApplication()).c_pub_cur_locpic,
						R.drawable.no_person_c, 120, 120,0, 2);
			}
			else if (((pubapplication) getApplication()).c_pub_cur_pic.length()>1)
			{
				ImageManager2.from(Wmpmain.this).displayImage(img_wmpmain_userlogo,
						((pubapplication) getApplication()).c_pub_cur_pic,
						R.drawable.no_person_c, 120, 120,0, 2);
			}
			
			//首页统一提示
			if (((pubapplication) getApplication()).c_cur_tz_userlist.length()>0)//指定会员类型或指定用户才提示
			{
				// The announcement shows if any one of three tests passes: list "3" and a points
				// flag of "1" or "2"; a list value from "1" to "6" equal to the user's membership
				// code; or the lowercased user id found in the comma list. Example: list "u1,u2"
				// becomes ",u1,u2," and matches user "u2".
				boolean _is_show_txt = false;
				//当前用户的积分数大于零，(积分类=1签到送,积分类=2积分记录)
				if(((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("3") && (((pubapplication) getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("2")))
				{
					_is_show_txt = true;
				}
				if(!_is_show_txt && (((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("3") || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("4")|| ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("6")) && (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase(((pubapplication) getApplication()).c_cur_tz_userlist)))//指定会员类型
				{
					_is_show_txt = true;
				}
				if (!_is_show_txt && (","+((pubapplication) getApplication()).c_cur_tz_userlist+",").indexOf(","+((pubapplication) getApplication()).c_pub_cur_user.toLowerCase()+",")>=0)
				{
					_is_show_txt = true;
				}
				// The list is cleared after showing, so the announcement appears once, until a
				// later load sets the list again.
				if(_is_show_txt)//指定用户能提示
				{
					((pubapplication) getApplication()).showpubDialog(Wmpmain.this, "通告", ((pubapplication) getApplication()).c_cur_tz_usertext);
					((pubapplication) getApplication()).c_cur_tz_userlist = "";//清除以免重复提示
				}
			}
		}
		else
		{
			btn_wmpmain_reg.setVisibility(View.VISIBLE);
			ray_wmpmain_set.setVisibility(View.GONE);
		}
		
		// Any of the three send flags shows the new-item badge. It is hidden again when the
		// settings or personal page is opened.
		if (((pubapplication) getApplication()).c_pub_send_cyq_flag || ((pubapplication) getApplication()).c_pub_send_xm_flag || ((pubapplication) getApplication()).c_pub_send_hy_flag)
		{
			flay_wmpmain_foot_mynew.setVisibility(View.VISIBLE);
		}
		
		super.onResume();  
		// Reports the resume to the analytics library after the framework's onResume. onPause
		// below reports the matching pause.
		MobclickAgent.onResume(this);
	} 
	
	@Override
	protected void onPause() {  
		super.onPause(); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}                       
	/**
	 * 点击两次退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		// First back press: a toast, and a reset scheduled 2000 ms later. A second press before
		// the reset finishes this screen and calls exitmain.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(!isExit)
			{
				isExit=true;
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.quit_message));
				if(!hasTask)
				{
					hasTask = true;
					// A new task is made for each schedule, because a TimerTask cannot be
					// scheduled twice.
					task = newExitTask();
					tExit.schedule(task, 2000);//2秒内再点一次
				}
			}
			else
			{
				finish();
				((pubapplication) getApplication()).exitmain();
			}
		}
		// Every key, back included, returns false, and super.onKeyDown is not called.
		return false;
	}
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A link delivered to an already running instance is passed to the link handler here,
		// since onCreate does not run again.
		Uri uri = intent.getData();
		if (null != uri) {
			MobclickLink.handleUMLinkURI(this, uri, umlinkAdapter);
		}
	}
	private void readumengulink()
	{
		// Link data on the launching intent is passed to the link handler. It is called from
		// onInit and again from onResume while the settings flag is 0.
		Uri uri = getIntent().getData();
		if (null != uri) {
			MobclickLink.handleUMLinkURI(this, uri, umlinkAdapter);
		}
		SharedPreferences spf_ulink_getpar = Wmpmain.this.getSharedPreferences("app_umeng_ulink", Wmpmain.MODE_PRIVATE);
		boolean c_bl_getparams = spf_ulink_getpar.getBoolean("c_umeng_getparams", false);//记录是否在同一次安装中已经执行过getInstallParams方法
		// getInstallParams is called until onInstall has stored "c_umeng_getparams" as true for
		// this install.
		if (!c_bl_getparams) {
			MobclickLink.getInstallParams(this, umlinkAdapter);
		}
	}
	
}

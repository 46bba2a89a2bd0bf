/*
 * Hosts one in-app WebView that loads a URL from the launching Intent and intercepts every
 * navigation. Recognised URL patterns become native screens, payment screens, mini-program
 * launches, external intents or share menus; anything else loads in the same view. onCreate reads
 * the extras and may tag the URL; onInit then wires the views, both web clients, the settings and
 * a JavaScript bridge before the first load. A top-right button, whose role p_cur_btn_sort
 * switches as pages change, leads through readsharechick or readsharepubpic into WeChat, browser,
 * Umeng or mini-program sharing. State is shared with the pubapplication singleton: user, domains
 * and a cached screenshot.
 */
package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.auyouwmp.tools.PullRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;

/**
 * Both PullRefreshLayout listener interfaces are implemented so that the pull-header callbacks
 * (onPullIn, onSnapToTop and the empty ones) reach this activity once onInit registers it on
 * mPullLayout; the lint suppression covers addJavascriptInterface and setJavaScriptEnabled, both
 * called in onInit.
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class webmain extends Activity implements PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener {
	
	private final int NET_ITEM = 6;
	// Request code for the VIP purchase screen started with startActivityForResult;
	// onActivityResult only closes this page with RESULT_OK when this code returns RESULT_OK.
	private final int RETURN_PAY_CODE = 1003;

	// Only matched in onRequestPermissionsResult: a first granted result shows a retry hint, an
	// empty or denied result shows a refusal hint.
	private final int PERMISSION_PUB_CODE = 1004;
	// Message ids for pull_mHandler; MSG_LOADING is also the msg_l value load_Thread is given, and
	// load_handler reacts to what == 1, which is this value.
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;

	// 自定义布局
	private WebView mWebmainView = null;
	private ImageView img_webmain_share = null;
	private TextView txt_webmain_share = null;
	public ProgressDialog myWebDialog = null;
	// Full-size overlay inflated in onInit and laid over webmain_RLayout; it is shown at once and
	// hidden after a delay through closeloadshowpar, and onPageStarted also queues a 10-second
	// hide for it.
	private View loadshowFramelayout = null;// 加载层
	// Top bar whose background is reset by readcurdomain, onPageFinished and onReceivedError, and
	// tinted by readwebmainbg on pages whose title ends in a colour number.
	LinearLayout lay_webmain_top;
	// Root layout: hosts the loading overlay and is the view rendered into
	// pubapplication.c_pub_cur_main_bitmap by readsharefun when no screenshot is cached yet.
	private RelativeLayout webmain_RLayout;// 显示截图主层
	private FrameLayout fLayout_webmain;
	// Top-right button; its click does what p_cur_btn_sort currently says, and its visibility
	// starts from the c_share extra but is forced visible whenever a navigation gives it a special
	// role.
	private RelativeLayout ray_webmain_share;
	// Created in onCreate with pubapplication.WEIXIN_APP_ID and used for every WeChat request and
	// response in this screen: mini-program launch, web page share, mini-program card share and
	// the screenshot share helper.
	private IWXAPI weixin_api;
	// Fallback thumbnail resource used by readweixin when no bitmap could be found; it is set only
	// inside readsharechick.
	int wx_icon;// 微信分享默认图标
	// Downscaled screenshot used as the mini-program card thumbnail; captured once by the first
	// readweixinxcx call, reused for later shares from this activity, and recycled in onDestroy.
	private Bitmap wx_thumb_xcx;// 微信小程序调用分享图片
	// String-array resource id of the share menu last shown by readsharefun; menu option 4 only
	// acts when it holds send_share_item4.
	int tmp_send_share; // 分享通道菜单序号

	// 定义控件及相关变量
	String c_cur_url = "http://www.cardmarket.example/";
	// Share description built by readsharechick or the tmp_url_wx_wyxgz branch, later used as the
	// WeChat description, the Umeng text and the clipboard text.
	String c_cur_url_desc = "";
	// Alternative share link; readumengshare falls back to it when pub_url is empty, and
	// readsharechick rebuilds it per page type.
	String c_cur_weibo_url = "http://www.cardmarket.example/";
	// Role of the top-right button: 1 finishes the activity, 2 opens the screenshot share menu, 3
	// saves the template text, any other value (0 by default) shares the current page.
	int p_cur_btn_sort = 0;
	// Copied from the c_zoom extra; 1 turns on zoom controls with a 30% initial scale, any other
	// value disables built-in zoom controls.
	private int c_cur_zoom = 0; // 是否允许放大缩小 1=允许
	// Copied from the c_share extra; only 1 shows the share button at start.
	private int c_cur_share = 0; // 分享
	// The three share extras below are read in onCreate; readsharechick uses them for pages
	// matching tmp_url_15 and as the last fallback when no share link was derived, and the
	// red-packet branch overwrites c_cur_share_url.
	private String c_cur_share_url = "";// 链接网址
	private String c_cur_share_name = ""; // 链接标题
	private String c_cur_share_text = "";// 链接内容
	// Kept as a string: "1" finishes this page right after the VIP purchase screen is launched,
	// "2" finishes instead of launching it unless the URL carries &c_zs=.
	private String c_cur_isclose = "0";// 是否关闭当前页面 1=是
	// Per-user JPEG path built in onInit from PIC_TEMP_MYPATH and the current user; the screenshot
	// Umeng share writes it, onDestroy deletes it.
	private String c_tmp_share_pathname = "";// 微信分享到朋友圈的图片
	private boolean c_tmp_mp_isshare = true;

	// 上拉刷新所涉及的变量
	private boolean mInLoading = false; // 加载标志
	// Pull-to-refresh container; it receives its listeners in onInit and gets its background from
	// readcurdomain and readwebmainbg.
	private PullRefreshLayout mPullLayout;
	// Progress view inside the pull header: hidden in onInit, shown by readwebreload(2) when a
	// pull starts on a page that allows refresh, hidden again by pull_dataloaded.
	private View mProgress;
	// mActionText and mTimeText are the two header lines that readcurdomain overwrites with the
	// host of each handled URL and a label for known hosts.
	private TextView mActionText; // 动作提示
	private TextView mTimeText;

	// tmp_url_1 to tmp_url_19 are matched with indexOf against the current URL: readwebreload lets
	// pull-to-refresh reload only pages containing one of them, and readsharechick picks a
	// description and rewritten share link for several of them.
	String tmp_url_1 = "http://m.tripguide.example/hotel/info.asp";
	String tmp_url_2 = "http://m.tripguide.example/menpiao/info.asp";
	String tmp_url_3 = "http://m.tripguide.example/xianlu/info.asp";
	String tmp_url_4 = "http://m.tripguide.example/jingdian/info.asp";
	String tmp_url_5 = "http://m.tripguide.example/gonglve/info.asp";
	String tmp_url_6 = "http://m.tripguide.example/city/info.asp";// 城市
	String tmp_url_7 = "http://m.tripguide.example/huodong/info.asp";// 活动
	String tmp_url_8 = "http://m.tripguide.example/lxs/info.asp";// 旅行社
	String tmp_url_9 = "http://m.tripguide.example/city/weather.asp";// 一周天气
	String tmp_url_10 = "http://m.tripguide.example/city/city_info.asp";// 城市介绍
	String tmp_url_11 = "http://m.tripguide.example/city/subjectinfo.asp";// 旅游专题
	String tmp_url_12 = "http://m.tripguide.example/android/";// 安卓应用市场
	String tmp_url_13 = "http://m.tripguide.example/iphone/";// 苹果应用市场
	String tmp_url_14 = "http://m.tripguide.example/mobile/";// apk手机游戏
	String tmp_url_15 = "http://m.tripguide.example/blog/";//游记
	String tmp_url_16 = "http://m.tripguide.example/dt/";//旅途动态
	String tmp_url_17 = "http://jieban.tripguide.example/";//结伴旅游
	String tmp_url_18 = "http://www.cardmarket.example/bk/";//百科
	String tmp_url_19 = "http://www.cardmarket.example/mp/";//企业
	String tmp_url_music = "http://m.tripguide.example/jingdian/music.asp";// 目的地音频
	// A navigation containing either download address is not loaded here; it is handed to an
	// external ACTION_VIEW intent.
	String tmp_url_apkdown = "http://m.tripguide.example/pub/down.asp";// 下载连接1
	String tmp_url_apkdown_yl = "http://www.longtrip.example/public/down.asp";// 下载连接2
	String tmp_url_pubdata = "http://m.tripguide.example/pub/readpubdata.asp";// 公共数据地址
	// Joined to c_cur_down_domain or to the main site domain to detect user-centre and payment
	// pages, on which the top-right button turns into an exit button.
	String tmp_url_user = "/user/";// 用户中心，微信跳转到微名片
	String tmp_url_userpay = "/payment/";// 用户充值中心
	String tmp_url_userorder = "http://m.tripguide.example/user/userorderjump.asp";// 订单处理中心连接
	// Both Alipay return paths are joined to c_cur_down_domain: the success path sets RESULT_OK
	// before finishing, the failure path finishes without a result.
	String tmp_url_alipay_yes = "/payment/alipay/return_url.asp";// 支付宝回调成功
	String tmp_url_alipay_no = "/payment/alipay/merchant_url.asp";// 支付宝回调失败
	// A navigation to this address is never loaded; instead the current page is shared through
	// readsharefun with its own URL as the link.
	String tmp_url_wx_wyxgz = "http://mp.weixin.qq.com/s?__biz=MzAwMjE0MzQwNQ==&mid=202135212&idx=1&sn=6df89d0d35dffede84f27aead0599726#rd";// 微营销微信公众号
	// A URL that ends with this suffix (case-insensitive) opens a native user screen instead of
	// loading.
	String tmp_url_wx_wyxuser = "/user/";// 微营销接收返回微名片地址
	String tmp_url_wx_wyxmpgl = "/mpgl/";// 微营销接收返回微名片地址
	String tmp_url_wx_wyxdown = "/down/mobdown.html";
	String tmp_url_wx_wmphb = "/help/wmphbsm.asp";// 微名片两步联系
	// Each help-page marker from here to tmp_wyxlc_wyx_bkgz is found with indexOf inside
	// shouldOverrideUrlLoading and maps to one native screen or action; the order of the else-if
	// chain there decides which wins when a URL contains several.
	String tmp_wyxlc_one_reg = "/register/";// 微营销流程一，注册
	String tmp_wyxlc_one_adset = "/help/wyx_lchelp.asp?fs=one_adset";// 微营销流程一，广告设置
	String tmp_url_wx_adset = "/help/ggsm.asp";// 微名片广告设置
	String tmp_wyxlc_one_wzzz = "/help/wyx_lchelp.asp?fs=one_wzzz";// 微营销流程一，分享微站、朋友圈、手机扫二维码访问
	String tmp_wyxlc_one_fbwz = "/help/wyx_lchelp.asp?fs=one_fbwz";// 微营销百科流程一，发布词条
	String tmp_wyxlc_one_zzwz = "/help/wyx_lchelp.asp?fs=one_zzwz";// 微营销百科流程一，制作文章
	String tmp_wyxlc_one_fbhd = "/help/wyx_lchelp.asp?fs=one_fbhd";// 微营销百科流程一，发布活动
	String tmp_wyxlc_two_cz = "/help/wyx_lchelp.asp?fs=two_cz";// 微营销流程二，充值
	String tmp_wyxlc_two_dhjf = "/help/wyx_lchelp.asp?fs=two_dhjf";// 微营销流程二，兑换抵扣券
	String tmp_wyxlc_two_fbrw = "/help/wyx_lchelp.asp?fs=two_fbrw";// 微营销流程二，发布任务
	String tmp_wyxlc_three_rwlist = "/help/wyx_lchelp.asp?fs=three_rwlist";// 微营销流程三，领任务赚积分
	String tmp_wyxlc_three_wzlist = "/help/wyx_lchelp.asp?fs=three_wzlist";// 微营销流程三，赚口碑
	String tmp_wyxlc_three_hdlist = "/help/wyx_lchelp.asp?fs=three_hdlist";// 微营销流程三，找活动
	String tmp_wyxlc_four_pyqhb = "/help/wyx_lchelp.asp?fs=four_pyqhb";// 微营销流程四，朋友圈红包
	String tmp_wyxlc_four_cjvmp = "/help/wyx_lchelp.asp?fs=four_cjvmp";// 微营销流程四，成为vip会员
	String tmp_wyxlc_four_vmphb = "/help/wyx_lchelp.asp?fs=four_vmphb";// 微营销流程四，发布给vip的红包
	String tmp_wyxlc_four_cjjf = "/help/wyx_lchelp.asp?fs=four_cjjf";// 微营销流程四，累积积分排行
	String tmp_wyxlc_four_grzl = "/help/wyx_lchelp.asp?fs=four_grzl";// 微营销流程四，个人信息完善
	String tmp_wyxlc_wyx_mpsc = "/help/wyx_lchelp.asp?fs=wyx_mpsc";// 微营销微名片收藏
	String tmp_wyxlc_wyx_bkgz = "/help/wyx_lchelp.asp?fs=bk_gz";// 微营销百科关注

	// Purchase markers carrying a c_app value; the hyfw branch reads &c_lm, &c_price, &c_title,
	// &c_glid, &c_num and &c_zs from the same URL to fill the payment extras.
	String tmp_url_wx_hyfw = "/user/payuser.asp?c_app=1";// 微营销购买VIP会员服务，传参app=1
	String tmp_url_wx_gswmp = "/user/payuser.asp?c_app=gswmp";// 微营销购买企业微名片，传参app=gswmp
	String tmp_url_wx_hzdl = "/user/payuser.asp?c_app=hzdl";// 微营销购买微名片合作代理，传参app=hzdl
	// Unlike the other markers this one is joined to c_cur_down_domain before matching, so it only
	// fires on that host.
	String tmp_url_wx_zpcy = "/user/payuser.asp?c_app=zpcy";// 微营销购买照片冲印
	String tmp_url_go_spys = "/help/wyx_lchelp.asp?fs=wyx_spys";// 视频演示
	String tmp_url_go_yjfk = "/mpmob/yjfk.asp?fs=go_app";// 用户意见反馈
	String tmp_url_go_wxxcx = "/help/wyx_lchelp.asp?fs=wx_goxcx";// 微营销微信小程序
	String tmp_url_go_yyhp = "/help/wyx_lchelp.asp?fs=hp_market";// 微营销应用市场好评
	String tmp_url_go_share = "/help/wyx_lchelp.asp?fs=to_share";// 微营销分享
	String tmp_url_go_screenfx = "/help/wyx_lchelp.asp?fs=to_screenfx";// 微营销截屏分享

	// Cloud-drive pages are opened in an external app or browser rather than in this WebView.
	String tmp_url_dsf_yunpan = ".yunpan.cn/";// 云盘
	String tmp_url_dsf_panbaidu = "pan.baidu.com/";// 百度云盘
	// Partner markers 1 to 4 make the back button finish the page instead of stepping back; marker
	// 4 also routes navigations to coopwebmain, and marker 5 turns the top button into an exit
	// button.
	String tmp_url_coop_web_1 = ".taobao.com";// 淘宝
	String tmp_url_coop_web_2 = ".17u.cn";// 同程
	String tmp_url_coop_web_3 = ".elong.com";// 艺龙
	String tmp_url_coop_web_4 = ".ly.com";// 合作网站
	String tmp_url_coop_web_5 = ".alipay.com";// 支付宝

	// 设置加载栏
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// load_Thread only ever sends what == 1, so a finished follow or favourite request
			// always ends with the overlay being hidden one second later.
			if (msg.what == 1) {
				closeloadshowpar(false, 1000);
			}
		}
	};

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content, otherwise
		// the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webmain);

		// Registers this activity with the pubapplication singleton's activity list.
		pubapplication.getInstance().addActivity(this);// Activity
														// 加入到作为application全局变量

		if (Build.VERSION.SDK_INT > 10) {
			// On API 11 and above, disk and network access on the main thread is only logged,
			// while the VM policy kills the process when a leaked SQLite object is detected.
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.detectDiskReads().detectDiskWrites()
							.detectNetwork() // or .detectAll() for all detectable
												// problems
							.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		// getInt returns 0 for a missing c_zoom or c_share key, and getString returns null for a
		// missing string key.
		Bundle bundle = this.getIntent().getExtras();
		c_cur_zoom = bundle.getInt("c_zoom");
		c_cur_share = bundle.getInt("c_share");
		c_cur_share_url = bundle.getString("c_share_url");
		c_cur_share_name = bundle.getString("c_share_name");
		c_cur_share_text = bundle.getString("c_share_text");
		String str_url = bundle.getString("c_cur_url");
		// The close mode keeps its default "0" unless the launcher passed c_go_isclose.
		if (bundle.getString("c_go_isclose") != null) {
			c_cur_isclose = bundle.getString("c_go_isclose");
		}

		// A missing URL becomes the empty string so the indexOf tests below and in onInit can run;
		// an empty URL is then passed to loadUrl as it is.
		if (str_url == null) {
			str_url = "";
		}

		// 非WIFI，广告联盟不存在，认定要图片传输模式
		if (!((pubapplication) getApplication()).isNetworkWifi()
				&& ((pubapplication) getApplication()).c_pub_cur_isyh.length() == 0) {
			if (str_url.indexOf("i_istp=1") <= 0) {
				if (str_url.indexOf("?") >= 0) {
					str_url += "&i_istp=1";
				} else {
					str_url += "?i_istp=1";
				}
			}
		}
		
		// The API object must exist before onInit runs, because the WebViewClient set up there may
		// launch a mini-program or share on the first navigation.
		weixin_api = WXAPIFactory.createWXAPI(this,
				((pubapplication) getApplication()).WEIXIN_APP_ID);

		// 初始化信息
		onInit(str_url);
		// 读取域名
		readcurdomain(str_url);

	}

	// 初始化
	private void onInit(String str) {
		// 分享图片
		c_tmp_share_pathname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH
				+ ((pubapplication) getApplication()).c_pub_cur_user
				+ "_tmp_share.jpg";

		// 加载层
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		// The overlay is added at index -1 with width and height -1, i.e. appended on top at
		// MATCH_PARENT in both directions, and then hidden with GONE (8).
		webmain_RLayout = (RelativeLayout) findViewById(R.id.webmain_RLayout);// 显示截图主层
		webmain_RLayout.addView(loadshowFramelayout, -1, -1);// FrameLayout 布局
		loadshowFramelayout.setVisibility(8);
		lay_webmain_top = (LinearLayout) findViewById(R.id.lay_webmain_top);
		TextView txt_webmain_title = (TextView) findViewById(R.id.txt_webmain_title);
		// The header height is a static field, so it is set here and again in onResume for
		// whichever screen is in front.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_120); // 设置header出现的高度
		// Both pull listeners point at this activity; onSnapToTop starts a reload cycle and
		// onPullIn shows the progress view.
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_webmain);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		// The framework progress and icon views inside the pull header start hidden; only
		// readwebreload(2) shows the progress view later.
		mProgress = findViewById(android.R.id.progress);
		mProgress.setVisibility(View.GONE);
		findViewById(android.R.id.icon).setVisibility(View.GONE);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		// Same default header texts that readcurdomain restores for an empty or blank URL.
		mActionText.setText(R.string.note_pull_wyx_a);
		mTimeText.setText(R.string.note_pull_wyx_b);

		// 定义控件及相关变量赋值
		mWebmainView = (WebView) findViewById(R.id.web_wv1);
		ImageView txt_webmain_back = (ImageView) findViewById(R.id.web_go_back);
		// Back-button rule: with a network and page history, partner sites 1 to 4 close the
		// activity and other pages step back; without network or history the activity closes.
		txt_webmain_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).isNetworkAvailable()
						&& mWebmainView.canGoBack()) {
					if (mWebmainView.getUrl().indexOf(tmp_url_coop_web_1) >= 0
							|| mWebmainView.getUrl().indexOf(tmp_url_coop_web_2) >= 0
							|| mWebmainView.getUrl().indexOf(tmp_url_coop_web_3) >= 0
							|| mWebmainView.getUrl().indexOf(tmp_url_coop_web_4) >= 0) {
						finish();
					} else {
						mWebmainView.goBack();
					}
				} else {
					finish();
				}
			}
		});
		// 弹出分享
		fLayout_webmain = (FrameLayout) findViewById(R.id.fLayout_webmain);
		fLayout_webmain.setVisibility(View.GONE);
		ray_webmain_share = (RelativeLayout) findViewById(R.id.ray_webmain_share);
		img_webmain_share = (ImageView) findViewById(R.id.img_webmain_share);
		txt_webmain_share = (TextView) findViewById(R.id.txt_webmain_share);
		// The c_share extra only sets the starting visibility; the QR, template, exit and
		// screenshot roles set below and on navigation show the button regardless of it.
		if (c_cur_share == 1) {
			ray_webmain_share.setVisibility(View.VISIBLE);
		} else {
			ray_webmain_share.setVisibility(View.GONE);
		}

		// 必放要判断是否当前主页
		String tmp_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
		if (tmp_url.length() == 0) {
			tmp_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
		}

		// Opening one of the two QR-code pages on the main domain makes the button share a
		// screenshot (role 2) and forces it visible.
		if (str.indexOf(tmp_url + ((pubapplication) getApplication()).c_wyx_mpmob_zsewm) >= 0
				|| str.indexOf(tmp_url + ((pubapplication) getApplication()).c_wyx_mpmob_qjewm) >= 0) {// 二维码
			p_cur_btn_sort = 2;
			txt_webmain_share.setText("截图分享");
			ray_webmain_share.setVisibility(View.VISIBLE);
		} else if (str.indexOf(tmp_url
				+ ((pubapplication) getApplication()).c_wyx_help_qjwbfl) >= 0) {// 全景文本范例
			// The template example page turns the button into a confirm button (role 3) and
			// changes the title bar text.
			p_cur_btn_sort = 3;
			img_webmain_share.setImageResource(R.drawable.btn_done_selector);
			txt_webmain_share.setText("确认");
			ray_webmain_share.setVisibility(View.VISIBLE);
			txt_webmain_title.setText("文本范例");
		}

		// The click reads p_cur_btn_sort at click time, so the role set by the latest navigation
		// or page finish decides the action.
		ray_webmain_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (p_cur_btn_sort == 1) {
					finish();
				} else if (p_cur_btn_sort == 2) {
					// 分享截图
					readsharepubpic();
				} else if (p_cur_btn_sort == 3) {
					// The template is accepted only when the page title has at least 10
					// characters; it is stored in the tmp_create_qjmbzs preferences under
					// qjwbfl_txt, RESULT_OK is set only if commit succeeds, and the page closes
					// either way.
					if (mWebmainView.getTitle().length() >= 10) {
						SharedPreferences m_sp = getSharedPreferences(
								"tmp_create_qjmbzs", MODE_PRIVATE);
						SharedPreferences.Editor spe = m_sp.edit();
						spe.putString("qjwbfl_txt", mWebmainView.getTitle()
								.toString());
						if (spe.commit()) {
							setResult(Activity.RESULT_OK);
						}
						finish();
					} else {
						((pubapplication) getApplication()).showpubDialog(
								webmain.this, "提示", "请先选择文本范例再进行确认。");
					}
				} else {
					// 读取分享页面信息及传微信分享模块
					readsharechick();
				}
			}
		});

		// 设置本窗体的WebView,使之所有链接的网页由自己webview打开，而不是用浏览器;
		// 是否允许相应的js文件调用其相应方法
		mWebmainView.setWebViewClient(new WebViewClient() {
			// Every path through this method returns true, so the WebView never follows a link by
			// itself; each page that should load here is loaded by an explicit loadUrl call.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Null, empty and about:blank targets are swallowed without loading anything.
				if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {
					return true;
				} else {
					String c_cur_down_domain = ((pubapplication) getApplication()).c_cur_down_domain;
					// Landing link for partner redirects: c_cur_down_domain + c_web_tmp_url +
					// "?c_app=a" + the name_lm string, with &c_user=<current user> added only when
					// c_pub_cur_usergrade is not "0".
					String tmp_url = c_cur_down_domain
							+ ((pubapplication) getApplication()).c_web_tmp_url
							+ "?c_app=a"
							+ getResources().getString(R.string.name_lm);
					if (!((pubapplication) getApplication()).c_pub_cur_usergrade
							.equalsIgnoreCase("0")) {
						tmp_url += "&c_user="
								+ ((pubapplication) getApplication()).c_pub_cur_user;
					}
					// A URL containing any of the three partner markers c_pub_gl_cooptc,
					// c_pub_gl_coopxc or c_pub_gl_coopzn is replaced by the landing link above.
					if (url.indexOf(((pubapplication) getApplication()).c_pub_gl_cooptc) >= 0) {
						mWebmainView.loadUrl(tmp_url);
						return true;
					} else if (url.indexOf(((pubapplication) getApplication()).c_pub_gl_coopxc) >= 0) {
						mWebmainView.loadUrl(tmp_url);
						return true;
					} else if (url.indexOf(((pubapplication) getApplication()).c_pub_gl_coopzn) >= 0) {
						mWebmainView.loadUrl(tmp_url);
						return true;
					} else {

						// 读取域名
						readcurdomain(url);
						if (url.indexOf("http://") >= 0) {
							if (((pubapplication) getApplication())
									.isNetworkAvailable()) {
								// Routing order: download links, then the share-trigger address,
								// then the long chain of native-screen markers, then Alipay
								// returns, then button-role updates, and finally the plain load.
								if (url.indexOf(tmp_url_apkdown) >= 0
										|| url.indexOf(tmp_url_apkdown_yl) >= 0) {
									Uri uri = Uri.parse(url);
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									startActivity(intent);
									return true;
								} else if (url.indexOf(tmp_url_wx_wyxgz) >= 0) {
									// The share fields are filled from the page the user is on,
									// not from the tapped URL, and that page's URL becomes the
									// shared link.
									c_cur_url = mWebmainView.getUrl();
									c_cur_weibo_url = c_cur_url;
									c_cur_url_desc = "这里TA的电子微名片，赶快看一下吧。";
									String title = mWebmainView.getTitle();
									// A title ending in two digits loses them: "Card page12"
									// becomes "Card page"; readsharechick trims the same way, and
									// onPageFinished uses such digits as a colour number.
									if (title.length() > 2) {
										String tmp = title.substring(title
												.length() - 2);
										if (((pubapplication) getApplication())
												.isNum(tmp)) {
											title = title.substring(0,
													title.length() - 2);
										}
									}
									readsharefun(title, c_cur_url);
									return true;
								} else {
									// Always empty, so every tmp_str + marker below is just the
									// marker.
									String tmp_str = "";
									// Match example: a URL ending in "/user/" opens a user screen,
									// while ".../user/a.asp" does not end with the suffix and
									// falls through; the mpgl and mobdown markers only count when
									// found after position 0.
									if ((url.length() > tmp_url_wx_wyxuser
											.length()
											&& url.substring(
													url.length()
															- tmp_url_wx_wyxuser.length())
													.equalsIgnoreCase(
															tmp_url_wx_wyxuser))
											|| url.indexOf(tmp_str + tmp_url_wx_wyxmpgl) > 0
											|| url.indexOf(tmp_str + tmp_url_wx_wyxdown) > 0) {
										// Native-screen branches share one pattern: show the
										// overlay, start the screen, queue the overlay hide for
										// one second later, and return true so the URL is never
										// loaded here.
										closeloadshowpar(true, 1000);
										Intent myIntent = new Intent();
										String tmp_url_user1 = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
										if (tmp_url_user1.length() == 0) {
											tmp_url_user1 = ((pubapplication) getApplication()).c_pub_webdomain_m;
										}
										// The page that held the link decides the target: if its
										// original URL contains the main domain plus "/mp/" the
										// card screen opens, otherwise the profile editor opens
										// with the current user's number, name, picture and c_rsgy
										// and c_lb = 1.
										if (mWebmainView.getOriginalUrl()
												.indexOf(
														tmp_url_user1
																+ "/mp/") >= 0) {
											myIntent.setClass(webmain.this,
													UserCardInfo.class); // 名片中心
										} else {
											myIntent.setClass(webmain.this,
													UserUpdate.class); // 个人中心
											Bundle bundle = new Bundle();
											bundle.putString(
													"c_userno",
													((pubapplication) getApplication()).c_pub_cur_user);
											bundle.putString(
													"c_username",
													((pubapplication) getApplication()).c_pub_cur_name);
											bundle.putString(
													"c_userpic",
													((pubapplication) getApplication()).c_pub_cur_pic);
											bundle.putString(
													"c_rsgy",
													((pubapplication) getApplication()).c_pub_cur_rsgy);
											bundle.putInt("c_lb", 1);
											myIntent.putExtras(bundle);
										}
										startActivity(myIntent);
										closeloadshowpar(false, 1000);
										return true;
									} else {
										// WxpyqAdd is opened with c_go_lb 1 here and for the VIP
										// red-packet marker, and with 3 for the moments red-packet
										// marker.
										if (url.indexOf(tmp_str + tmp_url_wx_wmphb) >= 0) { // 两步联系
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this,
													WxpyqAdd.class); // 微信群发红包
											Bundle bundle = new Bundle();
											bundle.putInt("c_go_lb", 1);
											myIntent.putExtras(bundle);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str
												+ tmp_wyxlc_one_reg) > 0) {// 微营销流程一，注册
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this,
													UserLogin.class);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_one_adset) > 0 || url.indexOf(tmp_str + tmp_url_wx_adset) >= 0) {// 微营销流程一，广告设置
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this,
													UserAdSet.class);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_one_fbwz) > 0) {// 微营销流程一、百科发布文章
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, BaikeAdd.class);
											Bundle bundle = new Bundle();
											bundle.putString("c_in_type", "1");
											myIntent.putExtras(bundle);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_one_zzwz) > 0) {// 微营销流程一、百科制作文章
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, BaikeAdd.class);
											Bundle bundle = new Bundle();
											bundle.putString("c_in_type", "2");
											myIntent.putExtras(bundle);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_one_fbhd) > 0) {// 微营销百科流程一、发布活动
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, HuodongAdd.class);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_two_cz) > 0) {// 微营销流程二，充值
											// The c_go_* keys are what UserAdDZ receives; this
											// top-up branch passes kind 0, grade "0", price "200",
											// empty quantity and texts, and c_go_zd 0.
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, UserAdDZ.class);
											Bundle bundle = new Bundle();
											// 存储要带入支付的参数
											bundle.putInt("c_go_lb", 0);// 购买券类别
											bundle.putString("c_go_grade", "0");// 级别
											bundle.putString("c_go_price", "200");// 单价
											bundle.putString("c_go_num", "");// 数量
											bundle.putString("c_go_type", "");// 程序所需要的业务参数
											bundle.putString("c_go_title", "");// 要显示购买的内容
											bundle.putString("c_go_text", "");// 提示的内容说明
											bundle.putInt("c_go_zd", 0);// 是否程序自动完成购买;0不用付款自动完成;1需要付款
											myIntent.putExtras(bundle);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_two_dhjf) > 0) {// 微营销流程二，兑换积分
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, UserHBDH.class);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_two_fbrw) > 0) {// 微营销流程二，发布任务
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, RenWuAdd.class);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_three_rwlist) > 0) {// 微营销流程三，赚赏金
											closeloadshowpar(true, 1000);
											// REORDER_TO_FRONT brings an existing ListmainRW
											// instance to the top of the task instead of stacking
											// a new one.
											Intent listIntent = new Intent(webmain.this, ListmainRW.class);
											listIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
											startActivity(listIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_one_wzzz) > 0
												|| url.indexOf(tmp_str
														+ tmp_wyxlc_three_wzlist) > 0 // 微营销流程三，赚口碑
												|| url.indexOf(tmp_str + tmp_wyxlc_three_hdlist) > 0) {// 微营销流程三，找活动
											closeloadshowpar(true, 1000);
											Intent wzbkIntent = new Intent(webmain.this,
													Listmain.class);
											Bundle bundle = new Bundle();
											bundle.putString("c_in_type", "");
											bundle.putString("c_in_value", "");
											bundle.putString("c_in_wzsort", "");
											wzbkIntent.putExtras(bundle);
											wzbkIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
											startActivity(wzbkIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_four_pyqhb) >= 0) {// 微营销流程四，发布红包
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this,
													WxpyqAdd.class); // 微信群发红包
											Bundle bundle = new Bundle();
											bundle.putInt("c_go_lb", 3);
											myIntent.putExtras(bundle);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_four_cjvmp) >= 0) {// 微营销流程四，成为VIP会员
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this,
													UserCard.class); // VIP会员
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_four_vmphb) >= 0) {// 微营销流程四，发布给VIP的红包
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this,
													WxpyqAdd.class); // 微信群发红包
											Bundle bundle = new Bundle();
											bundle.putInt("c_go_lb", 1);
											myIntent.putExtras(bundle);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_four_grzl) > 0) {// 微营销流程四，个人完善
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, UserUpdate.class);
											Bundle bundle = new Bundle();
											bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
											bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
											bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
											bundle.putString("c_rsgy", ((pubapplication) getApplication()).c_pub_cur_rsgy);
											bundle.putInt("c_lb", 1);
											myIntent.putExtras(bundle);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_wyx_mpsc) >= 0) {
											// 微营销微名片收藏
											if (((pubapplication) getApplication()).c_pub_cur_user
													.length() == 0) {
												Intent intent = new Intent();
												intent.setClass(
														webmain.this,
														UserLogin.class);
												startActivity(intent);
											} else {

												String tmp_hyuser = "";
												String tmp_hyname = "";
												String tmp_hysex = "";
												String tmp_hypic = "";
												// Each field is the text after its key up to the
												// next "&", where the offset equals the key length
												// ("c_hyuid=" is 8, "c_hyname=" is 9);
												// "...c_hyuid=12&c_hyname=a%20b&..." gives "12" and,
												// after UTF-8 decoding, "a b".
												if (url.indexOf("c_hyuid=") >= 0) {
													tmp_hyuser = url
															.substring(url
																	.indexOf("c_hyuid=") + 8);
													if (tmp_hyuser
															.indexOf("&") >= 0) {
														tmp_hyuser = tmp_hyuser.substring(
																0,
																tmp_hyuser
																		.indexOf("&"));
													}
												}
												if (url.indexOf("c_hyname=") >= 0) {
													tmp_hyname = url
															.substring(url
																	.indexOf("c_hyname=") + 9);
													if (tmp_hyname
															.indexOf("&") >= 0) {
														tmp_hyname = tmp_hyname
																.substring(
																		0,
																		tmp_hyname
																				.indexOf("&"));
													}
													// A failed decode is ignored, so the field keeps its
													// raw percent-encoded text; the uid is never
													// decoded.
													try {
														tmp_hyname = URLDecoder
																.decode(tmp_hyname,
																		"UTF-8");
													} catch (Exception e) {

													}
												}
												if (url.indexOf("c_hysex=") >= 0) {
													tmp_hysex = url
															.substring(url
																	.indexOf("c_hysex=") + 8);
													if (tmp_hysex
															.indexOf("&") >= 0) {
														tmp_hysex = tmp_hysex
																.substring(
																		0,
																		tmp_hysex
																				.indexOf("&"));
													}
													try {
														tmp_hysex = URLDecoder
																.decode(tmp_hysex,
																		"UTF-8");
													} catch (Exception e) {

													}
												}
												if (url.indexOf("c_hypic=") >= 0) {
													tmp_hypic = url
															.substring(url
																	.indexOf("c_hypic=") + 8);
													if (tmp_hypic
															.indexOf("&") >= 0) {
														tmp_hypic = tmp_hypic
																.substring(
																		0,
																		tmp_hypic
																				.indexOf("&"));
													}
													try {
														tmp_hypic = URLDecoder
																.decode(tmp_hypic,
																		"UTF-8");
													} catch (Exception e) {

													}
												}
												// 处理资料
												load_Thread(MSG_LOADING, 1, "2", tmp_hyuser,
														tmp_hyname, tmp_hysex,
														tmp_hypic);
											}
											// Returning true here also covers the login case, so
											// the tapped URL is never loaded.
											return true;
										} else if (url.indexOf(tmp_str + tmp_wyxlc_wyx_bkgz) >= 0) {// 微营销百科关注
											// Same parsing as the favourite branch above, but
											// load_Thread receives type "1", which also sends the
											// "added as friend" push to the card owner.
											if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
												Intent intent = new Intent();
												intent.setClass(
														webmain.this,
														UserLogin.class);
												startActivity(intent);
											} else {

												String tmp_hyuser = "";
												String tmp_hyname = "";
												String tmp_hysex = "";
												String tmp_hypic = "";
												if (url.indexOf("c_hyuid=") >= 0) {
													tmp_hyuser = url
															.substring(url
																	.indexOf("c_hyuid=") + 8);
													if (tmp_hyuser
															.indexOf("&") >= 0) {
														tmp_hyuser = tmp_hyuser.substring(
																0,
																tmp_hyuser
																		.indexOf("&"));
													}
												}
												if (url.indexOf("c_hyname=") >= 0) {
													tmp_hyname = url
															.substring(url
																	.indexOf("c_hyname=") + 9);
													if (tmp_hyname
															.indexOf("&") >= 0) {
														tmp_hyname = tmp_hyname
																.substring(
																		0,
																		tmp_hyname
																				.indexOf("&"));
													}
													try {
														tmp_hyname = URLDecoder
																.decode(tmp_hyname,
																		"UTF-8");
													} catch (Exception e) {

													}
												}
												if (url.indexOf("c_hysex=") >= 0) {
													tmp_hysex = url
															.substring(url
																	.indexOf("c_hysex=") + 8);
													if (tmp_hysex
															.indexOf("&") >= 0) {
														tmp_hysex = tmp_hysex
																.substring(
																		0,
																		tmp_hysex
																				.indexOf("&"));
													}
													try {
														tmp_hysex = URLDecoder
																.decode(tmp_hysex,
																		"UTF-8");
													} catch (Exception e) {

													}
												}
												if (url.indexOf("c_hypic=") >= 0) {
													tmp_hypic = url
															.substring(url
																	.indexOf("c_hypic=") + 8);
													if (tmp_hypic
															.indexOf("&") >= 0) {
														tmp_hypic = tmp_hypic
																.substring(
																		0,
																		tmp_hypic
																				.indexOf("&"));
													}
													try {
														tmp_hypic = URLDecoder
																.decode(tmp_hypic,
																		"UTF-8");
													} catch (Exception e) {

													}
												}
												// 处理资料
												load_Thread(MSG_LOADING, 1, "1", tmp_hyuser,
														tmp_hyname, tmp_hysex,
														tmp_hypic);
											}
											return true;
										} else if (url.indexOf(tmp_str + tmp_url_wx_hyfw) >= 0) {
											// 购买VIP会员服务
											if (c_cur_isclose.equalsIgnoreCase("2")
													&& url.indexOf("&c_zs=") < 0) {// 直接关闭当前页面
												finish();
												return true;
											}
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, UserAdDZ.class);
											// With &c_lm=35& a generic purchase of kind 14 is
											// built; price, title, level and quantity come from
											// the URL, with level and quantity defaulting to "1".
											if (url.indexOf("&c_lm=35&") >= 0) {
												String tmp_price = "";
												String tmp_title = "";
												String tmp_glid = "1";
												String tmp_num = "1";
												if (url.indexOf("&c_price=") >= 0) {
													tmp_price = url
															.substring(url
																	.indexOf("&c_price=") + 9);
													if (tmp_price
															.indexOf("&") >= 0) {
														tmp_price = tmp_price
																.substring(
																		0,
																		tmp_price
																				.indexOf("&"));
													}
												}
												if (url.indexOf("&c_title=") >= 0) {
													tmp_title = url
															.substring(url
																	.indexOf("&c_title=") + 9);
													// The title is cut at "&c_glid=" rather than at the
													// next "&", and the level is cut at "&c_num=";
													// "&c_price=30&c_title=abc&c_glid=2&c_num=3" yields
													// price "30", title "abc", level "2", quantity "3".
													if (tmp_title
															.indexOf("&c_glid=") >= 0) {
														tmp_title = tmp_title
																.substring(
																		0,
																		tmp_title
																				.indexOf("&c_glid="));
													}
													try {
														tmp_title = URLDecoder
																.decode(tmp_title,
																		"UTF-8");
													} catch (UnsupportedEncodingException e) {

													}
												}
												if (url.indexOf("&c_glid=") >= 0) {
													tmp_glid = url
															.substring(url
																	.indexOf("&c_glid=") + 8);
													if (tmp_glid
															.indexOf("&c_num=") >= 0) {
														tmp_glid = tmp_glid
																.substring(
																		0,
																		tmp_glid
																				.indexOf("&c_num="));
													}
												}
												if (url.indexOf("&c_num=") >= 0) {
													tmp_num = url
															.substring(url
																	.indexOf("&c_num=") + 7);
													if (tmp_num.indexOf("&") >= 0) {
														tmp_num = tmp_num
																.substring(
																		0,
																		tmp_num.indexOf("&"));
													}
												}
												// 存储要带入支付的参数
												Bundle bundle = new Bundle();
												bundle.putInt("c_go_lb", 14);// 购买券类别
												bundle.putString("c_go_grade", tmp_glid);// 级别
												bundle.putString("c_go_price", tmp_price);// 单价
												bundle.putString("c_go_num", tmp_num);// 数量
												bundle.putString("c_go_type", "");// 程序所需要的业务参数
												bundle.putString("c_go_title", tmp_title);// 要显示购买的内容
												bundle.putString("c_go_text", "");// 提示的内容说明
												bundle.putInt("c_go_zd", 1);// 是否程序自动完成购买;0不用付款自动完成;1需要付款
												bundle.putInt("c_go_xshy", 1);// 显示会员
												myIntent.putExtras(bundle);
											} else {
												// With &c_lm=29& a membership purchase of kind 9 is
												// built; users whose c_pub_cur_uservip is "1", "2",
												// "5" or "6" get a notice and the page closes.
												if (url.indexOf("&c_lm=29&") >= 0) {// VIP会员
													if (((pubapplication) getApplication()).c_pub_cur_uservip
															.equalsIgnoreCase("1")
															|| ((pubapplication) getApplication()).c_pub_cur_uservip
																	.equalsIgnoreCase("2")
															|| ((pubapplication) getApplication()).c_pub_cur_uservip
																	.equalsIgnoreCase("5")
															|| ((pubapplication) getApplication()).c_pub_cur_uservip
																	.equalsIgnoreCase("6")) {
														((pubapplication) getApplication())
																.showpubToast("您已经是会员了，不需要再升级了。");
														finish();
														return true;
													}

													String c_hyqx = ""; // VIP会员有效期
													// The validity period after &c_zs= is kept only if
													// isNum accepts it, otherwise it is sent as an empty
													// string.
													if (url.indexOf("&c_zs=") >= 0) { // 有效期
														c_hyqx = url
																.substring(url
																		.indexOf("&c_zs=") + 6);
														if (c_hyqx
																.indexOf("&") >= 0) {
															c_hyqx = c_hyqx
																	.substring(
																			0,
																			c_hyqx.indexOf("&"));
														}
														if (!((pubapplication) getApplication())
																.isNum(c_hyqx)) {
															c_hyqx = "";
														}
													}
													String c_cur_price = "";
													if (url.indexOf("&c_price=") >= 0) {
														c_cur_price = url
																.substring(url
																		.indexOf("&c_price=") + 9);
														if (c_cur_price
																.indexOf("&") >= 0) {
															c_cur_price = c_cur_price
																	.substring(
																			0,
																			c_cur_price
																					.indexOf("&"));
														}
													}
													// A missing or non-numeric &c_price= falls back to
													// pubapplication.c_cur_hyfy_pthy, so "&c_price=abc"
													// is charged at that configured price.
													if (!((pubapplication) getApplication())
															.isNum(c_cur_price)) {
														c_cur_price = ((pubapplication) getApplication()).c_cur_hyfy_pthy;
													}
													// 存储要带入支付的参数
													Bundle bundle = new Bundle();
													bundle.putInt("c_go_lb", 9);// 购买券类别
													bundle.putString(
															"c_go_grade", "1");// 级别
													bundle.putString(
															"c_go_price",
															c_cur_price);// 单价
													bundle.putString(
															"c_go_hyqx",
															c_hyqx);// VIP会员有效期
													bundle.putString("c_go_num", "");// 数量
													bundle.putString("c_go_type", "");// 程序所需要的业务参数
													bundle.putString("c_go_title", "");// 要显示购买的内容
													bundle.putString("c_go_text", "");// 提示的内容说明
													bundle.putInt("c_go_zd", 1);// 是否程序自动完成购买;0不用付款自动完成;1需要付款
													bundle.putInt(
															"c_go_xshy", 1);// 显示会员
													myIntent.putExtras(bundle);

												} else {
													// Any other purchase link builds kind 8 with price
													// fallback c_cur_hyfy_grhy; here only VIP values
													// "1", "2" and "6" block the purchase, so "5" may
													// still proceed.
													if (((pubapplication) getApplication()).c_pub_cur_uservip
															.equalsIgnoreCase("1")
															|| ((pubapplication) getApplication()).c_pub_cur_uservip
																	.equalsIgnoreCase("2")
															|| ((pubapplication) getApplication()).c_pub_cur_uservip
																	.equalsIgnoreCase("6")) {
														((pubapplication) getApplication())
																.showpubToast("您已经是VIP会员了，不需要再升级了。");
														finish();
														return true;
													}

													String c_hyqx = ""; // VIP会员有效期
													if (url.indexOf("&c_zs=") >= 0) { // 有效期
														c_hyqx = url
																.substring(url
																		.indexOf("&c_zs=") + 6);
														if (c_hyqx
																.indexOf("&") >= 0) {
															c_hyqx = c_hyqx
																	.substring(
																			0,
																			c_hyqx.indexOf("&"));
														}
														if (!((pubapplication) getApplication())
																.isNum(c_hyqx)) {
															c_hyqx = "";
														}
													}
													String c_cur_price = "";
													if (url.indexOf("&c_price=") >= 0) {
														c_cur_price = url
																.substring(url
																		.indexOf("&c_price=") + 9);
														if (c_cur_price
																.indexOf("&") >= 0) {
															c_cur_price = c_cur_price
																	.substring(
																			0,
																			c_cur_price
																					.indexOf("&"));
														}
													}
													if (!((pubapplication) getApplication())
															.isNum(c_cur_price)) {
														c_cur_price = ((pubapplication) getApplication()).c_cur_hyfy_grhy;
													}
													// 存储要带入支付的参数
													Bundle bundle = new Bundle();
													bundle.putInt("c_go_lb", 8);// 购买券类别
													bundle.putString(
															"c_go_grade", "1");// 级别
													bundle.putString(
															"c_go_price",
															c_cur_price);// 单价
													bundle.putString(
															"c_go_hyqx",
															c_hyqx);// VIP会员有效期
													bundle.putString("c_go_num", "");// 数量
													bundle.putString("c_go_type", "");// 程序所需要的业务参数
													bundle.putString("c_go_title", "");// 要显示购买的内容
													bundle.putString("c_go_text", "");// 提示的内容说明
													bundle.putInt("c_go_zd", 1);// 是否程序自动完成购买;0不用付款自动完成;1需要付款
													bundle.putInt(
															"c_go_xshy", 1);// 显示会员
													myIntent.putExtras(bundle);
												}
											}
											// The payment screen is awaited with RETURN_PAY_CODE;
											// a RESULT_OK from it makes onActivityResult pass
											// RESULT_OK on and close this page.
											startActivityForResult(
													myIntent,
													RETURN_PAY_CODE);
											closeloadshowpar(false, 1000);

											// Close mode "1" finishes this page immediately after
											// the payment screen is launched.
											if (c_cur_isclose.equalsIgnoreCase("1")) {// 关闭当前页面
												finish();
											}
											return true;
										} else if (url.indexOf(tmp_str + tmp_url_wx_hzdl) >= 0) {
											// 购买合作代理
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, UserAdDZ.class);
											
											// Agent purchase: the price defaults to "498" unless
											// &c_price= is present; the title is URL-decoded, and
											// the kind is 19 with c_go_zd 0.
											String c_cur_price = "498";
											if (url.indexOf("&c_price=") >= 0) {
												c_cur_price = url
														.substring(url
																.indexOf("&c_price=") + 9);
												if (c_cur_price
														.indexOf("&") >= 0) {
													c_cur_price = c_cur_price
															.substring(
																	0,
																	c_cur_price
																			.indexOf("&"));
												}
											}
											String tmp_title = "";
											if (url.indexOf("&c_title=") >= 0) {
												tmp_title = url
														.substring(url
																.indexOf("&c_title=") + 9);
												if (tmp_title
														.indexOf("&") >= 0) {
													tmp_title = tmp_title
															.substring(
																	0,
																	tmp_title
																			.indexOf("&"));
												}
												try {
													tmp_title = URLDecoder
															.decode(tmp_title,
																	"UTF-8");
												} catch (UnsupportedEncodingException e) {

												}
											}
											// 存储要带入支付的参数
											Bundle bundle = new Bundle();
											bundle.putInt("c_go_lb", 19);// 购买券类别
											bundle.putString("c_go_grade", "0");// 级别
											bundle.putString("c_go_price", c_cur_price);// 单价
											bundle.putString("c_go_num", "");// 数量
											bundle.putString("c_go_type", "");// 程序所需要的业务参数
											bundle.putString("c_go_title", tmp_title);// 要显示购买的内容
											bundle.putString("c_go_text", "");// 提示的内容说明
											bundle.putInt("c_go_zd", 0);// 是否程序自动完成购买;0不用付款自动完成;1需要付款
											myIntent.putExtras(bundle);

											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(c_cur_down_domain + tmp_url_wx_zpcy) >= 0) {// 照片冲印

											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, UserAdDZ.class);
											
											String tmp_glid = "";
											if (url.indexOf("&c_glid=") >= 0) {
												tmp_glid = url
														.substring(url
																.indexOf("&c_glid=") + 8);
												if (tmp_glid
														.indexOf("&") >= 0) {
													tmp_glid = tmp_glid
															.substring(
																	0,
																	tmp_glid
																			.indexOf("&"));
												}
											}
											String tmp_num = "1";
											if (url.indexOf("&c_num=") >= 0) {
												tmp_num = url
														.substring(url
																.indexOf("&c_num=") + 7);
												if (tmp_num
														.indexOf("&") >= 0) {
													tmp_num = tmp_num
															.substring(
																	0,
																	tmp_num
																			.indexOf("&"));
												}
											}
											// The photo-print price defaults to "20"; a given
											// price is rounded half-up to a whole number through
											// BigDecimal, so "12.5" becomes "13" and "12.4"
											// becomes "12".
											String tmp_price = "20";
											if (url.indexOf("&c_price=") >= 0) {
												tmp_price = url
														.substring(url
																.indexOf("&c_price=") + 9);
												if (tmp_price
														.indexOf("&") >= 0) {
													tmp_price = tmp_price
															.substring(
																	0,
																	tmp_price
																			.indexOf("&"));
												}
												BigDecimal bd = new BigDecimal(
														tmp_price);

												BigDecimal bd2 = bd.setScale(
														0,
														BigDecimal.ROUND_HALF_UP);
												double f1 = bd2.doubleValue();
												tmp_price = (int) f1 + "";
											}
											String tmp_title = "";
											if (url.indexOf("&c_title=") >= 0) {
												tmp_title = url
														.substring(url
																.indexOf("&c_title=") + 9);
												if (tmp_title
														.indexOf("&") >= 0) {
													tmp_title = tmp_title
															.substring(
																	0,
																	tmp_title
																			.indexOf("&"));
												}
												try {
													tmp_title = URLDecoder
															.decode(tmp_title,
																	"UTF-8");
												} catch (UnsupportedEncodingException e) {

												}
											}
											// Without &c_title= the title is built from the
											// current page title plus the quantity, e.g. a page
											// titled T with quantity 3 yields 《T》照片冲印制作3个.
											if (tmp_title.length() == 0) {
												tmp_title = "《"
														+ mWebmainView
																.getTitle()
														+ "》照片冲印制作"
														+ tmp_num + "个";
											}
											// 存储要带入支付的参数
											Bundle bundle = new Bundle();
											bundle.putInt("c_go_lb", 14);// 购买券类别
											bundle.putString("c_go_grade", tmp_glid);// 级别
											bundle.putString("c_go_price", tmp_price);// 单价
											bundle.putString("c_go_num", tmp_num);// 数量
											bundle.putString("c_go_type", "1");// 程序所需要的业务参数
											bundle.putString("c_go_title", tmp_title);// 要显示购买的内容
											bundle.putString("c_go_text", "");// 提示的内容说明
											bundle.putInt("c_go_zd", 0);// 是否程序自动完成购买;0不用付款自动完成;1需要付款
											myIntent.putExtras(bundle);

											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_url_wx_gswmp) >= 0) {// 企业微名片

											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											myIntent.setClass(webmain.this, UserAdDZ.class);
											
											// The company card price comes from
											// pubapplication.c_cur_hyfy_gswmp and the display
											// title from a string resource; grade is "0", kind 0,
											// c_go_zd 0.
											String c_cur_price = ((pubapplication) getApplication()).c_cur_hyfy_gswmp;

											// 存储要带入支付的参数
											Bundle bundle = new Bundle();
											bundle.putInt("c_go_lb", 0);// 购买券类别
											bundle.putString("c_go_grade", "0");// 级别
											bundle.putString("c_go_price", c_cur_price);// 单价
											bundle.putString("c_go_num", "");// 数量
											bundle.putString("c_go_type", "");// 程序所需要的业务参数
											bundle.putString("c_go_title", getResources().getString(R.string.txt_kt_qymp));// 要显示购买的内容
											bundle.putString("c_go_text", 
													 "注：在线开通充值后工作日2天内会有我司专业人员与你联系向你索取相关需求与相关素材。目前是通过支付宝进行充值支付(充值的钱不能直接提现，会涉及到刷卡套现、网银来回手续费及年费)。支付成功后自动会把费用充值到你的钱包中。如有疑问请致电0000-00000000咨询或QQ咨询：100000000，谢谢！\n\nwww.cardmarket.example\n示例科技 提供支持");// 提示的内容说明
											bundle.putInt("c_go_zd", 0);// 是否程序自动完成购买;0不用付款自动完成;1需要付款
											myIntent.putExtras(bundle);

											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_str + tmp_url_go_yjfk) >= 0) {
											// 用户意见反馈
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											Bundle bundle = new Bundle();
											myIntent.setClass(webmain.this,
													UserYjfk.class);
											bundle.putString("c_go_txt", "");
											bundle.putInt("c_go_lm", 0);
											// The feedback screen receives the full tapped URL so
											// it can read its own parameters.
											bundle.putString("c_go_url", url);
											myIntent.putExtras(bundle);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url.indexOf(tmp_url_go_wxxcx) >= 0) {// 微营销微信小程序

											// WeChat presence is checked by package name; without
											// it a toast is shown and control falls through the
											// chain, ending with the URL loading in this WebView.
											if (((pubapplication) getApplication()).checkApkExist(
											webmain.this, "com.tencent.mm")) {

												closeloadshowpar(true, 1000);
												// The mini-program id defaults to
												// pubapplication.wx_xcx_xcsid; a &cid= value
												// replaces it and gets "gh_" in front when missing,
												// so "&cid=abc" becomes "gh_abc".
												String tmp_xcx_xcsid = ((pubapplication) getApplication()).wx_xcx_xcsid;
												if (url.indexOf("&cid=") >= 0) {
													tmp_xcx_xcsid = url
															.substring(url
																	.indexOf("&cid=") + 5);
													if (tmp_xcx_xcsid
															.indexOf("&") >= 0) {
														tmp_xcx_xcsid = tmp_xcx_xcsid
																.substring(
																		0,
																		tmp_xcx_xcsid
																				.indexOf("&"));
													}
													if (tmp_xcx_xcsid
															.indexOf("gh_") < 0) {
														tmp_xcx_xcsid = "gh_"
																+ tmp_xcx_xcsid;
													}
												}
												// The page path defaults to /pages/index/index and
												// is replaced by the raw, undecoded &clj= value when
												// present.
												String tmp_xcx_target = "/pages/index/index";// 小程序页面
												if (url.indexOf("&clj=") >= 0) {
													tmp_xcx_target = url.substring(url
															.indexOf("&clj=") + 5);
													if (tmp_xcx_target.indexOf("&") >= 0) {
														tmp_xcx_target = tmp_xcx_target.substring(0,
																tmp_xcx_target.indexOf("&"));
													}
												}
												// 小程序界面
												WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
												req.userName = tmp_xcx_xcsid; // 小程序原始ID
												req.path = tmp_xcx_target; // 要打开的小程序界面
												req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
												weixin_api.sendReq(req);
												closeloadshowpar(false, 1000);
												return true;
											} else {
												((pubapplication) getApplication())
														.showpubToast("对不起，您手机上没有安装微信！");
											}
										} else if (url
												.indexOf(tmp_url_go_spys) >= 0) {
											// 视频演示
											closeloadshowpar(true, 1000);
											Intent myIntent = new Intent();
											Bundle bundle = new Bundle();
											myIntent.setClass(webmain.this, SPYSCL.class);
											bundle.putString("c_go_url", "");
											bundle.putString("c_go_type", "");
											myIntent.putExtras(bundle);
											startActivity(myIntent);
											closeloadshowpar(false, 1000);
											return true;
										} else if (url
												.indexOf(tmp_url_dsf_yunpan) >= 0
												|| url.indexOf(tmp_url_dsf_panbaidu) >= 0) {
											// 云盘
											Uri uri = Uri.parse(url);
											Intent intent = new Intent(
													Intent.ACTION_VIEW, uri);
											startActivity(intent);
											return true;
										} else if (url.indexOf(tmp_url_go_yyhp) >= 0) {
											// 应用市场好评
											try {
												Uri uri = Uri
														.parse("market://details?id="
																+ getPackageName());
												Intent intent = new Intent(
														Intent.ACTION_VIEW, uri);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
											} catch (Exception e) {
												((pubapplication) getApplication())
														.showpubToast("您手机上还没有安装应用市场，无法评价！");
											}
										} else if (url.indexOf(tmp_url_go_share) >= 0) {
											// 分享
											String tmp_title = getResources()
													.getString(
															R.string.ixvevio_apptext);
											// Default shared link is the landing link with &c_user
											// always added; &c_title= and &c_url= override title
											// and link after UTF-8 decoding.
											String tmp_share_url = ((pubapplication) getApplication()).c_cur_down_domain
													+ ((pubapplication) getApplication()).c_web_tmp_url
													+ "?c_app=a"
													+ getResources()
															.getString(
																	R.string.name_lm)
													+ "&c_user="
													+ ((pubapplication) getApplication()).c_pub_cur_user;
											if (url.indexOf("&c_title=") >= 0) {
												tmp_title = url
														.substring(url
																.indexOf("&c_title=") + 9);
												if (tmp_title
														.indexOf("&") >= 0) {
													tmp_title = tmp_title
															.substring(
																	0,
																	tmp_title
																			.indexOf("&"));
												}
												try {
													tmp_title = URLDecoder
															.decode(tmp_title,
																	"UTF-8");
												} catch (UnsupportedEncodingException e) {

												}
											}
											if (url.indexOf("&c_url=") >= 0) {
												// The link is cut at the first "&", so a link with
												// its own query string must arrive with its "&"
												// percent-encoded to survive.
												tmp_share_url = url
														.substring(url
																.indexOf("&c_url=") + 7);
												if (tmp_share_url
														.indexOf("&") >= 0) {
													tmp_share_url = tmp_share_url
															.substring(
																	0,
																	tmp_share_url
																			.indexOf("&"));
												}
												try {
													tmp_share_url = URLDecoder
															.decode(tmp_share_url,
																	"UTF-8");
												} catch (UnsupportedEncodingException e) {

												}
											}
											// readsharefun gets this link as pub_url, so WeChat,
											// browser and Umeng shares use it instead of
											// c_cur_url.
											readsharefun(tmp_title,
													tmp_share_url);
											return true;
										} else if (url
												.indexOf(tmp_url_go_screenfx) >= 0) {
											// 截屏分享
											readsharepubpic();
											return true;
										}
										// 支付宝回调
										if (url.indexOf(c_cur_down_domain
												+ tmp_url_alipay_yes) >= 0) {
											((pubapplication) getApplication())
													.showpubToast("支付成功！");
											setResult(Activity.RESULT_OK);
											finish();
											return true;
										} else if (url
												.indexOf(c_cur_down_domain
														+ tmp_url_alipay_no) >= 0) {
											((pubapplication) getApplication())
													.showpubToast("支付失败！");
											finish();
											return true;
										}
										// Role changes made here do not return; the URL still
										// loads below, and onPageFinished repeats the checks
										// against the main site domain.
										if (url.indexOf(c_cur_down_domain
												+ tmp_url_user) >= 0
												|| url.indexOf(c_cur_down_domain
														+ tmp_url_userpay) >= 0
												|| url.indexOf(tmp_url_coop_web_5) >= 0
										// 支付宝
										) {// 退出
											p_cur_btn_sort = 1;
											txt_webmain_share.setText("退出");
											img_webmain_share
													.setImageResource(R.drawable.filter_cancel);
											ray_webmain_share
													.setVisibility(View.VISIBLE);
										}
										if (url.indexOf(c_cur_down_domain
												+ ((pubapplication) getApplication()).c_wyx_mpmob_zsewm) >= 0
												|| url.indexOf(c_cur_down_domain
														+ ((pubapplication) getApplication()).c_wyx_mpmob_qjewm) >= 0) {// 二维码
											p_cur_btn_sort = 2;
											txt_webmain_share.setText("截图分享");
											ray_webmain_share
													.setVisibility(View.VISIBLE);
										}
										// 合作网站
										if (url.indexOf(tmp_url_coop_web_4) >= 0) {
											callopenwebtwo(url);
											return true;
										}
										// Fallback for every unmatched http URL: load it in this
										// WebView, which shows it through onPageStarted and
										// onPageFinished like any page.
										mWebmainView.loadUrl(url);// goto该新连接
										return true;
									}
								}
							} else {
								((pubapplication) getApplication())
										.showWinDialog(webmain.this, 6);
							}
						} else if (url.indexOf("tel:") >= 0) {
							// "tel:12345" opens the dialer prefilled with "tel:12345"; ACTION_DIAL
							// only shows the dialer and does not place the call.
							Intent in = new Intent(android.content.Intent.ACTION_DIAL,
									Uri.parse("tel:" + url.substring(4))); // 拨打电话
							startActivity(in);
						} else {
							// Non-http, non-tel URLs, including https ones, are loaded directly
							// with no network check or routing.
							mWebmainView.loadUrl(url);
						}
						return true;
					}
				}
			}

			// On a load error the view steps back if it has history, otherwise the activity
			// closes; the top bar is reset and a reload hint shown.
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				if (mWebmainView.canGoBack()) {
					mWebmainView.goBack();// 返回前一个页面
				} else {
					finish();
				}
				lay_webmain_top.setBackgroundResource(R.drawable.repeat_top_bg);
				((pubapplication) getApplication()).showpubToast("加载错误，请重新打开！");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Shows the overlay for each page start and queues a 10-second hide, so the
				// overlay comes down even if onPageFinished never arrives.
				closeloadshowpar(true, 1000);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadshowFramelayout.setVisibility(View.GONE);
					}
				}, 10000);// 延迟10秒执行
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The hide is delayed by one second, and the top bar is reset here before the
				// colour check below may tint it.
				closeloadshowpar(false, 1000);
				lay_webmain_top.setBackgroundResource(R.drawable.repeat_top_bg);
				// 百科增加文章标签
				if (url.indexOf("ttp://www.cardmarket.example/bk/") > 0) {

					String title = mWebmainView.getTitle();
					if (title == null || title.length() == 0
							|| title.equalsIgnoreCase("about:blank")) {
						//
					} else {
						// Title "Entry 07" ends in "07", which isNum accepts, so readwebmainbg
						// receives "07" and picks colour 7; titles of two characters or fewer are
						// skipped.
						if (title.length() > 2) {
							String tmp = title
									.substring(title.length() - 2);
							if (((pubapplication) getApplication()).isNum(tmp)) {
								readwebmainbg(tmp);
							}
						}
					}
				}
				// 处理显示
				String tmp_url_user1 = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_url_user1.length() == 0) {
					tmp_url_user1 = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// On user-centre, payment, Alipay or c_wyx_mpmob_zfjl pages the button becomes an
				// exit button (role 1) with a cancel icon.
				if (url.indexOf(tmp_url_user1 + tmp_url_user) >= 0
						|| url.indexOf(tmp_url_user1 + tmp_url_userpay) >= 0
						|| url.indexOf(tmp_url_coop_web_5) >= 0
						// 支付宝
						|| url.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_zfjl) >= 0
				) {// 退出
					p_cur_btn_sort = 1;
					txt_webmain_share.setText("退出");
					img_webmain_share.setImageResource(R.drawable.filter_cancel);
					ray_webmain_share.setVisibility(View.VISIBLE);
				}
				if (url.indexOf(tmp_url_user1 + ((pubapplication) getApplication()).c_wyx_mpmob_zsewm) >= 0
						|| url.indexOf(tmp_url_user1 + ((pubapplication) getApplication()).c_wyx_mpmob_qjewm) >= 0) {// 二维码
					// The share icon is set back here because an earlier exit role may have
					// swapped it for the cancel icon.
					p_cur_btn_sort = 2;
					img_webmain_share.setImageResource(R.drawable.nav_share);
					txt_webmain_share.setText("截图分享");
					ray_webmain_share.setVisibility(View.VISIBLE);
				}
				super.onPageFinished(view, url);
			}
		});

		mWebmainView.setWebChromeClient(new WebChromeClient() {
			@SuppressWarnings("deprecation")
			public boolean onJsAlert(WebView view, String url, final String message,
					final JsResult result) {
				String title = getResources().getString(R.string.hint_title);
				// A message containing "ZCM:" gets a special title, and after OK the text from
				// index 4 on is copied: "ZCM:AB12" puts "AB12" on the clipboard.
				if (message.indexOf("ZCM:") >= 0) {
					title = "注册码已复制到剪切板中";
				}
				// The dialog cannot be cancelled, so OK is the only way out and result.confirm()
				// is always called, which releases the page script waiting on alert().
				new AlertDialog.Builder(webmain.this).setTitle(title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
								if (message.indexOf("ZCM:") >= 0) {
									// 复制到剪切板中
									ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
									cmb.setText(message.substring(4));
								}
							}
						}).setCancelable(false).create().show();
				return true;
			}

			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				// OK confirms and the neutral button cancels, giving the page script its true or
				// false answer.
				new AlertDialog.Builder(view.getContext())
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.setNeutralButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						}).create().show();
				return true;
			}
		});

		// *（一）：设置WebView的显示模式，使自适应屏幕，有两种模式 采用什么方式来显示页面 */
		mWebmainView.getSettings().setLoadWithOverviewMode(true);
		// Wide viewport plus overview mode lay the page out at its declared width and then fit it
		// to the screen.
		mWebmainView.getSettings().setUseWideViewPort(true);
		mWebmainView.getSettings().setSupportMultipleWindows(true);
		mWebmainView.getSettings().setUseWideViewPort(true);
		// （二）：允许JavaScript执行
		mWebmainView.getSettings().setJavaScriptEnabled(true);// 支持js
		// （三）：设置是否允许WebView使用File协议 设置是否允许访问本地文件
		mWebmainView.getSettings().setAllowFileAccess(true);
		//
		// （四）：设置WebView是否可以缩放页面，有很多属性和接口来设置
		if (c_cur_zoom == 1) {
			// Initial scale 30 means 30 percent, matching the zoom mode requested by c_zoom = 1.
			mWebmainView.setInitialScale(30);// 初始缩放30%
			mWebmainView.getSettings().setBuiltInZoomControls(true);
			mWebmainView.getSettings().setSupportZoom(true);// 支持缩放
		} else {
			mWebmainView.getSettings().setBuiltInZoomControls(false);
		}

		mWebmainView.getSettings().setDomStorageEnabled(true);
		mWebmainView.getSettings().setGeolocationEnabled(true);// 支持定位
		
		// （五）：滚动条覆盖在内容上
		mWebmainView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		//
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			WebSettings webSettings = mWebmainView.getSettings();
			// On API 21 and above, http content inside https pages is allowed to load.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// Page scripts reach JavaScriptObject as window.web_client; only methods marked with
		// @JavascriptInterface are callable.
		mWebmainView.addJavascriptInterface(new JavaScriptObject(), "web_client");
		// 设置浏览器的具体调用信息
		// 获取基本浏览器的配置信息
		String useagent = mWebmainView.getSettings().getUserAgentString();
		// An empty default user agent is replaced by pubapplication.c_moren_webuseragent before
		// the app tag is appended.
		if (useagent.length() == 0) {
			useagent = ((pubapplication) getApplication()).c_moren_webuseragent;
		}
		// 增加标识
		useagent += " cardmarket/" + getResources().getString(R.string.version)
				+ ",c_app=a" + getResources().getString(R.string.name_lm);
		mWebmainView.getSettings().setUserAgentString(useagent);
		// 打开页面
		if (str.indexOf("http://") >= 0) {
			if (((pubapplication) getApplication()).isNetworkAvailable()) {
				mWebmainView.loadUrl(str);
			} else {
				((pubapplication) getApplication()).showWinDialog(this, 6);
			}
		} else { // 加载执行
			mWebmainView.loadUrl(str);
		}

		// 释放主页截图
		bitmaptonull();
	}

	// Bridge exposed to page scripts; WebView calls its methods on a background thread, not on the
	// UI thread.
	public class JavaScriptObject {
		/**
		 * 网页图片下载
		 * 
		 * @param c_cur_web_imgurl
		 *            图片路径
		 * @param flag
		 *            标志
		 */
		@JavascriptInterface
		public void downloadPic(String c_cur_web_imgurl, int flag) {
			// Acts only for a URL longer than one character and flag 1; the URL is stored in
			// pubapplication.c_cur_web_imgurl and SaveWebViewImage is left to do the saving.
			if (c_cur_web_imgurl.length() > 1 && flag == 1) {
				((pubapplication) getApplication()).c_cur_web_imgurl = c_cur_web_imgurl;
				((pubapplication) getApplication()).SaveWebViewImage();
			}
		}
	}

	/**
	 * 读取分享按钮信息及传微信分享模块
	 */
	private void readsharechick() {
		// Sharing needs a loaded page; with no URL, an empty one or about:blank a toast says the
		// content has not loaded yet.
		if (mWebmainView.getUrl() != null
				&& mWebmainView.getUrl().length() != 0
				&& !mWebmainView.getUrl().equalsIgnoreCase("about:blank")) {
				// The share link starts as the current page URL and the alternative link starts
				// empty, so pages matching none of the prefixes keep an empty alternative link
				// unless the fallback below fills it.
				wx_icon = R.drawable.icon;
				String title = "";
				c_cur_url = mWebmainView.getUrl();
				c_cur_weibo_url = "";
				title = mWebmainView.getTitle();
				if (title.length() > 2) {
					String tmp = title.substring(title.length() - 2);
					if (((pubapplication) getApplication()).isNum(tmp)) {
						title = title.substring(0, title.length() - 2);
					}
				}

				// Each matching prefix appends its own phrase with the trimmed title and, if the
				// id parameter is found after position 0, rebuilds the alternative link from that
				// id.
				c_cur_url_desc = "我正在使用“" + "微营销" + "”手机应用，";
				if (c_cur_url.indexOf(tmp_url_1) >= 0) {
					c_cur_url_desc += "看到酒店《 " + title + " 》蛮合适的，";
					// Example: a hotel URL "...info.asp?c_uid=88&x=1" gives id "88" and a link
					// ending "hotels/88.html", and the share link itself gains "&c_appsort=a10".
					if (c_cur_url.indexOf("c_uid=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("c_uid=") + 6);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://www.tripguide.example/hotels/"
								+ c_cur_weibo_url + ".html";
					}
					c_cur_url = c_cur_url + "&c_appsort=a" + "10";
				} else if (c_cur_url.indexOf(tmp_url_2) >= 0) {
					c_cur_url_desc += "看到景点门票《 " + title + " 》有优惠，";
					if (c_cur_url.indexOf("c_id=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("c_id=") + 5);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://www.tripguide.example/scenery/voucherinfo-"
								+ c_cur_weibo_url + ".html";
					}
					c_cur_url = c_cur_url + "&c_appsort=a" + "10";
				} else if (c_cur_url.indexOf(tmp_url_3) >= 0) {
					c_cur_url_desc += "看到度假线路《 " + title + " 》挺合算的，";
					if (c_cur_url.indexOf("c_id=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("c_id=") + 5);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://www.tripguide.example/travel/lineinfo-"
								+ c_cur_weibo_url + ".html";
					}
					c_cur_url = c_cur_url + "&c_appsort=a" + "10";
				} else if (c_cur_url.indexOf(tmp_url_4) >= 0) {
					c_cur_url_desc += "看到景点《 " + title + " 》挺漂亮的，";
					if (c_cur_url.indexOf("c_id=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("c_id=") + 5);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://www.tripguide.example/scenerylist/"
								+ c_cur_weibo_url + ".html";
					}
					c_cur_url = c_cur_url + "&c_appsort=a" + "10";
				} else if (c_cur_url.indexOf(tmp_url_5) >= 0) {
					c_cur_url_desc += "看到旅游攻略《 " + title + " 》挺有用的，";
					if (c_cur_url.indexOf("c_id=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("c_id=") + 5);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://info.tripguide.example/experiences/"
								+ c_cur_weibo_url + ".html";
					}
					c_cur_url = c_cur_url + "&c_appsort=a" + "10";
				} else if (c_cur_url.indexOf(tmp_url_10) >= 0) {
					c_cur_url_desc += "看到城市《 " + title + " 》介绍挺全的，";
					if (c_cur_url.indexOf("c_id=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("c_id=") + 5);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://www.tripguide.example/citylist/"
								+ c_cur_weibo_url + ".html";
					}
					c_cur_url = c_cur_url + "&c_appsort=a" + "10";
				} else if (c_cur_url.indexOf(tmp_url_7) >= 0) {
					c_cur_url_desc += "看到活动《 " + title + " 》我们可以去参加一下，";
					if (c_cur_url.indexOf("c_id=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("c_id=") + 5);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://www.tripguide.example/activity/activity_info-"
								+ c_cur_weibo_url + ".html";
					}
					c_cur_url = c_cur_url + "&c_appsort=a" + "10";
				} else if (c_cur_url.indexOf(tmp_url_8) >= 0) {
					c_cur_url_desc += "看到旅行社《 " + title + " 》感觉还可以，";
					if (c_cur_url.indexOf("c_uid=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("c_uid=") + 6);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://" + c_cur_weibo_url
								+ ".tripguides.example/";
					}
					c_cur_url = c_cur_url + "&c_appsort=a" + "10";
				} else if (c_cur_url.indexOf(tmp_url_9) >= 0) {
					c_cur_url_desc += "看到 一周" + title + "，还有生活指数，";
					// Weather pages take the area number after "areano=" first, and only without
					// it the scenic id after "s_tjjd=", each offset by the 7-character key.
					if (c_cur_url.indexOf("areano=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("areano=") + 7);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://weather.tripguide.example/city/"
								+ c_cur_weibo_url + ".html";
					} else if (c_cur_url.indexOf("s_tjjd=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("s_tjjd=") + 7);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://weather.tripguide.example/scenery/"
								+ c_cur_weibo_url + ".html";
					}
					c_cur_url = c_cur_url + "&c_appsort=a" + "10";
				} else if (c_cur_url.indexOf(tmp_url_11) >= 0) {
					c_cur_url_desc += "看到旅游专题《 " + title + " 》介绍挺全的，";
					if (c_cur_url.indexOf("c_id=") > 0) {
						c_cur_weibo_url = c_cur_url.substring(c_cur_url
								.indexOf("c_id=") + 5);
						if (c_cur_weibo_url.indexOf("&") >= 0) {
							c_cur_weibo_url = c_cur_weibo_url.substring(0,
									c_cur_weibo_url.indexOf("&"));
						}
						c_cur_weibo_url = "http://info.tripguide.example/subjects/"
								+ c_cur_weibo_url + ".html";
					}
					c_cur_url = c_cur_url + "&c_appsort=a" + "10";
				} else if (c_cur_url.indexOf(tmp_url_12) >= 0) {
					// The two app-market pages and the game page get a fixed alternative link and
					// no &c_appsort tag.
					c_cur_url_desc += "看到《 " + title + " 》，有几个应用蛮有参考价值，";
					c_cur_weibo_url = "http://m.tripguide.example/";
				} else if (c_cur_url.indexOf(tmp_url_13) >= 0) {
					c_cur_url_desc += "看到《 " + title + " 》，有几个应用蛮有参考价值，";
					c_cur_weibo_url = "http://m.tripguide.example/";
				} else if (c_cur_url.indexOf(tmp_url_14) >= 0) {
					c_cur_url_desc += "看到《 " + title + " 》，";
					c_cur_weibo_url = "http://m.tripguide.example/";
				} else if (c_cur_url.indexOf(tmp_url_15) >= 0) {// 游记
					// Blog pages prefer the launcher's share name, text and link when given, and
					// otherwise use the page title and the current URL.
					if (c_cur_share_name.length() > 0) {// 使用微营销、微官网
						title = c_cur_share_name;
					}
					if (c_cur_share_text.length() > 0) {
						c_cur_url_desc = c_cur_share_text;
					} else {
						c_cur_url_desc += "看到《 " + title + " 》旅途精彩记忆";
					}
					// 处理分享连接
					if (c_cur_share_url.length() > 0) {
						c_cur_weibo_url = c_cur_share_url;
					} else {
						c_cur_weibo_url = mWebmainView.getUrl();
					}
				} else if (c_cur_url.indexOf(tmp_url_16) >= 0) {// 旅途动态
					c_cur_url_desc += "看到《 " + title + " 》旅途动态蛮有趣的";
					// 处理分享连接
					c_cur_weibo_url = mWebmainView.getUrl();
				} else if (c_cur_url.indexOf(tmp_url_17) >= 0) {// 结伴旅游
					c_cur_url_desc += "看到《 " + title + " 》，";
					c_cur_weibo_url = "http://jieban.tripguide.example/";
				} else if (c_cur_url
						.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_wxhbshow) >= 0) {// 营销红包
					// On red-packet pages title and description become the same personal card
					// greeting, and all three links become main domain + "/mp/" + current user;
					// this also overwrites c_cur_share_url.
					title = c_cur_url_desc = "您好！我是"
							+ ((pubapplication) getApplication()).c_pub_cur_name + "，这是我的微名片，请多指教，有红包送哦。";
					String tmp_url_user1 = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
					if (tmp_url_user1.length() == 0) {
						tmp_url_user1 = ((pubapplication) getApplication()).c_pub_webdomain_m;
					}
					c_cur_share_url = tmp_url_user1 + "/mp/"
							+ ((pubapplication) getApplication()).c_pub_cur_user;
					c_cur_weibo_url = c_cur_url = c_cur_share_url;
				}
				// The closing phrase is appended in every case, even after a description was
				// replaced by the launcher's share text.
				c_cur_url_desc += "您可以看看。";
				// When no alternative link was derived and the launcher gave a share link longer
				// than two characters, that link, name and text replace the page data, discarding
				// the description built above.
				if (c_cur_weibo_url.length() == 0 && c_cur_share_url.length() > 2) {
					c_cur_url = c_cur_share_url;
					c_cur_weibo_url = c_cur_url;
					title = c_cur_share_name;
					c_cur_url_desc = c_cur_share_text;
				}

				// An empty pub_url makes the share handlers fall back to c_cur_url,
				// c_cur_weibo_url or the current page URL.
				readsharefun(title, "");
		} else {
			((pubapplication) getApplication()).showpubToast("内容还没有加载出来，无法分享！");
		}
	}

	/**
	 * 读取分享功能按钮
	 * 
	 * @param c_cur_url_title
	 *            标题
	 * @param pub_url
	 *            私有连接
	 */
	private void readsharefun(final String c_cur_url_title, final String pub_url) {
		// A screenshot of the whole screen is taken only when pubapplication holds none;
		// readweixin prefers it as the share thumbnail, and bitmaptonull clears it when the next
		// webmain opens or this one is destroyed.
		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap == null) {
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication())
					.convertViewToBitmap(webmain_RLayout,
							((pubapplication) getApplication()).c_pub_cur_displaymetrics,
							((pubapplication) getApplication()).c_pub_cur_displaymetrics_h, 0);
		}
		// 处理分享菜单
		tmp_send_share = R.array.send_share_item2;
		String tmp_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
		if (tmp_url.length() == 0) {
			tmp_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
		}
		// On personal card pages (main domain + "/mp/") the menu switches to send_share_item4,
		// which is the only menu whose option 4 does anything.
		if (c_cur_url.indexOf(tmp_url + "/mp/") >= 0) {
			tmp_send_share = R.array.send_share_item4;
		}

		MMAlert.showAlert(webmain.this, getString(R.string.send_share),
				getResources().getStringArray(tmp_send_share), null, new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						// Option indexes: 0 chat and 1 moments go to readweixin, 2 opens a
						// browser, 3 uses Umeng unless the page is a red-packet page, 4 sends a
						// mini-program card.
						if (whichButton == 0 || whichButton == 1) {// 微信分享功能(朋友、朋友圈)
							readweixin(whichButton, c_cur_url_title, pub_url);
						} else if (whichButton == 2) {
							// 在浏览器上打开
							openwebBrowser(pub_url);
						} else if (whichButton == 3) {
							if (mWebmainView.getUrl().indexOf(
									((pubapplication) getApplication()).c_wyx_mpmob_wxpyq) > 0) {
								((pubapplication) getApplication()).showpubToast("目前红包只能在微信中分享发放。");
							} else {
								// 分享至友盟社会化模块
								readumengshare(pub_url);
							}
						} else if (whichButton == 4) {// 分享好名片
							if (tmp_send_share == R.array.send_share_item4) {// 显示好名片
								String tmp_url_pub = "";
								int tmp_sfghp = 0;
								// With no explicit link the card URL is moved to
								// c_cur_mbzs_domain; if c_cur_url is exactly main domain + "/mp/"
								// + current user, flag 1 marks the user's own card so the saved
								// card note becomes the title.
								if (pub_url.length() == 0) {
									// 必放要判断是否当前主页
									String tmp_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
									if (tmp_url.length() == 0) {
										tmp_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
									}
									tmp_url_pub = c_cur_url.replace(tmp_url,
											((pubapplication) getApplication()).c_cur_mbzs_domain);
									if (c_cur_url.equalsIgnoreCase(tmp_url
											+ "/mp/"
											+ ((pubapplication) getApplication()).c_pub_cur_user)) {
										tmp_sfghp = 1;
									}
								} else {
									tmp_url_pub = pub_url;
								}
								readweixinxcx(tmp_url_pub, c_cur_url_title,
										tmp_sfghp);
							}
						}
					}
				});

	}

	/**
	 * 在浏览器上打开
	 * 
	 * @param pub_url
	 *            连接
	 */
	private void openwebBrowser(String pub_url) {
		// An empty link falls back to the current page URL; any failure to start a viewer ends in
		// a toast.
		String tmp_url = pub_url;
		if (tmp_url.length() == 0) {
			tmp_url = mWebmainView.getUrl();
		}
		String str;
		try {
			str = tmp_url.toString();
			Uri uri = Uri.parse(str);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			((pubapplication) getApplication()).showpubToast("对不起，不能打开第三方游览器。");
		}
	}

	/**
	 * 分享至友盟社会化模块
	 * 
	 * @param pub_url
	 *            分享地址
	 */
	private void readumengshare(String pub_url) {
		// 分享功能
		String tmp_url = pub_url;
		// The link falls back to c_cur_weibo_url, and the share title is the whole description
		// followed by the link label and the link.
		if (tmp_url.length() == 0) {
			tmp_url = c_cur_weibo_url;
		}
		//
		String tmp_text = c_cur_url_desc + "地址：" + tmp_url;//

		UMImage image = new UMImage(webmain.this, BitmapFactory.decodeResource(
				getResources(), R.drawable.icon));
		UMWeb web = new UMWeb(tmp_url);
		web.setTitle(tmp_text);
		web.setThumb(image); // 缩略图
		web.setDescription("我正在使用“"
				+ getResources().getString(R.string.app_name)
				+ "”手机APP，觉的这个挺好的，分享给你看一下。");
		// Only Sina Weibo, QQ and Qzone are offered; umShareListener reports success, failure and
		// cancel.
		new ShareAction(webmain.this).withText(tmp_text)
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).withMedia(image)
				.withText(tmp_text).withMedia(web)
				.setCallback(umShareListener).open();
	}

	/**
	 * 分享截取微网页底层面板图片
	 */
	private void readsharepubpic() {
		// Screenshot sharing always captures only the WebView's drawing cache, enabling the cache
		// before each capture and disabling it afterwards.
		MMAlert.showAlert(webmain.this, getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_item6), null,
				new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						// Options 0 and 1 pass the capture to pubapplication.weixin_pubtobdimgsend
						// with the option index as the WeChat channel.
						if (whichButton == 0 || whichButton == 1) {
							mWebmainView.setDrawingCacheEnabled(true);
							Bitmap tmp_wx_bitmap = mWebmainView.getDrawingCache();
							((pubapplication) getApplication()).weixin_pubtobdimgsend(
									weixin_api, "", tmp_wx_bitmap, whichButton);
							mWebmainView.setDrawingCacheEnabled(false);
						} else if (whichButton == 2) {
							// Option 2 writes the capture to c_tmp_share_pathname at quality 100
							// and shares that file through Umeng with empty text; a null capture
							// or failed write ends in a toast.
							mWebmainView.setDrawingCacheEnabled(true);
							Bitmap tmp_dn_bitmap = mWebmainView.getDrawingCache();
							if (tmp_dn_bitmap != null) {

								// 保存图片
								Boolean isbc = ((pubapplication) getApplication())
										.Bitmaptofile(tmp_dn_bitmap, c_tmp_share_pathname, 100);
								if (isbc) {
									File filelocal = new File(c_tmp_share_pathname);
									UMImage image = new UMImage(webmain.this, filelocal);

									String tmp_text = "";
									new ShareAction(webmain.this).withText(tmp_text)
											.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
											.withMedia(image).withText(tmp_text)
											.setCallback(umShareListener).open();

								} else {
									((pubapplication) getApplication())
											.showpubToast("对不起，图片生成失败，请稍后再试试...");
								}
							} else {
								((pubapplication) getApplication())
										.showpubToast("对不起，图片生成失败，请稍后再试试...");
							}
							mWebmainView.setDrawingCacheEnabled(false);
						} else if (whichButton == 3) {
							// Option 3 saves the capture to the photo album under
							// <user>_wmp_<millis>.jpg and then offers to share it to WeChat
							// moments.
							mWebmainView.setDrawingCacheEnabled(true);
							Bitmap tmp_dn_bitmap = mWebmainView.getDrawingCache();
							if (tmp_dn_bitmap != null) {// 保存图片到相册
								String fNIme = ((pubapplication) getApplication()).c_pub_cur_user + "_wmp_"
										+ System.currentTimeMillis() + ".jpg";
								// On API 29 and above the image goes through
								// pubapplication.addPictureToAlbum, which returns a content Uri
								// used later by readxtwxuri.
								if (Build.VERSION.SDK_INT >= 29) {
									Uri mUri = ((pubapplication) getApplication())
											.addPictureToAlbum(webmain.this, tmp_dn_bitmap, fNIme, 1, 80);
									if (mUri != null) {
										final Uri fmUri = mUri;
										// 弹出提示框继续分享
										new AlertDialog.Builder(webmain.this).setTitle("提示")
												.setMessage("图片已保存到相册(您可以打开微信把图片分享给好友了)，是否马上分享到朋友圈？")
												.setPositiveButton("马上分享", new AlertDialog.OnClickListener() {// 添加"Yes"按钮
															@Override
															public void onClick(DialogInterface dialog, int which) {
																readxtwxuri(fmUri);
															}
														})
												.setNegativeButton("取消", new AlertDialog.OnClickListener() {// 添加取消
															@Override
															public void onClick(DialogInterface dialog, int which) {

															}
														}).create().show();
										((pubapplication) getApplication()).showpubToast("图片已保存到相册");
									} else {
										((pubapplication) getApplication()).showpubToast("截图保存失败!");
									}
								} else {
									// Below API 29 the folder is DCIM/Camera if it exists, else
									// DCIM if that exists, else the app's temp picture folder.
									String tmp_str = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
									String tmp_dcim = ((pubapplication) getApplication()).PUB_DCIM_PATH;
									String tmp_carmer = ((pubapplication) getApplication()).PUB_DCIM_PATH
											+ "Camera" + File.separator;
									File file = new File(tmp_carmer);
									if (!file.exists()) {// 不存在
										File file_2 = new File(tmp_dcim);
										if (file_2.exists()) {
											tmp_str = tmp_dcim;
										}
									} else {
										tmp_str = tmp_carmer;
									}

									Boolean flag = ((pubapplication) getApplication())
											.Bitmaptofile(tmp_dn_bitmap, tmp_str + fNIme, 80);
									if (flag) {
										if (Build.VERSION.SDK_INT < 29) {//
											try {
												MediaStore.Images.Media.insertImage(
														getContentResolver(), tmp_str, fNIme, null);
											} catch (FileNotFoundException e) {
											}
										}
											// 最后通知图库更新
											Intent intent = new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
											// A media-scanner broadcast for the written file lets
											// the gallery pick it up without a rescan of storage.
											String mfilename = tmp_str + fNIme;
											Uri uri = Uri.fromFile(new File(mfilename));
											intent.setData(uri);
											webmain.this.sendBroadcast(intent);

											// The full file path is captured for the dialog's
											// share button, which passes it to readxtwxshare.
											final String tmp_file = tmp_str
													+ fNIme;
											// 弹出提示框继续分享
											new AlertDialog.Builder(webmain.this)
													.setTitle("提示")
													.setMessage(
															"图片已保存到相册(您可以打开微信把图片分享给好友了)，是否马上分享到朋友圈？")
													.setPositiveButton(
															"马上分享",
															new AlertDialog.OnClickListener() {// 添加"Yes"按钮
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	readxtwxshare(tmp_file);
																}
															})
													.setNegativeButton(
															"取消",
															new AlertDialog.OnClickListener() {// 添加取消
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {

																}
															}).create().show();
											((pubapplication) getApplication())
													.showpubToast("图片已保存："
															+ tmp_str + fNIme);

											((pubapplication) getApplication())
													.showpubToast("图片已保存："
															+ tmp_str + fNIme);

									} else {
										((pubapplication) getApplication()).showpubToast("截图保存失败!");
									}
								}
							} else {
								((pubapplication) getApplication()).showpubToast("截图失败！ ");
							}
							mWebmainView.setDrawingCacheEnabled(false);
						}
					}
				});
	}

	/**
	 * 微信分享功能
	 * 
	 * @param tmp_wx
	 *            分享通道,0朋友,1朋友圈
	 * @param c_cur_url_title
	 *            标题
	 * @param pub_url
	 *            地址
	 */
	private void readweixin(int tmp_wx, String c_cur_url_title, String pub_url) {
		// 分享
		if (((pubapplication) getApplication()).checkApkExist(webmain.this, "com.tencent.mm")) {
			// An empty pub_url falls back to c_cur_url, so readsharechick shares the possibly
			// tagged URL it built.
			String tmp_url = pub_url;
			if (tmp_url.length() == 0) {
				tmp_url = c_cur_url;
			}
			String tmp_weibo_text = c_cur_url_desc;
			Bitmap tmp_bitmap = null;
			String tmp_user_url = "";
			String tmp_wxico = "";
			SharedPreferences sp;
			String tmp_url_user1 = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
			if (tmp_url_user1.length() == 0) {
				tmp_url_user1 = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			// Sharing the user's own card uses the appusermp preferences: m_user_wx_txt replaces
			// title and description, and m_user_wx_ico, resolved with getImageURI, supplies the
			// thumbnail, with a bundled card image when it is empty or fails.
			if (tmp_url.equalsIgnoreCase(tmp_url_user1 + "/mp/"
					+ ((pubapplication) getApplication()).c_pub_cur_user)) {
				sp = getSharedPreferences("appusermp", MODE_PRIVATE);
				tmp_wxico = sp.getString("m_user_wx_ico", "");
				String tmp_wx_txt = sp.getString("m_user_wx_txt", "");

				if (tmp_wx_txt.length() > 0) {
					c_cur_url_title = tmp_wx_txt;// 微名片备注
					tmp_weibo_text = tmp_wx_txt;// 微名片说明
				}
				if (tmp_wxico.length() > 0) {
					try {
						tmp_wxico = ((pubapplication) getApplication()).getImageURI(tmp_wxico, "");
					} catch (Exception e1) {
						tmp_wxico = "";
					}
				}
				if (tmp_wxico.length() == 0) {// 默认收藏原有图片
					tmp_bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.yx_mp_cell);
				} else {
					tmp_bitmap = ((pubapplication) getApplication()).PicdecodeFile_3(
							tmp_wxico, 60);
				}
			} else {
				// Other pages take the cached screen capture first, then the local profile
				// picture, then the remote one at 40x40; if none exists the bitmap stays null and
				// wx_icon is decoded below.
				if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
					tmp_bitmap = ((pubapplication) getApplication()).PicdecodeFile_4(
							((pubapplication) getApplication()).c_pub_cur_main_bitmap, 100);
					tmp_user_url = "";
				} else if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
					tmp_user_url = ((pubapplication) getApplication()).c_pub_cur_locpic;
					tmp_bitmap = ((pubapplication) getApplication()).PicdecodeFile_2(
							tmp_user_url, 40, 40);
				} else if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
					try {
						tmp_user_url = ((pubapplication) getApplication()).getImageURI(
								((pubapplication) getApplication()).c_pub_cur_pic, "");
					} catch (Exception e1) {
						tmp_user_url = "";
					}
					tmp_bitmap = ((pubapplication) getApplication()).PicdecodeFile_2(
							tmp_user_url, 40, 40);
				}
			}
			// 处理要分享给微信的内容，调用weixin接口公开的接口直接传,bmpToByteArray
			if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = tmp_url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = c_cur_url_title;
				msg.description = tmp_weibo_text;
				if (tmp_bitmap == null) {
					tmp_bitmap = BitmapFactory.decodeResource(getResources(),
							wx_icon);
				}
				msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bitmap,
						true, 0, 100);
				// With no pending request from WeChat a new share goes to chat or moments;
				// otherwise the page answers WeChat's GetMessageFromWX request with the stored
				// transaction, then closes and calls pubapplication exit.
				if (((pubapplication) getApplication()).weixin_bundle == null) {
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication) getApplication())
							.weixin_buildTransaction("webpage");
					req.message = msg;
					if (tmp_wx == 0) {
						req.scene = SendMessageToWX.Req.WXSceneSession;
					} else {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					}
					weixin_api.sendReq(req);
				} else {
					GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
					resp.transaction = ((pubapplication) getApplication())
							.weixin_getTransaction();
					resp.message = msg;
					weixin_api.sendResp(resp);
					finish();

					pubapplication.getInstance().exit(0, 0);// 退出
				}
			} else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag
					.equalsIgnoreCase("1")) { // 自动分享微信，没登陆微信注册的手机可能出问题
				((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
				// Chat sharing sends plain text, the description plus a newline and the link, to
				// WeChat's share screen; a failure to start it ends in a toast.
				if (tmp_wx == 0) {// 发送给朋友
					try {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.setComponent(new ComponentName("com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareImgUI"));
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_TEXT, c_cur_url_desc
								+ "\n" + tmp_url);
						startActivity(intent);
					} catch (Exception e) {
						((pubapplication) getApplication())
								.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				} else {// 发送给朋友圈
					Intent intent = new Intent(Intent.ACTION_SEND);

					Uri sendimageUri;

					// For moments the thumbnail, or the app icon when there is none, is first
					// inserted into the MediaStore so it can be passed as a content Uri stream.
					if (tmp_bitmap != null) {
						sendimageUri = Uri
								.parse(MediaStore.Images.Media.insertImage(
										getContentResolver(), tmp_bitmap, null,
										null));
					} else {
						sendimageUri = Uri.parse(MediaStore.Images.Media
								.insertImage(getContentResolver(), BitmapFactory
										.decodeResource(getResources(),
												R.drawable.icon), null, null));
					}

					try {
						intent.setComponent(new ComponentName(
								"com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareToTimeLineUI"));
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("image/*");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_GRANT_READ_URI_PERMISSION);

						// The text travels in the Kdescription extra alongside the image stream
						// and read-permission flag.
						intent.putExtra("Kdescription", c_cur_url_desc + "\n"
								+ tmp_url);
						intent.putExtra(Intent.EXTRA_STREAM, sendimageUri);
						startActivity(intent);
					} catch (Exception e) {
						((pubapplication) getApplication())
								.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				}
			} else {
				// Manual mode: the description and link go to the clipboard and a dialog lists the
				// steps, with a button that launches WeChat's main screen.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(c_cur_url_desc + "\n" + tmp_url);

				// 复制分享提示
				new AlertDialog.Builder(webmain.this)
						.setTitle("复制分享")
						.setMessage(
								"1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
						.setPositiveButton("打开微信", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									Intent wii = new Intent();
									ComponentName cn = new ComponentName(
											"com.tencent.mm",
											"com.tencent.mm.ui.LauncherUI");
									wii.setAction(Intent.ACTION_MAIN);
									wii.addCategory(Intent.CATEGORY_LAUNCHER);
									wii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 注意！不能少这句，否则报错
									wii.setComponent(cn);
									startActivity(wii);
								} catch (Exception e) {
									((pubapplication) getApplication())
											.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								}
							}
						})
						.setNegativeButton("取消", new AlertDialog.OnClickListener() {// 添加取消
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create().show();
			}
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}
	}

	/**
	 * 分享本地图片文件到微信朋友圈
	 * 
	 * @param tmp_file
	 *            图片文件路径
	 */
	private void readxtwxshare(String tmp_file) {
		// An empty path shows a dialog instead; otherwise the file is sent as an image stream to
		// WeChat's moments screen.
		if (tmp_file.length() > 0) {
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				Uri uri = Uri.fromFile(new File(tmp_file));
				intent.setComponent(new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareToTimeLineUI"));
				intent.setType("image/*");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(intent);
			} catch (Exception e) {
				((pubapplication) getApplication())
						.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
			}
		} else {
			((pubapplication) getApplication()).showpubDialog(webmain.this,
					"提示", "对不起，请先选择要添加的图片，才能进行分享到朋友圈。");
		}
	}

	/**
	 * 分享相册图片到微信朋友圈
	 * 
	 * @param tmp_uri
	 *            图片地址
	 */
	private void readxtwxuri(Uri tmp_uri) {
		// Same as readxtwxshare but for a content Uri from the album save on API 29 and above; a
		// null Uri shows the dialog.
		if (tmp_uri != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setComponent(new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareToTimeLineUI"));
				intent.setType("image/*");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, tmp_uri);
				startActivity(intent);
			} catch (Exception e) {
				((pubapplication) getApplication())
						.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
			}
		} else {
			((pubapplication) getApplication()).showpubDialog(webmain.this,
					"提示", "对不起，请先选择要添加的图片，才能进行分享到朋友圈。");
		}
	}

	/**
	 * 微信小程序分享
	 * 
	 * @param tmp_url
	 *            地址
	 * @param c_cur_url_title
	 *            标题
	 * @param tmp_isgh
	 *            是否是微名片 0否1是
	 */
	private void readweixinxcx(String tmp_url, String c_cur_url_title, int tmp_isgh) {
		if (((pubapplication) getApplication()).checkApkExist(webmain.this, "com.tencent.mm")) {
			if (tmp_url.length() > 8
					&& tmp_url.substring(0, 8).toLowerCase()
							.equalsIgnoreCase("https://")) {
				// For the user's own card, m_user_wx_txt from the appusermp preferences replaces
				// the title when set.
				if (tmp_isgh == 1) {
					String tmp_wx_txt = "";
					SharedPreferences sp = getSharedPreferences(
							"appusermp", MODE_PRIVATE);
					tmp_wx_txt = sp.getString("m_user_wx_txt", "");
					if (tmp_wx_txt.length() > 0) {
						c_cur_url_title = tmp_wx_txt;
					}
				}
				WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
				miniProgramObj.webpageUrl = tmp_url; // 兼容低版本的网页链接
				miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
				miniProgramObj.userName = "YOUR_MINIPROGRAM_ID"; // 小程序原始id
				// The link and title are inserted into the mini-program path without encoding, so
				// a title containing "&" would split into extra parameters there.
				miniProgramObj.path = "/pages/return/return?jumpUrl=" + tmp_url
						+ "&titles=" + c_cur_url_title + "&fxfh=1&pic=";// 小程序页面路径
				WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
				msg.title = c_cur_url_title; // 小程序消息title
				msg.description = c_cur_url_title; // 小程序消息desc

				// The thumbnail is captured from the WebView the first time and downscaled through
				// PicdecodeBitmap with 500 and 400.
				if (wx_thumb_xcx == null) {
					mWebmainView.setDrawingCacheEnabled(true);
					wx_thumb_xcx = mWebmainView.getDrawingCache();
					wx_thumb_xcx = ((pubapplication) getApplication())
							.PicdecodeBitmap(wx_thumb_xcx, 500, 400, -1);
					mWebmainView.setDrawingCacheEnabled(false);
				}
				Bitmap miniBmp = wx_thumb_xcx;// 底层截图
				msg.thumbData = ((pubapplication) getApplication())
						.bmpToByteArray(miniBmp, false, 1, 96);
				// WeChat card thumbnails are limited to 131072 bytes (128 KiB); the image is
				// compressed at quality 96, then 95, 90 and 85 while over the limit, and the
				// quality-85 result is used as it is.
				if (msg.thumbData.length > 131072) {// 128k
					msg.thumbData = ((pubapplication) getApplication())
							.bmpToByteArray(miniBmp, false, 1, 95);
					if (msg.thumbData.length > 131072) {// 128k
						msg.thumbData = ((pubapplication) getApplication())
								.bmpToByteArray(miniBmp, false, 1, 90);
						if (msg.thumbData.length > 131072) {// 128k
							msg.thumbData = ((pubapplication) getApplication())
									.bmpToByteArray(miniBmp, false, 1, 85);
						}
					}
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ((pubapplication) getApplication())
						.weixin_buildTransaction("webpage");
				req.message = msg;
				// Cards are sent only to a chat session.
				req.scene = SendMessageToWX.Req.WXSceneSession; // 小程序只能分享给朋友
				weixin_api.sendReq(req);
			} else {
				((pubapplication) getApplication()).showpubDialog(webmain.this,
						"提示", "对不起，暂时无法分享到微信小程序中，您可以选择其它分享。");
			}
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}
	}

	/**
	 * 合作网址
	 * @param str  地址
	 */
	private void  callopenwebtwo(String str){	
			// Without a network only a toast is shown; with one the partner page opens in
			// coopwebmain with empty publisher fields, grade "0" and sharing turned off.
			if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true, 1000);
			Intent in = new Intent();
			in.setClass(webmain.this, coopwebmain.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", str); // 内容地址，内容ID
			bundle.putString("c_cur_user", ""); // 发布人地址
			bundle.putString("c_cur_username", ""); // 发布人名字
			bundle.putString("c_cur_userpic", ""); // 发布人头像
			bundle.putString("c_cur_usersex", ""); // 发布人性别
			bundle.putString("c_cur_area", ""); // 地区
			bundle.putString("c_cur_areaname", ""); // 地区名字
			bundle.putString("c_cur_wzgrade", "0"); // 内容等级:0无1原创2转帖
			bundle.putInt("c_share", 0);// 是否分享：0不显示、1显示
			bundle.putString("c_share_pic", "");// 图标
			bundle.putInt("c_share_sort", 0);// 分享分类
			bundle.putInt("c_share_ms", 0);// 模式：0单图
			in.putExtras(bundle);
			startActivity(in);
			closeloadshowpar(false, 1000);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(
					R.string.net_message));
		}
	}

	/**
	 * 下拉刷新当前页面
	 * 
	 * @param tmp_lb
	 *            1=重新加载，其它=显示进度
	 */
	private void readwebreload(int tmp_lb) {
		// Pull-to-refresh only acts on pages whose URL contains one of the tmp_url_1 to tmp_url_19
		// prefixes; any other page, and a blank view, ignores both calls.
		if (mWebmainView.getUrl() != null && mWebmainView.getUrl().length() != 0
				&& !mWebmainView.getUrl().equalsIgnoreCase("about:blank")) {
			String tmp_url = mWebmainView.getUrl();
			if (tmp_url.indexOf(tmp_url_1) >= 0 || tmp_url.indexOf(tmp_url_2) >= 0
					|| tmp_url.indexOf(tmp_url_3) >= 0 || tmp_url.indexOf(tmp_url_4) >= 0
					|| tmp_url.indexOf(tmp_url_5) >= 0 || tmp_url.indexOf(tmp_url_6) >= 0
					|| tmp_url.indexOf(tmp_url_7) >= 0 || tmp_url.indexOf(tmp_url_8) >= 0
					|| tmp_url.indexOf(tmp_url_9) >= 0 || tmp_url.indexOf(tmp_url_10) >= 0
					|| tmp_url.indexOf(tmp_url_11) >= 0 || tmp_url.indexOf(tmp_url_12) >= 0
					|| tmp_url.indexOf(tmp_url_13) >= 0 || tmp_url.indexOf(tmp_url_14) >= 0
					|| tmp_url.indexOf(tmp_url_15) >= 0 || tmp_url.indexOf(tmp_url_16) >= 0
					|| tmp_url.indexOf(tmp_url_17) >= 0 || tmp_url.indexOf(tmp_url_18) >= 0
					|| tmp_url.indexOf(tmp_url_19) >= 0) {
				// Value 1 comes from MSG_LOADING and reloads; value 2 comes from onPullIn and only
				// shows the header progress.
				if (tmp_lb == 1) {
					mWebmainView.reload();
				} else {
					mProgress.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a network and history the view steps back and the header returns to its default
		// texts; otherwise the activity finishes, and other keys return false for default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK，同时没有重复 退出程序
			if (((pubapplication) getApplication()).isNetworkAvailable()
					&& mWebmainView.canGoBack()) {
				mWebmainView.goBack();// 返回前一个页面
				readcurdomain("");
				return true;
			}
			finish();
		}
		return false;
	}

	// Showing takes effect at once, while hiding is posted mint milliseconds later on a Handler
	// bound to the caller's thread; every caller here runs on the main thread.
	private void closeloadshowpar(boolean isshow, int mint) {
		if (isshow) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, mint);// 延迟mint毫秒执行
		}
	}

	private void bitmaptonull() {
		// Only the reference in pubapplication is dropped; the bitmap itself is not recycled here,
		// and one that is already recycled is left in place.
		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null
				&& !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
		}
	}

	/**
	 * 回调方法
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
		case PERMISSION_PUB_CODE: { // 相册
			// Checks only the first result, so with several permissions requested only the first
			// decides the message.
			if (grantResults.length > 0
					&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				((pubapplication) getApplication()).showpubDialog(webmain.this, getResources()
						.getString(R.string.hint_title), "权限授权成功，您可以重新操作试试。");
			} else {
				((pubapplication) getApplication()).showpubDialog(webmain.this, getResources()
						.getString(R.string.hint_title), "对不起，没有权限是无法执行该功能。");
			}
			break;
		}
		}
	}

	/**
	 * 生命周期及相关函数
	 */
	@Override
	protected void onResume() {
		// The static header height is set again because it may have been changed while this screen
		// was in the background.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_120); // 设置header出现的高度
		super.onResume();
		// Resuming and pausing the WebView together with the activity starts and stops its timers
		// and media, and MobclickAgent records the visit for Umeng analytics.
		mWebmainView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebmainView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Cleanup: the shared screenshot reference is dropped, the temporary share image deleted,
		// the WebView sent to about:blank with storage and location off, and the cached card
		// thumbnail recycled.
		bitmaptonull();
		File file = new File(c_tmp_share_pathname);
		if (file.exists()) {
			file.delete();
		}
		if (mWebmainView != null) {
			mWebmainView.loadUrl("about:blank");
			mWebmainView.getSettings().setDomStorageEnabled(false);
			mWebmainView.getSettings().setGeolocationEnabled(false);

		}
		if (wx_thumb_xcx != null
				&& !wx_thumb_xcx.isRecycled()) {
			wx_thumb_xcx.recycle();
			wx_thumb_xcx = null;
			System.gc();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reached after the VIP purchase: a successful payment closes this page and passes
		// RESULT_OK to whoever opened it.
		if (requestCode == RETURN_PAY_CODE && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);// 关闭当前
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also forwarded to UMShareAPI so the Umeng share flow started from this
		// activity can finish and reach umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	// 友盟分享回调
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享取消");
		}
	};

	// Runs once per refresh: the mInLoading flag makes a repeated MSG_LOADED harmless, and the
	// header is hidden and its progress view cleared.
	private void pull_dataloaded() {
		if (mInLoading) {
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView(); // 结束刷新
			mProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHide() { // Header完全隐藏时调用
	}

	@Override
	public void onPullIn() { // 进入下拉状态时调用
		// Entering the pull state only shows the progress view, and only on pages that allow
		// refresh.
		readwebreload(2);
	}

	@Override
	public void onPullOut() { // 临近完全拉出或直接拉出时调用
	}

	@Override
	public void onShow() { // 下拉时完全展现于用户时，调用此方法
	}

	@Override
	public void onSnapToTop() { // 释放手指后，滑动到距离Top为LayoutHeightInActionView时，调用此方法
		// mInLoading blocks a second reload while one is running; it is cleared by
		// pull_dataloaded.
		if (!mInLoading) {
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true); // 如果你要实现下拉出现时的时有一个刷新进度条，则可以使设置为true，否则设置为false或不加此行
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}

	// MSG_LOADING reloads the page and queues MSG_LOADED 100 ms later, so the header closes
	// shortly after the reload starts, not when the page finishes.
	private Handler pull_mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
				readwebreload(1);
				sendEmptyMessageDelayed(MSG_LOADED, 100);
				break;
			case MSG_LOADED:
				pull_dataloaded();
				break;
			}
		}
	};

	// Resets both backgrounds, then fills the header lines from the URL's host: empty or blank
	// URLs restore the default texts, other hosts show "provided by <host>" plus a label for known
	// domains.
	private void readcurdomain(String c_url){
		// 获取域名
		lay_webmain_top.setBackgroundResource(R.drawable.btm_tmbj);
		mPullLayout.setBackgroundResource(R.color.grey_2);
		String tmp_url = "";
		if (c_url == null || c_url.length() == 0
				|| c_url.equalsIgnoreCase("about:blank")) {
			mActionText.setText(R.string.note_pull_wyx_a);
			mTimeText.setText(R.string.note_pull_wyx_b);
		} else {
			tmp_url = readhttptodomain(c_url);
			mActionText.setText("页面由 " + tmp_url + " 提供");
			mTimeText.setText("该网页域名尚不知什么公司\n\n");
			// Known domains are tested with indexOf > 0, so a host must have a subdomain in front
			// to match.
			if (tmp_url.indexOf(".cardmarket.example") > 0
					|| tmp_url.indexOf(".cardmarket-cn.example") > 0
					|| tmp_url.indexOf(".filmpartner.example") > 0
					|| tmp_url.indexOf(".filmpartner-net.example") > 0) {
				mTimeText.setText("该页面域名由微营销提供\n\n");
			} else if (tmp_url.indexOf(".tripguide.example") > 0
					|| tmp_url.indexOf(".tripguides.example") > 0) {
				// For these hosts the text after the first dot is compared with the known names by
				// their leading 17, 18 or 10 characters.
				String tmp_txt = tmp_url;
				if (tmp_txt.indexOf(".") > 0) {
					tmp_txt = tmp_txt.substring(tmp_txt.indexOf(".") + 1);
					if (tmp_txt.substring(0, 17).equalsIgnoreCase("tripguide.example")
							|| tmp_txt.substring(0, 18).equalsIgnoreCase("tripguides.example")) {
						mTimeText.setText("该页面域名由示例科技提供\n\n");
					}
				}
			} else if (tmp_url.indexOf(".alipay.com") > 0) {// 支付宝
				String tmp_txt = tmp_url;
				if (tmp_txt.indexOf(".") > 0) {
					tmp_txt = tmp_txt.substring(tmp_txt.indexOf(".") + 1);
					if (tmp_txt.substring(0, 10).equalsIgnoreCase("alipay.com")) {
						mTimeText.setText("该网页域名由支付宝提供\n\n");
					}
				}
			}
		}
	}
	
	private String readhttptodomain(String url){
		String tmp_url="";
		if(url.length()>0){
			url=url.toLowerCase().replace("https://", "").replace("http://", "");
			if(url.indexOf("/")>0){
				tmp_url=url.substring(0,url.indexOf("/"));
			}
		}
		return tmp_url;
	}
	
	/**
	 * 首页背景底色，采用传参方式
	 * 
	 * @param tmp_sort
	 *            参数排序
	 */
	private void readwebmainbg(String tmp_sort) {
		// Numbers 1 to 60 map to webbg_01 to webbg_60; "00" and anything above 60 keep grey_2, and
		// an empty string skips parsing.
		int tmpbg = R.color.grey_2;
		if (tmp_sort.length() > 0) {
			// The only caller passes text that isNum accepted, so the parse is not guarded here.
			int c_sort = Integer.valueOf(tmp_sort);
			switch (c_sort) {
			case 1:
				tmpbg = R.color.webbg_01;
				break;
			case 2:
				tmpbg = R.color.webbg_02;
				break;
			case 3:
				tmpbg = R.color.webbg_03;
				break;
			case 4:
				tmpbg = R.color.webbg_04;
				break;
			case 5:
				tmpbg = R.color.webbg_05;
				break;
			case 6:
				tmpbg = R.color.webbg_06;
				break;
			case 7:
				tmpbg = R.color.webbg_07;
				break;
			case 8:
				tmpbg = R.color.webbg_08;
				break;
			case 9:
				tmpbg = R.color.webbg_09;
				break;
			case 10:
				tmpbg = R.color.webbg_10;
				break;
			case 11:
				tmpbg = R.color.webbg_11;
				break;
			case 12:
				tmpbg = R.color.webbg_12;
				break;
			case 13:
				tmpbg = R.color.webbg_13;
				break;
			case 14:
				tmpbg = R.color.webbg_14;
				break;
			case 15:
				tmpbg = R.color.webbg_15;
				break;
			case 16:
				tmpbg = R.color.webbg_16;
				break;
			case 17:
				tmpbg = R.color.webbg_17;
				break;
			case 18:
				tmpbg = R.color.webbg_18;
				break;
			case 19:
				tmpbg = R.color.webbg_19;
				break;
			case 20:
				tmpbg = R.color.webbg_20;
				break;
			case 21:
				tmpbg = R.color.webbg_21;
				break;
			case 22:
				tmpbg = R.color.webbg_22;
				break;
			case 23:
				tmpbg = R.color.webbg_23;
				break;
			case 24:
				tmpbg = R.color.webbg_24;
				break;
			case 25:
				tmpbg = R.color.webbg_25;
				break;
			case 26:
				tmpbg = R.color.webbg_26;
				break;
			case 27:
				tmpbg = R.color.webbg_27;
				break;
			case 28:
				tmpbg = R.color.webbg_28;
				break;
			case 29:
				tmpbg = R.color.webbg_29;
				break;
			case 30:
				tmpbg = R.color.webbg_30;
				break;
			case 31:
				tmpbg = R.color.webbg_31;
				break;
			case 32:
				tmpbg = R.color.webbg_32;
				break;
			case 33:
				tmpbg = R.color.webbg_33;
				break;
			case 34:
				tmpbg = R.color.webbg_34;
				break;
			case 35:
				tmpbg = R.color.webbg_35;
				break;
			case 36:
				tmpbg = R.color.webbg_36;
				break;
			case 37:
				tmpbg = R.color.webbg_37;
				break;
			case 38:
				tmpbg = R.color.webbg_38;
				break;
			case 39:
				tmpbg = R.color.webbg_39;
				break;
			case 40:
				tmpbg = R.color.webbg_40;
				break;
			case 41:
				tmpbg = R.color.webbg_41;
				break;
			case 42:
				tmpbg = R.color.webbg_42;
				break;
			case 43:
				tmpbg = R.color.webbg_43;
				break;
			case 44:
				tmpbg = R.color.webbg_44;
				break;
			case 45:
				tmpbg = R.color.webbg_45;
				break;
			case 46:
				tmpbg = R.color.webbg_46;
				break;
			case 47:
				tmpbg = R.color.webbg_47;
				break;
			case 48:
				tmpbg = R.color.webbg_48;
				break;
			case 49:
				tmpbg = R.color.webbg_49;
				break;
			case 50:
				tmpbg = R.color.webbg_50;
				break;
			case 51:
				tmpbg = R.color.webbg_51;
				break;
			case 52:
				tmpbg = R.color.webbg_52;
				break;
			case 53:
				tmpbg = R.color.webbg_53;
				break;
			case 54:
				tmpbg = R.color.webbg_54;
				break;
			case 55:
				tmpbg = R.color.webbg_55;
				break;
			case 56:
				tmpbg = R.color.webbg_56;
				break;
			case 57:
				tmpbg = R.color.webbg_57;
				break;
			case 58:
				tmpbg = R.color.webbg_58;
				break;
			case 59:
				tmpbg = R.color.webbg_59;
				break;
			case 60:
				tmpbg = R.color.webbg_60;
				break;
			default:
				tmpbg = R.color.grey_2;
				break;
			}
		}
		// 设置全局背景
		lay_webmain_top.setBackgroundResource(tmpbg);
		mPullLayout.setBackgroundResource(tmpbg);
	}

	// Runs the favourite or follow request off the main thread: msg_l is the message id sent back
	// to load_handler, msg_lost 1 shows the overlay first, and tmp_pd "1" means follow and "2"
	// means favourite.
	private void load_Thread(final int msg_l, final int msg_lost, final String tmp_pd,
			final String str_user, final String str_username, final String str_usersex,
			final String str_userpic) {
		// Without a network only a toast is shown and no thread starts.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			if (msg_lost == 1) {
				closeloadshowpar(true, 1000);
			}
			// 开启线程，加载数据
			new Thread(new Runnable() {
				public void run() {
					// The worker gets its own Looper for the calls below; it is quit right after
					// the message is sent, so Looper.loop returns at once and the thread ends.
					Looper.prepare(); // 实例化Looper
					Message msg = new Message();
					msg.what = msg_l; // 设置消息标识
					if (msg_l == 1) {
						// On a successful save the card owner is notified through
						// sendumengsmsapidata with channel "a"; when that returns false the same
						// message is sent again with channel "i".
						if (((pubapplication) getApplication()).webusermpscdata(tmp_pd, str_user,
								str_username, str_usersex, str_userpic)) {

							String tmp_show_isxmts = ((pubapplication) getApplication()).c_cur_show_isxmts; 
							if(tmp_pd.equalsIgnoreCase("1")){//好友
								//发送消息
								if (str_user.length()>0 && !((pubapplication) getApplication()).sendumengsmsapidata("a", tmp_show_isxmts, str_user, "加为好友", "有人加您为好友了，快去看一下吧", "","go_app", "","")) {
									//不成功则再来一遍
									((pubapplication) getApplication()).sendumengsmsapidata("i", tmp_show_isxmts, str_user, "加为好友", "有人加您为好友了，快去看一下吧", "","go_app", "","");
								}
							}else if(tmp_pd.equalsIgnoreCase("2")){//收藏
								if (str_user.length()>0 && !((pubapplication) getApplication()).sendumengsmsapidata("a", tmp_show_isxmts, str_user, "名片收藏", "有人收藏了您的名片，快去看一下吧", "","go_app", "","")) {
									//不成功则再来一遍
									((pubapplication) getApplication()).sendumengsmsapidata("i", tmp_show_isxmts, str_user, "名片收藏", "有人收藏了您的名片，快去看一下吧", "","go_app", "","");
								}
							}
							((pubapplication) getApplication()).showpubToast( "关注收藏成功！");
						} else {
							((pubapplication) getApplication()).showpubToast( "关注收藏失败！");
						}

					}
					// Sent whether the save succeeded or failed, so the overlay is always
					// scheduled to hide.
					load_handler.sendMessage(msg); // 发送消息
					Looper.myLooper().quit();
					Looper.loop(); // Looper让线程参与到消息队列中
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(
					R.string.net_message));
		}
	}
}

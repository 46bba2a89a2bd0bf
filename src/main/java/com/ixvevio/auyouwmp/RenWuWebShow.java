/*
 * Shows a task's web page in a WebView and lets the user act on that task: follow its WeChat
 * account or open its link, add or list submissions, refresh, share, and save long-pressed images.
 * onCreate copies the task fields from the launching Intent's extras into instance fields, then
 * onInit wires every button and the WebView clients and loads the page. Click handlers read those
 * shared fields (audit state, category, link, WeChat id, flag) to decide what they allow or show.
 * The page-start and page-finish callbacks show and hide a full-screen loading overlay through
 * closeloadshowpar. Sharing starts in readsharefun, which offers opening the page in a browser or
 * the Umeng share panel.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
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

// 任务中心网页展示
public class RenWuWebShow extends Activity {
	/**
	 * Assigned in onInit, which onCreate calls, so the click handlers and the later lifecycle
	 * callbacks can use it.
	 */
	private WebView mWebmainView = null;
	private ImageView webbackBtn = null;
	/**
	 * Refresh area, hidden for good once its click handler reaches the reload limit.
	 */
	private RelativeLayout ray_coopweb_refresh = null;
	// 微信 openapi
	private IWXAPI weixin_api;
	/**
	 * Task action buttons; zrw and rwgj are hidden when c_cur_rw_flag is 1.
	 */
	private Button btn_coopwebmain_zrw,btn_coopwebmain_rwgj,btn_coopwebmain_gjgl;
	/**
	 * Loading overlay inflated in onInit and laid over the whole root layout; it starts GONE.
	 */
	private View loadshowFramelayout = null;
	/**
	 * Activity context used to build JavaScript alert dialogs from inside the WebChromeClient.
	 */
	final Context myWebMsgApp = this;
	//wxthumb图标
	private Bitmap wx_thumb = null;
	/**
	 * The c_cur_rw_* strings are overwritten from Intent extras in onCreate; Bundle.getString
	 * returns null for a missing key, so a missing key replaces these defaults with null.
	 * c_cur_tmp_url holds the last URL set by link taps or back navigation.
	 */
	private String c_cur_tmp_inurl="", c_cur_tmp_url="",c_cur_rw_lb="",
			c_cur_rw_id="",c_cur_rw_user="",c_cur_rw_price="0",c_cur_rw_http="",c_cur_rw_wxid="";
	/**
	 * Flag 1 hides the grab-task and add-submission buttons; audit 1 is required for sharing and
	 * keeps the bottom task bar for logged-in users.
	 */
	private int c_cur_rw_flag=0,c_cur_rw_audit=0;
	/**
	 * c_cur_showsx counts reloads from the refresh area; see its click handler for the limit.
	 */
	private int c_cur_share=0,c_cur_showsx=0;
	/**
	 * onCreate prefixes the chosen domain to this path, e.g. domain D becomes D + "/renwu/".
	 */
	private String tmp_url_4 = "/renwu/";// 页面地址部分***

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coopwebmain);
		pubapplication.getInstance().addActivity(this);// 管理制定Activity
		// Thread violations (disk, network on the UI thread) are only logged, but a leaked SQLite
		// object kills the process because of penaltyDeath.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		// getExtras returns null when the Intent has no extras, so callers must always send a
		// Bundle. getInt returns 0 for missing keys, so an absent flag or audit counts as not set.
		Bundle recdBundle = this.getIntent().getExtras();
		String c_cur_url = recdBundle.getString("c_cur_url");
		c_cur_share = recdBundle.getInt("c_share");
		c_cur_rw_lb = recdBundle.getString("c_go_rwlb");
		c_cur_rw_id = recdBundle.getString("c_go_rwid");
		c_cur_rw_user = recdBundle.getString("c_go_rwuser");
		c_cur_rw_price = recdBundle.getString("c_go_rwprice");
		c_cur_rw_http = recdBundle.getString("c_go_rwhttp");
		c_cur_rw_wxid = recdBundle.getString("c_go_rwwxid");
		c_cur_rw_flag = recdBundle.getInt("c_go_rwflag");//任务权限
		c_cur_rw_audit = recdBundle.getInt("c_go_rwaudit");
		// An empty show-domain falls back to the application's c_pub_webdomain_m.
		String c_cur_hdshow_domain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
		//拼接网址 
		tmp_url_4 = (c_cur_hdshow_domain.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m
				: c_cur_hdshow_domain) + tmp_url_4;
		// The page to load comes from the c_cur_url extra, not from tmp_url_4.
		onInit(c_cur_url);
	};

	private void onInit(String inurl) {
		// 微信 openapi
		weixin_api = WXAPIFactory.createWXAPI(this,
				((pubapplication) getApplication()).weixin_app_id);

		// Inflated with no parent and then added with fill-parent sizes, so when visible it covers
		// the whole coopwebmain layout.
		loadshowFramelayout = (View) super.getLayoutInflater().inflate(
				R.layout.loadshow,null);
		RelativeLayout ViewRlayout = (RelativeLayout) findViewById(R.id.coopwebmain_RLayout);
		ViewRlayout.addView(loadshowFramelayout,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		// Hides the user panel, the hint banner and its payment hint; the banner's close icon only
		// hides it again.
		FrameLayout flay_coopwebmain_user = (FrameLayout) findViewById(R.id.flay_coopwebmain_user);
		flay_coopwebmain_user.setVisibility(View.GONE);
		
		final FrameLayout flay_coopwebmain_hint = (FrameLayout) findViewById(R.id.flay_coopwebmain_hint);
		flay_coopwebmain_hint.setVisibility(View.GONE);		
		TextView txt_coopwebmain_zfhint = (TextView) findViewById(R.id.txt_coopwebmain_zfhint);		
		txt_coopwebmain_zfhint.setVisibility(View.GONE);
		
		TextView txt_coopwebmain_yrhint = (TextView) findViewById(R.id.txt_coopwebmain_yrhint);
		txt_coopwebmain_yrhint.setText("分享任务请朋友完成，他赚钱同时你也有提成。长按图片可保存到手机上");
		
		// This button and ray_coopweb_share share the same rule: audit must be 1, and the WebView
		// must hold a real URL before readsharefun runs; otherwise a toast explains why.
		Button btn_coopwebmain_jfhelp = (Button) findViewById(R.id.btn_coopwebmain_jfhelp);
		btn_coopwebmain_jfhelp.setText("立即分享");
		btn_coopwebmain_jfhelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(c_cur_rw_audit == 1){//任务审核得通过才能分享
					// getUrl is null before the first load is committed, and "about:blank" is what
					// onDestroy loads, so neither counts as shareable content.
					if (mWebmainView.getUrl() != null
							&& mWebmainView.getUrl().length() != 0
							&& !mWebmainView.getUrl().equalsIgnoreCase("about:blank")) {
						readsharefun();
					} else {
						((pubapplication) getApplication())
								.showpubToast("内容还没有加载出来，无法分享！");
					}
				}else{
					((pubapplication) getApplication())
					.showpubToast("任务还没审核(未通过)，暂不能分享！");
				}
			}
		});
		
		final ImageView img_coopwebmain_hintdel = (ImageView) findViewById(R.id.img_coopwebmain_hintdel);
		img_coopwebmain_hintdel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				flay_coopwebmain_hint.setVisibility(View.GONE);
			}
		});		

		mWebmainView = (WebView) findViewById(R.id.coop_web_wv);

		webbackBtn = (ImageView) findViewById(R.id.btn_coopweb_goback);
		webbackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// With a network and back history, it goes back, shows a 500 ms wait dialog and
				// the overlay, and records the URL. With no network or no history, it finishes the
				// activity.
				if (isNetworkAvailable() == true) {// 有网络
					if (mWebmainView.canGoBack() == true) {// 可以返回
						mWebmainView.goBack();
						((pubapplication) getApplication()).progress_wait(
								RenWuWebShow.this, 500, R.string.wait_message);
						// With true, only the overlay is shown and the 1000 is ignored;
						// onPageFinished hides it.
						closeloadshowpar(true, 1000);
						c_cur_tmp_url = mWebmainView.getUrl();
					} else {// 不可以返回
						funjumpexit();
					}
				} else {// 没有网络
					funjumpexit();
				}
			}
		});

		ray_coopweb_refresh = (RelativeLayout) findViewById(R.id.ray_coopweb_refresh);
		ray_coopweb_refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Trace: the first tap (0 < 2) reloads and sets 1, the second (1 < 2) reloads and
				// sets 2, and the third hides the refresh area. So two reloads are allowed per
				// activity instance.
				if(c_cur_showsx < 2){//限定时间内显示3次
					c_cur_showsx += 1;
					mWebmainView.reload();
				}else{
					ray_coopweb_refresh.setVisibility(View.INVISIBLE);
					((pubapplication) getApplication()).showpubToast("刷新次数过多，无法刷新！");
				}
			}
		});
		//任务分享
		RelativeLayout ray_coopweb_share = (RelativeLayout) findViewById(R.id.ray_coopweb_share);		
		// Same audit and loaded-URL checks as the share-now button.
		ray_coopweb_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {	
				if(c_cur_rw_audit == 1){//任务审核得通过才能分享
					if (mWebmainView.getUrl() != null
							&& mWebmainView.getUrl().length() != 0
							&& !mWebmainView.getUrl().equalsIgnoreCase("about:blank")) {
						readsharefun();
					} else {
						((pubapplication) getApplication())
								.showpubToast("内容还没有加载出来，无法分享！");
					}
				}else{
					((pubapplication) getApplication())
					.showpubToast("任务还没审核(未通过)，暂不能分享！");
				}
			}
		});
		
		RelativeLayout ray_coopweb_exit = (RelativeLayout) findViewById(R.id.ray_coopweb_exit);
		ray_coopweb_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {				
				funjumpexit();
			}
		});
		
		//让链接打开后底部固定广告不出现
		RelativeLayout lay_coopwebmain_adset = (RelativeLayout) findViewById(R.id.lay_coopwebmain_adset);
		// The container is shown while its share row, button and hint are hidden, leaving only the
		// container itself.
		lay_coopwebmain_adset.setVisibility(View.VISIBLE);		
		LinearLayout lay_coopwebmain_share = (LinearLayout) findViewById(R.id.lay_coopwebmain_share);
		lay_coopwebmain_share.setVisibility(View.GONE);
		Button btn_coopwebmain_adset = (Button) findViewById(R.id.btn_coopwebmain_adset);
		btn_coopwebmain_adset.setVisibility(View.GONE);
		TextView txt_coopwebmain_adhint = (TextView) findViewById(R.id.txt_coopwebmain_adhint);
		txt_coopwebmain_adhint.setVisibility(View.GONE);	
		
		//任务管理
		LinearLayout lay_coopwebmain_rwgj = (LinearLayout) findViewById(R.id.lay_coopwebmain_rwgj);
		// Visible by default; it is hidden further down when the task is not audited and a user is
		// logged in.
		lay_coopwebmain_rwgj.setVisibility(View.VISIBLE);
		btn_coopwebmain_zrw = (Button) findViewById(R.id.btn_coopwebmain_zrw);		
		btn_coopwebmain_zrw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// c_cur_rw_lb must be a decimal integer string; Integer.valueOf throws
				// NumberFormatException otherwise. Categories 5, 3 and 10 use the WeChat id, 6 and
				// 7 open the link outside the app, and any other value loads the link in this
				// WebView.
				switch (Integer.valueOf(c_cur_rw_lb)) {
				case 5:
				case 3:
				case 10:
					// An id of one character or less counts as absent, so the generic instructions
					// dialog is shown.
					if (c_cur_rw_wxid.length() > 1) {
						// The id is copied to the clipboard before the dialog opens, so it is
						// ready to paste even if the user never taps the button.
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(c_cur_rw_wxid);
						new AlertDialog.Builder(RenWuWebShow.this)
								.setTitle("提示")
								.setMessage(
										"微信号：“"
												+ c_cur_rw_wxid
												+ "”已复制到剪切板中，打开微信添加关注即可(微信右上角 + 添加朋友->粘贴->搜索->添加或关注)。")
								.setNegativeButton("进入微信",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Starts WeChat's launcher activity by explicit
												// component in a new task; startActivity throws
												// ActivityNotFoundException when no such component
												// exists.
												Intent intent = new Intent();
												ComponentName cmp = new ComponentName(
														"com.tencent.mm",
														"com.tencent.mm.ui.LauncherUI");
												intent.setAction(Intent.ACTION_MAIN);
												intent.addCategory(Intent.CATEGORY_LAUNCHER);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intent.setComponent(cmp);
												startActivity(intent);

											}
										}).show();
					} else {
						((pubapplication) getApplication()).showpubDialog(
								RenWuWebShow.this, "提示",
								"请根据任务的详细要求去完成，完成后提交稿件，然后等待任务发布者审核，审核通过获取相应的赏金。");
					}
					break;
				case 6:
				case 7:
					// ACTION_VIEW on the link lets the system pick an external app or browser,
					// which keeps the user out of this WebView.
					if (c_cur_rw_http.length() > 1) {
						new AlertDialog.Builder(RenWuWebShow.this)
								.setTitle("提示")
								.setMessage(
										"请详细查看任务要求与审核标准，“打开进入下载或评论app”可以帮你直接通过外部浏览器打开，以方便直接转发到朋友圈等任务要求的操作，完成后提交稿件，等待任务发布者审核，审核通过获取相应的赏金。")
								.setNegativeButton("打开进入下载或评论app",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Uri uri = Uri
														.parse(c_cur_rw_http);
												Intent it = new Intent(
														Intent.ACTION_VIEW,
														uri);
												startActivity(it);
											}
										}).show();
					} else {
						((pubapplication) getApplication()).showpubDialog(
								RenWuWebShow.this, "提示",
								"请根据任务的详细要求去完成，完成后提交稿件，然后等待任务发布者审核，审核通过获取相应的赏金。");
					}
					break;
				default:
					if (c_cur_rw_http.length() > 1) {
						new AlertDialog.Builder(RenWuWebShow.this)
								.setTitle("提示")
								.setMessage(
										"请详细查看任务要求与审核标准，“打开任务网址”可以帮你直接打开网址，以方便直接转发到朋友圈等任务要求的操作，完成后提交稿件，等待任务发布者审核，审核通过获取相应的赏金。")
								.setNegativeButton("打开任务网址",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Loading here adds the task link to this WebView's
												// history, so the back button can return to the task
												// page.
												mWebmainView.loadUrl(c_cur_rw_http);//在当前WebView中打开
											}
										}).show();
					} else {
						((pubapplication) getApplication()).showpubDialog(
								RenWuWebShow.this, "提示",
								"请根据任务的详细要求去完成，完成后提交稿件，然后等待任务发布者审核，审核通过获取相应的赏金。");
					}
					break;
				}
			}
		});
		
		// RenWuGJAdd receives the publisher under "c_go_user" along with the price, while
		// RenWuGJList below gets it under "c_go_rwuser"; each key must match what the target
		// screen reads.
		btn_coopwebmain_rwgj = (Button) findViewById(R.id.btn_coopwebmain_rwgj);		
		btn_coopwebmain_rwgj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(RenWuWebShow.this, RenWuGJAdd.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_go_rwid", c_cur_rw_id);
				bundle.putString("c_go_user", c_cur_rw_user);
				bundle.putString("c_go_price", c_cur_rw_price);
				intent.putExtras(bundle);
				RenWuWebShow.this.startActivity(intent);
			}
		});
		
		btn_coopwebmain_gjgl = (Button) findViewById(R.id.btn_coopwebmain_gjgl);
		btn_coopwebmain_gjgl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(RenWuWebShow.this, RenWuGJList.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_go_rwid", c_cur_rw_id);
				bundle.putString("c_go_rwuser", c_cur_rw_user);
				intent.putExtras(bundle);
				RenWuWebShow.this.startActivity(intent);
			}
		});
		//判断按钮上显示
		if(c_cur_rw_user.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_cur_user)){
			// Taken when the task's publisher equals the logged-in user, ignoring case;
			// c_cur_rw_user must not be null here.
			btn_coopwebmain_gjgl.setText("稿件审核");
		}else{
			btn_coopwebmain_gjgl.setText("我的稿件");
		}
		
		// Flag 1 hides both buttons; the submissions button stays visible.
		if(c_cur_rw_flag == 1){//置顶不需要抢任务，和添加稿件
			btn_coopwebmain_zrw.setVisibility(View.GONE);
			btn_coopwebmain_rwgj.setVisibility(View.GONE);
		}		
		//判断底部句子不显示
		if(c_cur_rw_audit != 1 && ((pubapplication) getApplication()).c_pub_cur_user.length()>0){
			// Reached only when audit is not 1 and c_pub_cur_user is non-empty; a logged-out user
			// still sees the bar.
			lay_coopwebmain_rwgj.setVisibility(View.GONE);
		}
		
		//***********************以下为WebView部分
		// 给WebView设置一个主机测试客户端类
		mWebmainView.setWebViewClient(new WebViewClient() {
			// Always returns true, so the WebView never navigates on its own. Empty and
			// about:blank URLs load nothing, and other URLs are recorded in c_cur_tmp_url and then
			// loaded explicitly.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.length() != 0
						&& !url.equalsIgnoreCase("about:blank")) {
					// indexOf matches "tel:" anywhere, but substring(4) drops the first four
					// characters, e.g. "tel:12345" dials "12345". The dialer is opened with
					// ACTION_DIAL, so no call starts without the user.
					if(url.indexOf("tel:") >= 0){//拨号跳转
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.substring(4)));
						startActivity(intent);
					}else{
						c_cur_tmp_url = url;
						mWebmainView.loadUrl(url);
					}
				}
				return true;
			}

			// Shows the overlay at once and posts a 10-second hide, so the overlay clears even if
			// onPageFinished never arrives; each page start posts its own, never-cancelled
			// callback.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				closeloadshowpar(true, 1000);
				//延迟
				Handler childHandler = new Handler();
				childHandler.postDelayed(new Runnable() {
					public void run() {
						loadshowFramelayout.setVisibility(View.GONE);
					}
				}, 10 * 1000);// 10秒之后loadshowFramelayout.setVisibility(View.GONE);						
				super.onPageStarted(view, url, favicon);
			}

			// Hides the overlay 1000 ms after the page finishes, via closeloadshowpar.
			@Override
			public void onPageFinished(WebView view, String url) {
				closeloadshowpar(false, 1000);
				super.onPageFinished(view, url);
			}

			// Errors add no UI here; the overlay is still cleared by the finish or 10-second
			// timers.
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}
		});

		// 重写WebViewChromeClient来实现各种不同功能
		mWebmainView.setWebChromeClient(new WebChromeClient() {
			// Returning true tells the WebView the app handles the alert. The dialog cannot be
			// cancelled, so the page's script stays blocked until OK calls result.confirm.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				new AlertDialog.Builder(myWebMsgApp)
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										result.confirm();
									}
								}).setCancelable(false).create().show();

				return true;
			}
		});

		// 长时间按住
		mWebmainView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// For the three image hit types, getExtra holds the image's source URL. It is
				// stored on the application object for SaveWebViewImage to read after the dialog
				// choice.
				WebView webView = (WebView) v;
				WebView.HitTestResult htr = webView.getHitTestResult();

				//有此标记说明长按的是图片
				if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| htr.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
						|| htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					((pubapplication) getApplication()).c_cur_web_imgurl = htr.getExtra().toString();//保存图片路径
					savewebpicdialog();//开图片对话框
				}

				// Returning false leaves the long press unconsumed, so the WebView's default
				// long-press handling still runs.
				return false;
			}
		});

		// JavaScript and DOM storage are turned on so the task pages can run scripts and use HTML5
		// local storage.
		WebSettings webSettings = mWebmainView.getSettings();

		webSettings.setJavaScriptEnabled(true);// 设定支持Javascript
		// 设置内置放大缩小支持
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);// 支持html5的本地储存
		// 支持Geolocation
		webSettings.setGeolocationEnabled(true);
		
		mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		
		//获取原来的再后面拼接（后面网络传站后台wap站和wap部分都要显示出原来来显示让后台来判断到底是不是app）
		String c_moren_webuseragent = webSettings.getUserAgentString();
		// If the WebView reports an empty user agent, the application's stored default is used as
		// the base.
		if(c_moren_webuseragent.length() == 0){	
			c_moren_webuseragent = ((pubapplication) getApplication()).c_moren_webuseragent;
		}
		// Example: base "Mozilla/5.0 ..." with version string 1.2 becomes "Mozilla/5.0 ...
		// wyxokokok/1.2".
		c_moren_webuseragent += " wyxokokok/"
				+ getResources().getString(R.string.version);
		//(原来的）.... wyxokokok/1.2（app版本号）
		webSettings.setUserAgentString(c_moren_webuseragent);
		
		mWebmainView.loadUrl(inurl);

	}

	/**
	 * Builds the share menu from the send_share_item5 array, where index 0 opens the current URL
	 * in a browser and index 1 opens the Umeng panel.
	 */
	private void readsharefun() {
		String[] dlgitem = getResources().getStringArray(R.array.send_share_item5);	
		MMAlert.showAlert(this, getString(R.string.send_share), dlgitem, null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {			
				// Any other index, such as a cancel entry, does nothing.
				switch (whichButton) {
				case 0:// 浏览器打开网址
					openwebBrowser(mWebmainView.getUrl());
					break;
				case 1:// 友盟分享
					readumengshare();
					break;
				}
			}
		});
	}
	
	/**
	 * Hands the URL to the system with ACTION_VIEW; the inurl passed in must not be null.
	 */
	private void openwebBrowser(String inurl){
		Uri uri = Uri.parse(inurl.toString());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}
	
	/**
	 * The title and URL are read from the WebView at tap time, so the share reflects the page
	 * currently shown, not the URL the activity was opened with.
	 */
	private void readumengshare() {	
		String C_fxurlpath = mWebmainView.getTitle();//分享标题
		String C_tmpshare_wapurl = mWebmainView.getUrl();
		//分享图标
		UMImage image = new UMImage(RenWuWebShow.this, BitmapFactory.decodeResource(this.getResources(), R.drawable.icon));
		//分享网址
		UMWeb  web = new UMWeb(C_tmpshare_wapurl);
		web.setTitle(C_fxurlpath);//分享标题
		web.setThumb(image);  //缩略图
		web.setDescription("我正在使用“" + getResources().getString(R.string.app_name)+ "”手机APP，觉的这个挺好的，分享给你看一下。");//描述
		
		// The panel offers the three SHARE_MEDIA targets in setDisplayList. Results arrive in
		// umShareListener, and some platforms report back through onActivityResult, which forwards
		// to UMShareAPI.
		new ShareAction(RenWuWebShow.this).withText(C_fxurlpath)
		.setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
		.withMedia(image)
		.withText(C_fxurlpath)
		.withMedia(web)
		.setCallback(umShareListener)
		.open();
	}
	/**
	 * Each outcome except start shows a toast; the error text tells the user the target app may
	 * not be installed.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		/**
		 * @descrption 分享开始的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {
		
		}
		
		/**
		 * @descrption 分享成功的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享成功");
		}
		
		/**
		 * @descrption 分享失败的回调
		 * @param platform 平台类型
		 * @param t 错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
		}

		/**
		 * @descrption 分享取消的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享取消");
		}
		
	};
		
	/**
	 * 0 sends to a friend chat and any other value to the timeline. c_pub_wxfxfs_flag picks the
	 * method: "0" uses the SDK, "1" uses explicit share intents, and anything else copies text and
	 * opens WeChat. Nothing happens beyond a toast if WeChat is absent.
	 */
	private void readweixin(int inwxposintonT) {
		//判断是否能发送微信	
		if (((pubapplication) getApplication()).checkApkExist(RenWuWebShow.this, "com.tencent.mm")) {
			// Like readumengshare, the URL and title come from the page currently shown.
			String C_tmpshare_apkurl = mWebmainView.getUrl();
			String C_tmpshare_title = mWebmainView.getTitle();
			if(((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){//正常分享方式
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = C_tmpshare_apkurl;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = C_tmpshare_title;
				msg.description = C_tmpshare_title;
				// 取得缩略图
				if (wx_thumb != null && !wx_thumb.isRecycled()) {
					// Recycling the previous thumbnail before decoding a new one keeps at most one
					// decoded icon alive across calls.
					wx_thumb.recycle();
					wx_thumb =null;
		        }					
				if(wx_thumb == null){
					wx_thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon);
				}			
				msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(wx_thumb, false, 0, 100);
				// A non-null weixin_bundle on the application selects the reply path. The message
				// is sent back as GetMessageFromWX.Resp with the stored transaction, and the
				// activity finishes.
				if (((pubapplication) getApplication()).weixin_bundle == null) {
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication) getApplication())
							.weixin_buildTransaction("webpage");
					req.message = msg;
					// Besides the scene, c_cur_baike_sherelb records 1 for a friend chat and 2 for
					// the timeline on the application object.
					if (inwxposintonT == 0) {// 微信好友
						req.scene = SendMessageToWX.Req.WXSceneSession;
						((pubapplication) getApplication()).c_cur_baike_sherelb = 1;
					} else {// 微信朋友圈
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						((pubapplication) getApplication()).c_cur_baike_sherelb = 2;
					}
					weixin_api.sendReq(req);
				} else {
					GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
					resp.transaction = ((pubapplication) getApplication())
							.weixin_getTransaction();
					resp.message = msg;
					weixin_api.sendResp(resp);
					finish();
				}			
			}else if(((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){//跳到微信自己选择分享方式
				((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
				// Explicit components target WeChat's own share screens; the friend path sends
				// plain text "title\nurl".
				if(inwxposintonT ==0){//微信好友
					Intent it = new Intent(Intent.ACTION_SEND);
					/* 设置intent的类型 */
					it.setType("text/plain");
					ComponentName comp = new ComponentName(
							"com.tencent.mm",
							"com.tencent.mm.ui.tools.ShareImgUI");
					it.setComponent(comp);
					it.setAction(Intent.ACTION_SEND);
					it.setType("text/plain");
					it.putExtra(Intent.EXTRA_TEXT, C_tmpshare_title + "\n" + C_tmpshare_apkurl);
					startActivity(it);		
				}else{//微信朋友圈
					Intent it = new Intent(Intent.ACTION_SEND);					
					// The timeline path needs an image stream, so each call inserts a new copy of
					// the app icon into MediaStore to get a content Uri.
					Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), BitmapFactory.decodeResource(this.getResources(), R.drawable.icon), null,null));
					ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
					it.setComponent(comp);
					it.setAction(Intent.ACTION_SEND);
					it.setType("image/*");
					// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read that content Uri.
					it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
					it.putExtra("Kdescription", C_tmpshare_title + "\n" + C_tmpshare_apkurl);
					it.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(it);	
				}				
			}else{//进入微信自己复制
				// Fallback for any other flag value: the text goes to the clipboard and a dialog
				// offers to launch WeChat for manual pasting.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(C_tmpshare_title + "\n" + C_tmpshare_apkurl);
				new AlertDialog.Builder(this)
				.setTitle("复制分享")
				.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
				.setPositiveButton("打开微信",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent();
						ComponentName cmp = new ComponentName(
								"com.tencent.mm",
								"com.tencent.mm.ui.LauncherUI");
						intent.setAction(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(cmp);
						startActivity(intent);
					}
				}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					}
				}).create().show();
			}		
		} else {
			((pubapplication) getApplication())
					.showpubToast("您还没有安装微信，无法分享！");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with a network and history goes back and consumes the key. Back with no network or
		// no history finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 按下的是返回时
			if (isNetworkAvailable() == true) {// 有网络
				if (mWebmainView.canGoBack() == true) {// 可以返回
					mWebmainView.goBack();
					closeloadshowpar(true, 1000);
					c_cur_tmp_url = mWebmainView.getUrl();
					return true;
				} else {// 不可以返回
					funjumpexit();
				}
			} else {// 没有网络
				funjumpexit();
			}
		}
		// Returns false for every other key and after finishing, leaving those keys to the
		// system's default handling.
		return false;
	}

	/**
	 * Only finishes this activity; the pages below it in the back stack remain.
	 */
	private void funjumpexit() {
		RenWuWebShow.this.finish();
	}

	/**
	 * true shows the overlay at once and ignores timer; false hides it after timer ms, e.g. false
	 * with 1000 hides it one second later.
	 */
	private void closeloadshowpar(boolean closetop, int timer) {
		if (closetop == true) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, timer);// timer毫秒之后loadshowFramelayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED, and false when there is no
	 * ConnectivityManager or no network is connected.
	 */
	private boolean isNetworkAvailable() {
		Context context = getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取NetworkInfo对象
			NetworkInfo[] networkInfo = connectivityManager
					.getAllNetworkInfo();
			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					// 判断当前网络状态是否为连接状态
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Passes the lifecycle on to the WebView and to MobclickAgent's session tracking; onPause
	 * mirrors it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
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

	/**
	 * Loading about:blank replaces the page before the activity goes away, and the WeChat
	 * thumbnail is recycled if still held.
	 */
	@Override
	protected void onDestroy() {// 退出时清空webview
		mWebmainView.loadUrl("about:blank");
		
		if(wx_thumb != null && !wx_thumb.isRecycled()){
			wx_thumb.recycle();
			wx_thumb=null;
		}
		super.onDestroy();
	}
	
	//分享回调此函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // Forwarding to UMShareAPI lets share platforms that return via activity results reach
	   // umShareListener.
	   super.onActivityResult(requestCode, resultCode, data);
	   UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The single item at index 0 is handled by savewebpic_select; the cancel button only closes
	 * the dialog.
	 */
	private void savewebpicdialog() {// 显示长按图片的对话框		
		String[] str = {"保存图片到手机"};
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_menu_more)
				.setTitle("提示").setItems(str, savewebpic_select)
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
	}

	DialogInterface.OnClickListener savewebpic_select = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:// 保存图片到手机

				// Saving needs a non-empty c_pub_cur_user; it relies on c_cur_web_imgurl set by
				// the long-press handler.
				if (((pubapplication) getApplication()).c_pub_cur_user
						.length() != 0) {// 已登陆
					((pubapplication) getApplication()).SaveWebViewImage();
				} else {// 还没登陆
					((pubapplication) getApplication()).showpubToast("您还没有登陆，不能操作！");
				}
				break;
			default:
				break;
			}
		}
	};
}

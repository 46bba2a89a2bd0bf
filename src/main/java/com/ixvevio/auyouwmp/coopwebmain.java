/*
 * Shows one WebView page, taken from the launching intent's extras, and turns many in-page links
 * into native screens, dialogs or overlays instead of plain navigation. onCreate reads the extras,
 * records a share category and share mode on the shared pubapplication object, and turns relative
 * path fragments into domain-prefixed prefixes; onInit then adds three hidden overlays, wires the
 * buttons and installs the WebViewClient and WebChromeClient. shouldOverrideUrlLoading checks each
 * clicked URL against fixed fragments in a set order and pulls query values out by substring
 * search. Sharing runs through the WeChat open SDK, system share intents, the clipboard or an
 * Umeng ShareAction. Much state is kept on pubapplication, above all the current content id that
 * readbaikewzid sets and the sign-up, favorite and message actions need.
 */
package com.ixvevio.auyouwmp;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.auyouwmp.tools.MMAlert.OnAlertSelectId;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Plain Activity that reads nearly all of its user, domain and price settings from fields on the
 * pubapplication instance, so those fields must be filled before this screen opens.
 */
public class coopwebmain extends Activity {
	int iii = 1;
	private WebView mWebmainView = null;
	private ImageView webbackBtn = null;
	private RelativeLayout ray_coopweb_refresh = null;
	private RelativeLayout ray_coopweb_share = null;
	private RelativeLayout ray_coopweb_exit = null;
	/**
	 * The three overlay views are inflated in onInit and laid full-size over the root
	 * RelativeLayout in this order, so a later one draws above an earlier one when both are
	 * visible.
	 */
	private View loadshowFramelayout = null; // 引入
	private View hbshowFramelayout = null; // 引入
	private View xmbmFramelayout = null; // 引入
	
	/**
	 * Set to an empty string each time load_Thread starts a worker.
	 */
	private String cur_tmp_returnxml = "";//返回信息
	/**
	 * The activity kept as a final Context so the anonymous alert dialog in onJsAlert can use it.
	 */
	final Context myWebMsgApp = this;
	/**
	 * Thumbnail bitmap kept across WeChat SDK shares; readweixin recycles the old one before
	 * making a new one, and onDestroy recycles whatever is left.
	 */
	private Bitmap wx_thumb = null;//微信缩略图
	private boolean c_tmp_mp_isshare = true;//当前要微商控制是否分享
	
	/**
	 * The first URL this screen loaded; the offline error page calls it from its tap handler, so a
	 * retry goes back to the start page, not to the page that failed.
	 */
	private String c_cur_tmp_inurl = "";//当前加载开始页面
	private String c_cur_tmp_url = "";//当前加载页面
	private String c_cur_fbuser = "";//当前url所属用户号
	private String c_cur_fbusername = "";//当前url所属用户名
	private String c_cur_fbuserpic = "";//当前url所属用户图片
	private String c_cur_fbusersex = "";//当前url所属用户性别
	private String c_cur_fbarea = "";//当前url所属用户地区
	private String c_cur_fbareaname = "";//当前url所属用户地区名称
	/**
	 * Publisher grade, checked in readweixin against the share-level flag; the default of "0"
	 * passes every level check.
	 */
	private String c_cur_fbwzgrade = "0";//当前url所属用户等级
	private String c_cur_share_pic = "";//当前分享图片
	/**
	 * Filled from the c_fauser and c_app query values by the sign-up and favorite link handlers,
	 * and read later in load_handler to pick who gets the sign-up notice.
	 */
	private String c_cur_xmfb_user = "";//项目用户
	private String c_cur_xmfb_app = "";//项目infoid
	/**
	 * Only the value "1" is acted on in this class: onPageFinished then pushes the cover JSON and
	 * list into the page.
	 */
	private String c_tmp_cur_xcssort = "0";//设置当前小程序类别1传图帖2发起配置json字串3配置json字串4json数组
	private String c_tmp_cur_fmjson = "";//当前封面json
	private String c_tmp_cur_xcslist = "";//当前json字串数组列表
	/**
	 * Exit rule from the extras: "2" closes the screen on a membership link that has no &c_zs=
	 * value, and "1" closes it right after the payment screen is started.
	 */
	private String c_cur_isclose = "0";//当前退出条件
	/**
	 * Marker prefix for image requests that shouldInterceptRequest answers from local files; the
	 * text after the marker is URL-decoded and used as a file path.
	 */
	private String c_tmp_img_locstr="http://androidimg_";//通过'http://androidimg_' 解析成需要显示的图片
	/**
	 * Per-user temp JPEG used by the screenshot share through Umeng; onDestroy deletes it.
	 */
	private String c_tmp_share_pathname = "";//分享图片存放路径
	private LinearLayout lay_coopwebmain_share;
	private Button btn_coopwebmain_sharewx;
	private Button btn_coopwebmain_adset;
	private TextView txt_coopwebmain_adhint;
	private TextView txt_coopwebmain_zfhint;
	private FrameLayout flay_coopwebmain_wcjzz;
	private FrameLayout flay_coopwebmain_user;
	private ImageView img_coopwebmain_userlogo;
	private TextView txt_coopwebmain_username;
	
	/**
	 * Content category from the extras; the values 1 to 10 choose a category icon when no share
	 * picture exists, and any other value gets the app icon.
	 */
	private int c_cur_share_sort = 0;	//当前登录用户业务分类
	private int c_cur_share = 0;	//当前显示分享
	/**
	 * Number of reloads done through the refresh button; it is only ever incremented, so the cap
	 * of two reloads holds for the whole life of this activity.
	 */
	private int c_cur_showsx = 0;	//当前刷新次数
	
	int c_cur_sharems = 0;	//当前共享模式0仅查看1大家分享

	/**
	 * These start as bare path fragments; onCreate later puts a domain in front of tmp_url_1, 2, 6
	 * and 7, so all matching done after that needs the domain as well.
	 */
	private String tmp_url_1="/wenzhang/";
	private String tmp_url_2="/huodong/";
	/**
	 * Absolute prefix, never given a domain; it switches the refresh button on and makes
	 * readweixin use the picture-post thumbnail.
	 */
	private String tmp_url_3="http://u.demo.example/wz/g";
	private String tmp_url_4="/help/";
	private String tmp_url_5="/mpmob/";
	
	private String tmp_url_6="/item/";
	private String tmp_url_7="/cyq/";
	
	//微营销相关地址
	String tmp_url_wx_wyxuser="/user/";
	String tmp_url_wx_wyxmpgl="/mpgl/";
	String tmp_url_wx_wyxdown="/down/mobdown.html";
	String tmp_url_wx_wmphb = "/help/wmphbsm.asp";
	String tmp_url_wx_adset = "/help/ggsm.asp";
	String tmp_wyxlc_one_adset = "/help/wyx_lchelp.asp?fs=one_adset";
	String tmp_wyxlc_four_cjjf = "/help/wyx_lchelp.asp?fs=four_cjjf";
	String tmp_url_xm_ly = "/help/wyx_lchelp.asp?fs=xm_ly"; //项目留言(内容)
	String tmp_url_xmly_hf = "/help/wyx_lchelp.asp?fs=xmly_hf"; //项目留言回复
	String tmp_url_xm_sc = "/help/wyx_lchelp.asp?fs=xm_sc"; //项目收藏(内容)
	String tmp_url_xm_bm = "/help/wyx_lchelp.asp?fs=xm_bm"; //项目报名(内容)
	String tmp_url_cyq_ly = "/help/wyx_lchelp.asp?fs=cyq_ly"; //超越圈留言(内容)
	String tmp_url_cyqly_hf = "/help/wyx_lchelp.asp?fs=cyqly_hf"; //超越圈留言回复
	
	/**
	 * Purchase links told apart by their c_app value; since matching is a substring search, a
	 * longer c_app value that begins with one of these (such as c_app=12 for the first) also
	 * matches.
	 */
	String tmp_url_wx_hyfw="/user/payuser.asp?c_app=1";
	String tmp_url_wx_gswmp="/user/payuser.asp?c_app=gswmp";
	String tmp_url_wx_hzdl="/user/payuser.asp?c_app=hzdl";
	String tmp_url_wx_zpcy="/user/payuser.asp?c_app=zpcy";
	
	String tmp_url_go_yjfk="/mpmob/yjfk.asp?fs=go_app";
	String tmp_url_go_wxxcx="/help/wyx_lchelp.asp?fs=wx_goxcx";
	String tmp_url_go_yyhp="/help/wyx_lchelp.asp?fs=hp_market";
	String tmp_url_go_share="/help/wyx_lchelp.asp?fs=to_share";
	String tmp_url_go_screenfx="/help/wyx_lchelp.asp?fs=to_screenfx";	
	
	//第三方常用地址
	String tmp_url_dsf_yunpan=".yunpan.cn/";
	String tmp_url_dsf_panbaidu="pan.baidu.com/";

	private FrameLayout flay_coopwebmain_hint;
	TextView txtprice_framehbshow;
	TextView txt_a_framehbshow;
	TextView txt_c_framehbshow;
	TextView txt_d_framehbshow;
	TextView txt_e_framehbshow;
	
	EditText edt_framexmbm_name;
	EditText edt_framexmbm_job;
	EditText edt_framexmbm_compname;
	EditText edt_framexmbm_tel;
	EditText edt_framexmbm_add;
	EditText edt_framexmbm_other;
	
	/**
	 * WeChat SDK handle created in onInit; it is used for mini-program launches, message sends and
	 * replies to WeChat requests.
	 */
	private IWXAPI weixin_api;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, which is why it comes before super.onCreate and the
		// layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coopwebmain);
		// Adds this activity to the app-wide activity collection kept by pubapplication.
		pubapplication.getInstance().addActivity(this);//把当前Activity放入集合中
			
		// On API 11 and above, main-thread disk and network access is only logged, but a leaked
		// SQLite cursor kills the process, which is why readlocbaikesharedata must close its
		// cursor on every path.
		if(android.os.Build.VERSION.SDK_INT > 10 ){  
			StrictMode.setThreadPolicy(
					new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads()
					.detectDiskWrites()
					.detectNetwork()
					.penaltyLog()
					.build());
			StrictMode.setVmPolicy(
					new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.penaltyLog()
					.penaltyDeath()
					.build());
		}

		//取传入数据
		Bundle bundle = this.getIntent().getExtras(); 
		// The launching intent must carry extras; string keys that are missing come back null, and
		// onInit calls length() on the publisher id, area and share picture fields, so callers are
		// expected to supply those keys.
		String cur_url = bundle.getString("c_cur_url");//取打开的网址
		c_cur_fbuser = bundle.getString("c_cur_user");	//发布用户号
		c_cur_fbusername = bundle.getString("c_cur_username");	//发布用户名
		c_cur_fbuserpic = bundle.getString("c_cur_userpic");	//发布用户图片
		c_cur_fbusersex = bundle.getString("c_cur_usersex");	//发布用户性别
		c_cur_fbarea = bundle.getString("c_cur_area");	//发布用户所在区域
		c_cur_fbareaname = bundle.getString("c_cur_areaname");	//发布用户所在区域名称
		c_cur_fbwzgrade = bundle.getString("c_cur_wzgrade");	//发布用户等级
		// getInt returns 0 for a missing key, so share, category and share mode all default to
		// off, none and view-only.
		c_cur_share = bundle.getInt("c_share");//取是否显示分享
		c_cur_share_pic = bundle.getString("c_share_pic");//取分享图片url
		c_cur_share_sort = bundle.getInt("c_share_sort");//取用户业务分类
		c_cur_sharems = bundle.getInt("c_share_ms");//取共享模式1大家分享0仅查看
		// These four keys are optional; the null checks keep the field defaults when they are
		// absent.
		if(bundle.getString("c_go_xcssort")!=null){
			c_tmp_cur_xcssort = bundle.getString("c_go_xcssort");//设置当前小程序类别1传图帖2发起配置json字串3配置json字串4json数组
		}
		if(bundle.getString("c_go_fmjson")!=null){
			c_tmp_cur_fmjson = bundle.getString("c_go_fmjson");	//设置当前封面json
		}
		if(bundle.getString("c_go_xcslist")!=null){
			c_tmp_cur_xcslist = bundle.getString("c_go_xcslist");	//设置当前json字串数组列表
		}
		if(bundle.getString("c_go_isclose")!=null){
			c_cur_isclose = bundle.getString("c_go_isclose");	//当前退出条件
		}
		((pubapplication)this.getApplication()).c_cur_baike_sharems= c_cur_sharems;	//共享模式1大家分享0仅查看
		
			
		// A missing URL becomes an empty string, and the start and current URL fields then stay
		// empty as well.
		if (cur_url == null){
			cur_url = "";
		}else{
			c_cur_tmp_inurl = cur_url;
			c_cur_tmp_url = cur_url;
		}
		
		//增加分类
		if (c_cur_tmp_url.indexOf(tmp_url_1)>0) {
			((pubapplication)this.getApplication()).c_cur_baike_sharesort = "1";			
		}else{
			if (c_cur_tmp_url.indexOf(tmp_url_2)>0) {
				((pubapplication)this.getApplication()).c_cur_baike_sharesort = "2";		
			}else{
				if (c_cur_tmp_url.indexOf(tmp_url_6)>0) {
					((pubapplication)this.getApplication()).c_cur_baike_sharesort = "3";		
				}else{
					if (c_cur_tmp_url.indexOf(tmp_url_7)>0) {
						((pubapplication)this.getApplication()).c_cur_baike_sharesort = "4";						
					}else{
						((pubapplication)this.getApplication()).c_cur_baike_sharesort = "";
					}					
				}				
			}			
		}
		
		// Article and event domains fall back to the general mobile domain when empty.
		String tmp_wyxbk_url = ((pubapplication)this.getApplication()).c_cur_wzshow_domain;
		String tmp_wyxbkhd_url = ((pubapplication)this.getApplication()).c_cur_hdshow_domain;
		if(tmp_wyxbk_url.length()==0){
			tmp_wyxbk_url = ((pubapplication)this.getApplication()).c_pub_webdomain_m;
		}
		if(tmp_wyxbkhd_url.length()==0){
			tmp_wyxbkhd_url = ((pubapplication)this.getApplication()).c_pub_webdomain_m;
		}
		// From here on the fragments are full prefixes; with domain D, tmp_url_1 becomes D +
		// "/wenzhang/", so later checks only match URLs on that domain.
		tmp_url_1 = tmp_wyxbk_url + tmp_url_1;
		tmp_url_2 = tmp_wyxbkhd_url + tmp_url_2;
		tmp_url_6 = tmp_wyxbk_url + tmp_url_6;
		tmp_url_7 = tmp_wyxbk_url + tmp_url_7;
		
		onInit(cur_url);
	}
	private void onInit(String cur_url) {
		// Temp screenshot path made from the app's picture folder and the current user id, so
		// users on one device get separate files.
		c_tmp_share_pathname = ((pubapplication)this.getApplication()).PIC_TEMP_MYPATH + ((pubapplication)this.getApplication()).c_pub_cur_user +"_tmp_share.jpg";
	    //微信appid
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
	    
		// Loading overlay, hidden at first; closeloadshowpar is the only method that shows it or
		// posts its hiding, apart from the 10-second guard in onPageStarted.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null); 
		RelativeLayout tmplayout=(RelativeLayout) findViewById(R.id.coopwebmain_RLayout);
		tmplayout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);  
	
		//红包显示
		hbshowFramelayout = super.getLayoutInflater().inflate(R.layout.framehbshow, null); 
		tmplayout.addView(hbshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		hbshowFramelayout.setVisibility(View.GONE);  
		onHBShowInit();
		
		//项目报名
		xmbmFramelayout = super.getLayoutInflater().inflate(R.layout.framexmbm, null); 
		tmplayout.addView(xmbmFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		xmbmFramelayout.setVisibility(View.GONE);  
		onXMBMInit();
		
		// Promotion banner, hidden here and shown further down only for certain page types and
		// non-VIP users.
		flay_coopwebmain_wcjzz = (FrameLayout) findViewById(R.id.flay_coopwebmain_wcjzz);
		flay_coopwebmain_wcjzz.setVisibility(View.GONE);  
		
		flay_coopwebmain_user=(FrameLayout) findViewById(R.id.flay_coopwebmain_user);
		img_coopwebmain_userlogo = (ImageView) findViewById(R.id.img_coopwebmain_userlogo);
		txt_coopwebmain_username = (TextView) findViewById(R.id.txt_coopwebmain_username);
		// The publisher card is shown only when the publisher id is longer than one character, the
		// app's recommend-read flag is not "0", and the publisher is not the current user
		// (compared without case).
		if(c_cur_fbuser.length()>1){
			//判断是否为自己或下属数据
			if(((pubapplication)this.getApplication()).c_pub_Tuijian_ReadFlag.equalsIgnoreCase("0")){
				flay_coopwebmain_user.setVisibility(View.GONE);		
			}else{
				if (c_cur_fbuser.equalsIgnoreCase(((pubapplication)this.getApplication()).c_pub_cur_user)){
					flay_coopwebmain_user.setVisibility(View.GONE);		
				}else{
					flay_coopwebmain_user.setVisibility(View.VISIBLE);//显示
				    //加载图片 改位ImageManager2	
				    ImageManager2.from(this).displayImage(img_coopwebmain_userlogo, c_cur_fbuserpic,R.drawable.no_person_c,120,120,0,2);
					txt_coopwebmain_username.setText(c_cur_fbusername);
				}
			}	
		}else{
			flay_coopwebmain_user.setVisibility(View.GONE);		
		}
		
		//点用户时打开该用户的主页
		LinearLayout lay_coopwebmain_user=(LinearLayout) findViewById(R.id.lay_coopwebmain_user);
		// Tapping the card opens the publisher's page D + "/bk/" + publisher in webmain; for a
		// logged-in user (id longer than one character) the URL opened is instead the chkmg.asp
		// login link, which carries the user's details, the target path and c_ac, the lowercase
		// MD5 of a fixed salt plus the user id. The share URL passed along is always the plain
		// profile page.
		lay_coopwebmain_user.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_cur_user_domain;
				if(tmp_wyxbk_url.length()==0){
					tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_pub_webdomain_m;
				}
				String tmp_url = tmp_wyxbk_url + "/bk/" + coopwebmain.this.c_cur_fbuser;
				String tmp_hy_url = "";
				if(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user.length()>1){
					String c_ac = MD5.lowMD5("YOUR_LOGIN_SALT"+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user);
					tmp_hy_url = tmp_wyxbk_url + "/user/chkmg.asp?user="+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user
							+"&c_name="+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_name
							+"&c_sex="+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_sex
							+"&c_pic="+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_pic
							+"&touser="
							+"&c_url=/bk/"+coopwebmain.this.c_cur_fbuser
							+"&c_ac="+c_ac;
					tmp_url = tmp_hy_url;
				}	
				coopwebmain.this.callopenweb(tmp_url,0,0,tmp_wyxbk_url + "/bk/" + coopwebmain.this.c_cur_fbuser,"","");
			}
		});	
		
		ImageView img_coopwebmain_cancel = (ImageView) findViewById(R.id.img_coopwebmain_cancel);	
		// Only hides the card; nothing is recorded, so it shows again the next time this screen
		// opens.
		img_coopwebmain_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flay_coopwebmain_user.setVisibility(View.GONE);
			}
		});
		
		
		mWebmainView = (WebView) findViewById(R.id.coop_web_wv);
		webbackBtn = (ImageView) findViewById(R.id.btn_coopweb_goback);
		// Goes back in the WebView history only when a network is connected and there is history;
		// otherwise the screen closes. After going back, the category and the refresh button are
		// worked out again from the URL the WebView reports, this time with >= 0 against the
		// domain-prefixed fragments.
		webbackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable() && mWebmainView.canGoBack()) {
					mWebmainView.goBack();// 后退
					
					((pubapplication)coopwebmain.this.getApplication()).progress_wait(coopwebmain.this,500, R.string.wait_message);
					coopwebmain.this.closeloadshowpar(true,1000);//显示
					c_cur_tmp_url = mWebmainView.getUrl();
					
					//增加分类
					if (c_cur_tmp_url.indexOf(tmp_url_1)>=0) {
						((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_sharesort = "1";	
					}else{
						if (c_cur_tmp_url.indexOf(tmp_url_2)>=0) {
							((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_sharesort = "2";		
						}else{
							if (c_cur_tmp_url.indexOf(tmp_url_6)>=0) {
								((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_sharesort = "3";		
							}else{
								if (c_cur_tmp_url.indexOf(tmp_url_7)>=0) {
									((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_sharesort = "4";						
								}else{
									((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_sharesort = "";
								}					
							}				
						}
					}
					// Refresh is offered only on pages that match fragments 1 to 5; fragment 6
					// (items) is not in this list.
					if ( (c_cur_tmp_url.indexOf(tmp_url_1)>=0)
						|| (c_cur_tmp_url.indexOf(tmp_url_2)>=0)
						|| (c_cur_tmp_url.indexOf(tmp_url_3)>=0)
						|| (c_cur_tmp_url.indexOf(tmp_url_4)>=0)
						|| (c_cur_tmp_url.indexOf(tmp_url_5)>=0)){
						ray_coopweb_refresh.setVisibility(View.VISIBLE);//显示
					}else{
						ray_coopweb_refresh.setVisibility(View.INVISIBLE);//隐藏
					}
				}else{
					funjumpexit();
				}
			}
		});
		
		// Allows two reloads: with the counter at 0 or 1 it reloads and counts up, and the third
		// tap hides the button and shows a toast.
		ray_coopweb_refresh = (RelativeLayout) findViewById(R.id.ray_coopweb_refresh);
		ray_coopweb_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到刷新
				if(c_cur_showsx<2){
					c_cur_showsx = c_cur_showsx + 1;//刷新次数
				    mWebmainView.reload();
				}else{
					ray_coopweb_refresh.setVisibility(View.INVISIBLE);//隐藏
					((pubapplication)coopwebmain.this.getApplication()).showpubToast("刷新次数过多，无法刷新！");
				}
			}
		});
		
		//分享功能
		ray_coopweb_share = (RelativeLayout) findViewById(R.id.ray_coopweb_share);
		// Sharing is refused while nothing is loaded (a null, empty or about:blank URL) and on
		// pages whose lowercased URL contains the red-packet display path at a position after 0;
		// other pages open the share menu with the current title and URL.
		ray_coopweb_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到分享
				if (mWebmainView.getUrl()==null
						 || mWebmainView.getUrl().length()==0
				         || mWebmainView.getUrl().equalsIgnoreCase("about:blank")){
					((pubapplication)coopwebmain.this.getApplication()).showpubToast("内容还没有加载出来，无法分享！");	
				}else{
					if (mWebmainView.getUrl().toString().toLowerCase().indexOf(((pubapplication)coopwebmain.this.getApplication()).c_wyx_mpmob_wxhbshow)>0){
						((pubapplication)coopwebmain.this.getApplication()).showpubDialog(coopwebmain.this,"提示", "对不起，该页面不能分享。");
					}else{
						readsharefun(mWebmainView.getTitle(), mWebmainView.getUrl());
					}
				}
			}
		});
		
		// The share and refresh buttons are shown together only when the extras set c_share to 1.
		if(c_cur_share == 1){
			ray_coopweb_share.setVisibility(View.VISIBLE);//显示
			ray_coopweb_refresh.setVisibility(View.VISIBLE);//显示
		}else{
			ray_coopweb_share.setVisibility(View.INVISIBLE);//隐藏
			ray_coopweb_refresh.setVisibility(View.INVISIBLE);//隐藏
		}
		
		ray_coopweb_exit = (RelativeLayout) findViewById(R.id.ray_coopweb_exit);
		ray_coopweb_exit.setOnClickListener(new OnClickListener() {
			// 回到主窗体
			@Override
			public void onClick(View v) {
				funjumpexit();
			}
		});
		
		//提示去掉
		ImageView img_coopwebmain_hintdel = (ImageView) findViewById(R.id.img_coopwebmain_hintdel);
		img_coopwebmain_hintdel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flay_coopwebmain_hint.setVisibility(View.GONE);
			}
		});
		
		//积分说明
		Button btn_coopwebmain_jfhelp = (Button) findViewById(R.id.btn_coopwebmain_jfhelp);
		btn_coopwebmain_jfhelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(c_cur_sharems == 1){
		        	coopwebmain.this.finish();
		        	Intent intent = new Intent(coopwebmain.this,ListmainMy.class);  		
		    		startActivity(intent);       		       		  		    
				}else{
		    		String tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_webmain_m;
		    		if(tmp_wyxbk_url.length() == 0){
						tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_pub_webdomain_m;
					}
					String tmp_url = tmp_wyxbk_url + ((pubapplication)coopwebmain.this.getApplication()).c_wyx_help_jfsm;
					coopwebmain.this.callopenweb(tmp_url,0,0,"","","");
				}				
			}
		});
		
		//增加广告功能
		RelativeLayout lay_coopwebmain_adset = (RelativeLayout) findViewById(R.id.lay_coopwebmain_adset);
		// The ad row is hidden when there is no content category or when the app's ad-setting flag
		// is "0".
		if(c_cur_share_sort==0 || ((pubapplication)coopwebmain.this.getApplication()).c_cur_jf_isadset.equalsIgnoreCase("0")){
			lay_coopwebmain_adset.setVisibility(View.GONE);	
		}else{
			lay_coopwebmain_adset.setVisibility(View.VISIBLE);	
		}
		//根据设置按纽一
		lay_coopwebmain_share = (LinearLayout) findViewById(R.id.lay_coopwebmain_share);
		btn_coopwebmain_sharewx = (Button) findViewById(R.id.btn_coopwebmain_sharewx);
		//根据设置按纽二
		btn_coopwebmain_adset = (Button) findViewById(R.id.btn_coopwebmain_adset);
		//广告提示
		txt_coopwebmain_adhint = (TextView) findViewById(R.id.txt_coopwebmain_adhint);
		//转发积分提示
		txt_coopwebmain_zfhint = (TextView) findViewById(R.id.txt_coopwebmain_zfhint);
		// A max value of "0" sets a fixed points hint; for categories "1" and "2" the block below
		// replaces that text.
		if(((pubapplication)this.getApplication()).c_pub_wzhb_maxvalue.equalsIgnoreCase("0")){
			txt_coopwebmain_zfhint.setText("转发奖励积分：10");
		}				
		TextView txt_coopwebmain_yrhint = (TextView) findViewById(R.id.txt_coopwebmain_yrhint);
		flay_coopwebmain_hint = (FrameLayout) findViewById(R.id.flay_coopwebmain_hint);
		// Only article and event pages (categories "1" and "2", set in onCreate) get a share hint
		// text; in every branch the hint frame is set to GONE, and a second GONE is posted after
		// 30 seconds.
		if(	(((pubapplication)this.getApplication()).c_cur_baike_sharesort.equalsIgnoreCase("1")) 
			|| (((pubapplication)this.getApplication()).c_cur_baike_sharesort.equalsIgnoreCase("2"))){
			//判断增加提示
			if(c_cur_sharems == 1){ //共享模式0仅查看1大家分享
				// An area name longer than one character counts as a regional campaign; otherwise
				// the hint says the content is shared nationwide.
				if(c_cur_fbareaname.length()>1){
					txt_coopwebmain_zfhint.setText("投放区域：" + c_cur_fbareaname + " → 只有该区域才有奖励及积分");	
				}else{
					txt_coopwebmain_zfhint.setText("投放区域：全国 → 转发送红包及积分奖励");		
				}
				txt_coopwebmain_yrhint.setVisibility(View.GONE);					
				btn_coopwebmain_jfhelp.setText("我来发布");
			}else{
				txt_coopwebmain_zfhint.setText("转发在宣传自已的广告同时还有积分奖励");
				txt_coopwebmain_yrhint.setVisibility(View.GONE);		
			}
			
			flay_coopwebmain_hint.setVisibility(View.GONE);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
	            @Override  
	            public void run() {  
	            	flay_coopwebmain_hint.setVisibility(View.GONE);//关闭
	            } 
	        }, 30000);//30秒后
		}else{
			flay_coopwebmain_hint.setVisibility(View.GONE);
		}
		
		// This button always shares to the WeChat timeline (type 1) with the current title and
		// URL.
		btn_coopwebmain_sharewx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				readweixin(1, coopwebmain.this.mWebmainView.getTitle(),mWebmainView.getUrl());
			}
		});		
		// Both ad-setting buttons open UserAdSet for a result; onActivityResult reloads the page
		// only when the URL shows that the user's ad is embedded.
		Button btn_coopwebmain_adseta = (Button) findViewById(R.id.btn_coopwebmain_adseta);
		btn_coopwebmain_adseta.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(coopwebmain.this, UserAdSet.class);	
				startActivityForResult(intent,RETURN_ADSET_CODE); 		
			}
		});	
		btn_coopwebmain_adset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(coopwebmain.this, UserAdSet.class);	
				startActivityForResult(intent,RETURN_ADSET_CODE); 		
			}
		});	
		// The banner is shown when the start URL is a "/v/" page on any of the four promotion
		// domains and the user's VIP level is not "1", "2" or "6".
		if ((cur_url.indexOf(((pubapplication)coopwebmain.this.getApplication()).c_cur_wcj_domain+"/v/") >=0)
			|| (cur_url.indexOf(((pubapplication)coopwebmain.this.getApplication()).c_cur_wcjzs_domain+"/v/") >=0) 
			|| (cur_url.indexOf(((pubapplication)coopwebmain.this.getApplication()).c_cur_wby_domain+"/v/") >=0) 
			|| (cur_url.indexOf(((pubapplication)coopwebmain.this.getApplication()).c_cur_wbyzs_domain+"/v/") >=0)){
			if((((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")==false)
				&& (((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")==false)
				&& (((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")==false)){
				flay_coopwebmain_wcjzz.setVisibility(View.VISIBLE);
			}
		}
		RelativeLayout ray_coopwebmain_wcjzz = (RelativeLayout) findViewById(R.id.ray_coopwebmain_wcjzz);	
		ray_coopwebmain_wcjzz.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				coopwebmain.this.readviphint();
			}
		});
		
		//记录内容分享信息
		readbaikewzid(cur_url);
		//设置Web视图   
		mWebmainView.setWebViewClient(new WebViewClient() {
			//点击链接不在进入系统的浏览器而在本页面进入  
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Empty or blank targets are swallowed; the method returns true, so the WebView
				// does not load them.
				if (url == null || url.length()==0 || url.equalsIgnoreCase("about:blank")) return true;			
				// Any URL that contains "tel:" anywhere goes to the dialing branch, which takes
				// everything after the first four characters as the number.
				if(url.indexOf("tel:")<0){
					    // Because && binds before ||, this reads as (ends with "/user/") or
					    // contains "/mpgl/" or contains the mobile-download page. Example: D +
					    // "/user/" matches the first part; D + "/user/x.asp" does not, since the
					    // test needs "/user/" at the very end.
					    if (	(url.length()>tmp_url_wx_wyxuser.length()) && (url.substring(url.length()-tmp_url_wx_wyxuser.length()).equalsIgnoreCase(tmp_url_wx_wyxuser))
					    		|| (url.indexOf("" + tmp_url_wx_wyxmpgl)>0)
					    		|| (url.indexOf("" + tmp_url_wx_wyxdown)>0) ) {
					    	//针对个人中心处理
					    	coopwebmain.this.closeloadshowpar(true,1000);//显示
					    	Intent intent = new Intent();
							String tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_webmain_m;
							if(tmp_wyxbk_url.length()==0){
								tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_pub_webdomain_m;
							}//正在使用的网址   去能主体中心
					    	// Checks the page currently shown (its original URL), not the clicked
					    	// link: main-domain "/mp/" pages go to the card screen, and other
					    	// pages open the profile editor with the current user's details.
					    	if (coopwebmain.this.mWebmainView.getOriginalUrl().indexOf(tmp_wyxbk_url+"/mp/")>=0){
					    		intent.setClass(coopwebmain.this, UserCardInfo.class);	    	    		
					    	}else{
					    		intent.setClass(coopwebmain.this, UserUpdate.class);  
					    		Bundle bundle = new Bundle();
					    		bundle.putString("c_userno", ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user);
					    		bundle.putString("c_username", ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_name);
					    		bundle.putString("c_userpic", ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_pic);
					    		bundle.putString("c_rsgy", ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_rsgy);					    		
					    		bundle.putInt("c_lb", 1);
					    		intent.putExtras( bundle);   
					    	}
					    	startActivity(intent); 					
					    	coopwebmain.this.closeloadshowpar(false,1000);//关闭
					    	return true;
					    }
					    //以下针对单一功能的处理
					    //微信上公众号红包(进入自助发红包)
					    if (url.indexOf("" + tmp_url_wx_wmphb)>=0) {					    				    												    	
							coopwebmain.this.closeloadshowpar(true,1000);//显示
							Intent intent = new Intent();
					    	intent.setClass(coopwebmain.this, WxpyqAdd.class);  
					    	Bundle bundle = new Bundle();	
					    	bundle.putInt("c_go_lb", 1);
					    	intent.putExtras( bundle); 		    	
							startActivity(intent); 					
							coopwebmain.this.closeloadshowpar(false,1000);//关闭
							return true;
					    }				    				    
					    //加粉功能暂时关闭
					    if (url.indexOf("" + tmp_wyxlc_four_cjjf)>=0){ 
					    	((pubapplication)coopwebmain.this.getApplication()).showpubToast("对不起，暂时关闭加粉功能！");			    					    
							return true;
						}
					    
					    //项目留言回复                                   
					    //项目留言(内容)
					    if (url.indexOf("" + tmp_url_xm_ly)>=0
							|| url.indexOf("" + tmp_url_xmly_hf)>=0) {
							if(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user.length() > 0
								&& ((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid.length() > 0 ){
								//如果是留言回复
								if (url.indexOf("" + tmp_url_xmly_hf)>=0) {
									// Each value is the text after "key=" up to the next "&", or
									// to the end. Example:
									// "...&c_app=0&c_fauser=u9&c_uid=u5&c_name=Li" gives c_app ""
									// (a "0" is cleared), c_fauser "u9", c_uid "u5", c_name "Li".
									// indexOf finds the first match anywhere, so a longer key
									// ending in the same text would be read instead.
									String xx_hypc_app="";
									if(url.indexOf("c_app=")>=0 ){
										xx_hypc_app = url.substring(url.indexOf("c_app=") + 6);
										if(xx_hypc_app.indexOf("&")>=0) xx_hypc_app = xx_hypc_app.substring(0, xx_hypc_app.indexOf("&"));
										if(xx_hypc_app.equalsIgnoreCase("0")) xx_hypc_app="";					
									};
									String xx_fb_user="";
									if(url.indexOf("c_fauser=")>=0 ){
										xx_fb_user = url.substring(url.indexOf("c_fauser=") + 9);
										if(xx_fb_user.indexOf("&")>=0) xx_fb_user = xx_fb_user.substring(0, xx_fb_user.indexOf("&"));
									};
									String xx_hy_user="";
									String xx_hy_name="";
									if(url.indexOf("c_uid=")>=0){
										xx_hy_user= url.substring(url.indexOf("c_uid=") + 6);
										if(xx_hy_user.indexOf("&")>=0) xx_hy_user = xx_hy_user.substring(0, xx_hy_user.indexOf("&"));
									};
									if(url.indexOf("c_name=")>=0){
										xx_hy_name = url.substring(url.indexOf("c_name=") + 7);
										if(xx_hy_name.indexOf("&")>=0) xx_hy_name = xx_hy_name.substring(0, xx_hy_name.indexOf("&"));
										// A decode failure keeps the raw percent-encoded name.
										try {
											xx_hy_name = URLDecoder.decode(xx_hy_name, "UTF-8");
										} catch (Exception e1) {
											}
									};
									// Copied into finals so the anonymous dialog listener can
									// capture them.
									final String f_hypc_app = xx_hypc_app;
									final String f_fb_user = xx_fb_user;
									final String f_hy_user = xx_hy_user;
									final String f_hy_name = xx_hy_name;

									// Item 0 opens PubPingLun as a project reply (c_lb 1) to that
									// user, with the text prefilled with an @-mention; item 1
									// opens the user's page, unless it is the current user, who
									// gets a toast instead.
									MMAlert.showAlert(coopwebmain.this, xx_hy_name, coopwebmain.this.getResources().getStringArray(R.array.send_pinglun_item),
											  null, new OnAlertSelectId() {
											  @Override  
										      public void onClick(int whichButton) {
												  	  if (whichButton==0){
												  		Intent intent = new Intent();
														intent.setClass(coopwebmain.this, PubPingLun.class);		
												  		Bundle bundle = new Bundle();
												  		bundle.putInt("c_lb", 1);		//1项目下回复!=1非项目下留言
												  		bundle.putString("c_lbid", ((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid);
												  		bundle.putString("c_jsuser", f_hy_user);		
													  	bundle.putString("c_jsapp", f_hypc_app);		
												  		bundle.putString("c_fbuser", f_fb_user);		
												  		bundle.putString("c_title", "请输入留言内容：");		 
												  		bundle.putString("c_text", "回复@"+f_hy_name+"：");		 
														intent.putExtras(bundle); 
														startActivityForResult(intent,RETURN_PINGLUN_CODE);
													}else if (whichButton==1) {
														if(f_hy_user.equalsIgnoreCase(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user)){
															((pubapplication)coopwebmain.this.getApplication()).showpubToast("自已就不用查看了，如果要看请到我的中去查看。");	    																																
														}else{
															String tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_cur_user_domain;
															if(tmp_wyxbk_url.length()==0){
																tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_pub_webdomain_m;
															}															
															String tmp_url = tmp_wyxbk_url + "/bk/" + f_hy_user;
															coopwebmain.this.callopenweb(tmp_url,0,0,tmp_url,"","");
														}    																
													}  
											    }
										});
								}else {							
									//如果是评论
									String xx_hypc_app="";
									if(url.indexOf("c_app=")>=0
									 ){
										xx_hypc_app = url.substring(url.indexOf("c_app=") + 6);
										if(xx_hypc_app.indexOf("&")>=0) xx_hypc_app = xx_hypc_app.substring(0, xx_hypc_app.indexOf("&"));
										if(xx_hypc_app.equalsIgnoreCase("0")) xx_hypc_app="";					
									};
									String xx_fb_user="";
									if(url.indexOf("c_fauser=")>=0
									){
										xx_fb_user = url.substring(url.indexOf("c_fauser=") + 9);
										if(xx_fb_user.indexOf("&")>=0) xx_fb_user = xx_fb_user.substring(0, xx_fb_user.indexOf("&"));
									};
																		
									// A plain comment carries no target user and no prefilled
									// text, but it keeps the c_app and c_fauser values from the
									// link.
									Intent intent = new Intent();
									intent.setClass(coopwebmain.this, PubPingLun.class);		
							  		Bundle bundle = new Bundle();
							  		bundle.putInt("c_lb", 1);		//1项目下回复!=1非项目下留言
							  		bundle.putString("c_lbid", ((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid);
							  		bundle.putString("c_jsuser", "");		
							  		bundle.putString("c_jsapp", xx_hypc_app);		
							  		bundle.putString("c_fbuser", xx_fb_user);		
							  		bundle.putString("c_title", "请输入留言内容：");		 
							  		bundle.putString("c_text", "");		 
									intent.putExtras(bundle); 
									startActivityForResult(intent,RETURN_PINGLUN_CODE);
								}
							}else{
								((pubapplication)coopwebmain.this.getApplication()).showpubDialog(coopwebmain.this,"提示", "对不起，您还没有登录或加载错误，不能进行操作。");
							}   																	
							return true;
						}
	
						//项目报名(内容)
						if (url.indexOf("" + tmp_url_xm_bm)>=0) { 
							// Sign-up only needs a content id, not a login. The values go into
							// fields rather than locals because load_handler reads them after the
							// worker thread has submitted the form.
							if(((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid.length() > 0){
								c_cur_xmfb_app = "";
								c_cur_xmfb_user = "";
								if(url.indexOf("c_app=")>=0 ){
									c_cur_xmfb_app = url.substring(url.indexOf("c_app=") + 6);
									if(c_cur_xmfb_app.indexOf("&")>=0) c_cur_xmfb_app = c_cur_xmfb_app.substring(0, c_cur_xmfb_app.indexOf("&"));
									if(c_cur_xmfb_app.equalsIgnoreCase("0")) c_cur_xmfb_app = "";					
								};
								if(url.indexOf("c_fauser=")>=0){
									c_cur_xmfb_user = url.substring(url.indexOf("c_fauser=") + 9);
									if(c_cur_xmfb_user.indexOf("&")>=0) c_cur_xmfb_user = c_cur_xmfb_user.substring(0, c_cur_xmfb_user.indexOf("&"));
								};
								xmbmFramelayout.setVisibility(View.VISIBLE);					
							}else{
								((pubapplication)coopwebmain.this.getApplication()).showpubDialog(coopwebmain.this,"提示", "对不起，加载错误，不能进行操作。");
							}
							return true;
						}
					    
						//项目收藏(内容)
						if (url.indexOf("" + tmp_url_xm_sc)>=0)  { 
							// A favorite needs a login and a content id; savereadxmsc saves it,
							// and a false return only shows a toast.
							if(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user.length() > 0
							&&((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid.length() > 0 
							 ) {
								c_cur_xmfb_app = "";
								c_cur_xmfb_user = "";
								if(url.indexOf("c_app=")>=0 ){
									c_cur_xmfb_app = url.substring(url.indexOf("c_app=") + 6);
									if(c_cur_xmfb_app.indexOf("&")>=0) c_cur_xmfb_app = c_cur_xmfb_app.substring(0, c_cur_xmfb_app.indexOf("&"));
									if(c_cur_xmfb_app.equalsIgnoreCase("0")) c_cur_xmfb_app = "";					
								};
								if(url.indexOf("c_fauser=")>=0){
									c_cur_xmfb_user = url.substring(url.indexOf("c_fauser=") + 9);
									if(c_cur_xmfb_user.indexOf("&")>=0) c_cur_xmfb_user = c_cur_xmfb_user.substring(0, c_cur_xmfb_user.indexOf("&"));
								};
								if(((pubapplication)coopwebmain.this.getApplication()).savereadxmsc("37", "1"
											, ((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid
											, coopwebmain.this.mWebmainView.getTitle()
											, c_cur_xmfb_app
											, c_cur_xmfb_user)==false) {
									((pubapplication)coopwebmain.this.getApplication()).showpubToast("操作失败！请稍后再试。");	
								}
							}else{
								((pubapplication)coopwebmain.this.getApplication()).showpubDialog(coopwebmain.this,"提示", "对不起，您还没有登录或加载错误，不能进行操作。");
							}
							return true;	
						}						    					    				    					    
						//超越圈留言(内容)
						//超越圈留言回复
					    if (url.indexOf("" + tmp_url_cyq_ly)>=0
								|| url.indexOf("" + tmp_url_cyqly_hf)>=0)
							 { 
							// Same flow as the project messages above, but PubPingLun gets c_lb 2
							// for the circle.
							if(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user.length() > 0
								&& ((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid.length() > 0 
								 ){
								//如果是留言回复
								if (url.indexOf("" + tmp_url_cyqly_hf)>=0) {
							    	//c_app=超越圈自增号
							    	//c_fauser=来源用户号	    	
									String xx_hypc_app="";
									if(url.indexOf("c_app=")>=0 ){
										xx_hypc_app = url.substring(url.indexOf("c_app=") + 6);
										if(xx_hypc_app.indexOf("&")>=0) xx_hypc_app = xx_hypc_app.substring(0, xx_hypc_app.indexOf("&"));
										if(xx_hypc_app.equalsIgnoreCase("0")) xx_hypc_app="";					
									};
									String xx_fb_user="";
									if(url.indexOf("c_fauser=")>=0 ){
										xx_fb_user = url.substring(url.indexOf("c_fauser=") + 9);
										if(xx_fb_user.indexOf("&")>=0) xx_fb_user = xx_fb_user.substring(0, xx_fb_user.indexOf("&"));
									};
									String xx_hy_user="";
									String xx_hy_name="";
									if(url.indexOf("c_uid=")>=0){
										xx_hy_user= url.substring(url.indexOf("c_uid=") + 6);
										if(xx_hy_user.indexOf("&")>=0) xx_hy_user = xx_hy_user.substring(0, xx_hy_user.indexOf("&"));
									};
									if(url.indexOf("c_name=")>=0){
										xx_hy_name = url.substring(url.indexOf("c_name=") + 7);
										if(xx_hy_name.indexOf("&")>=0) xx_hy_name = xx_hy_name.substring(0, xx_hy_name.indexOf("&"));
										try {
											xx_hy_name = URLDecoder.decode(xx_hy_name, "UTF-8");
										} catch (Exception e1) {
											}
									};
									final String f_hypc_app = xx_hypc_app;
									final String f_fb_user = xx_fb_user;
									final String f_hy_user = xx_hy_user;
									final String f_hy_name = xx_hy_name;
								    								    
									MMAlert.showAlert(coopwebmain.this, xx_hy_name, coopwebmain.this.getResources().getStringArray(R.array.send_pinglun_item),
											  null, new OnAlertSelectId() {
											  @Override  
										      public void onClick(int whichButton) {
												  	  if (whichButton==0){
												  		Intent intent = new Intent();
														intent.setClass(coopwebmain.this, PubPingLun.class);		
												  		Bundle bundle = new Bundle();
												  		bundle.putInt("c_lb", 2);		//2超越圈回复
												  		bundle.putString("c_lbid", ((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid);
												  		bundle.putString("c_jsuser", f_hy_user);		
													  	bundle.putString("c_jsapp", f_hypc_app);		
												  		bundle.putString("c_fbuser", f_fb_user);		
												  		bundle.putString("c_title", "请输入留言内容：");		 
												  		bundle.putString("c_text", "回复@"+f_hy_name+"：");		 
														intent.putExtras(bundle); 
														startActivityForResult(intent,RETURN_PINGLUN_CODE);
													}else if (whichButton==1) {
														if(f_hy_user.equalsIgnoreCase(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user)){
															((pubapplication)coopwebmain.this.getApplication()).showpubToast("自已就不用查看了，如果要看请到我的中去查看。");	    																																
														}else{
															String tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_cur_user_domain;
															if(tmp_wyxbk_url.length()==0){
																tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_pub_webdomain_m;
															}															
															String tmp_url = tmp_wyxbk_url + "/bk/" + f_hy_user;
															coopwebmain.this.callopenweb(tmp_url,0,0,tmp_url,"","");
														}    																
													}  
											    }
										});		    	
						    }else {
						    	//如果是评论
						    	//c_app=超越圈自增号
						    	//c_fauser=来源用户号
								String xx_hypc_app="";
								if(url.indexOf("c_app=")>=0 ){
									xx_hypc_app = url.substring(url.indexOf("c_app=") + 6);
									if(xx_hypc_app.indexOf("&")>=0) xx_hypc_app = xx_hypc_app.substring(0, xx_hypc_app.indexOf("&"));
									if(xx_hypc_app.equalsIgnoreCase("0")) xx_hypc_app="";					
								};
								String xx_fb_user="";
								if(url.indexOf("c_fauser=")>=0
								){
									xx_fb_user = url.substring(url.indexOf("c_fauser=") + 9);
									if(xx_fb_user.indexOf("&")>=0) xx_fb_user = xx_fb_user.substring(0, xx_fb_user.indexOf("&"));
								};
				
								Intent intent = new Intent();
								intent.setClass(coopwebmain.this, PubPingLun.class);		
						  		Bundle bundle = new Bundle();
						  		bundle.putInt("c_lb", 2);		//2超越圈回复
						  		bundle.putString("c_lbid", ((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid);
						  		bundle.putString("c_jsuser", "");		
						  		bundle.putString("c_jsapp", xx_hypc_app);		
						  		bundle.putString("c_fbuser", xx_fb_user);		
						  		bundle.putString("c_title", "请输入留言内容：");		 
						  		bundle.putString("c_text", "");		 
								intent.putExtras(bundle); 
								startActivityForResult(intent,RETURN_PINGLUN_CODE);
					    	}
						}else{
							((pubapplication)coopwebmain.this.getApplication()).showpubDialog(coopwebmain.this,"提示", "对不起，您还没有登录或加载错误，不能进行操作。");
						}   																	
						return true;
					    }						    
						
						//以下是购买功能	
						if (url.indexOf(""+tmp_url_wx_hyfw)>=0) { 
							// With exit rule "2", a membership link without &c_zs= closes this
							// screen instead of opening payment.
							if(c_cur_isclose.equalsIgnoreCase("2") && url.indexOf("&c_zs=")<0){
								coopwebmain.this.finish();
								return true;
							}
							coopwebmain.this.closeloadshowpar(true,1000);//显示
							Intent intent = new Intent();
							intent.setClass(coopwebmain.this, UserAdDZ.class);  
							Bundle bundle = new Bundle();
							// "&c_lm=35&" needs an "&" on both sides, so c_lm cannot be the last
							// parameter. c_title ends at "&c_glid=" and c_glid ends at "&c_num=",
							// so the order must be title, glid, num. Example:
							// "&c_lm=35&c_price=99&c_title=A%20B&c_glid=3&c_num=2" gives price
							// "99", title "A B", grade "3", num "2".
							if(url.indexOf("&c_lm=35&")>=0){
								//参数定制会员
								String tmp_price = "";
								if(url.indexOf("&c_price=")>=0 ){
									tmp_price = url.substring(url.indexOf("&c_price=") + 9);
									if(tmp_price.indexOf("&")>=0) tmp_price = tmp_price.substring(0, tmp_price.indexOf("&"));
								};
								String tmp_grade = "1";
								if(url.indexOf("&c_glid=")>=0 ){
									tmp_grade= url.substring(url.indexOf("&c_glid=") + 8);
									if(tmp_grade.indexOf("&c_num=")>=0) tmp_grade = tmp_grade.substring(0, tmp_grade.indexOf("&c_num="));
								};		
								String tmp_num = "1";
								if(url.indexOf("&c_num=")>=0 ){
									tmp_num = url.substring(url.indexOf("&c_num=") + 7);
									if(tmp_num.indexOf("&")>=0) tmp_num = tmp_num.substring(0, tmp_num.indexOf("&"));
								};	
								String tmp_title = "";
								if(url.indexOf("&c_title=")>=0 ){
									tmp_title = url.substring(url.indexOf("&c_title=") + 9);
									if(tmp_title.indexOf("&c_glid=")>=0) tmp_title = tmp_title.substring(0, tmp_title.indexOf("&c_glid="));			
									try {
										tmp_title = URLDecoder.decode(tmp_title, "UTF-8");
									} catch (Exception e1) {
										}
								};
								bundle.putInt("c_go_lb", 14);
								bundle.putString("c_go_grade", tmp_grade);
								bundle.putString("c_go_price", tmp_price);
								bundle.putString("c_go_num", tmp_num);
								bundle.putString("c_go_type", "");
								bundle.putString("c_go_title", tmp_title);		
								bundle.putString("c_go_text", "");		
								//订单模式不执行返回广告相关action,直接返回到上次的ma，标记zd=1
								bundle.putInt("c_go_zd", 1);
								bundle.putInt("c_go_xshy", 1);//显示会员
								intent.putExtras(bundle); 
								coopwebmain.this.startActivityForResult(intent,RETURN_PAY_CODE);
							}else if(url.indexOf("&c_lm=29&")>=0){
								// For c_lm=29, users already at VIP level 1, 2, 5 or 6 get a toast
								// and the screen closes.
								if(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
								|| ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
								|| ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
								|| ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
								{
									((pubapplication)coopwebmain.this.getApplication()).showpubToast("您已经是会员了，不需要再升级了。");									
									coopwebmain.this.finish();
									return true;
								}	
								String tmp_zsno = "";
								if(url.indexOf("&c_zs=")>=0 ){
									tmp_zsno = url.substring(url.indexOf("&c_zs=") + 6);
									if(tmp_zsno.indexOf("&")>=0) tmp_zsno = tmp_zsno.substring(0, tmp_zsno.indexOf("&"));
									// The gift number is kept only when isNum accepts it;
									// otherwise it is sent empty.
									if(((pubapplication)coopwebmain.this.getApplication()).isNum(tmp_zsno)==false) tmp_zsno="";
								};

								String tmp_price = "";
								if(url.indexOf("&c_price=")>=0 ){
									tmp_price = url.substring(url.indexOf("&c_price=") + 9);
									if(tmp_price.indexOf("&")>=0) tmp_price = tmp_price.substring(0, tmp_price.indexOf("&"));
								};
								// A missing or non-numeric price falls back to the app's standard
								// membership price.
								if(((pubapplication)coopwebmain.this.getApplication()).isNum(tmp_price)==false) tmp_price = ((pubapplication)coopwebmain.this.getApplication()).c_cur_hyfy_pthy;
								bundle.putInt("c_go_lb", 9);
								bundle.putString("c_go_grade", "1");
								bundle.putString("c_go_price", tmp_price);
								bundle.putString("c_go_num", "");
								bundle.putString("c_go_type", "");
								bundle.putString("c_go_title", "");		
								bundle.putString("c_go_text", "");	
								bundle.putString("c_go_hyqx", tmp_zsno);	
								
								//订单模式不执行返回广告相关action,直接返回到上次的ma，标记zd=1
								bundle.putInt("c_go_zd", 1);
								bundle.putInt("c_go_xshy", 1);//显示会员
								intent.putExtras(bundle); 
								coopwebmain.this.startActivityForResult(intent,RETURN_PAY_CODE);
							}else{
								//进入升级
								if(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
								|| ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
								|| ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
								{
									((pubapplication)coopwebmain.this.getApplication()).showpubToast("您已经是VIP会员了，不需要再升级了。");									
									coopwebmain.this.finish();
									return true;
								}		
								String tmp_zsno = "";
								if(url.indexOf("&c_zs=")>=0 ){
									tmp_zsno = url.substring(url.indexOf("&c_zs=") + 6);
									if(tmp_zsno.indexOf("&")>=0) tmp_zsno = tmp_zsno.substring(0, tmp_zsno.indexOf("&"));
									if(((pubapplication)coopwebmain.this.getApplication()).isNum(tmp_zsno)==false) tmp_zsno="";
								}; 
					
								String tmp_price = "";
								if(url.indexOf("&c_price=")>=0 ){
									tmp_price = url.substring(url.indexOf("&c_price=") + 9);
									if(tmp_price.indexOf("&")>=0) tmp_price = tmp_price.substring(0, tmp_price.indexOf("&"));
								};
								// A non-numeric price here falls back to the personal membership
								// price.
								if(((pubapplication)coopwebmain.this.getApplication()).isNum(tmp_price)==false) tmp_price = ((pubapplication)coopwebmain.this.getApplication()).c_cur_hyfy_grhy;
								bundle.putInt("c_go_lb", 8);
								bundle.putString("c_go_grade", "1");
								bundle.putString("c_go_price", tmp_price);
								bundle.putString("c_go_num", "");
								bundle.putString("c_go_type", "");
								bundle.putString("c_go_title", "");		
								bundle.putString("c_go_text", "");	
								bundle.putString("c_go_hyqx", tmp_zsno);
								//订单模式不执行返回广告相关action,直接返回到上次的ma，标记zd=1
								bundle.putInt("c_go_zd", 1);
								bundle.putInt("c_go_xshy", 1);//显示会员
								intent.putExtras(bundle); 
								coopwebmain.this.startActivityForResult(intent,RETURN_PAY_CODE);
							}
							// Exit rule "1" closes this screen right after the payment screen
							// starts.
							coopwebmain.this.closeloadshowpar(false,1000);//关闭
							if(c_cur_isclose.equalsIgnoreCase("1")) coopwebmain.this.finish();						
							return true;
						}
					    
						// The agent purchase uses a default price of "498" when the link has none,
						// and it is started without a result, so its outcome never reaches
						// onActivityResult.
						if (url.indexOf("" + tmp_url_wx_hzdl)>=0) { 
							coopwebmain.this.closeloadshowpar(true,1000);//显示
							Intent intent = new Intent();
							intent.setClass(coopwebmain.this, UserAdDZ.class);  
							Bundle bundle = new Bundle();	
							String tmp_price = "498";
							if(url.indexOf("&c_price=")>=0 ){
								tmp_price = url.substring(url.indexOf("&c_price=") + 9);
								if(tmp_price.indexOf("&")>=0) tmp_price = tmp_price.substring(0, tmp_price.indexOf("&"));
							};
							String tmp_title = "";
							if(url.indexOf("&c_title=")>=0 ){
								tmp_title = url.substring(url.indexOf("&c_title=") + 9);
								if(tmp_title.indexOf("&")>=0) tmp_title = tmp_title.substring(0, tmp_title.indexOf("&"));			
								try {
									tmp_title = URLDecoder.decode(tmp_title, "UTF-8");
								} catch (UnsupportedEncodingException e1) {
									}
							};
							bundle.putInt("c_go_lb", 19);
							bundle.putString("c_go_grade", "0");
							bundle.putString("c_go_price", tmp_price);
							bundle.putString("c_go_num", "");
							bundle.putString("c_go_type", "");
							bundle.putString("c_go_title", tmp_title);		
							bundle.putString("c_go_text", "");	
							bundle.putInt("c_go_zd", 0);
							intent.putExtras(bundle); 
							coopwebmain.this.startActivity(intent);	
							coopwebmain.this.closeloadshowpar(false,1000);//关闭
							return true;
						}
											
						//照片冲印制作														  
						if (url.indexOf("" + tmp_url_wx_zpcy)>=0) {   
							coopwebmain.this.closeloadshowpar(true,1000);//显示
							Intent intent = new Intent();
							intent.setClass(coopwebmain.this, UserAdDZ.class);  
							Bundle bundle = new Bundle();	
							String tmp_grade = "";
							if(url.indexOf("&c_glid=")>=0 ){
								tmp_grade= url.substring(url.indexOf("&c_glid=") + 8);
								if(tmp_grade.indexOf("&")>=0) tmp_grade = tmp_grade.substring(0, tmp_grade.indexOf("&"));
							};
							String tmp_num = "1";
							if(url.indexOf("&c_num=")>=0 ){
								tmp_num = url.substring(url.indexOf("&c_num=") + 7);
								if(tmp_num.indexOf("&")>=0) tmp_num = tmp_num.substring(0, tmp_num.indexOf("&"));
							};
							String tmp_price = "20";
							if(url.indexOf("&c_price=")>=0 ){
								tmp_price = url.substring(url.indexOf("&c_price=") + 9);
								if(tmp_price.indexOf("&")>=0) tmp_price = tmp_price.substring(0, tmp_price.indexOf("&"));
								try {
									tmp_price = "" + (int)new BigDecimal(tmp_price).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
								} catch (NumberFormatException e1) {
									tmp_price = "20";
								}
							};		
							String tmp_title = "";
							if(url.indexOf("&c_title=")>=0 ){
								tmp_title = url.substring(url.indexOf("&c_title=") + 9);
								if(tmp_title.indexOf("&")>=0) tmp_title = tmp_title.substring(0, tmp_title.indexOf("&"));								
								try {
									tmp_title = URLDecoder.decode(tmp_title, "UTF-8");
								} catch (UnsupportedEncodingException e1) {
									}
							};
							// With no c_title, the title is made from the page title and the
							// count, for example count "3" with page title T gives "《T》照片冲印制作3个".
							if(tmp_title.length()==0) tmp_title = "《"+coopwebmain.this.mWebmainView.getTitle()+"》照片冲印制作" + tmp_num + "个";	
							bundle.putInt("c_go_lb", 14);
							bundle.putString("c_go_grade", tmp_grade);
							bundle.putString("c_go_price", tmp_price);
							bundle.putString("c_go_num", tmp_num);
							bundle.putString("c_go_type", "1");
							bundle.putString("c_go_title", tmp_title);		
							bundle.putString("c_go_text", "");	
							bundle.putInt("c_go_zd", 0);
							intent.putExtras(bundle); 
							coopwebmain.this.startActivity(intent);	
							coopwebmain.this.closeloadshowpar(false,1000);//关闭
							return true;
						}
										
						// The company page purchase takes its price from the app settings and
						// ignores any query values in the link.
						if (url.indexOf("" + tmp_url_wx_gswmp)>=0) { 
							coopwebmain.this.closeloadshowpar(true,1000);//显示
							Intent intent = new Intent();
							intent.setClass(coopwebmain.this, UserAdDZ.class);  
							Bundle bundle = new Bundle();
							bundle.putInt("c_go_lb", 0);
							bundle.putString("c_go_grade", "0");
							bundle.putString("c_go_price", ((pubapplication)coopwebmain.this.getApplication()).c_cur_hyfy_gswmp);
							bundle.putString("c_go_num", "");
							bundle.putString("c_go_type", "");
							bundle.putString("c_go_title", coopwebmain.this.getResources().getString(R.string.txt_kt_qymp));		
							bundle.putString("c_go_text", "注：在线开通充值后工作日2天内会有我司专业人员与你联系向你索取相关需求与相关素材。目前是通过支付宝进行充值支付(充值的钱不能直接提现，会涉及到刷卡套现、网银来回手续费及年费)。支付成功后自动会把费用充值到你的钱包中。如有疑问请致电000-00000000咨询或QQ咨询：10000，谢谢！\n\nwww.demo.example\n示例公司 提供支持");	
							bundle.putInt("c_go_zd", 0);
							intent.putExtras(bundle); 
							coopwebmain.this.startActivity(intent);	
							coopwebmain.this.closeloadshowpar(false,1000);//关闭
							return true;
						}

						//意见反馈 到APP
						if (url.indexOf(""+tmp_url_go_yjfk)>=0){ 
							coopwebmain.this.closeloadshowpar(true,1000);//显示
							Intent intent = new Intent();
							Bundle bundle = new Bundle();	
							intent.setClass(coopwebmain.this, UserYjfk.class);   	
							bundle.putString("c_go_txt", "");				//主题							
							bundle.putInt("c_go_lm", 0);					//类别
							bundle.putString("c_go_url", url);				
							intent.putExtras(bundle); 
							coopwebmain.this.startActivity(intent);
							coopwebmain.this.closeloadshowpar(false,1000);//关闭
							return true;
						}

					    //打开微信小程序
					    if (url.indexOf(tmp_url_go_wxxcx)>=0){ 
					    	// Only runs when the WeChat package is installed; otherwise a toast is
					    	// shown and control falls through to the category code, so the link
					    	// page itself is not loaded.
					    	if(((pubapplication)coopwebmain.this.getApplication()).checkApkExist(coopwebmain.this, "com.tencent.mm") == true){
						    	coopwebmain.this.closeloadshowpar(true,1000);//显示					    
						    	String app_xcx_id = ((pubapplication)coopwebmain.this.getApplication()).wx_xcx_xcsid;
						    	// &cid= replaces the default mini-program id, with "gh_" added
						    	// when missing: "&cid=abc" gives "gh_abc". &clj= replaces the
						    	// default page path.
						    	if(url.indexOf("&cid=")>=0 ){
						    		app_xcx_id = url.substring(url.indexOf("&cid=") + 5);
						    		if(app_xcx_id.indexOf("&")>=0) app_xcx_id = app_xcx_id.substring(0, app_xcx_id.indexOf("&"));										
						    		if(app_xcx_id.indexOf("gh_")<0) app_xcx_id = "gh_" + app_xcx_id;
						    	}
						    	String app_xcx_clj = "/pages/index/index";
						    	if(url.indexOf("&clj=")>=0 ){
						    		app_xcx_clj =  url.substring(url.indexOf("&clj=") + 5);
						    		if(app_xcx_clj.indexOf("&")>=0) app_xcx_clj = app_xcx_clj.substring(0, app_xcx_clj.indexOf("&"));										
						    	}		
								WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
								req.userName = app_xcx_id; // 填小程序原始id 
								req.path = app_xcx_clj;			    //拉起小程序页面path
								req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
								weixin_api.sendReq(req);//发送到微信
								coopwebmain.this.closeloadshowpar(false,1000);//关闭
								return true;
							}else{
								((pubapplication)coopwebmain.this.getApplication()).showpubToast("对不起，您手机上没有安装微信！");						
							}
					    }else{
					    	//第三方网盘用外部打开
					    	if (url.indexOf(coopwebmain.this.tmp_url_dsf_yunpan)>=0 || url.indexOf(coopwebmain.this.tmp_url_dsf_panbaidu)>=0){
					    		Uri uri = Uri.parse(url);
					    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					    		coopwebmain.this.startActivity(intent);
					    		return true;
					    	}
						    //到应用市场评价
							if (url.indexOf(coopwebmain.this.tmp_url_go_yyhp)>=0){ 		
						    	try {
									Uri uri = Uri.parse("market://details?id="+coopwebmain.this.getPackageName()); 
									Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									coopwebmain.this.startActivity(intent);
					        	} catch (Exception e) {
					        		((pubapplication)coopwebmain.this.getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！"); 
						        }
							}else{
								//到应用上软件分享
							    if (url.indexOf(coopwebmain.this.tmp_url_go_share)>=0){ 
							    	String tmp_title= getResources().getString(R.string.ixvevio_apptext);
							        String tmp_apkurl = ((pubapplication)coopwebmain.this.getApplication()).c_cur_down_domain + ((pubapplication)coopwebmain.this.getApplication()).c_web_tmp_url+"?c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user;
						    		if(url.indexOf("&c_title=")>=0 ){
						    			tmp_title = url.substring(url.indexOf("&c_title=") + 9);
						    			if(tmp_title.indexOf("&")>=0) tmp_title = tmp_title.substring(0, tmp_title.indexOf("&"));									
										try {
											tmp_title = URLDecoder.decode(tmp_title, "UTF-8");
										} catch (UnsupportedEncodingException e1) {
											}
						    		}; 
						    		if(url.indexOf("&c_url=")>=0 ){
										tmp_apkurl = url.substring(url.indexOf("&c_url=") + 7);
										if(tmp_apkurl.indexOf("&")>=0) tmp_apkurl = tmp_apkurl.substring(0, tmp_apkurl.indexOf("&"));		
										try {
											tmp_apkurl = URLDecoder.decode(tmp_apkurl, "UTF-8");
										} catch (UnsupportedEncodingException e1) {
											}
						    		}; 
						    		coopwebmain.this.readsharefun(tmp_title, tmp_apkurl);
									return true;
							    }
							    
							    //全屏分享
							    if (url.indexOf(coopwebmain.this.tmp_url_go_screenfx)>=0){ 
							    	coopwebmain.this.readsharepubpic();
									return true;
							    }
							    
							    //直接打开微营销的页面时提示开通
							    if (url.indexOf(((pubapplication)coopwebmain.this.getApplication()).c_cur_wcj_domain+"/m/")>=0 ||
							    	url.indexOf(((pubapplication)coopwebmain.this.getApplication()).c_cur_wcj_domain+"/index.php")>=0
							    ){
									coopwebmain.this.readviphint();
								    return true;
							    }else{	    
							    	//判断个人信息中心的地址
							    	if(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user.length()>1 
							    			&& coopwebmain.this.c_cur_fbuser.length()>1
							    			&& url.indexOf("/bk/"+coopwebmain.this.c_cur_fbuser)>=0){
										String c_ac = MD5.lowMD5("YOUR_LOGIN_SALT"+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user);
										String tmp_urlall = "/user/chkmg.asp?user="+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user
														+"&c_name="+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_name
														+"&c_sex="+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_sex
														+"&c_pic="+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_pic
														+"&touser=&c_url=/bk/"+coopwebmain.this.c_cur_fbuser
									    				+"&c_ac="+c_ac;			
										coopwebmain.this.callopenweb(tmp_urlall,0,0,"/bk/"+coopwebmain.this.c_cur_fbuser,"","");	    								    				
							    		return true;
							    	}
								}    
							    
								// Every other link is loaded here in this WebView and becomes the
								// current URL.
								c_cur_tmp_url = url;
						    	mWebmainView.loadUrl(url);// 载入网页
							}
					    }
						
				}else{
						// Without CALL_PHONE the user first sees an explanation dialog that cannot
						// be closed by touching outside; the request result only shows a message,
						// so the user must tap the number again after granting.
						if (ContextCompat.checkSelfPermission(coopwebmain.this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
							//没有权限申请权限，在申请权限前，先给用户提示为什么要给这个权限
							Dialog pdialog = new AlertDialog.Builder(coopwebmain.this).setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_phone_title))
							        .setMessage(getResources().getString(R.string.qx_phone_message))//设置显示的内容  
							 
							        .setPositiveButton(getResources().getString(R.string.qx_btn_queren),new DialogInterface.OnClickListener() {//添加确定按钮  
							            @Override  
							            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件  
								            ActivityCompat.requestPermissions(coopwebmain.this,new String[]{Manifest.permission.CALL_PHONE},PERMISSION_PUB_CODE);
										}
							        }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),new DialogInterface.OnClickListener() {//添加返回按钮  
							            @Override  
							            public void onClick(DialogInterface dialog, int which) {//响应事件
							             }  
							        }).create();
							         pdialog.show();
							         pdialog.setCanceledOnTouchOutside(false);						     
							} else {
								//有权限直接调用方法
								Intent intent = new Intent(Intent.ACTION_DIAL, 	Uri.parse("tel:"+url.substring(4))); 
								coopwebmain.this.startActivity(intent); 
							}								
				}
					
				//增加分类
				if (url.indexOf(tmp_url_1)>=0) {
						((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_sharesort = "1";			
				}else{
						if (url.indexOf(tmp_url_2)>=0) {
							((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_sharesort = "2";		
						}else{
							if (url.indexOf(tmp_url_6)>=0) {
								((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_sharesort = "3";		
							}else{
								if (url.indexOf(tmp_url_7)>=0) {
									((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_sharesort = "4";						
								}else{
									((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_sharesort = "";
								}					
							}				
						}			
				}
						
				// Fragments 1 to 3 are tested on the clicked URL and 4 to 6 on c_cur_tmp_url,
				// which only equals the clicked URL when it went down the loadUrl path above.
				if ( (url.indexOf(tmp_url_1)>=0)
					|| (url.indexOf(tmp_url_2)>=0)
					|| (url.indexOf(tmp_url_3)>=0)
					|| (c_cur_tmp_url.indexOf(tmp_url_4)>=0)
					|| (c_cur_tmp_url.indexOf(tmp_url_5)>=0)
					|| (c_cur_tmp_url.indexOf(tmp_url_6)>=0)
					){
					//记录内容分享信息
					readbaikewzid(url);
					ray_coopweb_refresh.setVisibility(View.VISIBLE);//显示
				}else{
					ray_coopweb_refresh.setVisibility(View.INVISIBLE);//隐藏
				}
				// Every path in this method returns true, so the WebView never navigates by
				// itself; a page changes only through an explicit loadUrl.
				return true;
			}
			//5.0替换掉shouldInterceptRequest回调
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String url;
				url = request.getUrl().toString();
				// Example: a request for the marker followed by "%2Fsdcard%2Fa.jpg" has the marker
				// removed and is decoded to "/sdcard/a.jpg"; it is served only if
				// isListedLocalImage finds that path in the cover JSON or the list, and unlisted
				// paths get default handling.
				if (url.contains(c_tmp_img_locstr)) {//'http://androidimg_'
					url = url.replace(c_tmp_img_locstr,"");
					try {
						url = URLDecoder.decode(url.trim(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
					} 
					if (!isListedLocalImage(url.trim())) {
						return super.shouldInterceptRequest(view, request);
					}
					try {
						BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
						// A sample size of 4 decodes at a quarter of the width and height, which
						// is one sixteenth of the pixels.
						bitmapOptions.inSampleSize = 4;// 图片长宽缩小1/4
						ByteArrayOutputStream baos = new ByteArrayOutputStream();	
				        // On API 29 and above, paths that contain the package name (the app's own
				        // files) are decoded directly, and other paths go through a content Uri
				        // from getImageContentUri; a failure on that second route leaves the
				        // stream empty, so the page gets an empty image.
				        if(android.os.Build.VERSION.SDK_INT >= 29 ){
					        Bitmap bitmap=null;
							if(url.indexOf(coopwebmain.this.getPackageName())>0 ){		
							    bitmap = BitmapFactory.decodeFile(url, bitmapOptions);
							    // decodeFile returns null for a file it cannot read; compress then
							    // throws, and the outer catch hands the request back to default
							    // handling.
							    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);// 压缩位图
							}else{
								try {
						    		Uri imgUrl = ((pubapplication)coopwebmain.this.getApplication()).getImageContentUri(coopwebmain.this,url);
									ParcelFileDescriptor parcelFileDescriptor = coopwebmain.this.getContentResolver().openFileDescriptor(imgUrl, "r");
									FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
									Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bitmapOptions);
									image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
								} catch (Exception e) {
								}
							}
				        }else{				            
					        Bitmap bitmap = BitmapFactory.decodeFile(url.trim(), bitmapOptions);// 解析文件
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);// 压缩位图
						}	
						// The JPEG bytes, at quality 80, are wrapped in a memory stream and
						// returned as the response body.
						InputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 构造相应流
						return new WebResourceResponse("image/jpg", "UTF-8", isBm);// 返回相应
					} catch (Exception e) {
						return super.shouldInterceptRequest(view, request);
					}
				}else{
					return super.shouldInterceptRequest(view, request);
				}
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				//加载自定义错误页面，取代浏览器错误页面
				view.loadDataWithBaseURL(
					    "file:///android_asset/",
					    "<!DOCTYPE HTML >" +
					    "<html>" +
					    "<head>" +
					    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
					    "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">" +
					    "<title>network error</title>" +
					    "</head>" +
					    "<style>" +
					    ".wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}" +
					    ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}" +
					    ".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}" +
					    ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}" +
					    "</style>" +
					    "<script languate=\"javascript\">"+
					    "function autoRefresh(){"+
					    "window.location=\""+c_cur_tmp_inurl+"\";"+
					    "}"+
					    "</script>"+
					    "<body style=\"background:#fff;\">" +
					    "<div class=\"wl\" onclick=\"javascript:autoRefresh();\">"+
					    "<div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div>"+
					    "</div>"+
					    "</body>" +
					    "</html>",       
					    "text/html; charset=UTF-8",
					    null,
					    null);
			}			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {		
				// 开始载入页面				
				coopwebmain.this.closeloadshowpar(true,1000);//显示	
				// Hides the loader after 10 seconds, even if no finish callback has hidden it by
				// then.
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
				    public void run() {
				    	loadshowFramelayout.setVisibility(View.GONE);	
				    	}
				    }, 10000);//10秒	
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {// 页面载入完毕
				coopwebmain.this.closeloadshowpar(false,1000);//关闭			
				// On each finished page with mode "1" and a non-empty list, the page's
				// preview.modifyFmData is called with the image marker, the cover JSON and the
				// list. The values are placed inside single quotes without escaping, so they must
				// not contain an unescaped single quote.
				if(c_tmp_cur_xcssort.equalsIgnoreCase("1")){
					if(c_tmp_cur_xcslist.length()>0){
						mWebmainView.loadUrl("javascript:preview.modifyFmData('"+c_tmp_img_locstr+"','"+c_tmp_cur_fmjson+"','"+c_tmp_cur_xcslist+"')");
					}
				}		
				super.onPageFinished(view, url);
			}
			
		});
		        
		//设置setWebChromeClient对象
		mWebmainView.setWebChromeClient(new WebChromeClient(){		
			
		    @Override
		    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
		    	String hint_title = getResources().getString(R.string.hint_title);
		    	// A message that contains "ZCM:" gets a special title; on OK the text from the
		    	// fifth character on is copied, so "ZCM:AB12" copies "AB12". The dialog cannot be
		    	// cancelled, so the page's alert is always confirmed.
		    	if (message.indexOf("ZCM:")>=0) hint_title = "注册码已复制到剪切板中";		    			    			    	
		        new AlertDialog.Builder(myWebMsgApp)
		                .setTitle(hint_title)
		                .setMessage(message)
		                .setPositiveButton(android.R.string.ok,new AlertDialog.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        result.confirm();
		    					if (message.indexOf("ZCM:")>=0){
		    			    		//获取剪切板管理类
		    						ClipboardManager clip = (ClipboardManager)coopwebmain.this.getSystemService(coopwebmain.this.CLIPBOARD_SERVICE); 
		    						//设置内容到剪切板
		    						clip.setText(message.substring(4)); 		    						
		    					}
		                    }
		                })
		                .setCancelable(false)
		                .create()
		                .show();
		
		        // Returning true tells the WebView that the app has shown the alert and will
		        // finish the JsResult itself.
		        return true;
		    };

		    @Override
		    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		    	// OK confirms and the neutral button cancels the page's confirm() call; the page's
		    	// script waits until one of them is pressed.
		    	new AlertDialog.Builder(view.getContext())
		        .setTitle(R.string.hint_title)
		        .setMessage(message)
		        .setPositiveButton(android.R.string.ok,new AlertDialog.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                result.confirm();
		            }
		        })
		        .setNeutralButton(android.R.string.cancel,new AlertDialog.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                result.cancel();
		            }
		        })
		        .create()
		        .show();
		
		        return true;
		    };
		});					
		mWebmainView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only the image hit types act: the image URL is saved on pubapplication and the
				// save dialog is opened. Returning false lets the WebView go on with its own
				// long-press handling.
				WebView.HitTestResult result = ((WebView) v).getHitTestResult();
			     int type = result.getType();
			     // 这里可以拦截很多类型，我们只处理图片类型就可以了
			     switch (type) {
			         case WebView.HitTestResult.PHONE_TYPE: // 处理拨号
			             break;
			         case WebView.HitTestResult.EMAIL_TYPE: // 处理Email
			             break;
			         case WebView.HitTestResult.GEO_TYPE: // 地图类型
			             break;
			         case WebView.HitTestResult.SRC_ANCHOR_TYPE: // 超链接
			             break;
			         case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
			         case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
			         case WebView.HitTestResult.IMAGE_TYPE: // 处理长按图片的菜单项
			             // 获取图片的路径
			        	 ((pubapplication)coopwebmain.this.getApplication()).c_cur_web_imgurl = result.getExtra().toString();			            
			             // 添加相关按钮
			        	coopwebmain.this.savewebpicdialog();
			             break;
			         default:
			             break;
			     }
				return false;
			}
		});
        
		mWebmainView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小   
        mWebmainView.getSettings().setUseWideViewPort(true);//设置视窗比例   
    
		// 激活支持JavaScript     
		mWebmainView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本     
		// 关闭缩放控件 
		mWebmainView.getSettings().setBuiltInZoomControls(false);   
		mWebmainView.getSettings().setDomStorageEnabled(true);//HTML5的定位等功能需要开启DOM存储
		mWebmainView.getSettings().setGeolocationEnabled(true);//启用地理定位
		mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上   
		// LOLLIPOP解决http与https混合问题
		 if (android.os.Build.VERSION.SDK_INT >= 21) {   
		     // From API 21 on, pages may load http content on https pages.
		     mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);   
		 }	
		//增加客户端标识	
		String tmp_useragentstr = mWebmainView.getSettings().getUserAgentString();
		// Appends " wyxokokok/" plus the version string, so pages can tell they are running inside
		// this app; an empty agent is first replaced by the app's default agent.
		if(tmp_useragentstr.length()==0) tmp_useragentstr = ((pubapplication)coopwebmain.this.getApplication()).c_moren_webuseragent;
		tmp_useragentstr = tmp_useragentstr + " wyxokokok/"+ coopwebmain.this.getResources().getString(R.string.version);//取版本号
		mWebmainView.getSettings().setUserAgentString(tmp_useragentstr);																										
		// 加载需要显示的网页    								
		mWebmainView.loadUrl(cur_url);
		
		// Runs last, after readbaikewzid has set the content id and the share button exists,
		// because it reads the one and relabels the other.
		readlocbaikesharedata();
	}	
	
	//初始化显示红包的层
	private void onHBShowInit() {			
		TextView txt_no_framehbshow=(TextView) hbshowFramelayout.findViewById(R.id.txt_no_framehbshow);			
		txt_no_framehbshow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hbshowFramelayout.setVisibility(View.GONE);
			}
		});						
		
		ImageView bth_del_framehbshow =(ImageView) hbshowFramelayout.findViewById(R.id.bth_del_framehbshow);			
		bth_del_framehbshow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hbshowFramelayout.setVisibility(View.GONE);
			}
		});

		txtprice_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txtprice_framehbshow);
		txt_a_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_a_framehbshow);
		txt_c_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_c_framehbshow);
		txt_d_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_d_framehbshow);
		txt_e_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_e_framehbshow);
	}
	
	//初始化项目报名
	private void onXMBMInit() {	
		TextView txt_no_framexmbm=(TextView) xmbmFramelayout.findViewById(R.id.txt_no_framexmbm);			
		txt_no_framexmbm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				xmbmFramelayout.setVisibility(View.GONE);
			}
		});						
		
		ImageView bth_del_framexmbm =(ImageView) xmbmFramelayout.findViewById(R.id.bth_del_framexmbm);			
		bth_del_framexmbm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				xmbmFramelayout.setVisibility(View.GONE);
			}
		});
		
		edt_framexmbm_name = (EditText) xmbmFramelayout.findViewById(R.id.edt_framexmbm_name);
		edt_framexmbm_job = (EditText) xmbmFramelayout.findViewById(R.id.edt_framexmbm_job);
		edt_framexmbm_compname = (EditText) xmbmFramelayout.findViewById(R.id.edt_framexmbm_compname);
		edt_framexmbm_tel = (EditText) xmbmFramelayout.findViewById(R.id.edt_framexmbm_tel);
		edt_framexmbm_tel.setText(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_mob);
		edt_framexmbm_add = (EditText) xmbmFramelayout.findViewById(R.id.edt_framexmbm_add);
		edt_framexmbm_other = (EditText) xmbmFramelayout.findViewById(R.id.edt_framexmbm_other);
		
		Button btn_framexmbm_queren=(Button) xmbmFramelayout.findViewById(R.id.btn_framexmbm_queren);			
		btn_framexmbm_queren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (  ((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid.length() > 0 ){
					//判断输入
					if (edt_framexmbm_name.getText().toString().length()>1 && edt_framexmbm_tel.getText().toString().length()>1){
						coopwebmain.this.load_Thread(3,1,"","1");
					}else{
						((pubapplication)coopwebmain.this.getApplication()).showpubDialog(coopwebmain.this,"提示", "请输入您的姓名或联系方式。");
					}
				}else{
					((pubapplication)coopwebmain.this.getApplication()).showpubToast("操作异常，请返回重新提交。");
				}
			}
		});
	}
	
	/**
	 * VIP levels 1, 2 and 6 only get a dialog saying to make the page on a computer; other users
	 * may go to the company page purchase with the same settings as the link handler for it.
	 */
	private void readviphint() {
		if( (((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
			|| (((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
			|| (((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))))){
			((pubapplication)coopwebmain.this.getApplication()).showpubDialog(coopwebmain.this,"提示", "您已是VIP会员，请用你的会员帐号："
							+ ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user 
							+ " 用电脑登录微营销(www.demo.example)去自助创建您的动态宣传页。");
		}else{
			new AlertDialog.Builder(coopwebmain.this)
			.setTitle(R.string.hint_title)
			.setMessage("必须" + getResources().getString(R.string.txt_kt_qymp) + "才能自助制作类似列表中的动态宣传页(电脑上制作)，是否需要" + getResources().getString(R.string.txt_kt_qymp)+"管理员？")
			.setPositiveButton("去了解一下，查看",new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(coopwebmain.this, UserAdDZ.class);  
						Bundle bundle = new Bundle();
						bundle.putInt("c_go_lb", 0);
						bundle.putString("c_go_grade", "0");
						bundle.putString("c_go_price", ((pubapplication)coopwebmain.this.getApplication()).c_cur_hyfy_gswmp);
						bundle.putString("c_go_num", "");
						bundle.putString("c_go_type", "");
						bundle.putString("c_go_title", coopwebmain.this.getResources().getString(R.string.txt_kt_qymp));		
						bundle.putString("c_go_text", "注：在线开通充值后工作日2天内会有我司专业人员与你联系向你索取相关需求与相关素材。目前是通过支付宝进行充值支付(充值的钱不能直接提现，会涉及到刷卡套现、网银来回手续费及年费)。支付成功后自动会把费用充值到你的钱包中。如有疑问请致电000-00000000咨询或QQ咨询：10000，谢谢！\n\nwww.demo.example\n示例公司 提供支持");	
						bundle.putInt("c_go_zd", 0);
						intent.putExtras(bundle); 
						coopwebmain.this.startActivity(intent);
					}
				})
			.setNegativeButton("以后再说，取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				})
			.create().show();
		}						
	}
	
	//只显示传入小程序数据中列出的本地图片
	private boolean isListedLocalImage(String path) {
		if (path == null || path.length() == 0) return false;
		String escaped = path.replace("/", "\\/");
		return c_tmp_cur_fmjson.contains(path) || c_tmp_cur_xcslist.contains(path)
				|| c_tmp_cur_fmjson.contains(escaped) || c_tmp_cur_xcslist.contains(escaped);
	}
	
	/**
	 * Opens another webmain screen when the application says a network is available; otherwise it
	 * shows the no-network message. The loader is shown and then hidden after 1 second.
	 */
	private void callopenweb(String c_tmp_url,int c_tmp_zoom,int c_tmp_share,String c_tmp_share_url, String c_tmp_share_name, String c_tmp_share_text) {
		if(((pubapplication)this.getApplication()).isNetworkAvailable()){
			coopwebmain.this.closeloadshowpar(true,1000);//显示
			Intent intent = new Intent();
			intent.setClass(coopwebmain.this, webmain.class);  
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", c_tmp_zoom);	//缩放
			bundle.putInt("c_share", c_tmp_share);
			bundle.putString("c_cur_url", c_tmp_url);
			bundle.putString("c_share_url", c_tmp_share_url);
			bundle.putString("c_share_name", c_tmp_share_name);
			bundle.putString("c_share_text", c_tmp_share_text);
			intent.putExtras( bundle);    
			startActivity(intent);	
			coopwebmain.this.closeloadshowpar(false,1000);//关闭
		}
		else{
			((pubapplication)this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	//读本地相关分享数据
	private void readlocbaikesharedata() {	
		// Needs a user and a content id. Looks up this user's share counts for the current
		// category and content; a row with a non-zero timeline count adds that count to the button
		// text, and no row gives the plain label.
		if(((pubapplication)this.getApplication()).c_pub_cur_user.length()>0 && ((pubapplication)this.getApplication()).c_cur_baike_wzid.length() > 0 ){
			Cursor cur = ((pubapplication)this.getApplication()).pub_mOpenHelper.getWritableDatabase().rawQuery("SELECT iWXHY,iWXPYQ,iWB FROM wyx_share where clb=? and cUid=? and cLinkID=?",
					new String[]{((pubapplication)this.getApplication()).c_cur_baike_sharesort
							, ((pubapplication)this.getApplication()).c_pub_cur_user
							, ((pubapplication)this.getApplication()).c_cur_baike_wzid});
			if (cur.moveToFirst()){
				String cur_sharewxhy = cur.getString(cur.getColumnIndex("iWXHY"));	//当前分享微信好友
				String cur_sharewxpyq = cur.getString(cur.getColumnIndex("iWXPYQ"));	//当前分享微信朋友圈
				String cur_sharewb = cur.getString(cur.getColumnIndex("iWB"));	//当前分享微博
				String tmp_zfgx = "";
				if (cur_sharewxhy.equalsIgnoreCase("0")==false) tmp_zfgx = "微信好友" +cur_sharewxhy + "次;";
				if (cur_sharewxpyq.equalsIgnoreCase("0")==false) tmp_zfgx = "微信朋友圈" +cur_sharewxpyq + "次;";
				if (cur_sharewb.equalsIgnoreCase("0")==false) tmp_zfgx = "微博" +cur_sharewb + "次;";
				if(tmp_zfgx.length()>0){
					tmp_zfgx = "已分享" + tmp_zfgx;
				}
				if (cur_sharewxpyq.equalsIgnoreCase("0")==false) btn_coopwebmain_sharewx.setText(getResources().getString(R.string.share_wxpyq) + "　(您已分享" +cur_sharewxpyq + "次)");		
			}else{
				btn_coopwebmain_sharewx.setText(getResources().getString(R.string.share_wxpyq));
			}
			// The cursor is closed on both branches, which matters because the StrictMode VM
			// policy in onCreate kills the process on a leaked SQLite object.
			cur.close();
		}
	}
	
	/**
	 * Sets the shared content id from article, event, item or circle URLs and clears it for any
	 * other URL. Examples with domain D: D + "/wenzhang/s.asp?c_id=123&x=1" gives "123"; D +
	 * "/wenzhang/info_456_2.html" gives "456"; "info_789~a" gives "789"; "info_42.html" gives
	 * "42".
	 */
	private void readbaikewzid(String dohtmlurl) {
		if (dohtmlurl.indexOf(tmp_url_1)>=0 ||dohtmlurl.indexOf(tmp_url_2)>=0
		|| (dohtmlurl.indexOf(tmp_url_6)>=0) || (dohtmlurl.indexOf(tmp_url_7)>=0)) {
			if(dohtmlurl.indexOf("c_id=")>=0){
				String y_readDatakey = dohtmlurl.substring(dohtmlurl.indexOf("c_id=") + 5);
				if (y_readDatakey.indexOf("&")>=0){
					((pubapplication)this.getApplication()).c_cur_baike_wzid =  y_readDatakey.substring(0, y_readDatakey.indexOf("&"));
				}else{
					((pubapplication)this.getApplication()).c_cur_baike_wzid =  y_readDatakey;
				}
			} else{
				// Without c_id=, the id is the text after "/info_" or "/infa_", cut at the first
				// "_", else "~", else "."; "/info_" is checked first when both appear.
				if(dohtmlurl.indexOf("/info_")>=0 || dohtmlurl.indexOf("/infa_")>=0){
					String y_readDatakey;
					if (dohtmlurl.indexOf("/info_")>=0){
						y_readDatakey = dohtmlurl.substring(dohtmlurl.indexOf("/info_") + 6);
					}else{
						y_readDatakey = dohtmlurl.substring(dohtmlurl.indexOf("/infa_") + 6);
					}
					if (y_readDatakey.indexOf("_")>=0){
						((pubapplication)this.getApplication()).c_cur_baike_wzid =  y_readDatakey.substring(0, y_readDatakey.indexOf("_"));
					}else{
						if (y_readDatakey.indexOf("~")>=0){
							((pubapplication)this.getApplication()).c_cur_baike_wzid =  y_readDatakey.substring(0, y_readDatakey.indexOf("~"));
						}else{
							if (y_readDatakey.indexOf(".")>=0){
								((pubapplication)this.getApplication()).c_cur_baike_wzid =  y_readDatakey.substring(0, y_readDatakey.indexOf("."));
							}else{
								((pubapplication)this.getApplication()).c_cur_baike_wzid =  y_readDatakey;
							}
						}			
					}					
				}else{
					((pubapplication)this.getApplication()).c_cur_baike_wzid = "";
				}								
			}
		}else{
			((pubapplication)this.getApplication()).c_cur_baike_wzid = "";
		}		
	}
	
	//根据是否设置了广告显示分享或广告设置
	private void showwxroadset() {       
		if(((pubapplication)this.getApplication()).c_pub_userad_sort.length()>0){
			lay_coopwebmain_share.setVisibility(View.VISIBLE);	
			btn_coopwebmain_adset.setVisibility(View.GONE);
			txt_coopwebmain_adhint.setVisibility(View.GONE);
		}else{
			lay_coopwebmain_share.setVisibility(View.GONE);	
			btn_coopwebmain_adset.setVisibility(View.VISIBLE);
			txt_coopwebmain_adhint.setVisibility(View.VISIBLE);
		}
	}	
		
	private void readsharefun(final String tmp_title,final String tmp_url) {	
		// Menu items 0 and 1 share to a WeChat friend or the timeline, 2 opens the outside
		// browser, and 3 opens the Umeng panel except for red-packet URLs (the path found at a
		// position after 0).
		MMAlert.showAlert(this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item2),
						  null, new OnAlertSelectId() {
							@Override  
						    public void onClick(int whichButton) {
							switch (whichButton) {
							case 0: //微信好友
								readweixin(whichButton,tmp_title,tmp_url);
								break;
							case 1: //微信朋友圈
								readweixin(whichButton,tmp_title,tmp_url);
								break;
							case 2: 
								//用外部浏览器打开
								openwebBrowser(tmp_url);
								break;
							case 3: 
								if (tmp_url.indexOf(((pubapplication)coopwebmain.this.getApplication()).c_wyx_mpmob_wxpyq)>0) {
									((pubapplication)coopwebmain.this.getApplication()).showpubToast("目前红包只能在微信中分享发放。");
								}else{			
									readumengshare(tmp_title,tmp_url);
								}
								break;
							}}});
	}
	/**
	 * 打开外面的浏览器
	 */
	private void openwebBrowser(String url){
        // Any failure to parse the URL or to find a browser ends in a toast.
        try {
    		Uri u = Uri.parse(url.toString());
            this.startActivity(new Intent(Intent.ACTION_VIEW, u));
        } catch (Exception e) {
        	((pubapplication)this.getApplication()).showpubToast("对不起，不能打开第三方游览器。");
        }
	}	
	private void readumengshare(String tmp_title,String tmp_url) {
		UMImage pic_image=null;
		// A share picture longer than one character is used as a network image, with the app icon
		// if that fails; otherwise the category icon is used, and categories outside 1 to 10 get
		// the app icon.
		if(c_cur_share_pic.length()>1){
			try {
				pic_image = new UMImage(this, c_cur_share_pic); //网络图片
			} catch (Exception e) {
				pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
			}
		}else{
			switch (c_cur_share_sort) {			
				case 1: //旅游
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_lvyou));
					break;
				case 2: //情感
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_qinggan));
					break;
				case 3: //求职
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ico_job));
					break;
				case 4: //娱乐
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_yule));
					break;
				case 5: //笑话			
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_xiaohua));
					break;
				case 6: //文学
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ico_wenxue));
					break;
				case 7: //美食
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_meishi));
					break;
				case 8: //健康
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_jiankang));
					break;
				case 9: //生活
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_shenghuo));
					break;				
				case 10: //其他				
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ico_qita));
					break;	
				default:
					pic_image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
					break;
			}
		}
		
		// The web card gets the given title, the chosen thumbnail and a fixed description that
		// uses the app name.
		UMWeb web = new UMWeb(tmp_url);

		web.setTitle(tmp_title);//标题
		web.setThumb(pic_image);//缩略图	
		web.setDescription("我正在使用“"+getResources().getString(R.string.app_name)+"”手机APP，觉的这个挺好的，分享给你看一下。");//描述		
		new ShareAction(this).withText(tmp_title)
						.setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)  
						.withMedia(pic_image)
						.withText(tmp_title)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .open();
	}		
	//默认分享回调
	private UMShareListener umShareListener = new UMShareListener() {
	    @Override
	    public void onStart(SHARE_MEDIA platform) {
	    	
	    }
	    @Override
	    public void onResult(SHARE_MEDIA platform) {
	         ((pubapplication)coopwebmain.this.getApplication()).showpubToast("分享成功");
	    }
	    @Override
	    public void onError(SHARE_MEDIA platform, Throwable t) {
	    	((pubapplication)coopwebmain.this.getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
	    }
	    @Override
	    public void onCancel(SHARE_MEDIA platform) {
	    	((pubapplication)coopwebmain.this.getApplication()).showpubToast("分享取消");
	     }
	};	
	
	private void readsharepubpic() {		
        	// Items from send_share_item6 are passed to case_picshare by index: 0 and 1 WeChat, 2
        	// the Umeng panel, 3 save to the album.
        	MMAlert.showAlert(coopwebmain.this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item6),
       			  null, new OnAlertSelectId() {
       				  @Override  
       			      public void onClick(int whichButton) {
	       			  case_picshare(whichButton);
			        }
              });				
	}
	private void readweixin(int wx_type,String tmp_title,String tmp_url) {
        if (((pubapplication)coopwebmain.this.getApplication()).checkApkExist(this,"com.tencent.mm") == false){
			((pubapplication)this.getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}else{			
			// The share-level flag blocks low grades: "1" blocks grade 1, "2" blocks grades 1 and
			// 2, "3" blocks 1 to 3. Example: flag "2" with grade "2" is blocked, and grade "3"
			// passes. Other flag values block nothing.
			if(((pubapplication)coopwebmain.this.getApplication()).c_pub_wzdjfx_flag.equalsIgnoreCase("1")){
				if(c_cur_fbwzgrade.equalsIgnoreCase("1")){
					((pubapplication)coopwebmain.this.getApplication()).showpubToast("对不起，内容1可能没有审核或权限等级不够，内容无法分享到微信！");
					return;
				}
			}else{
				if(((pubapplication)coopwebmain.this.getApplication()).c_pub_wzdjfx_flag.equalsIgnoreCase("2")){
					if(c_cur_fbwzgrade.equalsIgnoreCase("1") || c_cur_fbwzgrade.equalsIgnoreCase("2")){
						((pubapplication)coopwebmain.this.getApplication()).showpubToast("对不起，内容2可能没有审核或权限等级不够，内容无法分享到微信！");
						return;
					}
				}else{
					if(((pubapplication)coopwebmain.this.getApplication()).c_pub_wzdjfx_flag.equalsIgnoreCase("3")){
						if(c_cur_fbwzgrade.equalsIgnoreCase("1") || c_cur_fbwzgrade.equalsIgnoreCase("2") || c_cur_fbwzgrade.equalsIgnoreCase("3") ){
							((pubapplication)coopwebmain.this.getApplication()).showpubToast("对不起，内容3可能没有审核或权限等级不够，内容无法分享到微信！");
							return;
						}
					}
				}							
			}
			//判断允许分享条件：大家分享模式下指定了区域的，要求相同区域才能分享
			boolean tmp_ck_localuser = true;
			// In share mode 1 with a publisher area longer than three characters, the first four
			// characters of the user's area must match. Example: "1101xx" against "1102yy"
			// compares "1101" with "1102" and blocks; a user area of three characters or fewer
			// also blocks.
			if(c_cur_sharems == 1 && c_cur_fbarea.length()>3){ //共享模式0仅查看1大家分享
				tmp_ck_localuser = false;
				if (((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_area.length()>3){
					if (c_cur_fbarea.substring(0,4).equalsIgnoreCase(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_area.substring(0,4))){
						tmp_ck_localuser = true;
					}
				}
			}
			if (tmp_ck_localuser==false){
				//非本区域的有偿文章是需要相同区域才能被分享的。
				((pubapplication)coopwebmain.this.getApplication()).showpubToast("对不起，该有偿文章指定分享"+c_cur_fbareaname+"区域，您不是该区域(如果您是该区域请到个人资料中去修改)！");
				return;
			}

			String share_desc = mWebmainView.getTitle(); //desc
			String share_title = "";//title
			//来自微营销红包页面的分享处理
			if (tmp_url.indexOf(((pubapplication)coopwebmain.this.getApplication()).c_wyx_mpmob_wxpyq)>0) {
				share_title = "给大家发福利了,快来抢吧！";
				share_desc = "我是" + 	((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_name + "，我给大家发福利了，快来抢吧！关注我天天有惊喜哦。";
			}else{
				share_title = share_desc;
			}							
			// Share method "0" uses the SDK, "1" uses system share intents, and any other value
			// copies the text for the user to paste.
			if(((pubapplication)coopwebmain.this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){								
				// 初始化一个WXWebpageObject对象		
				WXWebpageObject webpage = new WXWebpageObject(); 						
				webpage.webpageUrl = tmp_url;						
				// 用WXWebpageObject对象初始化一个WXMediaMessage对象				
				WXMediaMessage msg = new WXMediaMessage(webpage); 
				msg.title = share_title;  
				msg.description = share_desc;   	
				// The previous thumbnail is recycled first so that only one such bitmap is held at
				// a time.
				if (this.wx_thumb != null && !wx_thumb.isRecycled()){
					this.wx_thumb.recycle();
					this.wx_thumb = null;
				}
				
				if (tmp_url.indexOf(tmp_url_3)>=0) {  
					//图片页面改为传图图片
					this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_tpwz);
				}else {   
					//来自微营销红包页面的分享处理
					if (tmp_url.indexOf(((pubapplication)coopwebmain.this.getApplication()).c_wyx_mpmob_wxpyq)>0) {
						this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.yx_hb);  
					}else{
						String share_picurl = c_cur_share_pic;
						Bitmap bitmap2 = null;
						if (share_picurl.length()>1){
					    	//从内存缓存获取图片
							bitmap2 = ImageManager2.from(this).readmemorycacheImage(share_picurl,((pubapplication)this.getApplication()).i_pub_cur_picsize_w,((pubapplication)this.getApplication()).i_pub_cur_picsize_h);
							this.wx_thumb = null; 
							if (bitmap2!=null){
								this.wx_thumb =Bitmap.createBitmap(bitmap2, 0, 0, ((pubapplication)this.getApplication()).i_pub_cur_picsize_w,((pubapplication)this.getApplication()).i_pub_cur_picsize_h, null, true );
							}     
							if(this.wx_thumb==null){
								if (share_picurl.toLowerCase().substring(0,7).equalsIgnoreCase("http://")){  
									try {
										String tmpimageURL=((pubapplication)this.getApplication()).getImageURI(share_picurl, "");   
										//把sd中图片转Bitmap 压缩到合适大小    
										this.wx_thumb = ((pubapplication)this.getApplication()).PicdecodeFile_5(tmpimageURL,80,80);//加载缩略图 
									} catch (Exception e) { 
										try {
											if(((pubapplication)this.getApplication()).c_pub_cur_locpic.length()>1){
												this.wx_thumb = ((pubapplication)this.getApplication()).PicdecodeFile_5(((pubapplication)this.getApplication()).c_pub_cur_locpic,80,80);//加载缩略图
											}
										} catch (Exception e2) {
											}
									}									
								}
							}						
						}
						//没有图片时按分类取默认图
						if(this.wx_thumb==null){	
							// Only categories 1 to 10 have an icon here; any other category falls
							// to the app icon below.
							switch (c_cur_share_sort) {			
							case 1: //旅游
								this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lvyou);
								break;
							case 2: //情感
								this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_qinggan);
								break;
							case 3: //求职
								this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ico_job);
								break;
							case 4: //娱乐
								this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_yule);
								break;
							case 5: //笑话			
								this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_xiaohua);
								break;
							case 6: //文学
								this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ico_wenxue);
								break;
							case 7: //美食
								this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_meishi);
								break;
							case 8: //健康
								this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_jiankang);
								break;
							case 9: //生活
								this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_shenghuo);
								break;				
							case 10: //其他				
								this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ico_qita);
								break;	
							}
						}
					}
				}
				if(this.wx_thumb==null) {	
					this.wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon); 	
				}
				msg.thumbData = ((pubapplication)this.getApplication()).bmpToByteArray(this.wx_thumb, false,1,90);
				
				//验证是否从微信回调
				if(pubapplication.weixin_bundle==null){
					// 构造一个Req
					SendMessageToWX.Req req = new SendMessageToWX.Req(); 			
					// transaction字段用于唯一标识一个请求
					req.transaction = ((pubapplication)this.getApplication()).weixin_buildTransaction("webpage");
					req.message = msg;
					// WXSceneSession是发送给好友，WXSceneTimeline是发送到朋友圈
					if(wx_type==0){
						((pubapplication)this.getApplication()).c_cur_baike_sherelb = 1;
						req.scene = SendMessageToWX.Req.WXSceneSession;				
					}else{
						((pubapplication)this.getApplication()).c_cur_baike_sherelb = 2;
						req.scene = SendMessageToWX.Req.WXSceneTimeline;				
					}
					weixin_api.sendReq(req);
				}else{
		            //回调请求
		            GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();			        
		            resp.transaction = pubapplication.weixin_getTransaction();
		            resp.message = msg;
		            weixin_api.sendResp(resp);
		            this.finish();		            
				}
			}else if(((pubapplication)this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
				//分享到微信  采用方式1												
				((pubapplication)this.getApplication()).showpubToast("正在调用微信分享，请稍等...");
				// Type 0 sends text to WeChat's friend share screen. Other types send an image to
				// the timeline screen, using the cached share picture file if it exists, or else
				// the category icon inserted into the media store.
				if (wx_type==0){
			    	Intent intent = new Intent(Intent.ACTION_SEND);   
			    	intent.setType("text/plain"); 			    	
			    	intent.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI"));  
			    	intent.setAction(Intent.ACTION_SEND);
			    	intent.setType("text/plain");
			    	intent.putExtra(Intent.EXTRA_TEXT, share_title + "\n" + tmp_url); 		    	
			    	try {
			    		startActivity(intent);
					} catch (Exception e) {
						((pubapplication)this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				}else{
			    	Intent intent = new Intent(Intent.ACTION_SEND);   
			    	Uri uri_file = null;
			    	//把引用图片当成分享图片
					String share_picurl = c_cur_share_pic;
					if (share_picurl.length()>1){
						//以URL方式获取本地缓存图片
						if (share_picurl.toLowerCase().substring(0,7).equalsIgnoreCase("http://")){  
							String tmp_picpath = "";
							try {
								tmp_picpath=((pubapplication)this.getApplication()).getImageURI(share_picurl,"");   
							} catch (Exception e) { 
							}
							File file = new File(tmp_picpath);
							if(file.exists()&&file.isFile()){
								uri_file = Uri.fromFile(file); 
							}
						}  
					}else{
						//如果没有图片就用公共分享图片
						int sharepic_id = R.drawable.icon;
						switch (c_cur_share_sort) {			
						case 1: //旅游
							sharepic_id = R.drawable.icon_lvyou;
							break;
						case 2: //情感
							sharepic_id = R.drawable.icon_qinggan;
							break;
						case 3: //求职
							sharepic_id = R.drawable.ico_job;
							break;
						case 4: //娱乐
							sharepic_id = R.drawable.icon_yule;
							break;
						case 5: //笑话			
							sharepic_id = R.drawable.icon_xiaohua;
							break;
						case 6: //文学
							sharepic_id = R.drawable.ico_wenxue;
							break;
						case 7: //美食
							sharepic_id = R.drawable.icon_meishi;
							break;
						case 8: //健康
							sharepic_id = R.drawable.icon_jiankang;
							break;
						case 9: //生活
							sharepic_id = R.drawable.icon_shenghuo;
							break;				
						case 10: //其他				
							sharepic_id = R.drawable.ico_qita;
							break;	
						}
						//没有图片路径，需要插入公共图片
						uri_file=Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),BitmapFactory.decodeResource(getResources(), sharepic_id) ,null, null));		
					}
			    	try {    				    	
			    		intent.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI"));
			    		intent.setAction(Intent.ACTION_SEND);
			    		intent.setType("image/*");
			    		intent.setFlags(0x10000001);
			    		intent.putExtra("Kdescription", share_title + "\n" + tmp_url);
			    		intent.putExtra(Intent.EXTRA_STREAM, uri_file);
						startActivity(intent);
					} catch (Exception e) {
						((pubapplication)this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				}				        
			}else{    				
				 // The title and URL are copied with a blank line between them; the dialog can
				 // then open WeChat's launcher screen for the user to paste.
				 ClipboardManager clipboard = (ClipboardManager)coopwebmain.this.getSystemService(coopwebmain.this.CLIPBOARD_SERVICE);
				 //设置内容到剪切板
				 clipboard.setText(share_title + "\n\n" + tmp_url);    					  	
				 	
				new AlertDialog.Builder(coopwebmain.this).setTitle("复制分享")
				.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可" )
				.setPositiveButton("打开微信",new DialogInterface.OnClickListener() { 
				    @Override  
				    public void onClick(DialogInterface dialog, int which) {//响应事件
				    	try {
				    		Intent intent =new Intent(); 						
	    					ComponentName cmp =new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI"); 						
	    					intent.setAction(Intent.ACTION_MAIN); 						
	    					intent.addCategory(Intent.CATEGORY_LAUNCHER); 						
	    					intent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
	    					intent.setComponent(cmp); 						
	    					startActivity(intent); 			    					
						} catch (Exception e) {
							((pubapplication)coopwebmain.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
						}			    					
				    }}).setNegativeButton("取消",new DialogInterface.OnClickListener() {  
				    @Override  
				    public void onClick(DialogInterface dialog, int which) {//响应事件
				          
				    }}).create().show();		    					    							    				    										    				
			}
		}
	}    
	private void funjumpexit() {
		//回到上一页
		finish(); 	
	}
	
	//webview游览器后退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the WebView history when online; otherwise the screen closes and
		// false is returned. Keys other than back also return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isNetworkAvailable() && mWebmainView.canGoBack()) {    			
				mWebmainView.goBack();// 后退
				coopwebmain.this.closeloadshowpar(true,1000);//显示
				c_cur_tmp_url = mWebmainView.getUrl();
				return true;
		    }			
			funjumpexit();
	    }
		return false;
	}		
	private void closeloadshowpar(boolean isshow,int isrun) {
    	// Show happens at once, but each hide posts its own delayed task, so a show made while a
    	// hide is pending is undone. Example: a hide with 1000 ms, then a show 500 ms later,
    	// leaves the loader hidden at 1000 ms.
    	if(isshow){
			//显示转动条
			loadshowFramelayout.setVisibility(View.VISIBLE);					
		}else{
			//延时关闭转动条
	    	Handler handler=new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, isrun);
		}
	}		
	/**
	 * True when any listed network reports CONNECTED; it is used by the back paths, while
	 * callopenweb and load_Thread use the application's own check.
	 */
	private boolean isNetworkAvailable() {
        Context context = getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }	
	//权限申请回调
	private final int PERMISSION_PUB_CODE =1004;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	  switch (requestCode) {
		case PERMISSION_PUB_CODE  : {
			// An empty result array, which can come from an interrupted request, counts as denied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				((pubapplication)this.getApplication()).showpubDialog(this,this.getResources().getString(R.string.hint_title), "权限授权成功，您可以重新操作试试。");						
			}else{							 
				((pubapplication)this.getApplication()).showpubDialog(this,this.getResources().getString(R.string.hint_title), "对不起，没有权限是无法执行该功能。");						
			}
			return;
		}
	    default:
	      break;
	    }
	}
	
	@Override
	protected void onResume() {  
		// The red-packet overlay shows only in share mode 1 when pending reward points are not
		// "0"; both pending values are reset to "0" in either mode, so each reward is shown once.
		// Example: points "5" with price "0" hides the price lines and shows "5积分".
		this.showwxroadset(); 
		//有转发奖励时显示红包层
		if(((pubapplication)coopwebmain.this.getApplication()).c_pub_wzhb_czfeng.equalsIgnoreCase("0") == false){		
			if(c_cur_sharems == 1){ //共享模式0仅查看1大家分享	
				if(((pubapplication)coopwebmain.this.getApplication()).c_pub_wzhb_czprice.equalsIgnoreCase("0") == false){
					txtprice_framehbshow.setText(((pubapplication)coopwebmain.this.getApplication()).c_pub_wzhb_czprice + "元");
				}else{
					txtprice_framehbshow.setVisibility(View.GONE);	
					txt_c_framehbshow.setVisibility(View.GONE);	
					txt_a_framehbshow.setText("恭喜您获得积分");
					txt_e_framehbshow.setText("积分已经存入您的积分帐上");		
				}
				txt_d_framehbshow.setText			
				( ((pubapplication)coopwebmain.this.getApplication()).c_pub_wzhb_czfeng + "积分");			
				hbshowFramelayout.setVisibility(View.VISIBLE);
				((pubapplication)coopwebmain.this.getApplication()).c_pub_wzhb_czprice = "0";
				((pubapplication)coopwebmain.this.getApplication()).c_pub_wzhb_czfeng = "0";
			}else{	
				((pubapplication)coopwebmain.this.getApplication()).c_pub_wzhb_czprice = "0";
				((pubapplication)coopwebmain.this.getApplication()).c_pub_wzhb_czfeng = "0";		
			}
		}
		super.onResume();
		mWebmainView.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the WebView and the analytics session mirrors the resume calls in onResume.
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
    	// Cleanup of the temp screenshot and the thumbnail runs before super.onDestroy.
    	File file = new File(c_tmp_share_pathname);
		if (file.exists()) {
			file.delete();
		}
		if (this.wx_thumb != null && !wx_thumb.isRecycled()){
			this.wx_thumb.recycle();
			this.wx_thumb = null;
		}
    	super.onDestroy();
    	if (mWebmainView!=null) {
    		//不加这个如果在播放视频的时候退出，音频会继续播放
    		mWebmainView.loadUrl("about:blank");
    	}    	
    }
	
    private final int RETURN_ADSET_CODE = 1000;
    private final int RETURN_PINGLUN_CODE = 1001;
    private final int RETURN_PAY_CODE = 1003;
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 		
    	// An ad change reloads only pages whose URL holds "&c_zid=" or "_" + user + "~"; a new
    	// comment calls the page's wypl_xml script; a successful payment passes RESULT_OK up and
    	// closes this screen. Every result is then forwarded to Umeng so its share callbacks fire.
    	switch (requestCode) {  
		case RETURN_ADSET_CODE:
			if (resultCode == RESULT_OK) {
				if(mWebmainView!=null){
					if (mWebmainView!=null){
						if( mWebmainView.getUrl().indexOf("&c_zid=")>0 || mWebmainView.getUrl().indexOf("_"+((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user+"~")>0){
							mWebmainView.reload();		
						}else{
							((pubapplication)coopwebmain.this.getApplication()).showpubToast("请先关闭后再打开就会显示您的广告！");
						}					
					}
				}
			}
			break;
		case RETURN_PINGLUN_CODE:
			if (resultCode == RESULT_OK) {
				//留言成功后刷新页面中的留言
				if(mWebmainView!=null){
					mWebmainView.loadUrl("javascript:wypl_xml()");
				}
			}
			break;															
		case RETURN_PAY_CODE:
			//成功请求要关闭
			if (resultCode == RESULT_OK) {
				coopwebmain.this.setResult(RESULT_OK);
				coopwebmain.this.finish();					
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data); 		
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);		
    }
    
    /**
     * Only item 0 exists; saving needs a logged-in user and uses the image URL stored by the
     * long-press handler.
     */
    DialogInterface.OnClickListener savewebpic_select =  new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 保存图片
            if (which == 0) {
        		if(((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user.length()!=0){
        			((pubapplication)coopwebmain.this.getApplication()).SaveWebViewImage();	
        		}else{
				((pubapplication)coopwebmain.this.getApplication()).showpubToast("您还没有登陆，不能操作！");	        			
        		}
            }
        }
    };
    
    /**
     * One-item menu; the cancel button only closes it.
     */
    private void savewebpicdialog() { 
           String items[] = { "保存图片到手机"}; 
           new AlertDialog.Builder(this) 
		    	.setIcon(android.R.drawable.ic_menu_more)
		    	.setTitle("提示")
		     	.setItems(items, savewebpic_select)
		     	.setNegativeButton(R.string.quxiao_btn,  new DialogInterface.OnClickListener() {
				    	@Override
						public void onClick(DialogInterface dialog, int which) {
				    		}
				})
		     	.create()
		     	.show();
        }    
	/**
	 * Runs on the worker thread from load_Thread. Posts the sign-up fields with c_ac2, the MD5 of
	 * a salt plus the content id and user id, and c_ac, the MD5 of a salt plus the current date.
	 * It returns the reply only when it is not "http_error_400", is accepted by isNum and is
	 * non-empty; every other outcome, including an exception, gives "".
	 */
	public String xmbmdata(){
		//提交项目报名数据，成功时返回服务器结果
		String Rtn_read_xml = "";
        try {     
			String xx_name = edt_framexmbm_name.getText().toString();
            String xx_job = edt_framexmbm_job.getText().toString();
            String xx_compname = edt_framexmbm_compname.getText().toString();
            String xx_tel = edt_framexmbm_tel.getText().toString();
            String xx_add = edt_framexmbm_add.getText().toString();
            String xx_remark = edt_framexmbm_other.getText().toString();

			HashMap<String, String> params = new HashMap<String, String>(); 
			params.put("c_lb", "35");	
			params.put("c_uid", ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user);			
			params.put("c_linkid", ((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid);
			params.put("c_zsname", xx_name);
			params.put("c_job", xx_job);
			params.put("c_compname", xx_compname);
			params.put("c_tel", xx_tel);
			params.put("c_add", xx_add);
			params.put("c_remark", xx_remark);
			
			params.put("c_app", "a"+coopwebmain.this.getResources().getString(R.string.name_lm));			
			params.put("c_ac2", MD5.lowMD5("YOUR_ITEMBM_SALT" + ((pubapplication)coopwebmain.this.getApplication()).c_cur_baike_wzid + ((pubapplication)coopwebmain.this.getApplication()).c_pub_cur_user));
			params.put("c_ac", MD5.lowMD5("YOUR_SAVEDATA_SALT" + ((pubapplication)coopwebmain.this.getApplication()).GetNowDate(1)));	
			params.put("c_acdate", ((pubapplication)coopwebmain.this.getApplication()).GetNowDate(1));					
			
			String tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_cur_user_domain;
			if(tmp_wyxbk_url.length()==0){
				tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_pub_webdomain_m;
			}	
			String MMDowndataResult = pubfunc.sendPostRequest(tmp_wyxbk_url + ((pubapplication)coopwebmain.this.getApplication()).c_save_pubdata_m_url, params, "utf-8",6 );
	    	// 获取返回结果 
	    	if(MMDowndataResult.equalsIgnoreCase("http_error_400")==false){
    			if(((pubapplication)coopwebmain.this.getApplication()).isNum(MMDowndataResult)){
    				if(MMDowndataResult.length()>0){
    					Rtn_read_xml = MMDowndataResult;
    				}    		            						
    			}
	    	}
    	} catch (Exception e) {
	    	Rtn_read_xml = "";
	    }	
        return Rtn_read_xml;
    }

	/**
	 * Does nothing but toast when offline. The loader is shown only when share_isrun is 1; the ID
	 * and wx_url arguments are not used in this method.
	 */
	private void load_Thread(final int tmp_lb,int share_isrun,String ID,String wx_url) {
		if(((pubapplication)this.getApplication()).isNetworkAvailable()){
	   		cur_tmp_returnxml = "";//线程刷新
	   		if (share_isrun==1){
			   	coopwebmain.this.closeloadshowpar(true,1000);//显示
	   		}

	        new Thread(new Runnable() {
	            public void run() {
	            	Looper.prepare();
	            	Message msg = new Message(); 
	                msg.what=tmp_lb;
	                Bundle data=new Bundle();
	                // Only type 3 puts a result in the message; load_handler handles no other
	                // type.
	                if (tmp_lb==3) {
                    	data.putString("msg_a", coopwebmain.this.xmbmdata()); 
                    	msg.setData(data);
	                }
	                load_handler.sendMessage(msg);
	                Looper.loop();
	            }
	        }).start();
		}
		else{
			((pubapplication)this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

    /**
     * Created when the activity is built on the main thread, so handleMessage runs on the UI
     * thread and may touch views.
     */
    private Handler load_handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
       	 switch (msg.what) {
			 case 3://项目报名
				 coopwebmain.this.closeloadshowpar(false,1000);//关闭
				 // A non-empty reply means success. The notice target defaults to the app's
				 // project-notice setting; a c_app from the link replaces it after every "a" and
				 // "i" is removed, so "a37" becomes "37". The notice goes with "a" first and again
				 // with "i" if that send returns false.
				 if(msg.getData().getString("msg_a").length()>0){
					 //项目报名成功后给发布者发消息提醒
					 String tmp_wyxbk_url = ((pubapplication)coopwebmain.this.getApplication()).c_cur_show_isxmts;
					 if(coopwebmain.this.c_cur_xmfb_app.length()>0){
						 coopwebmain.this.c_cur_xmfb_app = coopwebmain.this.c_cur_xmfb_app.replace("a", "");
						 coopwebmain.this.c_cur_xmfb_app = coopwebmain.this.c_cur_xmfb_app.replace("i", "");
						 tmp_wyxbk_url = coopwebmain.this.c_cur_xmfb_app;
					 }
					 if(coopwebmain.this.c_cur_xmfb_user.length()>0){
						 boolean tmp_r = ((pubapplication)coopwebmain.this.getApplication()).sendumengsmsapidata("a"
												 ,tmp_wyxbk_url
												 ,coopwebmain.this.c_cur_xmfb_user
												 ,"项目报名"
												 ,"您发布的招商项目有人报名了，快去看一下吧"
												 ,""
												 ,"go_custom"
												 ,"3"
												 ,"listmainxm"
												 );	
						 
					 	 if(tmp_r==false){
							 //安卓端发送失败时再向另一端发送
							((pubapplication)coopwebmain.this.getApplication()).sendumengsmsapidata("i"
												,tmp_wyxbk_url
												,coopwebmain.this.c_cur_xmfb_user
												,"项目报名"
												,"您发布的招商项目有人报名了，快去看一下吧"
												,""
												,"go_custom"
												,"3"
												,"listmainxm"
												 );						
						 }
						 
					 }
					 ((pubapplication)coopwebmain.this.getApplication()).showpubDialog(coopwebmain.this,"提示", "提交报名成功！请耐心等待发布者和您联系。");
					 xmbmFramelayout.setVisibility(View.GONE);
				 }else{
					 ((pubapplication)coopwebmain.this.getApplication()).showpubDialog(coopwebmain.this,"提示", "对不起，提交失败！请稍后再提交。");
				 }
				 break;
       	 }
   	 }
    };

    //屏幕截图分享或保存
    private void case_picshare(int wx_type) {
    	// Each branch turns on the WebView drawing cache, reads it and turns it off again. Type 2
    	// writes the capture to the temp share file at quality 100 before opening the Umeng panel.
    	if (wx_type==0 || wx_type==1){
    		//截图分享到微信
			mWebmainView.setDrawingCacheEnabled(true);		
			Bitmap bitmap = mWebmainView.getDrawingCache();
			((pubapplication)this.getApplication()).weixin_pubtobdimgsend(weixin_api,"",bitmap,wx_type);
			mWebmainView.setDrawingCacheEnabled(false);		
    	}else if (wx_type==2){
    		//截图用友盟分享
			mWebmainView.setDrawingCacheEnabled(true);		
			Bitmap bitmap = mWebmainView.getDrawingCache();
			if (bitmap!=null){
				if (((pubapplication)this.getApplication()).Bitmaptofile(bitmap, c_tmp_share_pathname, 100)){
					File file = new File(c_tmp_share_pathname);
					UMImage image = new UMImage(coopwebmain.this, file);
					new ShareAction(coopwebmain.this).withText("")
							.setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
							.withMedia(image)
							.withText("")
							.setCallback(umShareListener)
							.open();
				}else{
					((pubapplication)this.getApplication()).showpubToast("对不起，图片生成失败，请稍后再试试...");
				}
			}else{
				((pubapplication)this.getApplication()).showpubToast("对不起，图片生成失败，请稍后再试试...");
			}
			mWebmainView.setDrawingCacheEnabled(false);		
    	}else if (wx_type==3){
    		//截图保存到相册
			mWebmainView.setDrawingCacheEnabled(true);		
			Bitmap bitmap = mWebmainView.getDrawingCache();
			if (bitmap!=null){
				// File name is the user id, "_hlqj_" and the current milliseconds, so each save
				// gets a new name.
				String tmp_filename = ((pubapplication)this.getApplication()).c_pub_cur_user + "_hlqj_" + System.currentTimeMillis() + ".jpg";
				// API 29 and above saves through addPictureToAlbum at quality 80. Older versions
				// pick DCIM/Camera, then DCIM, then the app's picture folder, whichever exists
				// first, write there at quality 80 and send a media-scan broadcast.
				if(android.os.Build.VERSION.SDK_INT >= 29 ){
					if (((pubapplication)this.getApplication()).addPictureToAlbum(coopwebmain.this, bitmap, tmp_filename, 1, 80)!=null){
						((pubapplication)this.getApplication()).showpubToast("图片已保存到相册");
					}else{
						((pubapplication)this.getApplication()).showpubToast("截图保存失败!");
					}
				}else{
					String tmp_savepath = ((pubapplication)this.getApplication()).PIC_TEMP_MYPATH;
					String tmp_dcim_path = ((pubapplication)this.getApplication()).PUB_DCIM_PATH;
					String tmp_camera_path = ((pubapplication)this.getApplication()).PUB_DCIM_PATH + File.separator + "Camera" + File.separator;
					if (new File(tmp_camera_path).exists()){
						tmp_savepath = tmp_camera_path;
					}else if (new File(tmp_dcim_path).exists()){
						tmp_savepath = tmp_dcim_path;
					}
					if (((pubapplication)this.getApplication()).Bitmaptofile(bitmap, tmp_savepath + tmp_filename, 80)){
						if(android.os.Build.VERSION.SDK_INT < 29 ){
							try {
								MediaStore.Images.Media.insertImage(getContentResolver(), tmp_savepath, tmp_filename, null);
							} catch (FileNotFoundException e) {
							}
						}
						//通知相册刷新
						Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
						intent.setData(Uri.fromFile(new File(tmp_savepath + tmp_filename)));
						sendBroadcast(intent);
						((pubapplication)this.getApplication()).showpubToast("图片保存路径：" + tmp_savepath + tmp_filename);
						((pubapplication)this.getApplication()).showpubToast("图片保存路径：" + tmp_savepath + tmp_filename);
					}else{
						((pubapplication)this.getApplication()).showpubToast("截图保存失败!");
					}
				}
			}else{
				((pubapplication)this.getApplication()).showpubToast("截图失败！ ");
			}
			mWebmainView.setDrawingCacheEnabled(false);		
    	}
	}	   	
}

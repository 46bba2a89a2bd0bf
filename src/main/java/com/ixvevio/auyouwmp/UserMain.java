/*
 * Runs the user's profile screen. It reads account, membership, wallet, weather and feature-flag
 * values from the shared pubapplication object, shows them in the usermain layout, and turns taps
 * into launches of other screens, web pages, or WeChat and Umeng share flows. onCreate wires the
 * fixed views and then calls onInit for the rest, while onResume reads the application state again
 * each time the screen returns. Slower work goes through load_Thread, whose worker thread posts a
 * Message whose what equals the request type to load_handler on the UI thread. Before other
 * screens launch, a full-screen loading overlay is shown, and closeloadshowpar hides it one second
 * later.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.auyouwmp.tools.PullRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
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

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both pull listeners so PullRefreshLayout reports its gestures straight to this
 * activity. Only onSnapToTop does any work; the other callbacks are empty.
 */
public class UserMain extends Activity  implements PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener{
	
	/**
	 * Created once in onCreate. Both the bind-account auth request and the SDK web-page share in
	 * readweixin send through this client.
	 */
	private IWXAPI weixin_api;
	Button btn_userfeng_viphy,btn_userfeng_pthy;
	
	LinearLayout lay_usermain_top;
	
	RelativeLayout usermain_RLayout;
	ImageView img_usermain_blog_bg;
	
	TextView txt_usermain_weather;
	ImageView img_username_weather;
	ImageView img_userlogo; 
	
	Bitmap mBitmap;
	
	TextView txt_m_usermain_set;
	ImageView img_m_usermain_set;
	
	TextView txt_usermain_user,txt_usermain_userid,txt_usermain_areaname,txt_usermain_rsgy;
	
	TextView txt_usermain_qbhint,txt_usermain_jfcount,txt_usermain_adcount;
	TextView txt_usermain_xjcount,txt_usermain_wtcount;
	
	LinearLayout lay_usermain_tz;
	ImageView img_usermain_tzpic;
	
	LinearLayout lay_usermain_bdwx;
	
	TextView txt_usermain_hyhint;//会员说明
	ImageView img_username_hypic;
	ImageView img_username_sinaweibo;
	ImageView img_username_qqweibo;
	
	Button btn_usermain_hyfw;
	
	boolean c_tmp_iswebmb_open = true;//设置微网背景
	
	private WebView mFrameWebView = null;
	private View webviewFramelayout = null;  
	
	/**
	 * Cleared at the start of every load_Thread call and filled by the type 20 worker. The worker
	 * writes it off the UI thread, and the same text is also handed to load_handler in the message
	 * bundle.
	 */
	String cur_tmp_returnxml = "";
	
	//分享到微信
	
	String c_cur_tg_url = "";
	
	/**
	 * Shared between onWeather, which picks or splits the icon name, and showweatherico, which
	 * draws it. Before splitting it may hold a "day,night" pair read from preferences.
	 */
	String c_cur_weather_ico = ""; //读取天气图标
	
	/**
	 * Full-screen overlay, added over the whole root layout in onCreate. closeloadshowpar shows
	 * and hides it around screen launches.
	 */
	private View loadshowFramelayout = null;  
	
	/**
	 * Message codes for the pull-to-refresh cycle. A refresh posts MSG_LOADING, which posts
	 * MSG_LOADED 100 ms later, and MSG_LOADED ends the refresh.
	 */
	private final static int MSG_LOADING = 1;  
    private final static int MSG_LOADED = 2;  
    
    
    private PullRefreshLayout mPullLayout;  
    private TextView mActionText, mTimeText;  
    
    /**
     * Built when the activity is constructed on the main thread, so both messages are handled on
     * the UI thread. The refresh cycle here is only the delayed message followed by
     * pull_dataloaded hiding the action view.
     */
    private Handler pull_mHandler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
                case MSG_LOADING:  
                    // 延迟100毫秒后发送加载完成的消息。  
                    this.sendEmptyMessageDelayed(MSG_LOADED, 100);  
                    break;  
                case MSG_LOADED: 
                	// 会收到上面消息，然会刷新结束  
                	pull_dataloaded();  
                    break;  
            }  
        }  
    };  
    
  //友盟分享  
    private UMShareListener umShareListener = new UMShareListener() {  
        // Passed to ShareAction in readumengshare. Each outcome only shows a toast through the
        // application object, and the start callback does nothing.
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

    @Override
    public void onStart(SHARE_MEDIA platform) {
        //分享开始的回调
    	
    }  
    };  
    

    //优惠券兑换
    LinearLayout alllay_usermain_hyfw;
    /**
     * Request codes for startActivityForResult. 2000 marks a web page opened by callopenweb with
     * back type 1, whose OK result refreshes the counters. 2001 marks the coupon list, whose OK
     * result starts the type 10 redeem job.
     */
    private final int RETURN_PAY_CODE = 2000;
    private final int RETURN_YHQ_CODE = 2001;
    
    //提醒消失
    LinearLayout lay_usermain_wttg;
    
    TextView txt_usermain_wthint;
	
    /**
     * Guards the pull cycle. It is set in onSnapToTop and cleared in pull_dataloaded, so a second
     * snap while one refresh is pending does not send another MSG_LOADING.
     */
    private boolean mInLoading = false;
    
	/**
	 * Set-up order matters: the overlay and root layout must exist before onInit runs, because
	 * onInit adds the background-picker frame to usermain_RLayout and the help and launch handlers
	 * call closeloadshowpar.
	 */
	public void onCreate(Bundle savedInstanceState) { 
		// Window features have to be requested before setContentView, which is why this call comes
		// before super.onCreate and the layout inflation.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//显示
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.usermain);
        
        pubapplication.getInstance().addActivity(this);
        
        // Only applies above API level 10. The thread policy only logs disk and network use on the
        // main thread, while the VM policy ends the process when a leaked SQLite object is
        // detected.
        if (Build.VERSION.SDK_INT > 10) {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        
        
      //先判断是否存在  
  		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {  
  			// finish() does not return out of onCreate. The rest of this method still runs for a
  			// user-less start, and the activity only closes afterwards.
  			finish();
  		}  
  
         //判断本地数据是否完整 
  		 if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
  			((pubapplication) getApplication()).checktablecolumn();
  		 }
  		 
  		// The settings download is started at most once while c_cur_auyouset stays non-zero. It is
  		// set to 1 before the call, and load_Thread or load_handler puts it back to 0 when there
  		// is no network or the parse returns "@error@", so a later onCreate tries again.
  		if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
  			((pubapplication)getApplication()).c_cur_auyouset = 1;
			this.load_Thread(20, 0);
  		}
  		
  		//判断是否创建根目录
     	 if (!((pubapplication) getApplication()).c_pub_isaddpath) {
     		((pubapplication) getApplication()).addsdquanxian(1);  
          }
     	 
     	 // 通过weixin_apikey注册到微信
         String weixin_apikey = "YOUR_WEIXIN_APP_ID";
         // Registers this activity with the WeChat SDK using the app id string above. The client
         // is kept in weixin_api for later requests.
         weixin_api = WXAPIFactory.createWXAPI(this, weixin_apikey);
    	 
	     // The overlay is inflated without a parent and added with -1, -1 (MATCH_PARENT for both
	     // sides), so when visible it covers the whole screen. It starts hidden.
	     loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
         usermain_RLayout = (RelativeLayout) findViewById(R.id.usermain_RLayout); 
         usermain_RLayout.addView(loadshowFramelayout, -1, -1);
         loadshowFramelayout.setVisibility(View.GONE); 
     	 
         lay_usermain_top = (LinearLayout) findViewById(R.id.lay_usermain_top);
         
         alllay_usermain_hyfw = (LinearLayout) findViewById(R.id.alllay_usermain_hyfw);
         
         // TOP_SHOW_HEIGHT is a static field on PullRefreshLayout, so it is set from the dimension
         // resource before this layout is found. onResume sets it again.
         PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);  
       
         mPullLayout = (PullRefreshLayout)findViewById(R.id.pull_container_uesrmain);  
         mPullLayout.setOnActionPullListener(this);  
         mPullLayout.setOnPullStateChangeListener(this); 
       
         // Hides the framework-id progress and icon views inside the pull header, so only the two
         // note texts below show at first.
         findViewById(android.R.id.progress).setVisibility(View.GONE);  
         findViewById(android.R.id.icon).setVisibility(View.GONE);  
       
         mActionText = ((TextView)findViewById(R.id.pull_note));  
         mTimeText = ((TextView)findViewById(R.id.refresh_time)); 
       
         mActionText.setText(R.string.note_pull_wyx_a);  
         mTimeText.setText(R.string.note_pull_wyx_b); 
 
         readusermainbg();
         
      // 帮助加载
         RelativeLayout img_m_usermain_help = (RelativeLayout) findViewById(R.id.ray_m_usermain_help);
         // c_cur_dhcd_flag is a pipe-delimited set of feature keys, and searching for the key
         // wrapped in pipes avoids partial matches. For example, "|help|dl|" turns on both the
         // help button and the agent panel further down.
         if (((pubapplication) this.getApplication()).c_cur_dhcd_flag.indexOf("|help|")>=0) {
        	 img_m_usermain_help.setVisibility(View.VISIBLE);
         } else {
        	 img_m_usermain_help.setVisibility(View.GONE);
         }
         img_m_usermain_help.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//打开网页说明
				
				String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				// Every web link in this class uses the same base rule: the user's own mobile web
				// root when c_pub_cur_webmain_m is non-empty, otherwise the default
				// c_pub_webdomain_m.
				String c_mainurl = c_pub_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m
						: c_pub_cur_webmain_m;
				
				// The help page gets the app code from name_lm, fixed reg and w flags, and the
				// user id. It opens in webmain with no zoom, no sharing and back type 0, so no
				// result is expected.
				String c_tmp_help_url = c_mainurl + ((pubapplication) getApplication()).c_wyx_help_lc + "?c_lm=" +  getResources().getString(R.string.name_lm) + "&c_reg=1&c_w=1&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
				
				callopenweb(c_tmp_help_url, 0, 0, "", "", "",0);
			}
		});
         
        img_m_usermain_set = (ImageView) findViewById(R.id.img_m_usermain_set);
      	txt_m_usermain_set = (TextView) findViewById(R.id.txt_m_usermain_set);
      	RelativeLayout img_m_usermain_set_lay = (RelativeLayout) findViewById(R.id.ray_m_usermain_set);
      	// The same tap does two things: with no user it opens the share picker through
      	// readsharepub, otherwise it opens UserSet. onResume changes the label and icon to match.
      	img_m_usermain_set_lay.setOnClickListener(new View.OnClickListener() {
      		
			@Override
			public void onClick(View v) {
				// 设置打开
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					readsharepub();
				} else {
					Intent Userset = new Intent();
					Userset.setClass(UserMain.this, UserSet.class);
					// 启动界面
					startActivity(Userset);
				}
			}
		}); 
        	
      	//技术支持
      	//关注当前时间是否在节假日公布的上班时间，如果没有，则换成一段提醒语。微信与qq
      	TextView txt_usermain_hzqq = (TextView) findViewById(R.id.txt_usermain_hzqq);
      	// The QQ contact line is shown only when the stored number has more than one character.
      	// Tapping it copies the raw number to the clipboard and confirms with a dialog.
      	if (((pubapplication) getApplication()).c_pub_zx_qq.length() > 1) {
      		txt_usermain_hzqq.setText("如有商务合作或问题可咨询QQ："
      				+ ((pubapplication) getApplication()).c_pub_zx_qq
      				+ " (点击复制)");
      	} else {
      		txt_usermain_hzqq.setVisibility(View.GONE);
      	}
      	txt_usermain_hzqq.setOnClickListener(new View.OnClickListener() {
      		
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
				// 将文本内容放到系统剪贴板里。
				cm.setText(((pubapplication) getApplication()).c_pub_zx_qq);
				
				((pubapplication) getApplication()).showpubDialog(UserMain.this, "提示：号码已复制到剪切板中", "QQ号码：" + ((pubapplication) getApplication()).c_pub_zx_qq);
			}
		}); 
      	
      	TextView txt_usermain_hzwx = (TextView) findViewById(R.id.txt_usermain_hzwx);
      	// The WeChat contact line's visibility is also tested against c_pub_zx_qq, while its text
      	// and clipboard value come from c_pub_zx_wx.
      	if (((pubapplication) getApplication()).c_pub_zx_qq.length() > 1) {
      		txt_usermain_hzwx.setText("(请在工作日时联系)　　微信："
      				+ ((pubapplication) getApplication()).c_pub_zx_wx
      				+ " (点击复制)");
      	} else {
      		txt_usermain_hzwx.setVisibility(View.GONE);
      	}
      	
      	txt_usermain_hzwx.setOnClickListener(new View.OnClickListener() {
      		
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
				// 将文本内容放到系统剪贴板里。
				cm.setText(((pubapplication) getApplication()).c_pub_zx_wx);
				
				((pubapplication) getApplication()).showpubDialog(UserMain.this, "提示：号码已复制到剪切板中", "微信号码："
						+ ((pubapplication) getApplication()).c_pub_zx_wx);
			}
		});
      	
      	LinearLayout foot_layout_sj = (LinearLayout) findViewById(R.id.lay_usermain_foot_sj);
  		//商家
  		foot_layout_sj.setOnClickListener(new View.OnClickListener() {
  			
			@Override
			public void onClick(View v) {
				
				Intent Listmain_sj = new Intent(UserMain.this,
						Wmpmain.class);
				//Bundle 数据捆
				Bundle b1 = new Bundle();
				b1.putString("c_in_type", "");
				b1.putString("c_in_value", "");
				Listmain_sj.putExtras(b1);
				// REORDER_TO_FRONT brings an existing Wmpmain instance to the top instead of
				// stacking a new one. The two other footer tabs below do the same for their
				// screens.
				Listmain_sj.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(Listmain_sj);
			}
		}); 
  		
  		//会同
  		LinearLayout foot_layout_ht = (LinearLayout) findViewById(R.id.lay_usermain_foot_ht);
  		foot_layout_ht.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 产品
				Intent Listmain_Ht = new Intent(UserMain.this,
						ListmainMP.class);
				//Bundle 数据捆
				Bundle b2 = new Bundle();
				b2.putString("c_in_type", "2");
				b2.putString("c_in_sort", "");
				b2.putString("c_in_where", "");
				Listmain_Ht.putExtras(b2);
				Listmain_Ht.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(Listmain_Ht);
			}
		}); 
  		
  		//返回　->发现
  		LinearLayout foot_layout_fx = (LinearLayout) findViewById(R.id.lay_usermain_foot_fx);
  		foot_layout_fx.setOnClickListener(new View.OnClickListener() {
  			
			@Override
			public void onClick(View v) {
				
				Intent Find_main = new Intent(UserMain.this, FindView.class);
				Find_main.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(Find_main);
			}
		}); 
  		
  		// c_lc_type turns to 1 when today appears in the holiday list. The list is split on ";".
  		// Each entry starts with a four-character year, followed by one separator character and a
  		// comma-separated list of month.day values.
  		int c_lc_type = 0; 
  		if (((pubapplication) getApplication()).c_cur_jjr_list.length()>0) {
  			
  			String c_tmp_cdate = ((pubapplication) getApplication()).GetNowDate(8);
	  		String[] c_tmp_str_arr = ((pubapplication) getApplication()).c_cur_jjr_list.split(";");
			for (int i = 0; i < c_tmp_str_arr.length; i++) {
			if (c_tmp_str_arr[i].length() > 0) {
				String c_tmp_date = c_tmp_str_arr[i];
				// substring(5) drops the year and its separator, leaving the month.day list, and
				// substring(0, 4) keeps the year. Any non-empty entry shorter than five characters
				// throws here.
				String c_tmp_mmdd = c_tmp_date.substring(5);
				String c_tmp_year = c_tmp_date.substring(0, 4);
				
				// Today's string is rewritten only when it contains the entry's year: "year-" is
				// removed and the remaining "-" becomes ".", giving month.day in the list's
				// format. The rewritten value is kept for later entries.
				if (c_tmp_cdate.indexOf(c_tmp_year) >= 0) {
					c_tmp_cdate = c_tmp_cdate.replace(c_tmp_year + "-", "");
					c_tmp_cdate = c_tmp_cdate.replace("-", ".");
					// Wrapping both the list and today's value in commas makes the match
					// whole-item. For example, "1.1" does not match inside ",11.1,", but it does
					// match in ",1.1,1.2,".
					if (("," + c_tmp_mmdd + ",").indexOf("," + c_tmp_cdate + ",") >= 0)
						c_lc_type = 1;
				  }
			    } 
			  }
  		 }
  		// On a holiday both contact lines are overwritten with a red out-of-office notice, even if
  		// one of them was hidden earlier.
  		if (c_lc_type != 0) {
			//节假日标识
  			txt_usermain_hzqq.setText("温馨提示：节日放假中，人工客服不在线。");
			txt_usermain_hzwx.setText("如有问题可以先提交反馈给我们，值班人员会进行回复处理，谢谢。");
			txt_usermain_hzqq.setTextColor(Color.RED);
			txt_usermain_hzwx.setTextColor(Color.RED);
		}
      	
      	//同样先出来，再读取数据
      	((Button)findViewById(R.id.btn_usermain_yjfk)).setOnClickListener(new View.OnClickListener() { 
            // Shows the overlay before startActivity and schedules its removal after. Per the
            // code's own note, the pair keeps a blank white frame from showing while UserYjfk
            // opens. The extras are empty placeholders.
            @Override 
            public void onClick(View v) { 
            	//不然会是白屏
                	closeloadshowpar(true);
            	//意见反馈
                Intent useryjfk = new Intent(); 
            	Bundle b1 = new Bundle();
            	useryjfk.setClass(UserMain.this, UserYjfk.class);
				b1.putString("c_go_txt", "");
				b1.putInt("c_go_lm", 0);
				b1.putString("c_go_url", "");
            	useryjfk.putExtras(b1);
                startActivity(useryjfk);  
                
                closeloadshowpar(false);
            } 
        }); 
      	
      	// onInit has to run after usermain_RLayout and loadshowFramelayout are set, because it
      	// adds the picker frame to that layout and its handlers call closeloadshowpar.
      	onInit();

         //如已登录，刷新用户
      	if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0
				&& ((pubapplication) getApplication()).isNetworkAvailable()) {
      		// With a user and a network, the account data is read again only when c_cur_useradset
      		// is 0. If the refreshed c_pub_user_zxfalg is "1", the user is logged out, and the
      		// screen closes only when userlogout reports true.
      		if (((pubapplication) getApplication()).c_cur_useradset==0) {
				((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
                //新增，判断是否允许登录
	         	if (((pubapplication) getApplication()).c_pub_user_zxfalg.equalsIgnoreCase("1")) {
	         		//退出登录
	         		if (((pubapplication) getApplication()).userlogout())
	     			finish();
	         	} 
			}
		}
		
	} 
	
	/**
	 * Binds the profile header, counters, banner, member buttons, agent panel and every remaining
	 * tap target. It leaves visibility of items such as the wallet section, bind hint and
	 * group-buy entry to the flag values present at that moment.
	 */
	private void onInit() { 
		txt_usermain_weather = (TextView) findViewById(R.id.txt_usermain_weather);
		img_username_weather = (ImageView) findViewById(R.id.img_username_weather);
		
		// The cached weather is consulted only when an area code exists. onWeather(0) may start a
		// fetch, and showweatherico draws whatever icon was found from the cache right away.
		if (((pubapplication) getApplication()).c_pub_cur_area.length() > 0) {
			
			onWeather(0);
			showweatherico();
		}
		
		// The background-picker frame is added full-size over the root and kept hidden.
		// onWebviewInit wires its buttons and the WebView whose page title supplies the chosen
		// template number.
		webviewFramelayout = super.getLayoutInflater().inflate(R.layout.framewebviewqr, null);
        usermain_RLayout.addView(webviewFramelayout, -1, -1);
          
        webviewFramelayout.setVisibility(View.GONE);  
		onWebviewInit();  
		
		// 读取个人信息
		img_userlogo = (ImageView) findViewById(R.id.img_usermain_userlogo);
		// Opens UserUpdate with c_lb 1 and the signature text, with the overlay shown around the
		// launch.
		img_userlogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//修改头像
				//不然会是白屏
				closeloadshowpar(true);
            	Intent Userupdate = new Intent();
            	Userupdate.setClass(UserMain.this, UserUpdate.class);
            	//Bundle 数据捆
         		Bundle bundl = new Bundle();
         		bundl.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
         		bundl.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
         		bundl.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
         		bundl.putString("c_rsgy", ((pubapplication) getApplication()).c_pub_cur_rsgy);
         		bundl.putInt("c_lb", 1);
         		Userupdate.putExtras(bundl);
         		//启动界面
         	 	startActivity(Userupdate); 
         	 	closeloadshowpar(false);
			}
		}); 
		txt_usermain_user = (TextView) findViewById(R.id.txt_usermain_user);
		txt_usermain_userid = (TextView) findViewById(R.id.txt_usermain_userid);
		txt_usermain_areaname = (TextView) findViewById(R.id.txt_usermain_areaname);

		txt_usermain_user.setText(((pubapplication) getApplication()).c_pub_cur_name);
		txt_usermain_userid.setText("帐号："+ ((pubapplication) getApplication()).c_pub_cur_user);
		txt_usermain_areaname.setText("地区：" + ((pubapplication) getApplication()).readmorecitytoone(((pubapplication) getApplication()).c_pub_cur_areaname, 3));
		
		txt_usermain_rsgy = (TextView) findViewById(R.id.txt_usermain_rsgy);
		txt_usermain_rsgy.setText(((pubapplication) getApplication()).c_pub_cur_rsgy);

		txt_usermain_qbhint = (TextView) findViewById(R.id.txt_usermain_qbhint);
		txt_usermain_jfcount = (TextView) findViewById(R.id.txt_usermain_jfcount);
		txt_usermain_jfcount.setTypeface(((pubapplication) getApplication()).c_pub_cur_typeface);
		txt_usermain_jfcount.setTextColor(Color.RED);
		
		txt_usermain_adcount = (TextView) findViewById(R.id.txt_usermain_adcount);
		txt_usermain_adcount.setTypeface(((pubapplication) getApplication()).c_pub_cur_typeface);
		txt_usermain_adcount.setTextColor(Color.RED);

		txt_usermain_xjcount = (TextView) findViewById(R.id.txt_usermain_xjcount);
		txt_usermain_xjcount.setTypeface(((pubapplication) getApplication()).c_pub_cur_typeface);
		txt_usermain_xjcount.setTextColor(Color.RED);

		txt_usermain_wtcount = (TextView) findViewById(R.id.txt_usermain_wtcount);
		txt_usermain_wtcount.setTypeface(((pubapplication) getApplication()).c_pub_cur_typeface);
		txt_usermain_wtcount.setTextColor(Color.RED);

		lay_usermain_tz = (LinearLayout) findViewById(R.id.lay_usermain_tz);
		lay_usermain_tz.setVisibility(View.GONE);
		
		img_usermain_tzpic = (ImageView) findViewById(R.id.img_usermain_tzpic);
		
		lay_usermain_bdwx = (LinearLayout) findViewById(R.id.lay_usermain_bdwx);
		lay_usermain_bdwx.setVisibility(View.VISIBLE);

		txt_usermain_hyhint = (TextView) findViewById(R.id.txt_usermain_hyhint);
		img_username_hypic = (ImageView) findViewById(R.id.img_username_hypic);
		
		// A local picture path is preferred over the remote picture, and each is used only if
		// longer than one character. With neither, the image view keeps its layout default.
		if(((pubapplication) getApplication()).c_pub_cur_locpic.length() > 1){
			ImageManager2.from(UserMain.this).displayImage(img_userlogo, ((pubapplication) getApplication()).c_pub_cur_locpic , R.drawable.no_person_c, 120, 120, 0, 2);
		} else if(((pubapplication) getApplication()).c_pub_cur_pic.length() > 1){
			ImageManager2.from(UserMain.this).displayImage(img_userlogo, ((pubapplication) getApplication()).c_pub_cur_pic , R.drawable.no_person_c, 120, 120, 0, 2);
		}
		
		// Same target screen as the logo tap, but with c_lb 2 and no signature extra.
		txt_usermain_userid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//修改信息
            	Intent Userupdate = new Intent();
            	Userupdate.setClass(UserMain.this, UserUpdate.class);
            	//Bundle 数据捆
         		Bundle bundl = new Bundle();
         		bundl.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
         		bundl.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
         		bundl.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
         		bundl.putInt("c_lb", 2);
         		Userupdate.putExtras(bundl);
         		//启动界面
         		startActivity(Userupdate);
			}
		});
		
		// 个人微网站背景部分
		img_usermain_blog_bg = (ImageView) findViewById(R.id.img_usermain_blog_bg);
		// readmbtextcolor recolours the name, signature, id, area and weather texts, so it must
		// run after all of them are found. They were assigned earlier in this method.
		readmbtextcolor();
		ImageManager2.from(UserMain.this).displayImage(img_usermain_blog_bg,
				((pubapplication) getApplication()).c_pub_cur_wymbpic,
				R.drawable.bg_no, 0, 0, 1, 1);
		
		// Any banner flag other than "0" attaches the click handler. The picture is shown, and the
		// banner made visible, only when the picture URL has more than one character, so a flag
		// with no picture leaves the layout hidden.
		if (!((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("0")) {
			if(((pubapplication) getApplication()).c_cur_tz_pic.length() > 1){
				ImageManager2.from(UserMain.this).displayImage(img_usermain_tzpic, ((pubapplication) getApplication()).c_cur_tz_pic , -1, 0, 0, 1,0);
				lay_usermain_tz.setVisibility(View.VISIBLE);
			}
			  
	  	  //表大图片
	  	  lay_usermain_tz.setOnClickListener(new View.OnClickListener() {
	  				
				@Override
				public void onClick(View v) {
					
					// The flag picks how c_cur_tz_azurl is opened. "1" opens it in coopwebmain,
					// "4" opens a prepared URL, "2" uses the system browser, "3" opens the store
					// page for that package id, "6" opens the store page for this app, and "7"
					// with an "lm=" key opens a native list. Any other flag does nothing.
					if (((pubapplication) getApplication()).c_cur_tz_azurl.length() > 0) {
						// 判断转换方式
						if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("1")) {
							// web
							callopenwebtwo(((pubapplication) getApplication()).c_cur_tz_azurl);
						} else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("4")) {
							
							// Flag 4 rewrites a copy of the URL. A "?login=yes" marker (found
							// after index 0) sends a signed-out user to UserLogin instead and
							// stops here.
							String c_tmp_tz_url = ((pubapplication) getApplication()).c_cur_tz_azurl;
							
							//必须登录
							if (c_tmp_tz_url.indexOf("?login=yes") > 0) {
								if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
									//去登录
				        			Intent user_main_login = new Intent();
									user_main_login.setClass(UserMain.this,UserLogin.class);
									startActivity(user_main_login);
									return;
				        		}
							}

							
				  			// Replaces the literal "xxx" placeholders with the app code and the
				  			// channel resource. For example, "c_app=xxx" becomes "c_app=a" plus
				  			// name_lm.
				  			if (c_tmp_tz_url.indexOf("c_app=xxx") > 0) {
				  				c_tmp_tz_url = c_tmp_tz_url.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
				  			}
				  			
				  			//增加渠道
				  		    if (c_tmp_tz_url.indexOf("c_market=xxx") > 0) {
				  		    	c_tmp_tz_url = c_tmp_tz_url.replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
				  		    }
				  		    
				  			// The user id is appended directly to the end, so the URL is expected
				  			// to finish with a parameter awaiting its value. For example, a URL
				  			// ending in "&user=" becomes "&user=" plus the account.
				  			if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
				  				c_tmp_tz_url = c_tmp_tz_url + ((pubapplication) getApplication()).c_pub_cur_user;
				  			}
				  			// web
							callopenwebtwo(c_tmp_tz_url);
						} else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("2")) {
					   		// 系统浏览器 - 链接地址
							Uri webUri = Uri.parse(((pubapplication) getApplication()).c_cur_tz_azurl);
			
							// Hands the raw banner URL to whatever app handles ACTION_VIEW. Unlike
							// the store branches, there is no catch here.
							Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
							startActivity(webIntent);
						} else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("3")) {
					   		// 应用市场 - 链接地址
							try {
								// The banner URL field is used as a package id for a store details
								// link. The exception thrown when no app handles the URI is turned
								// into a toast.
								Uri webUri = Uri.parse("market://details?id="
										+ ((pubapplication) getApplication()).c_cur_tz_azurl);
								Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
								// 如果要启动Activity需加上
								webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(webIntent);
							} catch (Exception ex) {
								((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
							}
				        } else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("6")) {
				        	// 应用市场 - 评论
				        	try {
				    			// Same store link, but built from this app's own package name, so
				    			// the user can rate it.
				    			Uri webUri = Uri.parse("market://details?id="
				    					+ getPackageName());
				    			Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
				    			// 如果要启动Activity需加上
				    			webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    			startActivity(webIntent);
				    		} catch (Exception ex) {
				    			((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
				    		}
						} else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("7") && ((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lm=") >= 0) {
				  	   		// 原生窗口
				  	   		String c_tmp_lm = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lm=") + 3);
				  	   		// c_tmp_lm holds everything after the first "lm=", and cutting at the
				  	   		// next "&" leaves only that value. For example, "...lm=bbxc&lmid=5"
				  	   		// gives "bbxc".
				  	   		if (c_tmp_lm.indexOf("&") >= 0) {
				  	   			c_tmp_lm = c_tmp_lm.substring(0, c_tmp_lm.indexOf("&"));
				  	   		}
				  	   		
				  	   		// lmid is cut the same way and stays empty when absent. For example,
				  	   		// "lm=bbxc&lmid=5" gives "5".
				  	   		String c_tmp_lmid = "";
				  	   		if (((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lmid=") >= 0) {
				  	   			c_tmp_lmid = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lmid=") + 5);
				  	   			if (c_tmp_lmid.indexOf("&") >= 0) {
				  	   				c_tmp_lmid = c_tmp_lmid.substring(0, c_tmp_lmid.indexOf("&"));
				  	   			}
				  	   		}
				  	   		
				  	   		// The search tag comes from the separate c_cur_tz_azurl_a field, not
				  	   		// from the banner URL itself.
				  	   		String c_tmp_tag = "";
				  	   		if (((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("tag=") >= 0) {
				  	   			c_tmp_tag = ((pubapplication) getApplication()).c_cur_tz_azurl_a.substring(((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("tag=") + 4);
				  	   			if (c_tmp_tag.indexOf("&") >= 0) {
				  	   				c_tmp_tag = c_tmp_tag.substring(0, c_tmp_tag.indexOf("&"));
				  	   			}
				  	   		}
			  	   			
			  	   		    // Six key values open ListmainHL, with a sort tag chosen below. qyxc
			  	   		    // and xcsj open ListmainQY, and dzsp, qbzx and zsxm open their own
			  	   		    // screens. Any other key silently does nothing.
			  	   		    if (c_tmp_lm.equalsIgnoreCase("hlqj")
			  	   					|| c_tmp_lm.equalsIgnoreCase("bbxc")
			  	   					|| c_tmp_lm.equalsIgnoreCase("yqh")
			  	   					|| c_tmp_lm.equalsIgnoreCase("dzhk")
			  	   					|| c_tmp_lm.equalsIgnoreCase("dzxc")
			  	   					|| c_tmp_lm.equalsIgnoreCase("cydz")) {
			  	   					
			  	   					// "3" is the default, which only yqh keeps. The others map as
			  	   					// hlqj 1, bbxc 2, dzhk 4, dzxc 5 and cydz 6.
			  	   					String c_tmp_sort_tag = "3";
			  	   					if (c_tmp_lm.equalsIgnoreCase("hlqj")) {
			  	   						c_tmp_sort_tag = "1";
			  	   					} else if (c_tmp_lm.equalsIgnoreCase("bbxc")) {
			  	   						c_tmp_sort_tag = "2";
			  	   					} else if (c_tmp_lm.equalsIgnoreCase("dzhk")) {
			  	   						c_tmp_sort_tag = "4";
			  	   					} else if (c_tmp_lm.equalsIgnoreCase("dzxc")) {
			  	   						c_tmp_sort_tag = "5";
			  	   					} else if (c_tmp_lm.equalsIgnoreCase("cydz")) {
			  	   						c_tmp_sort_tag = "6";
			  	   					}
			  		
			  	   						Intent intent = new Intent(UserMain.this, ListmainHL.class);
			  							// Bundle 数据捆
			  							Bundle b = new Bundle();
			  							b.putString("c_in_type", "");
			  							b.putString("c_in_tag", c_tmp_sort_tag);//
			  							b.putString("c_in_xl", c_tmp_lmid);//小类
			  							b.putString("c_in_soutag", c_tmp_tag);//搜索条件
			  							b.putInt("c_in_flag", 0);
				  						intent.putExtras(b);//获取传送值
				  		  			
			  							startActivity(intent);
			  	   				} else if (c_tmp_lm.equalsIgnoreCase("qyxc") || c_tmp_lm.equalsIgnoreCase("xcsj")) {
				  	   				// qyxc gives tag "7" and xcsj gives "8". Only the tag and the
				  	   				// search tag carry information; the other extras are blank or
				  	   				// zero.
				  	   				String c_tmp_sort_tag = "7";
				  					if (!c_tmp_lm.equalsIgnoreCase("qyxc")) {
				  						c_tmp_sort_tag = "8";
				  					}
				  					
			  						// 新跳转
			  						Intent intent = new Intent(UserMain.this,
			  								ListmainQY.class);
			  		  				// Bundle 数据捆
			  		  					Bundle b = new Bundle();
			  							b.putString("c_in_type", "");
			  							b.putString("c_in_tag",c_tmp_sort_tag);// 个人、企业作为小类传入
			  							b.putString("c_in_soutag", c_tmp_tag);//搜索条件
			  							b.putString("c_in_xl", "");
			  		 					b.putString("c_in_yszt", "");
			  							b.putInt("c_in_flag", 0);
			  							intent.putExtras(b);
					
			  							startActivity(intent);
			  	   				} else if (c_tmp_lm.equalsIgnoreCase("dzsp")) {
			  	   					Intent intent = new Intent(UserMain.this, ListmainDZSP.class);
			  	   					startActivity(intent);
			  	   				} else if (c_tmp_lm.equalsIgnoreCase("qbzx")) {
			  	   					Intent intent = new Intent(UserMain.this,
			  								UserMonery.class);
			  		  				startActivity(intent);	
			  	   				} else if (c_tmp_lm.equalsIgnoreCase("zsxm")) {
			  						// zsxm opens the same list as the footer tab, but with
			  						// c_in_type "1" instead of "2".
			  						Intent intent = new Intent(UserMain.this,
			  								ListmainMP.class);
			  								// Bundle 数据捆
			  								Bundle b = new Bundle();
			  								b.putString("c_in_type", "1");
			  								b.putString("c_in_sort", "");
			  								b.putString("c_in_where", "");
			  								intent.putExtras(b);
			  								startActivity(intent);
			  	   				}
												
				  	   		}
							} else {
								((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
							} 	
							
						}
				});
		} 
		
		img_username_sinaweibo = (ImageView) findViewById(R.id.img_username_sinaweibo);
		img_username_sinaweibo.setVisibility(View.INVISIBLE);
		img_username_sinaweibo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The icon starts invisible, so this handler fires only after something makes it
				// visible. It opens the bound Sina Weibo profile page in coopwebmain, or shows a
				// toast when no uid is stored.
				if (((pubapplication) getApplication()).c_pub_cur_swb_uid.length() > 0) {
					String c_micro_swb = "http://m.weibo.cn/u/" + ((pubapplication) getApplication()).c_pub_cur_swb_uid;
		
					//web方式打开
					callopenwebtwo(c_micro_swb);
				} else {
					((pubapplication) getApplication()).showpubToast("您还没有绑定新浪微博，不能访问！");
				}
			}
		});
		
		img_username_qqweibo = (ImageView) findViewById(R.id.img_username_qqweibo);
		img_username_qqweibo.setVisibility(View.INVISIBLE);
		img_username_qqweibo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Same pattern for the QQ Weibo account name. onResume only swaps these icons'
				// images and never changes their visibility.
				if (((pubapplication) getApplication()).c_pub_cur_qwb_user.length() > 0) {
		
					String c_micro_qwb = "http://t.qq.com/" + ((pubapplication) getApplication()).c_pub_cur_qwb_user;
		
					//web方式打开
					callopenwebtwo(c_micro_qwb);
				} else {
					((pubapplication) getApplication()).showpubToast("您还没有绑定腾讯微博，不能访问！");
				}
			}
		});
		
		LinearLayout lay_usermain_weixin = (LinearLayout) findViewById(R.id.lay_usermain_weixin);

		lay_usermain_weixin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flag "4" replaces the auth request with a dialog asking the user to follow the
				// official account.
				if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("4")) {
					((pubapplication) getApplication()).showpubDialog(UserMain.this,
							"提示",
							"亲，请在微信中添加：demo_wmp_official 关注我们的公众号，以后各种通知或奖励等也会通过我们的微信公众号来送达。");
					return;
				} 
				
				// The auth request asks for the user-info scope and carries a fixed state string,
				// which the callback can compare against the value it sent.
				SendAuth.Req req = new SendAuth.Req();  
				req.scope = "snsapi_userinfo"; 
				// 防止被篡改
				req.state = "android_wyx";   
				
				// Flag 2 marks an auth in progress. onResume clears it once an unionid has
				// arrived, and readweixin refuses to share while it is non-zero.
				weixin_api.sendReq(req);  
				((pubapplication) getApplication()).c_cur_wyxreturn_flag = 2;
			}
		});
		
		//钱包管理
				LinearLayout lay_usermain_qbgl = (LinearLayout) findViewById(R.id.lay_usermain_qbgl);
				lay_usermain_qbgl.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						// The wallet hint is hidden as soon as the wallet is opened. Nothing in
						// this class shows it again until the activity is recreated.
						txt_usermain_qbhint.setVisibility(View.GONE);
						
						Intent UserMeonery = new Intent();
						UserMeonery.setClass(UserMain.this, UserMonery.class);
						
						startActivity(UserMeonery);
					
					}
				});
				
				//是否允许风舱出现
				LinearLayout lay_usermain_feng = (LinearLayout) findViewById(R.id.lay_usermain_feng);
				// The ad and points block is hidden only when c_cur_jf_isadset is exactly "0"; any
				// other value shows it.
				if(((pubapplication) getApplication()).c_cur_jf_isadset.equalsIgnoreCase("0")){
					lay_usermain_feng.setVisibility(View.GONE);
				}else {
					lay_usermain_feng.setVisibility(View.VISIBLE);
				}
				
			//查看积分明细部分
				((Button) findViewById(R.id.btn_userfeng_feng)).setOnClickListener(new View.OnClickListener() {
						
					@Override
					public void onClick(View v) {
						 Intent UserFengs = new Intent();
					 	 UserFengs.setClass(UserMain.this, UserFeng.class);
					 	 // Bundle 数据捆
					 	 Bundle b = new Bundle();
					 	 b.putString("c_id","" );
					 	 b.putString("c_title", "以上是我广告积分赚取情况");
					 	 b.putString("c_sort", "");
					 	 b.putInt("c_fs", 1);// 积分类别
						 UserFengs.putExtras(b); 
							 
						 startActivity(UserFengs);
					}
				});	
				
				((Button) findViewById(R.id.btn_userfeng_adset)).setOnClickListener(new View.OnClickListener() {
						
					@Override
					public void onClick(View v) {
						// 设置广告插件
						 Intent UserAdSet = new Intent();
					 	 UserAdSet.setClass(UserMain.this, UserAdSet.class);
					 	 startActivity(UserAdSet);
					}
				});	
				
				
		//图标跳转
				txt_usermain_jfcount.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						 //风舱
						 //读取数据
						 ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
						    
						 // The counters are read from the application object right after
						 // readwebuseraddata returns, so they show whatever that call left there.
						 // The same refresh block is repeated for the ad, cash and entrusted
						 // counters and for the entrusted banner.
						 txt_usermain_jfcount.setText(((pubapplication) getApplication()).c_pub_userjf_count);
					     txt_usermain_adcount.setText(((pubapplication) getApplication()).c_pub_userad_count);
					     txt_usermain_xjcount.setText(((pubapplication) getApplication()).c_pub_userxj_count);
					     txt_usermain_wtcount.setText(((pubapplication) getApplication()).c_pub_userwt_count);
					     
					     //委托
					     if (((pubapplication) getApplication()).c_pub_userwt_tgzt.equalsIgnoreCase("1")) {
					     	txt_usermain_wthint.setText("当前委托推广剩余展示数 (投放中)");
					     } else {
					     	txt_usermain_wthint.setText("当前委托推广剩余展示数 (已暂停)");
					     }
					}

				});
				txt_usermain_adcount.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						//广告
						//读取数据
						((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
						    
						 txt_usermain_jfcount.setText(((pubapplication) getApplication()).c_pub_userjf_count);
					     txt_usermain_adcount.setText(((pubapplication) getApplication()).c_pub_userad_count);
					     txt_usermain_xjcount.setText(((pubapplication) getApplication()).c_pub_userxj_count);
					     txt_usermain_wtcount.setText(((pubapplication) getApplication()).c_pub_userwt_count);
					     
					     //委托
					     if (((pubapplication) getApplication()).c_pub_userwt_tgzt.equalsIgnoreCase("1")) {
					     	txt_usermain_wthint.setText("当前委托推广剩余展示数 (投放中)");
					     } else {
					     	txt_usermain_wthint.setText("当前委托推广剩余展示数 (已暂停)");
					     }
					}

				});
				txt_usermain_xjcount.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						//读取数据
						((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
						    
						 txt_usermain_jfcount.setText(((pubapplication) getApplication()).c_pub_userjf_count);
					     txt_usermain_adcount.setText(((pubapplication) getApplication()).c_pub_userad_count);
					     txt_usermain_xjcount.setText(((pubapplication) getApplication()).c_pub_userxj_count);
					     txt_usermain_wtcount.setText(((pubapplication) getApplication()).c_pub_userwt_count);
					     
					     //委托
					     if (((pubapplication) getApplication()).c_pub_userwt_tgzt.equalsIgnoreCase("1")) {
					     	txt_usermain_wthint.setText("当前委托推广剩余展示数 (投放中)");
					     } else {
					     	txt_usermain_wthint.setText("当前委托推广剩余展示数 (已暂停)");
					     }
					}

				});
				
		//委托推广提醒
  			lay_usermain_wttg = (LinearLayout) findViewById(R.id.lay_usermain_wttg);
  			// txt_usermain_wthint is assigned here, after the counter handlers above that write to
  			// it. This works because those handlers only run on a tap, long after onInit finishes.
  			txt_usermain_wthint = (TextView) findViewById(R.id.txt_usermain_wthint);
		
  			// Hidden at start. onResume shows the entrusted banner only when the entrusted count
  			// parses to more than zero.
  			lay_usermain_wttg.setVisibility(View.GONE);
  			lay_usermain_wttg.setOnClickListener(new View.OnClickListener(){
  		      	@Override
  		      	public void onClick(View v) {
  		      	   //读取数据
  		      	 
  		      		 ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
  		      	    
						 txt_usermain_jfcount.setText(((pubapplication) getApplication()).c_pub_userjf_count);
					     txt_usermain_adcount.setText(((pubapplication) getApplication()).c_pub_userad_count);
					     txt_usermain_xjcount.setText(((pubapplication) getApplication()).c_pub_userxj_count);
					     txt_usermain_wtcount.setText(((pubapplication) getApplication()).c_pub_userwt_count);
					     
					     //委托
					     if (((pubapplication) getApplication()).c_pub_userwt_tgzt.equalsIgnoreCase("1")) {
					     	txt_usermain_wthint.setText("当前委托推广剩余展示数 (投放中)");
					     } else {
					     	txt_usermain_wthint.setText("当前委托推广剩余展示数 (已暂停)");
					     }
		      	      
		      	}
  		});
				
		//我的名片
			LinearLayout lay_usermain_mymp = (LinearLayout) findViewById(R.id.lay_usermain_mymp);
			lay_usermain_mymp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	          	Intent ListmainMMp = new Intent(UserMain.this,UserCard.class);
				startActivity(ListmainMMp);
	      	}
			});
		
		//我的产品
			LinearLayout lay_usermain_wzadd = (LinearLayout) findViewById(R.id.lay_usermain_wzadd);
			lay_usermain_wzadd.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
          	Intent ListmainMX = new Intent(UserMain.this,ListmainMy.class);
			startActivity(ListmainMX);
      	}
		});
		
		//我的求助
			LinearLayout lay_usermain_qjadd = (LinearLayout) findViewById(R.id.lay_usermain_qjadd);
			lay_usermain_qjadd.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
      		//我的需求
      		Intent ListmainRM = new Intent(UserMain.this,ListmainMyList.class);
      		// Bundle 数据捆
			Bundle b = new Bundle();
			// Passes the full category list as one comma-separated string, plus the user id, so
			// ListmainMyList shows all of this user's requests.
			b.putString("c_in_sort", "1,2,3,4,5,7");
			b.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);

			ListmainRM.putExtras(b);
			startActivity(ListmainRM);
      	}
		});
		
		//我的红包
			LinearLayout lay_usermain_myhb = (LinearLayout) findViewById(R.id.lay_usermain_myhb);
			lay_usermain_myhb.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
      		
      		Intent ListmainMyhb = new Intent(UserMain.this,ListmainMyHB.class);
			startActivity(ListmainMyhb);
      	}
		});
		
		
		//我的收藏
			LinearLayout lay_usermain_mysc = (LinearLayout) findViewById(R.id.lay_usermain_mysc);
			lay_usermain_mysc.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
      		//我的收藏
      		if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
          	Intent user_main_jt_list_m = new Intent(UserMain.this,ListmainCJSC.class);
          	Bundle b = new Bundle();
			b.putString("c_in_sort", "");
			b.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);

			user_main_jt_list_m.putExtras(b);
			
      		startActivity(user_main_jt_list_m);
      		}
      	}
		});
			
		//我的拼团
			LinearLayout lay_usermain_lpadd = (LinearLayout) findViewById(R.id.lay_usermain_lpadd);
			// Group-buy is hidden for c_cur_show_isalcj "0" or "3" and shown for every other
			// value.
			if (((pubapplication) getApplication()).c_cur_show_isalcj.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_cur_show_isalcj.equalsIgnoreCase("3")) {
					//都看不到
					lay_usermain_lpadd.setVisibility(View.GONE);
			} else {
				lay_usermain_lpadd.setVisibility(View.VISIBLE);
			}
			
			lay_usermain_lpadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	          	Intent mycj_mmp = new Intent(UserMain.this,ListmainCJMy.class);
	          	Bundle b = new Bundle();
				b.putString("c_in_sort", "6");//只显示拼团的类别
				b.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);

				mycj_mmp.putExtras(b);
				
				startActivity(mycj_mmp);
	      	}
			});
		

	  	//会员服务
	  	btn_usermain_hyfw = (Button) findViewById(R.id.btn_usermain_hyfw);
	  	btn_usermain_hyfw.setOnClickListener(new View.OnClickListener() {
	  		
	  		@Override
			public void onClick(View v) {
	  			// Routing depends on two settings. With c_cur_jf_isktsy "1", VIP levels 1, 2 and 6
	  			// get the web page, level 5 gets native checkout code 8 at the VIP price, and all
	  			// other levels get code 9 at the ordinary price. Otherwise levels 1 and 2 get the
	  			// web page, and all others get code 8.
	  			if (((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
	  				if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
		   					((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
		   					((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
		   				
		   				String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				  		String c_mainurl = c_pub_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m: c_pub_cur_webmain_m;
				  	    
				  		String c_tmp_help_url = c_mainurl + ((pubapplication) getApplication()).c_wyx_help_hyfw + "?c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
				
				  	    callopenweb(c_tmp_help_url, 0, 0, "", "", "",0);
	  				} else if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
	  					Intent intent = new Intent();
	  					intent.setClass(UserMain.this, UserAdDZ.class);
	  					// Bundle 数据捆
	  					Bundle b = new Bundle();
	  					b.putInt("c_go_lb", 8);//VIP升级
	  					b.putString("c_go_grade", "1");// VIP
		  	 			b.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);//默认
	  					b.putString("c_go_num", "");// 尾款
	  					b.putString("c_go_type", "");//
	  					b.putString("c_go_title", "");
	  					b.putString("c_go_text", "");
	  					intent.putExtras(b); 
	  					startActivity(intent);  
	  				} else {
	  					Intent intent = new Intent();
	  					intent.setClass(UserMain.this, UserAdDZ.class);
	  					// Bundle 数据捆
	  					Bundle b = new Bundle();
	  					b.putInt("c_go_lb", 9);//普会升级
	  					b.putString("c_go_grade", "1");// VIP
		  	 			b.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);//默认
	  					b.putString("c_go_num", "");// 尾款
	  					b.putString("c_go_type", "");//
	  					b.putString("c_go_title", "");
	  					b.putString("c_go_text", "");
	  					intent.putExtras(b); 
	  					startActivity(intent);  
	  				}
	  	                    
	  			} else {
	  				// Without the paid-tier setting, level 6 is no longer on the web-page list, so
	  				// it falls to the native VIP checkout with the other levels.
	  				if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
		   					((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")) {
		   				
		   				String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				  		String c_mainurl = c_pub_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m: c_pub_cur_webmain_m;
				  	    
				  		String c_tmp_help_url = c_mainurl + ((pubapplication) getApplication()).c_wyx_help_hyfw + "?c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
				
				  	    callopenweb(c_tmp_help_url, 0, 0, "", "", "",0);
	  				} else {
	  					Intent intent = new Intent();
	  					intent.setClass(UserMain.this, UserAdDZ.class);
	  					// Bundle 数据捆
	  					Bundle b = new Bundle();
	  					b.putInt("c_go_lb", 8);//VIP升级
	  					b.putString("c_go_grade", "1");// VIP
		  	 			b.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);//默认
	  					b.putString("c_go_num", "");// 尾款
	  					b.putString("c_go_type", "");//
	  					b.putString("c_go_title", "");
	  					b.putString("c_go_text", "");
	  					intent.putExtras(b); 
	  					startActivity(intent);  
	  				}
	  			}
  			
  			}
  		});
		
	  	//普通充值按钮
	  	btn_userfeng_pthy = (Button) findViewById(R.id.btn_userfeng_pthy);
	  	// The ordinary top-up button exists only when c_cur_jf_isktsy is "1"; the VIP button below
	  	// is always visible.
	  	if (((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
	  		btn_userfeng_pthy.setVisibility(View.VISIBLE);
		} else {
			btn_userfeng_pthy.setVisibility(View.GONE); 
		}
	  	
	  	btn_userfeng_pthy.setOnClickListener(new View.OnClickListener() { 
	     	   @Override public void onClick(View v) { 
	     		  
	     		   // Levels 1, 2, 5 and 6 get a web top-up page with the c_dj=2 and c_fs=2 markers
	     		   // and their own grade in the query. Everyone else gets native checkout code 9
	     		   // at the ordinary price.
	     		   if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
	     				   ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
	    					((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
	    					((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){   
	     			    //读取配置页面
	              	   //普通充值--web
	     			   String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
		   		   	   String c_mainurl = c_pub_cur_webmain_m.length() == 0  ? ((pubapplication) getApplication()).c_pub_webdomain_m: c_pub_cur_webmain_m;
		   		   	   String c_tmp_help_url = c_mainurl + ((pubapplication) getApplication()).c_wyx_help_hyfwb + "?c_dj=2&c_fs=2&c_grade=" +  ((pubapplication) getApplication()).c_pub_cur_uservip + "&c_app=a" +
       								getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
		   		  	   callopenwebtwo(c_tmp_help_url);
	     			    
	              	 } else {
	              		//充值原生 
	       				Intent intent = new Intent();
	       				intent.setClass(UserMain.this, UserAdDZ.class);
	       				// Bundle 数据捆
	       				Bundle b = new Bundle();
	       				b.putInt("c_go_lb", 9);//跳入普会自己的充值窗口
	       				b.putString("c_go_grade", "1");
	  	  	 			b.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);//默认
	       				b.putString("c_go_num", "");// 尾款
	       				b.putString("c_go_type", "");//
	       				b.putString("c_go_title", "");
	       				b.putString("c_go_text", "");
	       				intent.putExtras(b); 
	       				startActivity(intent);  
	              	}
	           } 
	    });
  	
	  	//VIP充值按钮
	  	btn_userfeng_viphy = (Button) findViewById(R.id.btn_userfeng_viphy);
	  	btn_userfeng_viphy.setOnClickListener(new View.OnClickListener() { 
	     	   @Override public void onClick(View v) { 
	     			
	     		   // Levels 1, 2 and 6 get the member web page with c_fs=1 and their grade;
	     		   // everyone else, level 5 included, gets native checkout code 8 at the VIP
	     		   // price.
	     		   if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
	     				   ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
	    					((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){   
	     			    //读取配置页面
	           		  	String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
	           	  		String c_mainurl = c_pub_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m: c_pub_cur_webmain_m;
	           	    
	           	  		String c_tmp_help_url = c_mainurl + ((pubapplication) getApplication()).c_wyx_help_hyfw + "?c_fs=1&c_grade=" +  ((pubapplication) getApplication()).c_pub_cur_uservip + "&c_app=a" +
								getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
	           	  	
	           	  	callopenwebtwo(c_tmp_help_url);
	     			    
	              	 } else {
	              		//原生 
	       				Intent intent = new Intent();
	       				intent.setClass(UserMain.this, UserAdDZ.class);
	       				// Bundle 数据捆
	       				Bundle b = new Bundle();
	       				b.putInt("c_go_lb", 8);//VIP升级
	       				b.putString("c_go_grade", "1");// VIP
	  	  	 			b.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);//默认
	       				b.putString("c_go_num", "");// 尾款
	       				b.putString("c_go_type", "");//
	       				b.putString("c_go_title", "");
	       				b.putString("c_go_text", "");
	       				intent.putExtras(b); 
	       				startActivity(intent);  
	              	}
	         
	          } 
	     });
	  	
	  
	  	LinearLayout rlay_usermain_dlwv = (LinearLayout) findViewById(R.id.rlay_usermain_dlwv);
	  	// The agent panel is built only when "|dl|" is in the feature flags. Otherwise its
	  	// container is hidden and its WebView is never configured or loaded.
	  	if (((pubapplication) this.getApplication()).c_cur_dhcd_flag.indexOf("|dl|")>=0) {
	  		rlay_usermain_dlwv.setVisibility(View.VISIBLE);
	  		
	  		WebView show_usermain_dlwv = (WebView) findViewById(R.id.show_usermain_dlwv);
	  		
	  		// The page is laid out at its own wide viewport and then zoomed out to fit. JavaScript
	  		// and file access are enabled, and zoom controls are off.
	  		show_usermain_dlwv.getSettings().setLoadWithOverviewMode(true);  
             
	  		show_usermain_dlwv.getSettings().setUseWideViewPort(true);  
	  		
	  		show_usermain_dlwv.getSettings().setUseWideViewPort(true);  
            
	  		show_usermain_dlwv.getSettings().setJavaScriptEnabled(true);  
         
	  		show_usermain_dlwv.getSettings().setAllowFileAccess(true);  
         
	  		show_usermain_dlwv.getSettings().setBuiltInZoomControls(false);  
            //去除滚动条
           show_usermain_dlwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);  
            
            // The mixed-content setting exists only from API 21, so older devices keep their
            // default.
            if (Build.VERSION.SDK_INT >= 21) {
         	   show_usermain_dlwv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  
           }
            
			// 设定 userAgent
            String u_a = show_usermain_dlwv.getSettings().getUserAgentString();
			// An empty platform user agent is replaced by the application's default before the
			// suffix is added, so the page always receives the app marker.
			if (u_a.length() == 0) {
				u_a = ((pubapplication) getApplication()).c_moren_webuseragent;
			}
			// The suffix adds the app marker, the version resource and the app code, so the page
			// can recognise requests from this app.
			u_a = u_a + "wyxokokok/" + this.getResources().getString(R.string.version) + ",c_app=a" + this.getResources().getString(R.string.name_lm);
			//设置agent
            show_usermain_dlwv.getSettings().setUserAgentString(u_a); 
            
            // 代理签名
 			String c_tmp_sign = "wyx_dltc_" + ((pubapplication) getApplication()).c_pub_cur_usergrade + "a" + getResources().getString(R.string.name_lm) + ((pubapplication) getApplication()).c_pub_cur_user;
  			// The signature is the lowMD5 of a fixed prefix, the user grade, "a", the app code and
  			// the user id, in that order. The page is expected to rebuild the same string from its
  			// query parameters.
  			c_tmp_sign = MD5.lowMD5(c_tmp_sign);
  			
  			String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
  			String c_mainurl = c_pub_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m
  					: c_pub_cur_webmain_m;
             
            // The query carries the app code, the grade, the user, the name, the picture and the
            // signature. Name and picture are concatenated as they are, without URL encoding.
            show_usermain_dlwv.loadUrl(c_mainurl + ((pubapplication) getApplication()).c_wyx_mpmob_dltc + "?c_app=a" + getResources().getString(R.string.name_lm) + "&c_isdl="  + ((pubapplication) getApplication()).c_pub_cur_usergrade
            		+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_name=" + ((pubapplication) getApplication()).c_pub_cur_name + "&c_pic=" + ((pubapplication) getApplication()).c_pub_cur_pic
            		+ "&c_sign=" + c_tmp_sign);
            
            show_usermain_dlwv.setWebViewClient(new WebViewClient() {  
   			 
            	  @Override
            	  public boolean shouldOverrideUrlLoading(WebView view, String url) {
            		  
            			  // Every navigation inside this panel is intercepted. Null, empty and
            			  // about:blank URLs are dropped before the pattern checks.
            			  if (url == null || url.length() == 0) {
            				  return true;
            			  }
            			  if (url.equalsIgnoreCase("about:blank"))
      					   	return true;
            			  
            			  //定义的合作案例，需要加密的
            		      if (url.indexOf("/help/wyx_lchelp.asp?fs=to_hzdl")>=0) {
            				  // The partner link is replaced by a freshly signed page opened in
            				  // coopwebmain. It has its own base URL and channel parameter.
            				  String c_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
               			      String c_mainurl = c_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m
               					: c_cur_webmain_m;
               				  
               				  // This signature uses a different fixed prefix from the panel's load
               				  // signature, so the two are not interchangeable.
               				  String c_tmp_sign = "wyx_dl_" + ((pubapplication) getApplication()).c_pub_cur_usergrade + "a" + getResources().getString(R.string.name_lm) + ((pubapplication) getApplication()).c_pub_cur_user;
               				  c_tmp_sign = MD5.lowMD5(c_tmp_sign);
               				  
               				  String c_tmp_hzurl = c_mainurl + ((pubapplication) getApplication()).c_wyx_help_hhrz + "?c_app=a" + getResources().getString(R.string.name_lm) + "&isdl=" + ((pubapplication) getApplication()).c_pub_cur_usergrade 
               						  + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user + "&sign="+ c_tmp_sign + "&c_market=" + getResources().getString(R.string.umeng_channel);
               				  callopenwebtwo(c_tmp_hzurl);
            			  } else if (url.indexOf("/help/wyx_lchelp.asp?fs=to_dltg")>=0) {
            				  // The agent-promotion link opens the native ListmainDLTG screen
            				  // instead of a web page.
            				  Intent intent = new Intent();
            				  intent.setClass(UserMain.this, ListmainDLTG.class);
            				  startActivity(intent);
            			  }
                  
                   // Returning true for every URL means the panel WebView never navigates by
                   // itself. Links other than the two patterns above do nothing.
                   return true;  
                 }
             });
	  	} else {
	  		rlay_usermain_dlwv.setVisibility(View.GONE);
	  	}
	  	
	  	// 我的微网站跳转 
		ImageView blog_moreimg = (ImageView) findViewById(R.id.img_username_blogmore);
		// The blog shortcut is hidden here and nothing in this class shows it, so readmyblog is
		// reached only through its click handler.
		blog_moreimg.setVisibility(View.GONE);
		blog_moreimg.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// 打开窗口
				readmyblog();
			}
		});

		//邀请好友
		((Button)findViewById(R.id.btn_usermain_yqhy)).setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) { 
            	
            	readsharepub();
            }});
		
		//兑换现金卷
      	 ((Button)findViewById(R.id.btn_usermain_dhyhq)).setOnClickListener(new View.OnClickListener() { 
           // The stored code is cleared before the list opens. onActivityResult then redeems only
           // a code the list itself wrote into c_cur_web_imgurl, never one left from an earlier
           // attempt.
           @Override 
           public void onClick(View v) { 
	           	//防止重复，先清空
	           	((pubapplication) getApplication()).c_cur_web_imgurl = "";
	           	//先进入页面
	           	Intent user_main_yhq_list = new Intent();
			 	user_main_yhq_list.setClass(UserMain.this,UserYHQList.class);
			 	//未使用,即默认进入
			 	Bundle b = new Bundle();
				b.putString("c_go_lm", "1");// 类目
				b.putString("c_go_xl", "31");// 小类
				b.putInt("c_go_fs", 0);// 0正常进入，1直接兑换 
				
				user_main_yhq_list.putExtras(b);
				
				// Started for a result so that an OK return can start the type 10 redeem job.
				startActivityForResult(user_main_yhq_list,RETURN_YHQ_CODE);
           } }); 
    
		//点击最新天气
		LinearLayout lay_username_weather = (LinearLayout) findViewById(R.id.lay_username_weather);
		lay_username_weather.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				readcurcityweather();
			}
		});
	  	 
		//会员说明
		LinearLayout lay_usermain_hy = (LinearLayout) findViewById(R.id.lay_usermain_hy);
		lay_usermain_hy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Signed-out users are sent to login. Otherwise level 5 gets the c_wyx_help_hyfwb
				// page with c_dj=2 and c_fs=1, and all other levels get the general member page.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
   					//去登录
   					Intent user_main_login = new Intent();
   					user_main_login.setClass(UserMain.this,UserLogin.class);
   					startActivity(user_main_login);
                   return;
   				}  
   				
   				//显示配置url
             	if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
             		
             		String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
             		String c_mainurl = c_pub_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m
    						: c_pub_cur_webmain_m;
             		
             		String c_cur_optionsetr_url = c_mainurl + ((pubapplication) getApplication()).c_wyx_help_hyfwb  + "?c_dj=2&c_fs=1&c_app=a" + getResources().getString(R.string.name_lm) + 
             				"&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user; 
             		callopenwebtwo(c_cur_optionsetr_url);
				} else {
					String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
					String c_mainurl = c_pub_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m
   							: c_pub_cur_webmain_m;
					
					String c_tmp_help_url = c_mainurl + ((pubapplication) getApplication()).c_wyx_help_hyfw + "?c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
					callopenwebtwo(c_tmp_help_url);
				}
			}
		});
		 
		//钱包提示显示：0全部隐藏，1、3隐藏提示
      	if (!((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("0") &&
      			!((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("3")) {
      		// Wallet section rules: "0" hides the whole section, "1" and "3" hide only the hint
      		// line, and any other value leaves the hint visible.
      		if (((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("1")) {
      			txt_usermain_qbhint.setVisibility(View.GONE);
      		}
      	} else {
      		LinearLayout layall_usermain_qbgl = (LinearLayout) findViewById(R.id.layall_usermain_qbgl);
      		if (((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("0")) {
      		    //则全部隐藏
      		   layall_usermain_qbgl.setVisibility(View.GONE);
      		} else {
      			txt_usermain_qbhint.setVisibility(View.GONE);
      		}
      	}
      	
		// The bind-WeChat prompt is hidden when WeChat login is disabled ("0") or when an openid
		// or unionid is already stored.
		if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_pub_cur_wxopenid.length() > 0 || ((pubapplication) getApplication()).c_pub_cur_wxunionid.length() > 0) {
			lay_usermain_bdwx.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Wires the background picker. Two controls only close the frame, while confirm takes the
	 * template number from the current page title of mFrameWebView.
	 */
	private void onWebviewInit() {	   		 
	   	 TextView tv_framewebview_title = (TextView)webviewFramelayout.findViewById(R.id.txttitle_framewebview);
	   	 tv_framewebview_title.setText("选择微网站背景"); 
	   	 
	     TextView txt_no_framewebview = (TextView)webviewFramelayout.findViewById(R.id.txt_no_framewebview);
	   	 txt_no_framewebview.setOnClickListener(new View.OnClickListener() { 
	            @Override 
	            public void onClick(View v) { 
	               //不选择
	            	webviewFramelayout.setVisibility(View.GONE);  
	                return; 
	            } 
	        });
	   	 //返回
	   	ImageView bth_del_framewebview = (ImageView) webviewFramelayout.findViewById(R.id.bth_del_framewebview);
	   	bth_del_framewebview.setOnClickListener(new View.OnClickListener() {
	            @Override 
	            public void onClick(View v) { 
	               
	            	webviewFramelayout.setVisibility(View.GONE);  
	                return; 
	            } 
	   	 });
	        
	   	 Button btn_framewebview_queren = (Button)webviewFramelayout.findViewById(R.id.btn_framewebview_queren);
	   		
		 btn_framewebview_queren.setOnClickListener(new View.OnClickListener() { 
	            @Override 
	            public void onClick(View v) { 
	            	try {
	            		// The selection is read from the page title rather than through a
	            		// JavaScript bridge, so the page has to put the chosen template number in
	            		// its title.
	            		String c_tmp_id = mFrameWebView.getTitle();//需要动态读取
						String c_tmp_text = "";
						
						if (c_tmp_id == null)
							c_tmp_id = "";
						
						// Only a title that isNum accepts is kept. This is what lets
						// readusermainbg and readmbtextcolor later call Integer.valueOf on
						// c_pub_cur_wymb.
						if (((pubapplication) getApplication()).isNum(c_tmp_id)) {
							c_tmp_text = c_tmp_id;
						}
						
						// An empty or non-numeric title leaves the frame open and shows a prompt.
						// A valid one closes the frame, stores the number, recolours at once, and
						// runs job type 1 with the overlay shown.
						if (c_tmp_text.length() < 1) {
							((pubapplication) getApplication()).showpubToast("请先选择您想引用的背景！");
						} else {
							//返回修改
					    	webviewFramelayout.setVisibility(View.GONE);  
					    	//插入数据
					    	((pubapplication) getApplication()).c_pub_cur_wymb = c_tmp_text;
					    	//调用方法重新生成
					    	readusermainbg();
					    	//保存服务器用户配置背景及获取背景图
					    	load_Thread(1, 1);
						}
	            	} catch (Exception ex) {
         	  		}   
	                return; 
	            } 
	        });  
	   	 
	   	
	   	// JavaScript is enabled so the picker page can update its title; any exception in the
	   	// confirm handler is swallowed.
	   	mFrameWebView = (WebView) webviewFramelayout.findViewById(R.id.wv_framewebview); 
        mFrameWebView.getSettings().setJavaScriptEnabled(true);   
        mFrameWebView.getSettings().setBuiltInZoomControls(false);
        
        //去除滚动条
        mFrameWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);  
	   }
	
	//界面样式
	private void readusermainbg() {
		//判断登录
		int cur_bg_icoid;
		// The default background is a drawable for guests and grey_2 for signed-in users.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			cur_bg_icoid = R.drawable.btm_tmbj;
		} else {
			cur_bg_icoid = R.color.grey_2;
		}

		if (((pubapplication) getApplication()).c_pub_cur_wymb.length() > 0) {
			// Template numbers 1 to 60 map one-to-one to the webbg_NN colour resources, so "7"
			// gives webbg_07. Any other number keeps the default chosen above.
			switch (Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_wymb)) {
			    case 1:
					cur_bg_icoid = R.color.webbg_01;
					break;
				case 2:
					cur_bg_icoid = R.color.webbg_02;
					break;
				case 3:
					cur_bg_icoid = R.color.webbg_03;
					break;
				case 4:
					cur_bg_icoid = R.color.webbg_04;
					break;
				case 5:
					cur_bg_icoid = R.color.webbg_05;
					break;
				case 6:
					cur_bg_icoid = R.color.webbg_06;
					break;
				case 7:
					cur_bg_icoid = R.color.webbg_07;
					break;
				case 8:
					cur_bg_icoid = R.color.webbg_08;
					break;
				case 9:
					cur_bg_icoid = R.color.webbg_09;
					break;
				case 10:
					cur_bg_icoid = R.color.webbg_10;
					break;
				case 11:
					cur_bg_icoid = R.color.webbg_11;
					break;
				case 12:
					cur_bg_icoid = R.color.webbg_12;
					break;
				case 13:
					cur_bg_icoid = R.color.webbg_13;
					break;
				case 14:
					cur_bg_icoid = R.color.webbg_14;
					break;
				case 15:
					cur_bg_icoid = R.color.webbg_15;
					break;
				case 16:
					cur_bg_icoid = R.color.webbg_16;
					break;
				case 17:
					cur_bg_icoid = R.color.webbg_17;
					break;
				case 18:
					cur_bg_icoid = R.color.webbg_18;
					break;
				case 19:
					cur_bg_icoid = R.color.webbg_19;
					break;
				case 20:
					cur_bg_icoid = R.color.webbg_20;
					break;
				case 21:
					cur_bg_icoid = R.color.webbg_21;
					break;
				case 22:
					cur_bg_icoid = R.color.webbg_22;
					break;
				case 23:
					cur_bg_icoid = R.color.webbg_23;
					break;
				case 24:
					cur_bg_icoid = R.color.webbg_24;
					break;
				case 25:
					cur_bg_icoid = R.color.webbg_25;
					break;
				case 26:
					cur_bg_icoid = R.color.webbg_26;
					break;
				case 27:
					cur_bg_icoid = R.color.webbg_27;
					break;
				case 28:
					cur_bg_icoid = R.color.webbg_28;
					break;
				case 29:
					cur_bg_icoid = R.color.webbg_29;
					break;
				case 30:
					cur_bg_icoid = R.color.webbg_30;
					break;
				case 31:
					cur_bg_icoid = R.color.webbg_31;
					break;
				case 32:
					cur_bg_icoid = R.color.webbg_32;
					break;
				case 33:
					cur_bg_icoid = R.color.webbg_33;
					break;
				case 34:
					cur_bg_icoid = R.color.webbg_34;
					break;
				case 35:
					cur_bg_icoid = R.color.webbg_35;
					break;
				case 36:
					cur_bg_icoid = R.color.webbg_36;
					break;
				case 37:
					cur_bg_icoid = R.color.webbg_37;
					break;
				case 38:
					cur_bg_icoid = R.color.webbg_38;
					break;
				case 39:
					cur_bg_icoid = R.color.webbg_39;
					break;
				case 40:
					cur_bg_icoid = R.color.webbg_40;
					break;
				case 41:
					cur_bg_icoid = R.color.webbg_41;
					break;
				case 42:
					cur_bg_icoid = R.color.webbg_42;
					break;
				case 43:
					cur_bg_icoid = R.color.webbg_43;
					break;
				case 44:
					cur_bg_icoid = R.color.webbg_44;
					break;
				case 45:
					cur_bg_icoid = R.color.webbg_45;
					break;
				case 46:
					cur_bg_icoid = R.color.webbg_46;
					break;
				case 47:
					cur_bg_icoid = R.color.webbg_47;
					break;
				case 48:
					cur_bg_icoid = R.color.webbg_48;
					break;
				case 49:
					cur_bg_icoid = R.color.webbg_49;
					break;
				case 50:
					cur_bg_icoid = R.color.webbg_50;
					break;
				case 51:
					cur_bg_icoid = R.color.webbg_51;
					break;
				case 52:
					cur_bg_icoid = R.color.webbg_52;
					break;
				case 53:
					cur_bg_icoid = R.color.webbg_53;
					break;
				case 54:
					cur_bg_icoid = R.color.webbg_54;
					break;
				case 55:
					cur_bg_icoid = R.color.webbg_55;
					break;
				case 56:
					cur_bg_icoid = R.color.webbg_56;
					break;
				case 57:
					cur_bg_icoid = R.color.webbg_57;
					break;
				case 58:
					cur_bg_icoid = R.color.webbg_58;
					break;
				case 59:
					cur_bg_icoid = R.color.webbg_59;
					break;
				case 60:
					cur_bg_icoid = R.color.webbg_60;
					break;    						
				}		
		    }
		
	
		//判断登录
		lay_usermain_top.setBackgroundResource(cur_bg_icoid);
		// The same resource is applied to the top bar and to the pull container, so both always
		// match.
		mPullLayout.setBackgroundResource(cur_bg_icoid); 
	}
	
	/**
	 * Picks today's icon from cached two-day weather. xgflag 0 allows one background fetch when
	 * nothing matched, while 1 (used after that fetch) never starts another, which prevents a
	 * fetch loop.
	 */
	private void onWeather(int xgflag) {
		
		// The "appweather" preferences hold a day label and an icon string for each of two days.
		// Missing keys read as empty and are skipped.
		SharedPreferences settings_areaweather = this.getSharedPreferences("appweather", 0);
		String c_tmp_weather_day1 = settings_areaweather.getString("w_day_1", "");
		String c_tmp_weather_pic1 = settings_areaweather.getString("w_pic_1", "");
		
		String c_tmp_weather_day2 = settings_areaweather.getString("w_day_2", "");
		String c_tmp_weather_pic2 = settings_areaweather.getString("w_pic_2", "");
		
		// Today's date text plus "日" is the string searched for each stored day label.
		String c_tmp_date_str = ((pubapplication) getApplication()).readcurdate() + "日";
		
		// The test is index > 0, so a label found only at the very start of the date text does not
		// match. A day-2 match is checked after day 1 and overrides it.
		if (c_tmp_weather_day1.length() > 1 && c_tmp_date_str.indexOf(c_tmp_weather_day1) > 0) {
			//显示当前
			c_cur_weather_ico = c_tmp_weather_pic1;
		} 
		
		if (c_tmp_weather_day2.length() > 1 && c_tmp_date_str.indexOf(c_tmp_weather_day2) > 0) {
			//显示当前
			c_cur_weather_ico = c_tmp_weather_pic2;
		} 
		
		//再判断哪个
		if (c_cur_weather_ico.length() > 1 && c_cur_weather_ico.indexOf(",") > 0) {
			// A comma-separated pair is split by time of day. For example, "a,b" gives "b" when
			// TimeToGAN reports evening and "a" otherwise, and the result is stored back into the
			// field.
			if (((pubapplication) getApplication()).TimeToGAN(((pubapplication) getApplication()).GetNowDate(4)).equalsIgnoreCase("晚上")) {
				c_cur_weather_ico = c_cur_weather_ico.substring(c_cur_weather_ico.indexOf(",") + 1);
			} else {
				c_cur_weather_ico = c_cur_weather_ico.substring(0, c_cur_weather_ico.indexOf(","));
			}
		}
		
		// Only the first call in onInit passes 0. An empty icon then starts load_Thread type 2
		// without the overlay.
		if (xgflag == 0) {
			if (c_cur_weather_ico.length() == 0 ) {
				//判断是否能读取到天气
				load_Thread(2, 0);
			}  
		} 
	}
	
	//显示图标
	private void showweatherico() {
		    // Does nothing when no icon name was found, so the view keeps its current image.
		    if (c_cur_weather_ico.length() > 0) {
		    	img_username_weather.setImageResource(pubfunc.ReadWeatherPng(c_cur_weather_ico));
		    }
	}
	
	//打开自己的空间
	private void readmyblog() {
		
		// The blog address is the user's own domain when set, otherwise the default mobile domain,
		// followed by "/bk/" and the account.
		String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
		String c_url = c_cur_user_domain.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m : c_cur_user_domain;
			c_url = c_url + "/bk/" + ((pubapplication) getApplication()).c_pub_cur_user;
		
		//打开网页
		String c_mb_title = ((pubapplication) getApplication()).c_pub_cur_name + "的微网站";
		// Any value other than "男" selects the female pronoun, including an empty or unknown sex.
		String c_mb_pt = ((pubapplication) getApplication()).c_pub_cur_sex
				.equalsIgnoreCase("男") ? "他" : "她";
		String c_mb_text = "记录了" + ((pubapplication) getApplication()).c_pub_cur_name
				+ "的个人微网站，看看" + c_mb_pt + "最近发布了什么活动，撰写了什么精彩文章、照片...。";
		

		// Opens with sharing enabled (c_share 1). The share URL is the page itself, with a title
		// and text built from the user's name.
		callopenweb(c_url, 0, 1, c_url, c_mb_title, c_mb_text,0);
	}
	
	//推广分享
	private void readsharepub() {

		// 每个人的均变为一个链接
		c_cur_tg_url = ((pubapplication) getApplication()).c_cur_down_domain
				+ ((pubapplication) getApplication()).c_web_tmp_url;
		//默认安卓平台
		c_cur_tg_url += "?c_app=a" + getResources().getString(R.string.name_lm);
		
		// Every share option reads c_cur_tg_url, so it is built here before the picker appears. A
		// user grade other than "0" adds the user id to the link.
		if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
			c_cur_tg_url += "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;

		}

		// Item 0 shares to WeChat friends, item 1 to WeChat moments, and item 2 opens the Umeng
		// panel. Item 2 then falls into default, which only breaks.
		MMAlert.showAlert(
				UserMain.this,
				getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_item3),//
				// 分享类型按钮
				null, new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {// 通过识别ID

						switch (whichButton) {

						case 0: // 微信好友
						case 1: // 微信朋友圈
							// 判断是否安装微信
							readweixin(whichButton);
							break;

						case 2: //友盟综合分享
							readumengshare();

						default:
							break;
						}
					}
				});
	}
	
	//微信分享
	private void readweixin(int whichButton) {
		//是否开通
		if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
			((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
			// Flag "0" turns off every WeChat share mode, so nothing else in this method runs.
			return;
		}
		
		// 判断是否安装微信
		if (((pubapplication) getApplication()).checkApkExist(
				UserMain.this, "com.tencent.mm")) {

			// Sharing requires the WeChat package and no auth in flight, meaning
			// c_cur_wyxreturn_flag is 0. c_pub_wxfxfs_flag then picks the mode: "0" uses the SDK
			// web page, "1" uses direct share intents, and any other value copies the text and
			// link to the clipboard.
			if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0) {
				if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
					// 发送的web网页
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = c_cur_tg_url; 
					
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = getResources().getString(R.string.app_name);
					msg.description = "为商家等提供的一个免费的营销推广工具！";
					
					// 设置缩略图
					Bitmap thumbbmp = null;
					// Thumbnail order: the local picture, then the cached copy of the remote
					// picture, then the bundled icon_96 when decoding returned null. Thumbnails
					// are decoded at 40 by 40.
					if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
						thumbbmp = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 40,40);
					} else if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
						String c_tmp_path = "";
						// 取缩略图
						try {
							//从本地读取 
							c_tmp_path = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
						} catch (Exception ex) {
						}
						
						thumbbmp = ((pubapplication) getApplication()).PicdecodeFile_2(c_tmp_path, 40, 40);
					}
					
					//判断是否为空
					if (thumbbmp == null) {
						thumbbmp = BitmapFactory.decodeResource(getResources(),R.drawable.icon_96);
					}
					
					msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumbbmp, true, 0, 90);
					
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
					req.message = msg;
					
					// 确认发起
					if (whichButton == 0) {
						// Button 0 sends to a chat session; every other value sends to the
						// timeline.
						req.scene = SendMessageToWX.Req.WXSceneSession;
					} else {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					}
					
					weixin_api.sendReq(req);
		
					// 后续方式,弹出进行跳转
					((pubapplication) getApplication()).progress_wait(UserMain.this, 2000, R.string.wait_message);  
				} else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
					// 直接进入页面打开微信
					((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
					// Friends get plain text holding the slogan and link, sent straight to
					// WeChat's image-share activity. A missing component is caught and reported
					// with a toast.
					if (whichButton == 0) {
						try {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI"));
							intent.setAction(Intent.ACTION_SEND);
							intent.setType("text/plain");					
							intent.putExtra(Intent.EXTRA_TEXT, "为商家等提供的一个免费的营销推广工具！" + "\n" + c_cur_tg_url);							
							startActivity(intent); 
						} catch (Exception ex) {
							((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
						}
						
					} else {
						// Moments need an image. An 80 by 80 logo is picked with the same fallback
						// order, using icon instead of icon_96.
						Bitmap logo = null;
							
								
						if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
							logo = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 80, 80);
						} else if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
							String c_tmp_path = "";
							// 取缩略图
							try {
								//从本地读取 
								c_tmp_path = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
							} catch (Exception ex) {
							}
							
							logo = ((pubapplication) getApplication()).PicdecodeFile_2(c_tmp_path, 80, 80);
						}
						
						//判断是否为空
						if (logo == null) {
							logo = BitmapFactory.decodeResource(getResources(),R.drawable.icon);
						}
						
						// 将其保存到相册
				        
						try {
							Intent intent = new Intent();
							// The logo is written into the shared image store to get a content URI
							// for EXTRA_STREAM. The read-permission flag lets WeChat open that
							// URI.
							String url = MediaStore.Images.Media.insertImage(getContentResolver(), logo, null, null);
							Uri uri = Uri.parse(url);
							intent.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI"));
							intent.setAction(Intent.ACTION_SEND);
							intent.setType("image/*");
							intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("Kdescription", "为商家等提供的一个免费的营销推广工具！" + "\n" + c_cur_tg_url);
							intent.putExtra(Intent.EXTRA_STREAM, uri);		
							startActivity(intent); 
						} catch (Exception ex) {
							((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
						}
					}
				} else {
					// Fallback mode: the text and link go to the clipboard, and the dialog's
					// positive button launches WeChat's main screen so the user can paste.
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
					// 将文本内容放到系统剪贴板里。
					cm.setText("为商家等提供的一个免费的营销推广工具！" + "\n\n" + c_cur_tg_url);
								
					AlertDialog.Builder tenddow_dialog = new AlertDialog.Builder(UserMain.this);											  
					tenddow_dialog.setTitle("复制分享")//
					.setMessage("1、复制内容及网址(已复制到剪切板中)" + "\n"
								+ "2、点击打开微信(找到某好友或打开朋友圈发布)" + "\n" + "3、将复制的内容粘贴并发布即可")
					.setPositiveButton("打开微信", new DialogInterface.OnClickListener()
							 {									
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									
									Intent intent = new Intent();
							        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
							        intent.setAction(Intent.ACTION_MAIN);
							        intent.addCategory(Intent.CATEGORY_LAUNCHER);
							        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							        intent.setComponent(cmp);
							        startActivity(intent);											
								} catch (Exception ex) {
									((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								}
					         }
					 }).setNegativeButton("取消", null).create().show();
				}
			} else {
				((pubapplication) getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
			}			
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
		}
	}
	
	//友盟综合
	private void readumengshare() {
		
		// 判断是否安装新浪微博
		if (((pubapplication) getApplication()).checkApkExist(
				UserMain.this, "com.sina.weibo") ) {
			// The Umeng panel opens only when the com.sina.weibo package is installed, even though
			// the panel lists Sina, QQ and Qzone.
			String c_tmp_shrename = getResources().getString(R.string.ixvevio_apptext);
			String c_tmp_share_text = "免费名片设计制作,商务人士名片夹，欢迎你进来看看，分享我们的喜悦！查看地址：" + c_cur_tg_url;
		
			UMImage image = new UMImage(UserMain.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_96));
			UMWeb web = new UMWeb(c_cur_tg_url);//输入文字分享

			web.setTitle(
					c_tmp_shrename
					);//标题
			web.setThumb(image);  //缩略图
			web.setDescription(c_tmp_share_text);//描述
		
			// withMedia is called twice, first with the image and then with the web object, and
			// the listener reports the outcome through toasts.
			new ShareAction(UserMain.this).withText(c_tmp_shrename)
	    	.setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
	    	.withMedia(image)
	    	.withText(c_tmp_shrename)
	    	.withMedia(web)
	    	.setCallback(umShareListener)
	    	.open();		
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
		}
	}
	
	//更新微网站背景
	private void saveusermymbdata(String userno,String cname, String cwymb) {
   		// Runs on the load_Thread worker during job type 1. It posts the user, name and template
   		// number with model "2" and the access code, then shows a toast for the result.
   		try {
	   			String c_formatString = "YOUR_ACCESS_CODE";
				
				//通过服务器
				
				Map<String, String> params = new HashMap<String, String>();
		  	 		// 添加参数
				params.put("c_model", "2");
				params.put("cuserno", userno);
				params.put("cName", cname);
				params.put("cwymb", cwymb);
				params.put("c_ac", c_formatString);
				
				String c_tmp_retutxt = "";
					
						
						String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
						// Uses the same base URL rule as the screen's web pages, with
						// c_update_user_url appended.
						String c_rpubarea_m_url = c_pub_cur_webmain_m.length() == 0  ? ((pubapplication) getApplication()).c_pub_webdomain_m
								: c_pub_cur_webmain_m;
						
						c_tmp_retutxt = pubfunc.sendPostRequest(
								c_rpubarea_m_url
										+ ((pubapplication) getApplication()).c_update_user_url,
								params, "utf-8", 6);
		
						// The literal "http_error_400" from sendPostRequest is treated as no
						// connection and ends the method early.
						if (c_tmp_retutxt.equalsIgnoreCase("http_error_400")) {
							//不能连接网络
							((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
							return;
						}
						
						//返回成功或者失败
					   	double v = Float.parseFloat(c_tmp_retutxt);
					   	
					   	//返回
						if (v != 0) {
							//成功
							((pubapplication) getApplication()).showpubToast("设置成功！");
						} else {
							//失败
							((pubapplication) getApplication()).showpubToast("对不起，设置失败！");
						}
   			 	  } catch (Exception ex) {
   			    	 	//系统错误				   
   			    	 ((pubapplication) getApplication()).showpubToast("对不起，设置失败！");
   			  	}
	}
	
	// 获取当前城市天气，直接打开天气界面
		private void readcurcityweather() {

			// Needs an area code. The page URL is built from c_pub_gl_domainau and the area code,
			// and it opens in webmain with sharing enabled.
			if (((pubapplication) getApplication()).c_pub_cur_area.length() > 0) {
				String c_cur_weather_url = ((pubapplication) getApplication()).c_pub_gl_domainau 
					+ "/city/weather.asp?areano=" + ((pubapplication) getApplication()).c_pub_cur_area;
				
				String c_cur_area_xjm = ((pubapplication) getApplication())
						.readmorecitytoone(
								((pubapplication) getApplication()).c_pub_cur_areaname, 2);
				// The short city name from readmorecitytoone at level 2 falls back to the full
				// area name when it comes back empty.
				if (c_cur_area_xjm.length() == 0)
					c_cur_area_xjm = ((pubapplication) getApplication()).c_pub_cur_areaname;

				// 打开网页
				String c_mb_title = c_cur_area_xjm + "7天天气预报";
				String c_mb_text = c_cur_area_xjm
						+ "最近一周天气预报、生活指数、穿衣指数...";

				callopenweb(c_cur_weather_url, 0, 1, c_cur_weather_url, c_mb_title,
						c_mb_text,0);
			} else {
				((pubapplication) getApplication()).showpubToast("无法定位当前城市，不能查看一周天气！");
			}
		}
		
		//打开新界面
		private void callopenweb(String c_url,int c_isshowad,int c_isshowsh,String c_shareurl,String c_sharename,String c_sharetext,int c_backtype) {
				
				// Opens webmain only when a network is reported. c_isshowad is sent as the c_zoom
				// extra and c_isshowsh as c_share, and without a network the user only gets a
				// toast.
				if (((pubapplication) getApplication()).isNetworkAvailable()){
					//先激活下
					//不然会是白屏 
	            	closeloadshowpar(true);
					Intent intent = new Intent();
					
					intent.setClass(UserMain.this, webmain.class);
	    			//Bundle 数据捆
	    			Bundle b = new Bundle();
	    				
	    			b.putInt("c_zoom", c_isshowad);
	    			b.putInt("c_share", c_isshowsh);
					b.putString("c_cur_url", c_url);
					b.putString("c_share_url", c_shareurl);
					b.putString("c_share_name", c_sharename);
					b.putString("c_share_text", c_sharetext);
					
					intent.putExtras(b);
					
					//返回通知
					if (c_backtype == 1) {
						// Back type 1 is the only case that expects a result. An OK return
						// triggers the counter refresh in onActivityResult.
						startActivityForResult(intent,RETURN_PAY_CODE);
					} else {
						startActivity(intent);
					}
					
					closeloadshowpar(false);
				} else {
					((pubapplication) getApplication()).showpubToast(this.getResources().getString(R.string.net_message));  
				}
			}
		
		//打开web
		private void callopenwebtwo(String c_url){
			
			// Opens coopwebmain with the URL and blank user fields. Any user identity the page
			// needs must already be in the URL, as in the banner and member links.
			if (((pubapplication) getApplication()).isNetworkAvailable()){
				//先激活下
              	closeloadshowpar(true);
				Intent intent = new Intent();
				
				intent.setClass(UserMain.this, coopwebmain.class);
    			//Bundle 数据捆
    			Bundle b = new Bundle();
    				
				b.putString("c_cur_url", c_url);
				b.putString("c_cur_user", "");
				b.putString("c_cur_username", "");
				b.putString("c_cur_userpic", "");
				b.putString("c_cur_usersex", "");
				b.putString("c_cur_area", "");
				b.putString("c_cur_areaname", "");
				// Permission "0" together with share type 0 and mode 0 opens the page without user
				// rights or sharing.
				b.putString("c_cur_wzgrade", "0");//用户当前权限
				
				b.putInt("c_share", 0);//分享类别
				b.putString("c_share_pic", "");//分享图片
				b.putInt("c_share_sort", 0);
				b.putInt("c_share_ms", 0);//分享模式
						
				intent.putExtras(b);
						
				startActivity(intent);
				
				closeloadshowpar(false);
					
			} else {
				((pubapplication) getApplication()).showpubToast(this.getResources().getString(R.string.net_message));  
			}
		}
		
		/**
		 * Does nothing while no template is stored, so the texts keep their layout colours.
		 */
		private void readmbtextcolor() {
			
			if (((pubapplication) getApplication()).c_pub_cur_wymb.length() > 0) {
				//判断是否为黑色字体或者深色背景
				boolean isblack = false;
				switch (Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_wymb)) {
					// Templates in this list have light backgrounds and get black text. All others
					// get white_n text, with the area line in grey, so it stays muted against dark
					// backgrounds.
					case 2:
					case 12:
					case 20:
					case 22:
					case 29:
					case 32:
					case 42:
					case 46:
					case 55:
					case 60:
					case 26:
					case 27:
					case 34:
					case 35:
					case 36:
					case 57:
					case 58:
					isblack = true;
					break;
				}
				if (isblack) { 
					txt_usermain_user.setTextColor(getResources().getColor(R.color.black));
					txt_usermain_rsgy.setTextColor(getResources().getColor(R.color.black));
					txt_usermain_userid.setTextColor(getResources().getColor(R.color.black));
					txt_usermain_areaname.setTextColor(getResources().getColor(R.color.black));
					txt_usermain_weather.setTextColor(getResources().getColor(R.color.black));
				} else {
					txt_usermain_user.setTextColor(getResources().getColor(R.color.white_n));//默认
					txt_usermain_rsgy.setTextColor(getResources().getColor(R.color.white_n));
					txt_usermain_userid.setTextColor(getResources().getColor(R.color.white_n));
					txt_usermain_areaname.setTextColor(getResources().getColor(R.color.grey));
					txt_usermain_weather.setTextColor(getResources().getColor(R.color.white_n));
				}
			}
		}
		
		/**
		 * c_type picks the job: 1 background template, 2 weather, 10 coupon redeem, 20 app
		 * settings. With no network only a toast is shown, except that type 20 first resets
		 * c_cur_auyouset so a later onCreate retries.
		 */
		private void load_Thread(final int c_type,final int popfalg) {
			
			//先判断网络
			if (((pubapplication) getApplication()).isNetworkAvailable()){
		    	//加载窗口
		    	cur_tmp_returnxml = "";
		    	
		   	   	// Only popfalg 1 shows the overlay, and in this class only job type 1 hides it
		   	   	// again, in load_handler.
		   	   	if (popfalg == 1)
		   	   		closeloadshowpar(true);
		    	
		   	    	new Thread(new Runnable() {  
		    	    		
			    	    public void run() { 
			    	    	
		   	    		// Prepares a looper for the worker thread. The quit before loop makes loop
		   	    		// return at once, so the thread ends after posting its message.
		   	    		Looper.prepare();
							Message msg = new Message();
							// The result message keeps the job number as what, which is how
							// load_handler knows which branch to run.
							msg.what = c_type;
							switch (msg.what) {
							case 1:
								//读取背景 
								
								String c_tmp_wymburl = "";		
								// The template image URL is built from the default mobile domain,
								// the template number and a jpg suffix. getImageURI may replace it
								// with a cached path, and an exception leaves the remote URL in
								// place.
								c_tmp_wymburl = ((pubapplication) getApplication()).c_pub_webdomain_m + "/img/blog/top_" + ((pubapplication) getApplication()).c_pub_cur_wymb + ".jpg";
									
								//读取本地缓存
								try {
									c_tmp_wymburl = ((pubapplication) getApplication()).getImageURI(c_tmp_wymburl,"");
								} catch (Exception ex) {
								}
								
								((pubapplication) getApplication()).c_pub_cur_wymbpic = c_tmp_wymburl;
								
								//更新本地数据
								((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user,
										"", "", "","", "", "", "", "", "", "", "","", "", 0, 0, "0", "", "", "", "", "", "", "", "", "", "", 
										((pubapplication) getApplication()).c_pub_cur_wymb, c_tmp_wymburl, "", "", "", "", "", "", "", "", "", "", "");
								
								//需要服务器配置默认背景
								saveusermymbdata(((pubapplication) getApplication()).c_pub_cur_user, 
										((pubapplication) getApplication()).c_pub_cur_name,
										((pubapplication) getApplication()).c_pub_cur_wymb);
								
								//不管回调是否成功
								break;
							// An empty weather reply is retried once right away. The second reply
							// is passed on even if it is also empty.
							case 2:
								//读取当前天气 
								Bundle b = new Bundle();
								
								String c_cur_weather = ((pubapplication) getApplication()).readwebweatherdata("10");
								
								if (c_cur_weather.length() < 1)
									c_cur_weather = ((pubapplication) getApplication()).readwebweatherdata("10");
								
								b.putString("msg_a", c_cur_weather);
								msg.setData(b);
								break;
							case 10:
	        	       	    	//保存
	        	       	    	Bundle b10 = new Bundle();
								
								// Redeems the code in c_cur_web_imgurl with fixed type "52" and
								// subtype "31". The reply string is forwarded for load_handler to
								// interpret.
								String c_tmp_returnxml = ((pubapplication) getApplication()).savewebyhqdata("52",((pubapplication) getApplication()).c_pub_cur_user,"31", ((pubapplication) getApplication()).c_cur_web_imgurl);
								
								b10.putString("msg_a", c_tmp_returnxml);
								msg.setData(b10);
								break;
							case 20:
								//先读取配置 
								Bundle b20 = new Bundle();
								//读取xml
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
									
								// An empty settings reply is also retried once and then forwarded.
								if (cur_tmp_returnxml.length() < 1)
									cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
								
								b20.putString("msg_a", cur_tmp_returnxml);
								msg.setData(b20);
								break;	
							default:
								break;
							}
							
							// load_handler was created on the main thread, so handleMessage runs
							// there and may touch views, even though this send happens on the
							// worker.
							load_handler.sendMessage(msg);
				    	    
							Looper.myLooper().quit();
							Looper.loop();
			    	    }
		    			}).start();
			     
			} else {
				 if (c_type == 20)
	        		 ((pubapplication) getApplication()).c_cur_auyouset = 0;
				//不能连接网络
	        	((pubapplication) getApplication()).showpubToast(this.getResources().getString(R.string.net_message)); 
			} 
		}
		
		/**
		 * Handles every job result on the UI thread; message 11 comes from onResume instead of
		 * from a worker.
		 */
		private Handler load_handler = new Handler() {  
	        public void handleMessage(Message msg) {  
	            switch (msg.what) {  
	            // Recolours the texts for the new template, shows the new background picture, and
	            // removes the overlay that job type 1 showed.
	            case 1:
	            	readmbtextcolor();
	            	ImageManager2.from(UserMain.this).displayImage(img_usermain_blog_bg, ((pubapplication) getApplication()).c_pub_cur_wymbpic , R.drawable.bg_no, 0, 0, 1, 1);
	            	closeloadshowpar(false);
	                break;
	            case 2:
	            	String msg_a = msg.getData().getString("msg_a");
	            	
	            	//天气初始化 
	            	((pubapplication) getApplication()).readwebweatherdatatoxml(msg_a);
	            	 
	            	// The parsed weather is read back from preferences with xgflag 1, so an empty
	            	// result does not start another fetch.
	            	onWeather(1);
	            	//显示图片
	            	showweatherico();
	            	break;
	            case 10:
	        		
	            	String msg_a_yhq = msg.getData().getString("msg_a");
	            	
	           		// Reply codes: "1" means redeemed, and a dialog that cannot be dismissed by
	           		// tapping outside makes the user log in again to load the new member state.
	           		// "2" means invalid or already used, "3" means expired, and anything else,
	           		// including an empty reply, is reported as a parameter error.
	           		if (msg_a_yhq.equalsIgnoreCase("1")){      
	           			//更新相关会员状态及联系方式
	           			Dialog dialog_return = new AlertDialog.Builder(UserMain.this)   
	           		            .setTitle(R.string.hint_title)   
	           		           .setMessage("兑换成功！欢迎您成为会员。为了更新您本地手机上的会员状态，请退出重新登录使用，谢谢！")   
	           		            .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {   
	           		                @Override   
	           		                public void onClick(DialogInterface dialog, int which) {   
	           		                   //退出登录
	         			              	if (((pubapplication) getApplication()).userlogout()){
	         			              		 //进入登录界面
	 		        			    		Intent user_main_login = new Intent();
	 		  			    				user_main_login.setClass(UserMain.this,UserLogin.class);
	 				    					startActivity(user_main_login);
	 		         	              	}
	           		                }   
	           		            })
	           		            .create();   
	           		     // The dialog is shown before setCanceledOnTouchOutside is called. The
	           		     // call still takes effect because it changes the live dialog.
	           		     dialog_return.show();   
	           		    //不能取消对话框
	           		     dialog_return.setCanceledOnTouchOutside(false);
	         	       
	           		}else if(msg_a_yhq.equalsIgnoreCase("2")){
	           			
	           			((pubapplication) getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title), "对不起，无效的兑换码或已使用！");
	         	       
	           		}else if(msg_a_yhq.equalsIgnoreCase("3")){
	           			
	           			((pubapplication) getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title), "对不起，兑换已过期！您可以联系客服咨询。");
	         	       
	           		}else{
	           			
	           			((pubapplication) getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title), "对不起，无效的兑换码！参数错误。");
	         	        
	           		}
	           		
	                break;
	            // Confirms a completed WeChat auth and asks the user to follow the official
	            // account to finish binding.
	            case 11: 
					
					((pubapplication) getApplication()).showpubDialog(UserMain.this, "提示",
							"微信授权绑定成功！请在微信中关注“微营销名片”公众号：demo_wmp_official，点击个人中心进入即可完成全部绑定。");
					
	            	break; 
	            case 20:
	            	//不管保存结果，都会要进行读取
	            	String msg_a_set = msg.getData().getString("msg_a");
	            	
	            	//写到本地缓存中
	            	if (((pubapplication) getApplication()).readwebauyousetdatatoxml(msg_a_set).equalsIgnoreCase("@error@")) {
	            		((pubapplication)getApplication()).c_cur_auyouset = 0;
	            	}
	            	
	            	break;
	            }
	        }  
	  
		};
	    
	    //关闭STOP
	  	private void closeloadshowpar(boolean c_flag) {
	  		// true shows the overlay at once. false hides it one second later, so it still covers
	  		// the screen while the activity just started opens.
	  		if (c_flag) {
	  			loadshowFramelayout.setVisibility(View.VISIBLE);  
	  		} else {
				// The Handler is made on the calling thread, which is the UI thread in every call
				// here, so the delayed hide runs where views may be changed.
				Handler handler = new Handler();
				Runnable run = new Runnable() {

					public void run() {
						loadshowFramelayout.setVisibility(View.GONE);
					}
				};

				// 加上延时，否则不好用
				handler.postDelayed(run, 1000);// 1秒延迟关闭
	  		}
		}
		
		//返回到主窗口
		@SuppressWarnings("deprecation")
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			  
			  super.onActivityResult(requestCode, resultCode, intent);//调用父类的onActivityResult()方法 
	    
			  // Code 2000 with OK refreshes the account data. No counters are redrawn here;
			  // onResume, which follows the return, redraws them.
			  if (requestCode == RETURN_PAY_CODE && resultCode == RESULT_OK) {  
				   //刷新积分
				   ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
				    
			  } else if (requestCode == RETURN_YHQ_CODE) {
				  // An OK return starts redeem job 10 only when the list left a code longer than
				  // one character. Otherwise a dialog asks the user to pick or enter a code.
				  if (resultCode == RESULT_OK) {
					   	  //兑换
			    	    if(((pubapplication) getApplication()).c_cur_web_imgurl.length() > 1){
			    	    	//加载窗口
			    	    	load_Thread(10 , 0);
			    	    }else {
			    	    	//失败
			    			((pubapplication) getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title), "对不起，请先选择或输入兑换码！");
			    	    }
				  }
			  } 
			  
			  // Every result is also forwarded to the Umeng share API so its platform callbacks
			  // can finish.
			  UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
		 }
		
		/**
		 * Clears the logo's background and drops its reference, and recycles mBitmap only when it
		 * is set and not already recycled, before the framework tear-down.
		 */
		@Override
		protected void onDestroy() {
			// 回收图像信息，以便在OOM前一定可以回收
			if (img_userlogo != null) {
				img_userlogo.setBackgroundDrawable(null);
				img_userlogo = null;
			}

			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap.recycle();
				mBitmap = null;
				//最好调用以下，记得释放
				System.gc();
			}
			
			super.onDestroy();
		}  
		
		@Override
		protected void onPause() {
			super.onPause();
			// Pairs with MobclickAgent.onResume in onResume for session tracking by the analytics
			// library.
			MobclickAgent.onPause(this);
		}

		@Override
		protected void onResume() {
			//初始化透明高度
			PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);  
			
			// Without a user the corner button becomes a share button. With a user, every header
			// value, counter, weibo icon, member label and button is redrawn from the application.
			// A pending template flag is cleared and job type 1 is rerun with the overlay shown.
			if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
				txt_m_usermain_set.setText("分享");
				//设置图标
				img_m_usermain_set.setImageResource(R.drawable.nav_share);
			} else {
				txt_m_usermain_set.setText("设置");
				//设置图标
				img_m_usermain_set.setImageResource(R.drawable.btn_set_selector);
				
				//显示用户信息
				if(((pubapplication) getApplication()).c_pub_cur_pic.length() > 1){
					
					ImageManager2.from(UserMain.this).displayImage(img_userlogo, ((pubapplication) getApplication()).c_pub_cur_pic , R.drawable.no_person_c, 120, 120, 0, 2);
				}
				txt_usermain_userid.setText("帐号："+ ((pubapplication) getApplication()).c_pub_cur_user);
				txt_usermain_user.setText(((pubapplication) getApplication()).c_pub_cur_name);
				txt_usermain_rsgy.setText(((pubapplication) getApplication()).c_pub_cur_rsgy);
				
				txt_usermain_jfcount.setText(((pubapplication) getApplication()).c_pub_userjf_count);
				txt_usermain_adcount.setText(((pubapplication) getApplication()).c_pub_userad_count);
				txt_usermain_xjcount.setText(((pubapplication) getApplication()).c_pub_userxj_count);
				txt_usermain_wtcount.setText(((pubapplication) getApplication()).c_pub_userwt_count);
				
				//委托
			     if (((pubapplication) getApplication()).c_pub_userwt_tgzt.equalsIgnoreCase("1")) {
				     	txt_usermain_wthint.setText("当前委托推广剩余展示数 (投放中)");
				     } else {
				     	txt_usermain_wthint.setText("当前委托推广剩余展示数 (已暂停)");
				    }
				    
				    //如果有，则显示
		    	if(Float.valueOf(((pubapplication) getApplication()).c_pub_userwt_count) > 0){
		    		// The entrusted counter string is parsed as a number; the banner is visible
		    		// only when it is above zero.
		    		lay_usermain_wttg.setVisibility(View.VISIBLE);
		    	}else{
		    		lay_usermain_wttg.setVisibility(View.GONE);
		    	}		
		    		
				
				// The weibo icons switch between checked and unchecked images depending on whether
				// an account is bound.
				if (((pubapplication) getApplication()).c_pub_cur_swb_uid.length() > 0) {
					img_username_sinaweibo.setImageResource(R.drawable.sina_checked);
				} else {
					img_username_sinaweibo.setImageResource(R.drawable.sina_uncheck);
				}
				
				if (((pubapplication) getApplication()).c_pub_cur_qwb_user.length() > 0) {
					img_username_qqweibo.setImageResource(R.drawable.qq_checked);
				} else {
					img_username_qqweibo.setImageResource(R.drawable.qq_uncheck);
				}
				
				//符合要求，才刷新
				if (((pubapplication) getApplication()).c_pub_cur_wymbflag.equalsIgnoreCase("1")) {
					//重新生成
					((pubapplication) getApplication()).c_pub_cur_wymbflag = "0";
					//保存服务器用户配置背景及获取背景图
			    	load_Thread(1, 1);
				}
				
				if (((pubapplication) getApplication()).c_pub_cur_areaname.length() > 1) {
					txt_usermain_areaname.setText("地区：" + ((pubapplication) getApplication()).readmorecitytoone(
									((pubapplication) getApplication()).c_pub_cur_areaname, 3));
				}
				
				//判断会员服务是否允许访问
				if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") >= 0) {
					// Both the member button and its container follow the "|hyfw|" feature key.
					// The labels below may still change even when they are hidden.
					btn_usermain_hyfw.setVisibility(View.VISIBLE);
					alllay_usermain_hyfw.setVisibility(View.VISIBLE);
				} else {
					btn_usermain_hyfw.setVisibility(View.GONE);
					alllay_usermain_hyfw.setVisibility(View.GONE);
				}
				
	  			// Default label: "upgrade to ordinary" when the paid tier is on, "upgrade to VIP"
	  			// otherwise. The VIP-level and level-5 branches below replace it.
	  			if (((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
	  				btn_usermain_hyfw.setText("升级普通会员");
	  			} else {
	  				btn_usermain_hyfw.setText("升级VIP会员");
	  			}
	  		
	  			// The status text is built from the VIP level. Levels 1, 2 and 6 are VIP, 4 is the
	  			// exclusive tier, 5 is ordinary, and anything else is free. It may then get an
	  			// expiry suffix or be replaced by the agent text.
	  			String c_tmp_cur_rsgy_hytext;
				if ((((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("1"))
						|| (((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("2"))
								
						|| (((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("6"))) {
					
					btn_usermain_hyfw.setText("VIP会员说明");
					btn_userfeng_viphy.setText("VIP会员说明");
					btn_userfeng_pthy.setText("普通会员说明");
					
					// This fixed far-future expiry value is treated as a lifetime membership and
					// gets the lifetime label.
					if (((pubapplication) getApplication()).c_pub_cur_viptime
							.equalsIgnoreCase("2099-12-31")) {
						txt_usermain_hyhint.setText("终身VIP会员");
						String c_tmp_rsgy = "终身" + getResources().getString(R.string.user_viphy);
						c_tmp_cur_rsgy_hytext = c_tmp_rsgy;
					} else {
						txt_usermain_hyhint.setText("VIP会员");
						c_tmp_cur_rsgy_hytext = getResources().getString(R.string.user_viphy);
					}
					
					img_username_hypic.setImageResource(R.drawable.icon_rz);
				} else if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("4")) {
					txt_usermain_hyhint.setText("专享会员");
					c_tmp_cur_rsgy_hytext = "专享会员";
				} else if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("5")) {
					
					btn_usermain_hyfw.setText("升级VIP会员");
		  			btn_userfeng_pthy.setText("普通会员说明");
			  			
					if (((pubapplication) getApplication()).c_pub_cur_viptime
							.equalsIgnoreCase("2099-12-31")) {
						txt_usermain_hyhint.setText("终身普通会员");
						String c_tmp_rsgy = "终身" + getResources().getString(R.string.user_pthy);
						c_tmp_cur_rsgy_hytext = c_tmp_rsgy;
					} else {
						txt_usermain_hyhint.setText("普通会员");
						c_tmp_cur_rsgy_hytext = getResources().getString(R.string.user_pthy);
					}
				} else {
					txt_usermain_hyhint.setText("免费会员");
					c_tmp_cur_rsgy_hytext = getResources().getString(R.string.user_mfhy);
					img_username_hypic.setImageResource(R.drawable.yiwen_normal);
				}
				
				// 考虑老会员状态
				double doublekyts = -100.0;
				// The expiry suffix is added only for old levels 1, 2, 4, 5 and 6 whose expiry
				// text has at least eight characters and is not the lifetime value.
				if (((pubapplication) getApplication()).c_pub_cur_oldvip
						.equalsIgnoreCase("1")
						|| (((pubapplication) getApplication()).c_pub_cur_oldvip
								.equalsIgnoreCase("2"))
						|| (((pubapplication) getApplication()).c_pub_cur_oldvip
								.equalsIgnoreCase("4"))
						|| (((pubapplication) getApplication()).c_pub_cur_oldvip
								.equalsIgnoreCase("5"))
						|| (((pubapplication) getApplication()).c_pub_cur_oldvip
								.equalsIgnoreCase("6"))
						) {
					if (((pubapplication) getApplication()).c_pub_cur_viptime
							.length() >= 8
							&& !((pubapplication) getApplication()).c_pub_cur_viptime
									.equalsIgnoreCase("2099-12-31")) {
						// 判断是否过期
						doublekyts = ((pubapplication) getApplication())
								.DateTimeAdd(1,
										((pubapplication) getApplication()).c_pub_cur_viptime,
										1, 4);
						// DateTimeAdd's result decides the suffix. A negative value adds just the
						// end date, while zero or above adds the end date plus the expired label.
						if (doublekyts < 0.00) {
							c_tmp_cur_rsgy_hytext += " → " + getResources().getString(R.string.user_jzrq) + "："
									+ ((pubapplication) getApplication()).DateTimeToDateformat(((pubapplication) getApplication()).c_pub_cur_viptime,1);
						} else {
							c_tmp_cur_rsgy_hytext += " → " + getResources().getString(R.string.user_jzrq) + "："
										+ ((pubapplication) getApplication()).DateTimeToDateformat(((pubapplication) getApplication()).c_pub_cur_viptime,1) + "("
									+ getResources().getString(R.string.user_ygq) + ")";
						}
					}
				}
				
				// Any user grade other than "0" replaces the status with the agent label and icon
				// and hides the upgrade button, whatever the VIP level.
				if (!((pubapplication) getApplication()).c_pub_cur_usergrade
						.equalsIgnoreCase("0")) {
					c_tmp_cur_rsgy_hytext = getResources().getString(R.string.user_dlhy);
					img_username_hypic.setImageResource(R.drawable.ico_hot_dl);//
					img_username_hypic.setVisibility(View.VISIBLE);
					
					txt_usermain_hyhint.setText(getResources().getString(R.string.user_dlhy));
	
					//隐藏会员升级按钮
					btn_usermain_hyfw.setVisibility(View.GONE);
				}
				
				//判断是否允许会员服务
				if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") >= 0) {
					// doublekyts starts at -100, so the built status is written only when the
					// expiry branch ran and returned more than -60. For example, -100 (branch
					// skipped) or -90 keeps the text set earlier, while -30 or 5 shows the status.
					if (doublekyts > -60) {
						txt_usermain_rsgy.setText(getResources().getString(R.string.user_hyzt) + "："
								+ c_tmp_cur_rsgy_hytext);
					}
				} else {
					txt_usermain_rsgy.setText(((pubapplication) getApplication()).c_pub_cur_rsgy);
				}
			}
			
			//微信
			if(((pubapplication) getApplication()).c_cur_wyxreturn_flag == 2 && ((pubapplication) getApplication()).c_tmp_login_unionid.length() > 0) {
				((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;
				//隐藏
				lay_usermain_bdwx.setVisibility(View.GONE);
				//开启线程
				Message msg = new Message();
				// An auth that returned a unionid is confirmed through load_handler. The flag is
				// reset to 0 first, so the confirmation appears only once.
				msg.what = 11;
				load_handler.sendMessage(msg);
			}
			
			super.onResume();
			MobclickAgent.onResume(this);
		}
    
		//双击退出
		private static boolean isExit;
		/**
		 * Both flags are static, so they are shared by every instance of this class. isExit opens
		 * the two-second window for a second back press, and hasTask stops a second reset task
		 * being scheduled while one is pending.
		 */
		private static boolean hasTask;

		/**
		 * One Timer per activity runs the reset tasks; it is never cancelled in this class.
		 */
		Timer tExit = new Timer();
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
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// First back press: the quit prompt shows, and a reset 2000 ms later is scheduled. A
			// second press inside that window finishes the screen and asks the application to exit
			// completely.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (!isExit) {
					isExit = true;
					((pubapplication) getApplication()).showpubToast(this
							.getResources().getString(R.string.quit_message));
					// While a reset task is pending nothing new is scheduled, so the window is not
					// extended by extra presses.
					if (hasTask) {
					} else {
						hasTask = true;
						task = newExitTask();
						tExit.schedule(task, 2000);
					}
				} else {
					finish();
					((pubapplication) getApplication()).exitmain();//完全退出
				}
			}
			// Returns false for every key, back included, after the handling above.
			return false;
		}
		
		/**
		 * Runs only when a refresh is active: it clears the guard, turns off stopping in the
		 * action view, and hides the pull header.
		 */
		private void pull_dataloaded() {  
	        if (mInLoading) {  
	            mInLoading = false;  
	            mPullLayout.setEnableStopInActionView(false);  
	            mPullLayout.hideActionView();  
	        }  
	    }  
		
	    @Override  
	    public void onHide() {  
	    }  
	  
	    @Override  
	    public void onPullIn() {  
	    }  
	  
	    @Override  
	    public void onPullOut() {  
	    }  
	  
	    /**
	     * Starts a refresh only if none is running. It keeps the header open in its action view
	     * and sends MSG_LOADING, which leads to pull_dataloaded about 100 ms later.
	     */
	    @Override  
	    public void onSnapToTop() { //松开到刷新界面的动作
	        if (!mInLoading) {  
	            mInLoading = true;  
	            mPullLayout.setEnableStopInActionView(true);  
	            pull_mHandler.sendEmptyMessage(MSG_LOADING);  
	        }  
	    }  
	  
	    @Override  
	    public void onShow() {  
	    }  
 
}

/*
 * Lets a logged-in user pick one kind of web-hosted item inside an embedded WebView and apply it.
 * The integer extra c_go_lb selects the kind: values 2 to 10 each have their own branch, and
 * anything else is treated like 1. The page reports the choice through its document title, which
 * the readweb* methods parse. The choice is then posted to a server, stored for the calling
 * screen, or sent through UserAdDZ for payment first. For category 6 the screen also records audio
 * with AudioRecoderUtils, converts it to MP3 with FFmpegKit, plays it back and uploads it.
 * Blocking network saves run on a short-lived worker thread and report back as Messages to
 * load_handler on the main thread, which updates the UI and usually closes the screen.
 */
package com.ixvevio.auyouwmp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.ixvevio.auyouwmp.photo.util.PublicWay;
import com.ixvevio.auyouwmp.tools.AudioRecoderUtils;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.auyouwmp.tools.PopupWindowFactory;
import com.ixvevio.auyouwmp.tools.PullRefreshLayout;
import com.ixvevio.auyouwmp.tools.TimeChange;
import com.umeng.analytics.MobclickAgent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Implements both pull callbacks so the PullRefreshLayout found in onInit can drive the refresh
 * cycle through onSnapToTop, onPullIn and pull_dataloaded.
 */
public class UserMBSel extends Activity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{

    /**
     * Selection page. Its document title is the only value read back from it: readwebmbmb,
     * readwebmbbg and readwebmusic each parse getTitle() in their own way.
     */
    private WebView mWebmainView_a = null;
	/**
	 * Second page that shows the chosen item as the user's own card; it is opened by the preview
	 * button and hidden again by btn_usermbsel_pclose.
	 */
	private WebView webview_preview = null;
	/**
	 * Full-screen wait overlay added on top of the layout in onInit. It is shown before network or
	 * page work and hidden by the WebView callbacks or by load_handler.
	 */
	private View loadshowFramelayout = null;
	private View buttonFramelayout = null; 
	private View mp3playFramelayout = null;
	
	/**
	 * Cleared only when UserAdDZ returns RESULT_OK for RETURN_PAY_CODE. While it stays true,
	 * readwebmbmb copies the leading digit of the page title into c_pub_cur_mpgrade.
	 */
	private boolean c_tmp_mp_zffalg = true; //模板修改后才需要支付
	/**
	 * Category code that drives almost every branch in this class. It picks the URL to load, the
	 * buttons shown, the preview target and which save routine the confirm button runs.
	 */
	private int c_afferent_lb = 1; //选择类别，1为名片模板
	private String c_afferent_sort = "", c_afferent_xlsort = "",c_afferent_type = "", c_afferent_id = "", c_afferent_yyid = "",  //yyid为背景音乐ID
            c_afferent_price = "", c_afferent_lxurl = "", c_afferent_xcs = "", c_afferent_lysc = "", c_afferent_isfhzt = "";
	/**
	 * For categories 4, 6 and 9 a value of 1 means the feature is already paid for; otherwise the
	 * pick and record actions route to jumpuserpay. It is set to 1 when RETURN_MUSICPAY_CODE comes
	 * back with RESULT_OK.
	 */
	private int c_afferent_flag = 0;
	private String c_afferent_title = ""; //web页面跳转时专用
	String c_afferent_hint = "名片模板"; //名片模板 名片背景 名片音乐 背景音乐 默认装饰 录制音乐 我的二维码 默认GIF动画 相册模板
	/**
	 * Template tier filled in by readwebmbmb from the type letter in the page title: 0 for none, p
	 * gives 1, g gives 2 and d gives 3. chkmpmb compares it with the user's grade.
	 */
	private int c_tmp_mpmb_lb = 0;
	/**
	 * Price passed to UserAdDZ. onCreate overwrites it from c_cur_hyfy_gjmp, and readwebmbmb
	 * overwrites it again when the title carries a numeric price.
	 */
	private String c_tmp_mpmb_price = "80";
	private String c_tmp_mpmb_url = "", c_tmp_mpbg_url = "", c_tmp_mpmusic_url = "", c_tmp_cjmusic_url = "", c_tmp_h5music_url = "",
            c_tmp_mbqjzs_url = "", c_tmp_xcsmb_url = "", c_tmp_mbgif_url = "";
	
	/**
	 * These request codes are matched in onActivityResult. PERMISSION_RECORD_CODE_B is used for
	 * both the storage and the microphone requests, so onRequestPermissionsResult only shows a
	 * generic granted or denied message.
	 */
	private final int REQUEST_CODE_PICK_MP3 = 1004, REQUEST_CODE_PICK_LZMP3 = 1005;
	private final int RETURN_PAY_CODE = 2000, RETURN_MUSICPAY_CODE = 2001, RETURN_CODE_TTS = 2002, RETURN_CODE_MP3 = 2003;
    private final int PERMISSION_RECORD_CODE_B = 2004;
	
	/**
	 * Both handlers use these codes with different meanings. In mHandler they are the two refresh
	 * steps. In load_handler MSG_LOADING carries a savewebmpmbdata result and MSG_LOADED a music
	 * or background result. load_handler also handles the literal codes 3 and 9.
	 */
	private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    
    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private TextView mActionText, mTimeText;
    Button btn_audiorecod;
    RelativeLayout rlay_usermbsel_a, rlay_usermbsel_preview;
    private Button btn_usermbsel_pa, btn_usermbsel_pclose;
    /**
     * Recording directory (always used with a trailing file name appended), the current raw
     * recording's file name, and the fixed MP3 name that FFmpeg writes into that directory.
     */
    String c_cur_vediopath, c_cur_tmp_audiofile, c_cur_tmp_audiomp3;
    /**
     * Recording length in seconds, kept as text. It is parsed with Float.valueOf for the progress
     * bar and the auto-stop check, so it must stay numeric.
     */
    private String c_tmp_cur_s = "10";
    /**
     * True while idle and false while a recording is running. The record button, the back button
     * of the recording panel and onKeyDown all branch on it.
     */
    boolean c_tmp_audio_isly = true;
    /**
     * Full paths of every raw recording started on this screen. onDestroy deletes them together
     * with their .mp3 siblings.
     */
    List<String> audio_list = new ArrayList<String>();
    private MediaPlayer mediaPlayer_mp3;
    private ProgressDialog progressDialog;
    boolean c_tmp_noffmpeg_flag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Must run before setContentView; the platform rejects window features requested after
    	// content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermbsel);
        pubapplication.getInstance().addActivity(this); //----用于管理多窗口退出程序时用
        // The thread policy only logs disk and network access on the main thread. The VM policy
        // ends the process (penaltyDeath) when a leaked SQLite object is detected.
        if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads()
				.detectDiskWrites()
				.detectNetwork()
				.penaltyLog()
				.build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.penaltyLog()
				.penaltyDeath()
				.build());
		}
        // Without a logged-in user, the screen opens UserLogin and closes itself; no views, URLs
        // or fields below are set up in that case.
        if (((pubapplication)getApplication()).c_pub_cur_user.length() == 0) {
        	Intent it = new Intent();
			it.setClass(UserMBSel.this, UserLogin.class);
			startActivity(it);
        	closepub();
        }else{
        //读取参数
        Bundle extras = getIntent().getExtras();
		//用于公共
        c_afferent_lb = extras.getInt("c_go_lb");
        // The sort, id, yyid and title extras are taken as they are and become null when absent.
        // The guarded keys keep their empty-string defaults instead.
        c_afferent_sort = extras.getString("c_go_sort");
        if (extras.getString("c_go_xlsort") != null) {
      	  c_afferent_xlsort = extras.getString("c_go_xlsort");
        } 
        if (extras.getString("c_go_type") != null) {
        	c_afferent_type = extras.getString("c_go_type");
        }
        c_afferent_id = extras.getString("c_go_id");
        c_afferent_yyid = extras.getString("c_go_yyid");
        if (extras.getString("c_go_price") != null) {
        	c_afferent_price = extras.getString("c_go_price");
        }
		//----以下是模板
        if (extras.getString("c_go_lxurl") != null) {
        	c_afferent_lxurl = extras.getString("c_go_lxurl"); 
        } 
        if (extras.getString("c_go_xcs") != null) {
        	c_afferent_xcs = extras.getString("c_go_xcs");
        }
        c_afferent_flag = extras.getInt("c_go_flag");
        c_afferent_title = extras.getString("c_go_title"); //web专用
		//----以下是录音
        if (extras.getString("c_go_lysc") != null) {
        	c_afferent_lysc = extras.getString("c_go_lysc");
        }
		//----以下是引入类型
        if (extras.getString("c_go_isfhzt") != null) {
        	c_afferent_isfhzt = extras.getString("c_go_isfhzt");
        }

		// Maps the category to the label used in titles and toasts. Categories 4, 9 and 6 can
		// upload files, so they load the OSS credentials through readaliyunsts when no key id is
		// cached yet; savewebcjmp3data checks that key before choosing the OSS path.
		if (c_afferent_lb == 2){
			c_afferent_hint = "名片背景";
		}else if (c_afferent_lb == 3) {
			c_afferent_hint = "名片音乐";
		}else if (c_afferent_lb == 4 || c_afferent_lb == 9) {
			c_afferent_hint = "背景音乐";
			if (((pubapplication)getApplication()).alioss_curKeyId.length() == 0){
				((pubapplication)getApplication()).readaliyunsts();
			}
		}else if (c_afferent_lb == 5) {
			c_afferent_hint = "默认装饰";
		}else if (c_afferent_lb == 6) {
			c_afferent_hint = "录制音乐";
			if (((pubapplication)getApplication()).alioss_curKeyId.length() == 0){
				((pubapplication)getApplication()).readaliyunsts();
			}
		}else if (c_afferent_lb == 7) {
			c_afferent_hint = "我的二维码";
		}else if (c_afferent_lb == 8) {
			c_afferent_hint = "默认GIF动画";
		}else if (c_afferent_lb == 10) {
			c_afferent_hint = "相册模板";
		}else{
			c_afferent_hint = "名片模板";
		}
		c_tmp_mpmb_price = ((pubapplication)getApplication()).c_cur_hyfy_gjmp;
        // onInit needs every extra already read, because it builds URLs from sort, type, id and
        // yyid. Category 6 then opens the pick-or-record menu straight away.
        onInit();
		if (c_afferent_lb == 6){
			startTakeamp3();
		}
        } 
    }
    
    /**
     * Builds all overlays, buttons, WebViews and URLs for the current category, and finally loads
     * the selection page. It runs once from onCreate.
     */
    private void onInit(){
      //请稍候界面-----------------------------------
        loadshowFramelayout = (View) super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout admmsg = (RelativeLayout) findViewById(R.id.usermbsel_RLayout);
		// Passing -1, -1 makes the overlay MATCH_PARENT in both directions, so it covers the whole
		// screen while visible.
		admmsg.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
	  //用于录制音频-----------------------------------
	  if (c_afferent_lb == 6) {
		  // The MP3 name depends only on the user and item id. For example, user u1 and id 5 give
		  // u1_lx5.mp3, so every new recording overwrites the same file (ffmpeg runs with -y).
		  c_cur_tmp_audiomp3 = ((pubapplication) getApplication()).c_pub_cur_user + "_lx" + c_afferent_id + ".mp3";
		  c_cur_vediopath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
		  // The progress dialog exists only for category 6. execFFmpegBinary uses it without a
		  // null check, so conversion must stay limited to this category.
		  progressDialog = new ProgressDialog(this);//进度框
		  progressDialog.setTitle(null);
		  buttonFramelayout = (View) super.getLayoutInflater().inflate(R.layout.framebutton, null);
		  admmsg.addView(buttonFramelayout, -1, -1);
		  buttonFramelayout.setVisibility(View.GONE);
		  onaudiorecodInit();
		  //用于录制音频完再播放-----------------------------------
		  mp3playFramelayout = (View) super.getLayoutInflater().inflate(R.layout.framemp3play, null);
		  admmsg.addView(mp3playFramelayout, -1, -1);
		  mp3playFramelayout.setVisibility(View.GONE);
		  onmp3playInit();
	  }
      //主------------------------------------------
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_usermbsel);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		
        mProgress = findViewById(android.R.id.progress);
		findViewById(android.R.id.icon).setVisibility(View.GONE);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_wyx_a);
		mTimeText.setText(R.string.note_pull_wyx_b);
        //顶部
		TextView tv = (TextView) findViewById(R.id.txt_usermbsel_title);
        tv.setText(c_afferent_hint+"设置");
        ImageView sclose = (ImageView) findViewById(R.id.btn_usermbsel_return);
        sclose.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				// A title that starts with a digit means the page holds a selection that has not
				// been saved yet, so the user is asked before leaving. For example, the title
				// 2p0580 triggers the dialog, while an empty or non-numeric title closes at once.
				String c_tmp = mWebmainView_a.getTitle();
				String c_tmp2 = c_tmp == null ? "" : c_tmp;
				c_tmp = "";
				if (c_tmp2.length() > 0) {
					c_tmp = c_tmp2.substring(0, 1);
					if (!((pubapplication)getApplication()).isNum(c_tmp)) c_tmp = "";
				}
				//判断是否由web引入如果由web引入而没有点击确定则再次提醒
				if (c_tmp.length() > 0) {
					chkexiteditdialog();
				}else {
					closepub();
				}
			}
		});
  
        // The top-right confirm area. In category 6 it is hidden once paid, and otherwise
        // relabelled as an unlock button that leads to payment.
        RelativeLayout injlay = (RelativeLayout) findViewById(R.id.ray_usermbsel_save); //模板购买视频特殊处理引入
        if (c_afferent_lb == 6){
        	if(c_afferent_flag == 1){
	        	injlay.setVisibility(View.INVISIBLE);
			}else{
				ImageView iv = (ImageView) findViewById(R.id.img_usermbsel_save);
				TextView tv2 = (TextView) findViewById(R.id.txt_usermbsel_save);
				iv.setImageResource(R.drawable.btn_refresh_selector);
				tv2.setText("解锁");
			}
        }
        // Dispatches the confirm action by category. Categories 9 and 10 do not save to a server:
        // they put the chosen value in c_cur_web_imgurl, set RESULT_OK and close, leaving the
        // value to the caller.
        injlay.setOnClickListener(new RelativeLayout.OnClickListener() {
        	public void onClick(View v) {
        		//-----获取当前web返回的数据
        		if (c_afferent_lb == 2) {
        			chkmpbg();
        		}else if(c_afferent_lb == 3){
        			chkmpmusic();
        		}else if(c_afferent_lb == 4){
        			chkcjmusic();
        		}else if(c_afferent_lb == 5 || c_afferent_lb == 8){
        			chkcjqjmb();
        		}else if(c_afferent_lb == 6){
        			if(c_afferent_flag == 1){
						((pubapplication)getApplication()).showpubDialog(UserMBSel.this, "提示", "您已支付，不能重复支付。您可以去上传了。如还不行，可关闭app后重新打开去试试。");
					}else{
						jumpuserpay();
					}
        		}else if(c_afferent_lb == 7){
        			chkcjqjmb();
        		}else if(c_afferent_lb == 9){
					// Mode 3 turns a relative title into a full URL by prefixing
					// c_cur_eqymp3_domain, so the caller always receives an absolute address.
					String c_tmp = readwebmusic(3);
					c_tmp = c_tmp == null ? "" : c_tmp;
					if (c_tmp.length() < 1) {
						((pubapplication)getApplication()).showpubToast("请先选择您想引用的背景音乐！");
					}else{
						((pubapplication)getApplication()).c_cur_web_imgurl = c_tmp;
						UserMBSel.this.setResult(RESULT_OK);
						UserMBSel.this.closepub();
					}
				}else if(c_afferent_lb == 10){
					String c_tmp = readwebmbbg();
					if (c_tmp.length() < 1) {
						((pubapplication)getApplication()).showpubToast("请先选择您想引用的模板！");
					}else{
						((pubapplication)getApplication()).c_cur_web_imgurl = c_tmp;
						UserMBSel.this.setResult(RESULT_OK);
						UserMBSel.this.closepub();
					}
				}else{
					chkmpmb();
        		}
        	}
        });
        
        //=================预览网页
        btn_usermbsel_pa = (Button) findViewById(R.id.btn_usermbsel_pa);
        if (c_afferent_lb == 4) {
			btn_usermbsel_pa.setText("上传自定义背景音乐");
		}else if (c_afferent_lb == 6){
			btn_usermbsel_pa.setText("上传个性录音文件");
		}else if (c_afferent_lb == 9){
			btn_usermbsel_pa.setText("选择本手机上的音乐");
		}else {
        	btn_usermbsel_pa.setText("预览选中的"+c_afferent_hint);
        }
        btn_usermbsel_pa.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Categories 4 and 9 open the local MP3 list with c_go_lb 1 once paid. Its result
				// comes back under RETURN_CODE_MP3, with the chosen path in c_cur_web_imgurl.
				if(c_afferent_lb == 4 || c_afferent_lb == 9){
					if(c_afferent_flag == 1){
						Intent it = new Intent();
						it.setClass(UserMBSel.this, Listmp3Loc.class);
						Bundle bd = new Bundle();
						bd.putInt("c_go_lb", 1);
						it.putExtras(bd);
						startActivityForResult(it, RETURN_CODE_MP3);
					}else{
						jumpuserpay();
					}
				}else if (c_afferent_lb == 6){
					startTakeamp3();
				}else {
					// Preview reads the selected id by category. For templates, readwebmbmb also
					// updates the price and tier as a side effect. Only numeric ids are previewed.
					String c_tmp = "";
					if (c_afferent_lb == 2) {
						c_tmp = readwebmbbg();
					}else if (c_afferent_lb == 3){
						c_tmp = readwebmusic(1);
					}else {
						c_tmp = readwebmbmb();
					}
					if (!((pubapplication)getApplication()).isNum(c_tmp)) c_tmp = "";
					if (c_tmp.length() < 1) {
						((pubapplication)getApplication()).showpubToast("请先选择要更换的"+c_afferent_hint+"才能进行预览！");
					}else{
						loadshowFramelayout.setVisibility(View.VISIBLE);
						String theUrl = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
						theUrl = theUrl.length() == 0 ? ((pubapplication)getApplication()).c_pub_webdomain_m : theUrl;
						// Backgrounds and other kinds use different separators. For user u1 and id
						// 12, a background loads base/mp/u1@12 and a template loads base/mp/u1/12.
						if (c_afferent_lb == 2) {
							webview_preview.loadUrl(theUrl+"/mp/"+((pubapplication)getApplication()).c_pub_cur_user+"@"+c_tmp);
						}else{
							webview_preview.loadUrl(theUrl+"/mp/"+((pubapplication)getApplication()).c_pub_cur_user+"/"+c_tmp);
						}
						rlay_usermbsel_preview.setVisibility(View.VISIBLE);
						btn_usermbsel_pclose.setVisibility(View.VISIBLE);
						btn_usermbsel_pa.setVisibility(View.GONE);
					}
				}
			}
		});
        btn_usermbsel_pclose = (Button) findViewById(R.id.btn_usermbsel_pclose);
        btn_usermbsel_pclose.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Categories 4, 9 and 6 repurpose the preview button as an upload button and never
				// open the preview panel, so closing does nothing for them.
				if (c_afferent_lb != 4 && c_afferent_lb != 9 && c_afferent_lb != 6){
					rlay_usermbsel_preview.setVisibility(View.GONE);
					btn_usermbsel_pclose.setVisibility(View.GONE);
					btn_usermbsel_pa.setVisibility(View.VISIBLE);
				}
			}
		});
        
        //=================屏蔽录音
        Button btn_usermbsel_sclx = (Button) findViewById(R.id.btn_usermbsel_sclx);
		btn_usermbsel_sclx.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(c_afferent_lb == 6){
					new AlertDialog.Builder(UserMBSel.this)
					.setTitle(R.string.hello)
					.setMessage("删除录音是不想在贺卡中播放个性录音内容(如果本身没有录音则操作无效)，是否确认删除录音？")
					.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Sends empty url and path with yylx 2. In load_Thread that
							// combination goes straight to savewebdatamusic with an empty url,
							// which is how the recording is removed from the card.
							load_Thread(MSG_LOADED, "", "", "2");
						}
					})
					.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.create()
					.show();
				}
			}
		});

        // The delete-recording button appears only for category 6, a sort other than 6, a paid
        // item and an existing recording URL.
        if (c_afferent_lb == 6 && !c_afferent_sort.equalsIgnoreCase("6") && c_afferent_flag == 1 && c_afferent_lxurl.length() > 0) {
			btn_usermbsel_sclx.setVisibility(View.VISIBLE);
		}
        //音乐、装饰、二维码、GIF动画及相册不需要预览窗口
        LinearLayout laypreview = (LinearLayout) findViewById(R.id.lay_usermbsel_preview);
        // These categories have nothing to render as a card page, so the preview area is hidden.
        // For category 9 this applies only when c_go_isfhzt is 2.
        if (c_afferent_lb == 3 || c_afferent_lb == 5 || c_afferent_lb == 7 || c_afferent_lb == 8 || c_afferent_lb == 10 ||
				(c_afferent_lb == 9 && c_afferent_isfhzt.equalsIgnoreCase("2"))){
        	laypreview.setVisibility(View.GONE);
        }
         
        mWebmainView_a = (WebView)findViewById(R.id.wv_usermbsel_a);
        // shouldOverrideUrlLoading returns true for any non-blank URL, so links tapped inside the
        // page do not navigate. URLs passed to loadUrl from this class are not routed through this
        // check.
        mWebmainView_a.setWebViewClient(new WebViewClient(){
    		public boolean shouldOverrideUrlLoading(WebView view, String url){
    			if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {
    				return false;
    			}else{
    				return true;
    			}
    		} 
    		public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
        	}
    		public void onPageStarted(WebView view, String url, Bitmap favicon){	
    			super.onPageStarted(view, url, favicon);
    		}
    		public void onPageFinished(WebView view, String url){
    			super.onPageFinished(view, url);
    		} 
    	});
    	mWebmainView_a.setWebChromeClient(new WebChromeClient() {
    		// Shows page alerts as native dialogs. The dialog cannot be cancelled, so
    		// result.confirm is always reached and the page's script resumes. Returning true tells
    		// the WebView the alert is handled.
    		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {  
    	        new AlertDialog.Builder(UserMBSel.this)
    	        .setTitle(R.string.hint_title)  
    	        .setMessage(message)  
    	        .setPositiveButton(android.R.string.ok,  
    	          new AlertDialog.OnClickListener() {  
    	              public void onClick(DialogInterface dialog, int which) {  
    	                  result.confirm();  
    	              }  
    	          }).setCancelable(false).create().show();  
    	        
    	        return true;  
    	    }      
    	});  
    	mWebmainView_a.getSettings().setLoadWithOverviewMode(true);
    	mWebmainView_a.getSettings().setUseWideViewPort(true);
    	mWebmainView_a.getSettings().setJavaScriptEnabled(true); //支持javascript
    	mWebmainView_a.getSettings().setBuiltInZoomControls(false);
		mWebmainView_a.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Value 0 is MIXED_CONTENT_ALWAYS_ALLOW, which lets an https page load http resources; the
		// setting exists from API 21.
		if (Build.VERSION.SDK_INT >= 21) {  //取消错误
			mWebmainView_a.getSettings().setMixedContentMode(0);
		}
    	
    	//预览webview
    	rlay_usermbsel_preview = (RelativeLayout) findViewById(R.id.rlay_usermbsel_preview);
    	webview_preview = (WebView)findViewById(R.id.wv_usermbsel_preview); 
    	//注册WebView 载入网址
    	webview_preview.setWebViewClient(new WebViewClient(){
    		public boolean shouldOverrideUrlLoading(WebView view, String url){
    			if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {
    				return false;
    			}else{
    				return true;
    			}
    		}
    		
    		public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
        		loadshowFramelayout.setVisibility(View.GONE);  
        	}
    		// If neither onPageFinished nor onReceivedError fires, the overlay still disappears
    		// after 10000 ms. Every page start queues another such fallback.
    		public void onPageStarted(WebView view, String url, Bitmap favicon){
    			Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						loadshowFramelayout.setVisibility(View.GONE);
					}
				}, 10000);
    			super.onPageStarted(view, url, favicon);
    		}
    		public void onPageFinished(WebView view, String url){
    			loadshowFramelayout.setVisibility(View.GONE);
    			super.onPageFinished(view, url);
    		} 
    	});
    	webview_preview.setWebChromeClient(new WebChromeClient() {
    		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {  
    	        new AlertDialog.Builder(UserMBSel.this) 
    	        .setTitle(R.string.hint_title)  
    	        .setMessage(message)  
    	        .setPositiveButton(android.R.string.ok,  
    	          new AlertDialog.OnClickListener() {  
    	              public void onClick(DialogInterface dialog, int which) {  
    	                  result.confirm();  
    	              }  
    	          }).setCancelable(false).create().show();  
    	        
    	        return true;  
    	    }      
    	});  
    	//允许Javascript互动
    	webview_preview.getSettings().setLoadWithOverviewMode(true);
    	webview_preview.getSettings().setUseWideViewPort(true);
    	webview_preview.getSettings().setJavaScriptEnabled(true); //支持javascript
    	webview_preview.getSettings().setBuiltInZoomControls(false);
    	webview_preview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		if (Build.VERSION.SDK_INT >= 21) {  //取消错误
			webview_preview.getSettings().setMixedContentMode(0);
		}
		//修改useragent
		String currentUserAgent = webview_preview.getSettings().getUserAgentString();
		currentUserAgent = currentUserAgent.length() == 0 ? ((pubapplication)getApplication()).c_moren_webuseragent : currentUserAgent;
		currentUserAgent = currentUserAgent+" wyxokokok/"+getResources().getString(R.string.version);
		webview_preview.getSettings().setUserAgentString(currentUserAgent); //预览部分
		mWebmainView_a.getSettings().setUserAgentString(currentUserAgent); //选模板部分
		//---读取url数据
		//*************名片主地址************
		String theUrl = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
		theUrl = theUrl.length() == 0 ? ((pubapplication)getApplication()).c_pub_webdomain_m : theUrl;
		// All card-site URLs share the same base: c_pub_cur_webmain_m, or c_pub_webdomain_m when
		// that is empty. Each also adds c_fs=1 and the user id.
		c_tmp_mpmb_url = theUrl+((pubapplication)getApplication()).c_wyx_fabu_selmp
				+"?c_fs=1&c_uid="+((pubapplication)getApplication()).c_pub_cur_user;
		c_tmp_mpbg_url = theUrl+((pubapplication)getApplication()).c_wyx_help_selmpbg
				+"?c_fs=1&c_uid="+((pubapplication)getApplication()).c_pub_cur_user;
		c_tmp_mpmusic_url = theUrl+((pubapplication)getApplication()).c_wyx_help_selmusic
				+"?c_fs=1&c_uid="+((pubapplication)getApplication()).c_pub_cur_user;
		// The sign hashes the literal prefix, the number 1 and the user id concatenated as text.
		// For user u1 that is lowMD5 of coop_eqy_cjmp3list1u1. The H5 list below uses the same
		// sign with sort fixed at 99.
		c_tmp_cjmusic_url = ((pubapplication)getApplication()).c_cur_wcj_domain +"/cjapi/readmusic.php?fs=1&sort="+c_afferent_sort+"&yyid="+c_afferent_yyid
				+"&user="+((pubapplication)getApplication()).c_pub_cur_user
				+"&sign="+MD5.lowMD5("coop_eqy_cjmp3list"+1+((pubapplication)getApplication()).c_pub_cur_user);
		c_tmp_h5music_url = ((pubapplication)getApplication()).c_cur_wcj_domain +"/cjapi/readmusic.php?fs=1&sort=99&yyid="+c_afferent_yyid
				+"&user="+((pubapplication)getApplication()).c_pub_cur_user
				+"&sign="+MD5.lowMD5("coop_eqy_cjmp3list"+1+((pubapplication)getApplication()).c_pub_cur_user);
		// c_ac hashes type, sort, user, the letter a and name_lm in that order, and the same
		// a-plus-name_lm text is sent as c_app. The server-side check needs both to match.
		c_tmp_mbqjzs_url = ((pubapplication)getApplication()).c_cur_wcj_domain +((pubapplication)getApplication()).c_read_wcj_mbqjzs
				+"?c_type="+c_afferent_type+"&c_sort="+c_afferent_sort
				+"&c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+getResources().getString(R.string.name_lm)
				+"&c_ac="+MD5.lowMD5("eqy_qjzs_"+c_afferent_type+c_afferent_sort+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
		// A c_go_xcs value other than empty or 0 widens the list with c_w=1,2,3.
		if (c_afferent_xcs.length() > 0 && !c_afferent_xcs.equalsIgnoreCase("0")) {
			c_tmp_mbqjzs_url = c_tmp_mbqjzs_url+"&c_w=1,2,3"; //显示整个数据
		}
		//GIF动画
		c_tmp_mbgif_url = ((pubapplication)getApplication()).c_cur_wcj_domain +((pubapplication)getApplication()).c_read_wcj_mbqjzs
				+"?c_type="+c_afferent_type+"&c_sort="+c_afferent_sort
				+"&c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_w=4&c_w_xl=656627"
				+"&c_ac="+MD5.lowMD5("eqy_qjzs_"+c_afferent_type+c_afferent_sort+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
		//我的二维码列表
		String c_tmp_vurl = ((pubapplication)getApplication()).c_wyx_mpmob_ewmlist+"?isdl="+((pubapplication)getApplication()).c_pub_cur_usergrade
				+"&c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+getResources().getString(R.string.name_lm)
				+"&c_ac="+MD5.lowMD5("wyx_myewm_"+((pubapplication)getApplication()).c_pub_cur_usergrade+"a"+getResources().getString(R.string.name_lm)+((pubapplication)getApplication()).c_pub_cur_user);
		c_tmp_vurl = theUrl+c_tmp_vurl;
		//相册模板
		c_tmp_xcsmb_url = (((pubapplication)getApplication()).c_cur_wby_domain)+((pubapplication)getApplication()).c_read_xcs_mbsel
				+ "?c_uid=" + ((pubapplication)getApplication()).c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm);

        // Initial page per category. Category 6 shows a bundled local hint page instead of a
        // server list, and unknown categories get the template list.
        if (c_afferent_lb == 2){
			mWebmainView_a.loadUrl(c_tmp_mpbg_url);
		}else if (c_afferent_lb == 3){
			mWebmainView_a.loadUrl(c_tmp_mpmusic_url);
		}else if (c_afferent_lb == 4){
			mWebmainView_a.loadUrl(c_tmp_cjmusic_url);
		}else if (c_afferent_lb == 5){
			mWebmainView_a.loadUrl(c_tmp_mbqjzs_url);
		}else if (c_afferent_lb == 6){
			//加载用户提示
			mWebmainView_a.loadUrl("file:///android_asset/yyhint.html");
		}else if (c_afferent_lb == 7){
			mWebmainView_a.loadUrl(c_tmp_vurl);
		}else if (c_afferent_lb == 8) {
			mWebmainView_a.loadUrl(c_tmp_mbgif_url);
		}else if (c_afferent_lb == 9) {
			mWebmainView_a.loadUrl(c_tmp_h5music_url);
		}else if (c_afferent_lb == 10) {
			mWebmainView_a.loadUrl(c_tmp_xcsmb_url);
		}else{
			mWebmainView_a.loadUrl(c_tmp_mpmb_url);
		}
    }
    //开启选择音乐
	private void startTakeamp3() {
		MMAlert.showAlert(UserMBSel.this, "选择音乐文件", UserMBSel.this.getResources().getStringArray(com.ixvevio.auyouwmp.R.array.send_audio_item), null, new MMAlert.OnAlertSelectId() {
			public void onClick(int which) {
				switch (which) {
					case 0:
						if (c_afferent_flag == 1) {
							// A result of 0 is PERMISSION_GRANTED. When it is not granted, the
							// request is only issued after the user confirms the explanation
							// dialog, and the user must choose the action again after granting.
							if (ContextCompat.checkSelfPermission(UserMBSel.this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
								Dialog dialog = new AlertDialog.Builder(UserMBSel.this).
										setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title)). //添加标题
										setMessage(getResources().getString(R.string.qx_write_message)). //设置内容
										setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
											//确定按钮的处理事件
											public void onClick(DialogInterface dialogInterface,int i){
												ActivityCompat.requestPermissions(UserMBSel.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},PERMISSION_RECORD_CODE_B);
											}
										}).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialogInterface, int i) {
											}
										}).create();
								dialog.show();
								dialog.setCanceledOnTouchOutside(false); //点击警告框以外的地方不退出
							} else {
								try {
									// The picked file comes back under REQUEST_CODE_PICK_LZMP3 and
									// is uploaded with yylx 2. The catch covers devices with no
									// app that handles the pick intent.
									Intent intent = new Intent(Intent.ACTION_PICK);
									intent.setType("audio/mp3");
									startActivityForResult(intent, REQUEST_CODE_PICK_LZMP3);
								} catch (Exception e) {
									((pubapplication) getApplication()).showpubDialog(UserMBSel.this, "提示", "对不起，不能调用音乐文件(可能没有权限原因)！");
								}
							}
						}else{
							//jump到购买服务中
							jumpuserpay();
						}
						break;
					case 1:
						if (c_afferent_flag == 1) {
							// A numeric c_go_lysc fixes the recording length without asking;
							// otherwise the user picks a length.
							if (c_afferent_lysc.length() > 0 && ((pubapplication)getApplication()).isNum(c_afferent_lysc)) {
								c_tmp_cur_s = c_afferent_lysc;
								btn_audiorecod.setText("点击开始->说话录音(需录" + c_tmp_cur_s + "秒)");
								buttonFramelayout.setVisibility(View.VISIBLE);
							}else{
								String[] items = new String[] { "10", "15", "20", "25", "30", "35", "40", "45", "50", "55", "60"};
								new AlertDialog.Builder(UserMBSel.this).setIcon(android.R.drawable.ic_menu_more).setTitle("选择录制秒数：")
										.setItems(items, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												// Converts the chosen index to seconds: index 0
												// gives (0+2)*5 = 10 and index 10 gives 60, matching
												// the items array.
												c_tmp_cur_s = "" + ((which + 2) * 5);
												btn_audiorecod.setText("点击开始->说话录音(需录" + c_tmp_cur_s + "秒)");
												buttonFramelayout.setVisibility(View.VISIBLE);
											}
										}).setNegativeButton("请先选择上面要录音的时长，选择时间后会在你提定的时间内进行录音", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// 点击后不做任何操作
									}
								}).create().show();
							}
						}else{
							jumpuserpay();
						}
						break;
				}
			}
		});
    }
	//----------------录音部分设置
	private void onaudiorecodInit(){
		RelativeLayout layout_addevent = (RelativeLayout) buttonFramelayout.findViewById(R.id.rlay_button_audio);
		View micView = View.inflate(this, R.layout.laymicrophone, null);
		final PopupWindowFactory mPop = new PopupWindowFactory(this, micView);
		final ImageView mImageView = (ImageView) micView.findViewById(R.id.iv_recording_icon);
		final TextView mTextView = (TextView) micView.findViewById(R.id.tv_recording_time);
		final ProgressBar pv_recording_par = (ProgressBar) micView.findViewById(R.id.pv_recording_par);
		// 录音文件的目录
		final AudioRecoderUtils mAudioRecoderUtils = new AudioRecoderUtils(c_cur_vediopath);
		mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
			//录音中....db为声音分贝，time为录音时长ms
			public void onUpdate(double db, long time) {
				// setLevel picks the microphone frame from loudness. For example, 50 dB gives 3000
				// + 6000*50/100 = 6000.
				mImageView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
				mTextView.setText(TimeChange.long2String(time));
				// Progress is whole seconds times 100/duration. For a 20-second recording at 7300
				// ms that is 7 * 5 = 35. The seconds wrap at 60, but 60 is also the longest length
				// offered.
				int ress = (int)time/1000;
				ress = ress % 60;
				float res = 100 / Float.valueOf(c_tmp_cur_s);
				pv_recording_par.setProgress((int) (ress * res));
				// Auto-stop once elapsed milliseconds reach the chosen seconds times 1000. The
				// recorder is stopped before readffmpegtomp3, so FFmpeg reads a finished file.
				if ((float)time >= Float.valueOf(c_tmp_cur_s)*1000) {
					mAudioRecoderUtils.stopRecord();  //关闭录音
					mPop.dismiss();
					buttonFramelayout.setVisibility(View.GONE);
					btn_audiorecod.setText("点击开始->说话录音(需录"+c_tmp_cur_s+"秒)");
					c_tmp_audio_isly = true;
					//关闭录音后立即转mp3格式
					readffmpegtomp3();
				}
			}

			public void onStop(String filePath) {
				// 录音结束....
				mTextView.setText(TimeChange.long2String(0));
				btn_audiorecod.setText("点击开始->说话录音(需录"+c_tmp_cur_s+"秒)");
				c_tmp_audio_isly = true;
			}
		});
		layout_addevent.setOnClickListener(new View.OnClickListener() { //录音主按钮
			public void onClick(View v) {
				// While recording, tapping the panel brings back the popup if the user dismissed
				// it.
				if (!c_tmp_audio_isly && !mPop.getPopupWindow().isShowing()) { //录音中且弹窗未显示时重新显示
					mPop.showAtLocation(layout_addevent, Gravity.CENTER, 0, 0);
				}
			}
		});
		//返回按钮
		TextView btnreturn = (TextView) buttonFramelayout.findViewById(R.id.txt_no_framebutton);
		btnreturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The panel can only be closed this way while idle; during a recording the start
				// button is the way to cancel.
				if (c_tmp_audio_isly){
					buttonFramelayout.setVisibility(View.GONE);
				}
			}
		});
		//开始录制
		btn_audiorecod = (Button) buttonFramelayout.findViewById(R.id.btn_audiorecod);
		btn_audiorecod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ContextCompat.checkSelfPermission(UserMBSel.this, Manifest.permission.RECORD_AUDIO) != 0) {
					Dialog dialog = new AlertDialog.Builder(UserMBSel.this).
							setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_record_title)). //添加标题
							setMessage(getResources().getString(R.string.qx_record_message)). //设置内容
							setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
								//确定按钮的处理事件
								public void onClick(DialogInterface dialogInterface,int i){
									ActivityCompat.requestPermissions(UserMBSel.this,new String[]{Manifest.permission.RECORD_AUDIO},PERMISSION_RECORD_CODE_B);
								}
							}).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {
								}
							}).create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(false); //点击警告框以外的地方不退出
				}else {
					// Starts a recording named user_timestamp.amr. The path is added to audio_list
					// before recording starts, so onDestroy removes it even if conversion never
					// runs. A second tap cancels the recording and keeps nothing for upload.
					if (c_tmp_audio_isly) {
						c_tmp_audio_isly = false;
						mPop.showAtLocation(layout_addevent, Gravity.CENTER, 0, 0);
						btn_audiorecod.setText("正在录音...(总长" + c_tmp_cur_s + "秒，请不要取消)\n如取消则再次点击，取消后不保存文件");
						long le = new Date().getTime();
						c_cur_tmp_audiofile = ((pubapplication) getApplication()).c_pub_cur_user + "_" + le + ".amr";
						audio_list.add(c_cur_vediopath + c_cur_tmp_audiofile);
						mAudioRecoderUtils.startRecord(c_cur_tmp_audiofile); //开始录音
					} else {
						//关闭录音
						mAudioRecoderUtils.cancelRecord();
						mPop.dismiss();
						btn_audiorecod.setText("点击开始->说话录音(需录" + c_tmp_cur_s + "秒)");
						c_tmp_audio_isly = true;
						buttonFramelayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	//====================================================录制完后播放部分
	private void onmp3playInit(){
		//播放提示
		final TextView txt_framemp3play_hint = (TextView) mp3playFramelayout.findViewById(R.id.txt_framemp3play_hint);
		//播放
		ImageView img_framemp3play_py = (ImageView) mp3playFramelayout.findViewById(R.id.img_framemp3play_py);
		// Each tap stops any earlier player through readcurmp3play and builds a new one on the
		// converted MP3. If setDataSource fails, prepare throws IllegalStateException, which the
		// second catch turns into the same error hint.
		img_framemp3play_py.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				readcurmp3play();
				mediaPlayer_mp3 = new MediaPlayer();
				try{
					mediaPlayer_mp3.setDataSource(c_cur_vediopath+c_cur_tmp_audiomp3);
				}catch(Exception ex){
					txt_framemp3play_hint.setText("播放异常!");
				}
				// The completion listener releases the player itself, so a later isPlaying call on
				// mediaPlayer_mp3 throws; readcurmp3play and onDestroy catch that.
				mediaPlayer_mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer ex) {
						ex.release();
						txt_framemp3play_hint.setText("点击图标播放");
					}
				});
				try{
					mediaPlayer_mp3.prepare();
					mediaPlayer_mp3.start();
					txt_framemp3play_hint.setText("正在播放...");
				}catch(IllegalStateException | IOException ex){
					txt_framemp3play_hint.setText("播放异常!");
				}
			}
		});
		//上传引用
		Button btn_framemp3play_qr = (Button) mp3playFramelayout.findViewById(R.id.btn_framemp3play_qr);
		// Stops playback and sends message 9. load_handler then starts load_Thread with the MP3
		// path and yylx 2, which uploads it as the recording.
		btn_framemp3play_qr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				readcurmp3play();
				load_handler.sendEmptyMessage(9);
				mp3playFramelayout.setVisibility(View.GONE);
			}
		});
		//不用
		Button btn_framemp3play_qx = (Button) mp3playFramelayout.findViewById(R.id.btn_framemp3play_qx);
		btn_framemp3play_qx.setOnClickListener(new View.OnClickListener() {
			// Discarding deletes both the raw recording and the converted MP3.
			public void onClick(View v) { //回收
				readcurmp3play();
				File tfile = new File(c_cur_vediopath+c_cur_tmp_audiofile);
				if (tfile.exists()) {
					tfile.delete();
				}
				//--------------------------
				tfile = new File(c_cur_vediopath+c_cur_tmp_audiomp3);
				if (tfile.exists()) {
					tfile.delete();
				}
				mp3playFramelayout.setVisibility(View.GONE);
			}
		});
	}
	//----------判断当前的音乐
	private void readcurmp3play(){
		if(mediaPlayer_mp3!=null){
			boolean ff = false;
			try{
				ff = mediaPlayer_mp3.isPlaying();
			}catch(java.lang.IllegalStateException ex){
				mediaPlayer_mp3.release();
				mediaPlayer_mp3 = null;
			}
			if(ff){
				mediaPlayer_mp3.stop();
				mediaPlayer_mp3.release();
				mediaPlayer_mp3 = null;
			}
		}
	}
	//录音后转换为MP3格式
	private void readffmpegtomp3(){
		// The command is split on single spaces, so the directory and file names must contain no
		// spaces. -y lets FFmpeg overwrite an earlier MP3 with the same name.
		String c_tmp = "-y -i "+c_cur_vediopath+c_cur_tmp_audiofile+" "+c_cur_vediopath+c_cur_tmp_audiomp3;
		//千万注意执行命令的路径
		String[] command = c_tmp.split(" ");
		if (command.length != 0) {
			execFFmpegBinary(command, c_cur_vediopath, c_cur_tmp_audiomp3, "", "", 1);
		}
	}
	//ffmpeg  请千万注意引用的地址
	private void execFFmpegBinary(final String[] command, String tmp_path, String tmp_name, String cursec, String tmp_filename, int tmp_num) {
		if (tmp_num == 1){
			progressDialog.setMessage("音频转换，请不要关闭窗体，请稍等...");
		}
		progressDialog.setCanceledOnTouchOutside(false); //点击进度框以外的地方不退出
		progressDialog.show();
		FFmpegKit.executeAsync(command, new ExecuteCallback() {
			@Override
			public void apply(final Session session) {
				if (ReturnCode.isSuccess(session.getReturnCode())) {
					if (tmp_num == 1) {
						// Below API 29 the result is also registered through MediaStore. A
						// FileNotFoundException there is ignored and does not stop the steps that
						// follow.
						if (Build.VERSION.SDK_INT < 29) {
							try {
								MediaStore.Images.Media.insertImage(getContentResolver(), tmp_path, tmp_name, null);
							} catch (FileNotFoundException e) {
							}
						}
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri uri = Uri.fromFile(new File(tmp_path+tmp_name));
						intent.setData(uri);
						sendBroadcast(intent);
						//----------------
						Message msg = new Message();
						msg.what = 3;
						load_handler.sendMessage(msg);
					}
				} else {
					if (tmp_num == 1 ) ((pubapplication)getApplication()).showpubToast("录制失败！");
				}
				if (tmp_num == 1){
					progressDialog.setCanceledOnTouchOutside(true); //点击进度框以外的地方退出
					progressDialog.dismiss();
				}
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(final Statistics statistics) {
			}
		});
	}
    //-----------------------------结束编写事件
    private String readwebmbmb(){
    	String c_tmpl = mWebmainView_a.getTitle();
		c_tmpl = c_tmpl == null ? "" : c_tmpl;
		String c_grade = ""; //标题中取出的模板编号
		String c_price_tmp = "", c_type = "";
		c_tmp_mpmb_lb = 0; //模板分类 0为免费 1为p 2为g 3为d
		if (c_tmpl.length() > 0) {
			String c_first = c_tmpl.substring(0, 1);
			// The marker digit becomes the user's card grade only until a template purchase
			// returns; a member VIP value below then forces the grade to 1.
			if (c_tmp_mp_zffalg) { //判断是否需要支付
				if (((pubapplication)getApplication()).isNum(c_first)) {
					((pubapplication)getApplication()).c_pub_cur_mpgrade = c_first;
				}
			}
			//会员用户的名片级别默认为1
			if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
					((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
					((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
					((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
				((pubapplication)getApplication()).c_pub_cur_mpgrade = "1";
			}
			c_tmpl = c_tmpl.substring(1);
			c_type = c_tmpl.substring(0, 1);
			c_tmpl = c_tmpl.substring(1);
			c_price_tmp = c_tmpl.substring(2);
			if (((pubapplication)getApplication()).isNum(c_price_tmp)) {
				c_tmp_mpmb_price = c_price_tmp;
			}
			c_grade = c_tmpl.substring(0, 2);
			if (c_type.equalsIgnoreCase("p")) {
				c_tmp_mpmb_lb = 1;
			}else if (c_type.equalsIgnoreCase("g")) {
				c_tmp_mpmb_lb = 2;
			}else if (c_type.equalsIgnoreCase("d")) {
				c_tmp_mpmb_lb = 3;
			}
		}
		return c_grade;
    }

	/**
	 * Returns the whole title only when it is numeric, which is how the page reports a background
	 * id; any other title gives an empty string.
	 */
	private String readwebmbbg(){
		String c_tmpl = mWebmainView_a.getTitle();
		c_tmpl = c_tmpl == null ? "" : c_tmpl;
		if (c_tmpl.length() > 0 && !((pubapplication) getApplication()).isNum(c_tmpl)){
			c_tmpl = "";
		}
		return c_tmpl;
	}
    //提取网页上音乐-----c_lb ：1要求以http开头，2要求含有http，3时补全路径
    private String readwebmusic(int c_lb){
    	String c_tmpz = "", c_tmpzt = mWebmainView_a.getTitle();
		c_tmpzt = c_tmpzt == null ? "" : c_tmpzt;
		if (c_tmpzt.length() > 7) {
			if (c_lb == 1) {
				if (c_tmpzt.toLowerCase().substring(0, 7).equalsIgnoreCase("http://") ||
						c_tmpzt.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")){
					c_tmpz = c_tmpzt;
				}
			}else if (c_lb == 2){
				if (c_tmpzt.toLowerCase().indexOf("http://") >= 0 || c_tmpzt.toLowerCase().indexOf("https://") >= 0){
					c_tmpz = c_tmpzt;
				}
			}else if (c_lb == 3){
				if (!c_tmpzt.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") &&
						!c_tmpzt.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")){
					c_tmpzt = ((pubapplication)getApplication()).c_cur_eqymp3_domain+c_tmpzt;
				}
				c_tmpz = c_tmpzt;
			} else{
				c_tmpz = c_tmpzt;
			}
		}
    	return c_tmpz;
    }
    
    //点击后--------------------------------------------提交更换版本和判断是否需要支付

	//修改背景-----
	private void chkmpbg(){
    	String c_tmpmbgz = readwebmbbg();
    	c_tmpmbgz = c_tmpmbgz == null ? "" : c_tmpmbgz;
		if (!((pubapplication)getApplication()).isNum(c_tmpmbgz)) c_tmpmbgz = "";
    	if (c_tmpmbgz.length() < 1){
    		((pubapplication)getApplication()).showpubToast("请先选择您想引用的背景！");
    	}else{
	    	load_Thread(MSG_LOADING, c_tmpmbgz, "","");
    	}
    }
	//生成装饰模板数据，格式为 宽_高_c_图片地址
    private void chkcjqjmb(){
    	String c_tmpzt = readwebmusic(2);
    	if (c_tmpzt.length() < 1){
    		((pubapplication)getApplication()).showpubToast("请先选择您想引用的装饰内容！");
    	}else{
			String c_src_w = "20", c_src_h = "20", c_src_c = "";
    		if (c_tmpzt.indexOf("_http://") > 0){
				c_src_w = c_tmpzt.substring(0, c_tmpzt.indexOf("_http://"));
				if (c_src_w.indexOf("_") > 0){
					c_src_h = c_src_w.substring(c_src_w.indexOf("_")+1);
					c_src_w = c_src_w.substring(0, c_src_w.indexOf("_"));
				}else{
					c_src_h = "20"; //默认给个系数是让页面来减
				}
				if(c_src_h.indexOf("_") > 0){
					c_src_c = c_src_h.substring(c_src_h.indexOf("_")+1);
					c_src_h = c_src_h.substring(0, c_src_h.indexOf("_"));
				}else{
					c_src_c = "";
				}
				c_tmpzt = c_tmpzt.substring(c_tmpzt.indexOf("_http://")+1); //实际路径
			}else if (c_tmpzt.indexOf("_https://") > 0) {
				c_src_w = c_tmpzt.substring(0, c_tmpzt.indexOf("_https://"));
				if (c_src_w.indexOf("_") > 0){
					c_src_h = c_src_w.substring(c_src_w.indexOf("_")+1);
					c_src_w = c_src_w.substring(0, c_src_w.indexOf("_"));
				}else{
					c_src_h = "20"; //默认给个系数是让页面来减
				}
				if(c_src_h.indexOf("_") > 0){
					c_src_c = c_src_h.substring(c_src_h.indexOf("_")+1);
					c_src_h = c_src_h.substring(0, c_src_h.indexOf("_"));
				}else{
					c_src_c = "";
				}
				c_tmpzt = c_tmpzt.substring(c_tmpzt.indexOf("_https://")+1); //实际路径
			}
			c_tmpzt = c_tmpzt == null ? "" : c_tmpzt;
			c_src_w = c_src_w == null ? "20" : c_src_w;
			c_src_h = c_src_h == null ? "20" : c_src_h;
			c_src_c = c_src_c == null ? "" : c_src_c;
			if (c_tmpzt.length() < 1){
				((pubapplication)getApplication()).showpubToast("请先选择您想引用的装饰内容！");
			}else {
				SharedPreferences preferences = getSharedPreferences("tmp_create_qjmbzs", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("qjzs_pic", c_tmpzt);
				editor.putString("qjzs_w", c_src_w);
				editor.putString("qjzs_h", c_src_h);
				editor.putString("qjzs_c", c_src_c);
				// RESULT_OK is set only if the preferences were written, but the screen closes
				// either way, so the caller sees a cancel when the commit fails.
				if (editor.commit()){
					setResult(RESULT_OK);
				}
				closepub();
			}
    	}
    }
    //修改模板-----
	private void chkmpmb(){
    	//判断当前用户的级别是否低于模板要求的级别
    	try{
    	String c_tmpmbgz = readwebmbmb();
    	c_tmpmbgz = c_tmpmbgz == null ? "" : c_tmpmbgz;
		if (!((pubapplication)getApplication()).isNum(c_tmpmbgz)) c_tmpmbgz = "";
    	if (c_tmpmbgz.length() < 1){
    		((pubapplication)getApplication()).showpubToast("请先选择您想引用的模板！");
    	}else{
	    	//大于0且低于当前级别则需要支付
    		boolean ff = c_tmpmbgz.length() < 1 ? true : c_tmp_mpmb_lb > 0 && Integer.valueOf(((pubapplication)getApplication()).c_pub_cur_mpgrade) < c_tmp_mpmb_lb ? true : false;
    		if (ff) {
    			c_tmp_mp_zffalg = true; //购买后就不需要支付了，当回来时表明已支付完成
    			((pubapplication)getApplication()).showpubToast("你选的模板需要付费！");
    			Intent it = new Intent();
    			it.setClass(UserMBSel.this, UserAdDZ.class);
    			Bundle bd = new Bundle();
				// With c_cur_jf_isktsy set to 1, the purchase is a membership (c_go_lb 9, grade 1,
				// member price) instead of the single template at its tier and price.
				if(((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
					bd.putInt("c_go_lb", 9);
					bd.putString("c_go_grade", "1");
					bd.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_pthy);
				}else{
					bd.putInt("c_go_lb", 2);
					bd.putString("c_go_grade", String.valueOf(c_tmp_mpmb_lb));
					bd.putString("c_go_price", c_tmp_mpmb_price);
				}
    			bd.putString("c_go_num", "");
    			bd.putString("c_go_type", c_afferent_type);
    			bd.putString("c_go_title", "");
    			bd.putString("c_go_text", "");
    			it.putExtras(bd);
				UserMBSel.this.startActivityForResult(it, RETURN_PAY_CODE);
    		}else{
    			load_Thread(MSG_LOADING, c_tmpmbgz, "","");
    		}
    	}
    	}catch(Exception e){
    		c_tmp_mpmb_lb = 0;
    	}
    }
	//修改音乐-----
	private void chkmpmusic(){
    	String c_tmpmbgz = readwebmusic(1);
		c_tmpmbgz = c_tmpmbgz == null ? "" : c_tmpmbgz;
		if (c_tmpmbgz.length() < 1){
    		((pubapplication)getApplication()).showpubToast("请先选择您想引用的音乐！");
    	}else{
	    	load_Thread(MSG_LOADING, c_tmpmbgz, "","");
    	}
    }
	//修改背景音乐-----
	private void chkcjmusic(){
		String c_tmp_imgurl = readwebmusic(0); //音乐地址
    	c_tmp_imgurl = c_tmp_imgurl == null ? "" : c_tmp_imgurl;
		if (c_tmp_imgurl.length() < 1){
		   ((pubapplication)getApplication()).showpubToast("请先选择您想引用的音乐！");
		}else if(c_tmp_imgurl.length() > 0){
		   load_Thread(MSG_LOADED, c_tmp_imgurl, "","1");
		}
    }
     
    //保存数据---公众号上传的模板
 	private String savewebmpmbdata(String tmp_mburl){
 	String c_tmp_msg = "";
 	String c_ac = MD5.lowMD5("ixvevio_savepuddata_"+18+((pubapplication)getApplication()).GetNowDate(1));
 	Map<String,String> params = new HashMap<String,String>();
 	params.put("c_lb", "18");
 	params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
 	params.put("c_num", tmp_mburl);
		int c_params_lb = c_afferent_lb;
		if (c_params_lb == 6){ //录音
			c_params_lb = 4;
		}
 	params.put("c_w", String.valueOf(c_params_lb));
 	params.put("c_ac", c_ac);
 	params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
 	try{
 		String c_tmp = ((pubapplication)getApplication()).c_cur_user_domain;
 		c_tmp = c_tmp.length() == 0 ? ((pubapplication)getApplication()).c_pub_webdomain_m : c_tmp;
 		String c_tmp_httpstr = pubfunc.sendPostRequest(c_tmp+((pubapplication)getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
 		if (!c_tmp_httpstr.equalsIgnoreCase("http_error_400")) {
     			if (c_tmp_httpstr.equalsIgnoreCase("1")){
     				c_tmp_msg = "1";
     			}
     		}
 	}catch (Exception e) {
 	}
 	return c_tmp_msg;
 	}
 	
 	//上传音乐文件并保存
 	private String savewebcjmp3data(String c_mb_imgid, String c_mb_locimgurl, String c_mb_lb, String c_title, String tmp_yylx){
 		String c_tmp_httpstr = "", c_name = "";
 		if (tmp_yylx.equalsIgnoreCase("2")){
 			// Recordings (yylx 2) get _lx added to the item id, so their stored name differs from
 			// background music for the same item.
 			c_name = "_lx";
 		}
 		if (c_mb_imgid.length()==0 && c_mb_locimgurl.length() > 2) { //要上传到服务器
 			if (((pubapplication)getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication)getApplication()).alioss_curKeyId.length() > 0){
 				String c_path = ((pubapplication)getApplication()).readaliyunuploadpath(((pubapplication)getApplication()).c_pub_cur_user,c_afferent_id+c_name,"0",c_mb_locimgurl,31,"","");
 				//c_mb_locimgurl是绝对路径
 				PutObjectRequest put = null;
 				// From API 29, a file outside this app's own directory is first copied into
 				// VIDEO_TEMP_MYPATH through its content Uri. If the copy fails, put stays null,
 				// nothing is uploaded and the method returns empty.
 				if (Build.VERSION.SDK_INT >= 29 && c_mb_locimgurl.indexOf(getPackageName()) <= 0) {
					String c_filename = c_path.substring(c_path.lastIndexOf("/") + 1);
					Uri uri = ((pubapplication) getApplication()).getImageContentUri(UserMBSel.this, c_mb_locimgurl);
					if (((pubapplication) getApplication()).pubfilecopyFile(UserMBSel.this, uri, c_mb_locimgurl, ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + c_filename)) {
						c_mb_locimgurl = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + c_filename;
						put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname, c_path, c_mb_locimgurl);
					}
				}else {
					 //与系统目录共享
					 put = new PutObjectRequest(((pubapplication)getApplication()).alioss_bucketname, c_path, c_mb_locimgurl);
				}
 				try{
 					if (put != null) {
 						PutObjectResult put_result = ((pubapplication)getApplication()).alioss_oss.putObject(put);
 						int status_code = put_result.getStatusCode();
 						// Only HTTP 200 counts as uploaded; the stored url is the OSS endpoint, a
 						// slash and the object path.
 						if (status_code == 200){ //上传到阿里云成功就保存信息
 							c_mb_imgid = ((pubapplication) getApplication()).alioss_endpoint + "/" + c_path;
 						}
 					}
 				}catch(Exception e){
 					c_mb_imgid = "";
 				}
 			}else{
 				c_mb_imgid = ((pubapplication)getApplication()).uploadPicFile_c(((pubapplication)getApplication()).c_pub_cur_user, c_mb_locimgurl, c_afferent_id+c_name, "31");
 				if (c_mb_imgid.length() == 0){
 					c_mb_imgid = ((pubapplication)getApplication()).uploadPicFile_c(((pubapplication)getApplication()).c_pub_cur_user, c_mb_locimgurl, c_afferent_id+c_name, "31");
 				}
 			}
 			c_tmp_httpstr = "2";
 		}else{
 			c_tmp_httpstr = c_mb_lb;
 		}
 		if (c_mb_imgid.length() > 0) {
			//处理背景音乐服务器-读全路径
			if (c_afferent_type.equalsIgnoreCase("2")){
				String c_tmplt_imgurl = c_mb_imgid.substring(0, 7).toLowerCase();
				String c_tmplt_imgurls = c_mb_imgid.substring(0, 8).toLowerCase();
				if (!c_tmplt_imgurl.equalsIgnoreCase("http://") && !c_tmplt_imgurls.equalsIgnoreCase("https://")) {
					c_mb_imgid = ((pubapplication) getApplication()).c_cur_eqymp3_domain + c_mb_imgid;
				}
			}
			c_tmp_httpstr = savewebdatamusic(c_tmp_httpstr, tmp_yylx, c_mb_imgid, c_title);
		}else{
			c_tmp_httpstr = "";
		}
 		return c_tmp_httpstr;
 	}

 	//保存音乐数据
 	private String savewebdatamusic(String c_cfs, String c_yylx, String c_url, String c_title){
 		String c_tmp_httpstr = "";
 		try{
 			// sign hashes the prefix, 7 and the user id. sign2 also covers the item id and the
 			// url, so the url cannot change without it.
 			String c_ac = MD5.lowMD5("coop_eqy_save_"+7+((pubapplication)getApplication()).c_pub_cur_user); //保存时要拼7
 			String c_ac2 = MD5.lowMD5("coop_eqy_cjmp3_"+7+c_afferent_id+c_url+((pubapplication)getApplication()).c_pub_cur_user);
 			Map<String,String> params = new HashMap<String,String>();
 			params.put("lb", "7");
 			params.put("user", ((pubapplication)getApplication()).c_pub_cur_user);
 			params.put("cfs", c_cfs);
 			params.put("yylx", c_yylx);
 			params.put("cjid", c_afferent_id);
 			params.put("url", c_url);
 			params.put("title", c_title);
 			params.put("sign", c_ac);
 			params.put("sign2", c_ac2);
 			if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
				String theUrl = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
				theUrl = theUrl.length() == 0 ? ((pubapplication)getApplication()).c_pub_webdomain_m : theUrl;
				c_tmp_httpstr = pubfunc.sendPostRequest(theUrl+((pubapplication)getApplication()).c_save_wyx_mbedit, params, "utf-8", 6);
			}else if(c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
				c_tmp_httpstr = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
			} else{
				c_tmp_httpstr = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wcj_domain + ((pubapplication) getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
			}
 			if (c_tmp_httpstr.equalsIgnoreCase("http_error_400")) {
 				c_tmp_httpstr = "";
 			}else{
	    		//解析返回的XML，code为ok表示保存成功
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				ByteArrayInputStream is = new ByteArrayInputStream(c_tmp_httpstr.getBytes());
				Document document = db.parse(is);
				Element root = document.getDocumentElement(); //得到根结点:
				NodeList cmwyid1 = root.getElementsByTagName("code");
				Node child = cmwyid1.item(0).getFirstChild();
				String tmp_code = child.getNodeValue();
				if (tmp_code.equalsIgnoreCase("ok")) {
					c_tmp_httpstr = "ok";
				}
	    		}
 			params.clear();
 		}catch(Exception e){
 			c_tmp_httpstr = "";
 		}
 		return c_tmp_httpstr;
 	}
 	
 	//点击我的名片
 	private void readmymp(){
		String theUrl = ((pubapplication)getApplication()).c_cur_user_domain;
		theUrl = theUrl.length() == 0 ? ((pubapplication)getApplication()).c_pub_webdomain_m : theUrl;
		theUrl = theUrl+"/mp/"+((pubapplication)getApplication()).c_pub_cur_user;
		String share_name = ((pubapplication)getApplication()).c_pub_cur_name;
		share_name = share_name + "的微名片";
		String share_text = "您好！我是"+((pubapplication)getApplication()).c_pub_cur_name;
		if (((pubapplication)getApplication()).c_pub_cur_sex.equalsIgnoreCase("男")) {
			share_text = share_text+"，这是我的微名片，请我指教。";
		}else{
			share_text = share_text+"，这是我的微名片，请我指教。";
		}
 		callopenweb(theUrl,0,1,theUrl,share_name,share_text);
 	}
 	
    /**
     * Needs a network connection. It opens webmain with the page and share extras, then closepub
     * finishes this screen and every activity in PublicWay.activityList.
     */
    private void callopenweb(String mburl, int mb_w, int mb_share_lb, String mb_share_url, String mb_share_name, String mb_share_text) {
 		if (((pubapplication)getApplication()).isNetworkAvailable()) {
 			loadshowFramelayout.setVisibility(View.VISIBLE);
 			Intent it = new Intent();
 			it.setClass(UserMBSel.this, webmain.class);
 			Bundle bd = new Bundle();
 			bd.putInt("c_zoom", mb_w);
 			bd.putInt("c_share", mb_share_lb);
	        bd.putString("c_cur_url", mburl);
	        bd.putString("c_share_url", mb_share_url);
	        bd.putString("c_share_name", mb_share_name); //分享标题
	        bd.putString("c_share_text", mb_share_text); //分享内容
	        it.putExtras(bd);
			startActivity(it);
			loadshowFramelayout.setVisibility(View.GONE);
	        closepub();
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
 	}
 	//跳转
 	private void jumpuserpay(){
		if (c_afferent_id.length() > 0) {
			((pubapplication)getApplication()).c_cur_tmp_zfshow_flag = false;

			Intent it = new Intent();
			Bundle bd = new Bundle();
			it.setClass(UserMBSel.this, UserAdDZ.class);
			bd.putInt("c_go_lb", 11);
			bd.putString("c_go_grade", c_afferent_id);
			bd.putString("c_go_price", c_afferent_price);
			bd.putString("c_go_num", "");
			bd.putString("c_go_type", c_afferent_type);
			bd.putString("c_go_sort", c_afferent_sort);
			bd.putString("c_go_xlsort", c_afferent_xlsort);
			bd.putString("c_go_title", "");
			bd.putString("c_go_text", "");
			it.putExtras(bd);
			startActivityForResult(it, RETURN_MUSICPAY_CODE);
		}else{
			((pubapplication)getApplication()).showpubDialog(UserMBSel.this, "提示", "对不起，提交失败！请稍后再提交。");
		}
	}
    //----------------------------------------------处理子线程数据
    
    private void load_Thread( final int msg_index, final String c_cur_tmp_url, final String c_img_tmp,final String c_img_yylx) {
  		//判断网络是否可用
  		if (((pubapplication)getApplication()).isNetworkAvailable()) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
               new Thread(new Runnable() {
               	 public void run() {
                  	 // Gives this worker a Looper, so code called from here that needs one (such
                  	 // as creating a Handler) does not throw. quit is requested before loop, so
                  	 // loop returns at once and the thread ends.
                  	 Looper.prepare(); //很重要
                          Message msg = new Message();
                          msg.what = msg_index;
	                      Bundle bd = new Bundle();
	                      //处理数据
	                      if (msg_index == MSG_LOADING){
	                    	  String c_httpstr = savewebmpmbdata(c_cur_tmp_url);
	                      	  bd.putString("msg_a", c_httpstr);
	                      	  msg.setData(bd);
	                      }else if (msg_index == MSG_LOADED){ //背景使用
							  String c_httpstr = "";
	                    	  // With c_go_isfhzt 1 nothing is sent to a server: the local path is
	                    	  // left in c_cur_web_imgurl and reported as ok, and onDestroy keeps
	                    	  // the file whose path equals that value.
	                    	  if (c_afferent_isfhzt.equalsIgnoreCase("1")) {
	                    		  ((pubapplication)getApplication()).c_cur_web_imgurl = c_img_tmp;
	                    		  c_httpstr = "ok";
	                    	  }else{
								  if (c_img_yylx.equalsIgnoreCase("2") && c_cur_tmp_url.length() == 0 && c_img_tmp.length() == 0){
									  c_httpstr = savewebdatamusic("1", c_img_yylx, "", c_afferent_title);
								  }else {
									  c_httpstr = savewebcjmp3data(c_cur_tmp_url, c_img_tmp, "1", c_afferent_title, c_img_yylx);
								  }
	                    	  }
	                      	  bd.putString("msg_a", c_httpstr);
	                      	  msg.setData(bd);
	                      }
                         load_handler.sendMessage(msg);
                         Looper.myLooper().quit();
                         Looper.loop(); //很重要
                 }
             }).start();
         }else{
             ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
         }
    }
   //--------------------------具体更新完成后处理
    
    private Handler load_handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == MSG_LOADING){
					String ff = msg.getData().getString("msg_a");
      			if (ff.equalsIgnoreCase("1")) {
 					((pubapplication)getApplication()).showpubToast(c_afferent_hint+"设置成功！查看自已的名片。");
 					readmymp(); //跳转
 				}
 				loadshowFramelayout.setVisibility(View.GONE);
   			}else if(msg.what == MSG_LOADED){ //返回是否修改保存，是则关闭
                	   String ff = msg.getData().getString("msg_a");
                	   if (ff.equalsIgnoreCase("ok")) {
                		   ((pubapplication)getApplication()).showpubToast(c_afferent_hint+"设置成功！如果音乐还没有替换时，可以返回再进来试试。");
                		   setResult(RESULT_OK);
                	   }else{
                		   ((pubapplication)getApplication()).showpubToast(c_afferent_hint+"设置失败！您可以联系客服把音乐文件发给她，让她帮忙上传音乐文件。");
                	   }
                       loadshowFramelayout.setVisibility(View.GONE);
                       closepub();
               }else if(msg.what == 3) { //播放录制的音频
				   mp3playFramelayout.setVisibility(View.VISIBLE);
			   }else if(msg.what == 9) { //录音后直接上传
				   load_Thread(MSG_LOADED, "", c_cur_vediopath+c_cur_tmp_audiomp3, "2");
			   }
			}
	};

    //----------------------------------------------处理窗口关闭事件
    private void chkexiteditdialog(){
     // Lets the user leave despite an unsaved selection; choosing to cancel keeps the screen open.
     new AlertDialog.Builder(UserMBSel.this)
     .setTitle(R.string.hello)
     .setMessage("您还没保存选中的"+c_afferent_hint+"(右上角“√”)，是否确认离开？")
     .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	closepub();
            }
        })
      .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        })
      .create()
      .show();
    }
    
    /**
     * Finishes every non-null activity in PublicWay.activityList before this one, so any screen
     * registered there closes as well.
     */
    private void closepub(){
      //关闭当前窗口 及 由此产生的下级窗口
	     for (int i = 0; i < PublicWay.activityList.size(); i++) {
	          if (null != PublicWay.activityList.get(i)) {
	        	  PublicWay.activityList.get(i).finish();
	          }
	      }
	       finish();
    }
    //监听事件
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { //处理返回键
		// Key code 4 is KEYCODE_BACK. In category 6, a visible recording panel is hidden and reset
		// first, and a second press closes the screen. The method returns false for every key.
		if(keyCode == 4){
			if (c_afferent_lb == 6){
				if (buttonFramelayout.getVisibility() == View.VISIBLE) {
					buttonFramelayout.setVisibility(View.GONE);
					btn_audiorecod.setText("点击开始->说话录音(需录"+c_tmp_cur_s+"秒)");
					c_tmp_audio_isly = true;
				}else{
					closepub();
				}
			}else{
				closepub();
			}
		}
		return false;
	} 
    
    //下拉刷新消息处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
				if (c_afferent_lb == 2){
					mWebmainView_a.loadUrl(c_tmp_mpbg_url);
				}else if (c_afferent_lb == 3){
					mWebmainView_a.loadUrl(c_tmp_mpmusic_url);
				}else if (c_afferent_lb == 4){
					mWebmainView_a.loadUrl(c_tmp_cjmusic_url);
				}else if (c_afferent_lb == 5 || c_afferent_lb == 6 || c_afferent_lb == 7 || c_afferent_lb == 10){
					//这几类不重新加载
				}else if (c_afferent_lb == 8) {
					mWebmainView_a.loadUrl(c_tmp_mbgif_url);
				}else if (c_afferent_lb == 9) {
					mWebmainView_a.loadUrl(c_tmp_h5music_url);
				}else{
					mWebmainView_a.loadUrl(c_tmp_mpmb_url);
				}
                	sendEmptyMessageDelayed(MSG_LOADED, 100);
                    break;
                case MSG_LOADED:
                	pull_dataloaded();
                    break;
            }
        }
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
		case REQUEST_CODE_PICK_MP3:
			if (resultCode == RESULT_OK) {
				if (data != null){
					String tmp_originalText = ((pubapplication) getApplication()).getRealFilePath(data.getData());
					if (tmp_originalText != null){
						load_Thread(MSG_LOADED, "", tmp_originalText, "1");
					}else{
						((pubapplication) getApplication()).showpubToast("操作异常，请关闭再打开去试试。");
					}
				}
			}
			break;
		case REQUEST_CODE_PICK_LZMP3:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String tmp_originalText = ((pubapplication) getApplication()).getRealFilePath(data.getData());
					if (tmp_originalText != null){
						load_Thread(MSG_LOADED, "", tmp_originalText, "2");
					}else{
						((pubapplication) getApplication()).showpubToast("操作异常，请关闭再打开去试试。");
					}
				}
			}
			break;
            // Clears c_tmp_mp_zffalg after a template purchase, so readwebmbmb stops updating the
            // grade from the title.
            case RETURN_PAY_CODE:
            	if (resultCode == RESULT_OK) {
            		c_tmp_mp_zffalg = false; //购买后就不需要支付了，当回来时表明已支付完成
                }
                break;
            case RETURN_MUSICPAY_CODE:
                if (resultCode == RESULT_OK) {
					c_afferent_flag = 1;
                }
                break;
			// Listmp3Loc leaves the chosen path in c_cur_web_imgurl. Category 9 passes it straight
			// back to the caller, and other categories upload it as music.
			case RETURN_CODE_MP3:
				if (resultCode == RESULT_OK) {
					if (((pubapplication)getApplication()).c_cur_web_imgurl.length() > 0) {
						if (c_afferent_lb == 9){ //公共部分取
							UserMBSel.this.setResult(RESULT_OK);
							UserMBSel.this.closepub();
						}else{
						load_Thread(MSG_LOADED, "", ((pubapplication) getApplication()).c_cur_web_imgurl, "1");
						}
					}
				}
				break;
			// A returned .wav named user_xf_hc_id.wav is queued for deletion and converted to the
			// same fixed MP3 name as a recording.
			case RETURN_CODE_TTS:
				if (resultCode == RESULT_OK) {
					//处理录制后的语音
					c_cur_tmp_audiofile = ((pubapplication) getApplication()).c_pub_cur_user + "_xf_hc_" + c_afferent_id + ".wav";
					audio_list.add(c_cur_vediopath + c_cur_tmp_audiofile);
					readffmpegtomp3();
				}
				break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	//---请求获取响应权限
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_RECORD_CODE_B){
			//先判断有没有权限
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				((pubapplication)getApplication()).showpubDialog(UserMBSel.this,getResources().getString(R.string.hint_title), "权限授权成功，您可以重新操作试试。");
			}else{
				((pubapplication)getApplication()).showpubDialog(UserMBSel.this,getResources().getString(R.string.hint_title), "对不起，没有权限是无法执行该功能。");
			}
		}
	}
    
    @Override  
    protected void onResume() { 
    	super.onResume(); 
    	mWebmainView_a.onResume();
    	webview_preview.onResume();
    	MobclickAgent.onResume(this);  //友盟计数
    } 
    /**
     * Playback is stopped but not released. An IllegalStateException from an already-released
     * player is ignored.
     */
    @Override
    protected void onPause() { 
    	//停止播放音频
		if (mediaPlayer_mp3 != null) {
			boolean ff = false;
			try {
				ff = mediaPlayer_mp3.isPlaying();
			} catch (IllegalStateException ex) {
			}
			if (ff) {
				mediaPlayer_mp3.stop();
			}
		}
        super.onPause();
       mWebmainView_a.onPause();
       webview_preview.onPause();
       MobclickAgent.onPause(this); //友盟计数
    }
    
    /**
     * Blanks both pages, deletes the raw recordings and their .mp3 siblings, deletes the converted
     * MP3 unless it was handed back, then stops and releases any player.
     */
    @Override
    protected void onDestroy() { //关闭对象
		try{
    	if (mWebmainView_a != null){
    		mWebmainView_a.loadUrl("about:blank");
    	}
    	if (webview_preview != null){
    		webview_preview.loadUrl("about:blank");
    	}
    	}catch(Exception e){
    	}
		//删除录音文件
		if (audio_list != null && audio_list.size() > 0) {
			for (int i = 0; i < audio_list.size(); i++) {
				File f = new File(audio_list.get(i).toString());
				if (f.exists()) {
					f.delete();
				}
			}
			//同时把mp3文件也删除了
			for (int i = 0; i < audio_list.size(); i++) {
				// Derives the sibling name by swapping the extension, for example /dir/u1_123.amr
				// becomes /dir/u1_123.mp3. A .wav entry is left unchanged, so its second check
				// repeats the first.
				String c_tmp = audio_list.get(i).toString().replace(".amr", ".mp3");
				File f2 = new File(c_tmp);
				if (f2.exists()) {
					f2.delete();
				}
			}
		}
		//删除转换的音频文件
		File tfile = new File(c_cur_vediopath+c_cur_tmp_audiomp3);
			// The MP3 is kept when its path equals c_cur_web_imgurl, because that path was handed
			// back to the calling screen.
			if (tfile.exists() && !tfile.getPath().equals(((pubapplication)getApplication()).c_cur_web_imgurl)) { //交回调用者的录音留给它用
				tfile.delete();
			}
		if(mediaPlayer_mp3!=null){
			boolean ff = false;
			try{
				ff = mediaPlayer_mp3.isPlaying();
			}catch(java.lang.IllegalStateException ex){
				mediaPlayer_mp3.release();
				mediaPlayer_mp3 = null;
			}
			if(ff){
				mediaPlayer_mp3.stop();
				mediaPlayer_mp3.release();
				mediaPlayer_mp3 = null;
			}
		}
        super.onDestroy();
    }

	@Override
	public void onHide() {
	}

	@Override
	public void onPullIn() {
		// Shows the spinner as soon as the header is pulled into view; pull_dataloaded hides it
		// again.
		mProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullOut() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onSnapToTop() {
		// mInLoading stops a second snap from starting another refresh until pull_dataloaded
		// clears it.
		if (!mInLoading) {
	            mInLoading = true;
	            mPullLayout.setEnableStopInActionView(true);
	            mProgress.setVisibility(View.VISIBLE);
	            mHandler.sendEmptyMessage(MSG_LOADING);
	        }
	}
	//下拉刷新状态
	private boolean mInLoading = false;
    /**
     * Ends a refresh only if one is running, so an extra MSG_LOADED has no effect.
     */
    private void pull_dataloaded() {
        if (mInLoading) {
        	mInLoading = false;
        	mPullLayout.setEnableStopInActionView(false);
        	mPullLayout.hideActionView();
            mProgress.setVisibility(View.GONE);
        }
    }

}

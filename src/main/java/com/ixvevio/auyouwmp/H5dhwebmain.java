/*
 * Turns an HTML animation template into a video. The template page is downloaded from the URL
 * passed in the intent, and its placeholder divs are replaced with the user's pictures, captions
 * and a generated script block of settings before it is loaded into the WebView. Mode "1" draws
 * the WebView into numbered JPEG frames on a 40 ms timer and encodes them with FFmpegKit. Mode
 * "2", chosen on API 21 and above, screen-records through MediaProjectionHelper for the computed
 * duration and then crops the recording with FFmpegKit. Either path can chain a second FFmpeg pass
 * that overlays a GIF, and on success both post message 11 to load_handler, which opens the
 * player. Timers, worker threads and FFmpeg callbacks report progress by posting numbered messages
 * to load_handler, and they share many fields that must be set before a run starts.
 */
package com.ixvevio.auyouwmp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.auyouwmp.tools.NotificationHelper;
import com.ixvevio.auyouwmp.tools.SingleTouchView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.ixvevio.mask.mediaprojection.interfaces.MediaRecorderCallback;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One activity instance holds the whole session; the fields below are read and written by click
 * handlers, timer tasks, capture threads, FFmpeg callbacks and load_handler alike.
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class H5dhwebmain extends Activity{

	// Renders the filled template; it is also the surface drawn into frame bitmaps in mode 1 and
	// the area cropped out of the screen recording in mode 2.
	private WebView mWebmainView = null;

	private String c_afferent_xspid ="";//传入的ID
	private String c_afferent_bmid ="";//传入的ID
	private String c_afferent_title ="";//传入的TITLE
	private String c_afferent_mburl ="";//传入的模板URL
	private String c_afferent_mbjsset ="";//传入的模板设置参数
	private String c_afferent_mbpicset ="";//传入的模板图片设置参数
	private String c_afferent_mbmp3 ="";//传入的模板MP3
	// Forced to "0" in onCreate for the four listed uservip values; a "0" price then sets
	// c_afferent_payflag to 1, which message 11 passes to the player as c_in_flag.
	private String c_afferent_price ="0";//传入的产品价格
	private int c_afferent_payflag = 0;//传入的是否付费（0：需要付费，1：不需要付费）
	// Comma-separated picture paths in whole-list and position modes; readopenweb splits the
	// list-mode value on "§" instead, with each entry prefixed by p or t.
	private String c_afferent_arrpic ="";//传入的内容图片
	// "§"-separated caption texts matched to pictures by index, so entry i belongs to picture i.
	private String c_afferent_arrtxt ="";//传入的内容文字
	private String c_afferent_arrcss ="";//传入的内容CSS


	// Filled by readarrpic with one <li> per non-empty picture and swapped into the
	// app_list_pic_all placeholder.
	private String c_tmp_web_arrpic="";//内容压入编辑框数据
	// Downloaded template HTML; onInit strips a leading "<!-- ... -->" header from it, and every
	// render starts from this string.
	private String c_tmp_web_dhcode="";//动画的代码
	// Written into the page script as cur_dhlx; the style dialog sets it to the chosen index plus
	// one, so the first entry gives "1".
	private String c_tmp_web_set_dhlx="1";//动画设置参数_动画类型
	// This value and the two below are inserted unquoted into the script, so each must stay a
	// valid JavaScript number; fjappjsset may overwrite them from the template settings.
	private String c_tmp_web_set_kssj="500";//动画设置参数_开始时间
	private String c_tmp_web_set_jgsj="5";//动画设置参数_间隔时间
	private String c_tmp_web_set_ydsd="2";//动画设置参数_运动速度
	private String c_tmp_web_set_gif="";//原GIF动画设置参数
	// Width and height default to "0" rather than empty because readopenweb emits them unquoted,
	// and an empty value would leave "var cur_mwidth = ;" in the script.
	private String c_tmp_web_set_width="0";//GIF动画宽
	private String c_tmp_web_set_height="0";//GIF动画高
	private String c_tmp_web_set_top="";//GIF动画TOP
	private String c_tmp_web_set_left="";//GIF动画LEFT
	// Snapshot of the GIF geometry taken just before a mode-1 capture; hfwebset reloads the page
	// with these values and then clears them, and a non-empty c_tmp_s_w is what lets the progress
	// dialog's back key trigger that restore.
	private String c_tmp_s_w="";//临时GIF宽
	private String c_tmp_s_h="";//临时GIF高
	private String c_tmp_s_l="";//临时GIF左
	private String c_tmp_s_t="";//临时GIF上
	private String c_tmp_s_gif="";//临时GIF加载
	// "pic_all" sets this and the text count to 50; position mode counts the pic_ tokens; the
	// count caps the image picker's selection.
	private int c_cur_tmp_pnum=0;//加载模板时模板的图片位置总数以及NUM
	private int c_cur_tmp_tnum=0;//加载模板时模板的文字框位置总数以及NUM
	private String c_cur_tmp_ptstxt="";//加载模板时的匹配方式
	// Selects the replacement strategy in readopenweb: 0 fills one list placeholder, 1 fills
	// numbered placeholders by token position, 2 uses the list editor's p/t entries.
	private int c_cur_pic_fs=0;//当前图片加载的方式(0:全部,1:按位置,2:列表)
	// Lets the first REQUEST_CODE_MORE_PIC result start the MediaProjection service exactly once
	// per activity.
	private boolean c_tmp_is_start=true;
	
	private View loadshowFramelayout = null;	//加载FRAME
	private View h5dhsetFramelayout = null;	//设置FRAME

	// Video length in seconds: mode 1 uses c_jt_jg times the page count; mode 2 reads the
	// recording's metadata. It feeds the "-t" trim of the music input and the progress text.
	int i_sp_duration=10;//录制时间
	boolean c_tmp_noffmpeg_flag=true;//判断手机是否可以生成视频
	private String SD_CARD_PICPATH = "";//临时文件目录
	private int c_screen_w=480;////屏幕宽
	// onInit later subtracts two dimension resources from the real display height.
	private int c_screen_h=800;////屏幕高
	private float c_scaledensity=1;
	DisplayMetrics c_pub_dm;//屏幕大小参数
	String c_cur_vediopath;//视频文件目录
	Bitmap c_tmp_mr_bitmap;//截图失败时使用的默认图片
	// Output frame rate passed to FFmpeg as "-r"; the 40 ms capture interval in pubforjt matches
	// 25 frames per second.
	int c_jt_z=25;//帧率
	// Seconds each page is shown; a template "p_Ns@" prefix sets it to 1, which locks the seconds
	// dialog.
	int c_jt_jg=6;//单个图片停留时间
	// Extra seconds added to the total length, from -10 to +30 as chosen in the extension dialog.
	int c_jt_ycms=0;//延长时间
	int c_cur_tmp_pic_w=540;//屏幕宽
	int c_cur_tmp_pic_h=960;////屏幕高
	// Divisor applied to WebView size, GIF geometry and crop rectangle; 1 keeps full size, and
	// mode 1 refuses to run when it is 1.
	double c_cur_tmp_pic_b=1;//生成图片的缩小比例(1：原始大小)
	int c_web_width=0;//WEB内容宽
	int c_web_height=0;//WEB内容高
	// CRF passed to FFmpeg; the compression dialog sets "2" with 5000k or "18" with 300k, and "2"
	// also raises frame JPEG quality from 80 to 100.
	String c_cur_tmp_r="2";//如果是小文件（高清也会较大）可以这样设置，
	String c_jt_bv=" -b:v 5000k";//码率
	String c_cur_scsp_fs="1";//当前生成方式(1:默认方式，2：摄屏方式)
	int c_jt_num=0;//截图生成的数量
	int c_tmp_num=0;//循环显示
	// Frames per page, 25 × 6 = 150 at construction; it is recomputed only when the seconds dialog
	// changes c_jt_jg, e.g. 8 s gives 200.
	int c_jt_sumnum=c_jt_z*c_jt_jg;//图片总数
	// Total frames for mode 1, set in readcreatepic as frames per page times pages, e.g. 150 × 4 =
	// 600.
	int c_jt_sumsum=0;//截图总数
	// Page count, taken from the template's "p_N" prefix or counted by readarrpic from the
	// non-empty pictures.
	int c_jt_sumpagenum=0;//页数
	// Seconds-elapsed counter for the recording timer in pubforlp, reset to 1 before each
	// recording.
	int c_jt_curpagenum=0;//用于进度提示
	// Index in singleList of the visible GIF overlay view found by readpictovdo, or -1 when there
	// is none.
	int c_tmp_gif_xh=-1;//PIC临时文件序号
	float c_cur_gif_scale=0;//PIC放大或缩小比例
	// Extra FFmpeg arguments that add the GIF input and overlay filter; when non-empty, every
	// encode writes an intermediate file and a second pass produces the final one.
	String c_tmp_gif_comp="";//GIF叠加的FFmpeg参数
	// Final output name plus the raw-recording and pre-overlay intermediates; finallocfile
	// generates all three.
	String c_cur_locvediofile="";//生成的视频文件名
	String c_tmp_locvediofile="";//当前路径的临时文件名
	String c_tmp_gifvediofile="";//当前路径的PIC文件名
	private String tmp_mp3name="";//当前路径的临时MP3名
	// Frame files are SD_CARD_PICPATH + this prefix + "img" + n + ".jpg", with n counting from 1
	// to match FFmpeg's img%d.jpg pattern.
	private String c_cur_h5picname="h5dh_tmp";
	boolean b_cur_thread=false;//判断是否可以截图，如果从网上来则不可以
	// One-shot flag set just before a generate load; onPageStarted consumes it to begin capture or
	// recording as the animation page starts.
	boolean b_cur_iscrepic=false;//页面加载时是否开始生成
	String c_cur_gif_webpic="";//临时PIC加载网络
	// Non-empty while a GIF overlay is in use; it blocks adding a second GIF, is cleared when that
	// overlay view is deleted, and supplies the overlay's input file.
	String c_cur_gif_pic="";//临时PIC加载本地
	private ProgressDialog progressDialog;
	FrameLayout flay_h5dhwebmain_load;//进度层
	LinearLayout lay_h5dhwebmain_lpProBar;//进度条
	LinearLayout lay_h5dhwebmain_dhcd;//菜单
	RelativeLayout ray_h5dhwebmain_dhcd_c;//动画按钮
	TextView txt_h5dhwebmain_lphint;//进度提示
	ProgressBar pb_h5dhwebmain_lpbar;//进度条
	TextView txt_h5dhwebmain_lppfb;//进度百分比
	private MediaPlayer mediaPlayer_mp3;//背景MP3播放
	// Replaced in onInit by the names listed in the template's comment header, when the header has
	// at least two.
	private String[] dhsl_choices = new String[]{"默认方式"};
	// Dialog index i means i + 3 seconds, so entries map to 3 through 15.
	private String[] mssl_choices = new String[]{"显示 3 秒", "显示 4 秒", "显示 5 秒", "显示 6 秒", "显示 7 秒", "显示 8 秒", "显示 9 秒", "显示 10 秒", "显示 11 秒", "显示 12 秒", "显示 13 秒", "显示 14 秒", "显示 15 秒"};
	// Indices 0 to 30 add that many seconds; indices 31 to 40 subtract (index - 30), e.g. index 33
	// gives -3.
	private String[] ycsl_choices = new String[]{"默认 0 秒", "+ 延长 1 秒", "+ 延长 2 秒", "+ 延长 3 秒", "+ 延长 4 秒", "+ 延长 5 秒", "+ 延长 6 秒", "+ 延长 7 秒", "+ 延长 8 秒", "+ 延长 9 秒", "+ 延长 10 秒", "+ 延长 11 秒", "+ 延长 12 秒", "+ 延长 13 秒", "+ 延长 14 秒", "+ 延长 15 秒", "+ 延长 16 秒", "+ 延长 17 秒", "+ 延长 18 秒", "+ 延长 19 秒", "+ 延长 20 秒", "+ 延长 21 秒", "+ 延长 22 秒", "+ 延长 23 秒", "+ 延长 24 秒", "+ 延长 25 秒", "+ 延长 26 秒", "+ 延长 27 秒", "+ 延长 28 秒", "+ 延长 29 秒", "+ 延长 30 秒", "- 减少 1 秒", "- 减少 2 秒", "- 减少 3 秒", "- 减少 4 秒", "- 减少 5 秒", "- 减少 6 秒", "- 减少 7 秒", "- 减少 8 秒", "- 减少 9 秒", "- 减少 10 秒"};
	// Display labels and matching divisors built together by readcarpar, so entry i of one array
	// belongs to entry i of the other.
	private String[] ccsl_choices = null;//不在此初始化，读取摄像头参数较耗时
	private String[] ccsl_choices_bs = null;//尺寸对应的缩放比例
	private String[] dxsl_choices = new String[]{"高清","普通"};
	LinearLayout lay_frameh5dhset_title;
	EditText edt_frameh5dhset_title;
	TextView txt_frameh5dhset_mp3_hint;
	CheckBox chk_frameh5dhset_pyset;
	Button edt_frameh5dhset_ms;
	RelativeLayout.LayoutParams m_lp;
	// Overlay views on top of the page; each carries a picture type, and type 2 marks the GIF
	// overlay.
	private List<SingleTouchView> singleList;
	SingleTouchView SingleTouchView;
	RelativeLayout clipsysp_RLayout;
	/** 标题 */
	TextView txt_h5dhwebmain_title;
	private final int RECORD_REQUEST_CODE=5;			// 录屏请求
	/** 截图线程 */
	Thread t_cur_thread;

	// Request codes distinguish the results handled in onActivityResult; the two camera codes
	// decide what runs after the permission is granted.
	private final int RETURN_EDIT_PIC = 1008;			// 返回编辑内容图片ID
	private final int RETURN_CODE_MBQJ = 1009;			// 调用动画图片
	private final int RETURN_CODE_MP3 = 1010;			// 调用主播音乐
    private final int CAMERA_REQUEST_CODE_A = 1012;// 左上角设置动态申请权限
    private final int CAMERA_REQUEST_CODE_B = 1013;// 生成视频权限
	private final int RETURN_SAVR_VEDIO = 1014;			// 生成视频成功返回
	private final int REQUEST_CODE_MORE_PIC= 1015;			// 从相册获取多张图片

	// Shared by the frame timer and the recording timer; each task cancels it and sets it to null
	// once its run is complete.
	Timer jsq_timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.h5dhwebmain);
		// On API 11 and above the thread policy only logs disk and network access, while the VM
		// policy ends the process on a leaked SQLite object.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());

			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
		if(!(((pubapplication) getApplication()).c_pub_isaddpath)){
			((pubapplication) getApplication()).addsdquanxian(1);
		}
		//
		Bundle extras = getIntent().getExtras();
		// Every run depends on these extras being present; c_go_mburl in particular has length()
		// called on it below.
		c_afferent_xspid=extras.getString("c_go_xspid");//产品 ID 
		c_afferent_bmid=extras.getString("c_go_bmid");//产品类别 ID
		c_afferent_title=extras.getString("c_go_title");//产品名称
		c_afferent_mburl=extras.getString("c_go_mburl");//获取URL的页面
		c_afferent_mbjsset=extras.getString("c_go_mbjsset");//JS 设置参数
		c_afferent_mbpicset=extras.getString("c_go_mbpicset");//JS 图片设置参数
		c_afferent_mbmp3=extras.getString("c_go_mbmp3");//JS 音乐设置参数
		c_afferent_price=extras.getString("c_go_price");//JS 价格参数
		// getInt returns 0 when the extra is absent, which means payment is required.
		c_afferent_payflag=extras.getInt("c_go_payflag");//是否付费(0需要付费，1不需要付费)
		//
		if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
			// A zero price from here or from the caller makes the check below set payflag to 1.
			c_afferent_price="0";
		}
		if(c_afferent_price.equalsIgnoreCase("0")){
			c_afferent_payflag=1;
		}
		// Looked up early because fjappjsset may hide this GIF button before onInit runs.
		ray_h5dhwebmain_dhcd_c=(RelativeLayout) this.findViewById(R.id.ray_h5dhwebmain_dhcd_c);//初始化

		//增加设置模板
		h5dhsetFramelayout = super.getLayoutInflater().inflate(R.layout.frameh5dhset, null);//增加FRAME
		//
		lay_frameh5dhset_title=(LinearLayout)h5dhsetFramelayout.findViewById(R.id.lay_frameh5dhset_title);
		// The title row stays hidden unless fjappjsset finds a cur_title setting in the template.
		edt_frameh5dhset_title=(EditText)h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_title);
		lay_frameh5dhset_title.setVisibility(View.GONE);
		//判断是否打开模板还是替换图片
		if(c_afferent_mburl.length()>0){
			((pubapplication) getApplication()).c_cur_tmp_h5listxml="";//将模板编辑的词条先清除
			//1.解析模板设置标题等
			fjappjsset();
			//2.解析图片参数
			fjapplistpic();
			// List mode opens the list editor with empty content; the other modes open the
			// multi-image picker capped at the counted picture positions, and its result arrives
			// through onActivityResult.
			if(c_cur_pic_fs==2){
				Intent intent = new Intent(H5dhwebmain.this, H5dheditlist.class);
	            Bundle bundle = new Bundle();
	            bundle.putString("c_cur_xspid", c_afferent_xspid);
	            bundle.putString("c_cur_arrpic", "");//内容图片
	            bundle.putString("c_cur_arrtxt", "");//内容文字
	            bundle.putString("c_cur_arrcss", "");//内容参数
				bundle.putInt("c_cur_pnum", 1);//PIC位置数量
				bundle.putString("c_cur_pts", "");//参数（1：pic_表示图框，2：sty_表示图片样式框，3：txt_表示文字框）
				bundle.putInt("c_cur_clfs", c_cur_pic_fs);//编辑方式
				intent.putExtras(bundle);
	            startActivityForResult(intent, RETURN_EDIT_PIC);
			}else{
				ImageSelector.builder()
						.useCamera(false) // 设置是否使用拍照
						.setSingle(false)  //设置是否单选
						.canPreview(true) //是否开启预览（单选模式无效）
						.setMaxSelectCount(c_cur_tmp_pnum)
						.start(H5dhwebmain.this, REQUEST_CODE_MORE_PIC); // 打开相册
			}
			// onInit runs right after the picker or editor is launched, so the WebView, overlays
			// and dialogs exist before any result is handled.
			onInit();
			//前台服务通知
			if (Build.VERSION.SDK_INT > 20) {
				// The notification built here is supplied to the MediaProjection helper for its
				// foreground-service notice.
				NotificationHelper.setNotiContent(H5dhwebmain.this);
				MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
					@Override
					public Notification getNotification() {
						return NotificationHelper.getInstance().createSystem()
								.setOngoing(true)
								.setTicker("正在启动生成视频操作")
								.setContentText("正在启动生成视频操作")
								.setDefaults(~0).build();
					}
				});
			}

		}else{
			// Without a template URL there is nothing to render, so the activity closes at once.
			finish();
			return;
		}
	}
	private void onInit(){
		
		// Real metrics include the system bars; these full pixel sizes become the recording size
		// in onScspPageInit.
		c_pub_dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getRealMetrics(c_pub_dm);
		// The template download is tried at most twice; an empty result counts as failure.
		c_tmp_web_dhcode=readwebdhshowdata();
		if(c_tmp_web_dhcode.length()==0){
			//如果加载失败尝试再次加载一次
			c_tmp_web_dhcode=readwebdhshowdata();
		}
		// finish() does not return from this method, so the setup below still runs while the
		// activity closes.
		if(c_tmp_web_dhcode.length()==0){
			((pubapplication) getApplication()).showpubToast("对不起，数据加载失败！请查看是否有连接网络。");
			finish();
		}
		//读取代码中的说明
		int i_bz_index=c_tmp_web_dhcode.indexOf("-->");
		// A header such as "<!--{[A][B]}-->" loses "<!--", "{[" and "]}", and "][" becomes ",",
		// leaving "A,B", so the style dialog offers two choices; a one-name header keeps the
		// default list.
		if(i_bz_index>0){
			String c_bz_code=c_tmp_web_dhcode.substring(0, i_bz_index);
			// Everything up to and including the first "-->" is cut from the template, whether or
			// not it yielded choices.
			c_tmp_web_dhcode=c_tmp_web_dhcode.substring(i_bz_index+3);
			c_bz_code=c_bz_code.replace("<!--", "");
			c_bz_code=c_bz_code.replace("{[", "");
			c_bz_code=c_bz_code.replace("]}", "");
			c_bz_code=c_bz_code.replace("][",",");
			if(c_bz_code.indexOf(",")>0){
				dhsl_choices = c_bz_code.split(",");
			}
		}
		//
		((pubapplication) getApplication()).c_cur_web_imgurl="";
		//
		c_screen_w=c_pub_dm.widthPixels;
		c_screen_h=c_pub_dm.heightPixels;
		// Subtracts the two bar heights that sit above and below the WebView in this layout.
		c_screen_h=c_screen_h-getResources().getDimensionPixelSize(R.dimen.photo_thum_48)-getResources().getDimensionPixelSize(R.dimen.photo_thumb);//减去LAY的高度
		c_scaledensity = this.getResources().getDisplayMetrics().density;
		// Shared full-size layout parameters applied to each overlay view.
		m_lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		txt_h5dhwebmain_title = (TextView) this.findViewById(R.id.txt_h5dhwebmain_title);

		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);//打开加载FRAME
		RelativeLayout h5dhwebmain_RLayout = (RelativeLayout) findViewById(R.id.h5dhwebmain_RLayout);//初始化
		// The loading and settings frames are added to the root layout over the page and start
		// hidden.
		h5dhwebmain_RLayout.addView(loadshowFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);	//隐藏加载FRAME

		h5dhwebmain_RLayout.addView(h5dhsetFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);//
		h5dhsetFramelayout.setVisibility(View.GONE);

		// Needs c_pub_dm and h5dhsetFramelayout, so it must follow the metrics read above and the
		// inflation in onCreate.
		onScspPageInit();//
		singleList  = new ArrayList<SingleTouchView>();
		//
		clipsysp_RLayout=(RelativeLayout)this.findViewById(R.id.ray_h5dhwebmain_wv);
		clipsysp_RLayout.setLongClickable(true);
		//进度层
		flay_h5dhwebmain_load = (FrameLayout) this.findViewById(R.id.flay_h5dhwebmain_load);//初始化
		lay_h5dhwebmain_lpProBar = (LinearLayout) this.findViewById(R.id.lay_h5dhwebmain_lpProBar);//初始化
		lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);//
		lay_h5dhwebmain_dhcd= (LinearLayout) this.findViewById(R.id.lay_h5dhwebmain_dhcd);//初始化
		txt_h5dhwebmain_lphint=(TextView) this.findViewById(R.id.txt_h5dhwebmain_lphint);//
		pb_h5dhwebmain_lpbar = (ProgressBar) findViewById(R.id.pb_h5dhwebmain_lpbar);//初始化
		txt_h5dhwebmain_lppfb=(TextView) this.findViewById(R.id.txt_h5dhwebmain_lppfb);//
		
		SD_CARD_PICPATH=((pubapplication) getApplication()).PIC_TEMP_MYPATH;
		c_cur_vediopath=((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;

		// Fresh timestamped output names are made before any generation can run.
		finallocfile();
		tmp_mp3name=((pubapplication) getApplication()).c_pub_cur_user+"_h5tmp_mp3name.mp3";
		progressDialog = new ProgressDialog(this); 
		// Back while the progress dialog is showing dismisses it; in mode 1, if a GIF snapshot is
		// pending, hfwebset reloads the page at full size. Returning false leaves the key to
		// further handling.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(progressDialog.isShowing()){
						dialog.cancel();
						dialog.dismiss();
						progressDialog.setCanceledOnTouchOutside(true);	//加载耗时结束后使 Dialog 可被取消
						progressDialog.dismiss();
						if(c_cur_scsp_fs.equalsIgnoreCase("1")){
							if(c_tmp_s_w.length()>0){hfwebset();}
						}
					}
				}
				return false;
			}
		});
		progressDialog.setTitle(null);	//标题
		
		mWebmainView=(WebView)this.findViewById(R.id.coop_h5dhwebmain_wv);
		ImageView img_h5dhwebmain_back=(ImageView)this.findViewById(R.id.img_h5dhwebmain_back);
		img_h5dhwebmain_back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Opens the editor with the current pictures, texts and layout values; its result is read
		// back from SharedPreferences in onActivityResult.
		RelativeLayout ray_h5dhwebmain_dhcd_a=(RelativeLayout)this.findViewById(R.id.ray_h5dhwebmain_dhcd_a);//
		ray_h5dhwebmain_dhcd_a.setOnClickListener(new View.OnClickListener() {//图片编辑
			@Override
			public void onClick(View v) {
				Intent intent = new Intent (H5dhwebmain.this,  H5dheditlist.class); 
	            Bundle bundle = new Bundle(); 
	            bundle.putString("c_cur_xspid", c_afferent_xspid);
	            bundle.putString("c_cur_arrpic", c_afferent_arrpic);//内容图片
	            bundle.putString("c_cur_arrtxt", c_afferent_arrtxt);//内容文字
	            bundle.putString("c_cur_arrcss", c_afferent_arrcss);//内容参数
				bundle.putInt("c_cur_pnum", c_cur_tmp_pnum);//PIC位置数量
				bundle.putString("c_cur_pts", c_cur_tmp_ptstxt);//参数（1：pic_表示图框，2：sty_表示图片样式框，3：txt_表示文字框）
				bundle.putInt("c_cur_clfs", c_cur_pic_fs);//编辑（2：添加内容,0全部,1其它）
	            intent.putExtras(bundle);
	            startActivityForResult(intent, RETURN_EDIT_PIC);

			}
		});
		RelativeLayout ray_h5dhwebmain_dhcd_b=(RelativeLayout)this.findViewById(R.id.ray_h5dhwebmain_dhcd_b);//
		ray_h5dhwebmain_dhcd_b.setOnClickListener(new View.OnClickListener() {//音乐选择
			@Override
			public void onClick(View v) {
				((pubapplication) getApplication()).c_cur_web_imgurl="";//先将音乐路径初始化

				// Choice 0 shows help; choices 1 and 2 open the selector with category 9 or 6, and
				// both results go to readopenmp3.
				MMAlert.showAlert(H5dhwebmain.this, "选择音乐", getResources().getStringArray(R.array.send_audio_itemsel),
						null, new MMAlert.OnAlertSelectId() {
							@Override
							public void onClick(int whichButton) {
								switch (whichButton) {
									case 0: {//主播帮助
										((pubapplication) getApplication()).showpubDialog(H5dhwebmain.this, "音乐帮助",
												"目前音乐有两种方式：\n\n一是背景音乐，可以从我们提供的默认音乐列表中选取或者您可以通过手机本地选择音乐文件；\n\n二是个性录音，您可以自已个性录音进行配置音乐或者通过文字语音合成方式录制音乐；");//主播音乐帮助
										break;
									}
									case 1: {//背景音乐
										Intent intent = new Intent();
										intent.setClass(H5dhwebmain.this, UserMBSel.class);
										Bundle bundle = new Bundle();
										bundle.putInt("c_go_lb", 9);//背景音乐兼容
										bundle.putString("c_go_sort", "");
										bundle.putString("c_go_type", "");
										bundle.putString("c_go_id", "");
										bundle.putString("c_go_yyid", "");
										bundle.putString("c_go_price", "");
										bundle.putInt("c_go_flag", 1);
										bundle.putString("c_go_title", "");
										bundle.putString("c_go_lxurl", "");
										bundle.putString("c_go_lysc", "");
										bundle.putString("c_go_isfhzt", "");
										intent.putExtras(bundle);
										startActivityForResult(intent, RETURN_CODE_MP3);
										break;
									}
									case 2: {//个性录音
										Intent intent = new Intent();
										intent.setClass(H5dhwebmain.this, UserMBSel.class);
										Bundle bundle = new Bundle();
										bundle.putInt("c_go_lb", 6);//个性录音
										bundle.putString("c_go_sort", "");
										bundle.putString("c_go_type", "");
										bundle.putString("c_go_id", "");
										bundle.putString("c_go_yyid", "");
										bundle.putString("c_go_price", "");
										bundle.putInt("c_go_flag", 1);
										bundle.putString("c_go_title", "");
										bundle.putString("c_go_lxurl", "");

										// The recording length offered to the recorder is pages ×
										// seconds + extension, e.g. 5 × 6 + 2 = 32 seconds.
										bundle.putString("c_go_lysc", (((c_jt_sumpagenum * c_jt_jg) + c_jt_ycms) + ""));
										bundle.putString("c_go_isfhzt", "1");
										intent.putExtras(bundle);
										startActivityForResult(intent, RETURN_CODE_MP3);
										break;
									}
									default:
										break;
								}
							}
						});
			}
		});

		ray_h5dhwebmain_dhcd_c.setOnClickListener(new View.OnClickListener() {//动画
			@Override
			public void onClick(View v) {
				// Only one GIF overlay is allowed at a time.
				if(c_cur_gif_pic.length()>0){
					((pubapplication) getApplication()).showpubDialog(H5dhwebmain.this, "提示", "对不起，动态GIF动画图片只能添加一张。");//动画GIF帮助
				}else{
					Intent intent = new Intent ();
					intent.setClass(H5dhwebmain.this, UserMBSel.class );
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_lb", 8);
					bundle.putString("c_go_sort", "");
					bundle.putString("c_go_type", "");
					bundle.putString("c_go_id", "");
					bundle.putString("c_go_yyid", "");
					bundle.putString("c_go_price", "");
					bundle.putInt("c_go_flag", 0);
					bundle.putString("c_go_title", "");
					bundle.putString("c_go_lxurl", "");
					bundle.putString("c_go_lysc", "");
					bundle.putString("c_go_isfhzt", "");
					intent.putExtras(bundle);		
					startActivityForResult(intent, RETURN_CODE_MBQJ);
				}
			}
		});
		RelativeLayout ray_h5dhwebmain_set=(RelativeLayout)this.findViewById(R.id.ray_h5dhwebmain_set);//
		// Camera permission is requested first because readcarpar opens the camera to read its
		// preview sizes.
		ray_h5dhwebmain_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置模板
				if (ContextCompat.checkSelfPermission(H5dhwebmain.this, Manifest.permission.CAMERA)
						!= PackageManager.PERMISSION_GRANTED) {
					Dialog alertDialog = new AlertDialog.Builder(H5dhwebmain.this)
							.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_camera_title))
							.setMessage(getResources().getString(R.string.qx_camera_message))
							.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface
									.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ActivityCompat.requestPermissions(H5dhwebmain.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE_A);
								}
							})
							.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface
									.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
					alertDialog.show();
					alertDialog.setCanceledOnTouchOutside(false);
				} else {
					// The camera sizes are read only once, on the first opening of the settings
					// frame.
					if (ccsl_choices == null) {
						readcarpar();
					}
					h5dhsetFramelayout.setVisibility(View.VISIBLE);
				}
			}
		});
		RelativeLayout ray_h5dhwebmain_sc=(RelativeLayout)this.findViewById(R.id.ray_h5dhwebmain_sc);//
		ray_h5dhwebmain_sc.setOnClickListener(new View.OnClickListener() {//生成视频

			@Override
			public void onClick(View v) {
				// Generation needs at least one picture; with camera permission granted it goes
				// straight to readpictovdo.
				if (c_afferent_arrpic.length() > 0) {
					if (ContextCompat.checkSelfPermission(H5dhwebmain.this, Manifest.permission.CAMERA)
							!= PackageManager.PERMISSION_GRANTED) {
						Dialog alertDialog = new AlertDialog.Builder(H5dhwebmain.this)
								.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_camera_title))
								.setMessage(getResources().getString(R.string.qx_camera_message))
								.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface
										.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										ActivityCompat.requestPermissions(H5dhwebmain.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE_B);
									}
								})
								.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface
										.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create();
						alertDialog.show();
						alertDialog.setCanceledOnTouchOutside(false);
					} else {
						readpictovdo();
					}
				} else {
					((pubapplication) getApplication()).showpubDialog(H5dhwebmain.this, "提示", "对不起，请先添加编辑图片内容才能生成。");
				}
			}
		}
		);
		
		mWebmainView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					if (url.length() != 0) {
						//特殊页面处理
						if (url.equalsIgnoreCase("about:blank")) {
						}
					}
				}
				return true; 
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
     	    	// Error page built inline and loaded with the asset base URL so that its
     	    	// background image resolves from the app's assets.
     	    	String json = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head>";
				json += "<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>";
				json += "<script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";
         		view.loadDataWithBaseURL("file:///android_asset/", json,"text/html; charset=UTF-8",null,null);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				//页面开始加载时启动生成
				if(b_cur_iscrepic){
					b_cur_iscrepic=false;
					if(c_cur_scsp_fs.equalsIgnoreCase("1")){//方式1：截图生成
						readcreatepic();
						if(c_tmp_gif_xh>-1){
							// The GIF overlay view was hidden in readpictovdo so it is absent from
							// the captured frames; it is shown again for the user while capture
							// runs.
							singleList.get(c_tmp_gif_xh).setVisibility(View.VISIBLE);	
						}
					}else{
						jsq_timer=new Timer(true);//开启定时器(守护线程)
						// For a 32 s video the bar advances every 320 ms, so its 100 steps span
						// the same 32 s that pubforlp waits.
						int i_ts=(c_jt_sumpagenum * c_jt_jg) + c_jt_ycms;
						c_tmp_num=1;
						pubforlptime(i_ts*10);//开柱状进度条滚动
						pubforlp(i_ts);

					}
				}
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) { 
			    super.onPageFinished(view, url); 
			}
		});
		WebSettings setting = mWebmainView.getSettings();
		setting.setLoadWithOverviewMode(true);
		// Wide viewport with overview mode lays the page out to the view width, which matters
		// because capture sizes come from the WebView's own size.
		setting.setUseWideViewPort(true);
		//Sets whether the WebView should support multiple windows.   
		mWebmainView.getSettings().setSupportMultipleWindows(true);
		//将图片调整到适合webview的大小  
		mWebmainView.getSettings().setUseWideViewPort(true);  

		//支持js
		mWebmainView.getSettings().setJavaScriptEnabled(true);
		//允许访问文件
		mWebmainView.getSettings().setAllowFileAccess(true);
		//设置WebView是否使用其内置的变焦机制  还是平铺取代
		mWebmainView.getSettings().setBuiltInZoomControls(false);
		//是否为本地存储提供Web应用程序API  缓存和数据库。
		mWebmainView.getSettings().setDomStorageEnabled(true);
		//启用和禁用HTML5/W3C的地理位置的支持应用程序。
		mWebmainView.getSettings().setGeolocationEnabled(true);
		//滚动条覆盖在内容上
		mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		//5.0后兼容HTTPS http请求
		if (Build.VERSION.SDK_INT >= 21) {
			// Lets template pages loaded under the asset base URL fetch both http and https
			// resources.
			mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		//
		String userAgentString=mWebmainView.getSettings().getUserAgentString();
		// An empty default user agent is replaced with the application's fallback before the app
		// suffix is appended.
		if(userAgentString.length()==0){userAgentString=((pubapplication) getApplication()).c_moren_webuseragent;}
		userAgentString=userAgentString+" wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
		mWebmainView.getSettings().setUserAgentString(userAgentString);

	}

	/**
	 * 获取本地新的文件名称
	 */
	private void finallocfile(){
		// 从手机本地根据状态获取当前 MP4 本地路径
		c_cur_locvediofile = ((pubapplication) getApplication()).c_pub_cur_user + "_h5"
				+ System.currentTimeMillis() + ".mp4";
		// All three names share the user prefix and a millisecond timestamp; separate
		// currentTimeMillis calls may differ by a millisecond.
		c_tmp_locvediofile = ((pubapplication) getApplication()).c_pub_cur_user + "_h5"
				+ System.currentTimeMillis() + "_tmp.mp4";
		c_tmp_gifvediofile = ((pubapplication) getApplication()).c_pub_cur_user + "_h5"
				+ System.currentTimeMillis() + "_gif.mp4";
	}

	/**
	 * 解析模板的设置参数
	 */
	private void fjappjsset(){
		// Parses statements like "var cur_jgsj = \"8\";": "var " is removed, the text splits at
		// the first "=", and quotes are stripped, giving name cur_jgsj and value 8. Values must
		// not contain ";", since that splits the input.
		if(c_afferent_mbjsset.length()>0&& c_afferent_mbjsset.indexOf(";")>0){//解析模板设置参数
			String[] arr_sstmp = c_afferent_mbjsset.split(";");
			boolean b_isgifurl=true;
			boolean b_istitle=false;//
			for(int i=0;i<arr_sstmp.length;i++){
				if(arr_sstmp[i].length()>0){
					String cur_tmptxt=arr_sstmp[i].replace("var ", "");//精确获取所需的值
					String cur_tmp2="";
					if(cur_tmptxt.indexOf("=")>0){
						cur_tmp2=cur_tmptxt.substring(cur_tmptxt.indexOf("=")+1).trim();
						cur_tmptxt=cur_tmptxt.substring(0, cur_tmptxt.indexOf("=")).trim();
					}
					// The mere presence of cur_gifurl keeps the GIF button visible, even with an
					// empty value.
					if(cur_tmptxt.equalsIgnoreCase("cur_gifurl")){//为空是不设置GIF动画
						b_isgifurl=false;
					}
					if(cur_tmptxt.equalsIgnoreCase("cur_title")){//为空是不显示
						b_istitle=true;
					}
					if(cur_tmp2.length()>0){
						if(cur_tmptxt.equalsIgnoreCase("cur_gifurl")){
							// The cur_gifurl value is JSON, so only its outer quotes are removed;
							// every other value loses all its quotes.
							if(cur_tmp2.substring(0,1).equalsIgnoreCase("\"")){
								cur_tmp2=cur_tmp2.substring(1);
							}
							if(cur_tmp2.substring(cur_tmp2.length()-1).equalsIgnoreCase("\"")){
								cur_tmp2=cur_tmp2.substring(0,cur_tmp2.length()-1);
							}
						}else{
							cur_tmp2=cur_tmp2.replaceAll("\"","");
						}
						if(cur_tmptxt.equalsIgnoreCase("cur_dhlx")){
							c_tmp_web_set_dhlx=cur_tmp2;//动画类型
						}else if(cur_tmptxt.equalsIgnoreCase("cur_ydsd")){
							c_tmp_web_set_ydsd=cur_tmp2;//运动方式
						}else if(cur_tmptxt.equalsIgnoreCase("cur_kssj")){
							c_tmp_web_set_kssj=cur_tmp2;//开始时间
						}else if(cur_tmptxt.equalsIgnoreCase("cur_jgsj")){
							c_tmp_web_set_jgsj=cur_tmp2;//间隔时间
							// A numeric interval also sets the seconds per page, e.g. "8" gives
							// c_jt_jg = 8.
							if(((pubapplication) getApplication()).isNum(cur_tmp2)){c_jt_jg=Integer.valueOf(cur_tmp2);}
						}else if(cur_tmptxt.equalsIgnoreCase("cur_mwidth")){
							c_tmp_web_set_width=cur_tmp2;//GIF宽
						}else if(cur_tmptxt.equalsIgnoreCase("cur_mheight")){
							c_tmp_web_set_height=cur_tmp2;//GIF高
						}else if(cur_tmptxt.equalsIgnoreCase("cur_mtop")){
							c_tmp_web_set_top=cur_tmp2;//GIF上
						}else if(cur_tmptxt.equalsIgnoreCase("cur_mleft")){
							c_tmp_web_set_left=cur_tmp2;//GIF左
						}else if(cur_tmptxt.equalsIgnoreCase("cur_title")){
							edt_frameh5dhset_title.setText(cur_tmp2);//文本标题
						}else if(cur_tmptxt.equalsIgnoreCase("cur_gifurl")){
							c_tmp_web_set_gif=cur_tmp2;//GIF参数
						}
					}
				}
			}
			// Templates without a cur_gifurl setting hide the GIF button.
			if(b_isgifurl){//原模板中没有GIF设置则不显示
				ray_h5dhwebmain_dhcd_c.setVisibility(View.GONE);
			}
			if(b_istitle){//显示标题输入
				lay_frameh5dhset_title.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 解析模板中的图片设置参数
	 */
	private void fjapplistpic(){
		if(c_afferent_mbpicset.length()>0){
			String tmp_mmm_arrpic = c_afferent_mbpicset;
			// A "p_4s@pic_1@txt_2@pic_3@" value gives 4 pages with seconds per page fixed at 1,
			// and the rest "pic_1@txt_2@pic_3@" becomes position mode with 2 picture and 1 text
			// slot. The page count must be an integer or Integer.valueOf throws.
			if(tmp_mmm_arrpic.indexOf("p_")>=0&&tmp_mmm_arrpic.indexOf("@")>0){
				//获取页数 p_4s@pic_1@pic_2@
				String tmp_tmm_pp=tmp_mmm_arrpic.substring(0, tmp_mmm_arrpic.indexOf("@")).replace("p_", "");
				if(tmp_tmm_pp.indexOf("s")>=0){
					c_jt_sumpagenum = Integer.valueOf(tmp_tmm_pp.replace("s", ""));
					c_jt_jg=1;
				}else{
					c_jt_sumpagenum = Integer.valueOf(tmp_tmm_pp);
				}
				tmp_mmm_arrpic=tmp_mmm_arrpic.substring(tmp_mmm_arrpic.indexOf("@")+1);
			}
			// "pic_all" puts every picture into one list placeholder, and "pic_list" hands layout
			// to the list editor; the comparisons ignore case.
			if(tmp_mmm_arrpic.equalsIgnoreCase("pic_all")){//所有图片
				c_cur_tmp_pnum=50;//PIC位置数量
				c_cur_tmp_tnum=50;
				c_cur_pic_fs=0;//当前图片加载框
				c_cur_tmp_ptstxt="";//参数（1：pic_表示图框，2：sty_表示图片样式框，3：txt_表示文字框）
			}else if(tmp_mmm_arrpic.equalsIgnoreCase("pic_list")){//列表显示
				c_cur_pic_fs=2;//当前图片加载框
			}else if(tmp_mmm_arrpic.indexOf("@")>0){//按位置加载(pic_图片,txt_文字,sty_样式)
				c_cur_pic_fs=1;//当前图片加载框
				String[] arr_tmm_arrpiclist = tmp_mmm_arrpic.split("@");
				int i_tmm_pic_a=0;//图片数
				int i_tmm_txt_b=0;//文字数
				int i_tmm_sty_c=0;//样式数
				// A token is counted under every marker it contains, so one holding both pic_ and
				// txt_ adds to both counts.
				for(int t=0;t<arr_tmm_arrpiclist.length;t++){
					if(arr_tmm_arrpiclist[t].indexOf("pic_")>=0){
						i_tmm_pic_a++;
					}
					if(arr_tmm_arrpiclist[t].indexOf("txt_")>=0){
						i_tmm_txt_b++;
					}
					if(arr_tmm_arrpiclist[t].indexOf("sty_")>=0){
						i_tmm_sty_c++;
					}
				}
				c_cur_tmp_pnum=i_tmm_pic_a;//PIC位置数量
				c_cur_tmp_tnum=i_tmm_txt_b;//文字位置数量
				c_cur_tmp_ptstxt=tmp_mmm_arrpic;//参数（1：pic_表示图框，2：sty_表示图片样式框，3：txt_表示文字框）
			}else{
				c_cur_pic_fs=1;//当前图片加载框
				if(tmp_mmm_arrpic.indexOf("pic_")>=0){
					c_cur_tmp_pnum=1;
				}
				if(tmp_mmm_arrpic.indexOf("txt_")>=0){
					c_cur_tmp_tnum=1;
				}
				c_cur_tmp_ptstxt=tmp_mmm_arrpic;//参数（1：pic_表示图框，2：sty_表示图片样式框，3：txt_表示文字框）
			}
		}
	}
	/**
	 * 经过编辑后的图片重新转换为视频或生成视频
	 */
	private void readpictovdo(){
		// Both sizes are 0 until the WebView has been laid out, and the else branch then reports a
		// load error.
		c_web_width=mWebmainView.getWidth();
		c_web_height=mWebmainView.getHeight();
		if(c_web_width!=0&&c_web_height!=0){
			c_tmp_gif_xh=-1;
			c_tmp_gif_comp="";
			int c_tmp_gif_w=0;
			int c_tmp_gif_h=0;
			int c_tmp_gif_t=0;
			int c_tmp_gif_l=0;
			if(singleList.size()>0){
				//获取所有的图片
				for(int i=0;i<singleList.size();i++){
					// Only a visible type-2 view is used as the GIF; if several exist, the last
					// one wins.
					if(singleList.get(i).getPicType()==2&&singleList.get(i).getVisibility()==View.VISIBLE){//3、样式图片 2、GIF图片 1、编辑图片
						c_tmp_gif_xh=i;
						//得到缩放比例
						c_cur_gif_scale = singleList.get(i).getImageScale();
						int tmp_pic_l=singleList.get(i).getLeft()+40;
						int tmp_pic_t=singleList.get(i).getTop()+40;
						// The overlay x comes from the view's left edge: left 100 with divisor 2
						// gives (100 + 40) / 2 + 2 = 72, and y is computed the same way from the
						// top.
						c_tmp_gif_w=(int)(Float.valueOf(tmp_pic_l)/c_cur_tmp_pic_b+c_cur_tmp_pic_b);
						c_tmp_gif_t=(int)(Float.valueOf(tmp_pic_t)/c_cur_tmp_pic_b+c_cur_tmp_pic_b);
						if(c_cur_gif_pic.length()>0){ 
							if(c_cur_gif_scale>0){//如果有设置比例
								double c_cur_gif_scale_s=(c_cur_gif_scale)/c_cur_tmp_pic_b;
								// "-ignore_loop 0" makes the GIF input loop, and the second input
								// is scaled by the view's scale divided by the size divisor before
								// being overlaid on the first.
								c_tmp_gif_comp=" -ignore_loop 0 -i "+c_cur_gif_pic+" -filter_complex [0:0]scale=iw:ih[aa];[1:0]scale=iw*"+c_cur_gif_scale_s+":ih*"+c_cur_gif_scale_s+"[bb];[aa][bb]overlay="+c_tmp_gif_w+":"+c_tmp_gif_t+":1";
							}else{
								c_tmp_gif_comp=" -ignore_loop 0 -i "+c_cur_gif_pic+" -filter_complex overlay="+c_tmp_gif_w+":"+c_tmp_gif_t+":1";
							}
						}
					}
					// Every overlay view is hidden so none shows in the captured frames or the
					// screen recording.
					singleList.get(i).setVisibility(View.GONE);	
				}
			}
			if(c_cur_scsp_fs.equalsIgnoreCase("1")){//方式1：截图生成
				// Mode 1 needs a divisor other than 1.
				if(c_cur_tmp_pic_b==1){//暂时无法处理原始大小
					((pubapplication) getApplication()).showpubDialog
							(H5dhwebmain.this, "提示", "对不起，默认方式暂时不支持完整大小。");
				}else{
					flay_h5dhwebmain_load.setVisibility(View.VISIBLE);
					progressDialog.setMessage("正在初始化视频，请不要关闭窗体，请稍等...");
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					// The WebView is shrunk to width and height divided by the divisor so its
					// drawing fits the tmp_ww × tmp_hh bitmaps made in readcreatepic.
					lp.width=(int)((double)c_web_width/c_cur_tmp_pic_b);
					lp.height=(int)((double)c_web_height/c_cur_tmp_pic_b);
					mWebmainView.setLayoutParams(lp);

					b_cur_iscrepic=true;

					//读取TITLE设置
					readwebtitleset();
					//GIF动画
					String c_tmp_set_gif=c_tmp_web_set_gif;//原代码中的GIF图片设置
					String c_tmp_gif_kw=c_tmp_web_set_width;
					String c_tmp_gif_kh=c_tmp_web_set_height;
					String c_tmp_gif_kl=c_tmp_web_set_left;
					String c_tmp_gif_kt=c_tmp_web_set_top;
					String c_tmp_gif_ref=c_tmp_web_set_gif;
					//记录原值
					c_tmp_s_w=c_tmp_gif_kw;
					c_tmp_s_h=c_tmp_gif_kh;
					c_tmp_s_l=c_tmp_gif_kl;
					c_tmp_s_t=c_tmp_gif_kt;
					c_tmp_s_gif=c_tmp_gif_ref;

					// Each non-empty geometry value must be an integer string and is divided by
					// the size divisor, e.g. "300" with divisor 2 becomes "150".
					if(c_tmp_gif_kw.length()>0){
						int tmp_wd=Integer.valueOf(c_tmp_gif_kw);
						c_tmp_gif_kw=String.valueOf((int)(tmp_wd/c_cur_tmp_pic_b));
					}
					if(c_tmp_gif_kh.length()>0){
						int tmp_wd=Integer.valueOf(c_tmp_gif_kh);
						c_tmp_gif_kh=String.valueOf((int)(tmp_wd/c_cur_tmp_pic_b));
					}
					if(c_tmp_gif_kt.length()>0){
						int tmp_wd=Integer.valueOf(c_tmp_gif_kt);
						c_tmp_gif_kt=String.valueOf((int)(tmp_wd/c_cur_tmp_pic_b));
					}
					if(c_tmp_gif_kl.length()>0){
						int tmp_wd=Integer.valueOf(c_tmp_gif_kl);
						c_tmp_gif_kl=String.valueOf((int)(tmp_wd/c_cur_tmp_pic_b));
					}
					if(c_tmp_set_gif.length()>0){
						try{
							JSONArray mesArray = new JSONArray(c_tmp_set_gif);//GIF动画
							String c_xh="";
							for (int i = 0; i < mesArray.length(); i++) {
								JSONObject ads_obj = mesArray.getJSONObject(i);
								String tpmurl=ads_obj.getString("url");
								double tmpw=ads_obj.getDouble("w");
								double tmph=ads_obj.getDouble("h");
								double tmpt=ads_obj.getDouble("t");
								double tmpl=ads_obj.getDouble("l");
								tmpw=tmpw/c_cur_tmp_pic_b;
								tmph=tmph/c_cur_tmp_pic_b;
								tmpt=tmpt/c_cur_tmp_pic_b;
								tmpl=tmpl/c_cur_tmp_pic_b;
								// Each entry is rebuilt as its own "[{...}]", and the "]["
								// replacement then merges them into one array, e.g. "[{a}][{b}]"
								// becomes "[{a},{b}]"; if parsing fails, the unscaled string is
								// used.
								c_xh+="[{\"url\":\""+tpmurl+"\",\"w\":"+tmpw+",\"h\":"+tmph+",\"t\":"+tmpt+",\"l\":"+tmpl+"}]";
							}
							if(c_xh.length()>0){
								c_tmp_set_gif=c_xh.replace("][", ",");
							}
						}catch(Exception ex){}
					}
					readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_set_gif,c_tmp_gif_kw,c_tmp_gif_kh,c_tmp_gif_kl,c_tmp_gif_kt,edt_frameh5dhset_title.getText().toString());
				}
			}else{
				//录屏方式生成
				MediaProjectionHelper.getInstance().startMediaRecorder(c_cur_vediopath, c_tmp_locvediofile, 1, c_cur_tmp_pic_w, c_cur_tmp_pic_h, new MediaRecorderCallback() {
					@Override
					public void onSuccess(File file) {
						super.onSuccess(file);
						//开始添加其它文件
						lpffmpegmp4mp3();
					}

					@Override
					public void onFail() {
						super.onFail();
						progressDialog.setCanceledOnTouchOutside(true);//加载耗时结束后使 Dialog 可被取消
						progressDialog.dismiss();
						((pubapplication) getApplication()).showpubToast("生成视频失败！");
					}
				});
				//开启录屏
				lay_h5dhwebmain_dhcd.setVisibility(View.GONE);
				// The loading layer becomes transparent so the page stays visible on screen while
				// it is recorded.
				flay_h5dhwebmain_load.setBackgroundColor(0);
				flay_h5dhwebmain_load.setVisibility(View.VISIBLE);
				lay_h5dhwebmain_lpProBar.setVisibility(View.VISIBLE);//
				txt_h5dhwebmain_lphint.setText("正在制作(不要操作手机)：");
				//增加处理录屏事件
				b_cur_iscrepic=true;
				c_jt_curpagenum=1;
				// Stops template music so it is not playing during the recording.
				readcurmp3shop();//暂停主播MP3
				//读取TITLE设置
				readwebtitleset();
				//开始加载
				readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_web_set_gif,c_tmp_web_set_width,c_tmp_web_set_height,c_tmp_web_set_left,c_tmp_web_set_top,edt_frameh5dhset_title.getText().toString());

			}

		}else{
			((pubapplication) getApplication()).showpubDialog(H5dhwebmain.this, "提示", "对不起，加载错误，请返回后再进入试试。");
		}
	}
	/**
	 * 取得图片 ARR 设置结果
	 */
	private void readarrpic(){
		// Clears both outputs before counting, so each call rebuilds the list and the page count
		// from the current pictures.
		c_tmp_web_arrpic="";
		c_jt_sumpagenum=0;
		// Appending the separator avoids nothing visible, because split drops trailing empty
		// strings; texts are indexed like pictures, so arrtxt needs an entry at every picture
		// index.
		String[] tpm_arrpic = (c_afferent_arrpic+",").split(",");
		String[] tpm_arrtxt = (c_afferent_arrtxt+"§").split("§");
		for(int i=0;i<tpm_arrpic.length;i++){
			if(tpm_arrpic[i].length()>0){
				c_jt_sumpagenum++;
				// For "a.jpg,b.jpg" with texts "X§Y" this produces two <li> items and a page count
				// of 2.
				c_tmp_web_arrpic=c_tmp_web_arrpic+"<li><img src=\""+tpm_arrpic[i]+"\"><span class=\"container_text\">"+tpm_arrtxt[i]+"</span></li>";
			}
		}
		// With 6 seconds per page, 2 pages and no extension, the button shows a total of 12
		// seconds.
		edt_frameh5dhset_ms.setText(c_jt_jg+"秒　视频总长："+((c_jt_sumpagenum * c_jt_jg) + c_jt_ycms)+"秒");
	}
	/**
	 * 取得WEB设置结果
	 */
	private void readwebtitleset(){
		String c_tmp_titlinfo=mWebmainView.getTitle();
		if(c_tmp_titlinfo==null){c_tmp_titlinfo="";}

		// A title like "x w_300;h_200;t_10;l_20;" yields width "300", height "200", top "10" and
		// left "20"; each marker must be followed by ";", and w_ or h_ at index 0 is ignored.
		if(c_tmp_titlinfo.indexOf("w_")>0&&c_tmp_titlinfo.indexOf("h_")>0){//如果有宽和高
			//重新初始的宽高才可以使用
			c_tmp_web_set_width="0";
			c_tmp_web_set_height="0";
			c_tmp_web_set_top="";
			c_tmp_web_set_left="";
			c_tmp_web_set_gif="";
			String c_tmp_w=c_tmp_titlinfo.substring(c_tmp_titlinfo.indexOf("w_")+2);
			c_tmp_web_set_width=c_tmp_w.substring(0, c_tmp_w.indexOf(";"));
			String c_tmp_h=c_tmp_titlinfo.substring(c_tmp_titlinfo.indexOf("h_")+2);
			c_tmp_web_set_height=c_tmp_h.substring(0, c_tmp_h.indexOf(";"));
			String c_tmp_t=c_tmp_titlinfo.substring(c_tmp_titlinfo.indexOf("t_")+2);
			c_tmp_web_set_top=c_tmp_t.substring(0, c_tmp_t.indexOf(";"));
			String c_tmp_l=c_tmp_titlinfo.substring(c_tmp_titlinfo.indexOf("l_")+2);
			c_tmp_web_set_left=c_tmp_l.substring(0, c_tmp_l.indexOf(";"));
		}
		//读取GIF设置的结果
		if(c_tmp_titlinfo.indexOf(";[{")>0&&c_tmp_titlinfo.indexOf("}]")>0){
			// The GIF JSON runs from the "[" after ";[{" through the first "}]".
			String c_tmp_gif=c_tmp_titlinfo.substring(c_tmp_titlinfo.indexOf(";[{")+1);
			c_tmp_web_set_gif=c_tmp_gif.substring(0, c_tmp_gif.indexOf("}]")+2);
		}
	}
	/**
	 * 打开网页
	 * @param ydsd 运动速度
	 * @param kssj 开始等待时间
	 * @param jgsj 间隔时间
	 * @param gifurl GIF动画设置
	 * @param mwidth GIF动画宽
	 * @param mheight GIF动画高
	 * @param mleft GIF动画左
	 * @param mtop GIF动画上
	 * @param title 标题文字
	 */
	private void readopenweb(String ydsd,String kssj,String jgsj,String gifurl,String mwidth,String mheight,String mleft,String mtop,String title){
		//标题放入JS字符串前转义
		String safe_title = title == null ? null : title.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/");
		// cur_apply, the style and the timing and size values are emitted as bare literals; top
		// and left are double-quoted and the GIF list single-quoted, so the GIF JSON must not
		// contain a single quote.
		String cur_json_js = "<script type=\"text/javascript\">var cur_apply=2;" +//通过此参数表示在APP中打开
				"var cur_dhlx = "+c_tmp_web_set_dhlx+";" +
				"var cur_ydsd = "+ydsd+";var cur_kssj = "+kssj+";var cur_jgsj = "+jgsj+";var cur_mwidth = "+mwidth+";var cur_mheight = "+mheight+";var cur_mtop ="+"\""+mtop+"\";var cur_mleft ="+"\""+mleft+"\";var cur_title='"+safe_title+"';var cur_gifurl='"+gifurl+"';" +
				"</script>";
		// Only the exact placeholder text "<div id=app_js_set></div>" is replaced, so a template
		// written differently gets no settings.
		String cur_json_web= c_tmp_web_dhcode.replace("<div id=app_js_set></div>", cur_json_js);
		if(c_cur_pic_fs==0){//全部图片的LIST样式
			readarrpic();
			cur_json_web= cur_json_web.replace("<div id=app_list_pic_all></div>", c_tmp_web_arrpic);//替换APP设置图集
		}else if(c_cur_pic_fs==2){//列表显示
			// List-mode entries split on "§"; "pA.jpg§tHello" fills app_list_pic_1 with "A.jpg"
			// and app_list_txt_2 with "Hello", the number coming from the entry's position.
			String[] arr_arrpiclist = c_afferent_arrpic.split("§");
			for(int i=0;i<arr_arrpiclist.length;i++){
				if(arr_arrpiclist[i].length()>0){
					if(arr_arrpiclist[i].substring(0,1).equalsIgnoreCase("p")){
						cur_json_web= cur_json_web.replace("<div id=app_list_pic_"+(i+1)+"></div>", arr_arrpiclist[i].substring(1));//替换APP设置图集
					}else if(arr_arrpiclist[i].substring(0,1).equalsIgnoreCase("t")){
						cur_json_web= cur_json_web.replace("<div id=app_list_txt_"+(i+1)+"></div>", arr_arrpiclist[i].substring(1));//替换APP设置图集
					}
				}
			}
		}else{//按位置替换图片和文字
			// Token i uses picture i and text i: "pic_1@txt_2@" with "a.jpg,b.jpg" and "x§y" puts
			// a.jpg into app_list_pic_1 and y into app_list_txt_2. Tokens beyond the picture list
			// are skipped.
			String[] arr_arrpiclist = (c_cur_tmp_ptstxt+"@").split("@");
			String[] arr_arrpic = (c_afferent_arrpic+",").split(",");
			String[] arr_arrtxt = (c_afferent_arrtxt+"§").split("§");
			for(int i=0;i<arr_arrpiclist.length;i++){
				if(arr_arrpiclist[i].length()>0){
					if(i<arr_arrpic.length){
						if(arr_arrpiclist[i].indexOf("pic_")>=0){
							cur_json_web= cur_json_web.replace("<div id=app_list_pic_"+(i+1)+"></div>", arr_arrpic[i]);//替换APP设置图集
						}
						if(arr_arrpiclist[i].indexOf("txt_")>=0&&i<arr_arrtxt.length){
							cur_json_web= cur_json_web.replace("<div id=app_list_txt_"+(i+1)+"></div>", arr_arrtxt[i]);//替换APP设置图集
						}
					}
				}
			}
			//将未替换的赋为空
			if(arr_arrpiclist.length>arr_arrtxt.length){
				// With 3 tokens and 2 texts the loop empties app_list_txt_3, so no bare
				// placeholder is left in the page.
				for(int r=arr_arrtxt.length;r<arr_arrpiclist.length;r++){
					cur_json_web= cur_json_web.replace("<div id=app_list_txt_"+(r+1)+"></div>", "");//替换APP设置图集
				}
			}
		}
		//读取模板代码
		mWebmainView.loadDataWithBaseURL("file:///android_asset/",cur_json_web, "text/html; charset=UTF-8",null,null);
	}
	/**
	 * 设置
	 *
	 */
	
	private void onScspPageInit(){
		// The recording size is the full real display size.
		c_cur_tmp_pic_w=c_pub_dm.widthPixels;//屏幕宽
		c_cur_tmp_pic_h=c_pub_dm.heightPixels;//屏幕高
		LinearLayout lay_frameh5dhset_csset = (LinearLayout)h5dhsetFramelayout.findViewById(R.id.lay_frameh5dhset_csset);
		lay_frameh5dhset_csset.setVisibility(View.GONE);
		//关闭设置FRAME
		ImageView bth_del_frameh5dhset = (ImageView)h5dhsetFramelayout.findViewById(R.id.bth_del_frameh5dhset);
		bth_del_frameh5dhset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				h5dhsetFramelayout.setVisibility(View.GONE);
			}
		});
		//取消设置
		Button btn_frameh5dhset_quxiao = (Button)h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_quxiao);
		btn_frameh5dhset_quxiao.setVisibility(View.GONE);

		final TextView txt_frameh5dhset_timehint = (TextView)h5dhsetFramelayout.findViewById(R.id.txt_frameh5dhset_timehint);//
		final RadioButton rdo_frameh5dhset_fs_a = (RadioButton)h5dhsetFramelayout.findViewById(R.id.rdo_frameh5dhset_fs_a);//
		final RadioButton rdo_frameh5dhset_fs_b = (RadioButton)h5dhsetFramelayout.findViewById(R.id.rdo_frameh5dhset_fs_b);//
		//主播MP3选择
		LinearLayout lay_frameh5dhset_selmp3 = (LinearLayout)h5dhsetFramelayout.findViewById(R.id.lay_frameh5dhset_selmp3);
		lay_frameh5dhset_selmp3.setVisibility(View.GONE);	
		//快速设置
		final Button edt_frameh5dhset_ksms = (Button)h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ksms);
		edt_frameh5dhset_ksms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5dhwebmain.this).setIcon(android.R.drawable.ic_menu_more)
						.setTitle("请选择视频总长延长秒数：")
						.setItems(ycsl_choices,
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Index 33 gives c_jt_ycms = -3; index 5 gives +5.
										if(which>30){
											c_jt_ycms=-(which-30);
										}else{
											c_jt_ycms=which;
										}
										edt_frameh5dhset_ms.setText(c_jt_jg+"秒　视频总长："+((c_jt_sumpagenum * c_jt_jg) + c_jt_ycms)+"秒");
										edt_frameh5dhset_ksms.setText(c_jt_ycms+"秒");
									}
								})
						.setNegativeButton(R.string.quxiao_btn,new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {}
						}).create().show();
			}
		});

		if(Build.VERSION.SDK_INT>20){
			// On API 21 and above, screen recording is forced and the choice group stays hidden;
			// on older versions its option is hidden and c_cur_scsp_fs keeps its initial "1".
			rdo_frameh5dhset_fs_b.setChecked(true);
			rdo_frameh5dhset_fs_a.setChecked(false);
			c_cur_scsp_fs="2";
			if(c_cur_scsp_fs.equalsIgnoreCase("2")){
				txt_frameh5dhset_timehint.setText("生成制作视频需要系统授权(生成时会有提示，如果之前设置过默认允许或拒绝则不会再提示。注：如果设置了拒绝是无法录制生成视频)。\n\n生成的视频尺寸根据手机屏幕大小自动设置");//生成视频的提示说明
			}
		}else{
			rdo_frameh5dhset_fs_b.setVisibility(View.GONE);
		}
		//
		final RadioGroup add_rdo_frameh5dhset_fs = (RadioGroup)findViewById(R.id.rdo_frameh5dhset_fs);
		add_rdo_frameh5dhset_fs.setVisibility(View.GONE);
		add_rdo_frameh5dhset_fs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup addrdo_frameh5dhset_fs, int checkedId) {
				int radioButtonId = addrdo_frameh5dhset_fs.getCheckedRadioButtonId();  
				RadioButton rb = (RadioButton)H5dhwebmain.this.findViewById(radioButtonId);  
				if(rb.getText().toString().equalsIgnoreCase(getResources().getString(R.string.scsp_mr))){  
					c_cur_scsp_fs="1";//默认方式
					txt_frameh5dhset_timehint.setText("该方式制作视频时间比较长");
				}else{  
					c_cur_scsp_fs="2";
					txt_frameh5dhset_timehint.setText("生成制作视频需要系统授权(生成时会有提示，如果之前设置过默认允许或拒绝则不会再提示。注：如果设置了拒绝是无法录制生成视频)。\n\n生成的视频尺寸根据手机屏幕大小自动设置");//生成视频的提示说明
				}  
			}  
		}); 
		//用于添加主播MP3
		txt_frameh5dhset_mp3_hint=(TextView) this.findViewById(R.id.txt_frameh5dhset_mp3_hint);//
		Button btn_frameh5dhset_mp3 = (Button)findViewById(R.id.btn_frameh5dhset_mp3);
		btn_frameh5dhset_mp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(H5dhwebmain.this, Listmp3Loc.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_lb", 1);
				intent.putExtras(bundle);
				startActivityForResult(intent, RETURN_CODE_MP3);
			}
		});
		//动画展示方式
		final Button edt_frameh5dhset_ps = (Button)h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ps);
		edt_frameh5dhset_ps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5dhwebmain.this).setIcon(android.R.drawable.ic_menu_more)
				.setTitle("请选择动画展示方式：")
				.setItems(dhsl_choices,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The chosen index plus one becomes the cur_dhlx value of the next
								// render.
								c_tmp_web_set_dhlx=(which+1)+"";
								edt_frameh5dhset_ps.setText(dhsl_choices[which]);
							}
						})
						.setNegativeButton(R.string.quxiao_btn,new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {}
						}).create().show();
			}
		});
		//生成秒数
		edt_frameh5dhset_ms = (Button)h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ms);
		// Shows the per-page seconds and total length computed from the values parsed from the
		// template before this method was called.
		edt_frameh5dhset_ms.setText(c_jt_jg+"秒　视频总长："+((c_jt_sumpagenum * c_jt_jg) + c_jt_ycms)+"秒");
		edt_frameh5dhset_ms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A seconds-per-page of 1 comes only from the template's "p_Ns" prefix, and that
				// timing is fixed.
				if(c_jt_jg==1){
					((pubapplication) getApplication()).showpubDialog(H5dhwebmain.this, "提示", "对不起，当前模板不能设置视频时长。");

				}else{
					new AlertDialog.Builder(H5dhwebmain.this).setIcon(android.R.drawable.ic_menu_more)
					.setTitle("请选择每动画显示秒数：")
					.setItems(mssl_choices,
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Index 5 gives 8 seconds, 200 frames per page at 25 fps, and
									// an interval value of "8" for the next render.
									c_jt_jg=(which+3);
									edt_frameh5dhset_ms.setText(c_jt_jg+"秒　视频总长："+((c_jt_sumpagenum * c_jt_jg) + c_jt_ycms)+"秒");
									c_jt_sumnum=c_jt_jg*c_jt_z;//图片总数;
									c_tmp_web_set_jgsj=c_jt_jg+"";
								}
							})
							.setNegativeButton(R.string.quxiao_btn,new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {}
							}).create().show();
				}
			}
		});
		//尺寸设置
		Button edt_frameh5dhset_cc = (Button)h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_cc);
		edt_frameh5dhset_cc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((pubapplication) getApplication()).showpubToast("您的手机暂时只能根据屏幕大小来处理。");

			}
		});
		//压缩大小设置
		final Button edt_frameh5dhset_dx = (Button)h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_dx);
		edt_frameh5dhset_dx.setText("高清");
		edt_frameh5dhset_dx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5dhwebmain.this).setIcon(android.R.drawable.ic_menu_more)
						.setTitle("请选择压缩的大小：")
						.setItems(dxsl_choices,
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										switch (which){
											case 0:{
												c_cur_tmp_r="2";
												c_jt_bv=" -b:v 5000k";
												edt_frameh5dhset_dx.setText("高清");
												break;
											}
											case 1:{
												c_cur_tmp_r="18";
												c_jt_bv=" -b:v 300k";
												edt_frameh5dhset_dx.setText("普通");
												break;
											}
										}
									}
								})
						.setNegativeButton(R.string.quxiao_btn,new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {}
						}).create().show();
			}
		});

		// When checked, lpffmpegmp4mp3 re-reads the display height without system decorations
		// before placing the crop.
		chk_frameh5dhset_pyset = (CheckBox)h5dhsetFramelayout.findViewById(R.id.chk_frameh5dhset_pyset);

		//确认设置
		Button btn_frameh5dhset_queren = (Button)h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_queren);
		btn_frameh5dhset_queren.setText("确认设置");
		btn_frameh5dhset_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current geometry is read from the page title before the reload so a GIF the
				// user moved keeps its place.
				readwebtitleset();
				//
				h5dhsetFramelayout.setVisibility(View.GONE);
				readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_web_set_gif,c_tmp_web_set_width,c_tmp_web_set_height,c_tmp_web_set_left,c_tmp_web_set_top,edt_frameh5dhset_title.getText().toString());

			}
		});
	}
	/**
	 * 读取摄像头预览尺寸，生成尺寸选项及缩放比例
	 */
	private void readcarpar(){
		// Opens the camera only to read its preview sizes and releases it at once.
		Camera tmp_camera = Camera.open();
		List<Camera.Size> cur_sizelist = tmp_camera.getParameters().getSupportedPreviewSizes();
		tmp_camera.release();
		String c_cc_txt="";//尺寸说明
		String c_cc_bs="";//缩放比例
		String c_cc_name="";
		for(int i=0;i<cur_sizelist.size();i++){
			// A size qualifies when screen width / preview height equals screen height / preview
			// width, the ratio lies strictly between 1 and 4, and its text is at most three
			// characters. For 1080×1920 and 960×540, both ratios are 2.0, giving a half-screen
			// entry with divisor 2.0.
			double tmp_bs=Float.valueOf(c_pub_dm.widthPixels)/Float.valueOf(cur_sizelist.get(i).height);
			//宽高比例一致且比例为简单数值
			if(tmp_bs==Float.valueOf(c_pub_dm.heightPixels)/Float.valueOf(cur_sizelist.get(i).width)
					&&tmp_bs>1&&tmp_bs<4&&(""+tmp_bs).length()<=3){
				if(tmp_bs>1&&tmp_bs<2){
					c_cc_name="大半个屏幕";
				}else if(tmp_bs==2){
					c_cc_name="屏幕二分之一";
				}else if(tmp_bs>2&&tmp_bs<3){
					c_cc_name="不到屏幕二分之一";
				}else if(tmp_bs==3){
					c_cc_name="屏幕三分之一";
				}else if(tmp_bs>3&&tmp_bs<4){
					c_cc_name="不到屏幕三分之一";
				}
				c_cc_txt=c_cc_txt+","+c_cc_name+"("+cur_sizelist.get(i).height+"x"+cur_sizelist.get(i).width+")";
				c_cc_bs=c_cc_bs+";"+tmp_bs;
			}
		}
		// The full-screen entry with divisor "1" comes first, and each qualifying size adds one
		// label and one divisor, so both arrays keep the same order.
		String c_cc_all="屏幕完整大小("+c_pub_dm.widthPixels+"x"+c_pub_dm.heightPixels+")"+c_cc_txt;
		String c_cc_bsall="1"+c_cc_bs;
		ccsl_choices=c_cc_all.split(",");
		ccsl_choices_bs=c_cc_bsall.split(";");
	}
	/**
	 * 录屏完成后裁剪并合成音乐
	 */
	private void lpffmpegmp4mp3(){
		int tmp_cjtcc_w=(int)(Float.valueOf(c_web_width)/c_cur_tmp_pic_b);//宽
		int tmp_scgd=getResources().getDimensionPixelSize(R.dimen.photo_thum_48);//导航高度(pixel)
		int tmp_scgd_js=getResources().getDimensionPixelSize(R.dimen.photo_thumb);//状态高度(pixel)

		// The gap below the WebView is real height minus WebView height minus both bar heights,
		// e.g. 2400 - 2000 - 150 - 100 = 150, so with divisor 1 the crop starts at y = 150 + 150 =
		// 300.
		int i_ma_h=c_pub_dm.heightPixels-c_web_height-tmp_scgd-tmp_scgd_js;

		//勾选时重新获取屏幕高度
		if (chk_frameh5dhset_pyset.isChecked()){
			getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
			i_ma_h=c_pub_dm.heightPixels-c_web_height-tmp_scgd-tmp_scgd_js;//再差去虚拟按键
		}

		int tmp_cjtcc_h=(int)(Float.valueOf(c_web_height)/c_cur_tmp_pic_b);//高
		int tmp_cjtcc_y=tmp_scgd+i_ma_h;//Y位置(屏幕高-状态-导航-WEB高);
		tmp_cjtcc_y=(int)(Float.valueOf(tmp_cjtcc_y)/c_cur_tmp_pic_b);
		// Crop width and height are rounded up to even numbers, as H.264 encoding of 4:2:0 video
		// requires.
		if(tmp_cjtcc_w%2!=0){tmp_cjtcc_w=tmp_cjtcc_w+1;}
		if(tmp_cjtcc_h%2!=0){tmp_cjtcc_h=tmp_cjtcc_h+1;}

		String tmp_mts_str="";
		try{
			//判断录制时间
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(c_cur_vediopath+c_tmp_locvediofile);
				// Milliseconds are rounded to whole seconds, e.g. 31600 becomes 32.
				i_sp_duration = (int) (Float.valueOf((retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)))/1000+0.5);
			} catch (Exception ex) {
				// An unreadable recording is deleted, and message 20 reports the failure with the
				// hint text chosen here.
				File desFile = new File(c_cur_vediopath+c_tmp_locvediofile);//先删除文件
				if(desFile.exists()) desFile.delete();
				i_sp_duration=0;
				String c_tmp_jinfo="视频生成失败，可能是没有权限或手机系统暂不支持";
				if(c_cur_tmp_pic_b==2){
					c_tmp_jinfo="你把视频尺寸改成屏幕完整大小再去试试。";
				}
				Message msg = new Message();
				msg.what = 20;
				Bundle data = new Bundle();
				data.putString("msg_a",c_tmp_jinfo);
				msg.setData(data); // Message数据存入Bundle
				load_handler.sendMessage(msg);//发送消息
			}
			retriever.release();
			if(i_sp_duration>0){
				//判断是否有MP3
				if(((pubapplication) getApplication()).c_cur_web_imgurl.length()>0){
					// "-ss 0 -t" sits before the music input, so it trims the music to the
					// recording length; the crop keeps the full WebView width from x = 0.
					tmp_mts_str="-y -i "+c_cur_vediopath+c_tmp_locvediofile+" -ss 0 -t "+i_sp_duration+" -i "+((pubapplication) getApplication()).c_cur_web_imgurl+" -vf crop="+tmp_cjtcc_w+":"+tmp_cjtcc_h+":0:"+tmp_cjtcc_y+" -crf "+c_cur_tmp_r+" -r "+c_jt_z+c_jt_bv+" "+c_cur_vediopath;
				}else{
					tmp_mts_str="-y -i "+c_cur_vediopath+c_tmp_locvediofile+" -vf crop="+tmp_cjtcc_w+":"+tmp_cjtcc_h+":0:"+tmp_cjtcc_y+" -crf "+c_cur_tmp_r+" -r "+c_jt_z+c_jt_bv+" "+c_cur_vediopath;			 	
				}
				if(c_tmp_gif_comp.length()>0){
					tmp_mts_str=tmp_mts_str+c_tmp_gifvediofile;
				}else{
					tmp_mts_str=tmp_mts_str+c_cur_locvediofile;
				}
				// The command is split on spaces, so no path, file name or music path may contain
				// a space.
				String[] mpmurl=tmp_mts_str.split(" ");
				if(mpmurl.length!=0){
					// Step 5 marks the recording path; with a GIF pending it writes the
					// intermediate file and execFFmpegBinary chains the overlay pass.
					execFFmpegBinary(mpmurl,c_cur_vediopath,c_cur_locvediofile,c_tmp_gifvediofile,5);
				}
			}
		}catch(Exception ex){
			// Any failure while building the command is rethrown unchecked and ends the activity's
			// current operation.
			throw new RuntimeException(ex);
		}
	}		
	/**
	 * 启动生成图片并生成动画效果
	 */
	private void readcreatepic(){
		c_jt_num=0;//截图生成的数量
		// c_jt_sumsum must be above 0, because the timer task divides by it for the progress
		// percentage.
		c_jt_sumsum=c_jt_sumnum*c_jt_sumpagenum;//
		jsq_timer=new Timer(true);//开启定时器(守护线程)
		int tmp_ww=(int)(Float.valueOf(c_web_width)/c_cur_tmp_pic_b);
		// The frame size matches the shrunk WebView and is made even for the encoder.
		if(tmp_ww%2!=0){tmp_ww=tmp_ww+1;}
		int tmp_hh=(int)(Float.valueOf(c_web_height)/c_cur_tmp_pic_b);
		if(tmp_hh%2!=0){tmp_hh=tmp_hh+1;}
		pubforjt(tmp_ww,tmp_hh);
	}  
	
	/**
	 * 启动循环生成图片以及生成动画效果
	 *连续生成图片
	 */
	private void pubforjt(final int tmp_ww,final int tmp_hh)
    {
       TimerTask task = new TimerTask() 
       {@Override
       public void run()
       {  
    	   // Each 40 ms tick starts one capture thread for the next frame number and posts a
    	   // percentage, e.g. frame 300 of 600 shows 50%.
    	   c_jt_num++;
    	   createpic_Thread(c_jt_num,tmp_ww,tmp_hh);
       	   Message msg = new Message();
      	   msg.what = 30;
      	   Bundle data = new Bundle();
      	   data.putString("msg_a","正在初始化视频("+((c_jt_num*100)/c_jt_sumsum)+"%)，请不要关闭窗体，请稍等...");
      	   msg.setData(data); // Message数据存入Bundle
      	   load_handler.sendMessage(msg);//发送消息
           // The tick that reaches the last frame cancels the shared timer so no more frames are
           // started.
           if(c_jt_num>=c_jt_sumsum)
           { 	
				jsq_timer.cancel();// 停止timer();
	    	    jsq_timer.purge();
	    	    jsq_timer=null;
           }
       }};
      jsq_timer.schedule(task, 0, 40);//延迟0，间隔40毫秒
    }  
	
	/**
	 * FFMPEG生成视频
	 */
	private void readffmpegcmd(){
		// The video length is pages × seconds per page, e.g. 4 × 6 = 24 seconds, which trims the
		// music.
		i_sp_duration=(c_jt_jg*c_jt_sumpagenum);
		String tmp_mts_str="";
		//判断是否有MP3
		if(((pubapplication) getApplication()).c_cur_web_imgurl.length()>0){
			// Frames are read as img1.jpg, img2.jpg and so on from the temp directory; the rest of
			// the command matches the recording path without a crop.
			tmp_mts_str="-y -i "+SD_CARD_PICPATH+c_cur_h5picname+"img%d.jpg -ss 0 -t "+i_sp_duration+" -i "+((pubapplication) getApplication()).c_cur_web_imgurl+" -crf "+c_cur_tmp_r+" -r "+c_jt_z+" "+c_cur_vediopath;
		}else{
			tmp_mts_str="-y -i "+SD_CARD_PICPATH+c_cur_h5picname+"img%d.jpg -crf "+c_cur_tmp_r+" -r "+c_jt_z+" "+c_cur_vediopath;
		}
		if(c_tmp_gif_comp.length()>0){
			//先生成视频
			tmp_mts_str=tmp_mts_str+c_tmp_gifvediofile;
		}else{
			tmp_mts_str=tmp_mts_str+c_cur_locvediofile;
		}

		String[] mpmurl=tmp_mts_str.split(" ");
		if(mpmurl.length!=0){
			// Step 1 marks the frame path, and a successful run deletes the frame files.
			execFFmpegBinary(mpmurl,c_cur_vediopath,c_cur_locvediofile,c_tmp_gifvediofile,1);
		}
	}
	/**
	 * 恢复WebView大小并按原设置重新加载
	 */
	private void hfwebset(){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Returns the WebView to full size after the shrunk mode-1 capture.
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;//原大小
		lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;//原大小
		mWebmainView.setLayoutParams(lp);
		//手动回设原来的值，不用重新编辑标题（因为标题在其它地方是自定义的属性值，每次都要重新去更新了）
		String c_tmp_gif_kw=c_tmp_s_w;
		String c_tmp_gif_kh=c_tmp_s_h;
		String c_tmp_gif_kl=c_tmp_s_l;
		String c_tmp_gif_kt=c_tmp_s_t;
		String c_tmp_gif_ref=c_tmp_s_gif;
		// The page is reloaded with the unscaled geometry snapshotted before capture, not with the
		// halved values used during it.
		readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_gif_ref,c_tmp_gif_kw,c_tmp_gif_kh,c_tmp_gif_kl,c_tmp_gif_kt,edt_frameh5dhset_title.getText().toString());

		//回复原TITLE
		c_tmp_s_w="";
		c_tmp_s_h="";
		c_tmp_s_l="";
		c_tmp_s_t="";
		c_tmp_s_gif="";
	}
	/**
	 * 生产图片
	 *连续生成图片
	 */
	private void createpic_Thread(final int tmp_num,final int tmp_ww,final int tmp_hh){
		t_cur_thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();//打开消息循环
				int tmp_bili=80;
				try {
					if(c_cur_tmp_r.equalsIgnoreCase("2")){
						tmp_bili=100;
					}
					// Draws the WebView as it is at this moment into a bitmap of the even frame
					// size; frames come from the page's live animation.
					Bitmap mBitmap = Bitmap.createBitmap(tmp_ww,tmp_hh, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmap);
					mWebmainView.draw(mCanvas);//把控件上的图画移到手机屏幕的缓存区域
					// Frame n is written as img n.jpg with quality 100 when the CRF is "2" and 80
					// otherwise.
					boolean b_scr=((pubapplication) getApplication()).Bitmaptofile(mBitmap,SD_CARD_PICPATH+c_cur_h5picname+"img"+tmp_num+".jpg",tmp_bili);

					if(!b_scr){
						((pubapplication) getApplication()).Bitmaptofile(c_tmp_mr_bitmap,SD_CARD_PICPATH+c_cur_h5picname+"img"+tmp_num+".jpg",tmp_bili);
					}

					if(mBitmap!=null&&!mBitmap.isRecycled()){
						mBitmap.recycle();
						System.gc();
					}
				} catch (Exception ex) {
				}
				// The thread holding the last frame number posts message 31, which starts the
				// encode.
				if(tmp_num>=c_jt_sumsum){
					Message msg = new Message();
					msg.what = 31;
					load_handler.sendMessage(msg);//发送消息
				}
				Looper.loop();//打开消息循环
			}
		});
		t_cur_thread.start();
	}	
	/**
	 * 录屏计时，到时结束录制
	 */
	private void pubforlp(final int tmp_summs)
    {
       TimerTask task = new TimerTask() 
       {@Override
       public void run()
       {  
           // With a 32-second total, ticks run from t = 0 and the check succeeds at t = 32, when
           // the counter is 33, so recording stops after about 32 seconds.
           if(tmp_summs<c_jt_curpagenum)
           { 	
				Message msg = new Message();
				msg.what = 32;
				load_handler.sendMessage(msg);

				jsq_timer.cancel();// 停止timer();
				jsq_timer.purge();
				jsq_timer=null;
           }
           c_jt_curpagenum=c_jt_curpagenum+1;
       }};
       jsq_timer.schedule(task, 0, 1000);//延迟0，间隔1秒
    }  
	
	/**
	 * 录制进度条滚动显示
	 */
	private void pubforlptime(final int tmp_x)
	{
		Handler waittimehandler = new Handler();
		waittimehandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advances the bar 1 to 100 on a main-thread handler, one step per delay, and
				// stops after 100.
				pb_h5dhwebmain_lpbar.setProgress(c_tmp_num);
				txt_h5dhwebmain_lppfb.setText(c_tmp_num+"%");
				c_tmp_num++;
				if(c_tmp_num>100){
				}else{
					pubforlptime(tmp_x);
				}
			}
		},tmp_x);
		
	}
	private void pubforlpend(){
		//结束录屏
		MediaProjectionHelper.getInstance().stopMediaRecorder();

		if(progressDialog==null){progressDialog = new ProgressDialog(this); }
		progressDialog.setMessage("正在生成视频，请不要关闭窗体或锁屏，请稍等...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// The GIF overlay view hidden for recording is shown again.
		if(c_tmp_gif_xh>-1){
			singleList.get(c_tmp_gif_xh).setVisibility(View.VISIBLE);	
		}
		lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
		flay_h5dhwebmain_load.setBackgroundResource(R.drawable.btm_tmbj);
		flay_h5dhwebmain_load.setVisibility(View.GONE);
		lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);//
		txt_h5dhwebmain_lphint.setText("制作完成(正在生成视频)：");

	}
	/**
	 * 停止并释放正在播放的音乐
	 */
	private void readcurmp3play(){
		// Stops and releases only a playing player; a player whose state check throws is released
		// without stopping.
		boolean cur_tmp_falg=false;
		if(mediaPlayer_mp3 !=null){
			try {
				cur_tmp_falg=mediaPlayer_mp3.isPlaying();
			} catch (IllegalStateException ex) {
				mediaPlayer_mp3.release();
				mediaPlayer_mp3=null;
			}
			if(cur_tmp_falg){
				mediaPlayer_mp3.stop();
				mediaPlayer_mp3.release();
				mediaPlayer_mp3=null;
			}
		}
	}
	/**
	 * 音乐作品视频暂停处理
	 */
	private void readcurmp3shop(){
		// Stops without releasing, so this player cannot start again until prepared anew;
		// readopenmp3 creates a new one.
		boolean cur_tmp_falg=false;
		if(mediaPlayer_mp3 !=null){
			try {
				cur_tmp_falg=mediaPlayer_mp3.isPlaying();
			} catch (IllegalStateException ex) {}
			if(cur_tmp_falg){
				mediaPlayer_mp3.stop();
			}
		}
	}
	/**
	 * 复位清除处理
	 */
	private void readreloadclean(int tmp_fs){
		// The delayed runnable hides the loading layer 500 ms later, and temp frames are deleted
		// at once.
		c_tmp_web_set_ydsd="2";
		Handler waittimehandler = new Handler();
		waittimehandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				b_cur_thread=false;
				flay_h5dhwebmain_load.setVisibility(View.GONE);
			}
		},500);
		delloctmppic();
	}
	/**
	 * 执行FFmpeg命令
	 * @param command 命令参数
	 * @param tmp_path 视频目录
	 * @param tmp_file 输出文件名
	 * @param gif_file GIF叠加前的视频文件名
	 * @param tmp_num 步骤(1：图片合成，3：叠加GIF，5：录屏处理)
	 */
	private void execFFmpegBinary(final String[] command,final String tmp_path,final String tmp_file,final String gif_file,final int tmp_num) {
		// Resets the shared progress counter that pubforlptime also advances.
		c_tmp_num = 1;
		if(tmp_num==1){
			progressDialog.setMessage("正在合成视频，请不要关闭窗体，请稍等...");
		}else{
			progressDialog.setMessage("正在生成视频，请不要关闭窗体，请稍等...");
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		FFmpegKit.executeAsync(command,new ExecuteCallback() {
			@Override
			public void apply(Session session){
				// Steps 1 and 5 chain step 3 when a GIF is pending; steps 3 and GIF-free 1 or 5
				// post message 11. A failure only shows a toast.
				if (ReturnCode.isSuccess(session.getReturnCode())) {
					if(tmp_num==1||tmp_num==5){
						//删除原图片
						if(tmp_num==1){delloctmppic();}
						if(c_tmp_gif_comp.length()>0){
							// The overlay pass reads the intermediate video, then the GIF
							// arguments, e.g. "-y -i dir/x_gif.mp4 -ignore_loop 0 -i g.gif
							// -filter_complex overlay=72:72:1 dir/x.mp4".
							String c_ffmcpmge="-y -i "+tmp_path+gif_file+c_tmp_gif_comp+" "+tmp_path+c_cur_locvediofile;
							String[] mpmurl=c_ffmcpmge.split(" ");
							if(mpmurl.length!=0){
								execFFmpegBinary(mpmurl,tmp_path,"","",3);//3.叠加GIF
							}
						}else{
							Message msg = new Message();
							msg.what = 11;
							load_handler.sendMessage(msg);//发送消息
						}
					}else if(tmp_num==3){
						Message msg = new Message();
						msg.what = 11;
						load_handler.sendMessage(msg);//发送消息
					}
				}else{
					((pubapplication) getApplication()).showpubToast("视频定制失败！");
				}
				//关闭进度框
				if(tmp_num==3){
					progressDialog.setCanceledOnTouchOutside(true);
					progressDialog.dismiss();
				}else if(tmp_num==1||tmp_num==5){
					if(c_tmp_gif_comp.length()==0){
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss();
					}
				}
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {
				//绘制处理进度
				if (log.getMessage().contains("time=")) {
					// From "time=00:01:05.40 bitrate=..." the parts "00", "01" and "05.40" give 0
					// × 3600 + 60 + 5.4, truncated to 65 seconds.
					String[] timeInfo = log.getMessage().split("time=")[1].split(":");
					String strHso = timeInfo[2].split(" ")[0];
					//计算当前的处理时间
					int tSeconds = (int) (Integer.parseInt(timeInfo[0]) * 60 * 60 + Integer.parseInt(timeInfo[1]) * 60 + Float.valueOf(strHso));
					Message msg = new Message();
					msg.what = 30;
					Bundle data = new Bundle();
					data.putString("msg_a","正在生成视频(总长"+i_sp_duration+"秒,正在处理第"+tSeconds+"秒)，请不要关闭窗体，请稍等...");
					msg.setData(data); // Message数据存入Bundle
					load_handler.sendMessage(msg);//发送消息
				}
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
			}
		});
	}
	/**
	 * 处理各步骤的消息
	 */
	private Handler load_handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case 1:
				{
					//关闭加载
					closeloadshowpar(false);
					break;
				}
				case 11:
				{
					//开启播放
					delloctmpvdo(1);
					// The final file is handed to the player along with item id, title, price and
					// the paid flag from payflag.
					Intent intent = new Intent (H5dhwebmain.this, UserVedioPlay.class);//在合成完成后播放
					Bundle bundle = new Bundle();
					bundle.putString("c_go_sppath", c_cur_vediopath);
					bundle.putString("c_go_spfile", c_cur_locvediofile);
					bundle.putString("c_go_sptype", "1");
					bundle.putString("c_in_cjid", c_afferent_xspid);
					bundle.putString("c_in_type", "4");
					bundle.putString("c_in_title", c_afferent_title);
					bundle.putString("c_in_price", c_afferent_price);
					if(c_afferent_payflag==1){
						bundle.putBoolean("c_in_flag", true);
					}else{
						bundle.putBoolean("c_in_flag", false);
					}
					bundle.putInt("c_in_fs", 3);
					intent.putExtras(bundle);
					startActivityForResult(intent,RETURN_SAVR_VEDIO);
					break;
				}

				case 20:
				{
					//结束录屏生成视频
					delloctmpvdo(1);
					lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
					flay_h5dhwebmain_load.setBackgroundColor(getResources().getColor(R.color.white_n));
					flay_h5dhwebmain_load.setVisibility(View.GONE);
					lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);//
					txt_h5dhwebmain_lphint.setText("制作完成(正在生成视频)：");
					Bundle data = msg.getData(); // 获得Bundle中的数据
					String c_tmp_jinfo=data.getString("msg_a");
					// An empty failure text is replaced with a general message about recording
					// support.
					if(c_tmp_jinfo.length()==0){
						c_tmp_jinfo="对不起，不能进行录制(可能你的手机不支持录制功能)!";
					}
					((pubapplication) getApplication()).showpubDialog(H5dhwebmain.this, "提示", c_tmp_jinfo);
					break;
				}
				case 30:
				{
					Bundle data = msg.getData(); // 获得Bundle中的数据
					String c_lp_msg_a=data.getString("msg_a");//获取返回处理信息
					if(progressDialog!=null){
						progressDialog.setMessage(c_lp_msg_a);
					}
					break;
				}
				case 31:
				{
					// Frame capture is over, so the WebView goes back to full size and the frames
					// are encoded.
					hfwebset();
					//
					b_cur_thread=false;
					readffmpegcmd();
					flay_h5dhwebmain_load.setVisibility(View.GONE);
					break;
				}
				case 32:
				{
					pubforlpend();
					break;
				}
				case 100:
				{
					Bundle data = msg.getData(); // 获得Bundle中的数据
					String c_tmp_jinfo=data.getString("msg_a");//获取返回的信息
					((pubapplication) getApplication()).showpubDialog(H5dhwebmain.this, "提示", c_tmp_jinfo);
					break;
				}
				default:{
					break;
				}
			}
		}
	};
	/**
	 * 读取动画JS代码
	 */
	private String readwebdhshowdata(){
		String c_webdhcode="";
		try{
			// The page "http_error_400" and any exception both count as an empty download, which
			// onInit treats as failure.
			c_webdhcode=pubfunc.getContent(c_afferent_mburl,"utf-8",6);
			if(c_webdhcode.equalsIgnoreCase("http_error_400")){
				c_webdhcode="";
			}//如果错误为空
		}catch(Exception ex){
			c_webdhcode="";
		}
		return c_webdhcode;
	}
	private View addSingleView(final Bitmap bitmap,final int tmp_lx) {//tmp_lx=1编辑图片2GIF图3模板图

		View view = View.inflate(this, R.layout.singletouchview, null);
		view.setLayoutParams(m_lp);
		final SingleTouchView ivSingle = (SingleTouchView) view.findViewById(R.id.SingleTouchView_a);

		if (bitmap != null) {
			ivSingle.setImageBitamp(bitmap);
		}
		ivSingle.setPicType(tmp_lx);
		if(tmp_lx==2||tmp_lx==3){
			ivSingle.setControlDrawable(ContextCompat.getDrawable(this, R.drawable.st_zoom_icon));
			//设置图像旋转  
			ivSingle.setImageDegree(0.0F, false, true);
			//设置框架颜色  
			ivSingle.setFrameColor(Color.RED);
		}
		singleList.add(ivSingle);
		ivSingle.setOnMeasure(c_pub_dm.widthPixels/2, c_pub_dm.heightPixels/4);

		ivSingle.setOnClickListener(new View.OnClickListener() {   
			@Override 
			public void onClick(View v) {
				if (!ivSingle.isEditable()) {   
					ivSingle.setEditable(true);
				}
			} 
		});

		ivSingle.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		ivSingle.setOnViewClick(new SingleTouchView.onViewClick() {
			@Override
			public void onClick(float mMidPntX, float mMidPntY, int i_click_lx) {
				if(i_click_lx==1){
					Dialog alertDialog = new AlertDialog.Builder(H5dhwebmain.this)
							.setTitle("删除装饰")
							.setMessage("是否确认要删除该动画装饰？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ivSingle.setVisibility(View.GONE);//只隐藏不移除
									if(tmp_lx==2){
										c_cur_gif_pic="";
									}
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
					}).create();
					alertDialog.show();
				}
			}
		});
		return view;  
	}
	/**
	 * 加载并播放选择的音乐
	 */
	private void readopenmp3(){

		if(((pubapplication) getApplication()).c_cur_web_imgurl.length()>0){
			boolean b_is_mp3flag=false;//
			String c_cur_web_imgurl=((pubapplication) getApplication()).c_cur_web_imgurl.toLowerCase();
			// The path must be at least 8 characters for the scheme checks; http and https music
			// is downloaded into the video directory under an MD5 of the URL plus its extension.
			if (c_cur_web_imgurl.substring(0, 7).equalsIgnoreCase("http://")
					|| ((pubapplication) getApplication()).c_cur_web_imgurl.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")) {
				//如果主播MP3是网络路径的先进行拷贝处理
				String tmp_mp3name=MD5.getMD5(((pubapplication) getApplication()).c_cur_web_imgurl)+((pubapplication) getApplication()).c_cur_web_imgurl.substring(((pubapplication) getApplication()).c_cur_web_imgurl.lastIndexOf("."));
				try{
					((pubapplication) getApplication()).getFileURI(((pubapplication) getApplication()).c_cur_web_imgurl, c_cur_vediopath, tmp_mp3name);
					// The field takes the downloaded name so the code after this block, which
					// reads the field, plays and references the download.
					this.tmp_mp3name=tmp_mp3name;
					b_is_mp3flag=true;
				}catch(Exception ex){
					((pubapplication) getApplication()).c_cur_web_imgurl="";
					((pubapplication) getApplication()).showpubDialog(H5dhwebmain.this, "提示", "对不起，音乐选择失败，请稍后再试试。");
					return;
				}
			}
			//设置显示名称
			txt_frameh5dhset_mp3_hint.setText(((pubapplication) getApplication()).c_cur_web_imgurl.substring(((pubapplication) getApplication()).c_cur_web_imgurl.lastIndexOf("/")+1));

			boolean b_is_copy=b_is_mp3flag;
			if(!b_is_mp3flag){
				// A local file is copied to the fixed per-user temp name.
				b_is_copy=((pubapplication) getApplication()).copyFile(((pubapplication) getApplication()).c_cur_web_imgurl,c_cur_vediopath+tmp_mp3name);
			}
			if(b_is_copy){
				((pubapplication) getApplication()).c_cur_web_imgurl=c_cur_vediopath+tmp_mp3name;
				readcurmp3play();
				//播放音乐
				mediaPlayer_mp3=new MediaPlayer();
				try{
					mediaPlayer_mp3.setDataSource(c_cur_vediopath+tmp_mp3name);
				}catch(Exception ex){}
				mediaPlayer_mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				try {
					// prepare() runs on the main thread; failures are ignored and leave the music
					// silent.
					mediaPlayer_mp3.prepare();
					mediaPlayer_mp3.start();
				} catch (IllegalStateException | IOException e) {
				}
			}
		}

	}
	//关闭加载
	private void closeloadshowpar(boolean flag){
		if(flag){
			loadshowFramelayout.setVisibility(View.VISIBLE);	//显示页面
		}else{
			loadshowFramelayout.setVisibility(View.GONE);	//隐藏页面
		}
	}
	//本地临时文件删除(录制文件等)
	private void delloctmpvdo(int tmp_fs){
		File desFile = new File(c_cur_vediopath+c_tmp_locvediofile);//先删除原文件
		if(desFile.exists()){desFile.delete();}
		desFile = new File(c_cur_vediopath+c_tmp_gifvediofile);//先删除原文件
		if(desFile.exists()){desFile.delete();}
		// 0 also deletes the music copy, as happens in onDestroy; 1 keeps it for another run.
		if(tmp_fs==0){
			desFile = new File(c_cur_vediopath+tmp_mp3name);//先删除原文件
			if(desFile.exists()){desFile.delete();}
		}	
	}
	//清除H5的图片
	private void delloctmppic(){
		// Frame numbers 1 to pages × frames per page are removed, matching how many mode 1 writes
		// when c_jt_sumnum has not changed since capture.
		for(int r=1;r<=(c_jt_sumpagenum*c_jt_sumnum);r++){//生成的截图
			File desFile = new File(SD_CARD_PICPATH+c_cur_h5picname+"img"+r+".jpg");//先删除原文件
			if(desFile.exists()) desFile.delete();
		}
		//列表方式时删除临时图片
		if(c_cur_pic_fs==2){
			String[] tmp_arrpic=c_afferent_arrpic.split(",");
			for(int i=0;i<tmp_arrpic.length;i++){
				if(tmp_arrpic[i].length()>0){
					if(tmp_arrpic[i].indexOf(SD_CARD_PICPATH+"h5tmp_dzxsp")>=0){
						File desFile = new File(tmp_arrpic[i]);//先删除原文件
						if(desFile.exists()) desFile.delete();
					}
				}
			}
		}	
	}
	//退出页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){ 
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		// Returns false for every key, including back after finish().
		return false;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// After the permission is granted the camera sizes are read and the settings frame
			// opens, as the settings button would have done.
			case CAMERA_REQUEST_CODE_A: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//初始化加载选择分辩率
					readcarpar();
					h5dhsetFramelayout.setVisibility(View.VISIBLE);
				} else {
					((pubapplication) getApplication()).showpubDialog
							(H5dhwebmain.this, getResources().getString(R.string.hint_title), "对不起，没有权限是无法执行该功能。");
				}
				break;
			}
			case CAMERA_REQUEST_CODE_B: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					readpictovdo();
				} else {
					((pubapplication) getApplication()).showpubDialog
							(H5dhwebmain.this, getResources().getString(R.string.hint_title), "对不起，没有权限是无法执行该功能。");
				}
				break;
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The WebView is paused and resumed with the activity.
		mWebmainView.onResume();
		MobclickAgent.onResume(this);//友盟
	}
	
	@Override
	protected void onPause() {
		// The music is stopped, not paused, so it does not resume when the activity returns.
		readcurmp3shop();//暂停主播MP3
		super.onPause();
		mWebmainView.onPause();
		MobclickAgent.onPause(this);//友盟
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * 清除WebView及临时文件
	 */
	@Override
	protected void onDestroy() 
	{
		if(mWebmainView!=null){
			// The page is blanked first so the template stops running before the temp files are
			// removed.
			mWebmainView.loadUrl("about:blank");//避免内存泄露
			mWebmainView.getSettings().setDomStorageEnabled(false);
			mWebmainView.getSettings().setGeolocationEnabled(false);
		}
		delloctmpvdo(0);
		delloctmppic();
		//关闭录屏
		if (Build.VERSION.SDK_INT > 20) {
			// The MediaProjection service started after picking is stopped.
			MediaProjectionHelper.getInstance().stopService(H5dhwebmain.this);//
		}

		readcurmp3shop();//暂停主播MP3
		super.onDestroy();
	}
	/** 
	 * 返回结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sets up the same recording UI and one-shot page load that readpictovdo uses for mode 2.
		if (requestCode == RECORD_REQUEST_CODE) {//摄屏切换
			if (resultCode == Activity.RESULT_OK) {
				//开启录制
				lay_h5dhwebmain_dhcd.setVisibility(View.GONE);
				flay_h5dhwebmain_load.setBackgroundColor(0);
				flay_h5dhwebmain_load.setVisibility(View.VISIBLE);
				lay_h5dhwebmain_lpProBar.setVisibility(View.VISIBLE);//
				txt_h5dhwebmain_lphint.setText("正在制作(不要操作手机)：");
				//增加处理录屏事件
				b_cur_iscrepic=true;
				c_jt_curpagenum=1;
				readcurmp3shop();//暂停主播MP3
				//读取TITLE设置
				readwebtitleset();
				//开始加载
				readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_web_set_gif,c_tmp_web_set_width,c_tmp_web_set_height,c_tmp_web_set_left,c_tmp_web_set_top,edt_frameh5dhset_title.getText().toString());
			}
		} else if (requestCode == RETURN_EDIT_PIC) {//编辑图片并生成视频
			if (resultCode == Activity.RESULT_OK) {
				// Reads the edited pictures, texts and layout values from the "tmp_create_qjmbzs"
				// preferences, then re-renders and updates the length label with the new page
				// count.
				SharedPreferences sharedPreferences1 = getSharedPreferences("tmp_create_qjmbzs", 0);
				c_afferent_arrpic = sharedPreferences1.getString("qjzs_pic", "");
				c_afferent_arrtxt = sharedPreferences1.getString("qjzs_w", "");
				c_afferent_arrcss = sharedPreferences1.getString("qjzs_h", "");
				//读取TITLE设置
				readwebtitleset();
				//开始加载
				readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_web_set_gif,c_tmp_web_set_width,c_tmp_web_set_height,c_tmp_web_set_left,c_tmp_web_set_top,edt_frameh5dhset_title.getText().toString());
				edt_frameh5dhset_ms.setText(c_jt_jg+"秒　视频总长："+((c_jt_sumpagenum * c_jt_jg) + c_jt_ycms)+"秒");
			}
		} else if (requestCode == RETURN_CODE_MBQJ) {//增加图片选取并加载页面
			if (resultCode == Activity.RESULT_OK) {
				SharedPreferences sharedPreferences1 = getSharedPreferences("tmp_create_qjmbzs", 0);
				// The key must exist, since toLowerCase is called on the result; only http or
				// https GIFs are stored locally, and any other path leaves the page unchanged.
				String tmp_qjmbzs_pic = sharedPreferences1.getString("qjzs_pic", null);
				c_cur_gif_webpic="";
				if (tmp_qjmbzs_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://")
						|| tmp_qjmbzs_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")) {
					//网络图片先本地存储
					try{
						c_cur_gif_webpic=((pubapplication) getApplication()).getImageURI(tmp_qjmbzs_pic,"");//先本地进行存储处理
					}catch(Exception ex){
						c_cur_gif_webpic="";
						((pubapplication) getApplication()).showpubDialog(H5dhwebmain.this, "提示", "引用GIF动画图片失败。"+ex.getMessage().toString());
					}
				}
				if(c_cur_gif_webpic.length()>0){
					//读取TITLE设置
					readwebtitleset();
					// The new GIF is added at zero size and position, and "][" merging keeps one
					// array, e.g. "[{a}]" plus "[{b}]" becomes "[{a},{b}]".
					c_tmp_web_set_gif=c_tmp_web_set_gif+"[{\"url\":\""+c_cur_gif_webpic+"\",\"w\":0,\"h\":0,\"t\":0,\"l\":0}]";//先为加载
					c_tmp_web_set_gif=c_tmp_web_set_gif.replace("][",",");
					//开始加载
					readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_web_set_gif,c_tmp_web_set_width,c_tmp_web_set_height,c_tmp_web_set_left,c_tmp_web_set_top,edt_frameh5dhset_title.getText().toString());
				}
			}
		} else if (requestCode == REQUEST_CODE_MORE_PIC) {//多张图片选取
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> ccsstmplist = data.getStringArrayListExtra("select_result");
				if(ccsstmplist.size()>0){
					String tmp_arrpic="";//图片
					String tmp_arrtxy="";//文字
					String tmp_arrcss="";//位置
					for(int i=0;i<ccsstmplist.size();i++){
						if(tmp_arrpic.length()==0){
							tmp_arrpic=ccsstmplist.get(i);
							tmp_arrtxy="　";
							tmp_arrcss="　";
						}else{
							tmp_arrpic+=","+ccsstmplist.get(i);
							tmp_arrtxy+="§　";
							tmp_arrcss+="§　";
						}
					}
					c_afferent_arrpic=tmp_arrpic;//内容
					c_afferent_arrtxt=tmp_arrtxy;//内容
					c_afferent_arrcss=tmp_arrcss;//内容参数
					if(c_afferent_mbjsset.length()>0){
						// The first render uses the template's own settings string rather than the
						// generated settings script.
						String cur_json_js = "<script type=\"text/javascript\">"+c_afferent_mbjsset+";</script>";
						String cur_json_web= c_tmp_web_dhcode.replace("<div id=app_js_set></div>", cur_json_js);
						// List mode never reaches this point because it opens the editor instead
						// of the picker.
						if(c_cur_pic_fs==0){
							readarrpic();
							cur_json_web= cur_json_web.replace("<div id=app_list_pic_all></div>", c_tmp_web_arrpic);//替换APP设置图集
						}else{
							String[] arr_arrpiclist = (c_cur_tmp_ptstxt+"@").split("@");
							String[] arr_arrpic = (c_afferent_arrpic+",").split(",");
							String[] arr_arrtxt = (c_afferent_arrtxt+"§").split("§");
							for(int i=0;i<arr_arrpiclist.length;i++){
								if(arr_arrpiclist[i].length()>0){
									if(i<arr_arrpic.length){
										if(arr_arrpiclist[i].indexOf("pic_")>=0){
											cur_json_web= cur_json_web.replace("<div id=app_list_pic_"+(i+1)+"></div>", arr_arrpic[i]);//替换APP设置图集
										}
										if(arr_arrpiclist[i].indexOf("txt_")>=0){
											cur_json_web= cur_json_web.replace("<div id=app_list_txt_"+(i+1)+"></div>", arr_arrtxt[i]);//替换APP设置图集
										}
									}
								}
							}
							//将未替换的赋为空
							if(arr_arrpiclist.length>arr_arrtxt.length){
								for(int r=arr_arrtxt.length;r<arr_arrpiclist.length;r++){
									cur_json_web= cur_json_web.replace("<div id=app_list_txt_"+(r+1)+"></div>", "");//替换APP设置图集
								}
							}
						}
						//读取模板代码
						mWebmainView.loadDataWithBaseURL("file:///android_asset/",cur_json_web, "text/html; charset=UTF-8",null,null);
					}
					// The template's music becomes the selected music and starts playing.
					if(c_afferent_mbmp3.length()>0){//播放模板的MP3
						((pubapplication) getApplication()).c_cur_web_imgurl=c_afferent_mbmp3;
						readopenmp3();
					}
				}
			}
			// Runs on the first result from the picker whatever its result code.
			if(c_tmp_is_start){
				c_tmp_is_start=false;
				MediaProjectionHelper.getInstance().startService(H5dhwebmain.this);//

			}
		} else if (requestCode == RETURN_CODE_MP3) {//主播音乐选择
			if (resultCode == Activity.RESULT_OK) {
				readopenmp3();//播放MP3
			}
		}else if (requestCode == 10086) {//录屏权限
			if (resultCode == Activity.RESULT_OK) {
				MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, true,true);
			} else {
				MediaProjectionHelper.getInstance().stopService(H5dhwebmain.this);//
				((pubapplication) getApplication()).showpubToast
						("对不起，没有录屏权限，无法生成该视频！");
				finish();
			}
		}else if (requestCode == RETURN_SAVR_VEDIO) {
			if(resultCode == RESULT_OK){
				// New output names stop the next generation from overwriting the video just handed
				// to the player.
				finallocfile();//重新生成文件名
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Screen that previews a photo album as an animated web page and lets the user swap template,
 * music, pictures, captions and playback settings. It can also turn the playback into an MP4 or a
 * shareable link. The page HTML is fetched from the server by readwebdhshowdata, then readopenweb
 * splices in the picture list and music and loads it into the main WebView. Slow work runs on
 * threads started by load_Thread, on FFmpegKit callbacks and on timers, and these report back
 * through load_handler message codes on the main thread. Edits stay in the c_cru_tmp_* fields
 * until closepub, onreadshare or the upload thread writes them to the local xcs_dgxclist table and
 * the server, and c_afferent_lyfs decides which of these paths are offered.
 */
package com.ixvevio.auyouwmp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.media.RingtoneManager;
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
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
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.ixvevio.mask.mediaprojection.interfaces.MediaRecorderCallback;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONObject;

// 加载网页
/**
 * 分享个人相书
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class H5xcswebinfo extends Activity {
	// Filled in onInitInic with the real display size, system bars included; readscmp4 starts the
	// screen recorder at exactly these pixel dimensions, so the raw video always covers the whole
	// display.
	DisplayMetrics c_pub_dm;
	// Created fresh in onPageStarted when a recording run begins; pubforlp schedules a one-second
	// task on it, and that task cancels, purges and clears it once the playback time has elapsed.
	Timer jsq_timer; //计时器
    // Title box of the settings panel; confirming the panel copies its text to the header label
    // only, while c_afferent_title, which is what gets saved and shared, keeps its value.
    EditText edt_frameh5dhset_title;
    CheckBox chk_frameh5dhset_pyset;
    // Cover and voice checkboxes of the settings panel; their ticked states are folded into
    // c_cru_tmp_pzisfm and c_cru_tmp_pziswy when the panel is confirmed or when a payment result
    // comes back.
    CheckBox chk_frameh5dhset_szfmset;CheckBox chk_frameh5dhset_szwyset;
    // Asks whether to abort the running upload; it is shown from the upload dialog's back key and
    // from its cancel button. Two click handlers in onInitInic declare a local dialog with the
    // same name, which hides this field inside them.
    Dialog d_cur_dialog;
    // Scratch holder for one parsed server reply; each request method sets it, reads the success
    // key and sets it back to null before returning.
    JSONObject json_pub_Object;//对象
    InputMethodManager tmp_cur_imm;
	// Copies of the last ACTION_DOWN and ACTION_UP seen by the main WebView, kept for the
	// double-tap cover capture in mode 3; MotionEvent.obtain is used because the system reuses the
	// event objects it passes to listeners.
	private MotionEvent mCurrentDownEvent;
	private MotionEvent mPreviousUpEvent;

	// Full-screen overlays that onInit adds on top of the layout and that are toggled only by
	// visibility: the loading spinner, the settings panel and the VIP prompt.
	private View loadshowFramelayout = null;				// 启动等待对象ID
	private View h5dhsetFramelayout = null;   //展示参数设置界面
	private View loadshowFrameVIPlayout = null;
    //H5视图
    private WebView mWebmainView = null;
    private WebView mWeViewFM = null;//制作封面专用
    
    //接收数据
	private String c_afferent_locid = "";
	// Server album id, next to c_afferent_locid, which is the autoid of the local xcs_dgxclist
	// row. An empty server id means the album does not exist server-side yet, and dgxcwebdata
	// assigns it from the reply. An empty local id means no draft row, and createdgxcdata fills
	// it. Every local UPDATE is keyed on the local id plus the current user.
	private String c_afferent_xcsid = ""; //传上一页来的动感相册ID
	private String c_afferent_title = ""; //写入传送过来的标题
	private String c_afferent_desc = "";
	private String c_afferent_pic = ""; //传上一页来的封面截图
	private String c_afferent_locpic = ""; //传上一页来的封面本地路径
	// Snapshot of the cover path taken at start and after each capture; whenever c_afferent_locpic
	// differs from it, sharing, closing and uploading push the new cover to cloud storage and
	// replace c_afferent_pic.
	private String c_afferent_oldlocpic = ""; //记录是否更换图片,判断是否需要重新上传
	private String c_afferent_dgmbid = ""; //传上一页来的模板ID
	private String c_afferent_dgmp3 = ""; //传上一页来的背景音乐URL
	// Underscore-separated playback config. load_Thread case 2 reads slot 1 as the speed factor,
	// slot 2 as the start delay in milliseconds and slot 3 as seconds per picture. It reads slots
	// 4 and 5 as the cover and voice values.
	private String c_afferent_dgcspz = "";  			// 传入参数(默认模板其它配置)
	// JSON array text of objects with url and text keys. Local entries hold device paths; the
	// upload thread replaces them with cloud URLs. Page counts are taken by splitting this text on
	// the quoted url key rather than by parsing it.
	private String c_afferent_piclist = ""; //传上一页来的图片列表
	private String c_afferent_price = "0";
	private String c_afferent_yfjg = "0"; //写入传送过来的音频加工(0仅图片转视频,1图片+音频转视频)
	private String c_afferent_zfprice = "0"; //写入传送过来的转发加工所需要的费用
	private String c_afferent_flag = "0"; //传上一页来的标记
	// Set to 3 by the upload thread when every picture has a cloud URL, and dropped back to 2 when
	// new local pictures are chosen. While it is 2 or 3, replacing all pictures is refused and
	// only appending is offered.
	private String c_afferent_scflag = "0"; //传上一页来的标记，2 和 3 表示图片已上传云端，3 代表本地草稿可分享
    private String c_afferent_istxt="0";
    private String c_afferent_tag="";
    private String c_afferent_istb = "0";//是否采集图片，用于 从图表页面进入
	// Entry mode. Mode 3 enables the cover WebView, double-tap capture, picture replacement, the
	// help and cache-clear buttons and local draft creation. Modes 1 and 3 show the share button,
	// and closepub only tries to save in modes 1 and 3.
	private int c_afferent_lyfs = 1;//来源方式	
    //录制模板
	private String c_cru_tmp_mbid = "";
	private String c_cru_tmp_isxgmb = "";
	// Pending music URL, next to the pending template id above it. A non-empty value in either, in
	// c_cru_tmp_mbcspz or in c_tmp_selpic_where marks the album as edited for closepub and
	// onreadshare.
	private String c_cru_tmp_mbmp3 = "";	//临时保存背景音乐
	// Rebuilt on confirm as 1_speed_delay_interval_cover_voice; with speed, delay and interval
	// left at default and both flags 1 it reads 1____1_1, the empty slots kept as consecutive
	// underscores.
	private String c_cru_tmp_mbcspz = "";	//临时保存参数集合
	// Panel selections before they are folded into c_cru_tmp_mbcspz: the speed factor text, the
	// start delay in milliseconds and the seconds per picture; an empty string means the template
	// default.
	private String c_cru_tmp_pzydsd = "";
	private String c_cru_tmp_pzkssj = "";
	private String c_cru_tmp_pzjgsj = "";
	// Cover and voice slots written into the config. The matching _value fields hold the non-zero
	// value restored when a checkbox is ticked again, and are replaced by the picker results for
	// request codes 1004 and 1005.
	private String c_cru_tmp_pzisfm = "1";
	private String c_cru_tmp_pzisfm_value = "1";
	private String c_cru_tmp_pziswy = "1";
	private String c_cru_tmp_pziswy_value = "1";
	// First picture URL or path; the cover WebView renders the cover from it, and isfmlocalimg
	// lets that file be read from disk.
	private String c_cru_tmp_onepic = ""; //临时保存封面图url
    
    private String c_tmp_img_locstr="http://androidimg_";//本地图片前缀
    // Server-rendered page HTML. readopenweb replaces placeholder text in this string in place, so
    // once spliced the placeholders are gone and a second splice changes nothing; callers re-fetch
    // through readwebdhshowdata before splicing new values.
    private String c_tmp_web_dhcode="";//前端动画代码
    private String SD_PICFILE_FM="";//封面图片 
	// Upload state read by both dialogs' back-key handlers and by uploadwebdgxcpic. It is 1 while
	// uploading, and 2 once the user has confirmed cancel, after which the remaining local
	// pictures are skipped. Handler message 3 resets it to 0.
	private int tmp_cur_isuploading = 0;//服务端上传状态flag, 0-为已完成 1-正在更新 2-手动操作 3-准备发送服务端
	// Target size for the next cloud upload, computed in uploadaliyunoss from the source bounds
	// and passed on to the byte encoder.
	private int c_sel_picwidth = 0;//用户选择返回的图片大小宽
	private int c_sel_picheight = 0;//用户选择返回的图片大小高
	// What the current picture flow is for: 1 replace all, 2 append, 3 caption edit result, 4
	// double-tap cover. Any non-zero value counts as an edit, and a successful server edit resets
	// it to 0.
	private int c_tmp_selpic_where = 0;//用户选择返回的图片(1-封面 2-频道其余图片 3-拍摄)
	// Set true by webfmdraw only after the captured cover has been written to disk.
	private boolean c_tmp_ismodi_picflag = false;
	private boolean c_tmp_isedittxt = false;//是否修改过文字

	private final int DOUBLE_TAP_TIMEOUT = 200;
	
    ProgressBar pb_h5dhwebmain_lpbar;//条状进度条
    LinearLayout lay_h5dhwebmain_dhcd;
    LinearLayout lay_h5dhwebmain_lpProBar;//模型图
    
    TextView txt_h5dhwebmain_title;
    TextView txt_h5dhwebmain_lphint;
    TextView txt_h5dhwebmain_lppfb;
    RelativeLayout ray_h5dhwebmain_bottom;
    FrameLayout  flay_h5dhwebmain_load;
    RelativeLayout ray_h5dhwebmain_yjth;
    //进度对话框
	private ProgressDialog progressDialog;
	private ProgressDialog progressupload;//上传进度条
	//对象定义
	private IWXAPI weixin_api;//weixinApp_Info 实例的 对象
	//远程模板中参数
    int i_sp_duration = 10;//视频帧秒数， 从模板获取
    // It is 1 from the start of recording until FFmpeg finishes or fails. While it is 1 the back
    // key is blocked, the progress dialog cannot be dismissed and onPageFinished does not start
    // the music itself.
    private int tmp_cur_isscloading = 0;//是否生成视频中	
    boolean c_tmp_noffmpeg_flag = true;//是否支持FFmpeg
    private String SD_CARD_PICPATH = "";
    // One-shot flag set by readscmp4; the next onPageStarted clears it and starts the progress bar
    // and page timer, so only the reload that begins a recording is timed.
    boolean b_cur_iscrepic=false;//是否有生成图片内容
	// True between onPageFinished and the next onPageStarted; the generate button refuses to
	// record while it is false.
	boolean c_tmp_is_loadfinish = false;//是否加载完成
    // Fixed per-user file name for the trimmed music in the video directory; the -y option lets
    // each run overwrite it.
    private String tmp_mp3name = "";//临时音乐的文件名称
	private String c_cur_tmp_locmp3 = "";//当前播放的音乐名称
	// Set to the trimmed music name when music is used; onDestroy deletes the file in the video
	// directory that it names.
	private String c_cur_tmp_locmp3_all = "";//当前播放的音乐名称-全路径
	// Second FFmpeg command, which muxes the cropped video with the trimmed music; it is held
	// while the trim runs and split on spaces once the trim succeeds.
	private String c_tmp_all_txtcmd = "";//临时显示的all文字

	String c_cur_vediopath;
 	// Final MP4 name, given a fresh timestamp for each run in lpffmpegmp4mp3 and passed to the
 	// player screen by handler message 11.
 	String c_cur_locvediofile = "";//Android本地视频文件(录制生成的video文件名称)
 	// Raw screen-recording name, timestamped once in onInitInic, so repeated runs on this screen
 	// reuse it; delloctmpvdo deletes it after each generation.
 	String c_tmp_locvediofile = "";//Android本地视频文件(录制临时视频)
    //接口里面取的参数，，，生成ffmpeg命令时的变量值
    int c_jt_z = 25;
     // Seconds each picture shows; overwritten by config slot 3 and used for total playback time.
     int c_jt_jg = 6;
     // Extra seconds added to playback time; config slot 2 holds milliseconds, so 2000 becomes 2.
     int c_jt_ycms = 0;
     // Passed as the FFmpeg -crf value: 2 for high quality, 18 for normal. When it is 18, the main
     // WebView's image interceptor also decodes one sample step smaller.
     String c_cur_tmp_r = "2";//旋转角度
     // Video bitrate option appended to the crop filter string; the quality chooser switches it
     // between 5000k and 300k.
     String c_jt_bv = " -b:v 5000k";
     int c_jt_num = 0;//是否已拷贝音频到本地文件夹(0-否 1-文件已经存在 2-正在复制中 3-复制完成)
     // Reused as the progress-bar percent counter: set to 1 when a timed run starts and when
     // FFmpeg starts, then stepped by pubforlptime up to 100.
     int c_tmp_num = 0;//是否已经分解图片(0-否 1-文件已经存在 2-正在处理中 3-处理完成)
     // Set by execFFmpegBinary to 4 while music is trimmed and to 5 otherwise; the FFmpeg log
     // callback picks its progress text from it.
     int c_tmp_ffmpeg_num = 1;//所有大类序号(0-图片分解 1-合成中 2-合成结束)
     // Page count from the picture list, the per-second page-timer counter, and total playback
     // seconds. The total is pages times seconds per picture plus the start delay, for example 9 ×
     // 6 + 2 = 56.
     int c_jt_sumpagenum = 0;//总页数
     int c_jt_curpagenum = 0;//当前页码
     int c_jt_curdhscnum = 0;//动画当前秒数
     // Maximum pictures the user may pick; onResume sets it from the member or free allowance held
     // by the application object.
     int c_pic_sum = 30;//总帧数
     // True until the screen-capture service has been started once. The first generate tap starts
     // the service and waits for request code 10086, and later taps record straight away. A
     // refused capture consent sets it back to true.
     private boolean c_tmp_is_start = true;//是否开启线程
	 //是否已获得写SD卡权限
	private boolean c_cur_ischunqx = false;
	//提示文本数组
	private String [] ydsd_choices ={"恢复默认","加快 3 倍","加快 2 倍","加快 1.5 倍","加快 1.2 倍","放慢 1 倍","放慢 1.5 倍","放慢 2 倍","放慢 2.5 倍","放慢 3 倍"};
	//显示时间参数
	private String [] jgsj_choices ={"恢复默认","显示 3 秒","显示 4 秒","显示 5 秒","显示 6 秒","显示 7 秒","显示 8 秒","显示 9 秒","显示 10 秒"};
	//延长时间参数
	private String [] kssj_choices ={"恢复默认","不延长秒数","延长 1 秒","延长 2 秒","延长 3 秒","延长 4 秒","延长 5 秒","延长 6 秒","延长 7 秒","延长 8 秒"};
	//导出时，清晰度选项
	private String []dxsl_choices = {"高清","普通"};
	//定义
	private final int RETURN_CODE_XCSMB = 1000;//选择项目模板
    // Request codes. The calls to startActivityForResult and requestPermissions pass the same
    // numbers as literals, and onActivityResult and onRequestPermissionsResult switch on those
    // literal values.
    private final int RETURN_CODE_MP3 = 1001;//选择MP3
    private final int RETURN_CODE_TXT = 1002;//选择文本
    private final int RETURN_SEND_CODE = 1003;//发布请求
    private final int RETURN_CODE_XCSFM = 1004;//更改封面
    private final int RETURN_CODE_XCSWY = 1005;//主题录音
    private final int RETURN_PAY_CODE = 1010;//支付
    private final int RETURN_PAYJS_CODE = 1011;//支付2
    private final int REQUEST_CODE_MORE_PIC = 2002;//读取相册、拍照
    private final int PERMISSION_WRITE_CODE_B = 2003;//写SD卡时的权限。

	// Every share outcome only shows a toast; onStart does nothing.
	private UMShareListener umShareListener = new UMShareListener(){
	 	public void onResult(SHARE_MEDIA share_media) {
	 		((pubapplication) getApplication()).showpubToast( "分享成功");
	    }
	    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
	 		((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
	    }
	    public void onCancel(SHARE_MEDIA share_media) {
	 		((pubapplication) getApplication()).showpubToast("分享取消");
	    }
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
	};
	
	//进入缓冲时要使用的handler
	@SuppressLint("HandlerLeak")
	private Handler load_handler = new Handler() {
    	// Created in a field initializer on the main thread, so this runs on the main looper.
    	// Worker threads, timers and FFmpeg callbacks post here by code. Codes 1 and 2 end
    	// loading, 3 ends an upload, 4 starts sharing and 7 captures a cover. Codes 11 and 20 end
    	// video generation, 30 updates dialog text, 32 ends recording, 99 hides progress and 100
    	// shows a message.
    	public void handleMessage(Message msg) {
    		int tmp_lb = msg.what;
    		switch (tmp_lb) {
    		case 1:
            	closeloadshowpar(false);
    			break;
    		case 2:
    			// Sent after load_Thread case 2 has parsed the picture list and config, so the UI
    			// is built with those values already in place.
    			onInitInic();
            	closeloadshowpar(false);
    			break;
	    	case 3://关闭上传对话框
	    		// Reply to load_Thread case 3. msg_a carries whether creating the server album
	    		// succeeded. Both dialogs are closed first, and a share link is opened on success
	    		// unless the user cancelled the upload.
	    		if (progressupload.isShowing()) {
					//关闭上传对话框
	    			progressupload.setCanceledOnTouchOutside(true);
	    			progressupload.hide();
				}
	    		if (d_cur_dialog.isShowing()) {
	    			d_cur_dialog.cancel();
				}
	            Bundle tmp_cur_data = msg.getData();
	            boolean tmp_msg_a = tmp_cur_data.getBoolean("msg_a");
				if (tmp_msg_a) {
					if (tmp_cur_isuploading!=2) {//非手动操作就刷新
						//刷新
						zhuheshareurl();
					}
				}else {
					 ((pubapplication) getApplication()).showpubToast("操作异常！请稍后再试试。");
				}
				// Always cleared here, so the back key behaves normally again whatever the
				// outcome.
				tmp_cur_isuploading = 0;
	    		break;
	    	case 4://读取分享地址
	    		// load_Thread(4,1) does no work on its thread for code 4, so this only runs
	    		// onreadshare on the main thread after the loading overlay has been shown.
	    		onreadshare();
            	closeloadshowpar(false);
	    		break;
    		case 7://重新加载图片
    			// Posted by the cover WebView each time it serves a local image; the one-second
    			// delay gives the page time to draw before webfmdraw(1) captures it. Without write
    			// permission nothing is captured.
    			if (c_cur_ischunqx) {
    				new Handler().postDelayed(new Runnable() {
        				@Override
        				public void run() {
        					//生成封面
        					webfmdraw(1);	                            
        				}
    				}, 1000);
				}
    			break;
    		case 10://显示进度信息
    			Bundle tmp_cur_data10 = msg.getData();
                String msg_a = tmp_cur_data10.getString("msg_a");
                if (progressDialog!=null) {
					progressDialog.setMessage(msg_a);
					//点对话框其余区域是否消失
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
				}
    			break;
    		case 11://读取音乐，显示动画
    			// Successful FFmpeg run: play the completion sound, reset the page's audio button,
    			// delete the raw recording while keeping the trimmed music, and open the player on
    			// the finished file.
    			readrawmusic();
    			mWebmainView.loadUrl("javascript:wy_btn_sz(1,0);");//音频按钮状态
            	tmp_cur_isscloading = 0;
				//删除本地生成时的视频或图片
				delloctmpvdo(1);
	        	//直接生成视频
    			Intent intent_yp = new Intent(H5xcswebinfo.this,UserVedioPlay.class);
    			Bundle bundle_yp = new Bundle();		        
    			bundle_yp.putString("c_go_sppath", c_cur_vediopath);//本地路径
    			bundle_yp.putString("c_go_spfile", c_cur_locvediofile);//本地文件名称
    			bundle_yp.putString("c_go_sptype", "1");//本地视频
    			bundle_yp.putString("c_in_cjid", ""); //传递专辑id
    			bundle_yp.putString("c_in_type", "4"); //传递收费方式
    			//动态改变标题
    			bundle_yp.putString("c_in_title", c_afferent_title);
    			//动态改变价格
    			bundle_yp.putString("c_in_price", "10");
	            // c_in_flag is true only for albums marked paid that already have a server id.
	            if (c_afferent_flag.equalsIgnoreCase("1")&&c_afferent_xcsid.length()>0) {
	            	bundle_yp.putBoolean("c_in_flag", true);//是否隐藏控件
				}else {
					bundle_yp.putBoolean("c_in_flag", false);//是否隐藏控件
				}
    			bundle_yp.putInt("c_in_fs", 4);//设置来源标记
    			intent_yp.putExtras(bundle_yp);		        
    			startActivity(intent_yp);
    			break;
    		case 20://录制失败时恢复界面并提示
    			// Recording or duration check failed: undo the recording layout, then show the
    			// given text, or a default message when the text is empty.
    			tmp_cur_isscloading = 0;
				//删除本地生成时的视频或图片
				delloctmpvdo(1);
		    	mWebmainView.loadUrl("javascript:wy_btn_sz(1,0);");//音频按钮状态
				lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
				flay_h5dhwebmain_load.setBackgroundColor(getResources().getColor(R.color.white_n));
				flay_h5dhwebmain_load.setVisibility(View.GONE);
				lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
				txt_h5dhwebmain_lphint.setText("制作完成(正在生成视频)："); 
				Bundle hc_cur_data20 = msg.getData();
	            String msg_a_20 = hc_cur_data20.getString("msg_a");
	            if (msg_a_20.length()==0) {
	            	msg_a_20 = "对不起，不能进行录制(可能你的手机不支持录制功能)!";
				}
   			 ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this,"提示",msg_a_20);
    			break;
    		case 30://更新对话框中信息
    			// msg_f 1 targets the generation dialog and any other value the upload dialog; the
    			// text is changed without showing either dialog.
    			int msg_f = msg.getData().getInt("msg_f");
    			Bundle tmp_cur_data30 = msg.getData();
	            String msg_a30 = tmp_cur_data30.getString("msg_a");
	            if (msg_f==1) {
					if (progressDialog!=null) {
						progressDialog.setMessage(msg_a30);
					}
				}else {
					if (progressupload!=null) {
						progressupload.setMessage(msg_a30);
					}
				}
    			break;
    		case 32://分享信息
    			// Posted by the page timer once the playback time has passed.
    			pubforlpend();
    			break;
    		case 99://消除进度条
        		// Hides rather than dismisses, so the same dialog object can be shown again later.
        		if (progressDialog.isShowing()) {
    				progressDialog.setCanceledOnTouchOutside(true);
    				progressDialog.hide();
				}
    			break;
    		case 100://显示提示对话框
    			Bundle hc_cur_data100 = msg.getData();
	            String msg_a100 = hc_cur_data100.getString("msg_a");
   			 	((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this,"提示",msg_a100);
	        	break;
    		}
    	}
	};
	// requestWindowFeature runs before setContentView, which it must. Extras are copied into
	// fields and overlays are inflated, then load_Thread(2,1) parses the picture list off the main
	// thread. Its message 2 calls onInitInic, which builds the rest of the screen and loads the
	// page.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//不锁屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		setContentView(R.layout.h5dhwebmain);
		//严格模式
		int sdkVersion = Build.VERSION.SDK_INT;
		// From API 11, disk and network use on the main thread is only logged, while a leaked
		// SQLite cursor or database kills the process through penaltyDeath.
		if (sdkVersion > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
            .detectDiskWrites().detectNetwork()
            .penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
        //接收数据
        Bundle cur_mbinfo = getIntent().getExtras();
        // getExtras() must not be null. String keys other than c_go_tag and c_go_istb are expected
        // to be present, since later code calls length() or equalsIgnoreCase on them. c_go_lyfs
        // reads as 0 when absent.
        c_afferent_locid = cur_mbinfo.getString("c_go_locid");
        c_afferent_xcsid = cur_mbinfo.getString("c_go_xcsid");
        c_afferent_title = cur_mbinfo.getString("c_go_title");
        c_afferent_desc = cur_mbinfo.getString("c_go_desc");
        c_afferent_pic = cur_mbinfo.getString("c_go_pic");
        c_afferent_locpic = cur_mbinfo.getString("c_go_locpic");
        // Initial cover path, kept so later code can tell whether the cover was replaced.
        c_afferent_oldlocpic = c_afferent_locpic;
        c_afferent_dgmbid = cur_mbinfo.getString("c_go_dgmbid");
        c_afferent_dgmp3 = cur_mbinfo.getString("c_go_dgmp3");
        c_afferent_dgcspz = cur_mbinfo.getString("c_go_dgcspz");
        c_afferent_piclist = cur_mbinfo.getString("c_go_piclist");
        c_afferent_price = cur_mbinfo.getString("c_go_price");
        c_afferent_yfjg = cur_mbinfo.getString("c_go_yfjg");
        c_afferent_flag = cur_mbinfo.getString("c_go_flag");
        c_afferent_scflag = cur_mbinfo.getString("c_go_scflag");
        c_afferent_istxt = cur_mbinfo.getString("c_go_istxt");
        if (cur_mbinfo.getString("c_go_tag")!=null) {
			c_afferent_tag = cur_mbinfo.getString("c_go_tag");
		}
        if (cur_mbinfo.getString("c_go_istb")!=null) {
        	c_afferent_istb = cur_mbinfo.getString("c_go_istb");
        }
        c_afferent_lyfs = cur_mbinfo.getInt("c_go_lyfs");
        //初始化
        onInit();
		// Shows the loading overlay and parses pictures and config on a worker; handler message 2
		// finishes setup.
		load_Thread(2, 1);
	}
	
	// Only records whether write permission is already granted; the request itself happens later,
	// when the user tries to pick pictures.
	private void onInit() {
		//权限设置
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			c_cur_ischunqx = false;
		}else {
			c_cur_ischunqx = true;
			((pubapplication) getApplication()).addsdquanxian(1);
		}
		//缓冲图形
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// Overlays are added to the root RelativeLayout after its own children, so they draw above
		// them at full size, and each starts hidden.
		RelativeLayout c_layout = (RelativeLayout)findViewById(R.id.h5dhwebmain_RLayout);
	    c_layout.addView(loadshowFramelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    loadshowFramelayout.setVisibility(View.GONE);
		//提示操作图形
		h5dhsetFramelayout = super.getLayoutInflater().inflate(R.layout.frameh5dhset, null);
	    c_layout.addView(h5dhsetFramelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    h5dhsetFramelayout.setVisibility(View.GONE);
		//提示VIP
		loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null);
	    c_layout.addView(loadshowFrameVIPlayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    loadshowFrameVIPlayout.setVisibility(View.GONE);
	}
      

	private void onInitInic() {
		// getRealMetrics reports the whole display including system bars, matching the area the
		// screen recorder captures.
		c_pub_dm = new DisplayMetrics();
		((WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(c_pub_dm);
		
		tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		//向微信注册包名
		weixin_api=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		txt_h5dhwebmain_title=(TextView)findViewById(R.id.txt_h5dhwebmain_title);
		txt_h5dhwebmain_title.setText(c_afferent_title);
		
		onScspPageInit();
		onFrameVIPInit();
		
		flay_h5dhwebmain_load=(FrameLayout)findViewById(R.id.flay_h5dhwebmain_load);
		
		// Fetches the page HTML over the network on this thread and retries once; when both
		// attempts come back empty a toast is shown and finish() is called.
		c_tmp_web_dhcode=readwebdhshowdata();
		if(c_tmp_web_dhcode.length()==0) {
			c_tmp_web_dhcode=readwebdhshowdata();
		}
		if(c_tmp_web_dhcode.length()==0) {
			((pubapplication)getApplication()).showpubToast("对不起，数据加载失败！请查看是否有连接网络。");
			finish();
		}
		
		lay_h5dhwebmain_lpProBar=(LinearLayout)findViewById(R.id.lay_h5dhwebmain_lpProBar);
		lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
		
		lay_h5dhwebmain_dhcd=(LinearLayout)findViewById(R.id.lay_h5dhwebmain_dhcd);
		txt_h5dhwebmain_lphint=(TextView)findViewById(R.id.txt_h5dhwebmain_lphint);
		pb_h5dhwebmain_lpbar=(ProgressBar)findViewById(R.id.pb_h5dhwebmain_lpbar);
		txt_h5dhwebmain_lppfb=(TextView)findViewById(R.id.txt_h5dhwebmain_lppfb);
		// Working paths come from the application object. The raw recording name gets a timestamp,
		// while the music name is fixed per user.
		SD_CARD_PICPATH=((pubapplication)getApplication()).PIC_TEMP_MYPATH;
		c_cur_vediopath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;
		c_tmp_locvediofile=((pubapplication)getApplication()).c_pub_cur_user+"_xcs"+System.currentTimeMillis()+"_tmp.mp4";
		tmp_mp3name=((pubapplication)getApplication()).c_pub_cur_user+"_xcs_mp3name.mp3";
		progressDialog = new ProgressDialog(this);
		// Back while generating (state 1) re-shows the dialog and consumes the key, and state 2
		// also consumes it. Otherwise a visible dialog is dismissed and the key is passed on.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (tmp_cur_isscloading == 1) {
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
						return true;
					} else if (tmp_cur_isscloading == 2) {
						return true;
					} else {
						if (progressDialog.isShowing()) {
							dialog.cancel();
							dialog.dismiss();
							progressDialog.setCanceledOnTouchOutside(true);
							progressDialog.dismiss();
						}
					}
				}
				return false;
			}
	    });
		progressDialog.setTitle(null);
		
		// Confirming sets upload state 2, which uploadwebdgxcpic checks before each picture; the
		// cancel button is hidden and the upload dialog shows the stopping message. Closing only
		// re-shows the upload dialog.
		d_cur_dialog = new AlertDialog.Builder(this) 
		.setTitle(R.string.hint_title) 
		.setMessage("当前正在上传图片,是否要确认取消上传？")
		.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
		@Override 
		public void onClick(DialogInterface dialog, int which) {
			tmp_cur_isuploading=2;
			progressupload.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
			progressupload.setMessage(getResources().getString(R.string.xcs_zdqx));
			if(progressupload!=null)progressupload.show();
		}})
		.setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
		@Override 
		public void onClick(DialogInterface dialog, int which) {
			//返回
			if(progressupload!=null)progressupload.show();
		}})
		.create();
		
		progressupload = new ProgressDialog(this);
		// Back during an upload asks for confirmation, and after confirmation it is swallowed;
		// otherwise the dialog is hidden. For the back key this listener always returns true.
		progressupload.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (tmp_cur_isuploading == 1) {
						if(!d_cur_dialog.isShowing())d_cur_dialog.show();
					} else if (tmp_cur_isuploading == 2) {
						return true;
					} else {
						if (progressupload.isShowing()) {
							progressupload.setCanceledOnTouchOutside(true);
							progressupload.hide();
						}
					}
					return true;
				}
				return false;
			}
	    });
		progressupload.setButton(
				DialogInterface.BUTTON_NEGATIVE, "取消上传",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
				       if(!d_cur_dialog.isShowing())d_cur_dialog.show();
					}
				});
		progressupload.setTitle(null);

		mWebmainView=(WebView)findViewById(R.id.coop_h5dhwebmain_wv);
		mWeViewFM=(WebView)findViewById(R.id.coop_h5dhwebmain_fmwv);
		// The cover WebView is configured only in mode 3, which is also the only mode with
		// double-tap cover capture.
		if(c_afferent_lyfs==3) {
			onwebviewfminit();
		}
		
		ImageView btn_h5dhwebmain_back = (ImageView) findViewById(R.id.img_h5dhwebmain_back);
		btn_h5dhwebmain_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closepub();
			}
		});
		
		ray_h5dhwebmain_bottom=(RelativeLayout) findViewById(R.id.ray_h5dhwebmain_bottom);
		ray_h5dhwebmain_yjth=(RelativeLayout) findViewById(R.id.ray_h5dhwebmain_yjth);
		// With no pictures yet, only the replace-with-your-own strip is shown; otherwise the
		// normal bottom toolbar.
		if(c_afferent_piclist.length()==0) {
			ray_h5dhwebmain_yjth.setVisibility(View.VISIBLE);
			ray_h5dhwebmain_bottom.setVisibility(View.GONE);
		} else {
			ray_h5dhwebmain_yjth.setVisibility(View.GONE);
			ray_h5dhwebmain_bottom.setVisibility(View.VISIBLE);
		}
		Button btn_h5dhwebmain_yjth = (Button) findViewById(R.id.btn_h5dhwebmain_yjth);
		btn_h5dhwebmain_yjth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without write permission, explain and request it with code 2003, after which
				// onRequestPermissionsResult opens the picture menu. With permission, open the
				// picker for a full replacement capped at c_pic_sum.
				if(c_cur_ischunqx==false) {
					Dialog d_cur_dialog = new AlertDialog.Builder(H5xcswebinfo.this) 
					.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title)) 
					.setMessage(getResources().getString(R.string.qx_write_message))
					.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
					@Override 
					public void onClick(DialogInterface dialog, int which) {
						//确认开启写入
						ActivityCompat.requestPermissions(H5xcswebinfo.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"}, 2003);
					}})
					.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
					@Override 
					public void onClick(DialogInterface dialog, int which) {
					//返回
					}})
					.create();
					d_cur_dialog.show();
					d_cur_dialog.setCanceledOnTouchOutside(false);
				} else {
					readimgsel(1,c_pic_sum);
				}
			}
		});
		
		TextView txt_h5dhwebmain_dhcd_a = (TextView) findViewById(R.id.txt_h5dhwebmain_dhcd_a);
		if(c_afferent_lyfs==3) {
			txt_h5dhwebmain_dhcd_a.setText("更换图片");
		} else {
			txt_h5dhwebmain_dhcd_a.setText("更换模板");
		}

		
		RelativeLayout ray_h5dhwebmain_dhcd_a = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_a);
		ray_h5dhwebmain_dhcd_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In mode 3 this button changes pictures, which is refused for synced albums;
				// otherwise it opens the template picker. c_cur_web_imgurl is cleared first
				// because the picker returns its choice through it, and onActivityResult 1000
				// treats any non-empty value as a new template.
				if(c_afferent_lyfs==3) {
					if(c_afferent_istb.equalsIgnoreCase("1")) {
						((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,getResources().getString(R.string.hint_title),"对不起，同步过来的相册无法更换图片。");
					} else {
						if(c_cur_ischunqx==false) {
							Dialog d_cur_dialog = new AlertDialog.Builder(H5xcswebinfo.this) 
							.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title)) 
							.setMessage(getResources().getString(R.string.qx_write_message))
							.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(DialogInterface dialog, int which) {
								//确认开启写入
								ActivityCompat.requestPermissions(H5xcswebinfo.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"}, 2003);
							}})
							.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(DialogInterface dialog, int which) {
							//返回
							}})
							.create();
							d_cur_dialog.show();
							d_cur_dialog.setCanceledOnTouchOutside(false);
						} else {
							readscpic();
						}
					}
				} else {
					((pubapplication)getApplication()).c_cur_web_imgurl="";
					
					Intent intent = new Intent(); 
					intent.setClass(H5xcswebinfo.this, UserMBSel.class); 
					Bundle bundle = new Bundle(); 
					bundle.putInt("c_go_lb", 10);		
					bundle.putString("c_go_sort", "");
					bundle.putString("c_go_xlsort", "");
					bundle.putString("c_go_type", "");	
					bundle.putString("c_go_id", "");
					bundle.putString("c_go_yyid", "");
					bundle.putString("c_go_price", "");
					bundle.putInt("c_go_flag", 0);
					bundle.putString("c_go_title", "");
					bundle.putString("c_go_xcs", "");
					bundle.putString("c_go_lysc", "");
					bundle.putString("c_go_isfhzt", "");
					intent.putExtras(bundle); 
					startActivityForResult(intent,1000);
				} 
			}
		});
		
		TextView txt_h5dhwebmain_jj_d = (TextView) findViewById(R.id.txt_h5dhwebmain_jj_d);
		
		RelativeLayout ray_h5dhwebmain_dhcd_d = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_d);
		// Caption editing is offered only when the album was opened with text support; the editor
		// returns its list through shared preferences, read in onActivityResult 1002.
		if(c_afferent_istxt.equalsIgnoreCase("1")) {
			txt_h5dhwebmain_jj_d.setVisibility(View.VISIBLE);
			ray_h5dhwebmain_dhcd_d.setVisibility(View.VISIBLE);
		}
		ray_h5dhwebmain_dhcd_d.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_isedittxt=false;
				Intent intent0 = new Intent(H5xcswebinfo.this,H5dheditlist.class);
				Bundle xcsbundle = new Bundle();
				xcsbundle.putString("c_cur_xspid", c_afferent_xcsid);		
				xcsbundle.putString("c_cur_arrpic", c_afferent_piclist);
				xcsbundle.putString("c_cur_arrtxt", "");
				xcsbundle.putString("c_cur_arrcss", "");
				xcsbundle.putInt("c_cur_pnum", 0);
				xcsbundle.putString("c_cur_pts", "");	
				xcsbundle.putInt("c_cur_clfs", 3);	
				intent0.putExtras(xcsbundle);
	  			H5xcswebinfo.this.startActivityForResult(intent0, 1002);
			}
		});
		
		RelativeLayout ray_h5dhwebmain_dhcd_b = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_b);
		// Music picker. Both shared result fields are cleared first, and onActivityResult 1001
		// accepts a returned value longer than one character.
		ray_h5dhwebmain_dhcd_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((pubapplication)getApplication()).c_cur_web_bycs="";
				((pubapplication)getApplication()).c_cur_web_imgurl="";
				
				Intent intent = new Intent(); 
				intent.setClass(H5xcswebinfo.this, UserMBSel.class); 
				Bundle bundle = new Bundle(); 
				bundle.putInt("c_go_lb", 9);		
				bundle.putString("c_go_sort", "");
				bundle.putString("c_go_type", "");	
				bundle.putString("c_go_id", "");
				bundle.putString("c_go_yyid", "");
				bundle.putString("c_go_price", "");
				bundle.putInt("c_go_flag", 1);
				bundle.putString("c_go_title", "");
				bundle.putString("c_go_lxurl", "");
				bundle.putString("c_go_lysc", "");
				bundle.putString("c_go_isfhzt", "2");
				intent.putExtras(bundle); 
				startActivityForResult(intent,1001);
			}
		});
		
		TextView txt_h5dhwebmain_jj_e = (TextView) findViewById(R.id.txt_h5dhwebmain_jj_e);
		
		RelativeLayout ray_h5dhwebmain_dhcd_e = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_e);
		if(c_afferent_lyfs==3) {
			txt_h5dhwebmain_jj_e.setVisibility(View.VISIBLE);
			ray_h5dhwebmain_dhcd_e.setVisibility(View.VISIBLE);
		}
		
		ray_h5dhwebmain_dhcd_e.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Help text is a format string filled with the free and the member picture
				// allowances.
				String helpmessage=String.format(getResources().getString(R.string.sel_dgxchelp), ((pubapplication)getApplication()).c_cur_hyfy_mfnum,((pubapplication)getApplication()).c_cur_hyfy_hynum);
				new AlertDialog.Builder(H5xcswebinfo.this)
				.setTitle(R.string.nav_help)
				.setMessage(helpmessage)
				.setPositiveButton("问题反馈", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//调用问题反馈
					Intent intent = new Intent();
		            Bundle bundle = new Bundle();
		            intent.setClass(H5xcswebinfo.this, UserYjfk.class);
		            bundle.putString("c_go_txt", "我在制作动感相册《"+c_afferent_title+"》时出现了问题，内容如下：");
		            bundle.putInt("c_go_lm", 0);
		            bundle.putString("c_go_url", "");
		            intent.putExtras(bundle);
		            startActivity(intent);
				}})
				.setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener()
				{
				public void onClick(DialogInterface dialog, int which) {}})
				.show();
			}
		});
		ImageView txt_h5dhwebmain_dhcd_c = (ImageView) findViewById(R.id.img_h5dhwebmain_dhcd_c);
		txt_h5dhwebmain_dhcd_c.setImageResource(R.drawable.nav_share);
		TextView txt_h5dhwebmain_dhcd_cc = (TextView) findViewById(R.id.txt_h5dhwebmain_dhcd_c);
		txt_h5dhwebmain_dhcd_cc.setText(getResources().getString(R.string.send_share));
		
		RelativeLayout ray_h5dhwebmain_dhcd_c = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_c);
		// Sharing is offered in modes 1 and 3 only.
		if(c_afferent_lyfs==1 || c_afferent_lyfs==3) {
			ray_h5dhwebmain_dhcd_c.setVisibility(View.VISIBLE);
		} else {
			ray_h5dhwebmain_dhcd_c.setVisibility(View.GONE);
		}
		
		ray_h5dhwebmain_dhcd_c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-out users are sent to login. Mode 3 defers onreadshare through
				// load_Thread code 4 with the loading overlay shown. Other modes share only albums
				// that are paid and already on the server.
				if(((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
					Intent intent = new Intent();
					intent.setClass(H5xcswebinfo.this, UserLogin.class);
					startActivity(intent);
				} else {
					if(c_afferent_lyfs==3) {
						load_Thread(4,1);
					} else {
						if(c_afferent_flag.equalsIgnoreCase("1") && c_afferent_xcsid.length()>0) {
							zhuheshareurl();
						} else {
							((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,getResources().getString(R.string.hint_title),getResources().getString(R.string.xcs_sharehint));
						}
					}
				}
			}
		});
		
		RelativeLayout ray_h5dhwebmain_set = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_set);
		ray_h5dhwebmain_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				h5dhsetFramelayout.setVisibility(View.VISIBLE);
			}
		});
		
		RelativeLayout ray_h5dhwebmain_sc = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_sc);
		// Generating needs a login, at least one picture and a finished page load. The first tap
		// starts the screen-capture service, whose consent result is handled under request code
		// 10086 and starts recording. Later taps call readscmp4 directly.
		ray_h5dhwebmain_sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
					Intent intent = new Intent();
					intent.setClass(H5xcswebinfo.this, UserLogin.class);
					startActivity(intent);
				} else {
					if(c_afferent_piclist.length()>0) {
						if(c_tmp_is_loadfinish) {
							if(c_tmp_is_start) {
								c_tmp_is_start=false;
								MediaProjectionHelper.getInstance().startService(H5xcswebinfo.this);
							} else {
							    readscmp4();
							}
						} else {
							((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,getResources().getString(R.string.hint_title),"对不起，正在加载动画素材，请稍等...");
						}
					} else {
						((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,getResources().getString(R.string.hint_title),"对不起，请先替换成自已的图片才能生成视频。");
					}
				}
			}
		});

		mWebmainView.setWebViewClient(new WebViewClient() {
			// Every navigation is handled here and true is returned. Empty URLs and about:blank
			// are ignored, and tel links open the dialer after the first four characters are
			// dropped. URLs carrying the reload marker rebuild the page from the stored HTML, and
			// anything else loads in this view.
			@Override 
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url==null || url.length()==0 || url.equalsIgnoreCase("about:blank")) {
				} else if(url.indexOf("tel:")>=0) {
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+url.substring(4)));
					startActivity(intent);
				} else {
					if(url.indexOf("?wyx_dgxc_reload=")>=0) {
						readopenweb(2,0);
					} else {
						mWebmainView.loadUrl(url);
					}
				}
				return true;
			}
			
			@Override
			@SuppressLint("NewApi")
			public WebResourceResponse shouldInterceptRequest(WebView view,WebResourceRequest request) {
				String tmp_cur_picstr=request.getUrl().toString().toLowerCase();
				
				if(tmp_cur_picstr.contains(c_tmp_img_locstr)) {
					tmp_cur_picstr=tmp_cur_picstr.replace(c_tmp_img_locstr,"file://");
				}
				
				if((tmp_cur_picstr.lastIndexOf(".jpg")>0 || tmp_cur_picstr.lastIndexOf(".jpeg")>0 || tmp_cur_picstr.lastIndexOf(".png")>0 || tmp_cur_picstr.lastIndexOf(".gif")>0 || tmp_cur_picstr.lastIndexOf(".bmp")>0) && tmp_cur_picstr.substring(0,7).equalsIgnoreCase("file://")) {
					String tmp_cur_loadimg=tmp_cur_picstr.replace("file://", "");
					if(tmp_cur_loadimg.indexOf("?")>0) {
						String tmp_cur_cslist=tmp_cur_loadimg.substring(tmp_cur_loadimg.indexOf("?")+1);
						tmp_cur_loadimg=tmp_cur_loadimg.substring(0,tmp_cur_loadimg.indexOf("?"));
					}
					// 去除左右空格
					try {
						// Percent escapes become real characters, so %20 in the URL matches a
						// space in the file name.
						tmp_cur_loadimg = URLDecoder.decode(tmp_cur_loadimg.trim(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
					}
					
					InputStream in=null;
					Bitmap bitmap_cur_envpic=null;
					try{
						BitmapFactory.Options options=new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						FileDescriptor fileDescriptor=null;
						// 判断系统版本在Android 10以上
						if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.Q && tmp_cur_loadimg.indexOf(getPackageName())<=0) {
							// From Android 10, paths outside the app's own directories are opened
							// through a MediaStore content URI from getImageContentUri, while
							// paths containing the package name are decoded directly. This first
							// pass reads bounds only.
							Uri tmpuri=((pubapplication)getApplication()).getImageContentUri(H5xcswebinfo.this, tmp_cur_loadimg);
							ParcelFileDescriptor parcelFileDescriptor=null;
							try {
								parcelFileDescriptor = H5xcswebinfo.this.getContentResolver().openFileDescriptor(tmpuri, "r");
								fileDescriptor = parcelFileDescriptor.getFileDescriptor();
								BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
							} catch(Exception e) {
							}
						} else {
							BitmapFactory.decodeFile(tmp_cur_loadimg, options);
						}
						
						// Sample step and JPEG quality depend on the larger side: 6000+ gives 6
						// and 88, 4000+ gives 4 and 90, 3000+ gives 3 and 95, 2000+ gives 2 and
						// 98, 1000+ gives 1 and 90, else 1 and 100. A 4032 × 3024 photo gets step
						// 4 at quality 90, about 1008 × 756. BitmapFactory rounds the step down to
						// a power of two, so 6 and 3 act as 4 and 2.
						int tmp_cur_pv=100;
						int be=1;
						int tmp_cur_w=options.outWidth;
						int tmp_cur_h=options.outHeight;
						//按图片尺寸确定压缩质量和缩小倍数
						if (tmp_cur_w >= 6000 || tmp_cur_h >= 6000) {
							be=6;
							tmp_cur_pv=88;
	            		} else if (tmp_cur_w >= 4000 || tmp_cur_h >= 4000) {
	            			be=4;
	            			tmp_cur_pv=90;
	            		} else if (tmp_cur_w >= 3000 || tmp_cur_h >= 3000) {
	            			be=3;
	            			tmp_cur_pv=95;
	            		} else if (tmp_cur_w >= 2000 || tmp_cur_h >= 2000) {
	            			be=2;
	            			tmp_cur_pv=98;
	            		} else if (tmp_cur_w >= 1000 || tmp_cur_h >= 1000) {
	            			tmp_cur_pv=90;
	            		}
						
	            		// c_cur_tmp_r为18时再多缩小一级
	            		if(c_cur_tmp_r.equalsIgnoreCase("18")) {
	            			// Normal quality (crf 18) decodes one step smaller still, so a 2500 px
	            			// image uses step 3.
	            			be=be+1;
	            		}
	            		
	            		options=new BitmapFactory.Options();
	            		options.inSampleSize = be;
						
	            		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            		// 判断系统版本在Android 10以上
	            		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.Q && tmp_cur_loadimg.indexOf(getPackageName())<=0) {
	            			try {
	            				// The second pass reuses the descriptor opened for the bounds
	            				// pass; if that open failed, the exception is swallowed and an
	            				// empty body is returned.
	            				bitmap_cur_envpic=BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
	            				bitmap_cur_envpic.compress(Bitmap.CompressFormat.JPEG, tmp_cur_pv, baos); 
	            			} catch(Exception e) {
	            			}
	            		} else {
	            			bitmap_cur_envpic=BitmapFactory.decodeFile(tmp_cur_loadimg, options);
	            			bitmap_cur_envpic.compress(Bitmap.CompressFormat.JPEG, tmp_cur_pv, baos);
	            		}
						in = new ByteArrayInputStream(baos.toByteArray());
						// Declared as image/jpg whatever the source format, because the bytes were
						// re-encoded as JPEG above.
						return new WebResourceResponse("image/jpg","UTF-8",in);
					}catch(Exception e){
					}
				}
				return super.shouldInterceptRequest(view, request);
			}
			
			// Replaces the failed page with an inline notice; the asset base URL lets its
			// background image load from the app's assets.
			@Override
		    public void onReceivedError(WebView view, int errorCode,String description,String failingUrl){
		        String data="<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";
		        view.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=UTF-8", null, null);
		    }
			
			// When readscmp4 has flagged a recording run, this reload starts the timing. The
			// progress bar advances one percent every seconds×10 ms, so 56 seconds gives 560 ms
			// steps and reaches 100 after about 56 seconds. The page timer posts message 32 when
			// the time is up.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				c_tmp_is_loadfinish=false;
				if(b_cur_iscrepic) {
					b_cur_iscrepic=false;
					jsq_timer=new Timer(true);
					int htsc=c_jt_curdhscnum;
					
					c_tmp_num=1;
					pubforlptime(htsc*10);
					pubforlp(htsc);
				}
				
				super.onPageStarted(view, url, favicon);
			}
			
			// Outside recording, starts the music and hands the page count to the page's
			// jstoappxcssc; during recording the app does not make these calls.
			@Override
		    public void onPageFinished(WebView view, String url) {
				c_tmp_is_loadfinish=true;
				if(tmp_cur_isscloading!=1) {
					mWebmainView.loadUrl("javascript:playMp3(1);jstoappxcssc("+c_jt_sumpagenum+");");
				}
				super.onPageFinished(view, url);
			}
		});
		
		mWebmainView.setWebChromeClient(new WebChromeClient() {
			 // JavaScript alerts appear as native dialogs; the alert cannot be cancelled, so its
			 // result is always confirmed.
			 @Override 
			 public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			 { 
				 new AlertDialog.Builder(H5xcswebinfo.this) 
				 .setTitle(R.string.hint_title) 
				 .setMessage(message) 
				 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				 @Override 
				 public void onClick(DialogInterface dialog, int which) {
					 result.confirm();
				 } 
				 }) 
				 .setCancelable(false) 
				 .create() 
				 .show(); 

				 return true; 
			 }
			
			 // 支持javascript的确认框
			 @Override
			 public boolean onJsConfirm(WebView view, String url, String message,
					 final JsResult result) {
				 // Confirm boxes resolve to confirm or cancel from the two buttons.
				 new AlertDialog.Builder(view.getContext()) 
				 .setTitle(R.string.hint_title) 
				 .setMessage(message) 
				 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				 @Override 
				 public void onClick(DialogInterface dialog, int which) {
					 result.confirm();
				 } 
				 }) 
				 .setNeutralButton(android.R.string.cancel, 
				 new DialogInterface.OnClickListener() {
				 @Override 
				 public void onClick(DialogInterface dialog, int which) {
					 result.cancel();
				 } 
				 }) 
				 .create() 
				 .show(); 

				 return true;
			}
		});
		// 双击网页截屏作为封面
		if(c_afferent_lyfs==3) {
			// Double-tap in mode 3 captures the main WebView as the cover when write permission is
			// held and a user is logged in. The check runs on each new ACTION_DOWN against the
			// previous down and up. Returning false leaves the page's own touch handling intact.
			mWebmainView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
				    if (event.getAction() == MotionEvent.ACTION_DOWN) { 
				    	  if (mPreviousUpEvent != null && mCurrentDownEvent != null) {
				    		  if (isConsideredDoubleTap(mCurrentDownEvent,mPreviousUpEvent, event)) {
				    			  if(c_cur_ischunqx) {
				    				  if(((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
				    					  // 双击触发截屏
				    					  webfmdraw(2);
				    					  // Marks the pictures as edited so that closing or
				    					  // sharing uploads the new cover.
				    					  c_tmp_selpic_where=4;
				    					  ((pubapplication)getApplication()).showpubToast("双击截屏成功，截屏图片已自动保存成封面！");
				    				  }
				    			  }
				    		  } 
				    	  }
				    	  mCurrentDownEvent = MotionEvent.obtain(event);
				    } else if (event.getAction() == MotionEvent.ACTION_UP) { 
				    	mPreviousUpEvent = MotionEvent.obtain(event);
				    } 
				    return false;
				}
			});
		}
		//初始化JS
		WebSettings webSettings = mWebmainView.getSettings();
		//设置适应屏幕
		mWebmainView.getSettings().setLoadWithOverviewMode(true);//缩小内容以适应屏幕宽度
		mWebmainView.getSettings().setUseWideViewPort(true);//加大视图
		// Wide viewport plus overview mode make the page lay out at its own width and then scale
		// to fit the view.
		mWebmainView.getSettings().setSupportMultipleWindows(true);//允许多窗口操作
		mWebmainView.getSettings().setUseWideViewPort(true);//加大视图
		// 这里是与JS交互的接口
	    mWebmainView.addJavascriptInterface(new JsXcsInterface(this), "app_read_xcsdata");
		// Scripts are enabled after the app_read_xcsdata bridge is registered; the page reports
		// its playback length and music URL through it.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);// 关闭内置缩放控件
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示
		// 允许混合内容
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
			// Lets a secure page load plain-HTTP resources from Android 5.0 on.
			mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		
		// 修改UA
		String tmpuseragent=mWebmainView.getSettings().getUserAgentString();
		// An empty default agent is replaced by the app's stored one before the marker, version
		// and channel text is appended.
		if(tmpuseragent.length()==0) {
			tmpuseragent=((pubapplication)getApplication()).c_moren_webuseragent;
		}
		tmpuseragent=tmpuseragent+"wyx_dgxc_reload "+"wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
		mWebmainView.getSettings().setUserAgentString(tmpuseragent);
				
		// First page load, using the HTML fetched above and the incoming picture list and music.
		readopenweb(2,0);
		// 初始化消息
		NotificationHelper.setNotiContent(this);
		//设置系统通知器内容
		MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
			// The screen-capture service shows this ongoing notification while it runs.
			@Override
			public Notification getNotification() {
				return NotificationHelper.getInstance().createSystem()
								.setOngoing(true)
								.setTicker("正在启动生成视频操作")
								.setContentText("正在启动生成视频操作")
								.setDefaults(Notification.DEFAULT_ALL).build();
			}
		});
	}

	// Sets up the hidden cover WebView used in mode 3. It loads the template's cover page for the
	// first picture and serves only whitelisted local images. Each served image posts message 7,
	// so the drawn cover is captured a second later.
	private void onwebviewfminit() {
		// ---设置对应JS协议事件----
		mWeViewFM.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String uRL) {
				view.loadUrl(uRL);
				return true;
			}
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String realurls = request.getUrl().toString().toLowerCase();
				if(realurls.contains(c_tmp_img_locstr)) {
					realurls = realurls.replace(c_tmp_img_locstr,"file://");
				}
				if((realurls.lastIndexOf(".jpg")>0 || realurls.lastIndexOf(".jpeg")>0|| realurls.lastIndexOf(".png")>0 || realurls.lastIndexOf(".gif")>0 || realurls.lastIndexOf(".bmp")>0) && realurls.substring(0,7).equalsIgnoreCase("file://")) {
					realurls=realurls.replace("file://","");
					try {
						realurls = URLDecoder.decode(realurls.trim(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						//
					}
					// Only the current first picture or cover file may be read from disk through
					// this view; any other local path gets default handling.
					if(!isfmlocalimg(realurls)) {
						return super.shouldInterceptRequest(view, request);
					}
					try{
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						FileDescriptor fileDescriptor = null;
						if(Build.VERSION.SDK_INT>=29 && realurls.indexOf(getPackageName())<=0){
							Uri myimguri= ((pubapplication) getApplication()).getImageContentUri(H5xcswebinfo.this,realurls);
							ParcelFileDescriptor parcelFileDescriptor = null;
							try {
								parcelFileDescriptor = getContentResolver().openFileDescriptor(myimguri, "r");
								fileDescriptor = parcelFileDescriptor.getFileDescriptor();
								BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
							} catch (Exception e) {
								//
							}
						}else {
							BitmapFactory.decodeFile(realurls, options);
						}
						//按图片尺寸确定采样比例和压缩质量,可有效控制内存使用占比
						int i_ImgAppSizeZoom=100;
						// Same size table as the main WebView interceptor, without the extra step
						// for normal quality.
						int m_sampleSize=1;
						int imgWidth = options.outWidth;
						int imgHeight = options.outHeight;
						//得到大小缩放比例
						if (imgWidth >= 6000 || imgHeight >= 6000) {
							m_sampleSize=6;
							i_ImgAppSizeZoom=88;
						} else if (imgWidth >= 4000 || imgHeight >=4000) {
							m_sampleSize=4;
							i_ImgAppSizeZoom=90;
						}else if (imgWidth >= 3000 || imgHeight >= 3000) {
							m_sampleSize=3;
							i_ImgAppSizeZoom=95;
						}else if (imgWidth >= 2000 || imgHeight >= 2000) {
							m_sampleSize=2;
							i_ImgAppSizeZoom=98;
						}else if (imgWidth >= 1000 || imgHeight >= 1000) {
							i_ImgAppSizeZoom=90;
						}
						BitmapFactory.Options newOpts = new BitmapFactory.Options();
						newOpts.inSampleSize = m_sampleSize;
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						Bitmap imgbit = null;
						if(Build.VERSION.SDK_INT>=29 && realurls.indexOf(getPackageName())<=0) {
							try{
								imgbit = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, newOpts);
								imgbit.compress(Bitmap.CompressFormat.JPEG,i_ImgAppSizeZoom,baos);
							}catch (Exception e){
								//
							}
						}else {
							imgbit=BitmapFactory.decodeFile(realurls, newOpts);
							imgbit.compress(Bitmap.CompressFormat.JPEG,i_ImgAppSizeZoom,baos);
						}
						ByteArrayInputStream inputimg = new ByteArrayInputStream(baos.toByteArray());//实例
						WebResourceResponse respimg = new WebResourceResponse("image/jpg", "UTF-8", inputimg);
						// Posted before the response is returned, so the capture waits on the
						// handler's one-second delay rather than on the page load.
						Message msg = new Message();
						msg.what = 7;
						load_handler.sendMessage(msg);
						return respimg;
					} catch (Exception e) {
						//
					}
				}
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			// Load errors are ignored in the cover view; no notice page is shown.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
			}
		});
		//---设置对应JS事件提示---
		mWeViewFM.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										result.confirm();
									}
								})
						.setCancelable(false)
						.create()
						.show();
				return true;
			}
			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(view.getContext())
						.setTitle(R.string.hint_title)
						.setMessage(message)
			            .setPositiveButton(android.R.string.ok,
			            	new AlertDialog.OnClickListener() {
			            	public void onClick(DialogInterface dialog, int which) {
			            		result.confirm();
			            	}
			            })
			            .setNeutralButton(android.R.string.cancel,
			            	new AlertDialog.OnClickListener() {
			            	public void onClick(DialogInterface dialog, int which) {
			            		result.cancel(); 
			            	}
			            })
			            .create()
			            .show();
			    return true;
			}
		});
		mWeViewFM.getSettings().setJavaScriptEnabled(true);
		mWeViewFM.getSettings().setBuiltInZoomControls(true);
		mWeViewFM.getSettings().setDomStorageEnabled(true);
		mWeViewFM.getSettings().setGeolocationEnabled(true);
		mWeViewFM.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		if(Build.VERSION.SDK_INT >= 21){
			mWeViewFM.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// User agent gets the app, version and channel suffix, with a leading space that the main
		// view does not add.
		String tmpuas=mWeViewFM.getSettings().getUserAgentString();
		if(tmpuas.length()==0) {tmpuas=((pubapplication) getApplication()).c_moren_webuseragent;}
		tmpuas +=" wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
		mWeViewFM.getSettings().setUserAgentString(tmpuas);

		// Loads the cover page right away only for a new album whose first picture is known;
		// opened drafts load it once pictures are replaced.
		if(c_cru_tmp_onepic.length()>0 && c_afferent_locid.length()==0) {readwebfm();}
	}

	//只允许读取当前封面对应的本地图片
	private boolean isfmlocalimg(String m_path) {
		String[] m_allow = {c_cru_tmp_onepic, c_afferent_locpic};
		for (String m_one : m_allow) {
			if (m_one == null || m_one.trim().length() == 0) continue;
			String m_loc = m_one.trim();
			if (m_loc.regionMatches(true, 0, "file://", 0, 7)) {
				m_loc = m_loc.substring(7);
			}
			if (m_loc.equalsIgnoreCase(m_path)) return true;
		}
		return false;
	}

	// Stores the purpose for onActivityResult 2002 and opens the multi-picture gallery without
	// camera or preview, capped at m_sum.
	private void readimgsel(int m_type,int m_sum) {
		c_tmp_selpic_where=m_type;
		ImageSelector.builder()
				.useCamera( false ) // 设置是否使用拍照
				.setSingle(false) //设置是否单选
				.canPreview( false ) //是否可以预览图片
				.setMaxSelectCount(m_sum) //图片的最大选择数量
				.start(this, 2002 ); // 打开相册
	}

	// Picture menu. Option 0 replaces all pictures unless they are already in the cloud (scflag 2
	// or 3). Option 1 appends up to the remaining allowance, so with 30 allowed and 22 present, 8
	// more may be picked; at or over the cap it refuses.
	private void readscpic() {
		MMAlert.showAlert(this, getResources().getString(R.string.nav_editpic),getResources().getStringArray(R.array.select_dgxcsel_item),
				null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						if (whichButton==0) {
							if(c_afferent_scflag.equalsIgnoreCase("2") || c_afferent_scflag.equalsIgnoreCase("3")) {
								((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title),
										"对不起，图片已上传云端，无法重新更换所有图片，您可以选择插入图片方式。");
							}else {
								readimgsel(1, c_pic_sum);
							}
						} else if (whichButton==1) {
							if(c_jt_sumpagenum<c_pic_sum) {
								int maxsel=c_pic_sum-c_jt_sumpagenum;
								readimgsel(2, maxsel);
							}else {
								((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title),
										"对不起，图片已达上限，最多能选"+c_pic_sum+"张图片");
							}
						}
					}
		});
	}

	// Points the cover WebView at the server cover page for the current template and first
	// picture. Local paths get the androidimg_ prefix so the interceptor serves them. The value
	// must have at least eight characters, because the first seven or eight are inspected for the
	// scheme.
	private void readwebfm() {
		String realurls = c_cru_tmp_onepic;
		if(!realurls.substring(0,7).toLowerCase().equalsIgnoreCase("http://") && !realurls.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
			//本地图片加上本地化前缀
			realurls = c_tmp_img_locstr+realurls;
		}
		mWeViewFM.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain+((pubapplication)getApplication()).c_read_dgxc_fmshow+"?c_mbid="+c_afferent_dgmbid+"&c_pic="+ realurls);
	}

	//判断是否双击事件，有效控制二次点击
	private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp,MotionEvent secondDown) {
		// The first down event is not used. A second press counts as a double tap within 200 ms of
		// the first release and within 100 px of it: dx 60 and dy 70 give 8500, under the 10000
		// limit.
		if (secondDown.getEventTime() - firstUp.getEventTime() > 200) {
			return false;
		}
		final int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
		final int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
		return deltaX * deltaX + deltaY * deltaY < 10000;
	}

	//分享操作
	private void onreadshare(){
		// Share flow. A new album first gets a local draft row. Members (grades 1, 2, 5, 6) and
		// paid albums go ahead: if the pictures are already in the cloud, edits and a changed
		// cover are pushed and the link is shared, otherwise the user is asked to upload through
		// load_Thread case 3. Others see the VIP prompt when the app flag lists it, or go straight
		// to payment.
		boolean isableshare=true;
		if(c_afferent_locid.length()==0){
			isableshare=createdgxcdata();//判断是否打开草稿的，如果不是就自动添加本地草稿
		}
		if(isableshare) {
			if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_afferent_flag.equalsIgnoreCase("1")) {
				if(c_afferent_scflag.equalsIgnoreCase("3")) {
					//本地草稿
					if(c_cru_tmp_mbid.length()>0 || c_cru_tmp_mbmp3.length() >0 || c_cru_tmp_mbcspz.length()>0 || c_tmp_selpic_where >0) {
						//需要编辑，更新本地文件,然后上传，编辑云端数据
						if(c_afferent_locpic.length()>0 && !c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic) ) {
							//判断到有不一样就重新上传
							String cru_delc_afferent_pic=c_afferent_pic;
							// Uploads the new cover. On success the old cloud cover is deleted
							// only if its URL lies under this user's own /dgxc/user/album/ folder;
							// on failure the old URL is put back.
							c_afferent_pic=uploadaliyunoss(c_afferent_locpic,2);
							if(c_afferent_pic.length()>0) {
								if(cru_delc_afferent_pic.toLowerCase().indexOf("/dgxc/"+ ((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"/"+c_afferent_xcsid+"/")>0) {
									//只能删除自家的
									((pubapplication)getApplication()).deluserfilesdk(cru_delc_afferent_pic,2);
								}
							}else {
								c_afferent_pic=cru_delc_afferent_pic;
							}
						}
						// Pushes the edited album to the server with isedit 1; the next call
						// writes the same fields to the local row.
						dgxceditwebdata();//更新本地草稿信息
						editdgxcdata();//编辑更新云端草稿相册信息
					}
					zhuheshareurl();//使用上面得出的结果操作分享
				}else {
					new AlertDialog.Builder(this)
							.setTitle(R.string.hint_title)
							.setMessage("当前展示的图片是在你本地手机上，需上传至云端好友才能查看，现在是否上传图片？")
							.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									Message msg = new Message();
									msg.what = 30;
									Bundle b = new Bundle();
									b.putInt("msg_f", 2);
									b.putString("msg_a", "正在上传图片，请稍等...");
									msg.setData(b);
									// Sets the upload dialog's text before showing it; state 1
									// makes its back key ask before cancelling.
									load_handler.sendMessage(msg);

									progressupload.setCanceledOnTouchOutside(false);
									progressupload.show();
									tmp_cur_isuploading = 1;
									load_Thread(3, 0);//编辑处理
								}
							})
							.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									//取消分享
								}
							})
							.create()
							.show();
				}
			}else {
				// The VIP prompt appears only when |hyfw| occurs past the first character of the
				// application's flag string.
				if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0) {
					loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
				}else {
					jumpxcjspay();
				}
			}
		}else {
			((pubapplication) getApplication()).showpubDialog(this,
					getResources().getString(R.string.hint_title), "操作异常！请重新操作试试。");
		}
	}

	//组合分享的url路径
	private void zhuheshareurl () {
		// Builds the public link as domain plus path plus /mode_albumid_md5, where the md5 is
		// taken over read_xcs_share_ and the album id, so mode 3 and album 123 give
		// .../3_123_hash. It adds the app channel and the user id unless the grade is 0. It then
		// adds the URL-encoded nickname when set and the avatar URL as is, and opens the send
		// screen.
		String c_chkcode1 = "read_xcs_share_"+c_afferent_xcsid;
		c_chkcode1 = MD5.lowMD5(c_chkcode1);
		c_chkcode1 = ((pubapplication)getApplication()).c_cur_dgxc_domain+((pubapplication)getApplication()).c_read_xcs_dgxc
				+"/"+c_afferent_lyfs+"_"+c_afferent_xcsid+"_"+c_chkcode1;
		c_chkcode1 +="?c_app=a"+getResources().getString(R.string.name_lm);
		if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
			c_chkcode1 += "&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
		}
		if(((pubapplication)getApplication()).c_pub_cur_name.length()>0) {
			String tmp_c_pub_cur_s_name = "";//昵称转URL编码，防乱码
			try{
				// Encoding keeps non-ASCII nicknames intact in the query; if encoding fails an
				// empty value is sent.
				tmp_c_pub_cur_s_name = URLEncoder.encode(((pubapplication)getApplication()).c_pub_cur_name,"UTF-8");
			}catch (UnsupportedEncodingException e){
				//
			}
			c_chkcode1 += "&c_uname="+tmp_c_pub_cur_s_name;
		}
		c_chkcode1 += "&c_upic="+((pubapplication)getApplication()).c_pub_cur_pic;
		readopensend(c_chkcode1);
	}

	//组合网页数据
	private void readopenweb(int m_type,int m_sumpicnum) {
		// Splices the picture list into the ImgList placeholder, then swaps the app_js_changeMp3
		// placeholder for a script setting mp3url, preferring newly picked music over the
		// original. The list lands inside a single-quoted script string. The asset base URL lets
		// asset links in the page resolve.
		c_tmp_web_dhcode=c_tmp_web_dhcode.replace("ImgList='';","ImgList='"+c_afferent_piclist+"';");
		if(c_cru_tmp_mbmp3.length()>0) {
			c_tmp_web_dhcode=c_tmp_web_dhcode.replace("<div id='app_js_changeMp3'></div>","<script type=\"text/javascript\">mp3url='"+c_cru_tmp_mbmp3+"';</script>");
		}else if(c_afferent_dgmp3.length()>0) {
			c_tmp_web_dhcode=c_tmp_web_dhcode.replace("<div id='app_js_changeMp3'></div>","<script type=\"text/javascript\">mp3url='"+c_afferent_dgmp3+"';</script>");
		}
		mWebmainView.loadDataWithBaseURL("file:///android_asset/", c_tmp_web_dhcode, "text/html; charset=UTF-8", null,null);
	}

	// Wires the settings panel. Choices change only the c_cru_tmp_pz* fields and button labels;
	// nothing reaches the page until confirm rebuilds the config, re-fetches the HTML and reloads.
	private void onScspPageInit(){
		TextView txt_title=(TextView) h5dhsetFramelayout.findViewById(R.id.txttitle_frameh5dhset);
		txt_title.setText("展示参数设置");
		(( ImageView ) h5dhsetFramelayout.findViewById( R.id.bth_del_frameh5dhset )).setOnClickListener( new View.OnClickListener() { // 关闭设置面板
            @Override
            public void onClick( View v1 ){
				h5dhsetFramelayout.setVisibility(View.GONE);
        		//关闭输入法键盘
        		if(tmp_cur_imm.isActive()){
        			tmp_cur_imm.hideSoftInputFromWindow(v1.getApplicationWindowToken(), 0);
        		}  
            }
        } );
		RadioGroup rdo_frameh5dhset_fs=(RadioGroup) findViewById(R.id.rdo_frameh5dhset_fs);
		rdo_frameh5dhset_fs.setVisibility(View.GONE);
		edt_frameh5dhset_title=(EditText)h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_title);
		edt_frameh5dhset_title.setText(c_afferent_title);
		LinearLayout lay_frameh5dhset_selmp3=(LinearLayout) h5dhsetFramelayout.findViewById(R.id.lay_frameh5dhset_selmp3);
		lay_frameh5dhset_selmp3.setVisibility(View.GONE);
		TextView txt_frameh5dhset_timehint=(TextView) h5dhsetFramelayout.findViewById(R.id.txt_frameh5dhset_timehint);
		txt_frameh5dhset_timehint.setVisibility(View.GONE);
		final TextView txt_frameh5dhset_pshint=(TextView) h5dhsetFramelayout.findViewById(R.id.txt_frameh5dhset_pshint);
		final TextView txt_frameh5dhset_smhint=(TextView) h5dhsetFramelayout.findViewById(R.id.txt_frameh5dhset_smhint);
		txt_frameh5dhset_smhint.setText("参数设置说明：\n移动速度：表示动画及图片移动时的速度；\n每张秒数：表示图片展示时的时间间隔秒数；\n加载延长：表示相册刚加载时的延长时间；\n根据上面的设置动画移动速度和图片展示间隔时间来展示动感相册效果");
		txt_frameh5dhset_pshint.setText("移动速度：");
		final Button edt_frameh5dhset_ps=(Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ps);
		edt_frameh5dhset_ps.setText("默认移动速度");
		// Restores the speed button label from a pending speed value when the panel is rebuilt.
		if(c_cru_tmp_pzydsd.length()>0){
			switch (c_cru_tmp_pzydsd) {
			case "0.2":edt_frameh5dhset_ps.setText("加快 3 倍");break;
			case "0.5":edt_frameh5dhset_ps.setText("加快 2 倍");break;
			case "0.6":edt_frameh5dhset_ps.setText("加快 1.5 倍");break;
			case "0.8":edt_frameh5dhset_ps.setText("加快 1.2 倍");break;
			case "1":edt_frameh5dhset_ps.setText("正常速度");break;
			case "1.5":edt_frameh5dhset_ps.setText("放慢 1.5 倍");break;
			case "2":edt_frameh5dhset_ps.setText("放慢 2 倍");break;
			case "2.5":edt_frameh5dhset_ps.setText("放慢 2.5 倍");break;
			case "3":edt_frameh5dhset_ps.setText("放慢 3 倍");break;
			default:break;
			}
		}
		edt_frameh5dhset_ps.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				 new AlertDialog.Builder(H5xcswebinfo.this).setIcon(android.R.drawable.ic_menu_more)
				   .setTitle("请选择图片展示时的移动速度：")
				   .setItems(ydsd_choices,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Choice index maps to speed factor: 0 clears it, 1 gives 0.2, 2 gives
						// 0.5, 3 gives 0.6, 4 gives 0.8 and 5 gives 1, then 1.5, 2, 2.5 and 3.
						switch (arg1) {
						case 0:
							c_cru_tmp_pzydsd="";
							edt_frameh5dhset_ps.setText("默认移动速度");
							break;
						case 1:
							c_cru_tmp_pzydsd="0.2";
							edt_frameh5dhset_ps.setText("加快 3 倍");
							break;
						case 2:
							c_cru_tmp_pzydsd="0.5";
							edt_frameh5dhset_ps.setText("加快 2 倍");
							break;
						case 3:
							c_cru_tmp_pzydsd="0.6";
							edt_frameh5dhset_ps.setText("加快 1.5 倍");
							break;
						case 4:
							c_cru_tmp_pzydsd="0.8";
							edt_frameh5dhset_ps.setText("加快 1.2 倍");
							break;
						case 5:
							c_cru_tmp_pzydsd="1";
							edt_frameh5dhset_ps.setText("正常速度");
							break;
						case 6:
							c_cru_tmp_pzydsd="1.5";
							edt_frameh5dhset_ps.setText("放慢 1.5 倍");
							break;
						case 7:
							c_cru_tmp_pzydsd="2";
							edt_frameh5dhset_ps.setText("放慢 2 倍");
							break;
						case 8:
							c_cru_tmp_pzydsd="2.5";
							edt_frameh5dhset_ps.setText("放慢 2.5 倍");
							break;
						case 9:
							c_cru_tmp_pzydsd="3";
							edt_frameh5dhset_ps.setText("放慢 3 倍");
							break;
						default:break;
						}
					}})
				  .setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}}).create().show();
			 }});
		final Button edt_frameh5dhset_ms=(Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ms);
		edt_frameh5dhset_ms.setText("默认间隔秒数");
		// The interval label is shown only for a numeric pending value.
		if(c_cru_tmp_pzjgsj.length()>0&&((pubapplication) getApplication()).isNum(c_cru_tmp_pzjgsj)){
			edt_frameh5dhset_ms.setText("显示"+c_cru_tmp_pzjgsj+"秒");
		}
		edt_frameh5dhset_ms.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				 new AlertDialog.Builder(H5xcswebinfo.this).setIcon(android.R.drawable.ic_menu_more)
				   .setTitle("请选择图片展示的间隔秒数：")
				   .setItems(jgsj_choices,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Index 0 clears the interval; any other index n stores n + 2 seconds, so
						// index 1 is 3 seconds.
						if(arg1==0){
							c_cru_tmp_pzjgsj="";
							edt_frameh5dhset_ms.setText("默认间隔秒数");
						}else{
							c_cru_tmp_pzjgsj=""+(arg1+2);
							edt_frameh5dhset_ms.setText("显示"+c_cru_tmp_pzjgsj+"秒");
						}
					}})
				  .setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}}).create().show();
			 }});
		final TextView txt_frameh5dhset_ksms=(TextView) h5dhsetFramelayout.findViewById(R.id.txt_frameh5dhset_ksms);
		txt_frameh5dhset_ksms.setText("加载延长:");
		final Button edt_frameh5dhset_ksms=(Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ksms);
		edt_frameh5dhset_ksms.setText("默认");
		if(c_cru_tmp_pzkssj.length()>0&&((pubapplication) getApplication()).isNum(c_cru_tmp_pzkssj)){
			if(c_cru_tmp_pzkssj.equalsIgnoreCase("0")){
				edt_frameh5dhset_ksms.setText("不延长");
			}else{
				// The pending delay is stored in milliseconds, so 3000 displays as 3 seconds.
				edt_frameh5dhset_ksms.setText("延长"+(Integer.valueOf(c_cru_tmp_pzkssj)/1000)+"秒");
			}
		}
		edt_frameh5dhset_ksms.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				 new AlertDialog.Builder(H5xcswebinfo.this).setIcon(android.R.drawable.ic_menu_more)
				   .setTitle("请选择相册加载时的延长秒数：")
				   .setItems(kssj_choices,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Index 0 clears the delay and index 1 stores 0. Index n above 1 shows n −
						// 1 seconds, then three zeros turn it into milliseconds, so index 4 stores
						// 3000.
						if(arg1==0){
							c_cru_tmp_pzkssj="";
							edt_frameh5dhset_ksms.setText("默认");
						}else if(arg1==1){
							c_cru_tmp_pzkssj="0";
							edt_frameh5dhset_ksms.setText("不延长");
						}else{
							c_cru_tmp_pzkssj=""+(arg1-1);
							edt_frameh5dhset_ksms.setText("延长"+c_cru_tmp_pzkssj+"秒");
							c_cru_tmp_pzkssj+="000";
						}
					}})
				  .setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}}).create().show();
			 }});
		final Button edt_frameh5dhset_cc=(Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_cc);
		edt_frameh5dhset_cc.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				 ((pubapplication) getApplication()).showpubToast("您的手机暂时只能根据屏幕大小来处理。");
			 }});
		final Button edt_frameh5dhset_dx=(Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_dx);
		edt_frameh5dhset_dx.setText("高清");
		edt_frameh5dhset_dx.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				 new AlertDialog.Builder(H5xcswebinfo.this).setIcon(android.R.drawable.ic_menu_more)
					.setTitle("请选择压缩的大小：")
					.setItems(dxsl_choices,new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Index 0 sets crf 2 and 5000k, index 1 sets crf 18 and 300k; both
							// feed lpffmpegmp4mp3's filter string on the next generation.
							switch (arg1) {
							case 0:
								c_cur_tmp_r="2";
								c_jt_bv=" -b:v 5000k";
								edt_frameh5dhset_dx.setText("高清");
								break;
							case 1:
								c_cur_tmp_r="18";
								c_jt_bv=" -b:v 300k";
								edt_frameh5dhset_dx.setText("普通");
								break;
							default:break;
							}
						}})
					.setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}}).create().show();
			 }});
		// Ticked unless the pending cover flag is 0.
		chk_frameh5dhset_szfmset=(CheckBox) h5dhsetFramelayout.findViewById(R.id.chk_frameh5dhset_szfmset);
		if(c_cru_tmp_pzisfm.equalsIgnoreCase("0")){
			chk_frameh5dhset_szfmset.setChecked(false);
		}else{
			chk_frameh5dhset_szfmset.setChecked(true);
		}
		Button btn_frameh5dhset_fmsel=(Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_fmsel);
		// Cover choice picker (list 11); its result replaces the value restored when the box is
		// ticked.
		btn_frameh5dhset_fmsel.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				((pubapplication)getApplication()).c_cur_web_imgurl="";//图片url地址
				Intent _intent=new Intent();
				_intent.setClass(H5xcswebinfo.this, UserMBSel.class);
				Bundle b=new Bundle();
				b.putInt("c_go_lb",11);
				b.putString("c_go_sort","");
				b.putString("c_go_xlsort","");
				b.putString("c_go_type","");
				b.putString("c_go_id","");
				b.putString("c_go_yyid","");
				b.putString("c_go_price","");
				b.putInt("c_go_flag",0);
				b.putString("c_go_title","");
				b.putString("c_go_xcs","");
				b.putString("c_go_lysc","");
				b.putString("c_go_isfhzt","");
				_intent.putExtras(b);
				startActivityForResult(_intent,1004);			
			}});
		// Voice choice picker (list 12), handled by request code 1005.
		Button btn_frameh5dhset_wysel=(Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_wysel);
		btn_frameh5dhset_wysel.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				((pubapplication)getApplication()).c_cur_web_imgurl="";//图片url地址
				Intent _intent=new Intent();
				_intent.setClass(H5xcswebinfo.this, UserMBSel.class);
				Bundle b=new Bundle();
				b.putInt("c_go_lb",12);
				b.putString("c_go_sort","");
				b.putString("c_go_xlsort","");
				b.putString("c_go_type","");
				b.putString("c_go_id","");
				b.putString("c_go_yyid","");
				b.putString("c_go_price","");
				b.putInt("c_go_flag",0);
				b.putString("c_go_title","");
				b.putString("c_go_xcs","");
				b.putString("c_go_lysc","");
				b.putString("c_go_isfhzt","");
				_intent.putExtras(b);
				startActivityForResult(_intent,1005);			
			}});
		chk_frameh5dhset_szwyset=(CheckBox) h5dhsetFramelayout.findViewById(R.id.chk_frameh5dhset_szwyset);
		if(c_cru_tmp_pziswy.equalsIgnoreCase("0")){
			chk_frameh5dhset_szwyset.setChecked(false);
		}else{
			chk_frameh5dhset_szwyset.setChecked(true);
		}
		// In mode 3, an unpaid album with a non-zero price may not switch voice off. The box is
		// ticked again and payment starts, creating the local row first when there is none, since
		// the payment result updates that row. Re-ticking calls this listener with true, which
		// does nothing.
		chk_frameh5dhset_szwyset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(!isChecked){
            		//收费且未购买时不允许取消，转去支付
            		if(c_afferent_lyfs==3&&c_afferent_flag.equalsIgnoreCase("0")&&!c_afferent_price.equalsIgnoreCase("0")){
            			chk_frameh5dhset_szwyset.setChecked(true);
	            		//尚无本地id时先创建数据，成功后再跳转支付
	    	      		if(c_afferent_locid.length()==0){
	    	        		boolean isSucc=createdgxcdata();
	    	        		if(isSucc){
	    	        			jumpxcjspay();
	    	        		}else{
	    	        			((pubapplication)getApplication()).showpubToast("操作异常！请稍后再试试。");
	    	        		}
	    	        	}else{
	    	        		jumpxcjspay();
	    	        	}
            		}
            	}
            }});
		chk_frameh5dhset_pyset=(CheckBox) h5dhsetFramelayout.findViewById(R.id.chk_frameh5dhset_pyset);
		Button btn_queren=(Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_queren);
		btn_queren.setText("确认设置");
		// Folds both checkboxes into the pending flags, rebuilds the config string, re-fetches the
		// page HTML for that config and reloads.
		btn_queren.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
        		//关闭输入法键盘
        		if(tmp_cur_imm.isActive()){
        			tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        		}  
        		if(chk_frameh5dhset_szfmset.isChecked()){
        			c_cru_tmp_pzisfm=c_cru_tmp_pzisfm_value;
        		}else{
        			c_cru_tmp_pzisfm="0";
        		}
        		if(chk_frameh5dhset_szwyset.isChecked()){
        			c_cru_tmp_pziswy=c_cru_tmp_pziswy_value;
        		}else{
        			c_cru_tmp_pziswy="0";
        		}
        		// With speed 0.5, delay 2000, 5 seconds, cover 1 and voice 0, this gives
        		// 1_0.5_2000_5_1_0.
        		c_cru_tmp_mbcspz="1"+"_"+c_cru_tmp_pzydsd+"_"+c_cru_tmp_pzkssj+"_"+c_cru_tmp_pzjgsj+"_"+
        			c_cru_tmp_pzisfm+"_"+c_cru_tmp_pziswy;
        		//主要重新组装代码
        		c_tmp_web_dhcode=readwebdhshowdata();
        		// Re-fetched HTML is needed because the server renders it from the new config and
        		// the old string has lost its placeholders.
        		readopenweb(2,0);
        		// Only the header label changes; c_afferent_title keeps its value.
        		txt_h5dhwebmain_title.setText(edt_frameh5dhset_title.getText().toString());
				h5dhsetFramelayout.setVisibility(View.GONE);
			 }});
		final Button btn_qingchu=(Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_quxiao);
		btn_qingchu.setVisibility(View.GONE);
		if(c_afferent_lyfs==3){
			btn_qingchu.setVisibility(View.VISIBLE);
		}
		btn_qingchu.setText("清除缓存");
		// Clears the app's cache folder and the WebView database files kept under those two names.
		btn_qingchu.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				((pubapplication)getApplication()).clearCacheFolder(getApplicationContext().getCacheDir(),System.currentTimeMillis());
				getApplicationContext().deleteDatabase("webview.db");
				getApplicationContext().deleteDatabase("webviewCache.db");
				((pubapplication)getApplication()).showpubToast("已清除缓存");
			 }});
	}

  // Runs every second starting now. c_jt_curpagenum starts at 1 and grows by one per run, so with
  // 56 total seconds the run at 56 seconds is the first where 56 < 57 holds. That run posts
  // message 32 and cancels the timer.
  private void pubforlp(int tmp_summs){
  	TimerTask task = new TimerTask(){
  		public void run(){
  			if (tmp_summs < c_jt_curpagenum) {
  				Message messagea = new Message();
  				messagea = new Message();
				messagea.what = 32;
				load_handler.sendMessage(messagea);
  				jsq_timer.cancel();
  				jsq_timer.purge();
  				jsq_timer = null;
  			}
  			c_jt_curpagenum ++;
  		}
  	};
  	jsq_timer.schedule(task, 0, 1000);
  }

  // Ticks the progress bar on the calling thread's looper, one percent every tmp_x milliseconds,
  // from c_tmp_num up to 100; the percent text stops at 99%.
  private void pubforlptime(int tmp_x){
		new Handler().postDelayed(new Runnable(){
		    @Override
		    public void run() {
		    	pb_h5dhwebmain_lpbar.setProgress(c_tmp_num);
		    	if (c_tmp_num>98) {
		    		txt_h5dhwebmain_lppfb.setText("99%");
				} else {
					txt_h5dhwebmain_lppfb.setText(c_tmp_num+"%");
				}
		    	c_tmp_num++;
		    	if (c_tmp_num <= 100) {
		    		pubforlptime(tmp_x);
				}
		    }
		}, tmp_x);
	}

  // Ends the recording; the recorder's onSuccess callback in readscmp4 then starts cropping and
  // music mixing, while this shows the generation dialog and removes the recording layout.
  private void pubforlpend(){
	  //结束录屏，处理生成视频
	  MediaProjectionHelper.getInstance().stopMediaRecorder();
	  if (progressDialog == null) {
		  progressDialog = new ProgressDialog(this);
	  }
	  progressDialog.setMessage("正在生成视频，请不要关闭窗体或锁屏，请稍等...");
	  progressDialog.setCanceledOnTouchOutside(false);
	  progressDialog.show();
	  lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
	  flay_h5dhwebmain_load.setBackgroundResource(R.drawable.btm_tmbj);
	  flay_h5dhwebmain_load.setVisibility(View.GONE);
	  lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
	  txt_h5dhwebmain_lphint.setText("制作完成(正在生成视频)：");
  }

  // Runs one FFmpeg command asynchronously. Step 4 trims the music and on success runs the held
  // video command as step 5. A failed trim calls lpffmpegmp4mp3(1), which makes a video without
  // music. Steps 1, 3 and 5 end with message 11 on success or a failure toast.
  private void execFFmpegBinary(final String[] command,final String c_local_path,final String c_sdcard_path,final String c_sdcard_pathbak,final int tmp_num) {
		  String c_tmp_str = "正在生成视频，请不要关闭窗体或锁屏，请稍等...";
		  c_tmp_num=1;
		  if (tmp_num == 4) {
			  c_tmp_str = "正在合成音乐，请不要关闭窗体或锁屏，请稍等...";
			  c_tmp_ffmpeg_num = 4;
		  } else {
			  c_tmp_ffmpeg_num = 5;
		  }
		  Message messagea = new Message();
		  messagea.what = 30;
		  Bundle b = new Bundle();
		  b.putInt("msg_f", 1);
		  b.putString("msg_a", c_tmp_str);
		  messagea.setData(b);
		  load_handler.sendMessage(messagea);
		  progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// Callbacks arrive on FFmpegKit's own threads, not on the main thread.
			FFmpegKit.executeAsync(command, new ExecuteCallback() {
			@Override
			public void apply(Session session) {
				final ReturnCode returnCode = session.getReturnCode();
				if (ReturnCode.isSuccess(returnCode)) {
					switch (tmp_num) {
					  case 1:
						  Message messagea = new Message();
						  messagea.what = 11;
						  load_handler.sendMessage(messagea);
						  break;
					  case 3:
						  Message messageao = new Message();
						  messageao.what = 11;
						  load_handler.sendMessage(messageao);
						  break;
						case 4://音乐合成后，继续执行生成视频命令
							// The held command is split on single spaces, so none of its paths may
							// contain one.
							String[] cmdvedio = c_tmp_all_txtcmd.split(" ");
							if (cmdvedio.length!=0) {
								execFFmpegBinary(cmdvedio,c_cur_vediopath,c_cur_locvediofile,"",5);
							} 
							break;
						case 5://生成视频后保存
							Message messagen = new Message();
							messagen.what = 11;
							load_handler.sendMessage(messagen);
							break;
						 
						default:
						  break;
					  }

					progressDialog.setCanceledOnTouchOutside(true);
					progressDialog.dismiss();
				} else {
					// Only a failed music trim gets a second attempt; other failures restore the
					// idle state and report.
					if (tmp_num == 4) {
						lpffmpegmp4mp3(1);
					} else {
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss();
						readrawmusic();
						tmp_cur_isscloading = 0;
						((pubapplication) getApplication()).showpubToast("视频定制失败！");
					}

				}
			}
		}, new LogCallback() {
			@Override
				public void apply(Log log) {
				// Progress comes from FFmpeg log lines: time=00:00:12.40 gives 12 whole seconds,
				// which with 48 recorded seconds is 25%, capped at 99.
				if (log.getMessage().contains("time=")) {
					String tmp_cur_log = log.getMessage().split("time=")[1];
					// 时间格式 时:分:秒.毫秒，取整秒计算进度
					String[] loglist = tmp_cur_log.split(":");
					String c1a=loglist[2].split(" ")[0];
					float tmp_cur_second=(int)(Integer.parseInt(loglist[0])*3600+Integer.parseInt(loglist[1])*60+Float.valueOf(c1a));
					int tmp_per = (int)(tmp_cur_second /  i_sp_duration*100);
					if (tmp_per > 99) {
						tmp_per = 99;
					}
					Message messagea = new Message();
					messagea.what = 30;
					Bundle b = new Bundle();
					b.putInt("msg_f", 1);
					if (c_tmp_ffmpeg_num == 4) {
						b.putString("msg_a", "正在合成音乐(进程："+tmp_per+"%)，请不要关闭窗体或锁屏，请稍等...");
					} else {
						b.putString("msg_a", "正在生成视频(总长"+i_sp_duration+"秒,正在处理第"+(int)tmp_cur_second+"秒)，请不要关闭窗体或锁屏，请稍等...");
					}
					messagea.setData(b);
					load_handler.sendMessage(messagea);
				}
				}
			}, new StatisticsCallback() {
		 			@Override
		 			public void apply(Statistics stats) {
		 		}
			});
	}

  //支付跳转
  private void jumpuserpay() {
		Intent intent = new Intent();
		intent.setClass(H5xcswebinfo.this, com.ixvevio.auyouwmp.UserAdDZ.class);
		Bundle bundle = new Bundle();
		if (((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
			bundle.putInt("c_go_lb", 9);
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);
		} else {
			bundle.putInt("c_go_lb", 8);
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);
		}
		bundle.putString("c_go_grade", "1");
		bundle.putString("c_go_title", "");
		bundle.putString("c_go_text", "");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1010);// 跳转支付后返回
	}

  //单个模板支付跳转
  private void jumpxcjspay() {
		// Opens payment for this album. Members pay the price times the app discount, truncated to
		// whole units and at least 1: price 30 at 0.8 gives 24, and price 1 at 0.5 gives 0, raised
		// to 1. The amount is kept for onActivityResult 1011.
		c_afferent_zfprice = c_afferent_price;
		if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {//会员折扣
			c_afferent_zfprice = String.valueOf((int)(Float.valueOf(c_afferent_price) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)));
			if (Integer.valueOf(c_afferent_zfprice) <=0) {
				c_afferent_zfprice = "1";
			}
		}
		((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(this, com.ixvevio.auyouwmp.UserAdDZ.class);
		bundle.putInt("c_go_lb", 16);
		bundle.putString("c_go_grade", c_afferent_xcsid);
		bundle.putString("c_go_price", c_afferent_zfprice);// 收费金额
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", c_afferent_title);// 产品名
		bundle.putString("c_go_text", "");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1011);// 跳转支付后返回
	}

 // Inserts a draft row from the incoming values with bound parameters, then reads its autoid back
 // by template id, insert time and user. The template id fills both cLinkID and cDGMBID. Returns
 // false only on SQLException; if the lookup finds no row, c_afferent_locid stays empty and true
 // is still returned.
 private boolean createdgxcdata() {
	 boolean tmp_status = true;
	 SQLiteDatabase dbip = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
	 String c_now_time = ((pubapplication) getApplication()).GetNowDate(2);
	 String insertSql_one = "insert into xcs_dgxclist (cUid,cType,cWXUnionID,cLinkID,cPic,cLocPic,cTitle,cJYMS,cSMUrl,cPrice,cYFJG,cMBUrl,cFMCS,cImgLists,cFlag,cZFFlag,cDGMp3,cDGMBID,cDGCSPZ,cIsTxt,cIsTB,cDate,cModiDate,cRemark) values(" + 
	 	"?,'',?,?,?,?,?,'','',?,'0','','',?,'0','0',?,?,?,?,'0',?,?,'');";
	 Object[] insertArgs = new Object[] {
	 	((pubapplication) getApplication()).c_pub_cur_user,
	 	((pubapplication) getApplication()).c_pub_cur_wxunionid,
	 	c_afferent_dgmbid,
	 	c_afferent_pic,
	 	c_afferent_locpic,
	 	c_afferent_title,
	 	c_afferent_price,
	 	c_afferent_piclist,
	 	c_afferent_dgmp3,
	 	c_afferent_dgmbid,
	 	c_afferent_dgcspz,
	 	c_afferent_istxt,
	 	c_now_time,
	 	c_now_time};
	 try {
		 dbip.execSQL(insertSql_one, insertArgs);
		 Cursor tmp_cursor = dbip.rawQuery("select autoid from xcs_dgxclist where cLinkID=? and cDate=? and  cUid=?",
				 new String[] {c_afferent_dgmbid, c_now_time, ((pubapplication) getApplication()).c_pub_cur_user});
		 if (tmp_cursor.moveToNext()) {
			 	c_afferent_locid = tmp_cursor.getString(0);
			 }
		 tmp_cursor.close();
	 } catch (SQLException E) {
		 tmp_status = false;
	 }
	 return tmp_status;
 }

 // Updates the local draft, always setting the template id and adding only the other fields that
 // are non-empty, keyed on autoid and user; returns false on SQLException.
 private boolean editdgxcdata() {
	 boolean tmp_status = true;
	 SQLiteDatabase dbip = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
	 List<Object> updateArgs = new ArrayList<Object>();
	 String updateSql_one = "UPDATE xcs_dgxclist set cDGMBID=?";
	 updateArgs.add(c_afferent_dgmbid);
	 if (c_cru_tmp_mbmp3.length() > 0) {
		 updateSql_one += ",cDGMp3=?";
		 updateArgs.add(c_cru_tmp_mbmp3);
	 }
	 if (c_cru_tmp_mbcspz.length() > 0) {
		 updateSql_one += ",cDGCSPZ=?";
		 updateArgs.add(c_cru_tmp_mbcspz);
	 }
	 if (c_afferent_title.length() > 0) {
		 updateSql_one += ",cTitle=?";
		 updateArgs.add(c_afferent_title);
	 }
	 if (c_afferent_pic.length() > 0) {
		 updateSql_one += ",cPic=?";
		 updateArgs.add(c_afferent_pic);
	 }
	 if (c_afferent_locpic.length() > 0) {
		 updateSql_one += ",cLocPic=?";
		 updateArgs.add(c_afferent_locpic);
	 }
	 if (c_afferent_piclist.length() > 0) {
		 updateSql_one += ",cImgLists=?";
		 updateArgs.add(c_afferent_piclist);
	 }
	 updateSql_one += " where autoid=?";
	 updateArgs.add(c_afferent_locid);
	 updateSql_one += " and cUid=?";
	 updateArgs.add(((pubapplication) getApplication()).c_pub_cur_user);
	 try {
		 dbip.execSQL(updateSql_one, updateArgs.toArray());
	 } catch (SQLException E) {
		 tmp_status = false;
	 }
	 return tmp_status;
 }

  //保存作品
	 private void savelocxcsedit(int tmp_flag,String tmp_cur_id,String tmp_cur_text) {
		 // One-field update of the local draft by flag: 1 sets cLinkXcsID and cFlag 1, 2 sets
		 // cFlag, 3 sets cZFFlag and cYFJG, 4 sets cLocPic, 5 sets cPic, 6 sets cTitle. SQL errors
		 // are ignored.
		 SQLiteDatabase dbip = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
		 List<Object> updateArgs = new ArrayList<Object>();
		 String updateSql_one = "UPDATE xcs_dgxclist set ";
		 if (tmp_flag == 1) {
			 updateSql_one +=  "cLinkXcsID = ?,cFlag = '1' ";
			 updateArgs.add(tmp_cur_id);
		 } else if (tmp_flag == 2) {
			 updateSql_one +=  "cFlag = ? ";
			 updateArgs.add(tmp_cur_id);
		 } else if (tmp_flag == 3) {
			 updateSql_one +=  "cZFFlag = ?,cYFJG = ? ";
			 updateArgs.add(tmp_cur_id);
			 updateArgs.add(tmp_cur_text);
		 } else if (tmp_flag == 4) {//本地视频
			 updateSql_one +=  "cLocPic = ? ";
			 updateArgs.add(tmp_cur_id);
		 } else if (tmp_flag == 5) {//封面图
			 updateSql_one +=  "cPic = ? ";
			 updateArgs.add(tmp_cur_id);
		 } else if (tmp_flag == 6) {//标题
			 updateSql_one +=  "cTitle = ? ";
			 updateArgs.add(tmp_cur_id);
		 }
		 updateSql_one +=  "where autoid = ? and cUid = ? ";
		 updateArgs.add(c_afferent_locid);
		 updateArgs.add(((pubapplication) getApplication()).c_pub_cur_user);
		 try {
			   dbip.execSQL(updateSql_one, updateArgs.toArray());
		   } catch (SQLException E) {
		   }
	 }

  // Creates the album on the server (c_lb 6, isedit 0), signed with an md5 over a fixed prefix,
  // union id, user and channel. An http_error_400 reply or a reply without success returns false.
  private boolean dgxcwebdata() {
  		boolean tmp_dhflag = true;
  		boolean tmp_okflag = false;
  		String tmp_sign = MD5.lowMD5("create_album_insert06"+((pubapplication) getApplication()).c_pub_cur_wxunionid+
  			((pubapplication) getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
  		Map<String, String> params = new HashMap<String, String>();
  		params.put("c_lb", "6");
  		params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
  		params.put("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
  		params.put("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
  		params.put("c_unionid", ((pubapplication) getApplication()).c_pub_cur_wxunionid);
  		params.put("cMBID", c_afferent_dgmbid);
  		params.put("cMusic", c_afferent_dgmp3);
  		params.put("cTitle", c_afferent_title);
  		params.put("cFmpic", c_afferent_pic);
  		params.put("cCspz", c_afferent_dgcspz);
  		params.put("cTxtJson", c_afferent_piclist);
  		params.put("cxfjg", c_afferent_price);
  		if (!c_afferent_yfjg.equalsIgnoreCase("0")) {
  			params.put("cyfzt", c_afferent_yfjg);
  		}
  		params.put("isedit", "0");
  		params.put("c_sign", tmp_sign);
  		params.put("c_app", "a"+getResources().getString(R.string.name_lm));
  		try {
  			String tmp_dm_address = ((pubapplication) getApplication()).c_cur_wby_domain
  					+ ((pubapplication) getApplication()).c_read_dgxc_url;
  			String json_pub_param = pubfunc.sendPostRequest(tmp_dm_address, params,
  					"utf-8", 6);

  			if (json_pub_param.equalsIgnoreCase("http_error_400")) {
  				tmp_dhflag = false;
  			} else {
  				json_pub_Object = new JSONObject(json_pub_param);
  				String json_pub_dh = json_pub_Object
  						.optString("success", "false");
  				if (json_pub_dh.equalsIgnoreCase("true")) {
  					c_afferent_xcsid = json_pub_Object.optString("data", "");
  					// 服务端已创建成功，本地保存出错时仍返回成功
  					tmp_okflag = true;
  					// Once the server has answered success, tmp_okflag makes any later exception
  					// still return true.
  					savelocxcsedit(1,c_afferent_xcsid,"");
  				} else {
  					tmp_dhflag = false;
  				}
  				json_pub_Object = null;
  			}
  		} catch (Exception e) {
  			tmp_dhflag = tmp_okflag;
  		}
  		return tmp_dhflag;
  	}

 // Sends the edited album with isedit 1, preferring newly picked music, signed over user, channel,
 // template id and album id. Success clears the caption-edit flag and c_tmp_selpic_where; any
 // failure returns false.
 private boolean dgxceditwebdata() {
	boolean tmp_dhflag = false;
		String tmp_sign = MD5.lowMD5("update_model_res6" + 
			((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm)+
			c_afferent_dgmbid + "1" + c_afferent_xcsid);
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "6");
		params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_xcid", c_afferent_xcsid);
		params.put("cMBID", c_afferent_dgmbid);
		String tmp_edit_mp3 = c_afferent_dgmp3;
		if (c_cru_tmp_mbmp3.length() > 0) {
			tmp_edit_mp3 = c_cru_tmp_mbmp3;
		}
		params.put("cMusic", tmp_edit_mp3);
		params.put("cTitle", c_afferent_title);
		params.put("cFmpic", c_afferent_pic);
		params.put("cCspz", c_cru_tmp_mbcspz);
		params.put("cTxtJson", c_afferent_piclist);
		params.put("isedit", "1");
		params.put("c_sign", tmp_sign);
		params.put("c_app", "a"+getResources().getString(R.string.name_lm));
		try {
			String tmp_dm_address = ((pubapplication) getApplication()).c_cur_wby_domain
					+ ((pubapplication) getApplication()).c_read_dgxc_url;
			String json_pub_param = pubfunc.sendPostRequest(tmp_dm_address, params,
					"utf-8", 6);

			if (!json_pub_param.equalsIgnoreCase("http_error_400")) {
				json_pub_Object = new JSONObject(json_pub_param);
				String json_pub_dh = json_pub_Object
						.optString("success", "false");
				if (json_pub_dh.equalsIgnoreCase("true")) {
					tmp_dhflag = true;
					c_tmp_isedittxt = false;
					c_tmp_selpic_where = 0;
				}
				json_pub_Object = null;
			}
		} catch (Exception e) {
		}
		return tmp_dhflag;
	}

    //提交相册状态
    private boolean dgxcflagdata(String tmp_xcsid,String tmp_iflag,String tmp_fm) {
        // Reports a state and cover URL for an album (c_lb 9); returns true only for a reply whose
        // success key is true.
        boolean flag = false;
        String tmp_reststr = "";
        String strvalue = "update_album_CLFlag" + tmp_iflag + "9" + tmp_xcsid + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm);
        String showmd5val = MD5.lowMD5(strvalue);
        Map<String, String> params = new HashMap<>();
        params.put("c_lb", "9");
        params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_xcid", tmp_xcsid);
        params.put("i_state", tmp_iflag);
        params.put("c_fmpic", tmp_fm);
        params.put("c_sign", showmd5val);
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        try {
            tmp_reststr = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url, params, "utf-8", 6);
            if (!tmp_reststr.equalsIgnoreCase("http_error_400")) {
                json_pub_Object = new JSONObject(tmp_reststr);
                flag = json_pub_Object.optString("success", "false").equalsIgnoreCase("true");
                json_pub_Object = null;
            }
        } catch (Exception e) {
        }
        return flag;
    }
    //保存多张图片到网站
    private boolean savemorepictoweb(String tmp_addimg,String tmp_addtxt) {
        boolean flag = false;
        String tmp_reststr = "";
        String strvalue = "add_album_insert7" + c_afferent_xcsid + ((pubapplication) getApplication()).c_pub_cur_wxunionid + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm);
        String showmd5val = MD5.lowMD5(strvalue);
        Map<String, String> params = new HashMap<>();
        params.put("c_lb", "7");
        params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_unionid", ((pubapplication) getApplication()).c_pub_cur_wxunionid);
        params.put("c_xcid", c_afferent_xcsid);
        params.put("c_addImg", tmp_addimg);
        params.put("c_addTxt", tmp_addtxt);
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_sign", showmd5val);
        try {
            tmp_reststr = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url, params, "utf-8", 6);
            if (!tmp_reststr.equalsIgnoreCase("http_error_400")) {
                json_pub_Object = new JSONObject(tmp_reststr);
                flag = json_pub_Object.optString("success", "false").equalsIgnoreCase("true");
                json_pub_Object = null;
            }
        } catch (Exception e) {
        }
        return flag;
    }
    //上传图片到云
    private String uploadaliyunoss(String tmp_lpath,int tmp_type){
        // Uploads one picture to object storage and returns its public URL. It returns an empty
        // string on any failure, or when the app's upload mode is not 1. A query string on the
        // path is dropped first.
        String tmp_lpoints = "";
        try {
            if(tmp_lpath.indexOf("?")>0){
                tmp_lpath = tmp_lpath.substring(0, tmp_lpath.indexOf("?"));
            }
            if(((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1")){
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                Uri outputUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_lpath.indexOf(getPackageName())<=0){
                    try {
                        outputUri = ((pubapplication) getApplication()).getImageContentUri(this,tmp_lpath);
                        BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(outputUri, "r").getFileDescriptor(), null, opts);
                    } catch (Exception ignore){

                    }
                }else{
                    BitmapFactory.decodeFile(tmp_lpath, opts);
                }
                c_sel_picwidth = opts.outWidth;
                c_sel_picheight = opts.outHeight;

                // Images with a side over 800 px are scaled by the larger of the two 800/side
                // factors, so the shorter side becomes 800: 4000 × 3000 uses 0.267 and becomes
                // 1066 × 800.
                if (c_sel_picwidth > 800 || c_sel_picheight > 800) {
                    double power_width = 800.0 / Float.valueOf(c_sel_picwidth);
                    double power_height = 800.0 / Float.valueOf(c_sel_picheight);
                    if (power_width > power_height) {
                        c_sel_picwidth = (int) (Float.valueOf(c_sel_picwidth) * power_width);
                        c_sel_picheight = (int) (Float.valueOf(c_sel_picheight) * power_width);
                    } else {
                        c_sel_picwidth = (int) (Float.valueOf(c_sel_picwidth) * power_height);
                        c_sel_picheight = (int) (Float.valueOf(c_sel_picheight) * power_height);
                    }
                }
                Bitmap bmppic = null;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_lpath.indexOf(getPackageName())<=0) {
                        bmppic = ((pubapplication) getApplication()).getBitmapFromUri(this, outputUri, null);
                    }else {
                        bmppic = BitmapFactory.decodeFile(tmp_lpath, null);
                    }
                } catch (OutOfMemoryError err) {
                    // If the full decode runs out of memory, the picture is decoded again at
                    // quarter size.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_lpath.indexOf(getPackageName())<=0) {
                        bmppic =((pubapplication) getApplication()).getBitmapFromUri(this,outputUri, options);
                    }else {
                        bmppic = BitmapFactory.decodeFile(tmp_lpath, options);
                    }
                }
                if (bmppic != null) {
                    // The extension includes its dot, so .png and .gif give type 2 and every other
                    // extension type 1.
                    String picExtVo = tmp_lpath.substring(tmp_lpath.lastIndexOf("."));
                    int picext = 1;
                    if(picExtVo.toLowerCase().indexOf("png")>0 || picExtVo.toLowerCase().indexOf("gif")>0){
                        picext=2;
                    }
                    String tmp_pic_7n_name="";
                    // Type 2 names the object as a cover.
                    if(tmp_type==2){
                        tmp_pic_7n_name="fm";
                    }
                    String dirpicpath = ((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, c_afferent_xcsid, "0",tmp_lpath, 36,tmp_pic_7n_name,"");
                    byte[] data = ((pubapplication) getApplication()).PicBitmaptoBytes(2,"",bmppic,c_sel_picwidth,c_sel_picheight,100,picext);
                    if(data != null) {
                        PutObjectRequest putObjectRequest = new PutObjectRequest(((pubapplication) getApplication()).alioss_wxxcxbucket, dirpicpath, data);
                        try {
                            com.alibaba.sdk.android.oss.model.PutObjectResult resstr = ((pubapplication) getApplication()).alioss_wxxcxoss.putObject(putObjectRequest);
                            // Only HTTP 200 yields a URL, built from the bucket endpoint, a slash
                            // and the object path.
                            if (resstr.getStatusCode() == 200) {
                                tmp_lpoints =((pubapplication) getApplication()).alioss_wxxcxpoint + "/"+dirpicpath;
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
                // The bitmap is released whether or not the upload worked.
                if (bmppic != null && !bmppic.isRecycled()) {
                    bmppic.recycle();
                    System.gc();
                }
            }
        }catch (Exception ignore){
        }
        return tmp_lpoints;
    }

    //上传图片到网站(详细)
    private void uploadwebdgxcpic(){
        // Runs on the load_Thread worker. It walks the picture list, counting remote URLs and
        // uploading local ones unless the user has cancelled, which leaves them local. The
        // rewritten list is saved locally and pushed to the server up to twice, and a changed
        // cover is re-uploaded. A fully uploaded album reports state 3 to the server.
        if(c_afferent_piclist.length()>0) {
            final String dirpath = c_afferent_piclist;
            try {
                JSONArray menuArray = new JSONArray(dirpath);
                int i,grnum = 0,tmp_p_flag = 0;
                String tmp_url="",tmp_text="";
                String strurl_all = "";
                String strtext_all = "";
                for (i = 0; i < menuArray.length(); i++) {
                    JSONObject presentURL = menuArray.getJSONObject(i);
                    tmp_url = presentURL.optString("url", "");
                    tmp_text = presentURL.optString("text", "");
                    // Each url must have at least eight characters, since its first seven or eight
                    // are checked for the scheme.
                    if (tmp_url.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || tmp_url.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")){
                        grnum++;
                    }else {
                        Message msg06 = new Message();
                        Bundle data06 = new Bundle();
                        msg06.what = 30;
                        data06.putInt("msg_f", 2);
                        // After cancelling, the entry's URL is blanked, so it is neither replaced
                        // nor counted and its local path stays in the list.
                        if (tmp_cur_isuploading==2) {
                            data06.putString("msg_a", getResources().getString(R.string.xcs_zdqx));
                            msg06.setData(data06);
                            load_handler.sendMessage(msg06);
                            tmp_url = "";
                        } else {
                            data06.putString("msg_a", "正在上传图片，请稍等...\n共有" + menuArray.length() + "张图片，正在上传第" + (i + 1) + "张图片。");
                            msg06.setData(data06);
                            load_handler.sendMessage(msg06);
                            tmp_cur_isuploading=1;
                            tmp_url = uploadaliyunoss(tmp_url,1);//上传
                        }
                        if(tmp_url.length()>0){
                            presentURL.put("url",tmp_url);
                            strurl_all += tmp_url + ";";
                            strtext_all += tmp_text + "§";
                            grnum++;
                        }
                    }
                }
                final String tmp_p_listval = menuArray.toString();
                c_afferent_piclist = tmp_p_listval;
                SQLiteDatabase db_stu = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
                List<Object> sql_args = new ArrayList<>();
                String sql_s = "UPDATE xcs_dgxclist set cModiDate=? ";
                sql_args.add(((pubapplication) getApplication()).GetNowDate(2));
                if (tmp_p_listval.length() > 1) {
                    sql_s += ",cImgLists=?";
                    sql_args.add(tmp_p_listval);
                }
                // All pictures remote gives scflag 3, and a cancel part-way gives 2; a plain
                // upload failure leaves the flag unchanged.
                if(grnum>=menuArray.length()) {//完成
                    c_afferent_scflag = "3";
                    sql_s += ",cFlag='3'" ;
                }else{
                    if(tmp_cur_isuploading==2) {//未完成
                        c_afferent_scflag = "2";
                        sql_s += ",cFlag='2'" ;
                    }
                }
                sql_s += " where autoid=? and cUid=?";
                sql_args.add(c_afferent_locid);
                sql_args.add(((pubapplication) getApplication()).c_pub_cur_user);
                try {
                    db_stu.execSQL(sql_s, sql_args.toArray());
                } catch (SQLException ignored) {
                }
                // The server edit is tried twice; if both fail, a toast is shown and the local row
                // is marked 2.
                tmp_p_flag=0;
                if(dgxceditwebdata()){
                    tmp_p_flag=2;
                }else{
                    if(dgxceditwebdata()){
                        tmp_p_flag=2;
                    }
                }
                if(tmp_p_flag<2){//发送错误
                    ((pubapplication) getApplication()).showpubToast("提交网上同步失败，请检查文字中是否有特殊字符或网络是否正常，可以App全部关闭后再打开去再试试。");
                    SQLiteDatabase db_edit = db_stu;
                    String sql_update = "UPDATE xcs_dgxclist set cFlag='2' where autoid=? and cUid=?";
                    try {
                        db_edit.execSQL(sql_update, new Object[]{c_afferent_locid, ((pubapplication) getApplication()).c_pub_cur_user});
                    } catch (SQLException ignored) {
                    }
                }
                // Same cover replacement as in onreadshare, and here the new cover URL is also
                // saved to the local row.
                if(c_afferent_locpic.length()>0 && !c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic)) {
                    String tmp_oldloc_fm = c_afferent_pic;
                    c_afferent_pic = uploadaliyunoss(c_afferent_locpic,2);//封面
                    if(c_afferent_pic.length()>0) {
                        savelocxcsedit(5, c_afferent_pic, "");
                        if(tmp_oldloc_fm.toLowerCase().indexOf("/dgxc/" + (((pubapplication) getApplication()).c_pub_cur_user).toLowerCase() + "/" + c_afferent_xcsid + "/")>0) {
                            ((pubapplication) getApplication()).deluserfilesdk(tmp_oldloc_fm, 2);
                        }
                    }else{
                        c_afferent_pic = tmp_oldloc_fm;
                    }
                }
                if(c_afferent_scflag.equalsIgnoreCase("3")){
                    dgxcflagdata(c_afferent_xcsid,c_afferent_scflag,c_afferent_pic);
                }
            } catch (Exception ignore) {

            }
        }
    }

    //图片截图到本地
    private void webfmdraw(int picsize){
        // Captures a WebView's drawing cache as the new local cover: 2 takes the main page and any
        // other value the cover page. The image is passed through PicdecodeFile_4 with 360 and
        // written with 90 under a timestamped dgxclocfm name, and the row's cLocPic is updated.
        c_tmp_ismodi_picflag =false;
        Bitmap tmp_webimg = null;
        if(picsize==2) {
            mWebmainView.setDrawingCacheEnabled(true);//是否使用缓存
            tmp_webimg = mWebmainView.getDrawingCache();//获得缓存图片
        }else{
            mWeViewFM.setDrawingCacheEnabled(true);//是否使用缓存
            tmp_webimg = mWeViewFM.getDrawingCache();//获得缓存图片
        }
        if (tmp_webimg != null) {
            SD_PICFILE_FM = ((pubapplication) getApplication()).XCS_TEMP_MYPATH + "dgxclocfm" + c_afferent_locid + "_" + System.currentTimeMillis() + ".jpg";
            Bitmap tmplpic = ((pubapplication) getApplication()).PicdecodeFile_4(tmp_webimg, 360);
            if(((pubapplication) getApplication()).Bitmaptofile(tmplpic, SD_PICFILE_FM, 90)) {
                // The previous path is recorded before it is replaced, so the cover counts as
                // changed and is uploaded later.
                c_afferent_oldlocpic =c_afferent_locpic;
                savelocxcsedit(4, SD_PICFILE_FM,"");
                //删除原来的封面图片
                if(c_afferent_locpic.length()>0){
                    // Deletes the previous cover only if it is one of these generated files. The
                    // @@ prefix and the search for @ plus the directory find a match at index 1,
                    // which for a path without @ happens only when the path starts with that
                    // directory.
                    if(("@@"+c_afferent_locpic).indexOf("@"+((pubapplication) getApplication()).XCS_TEMP_MYPATH + "dgxclocfm")>0) {
                        File c_file = new File(c_afferent_locpic);
                        if (c_file.exists()) {
                            c_file.delete();
                        }
                    }
                }
                c_afferent_locpic =SD_PICFILE_FM;
                c_tmp_ismodi_picflag =true;
            }
            if (tmp_webimg != null && !tmp_webimg.isRecycled()) {
                tmp_webimg.recycle();
                System.gc();
            }
        }
        // Caching is switched off again whether or not a bitmap was captured.
        if(picsize==2) {
            mWebmainView.setDrawingCacheEnabled(false);//是否使用缓存
        }else{
            mWeViewFM.setDrawingCacheEnabled(false);//是否使用缓存
        }
    }

    //打开发送页面
    private void readopensend(String C_URL){
        // Opens the send screen with the link and album details under request code 1003, which can
        // return an edited title. Mode 1 is passed on as 4.
        Intent to_send_page = new Intent(H5xcswebinfo.this,HlqjSend.class);
        Bundle to_send_page_bd = new Bundle();
        to_send_page_bd.putString("c_in_type","");
        to_send_page_bd.putString("c_in_sort","");
        to_send_page_bd.putString("c_in_xlsort","");
        to_send_page_bd.putString("c_in_hlid", c_afferent_xcsid);
        to_send_page_bd.putString("c_in_cjid", c_afferent_locid);
        to_send_page_bd.putString("c_in_url", C_URL);
        to_send_page_bd.putString("c_in_title", c_afferent_title);
        to_send_page_bd.putString("c_in_desc", c_afferent_desc);
        to_send_page_bd.putString("c_in_pic", c_afferent_pic);
        to_send_page_bd.putString("c_in_price", "0");
        if(c_afferent_flag.equalsIgnoreCase("1")) {
            to_send_page_bd.putBoolean("c_in_flag", true);
        }else{
            to_send_page_bd.putBoolean("c_in_flag", false);
        }
        to_send_page_bd.putString("c_in_xcs", "");
        to_send_page_bd.putString("c_in_date", "");
        to_send_page_bd.putInt("c_in_pnum", c_jt_sumpagenum);
        if(c_afferent_lyfs==1){
            to_send_page_bd.putInt("c_in_lyfs", 4);
        }else{
            to_send_page_bd.putInt("c_in_lyfs", c_afferent_lyfs);
        }
        to_send_page.putExtras(to_send_page_bd);
        startActivityForResult(to_send_page, 1003);
    }
    //选择分享方式
    private void readsharefun(final String tmp_title, final String tmp_url){
        // Share menu: options 0 and 1 go to WeChat as chat or timeline, 2 opens the system
        // browser, and 3 opens the social share panel.
        final String[] arrays = getResources().getStringArray(R.array.send_share_item2);
        MMAlert.showAlert(H5xcswebinfo.this, getString(R.string.send_share), arrays, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                    case 1:
                        readweixin(whichButton,tmp_title,tmp_url);
                        break;
                    case 2://系统浏览器
                        openwebBrowser(tmp_url);
                        break;
                    case 3://更多
                        readumengshare(tmp_title,tmp_url);
                        break;
                }
            }
        });
    }
    //调用第三方浏览器
    private void openwebBrowser(String parm){
        // Opens the link in whatever app handles a plain view intent; a failure to start one shows
        // a toast.
        try {
            // 1.获取要跳转的网址
            Uri uri = Uri.parse(parm.toString());
            // 2.创建Intent
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 3.开启Activity
            startActivity(intent);
        } catch (Exception e) {
            ((pubapplication) getApplication()).showpubToast("对不起，不能打开第三方游览器。");
        }
    }
    //分享
    private void readumengshare(String ex_title,String ex_url){
        // Share panel limited to three platforms. It carries the title and a web card with the app
        // icon as thumbnail and a fixed description built from the app name; outcomes go to
        // umShareListener.
        UMImage tmp_thumb = new UMImage(H5xcswebinfo.this, BitmapFactory.decodeResource(H5xcswebinfo.this.getResources(),R.drawable.icon));
        UMWeb web = new UMWeb(ex_url);
        web.setTitle(ex_title);//标题
        web.setThumb(tmp_thumb);  //缩略图
        web.setDescription("我正在使用“"+getResources().getString(R.string.app_name)+"”手机APP，觉的这个挺好的，分享给你看一下。");//描述
        new ShareAction(H5xcswebinfo.this)
                .withText(ex_title)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(tmp_thumb)
                .withText(ex_title)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

	// Requires WeChat to be installed, and c_pub_wxfxfs_flag picks the method. 0 sends a web-page
	// card through the SDK, or answers a pending WeChat request and closes when weixin_bundle is
	// set. 1 starts WeChat's share activities directly with text, or for the timeline an icon
	// image plus text. Any other value copies the text to the clipboard and offers to open WeChat.
	private void readweixin(int wxscenee,String wxsharetitle,String wxsharehtml) {
		if(((pubapplication)getApplication()).checkApkExist(H5xcswebinfo.this, "com.tencent.mm")){
			String wxthum = "\u6211\u6b63\u5728\u4f7f\u7528\u201c"+getResources().getString(R.string.app_name)+"\u201d\u624b\u673aAPP\uff0c\u89c9\u7684\u8fd9\u4e2a\u633a\u597d\u7684\uff0c\u5206\u4eab\u7ed9\u4f60\u770b\u4e00\u4e0b\u3002";
			if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = wxsharehtml;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = wxsharetitle;
				msg.description = wxthum;
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
				int thmsize = 1;
				msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(bmp, false,thmsize,90);
				if(pubapplication.weixin_bundle == null){
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
					req.message = msg;
					if(wxscenee == 0){
						req.scene = SendMessageToWX.Req.WXSceneSession; // 消息发送到的场景：会话
						((pubapplication)getApplication()).c_cur_baike_sherelb = 1;
					}else{
						req.scene = SendMessageToWX.Req.WXSceneTimeline; // 消息发送到的场景：朋友圈
						((pubapplication)getApplication()).c_cur_baike_sherelb = 2;
					}
					// Scene 0 posts to a chat and any other value to the timeline; the choice is
					// also recorded in the application object.
					weixin_api.sendReq(req);
				}else{
					GetMessageFromWX.Resp res = new GetMessageFromWX.Resp();
					res.transaction = pubapplication.weixin_getTransaction();
					res.message = msg;
					weixin_api.sendResp(res);
					finish();
				}
			}else if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
				((pubapplication)getApplication()).showpubToast("\u6b63\u5728\u8c03\u7528\u5fae\u4fe1\u5206\u4eab\uff0c\u8bf7\u7a0d\u7b49...");
				if(wxscenee == 0){
					try{
						Intent shareIntent = new Intent(Intent.ACTION_SEND);  
						shareIntent.setType("text/plain");  
						shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_TEXT, wxsharetitle+"\n"+wxsharehtml);
						startActivity(shareIntent); 
					}catch(Exception e){
						((pubapplication)getApplication()).showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
					}
				}else{
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
	        		ContentResolver cr = getContentResolver();
	              	// Inserts the app icon into the media store to get a URI the timeline share
	              	// activity can read.
	              	Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(cr, bmp, null, null));
	              	try{
				        ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
				        shareIntent.setComponent(comp);
				        shareIntent.setAction("android.intent.action.SEND");
				        shareIntent.setType("image/*");
				        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
				        shareIntent.putExtra("Kdescription",wxsharetitle+"\n"+wxsharehtml);
				        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				        startActivity(shareIntent);
	              	}catch(Exception e){
	              		((pubapplication)getApplication()).showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
		          	}
				}
			}else{
	        	ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
	        	cmb.setText(wxsharetitle+"\n\n"+wxsharehtml);
	        	AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		    	builder2.setTitle("\u590d\u5236\u5206\u4eab");
		    	builder2.setMessage("1\u3001\u590d\u5236\u5185\u5bb9\u53ca\u7f51\u5740(\u5df2\u590d\u5236\u5230\u526a\u5207\u677f\u4e2d)\n2\u3001\u70b9\u51fb\u6253\u5f00\u5fae\u4fe1(\u627e\u5230\u67d0\u597d\u53cb\u6216\u6253\u5f00\u670b\u53cb\u5708\u53d1\u5e03)\n3\u3001\u5c06\u590d\u5236\u7684\u5185\u5bb9\u7c98\u8d34\u5e76\u53d1\u5e03\u5373\u53ef");
		    	builder2.setPositiveButton("\u6253\u5f00\u5fae\u4fe1", new DialogInterface.OnClickListener() {
		  			@Override
		  			public void onClick(DialogInterface dialog, int which) {
		  				try{
			  				Intent intentwx = new Intent();
			  				ComponentName cnwx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			  				intentwx.setAction(Intent.ACTION_MAIN);
			  				intentwx.addCategory(Intent.CATEGORY_LAUNCHER);
			  				intentwx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  				intentwx.setComponent(cnwx);
			  				startActivity(intentwx);
		  				}catch(Exception e){
		  					((pubapplication)getApplication()).showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
		          		}
		  			}  
		  		});  
		    	builder2.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {  
		  			@Override  
		  			public void onClick(DialogInterface dialog, int which) {  
		  			}  
		  		});  
		    	builder2.create().show();  
			}
		}else{
  			((pubapplication)getApplication()).showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u5206\u4eab\uff01");
		}
	}

	/*
	 * 启动载入线程
	 */
	private void load_Thread(final int tmp_lb,int tmp_showpar){
		// Runs one job on a new thread and always posts a message whose code equals tmp_lb. Code 2
		// parses the picture list and config, code 3 creates the server album if needed and
		// uploads pictures, and other codes just hop back. Looper.prepare gives the thread a
		// looper; Looper.loop then blocks, so the thread stays alive after posting.
		if(tmp_showpar == 1){
			closeloadshowpar(true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg = new Message();     
				msg.what = tmp_lb;
				Bundle b = new Bundle();// 存放数据     
				boolean tmp_isok = true;
				
				switch(tmp_lb){
				 case 2: // 解析图片列表及相册配置
					 // Page count comes from splitting on the url key, and total seconds are pages
					 // times seconds per picture plus delay seconds. The first picture's URL
					 // becomes the cover source.
					 if(!c_afferent_piclist.equalsIgnoreCase("")&&(c_afferent_piclist.length()>10)){
						 String[] pics = c_afferent_piclist.split("\"url\":");
						 c_jt_sumpagenum = pics.length;
						 c_jt_curdhscnum = (c_jt_sumpagenum*c_jt_jg)+(c_jt_ycms);
						 try{
							 JSONArray js = new JSONArray(c_afferent_piclist);
							 c_cru_tmp_onepic = js.getJSONObject(0).optString("url","");
						 }catch(Exception e){
							 c_cru_tmp_onepic = "";
						 }
						 if((c_afferent_dgcspz.length()>0)&&(c_afferent_dgcspz.indexOf("_")>0)){
							 // A trailing _1 is appended before splitting because Java's split
							 // drops trailing empty strings. 1_0.5_2000_5 gives five parts: speed
							 // 0.5, a delay of 2000 (2 seconds), 5 seconds per picture, and,
							 // lacking slots 4 and 5, _1_1 appended to the stored config. 1____1_1
							 // gives seven parts and sets both flags to 1.
							 String[] dgcspz = (c_afferent_dgcspz+"_1").split("_");
							 if(dgcspz.length>3){
								 if(dgcspz[1].length()>0){c_cru_tmp_pzydsd = dgcspz[1];}
								 if(dgcspz[2].length()>0){c_cru_tmp_pzkssj = dgcspz[2];
								 	c_jt_ycms = Integer.valueOf(dgcspz[2]);
								 	c_jt_ycms = c_jt_ycms/1000;
								 }
								 if(dgcspz[3].length()>0){c_cru_tmp_pzjgsj = dgcspz[3];
									 c_jt_jg = Integer.valueOf(dgcspz[3]);
								 }
							 }
							 if(dgcspz.length>5){
								 if(dgcspz[4].length()>0){c_cru_tmp_pzisfm = dgcspz[4];
									 c_cru_tmp_pzisfm_value = c_cru_tmp_pzisfm;
								 }
								 if(dgcspz[5].length()>0){c_cru_tmp_pziswy = dgcspz[5];
									 c_cru_tmp_pziswy_value = c_cru_tmp_pziswy;
								 }
							 }else{
								 c_afferent_dgcspz = c_afferent_dgcspz+"_1_1";
							 }
						 }
					 }
					 break;
				 case 3: // 生成相册并上传图片
					 // An album id from the server is needed before pictures can be uploaded under
					 // it, so creation comes first and a failure skips the upload.
					 if(c_afferent_xcsid.length()==0){
						 tmp_isok = dgxcwebdata();
					 }
					 if(tmp_isok){
						 uploadwebdgxcpic();
					 }
					 b.putBoolean("msg_a", tmp_isok);     
					 msg.setData(b); 
					 break;
				}
				// The code-3 reply carries msg_a; codes 2 and 4 carry no data.
				load_handler.sendMessage(msg);
				Looper.loop();
			}
		}).start();
	}

	/** 
     * 删除临时目录的视频及音乐文件
     **/
	private void delloctmpvdo(int Starttype){
	    // Deletes the raw recording; type 0 also deletes the trimmed music.
	    File delivsdcardfile = new File(c_cur_vediopath+c_tmp_locvediofile); // 是否存在
		if(delivsdcardfile.exists()){
			delivsdcardfile.delete();
		}	
		if(Starttype == 0){
		    delivsdcardfile = new File(c_cur_vediopath+tmp_mp3name); // 是否存在
			if(delivsdcardfile.exists()){
				delivsdcardfile.delete();
			}	
		}
	}

	/** 
     * 显示或隐藏处理等待进度条
     */
	private void closeloadshowpar(boolean tmp_bo){
		if(tmp_bo){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			loadshowFramelayout.setVisibility(View.GONE);
		} 
	}

	/** 
     * 保存个人相书背景音乐等内容到本地
     */
	private void savelocdgdata(){
        ((pubapplication)getApplication()).c_cur_web_imgurl = "";
        ((pubapplication)getApplication()).c_cur_web_bycs = "";
        ((pubapplication)getApplication()).c_cur_loc_mp4url = "";
		// Mode-1 save. Updates the row in xcs_xclist with whichever template, music and config
		// were changed, and leaves these values in the application's shared fields for the screen
		// that receives the result. The row is matched on autoid only.
		SQLiteDatabase db_insert = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
		List<Object> tmp_args = new ArrayList<Object>();
		String tmp_sql="UPDATE xcs_xclist set cModiDate=? ";
		tmp_args.add(((pubapplication)getApplication()).GetNowDate(2));
		if(c_cru_tmp_mbid.length()>0){
			((pubapplication)getApplication()).c_cur_web_imgurl = c_cru_tmp_mbid;
			tmp_sql = tmp_sql+",cDGMBID = ? ";
			tmp_args.add(c_cru_tmp_mbid);
		}
		if(c_cru_tmp_mbmp3.length()>0){
			((pubapplication)getApplication()).c_cur_web_bycs = c_cru_tmp_mbmp3;
			tmp_sql = tmp_sql+",cDGMp3 = ? ";
			tmp_args.add(c_cru_tmp_mbmp3);
		}
		if(c_cru_tmp_mbcspz.length()>0){
			((pubapplication)getApplication()).c_cur_loc_mp4url = c_cru_tmp_mbcspz;
			tmp_sql = tmp_sql+",cDGCSPZ = ? ";
			tmp_args.add(c_cru_tmp_mbcspz);
		}
		tmp_sql = tmp_sql+"where autoid = ?";
		tmp_args.add(c_afferent_locid);
		try{
			db_insert.execSQL(tmp_sql, tmp_args.toArray());
		}catch(SQLException ex2){};	
	}

	/** 
     * 保存个人相书背景音乐等内容到服务器
     */
	private void savewebdgdata(){
		/********************************* 安全验证 ******************************/
		String sign = MD5.lowMD5("get_model_list14"+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
		// Sends template, music and config to the server, each falling back to the incoming value
		// when unchanged, with two md5 signatures; the reply is not checked.
		String sign2 = MD5.lowMD5("update_xcsmb_"+c_afferent_xcsid+((pubapplication)getApplication()).c_pub_cur_user+"14a"+getResources().getString(R.string.name_lm));
		Map<String, String> map = new HashMap<String, String>();
		map.put("b_type", "14");
		map.put("user", ((pubapplication)getApplication()).c_pub_cur_user); 
		map.put("c_unionid", ((pubapplication)getApplication()).c_pub_cur_wxunionid);
		map.put("c_xid", c_afferent_xcsid); 
		String tmp_mbid,tmp_mbmp3,tmp_mbcspz;
		tmp_mbid = c_cru_tmp_mbid;
		tmp_mbmp3 = c_cru_tmp_mbmp3;
		tmp_mbcspz = c_cru_tmp_mbcspz;
		if(c_cru_tmp_mbid.length()==0){
			tmp_mbid = c_afferent_dgmbid;
		}
		if(c_cru_tmp_mbmp3.length()==0){
			tmp_mbmp3 = c_afferent_dgmp3;
		}
		if(c_cru_tmp_mbcspz.length()==0){
			tmp_mbcspz = c_afferent_dgcspz;
		}
		map.put("c_dgmbid", tmp_mbid); 
		map.put("c_dgmp3", tmp_mbmp3); 
		map.put("c_dgcspz", tmp_mbcspz); 
		map.put("c_app", "a"+getResources().getString(R.string.name_lm));
		map.put("sign", sign);
		map.put("sign2", sign2);
		try{
			pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_xcs_url,map,"utf-8",6);
		}catch(Exception e){
		}		
	}

	/** 
	  * 播放内嵌铃音  
	  */
	private void readrawmusic(){
		// Plays a bundled sound, addressed by numeric resource id, as a ringtone.
		Uri uri = Uri.parse("android.resource://"                                   
                  + getPackageName() + "/2131492871") ;   
        Ringtone rt = RingtoneManager.getRingtone(getApplicationContext(), uri) ;   
        rt.play();
	}

	/** 
     * 在内置浏览页面中打开网址
     */
	private void callopenweb(String url,int c_zoom,int c_share,String c_share_url,String c_share_name,String c_share_text)
	{
		// Opens the in-app browser screen with the given zoom and share settings, or shows a
		// no-network toast.
		if(((pubapplication)getApplication()).isNetworkAvailable()){
			Intent intent = new Intent();
			intent.setClass(H5xcswebinfo.this, webmain.class);
			Bundle b= new Bundle();  
			b.putInt("c_zoom", c_zoom);
			b.putInt("c_share", c_share);
			b.putString("c_cur_url", url);
			b.putString("c_share_url", c_share_url); 
			b.putString("c_share_name", c_share_name); 
			b.putString("c_share_text", c_share_text); 
			b.putString("c_go_isclose", "1");
			intent.putExtras(b);
			startActivity(intent); 
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/** 
     * 关闭处理
     */
	private void closepub(){
		// Leaving the screen. Modes 1 and 3 may save, and only with a logged-in user and pictures.
		// A new mode-3 album is saved as a local draft at once. Changes ask first; mode 3 then
		// updates the local row, plus the cover and server copy for server albums, while mode 1
		// saves to xcs_xclist and the server. RESULT_OK tells the caller something was saved, and
		// choosing cancel leaves with no result.
		if((c_afferent_lyfs==1)||(c_afferent_lyfs==3)){
			if((((pubapplication)getApplication()).c_pub_cur_user.length()>0)&&(c_afferent_piclist.length()>0)){
				// New mode-3 albums are saved without asking.
				if((c_afferent_lyfs==3)&&(c_afferent_locid.length()==0)&&(c_afferent_piclist.length()>0)){
					createdgxcdata();
					H5xcswebinfo.this.setResult(Activity.RESULT_OK);
					finish();
				}
				else if((!c_cru_tmp_mbid.equalsIgnoreCase(""))||(!c_cru_tmp_mbmp3.equalsIgnoreCase(""))||(!c_cru_tmp_mbcspz.equalsIgnoreCase(""))||(c_tmp_selpic_where>0)){
					AlertDialog.Builder builder = new AlertDialog.Builder(H5xcswebinfo.this);
					builder.setTitle(R.string.hint_title);
					builder.setMessage("\u5f53\u524d\u76f8\u518c\u6709\u66f4\u6362\u8fc7\u5185\u5bb9\uff0c\u786e\u8ba4\u4fdd\u5b58\u9000\u51fa\uff1f");
					builder.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// c_afferent_lyfs is 1 or 3 in this branch, so the else part covers
							// mode 1.
							if(c_afferent_lyfs==3){
								if(c_afferent_locid.length()==0){
									createdgxcdata();
								}else{
								    if(c_afferent_xcsid.length()>0){
									    if((c_afferent_locpic.length()>0)&&(!c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic))){
									    	String oldv = c_afferent_pic;
									    	c_afferent_pic = uploadaliyunoss(c_afferent_locpic,2);
									    	if(c_afferent_pic.length()>0){
									    		if((oldv.toLowerCase().indexOf("/dgxc/"+((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"/"+c_afferent_xcsid+"/")>0)){
									    			((pubapplication)getApplication()).deluserfilesdk(oldv,2);
									    		}
									    	}else{
									    		c_afferent_pic = oldv;
									    	}
									    }
							    		dgxceditwebdata();
								    }
								    editdgxcdata();
								}
							}else{
								savelocdgdata();
								if(c_afferent_xcsid.length()>0){
								    savewebdgdata();
								}
							}
							H5xcswebinfo.this.setResult(Activity.RESULT_OK);
							finish();
						}
					});	
					builder.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});	
					builder.show();
				}else{
					if(c_afferent_lyfs==3){
						if(c_afferent_locid.length()>0){
							H5xcswebinfo.this.setResult(Activity.RESULT_OK);
						}
					}
					finish();
				}
			}else{
				finish();
			}
		}else{
			finish();
		}	
	}

	@Override
		public void onRequestPermissionsResult(int requestCode,  String[] permissions,
											   int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			// Write-permission result for code 2003: granted stores the state and opens the
			// picture menu, denied shows why it is needed.
			if (requestCode == 2003) {
				String describe="";
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//用户同意使用该权限
					c_cur_ischunqx=true;
					//记录写内存的权限
					((pubapplication) H5xcswebinfo.this.getApplication()).addsdquanxian(1);
					readscpic();
				} else {
					c_cur_ischunqx=false;
					//用户不同意,向用户展示该权限作用
					describe =  H5xcswebinfo.this.getResources().getString(R.string.qjlb_nopermerror);
					((pubapplication) H5xcswebinfo.this
							.getApplication()).showpubDialog(
							H5xcswebinfo.this,
							H5xcswebinfo.this.getResources().getString(R.string.hint_title),
							describe);
				}
			}
		}
	/**
	 * 按下返回键关闭设置窗口或退出页面
	 */
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back closes the settings panel first; otherwise it closes the screen unless
			// recording or uploading is under way. The key is never reported as consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (h5dhsetFramelayout.getVisibility() == View.VISIBLE) {
					h5dhsetFramelayout.setVisibility(View.GONE);
				} else if (tmp_cur_isscloading!=1 && tmp_cur_isuploading!=1) {
					closepub();
				}
			}
			return false;
		}

		// Members and users with a non-zero grade get the member picture cap, others the free cap,
		// refreshed on every resume. The page's music restarts through playMp3(1).
		@Override
		protected void onResume() {
			//VIP初始化
			if (((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("1")
					|| ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("2")
					|| ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("5")
					|| ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("6")
					|| !((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
				c_pic_sum=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_hyfy_hynum;
			} else {
				c_pic_sum=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_hyfy_mfnum;
			}
			super.onResume();
			if(mWebmainView!=null){
				mWebmainView.loadUrl("javascript:playMp3(1);");
			}
			//Umeng
			MobclickAgent.onResume(this);
		}

		// Pauses the page's music while the screen is hidden.
		@Override
		protected void onPause() {
			super.onPause();
			if(mWebmainView!=null){
				mWebmainView.loadUrl("javascript:playMp3(0);");
			}
			//Umeng
			MobclickAgent.onPause(this);
		}

		@Override
		protected void onStart() {
			super.onStart();
		}

		@Override
		protected void onStop() {
			super.onStop();
		}

		// Clears the page and, for logged-in users, stops the capture service, deletes the trimmed
		// music and drops the upload dialog.
		@Override
		protected void onDestroy() {
			//先清空，上次的动画数据
			if(mWebmainView!=null){
				mWebmainView.loadUrl("about:blank");
				mWebmainView.getSettings().setDomStorageEnabled(false);
				mWebmainView.getSettings().setGeolocationEnabled(false);
			}
			if (((pubapplication) H5xcswebinfo.this.getApplication())
					.c_pub_cur_user.length() > 0) {
				MediaProjectionHelper.getInstance().stopService(this);
				//删除本地临时MP3文件
				File file_legu0 = new File(
						c_cur_vediopath + c_cur_tmp_locmp3_all);
				if (file_legu0.exists()) {
					file_legu0.delete();
				}
				if(progressupload!=null){
					progressupload.dismiss();
					progressupload=null;
				}
			}
			super.onDestroy();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,
										Intent data) {
			switch (requestCode) {
			case 1000:
				if (resultCode == Activity.RESULT_OK) {
					// A new template clears the incoming config so the server renders the
					// template's own defaults, then the page is re-fetched and reloaded.
					if(((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl.length()>0){
						c_cru_tmp_mbid=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl;
						c_cru_tmp_isxgmb=c_cru_tmp_mbid;
						c_afferent_dgcspz="";
						c_tmp_web_dhcode=readwebdhshowdata();
						readopenweb(2,0);
					}
				}
				break;
			case 1001:
				if (resultCode == Activity.RESULT_OK) {
					// New music is pushed into the running page through changeMp3 instead of a
					// reload.
					if(((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl.length()>1){
						c_cru_tmp_mbmp3=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl;
						mWebmainView.loadUrl("javascript:changeMp3('"+c_cru_tmp_mbmp3+"',1);");
					}
				}
				break;
			case 1002:
				if (resultCode == Activity.RESULT_OK) {
					// The caption editor returns the new list through shared preferences. Single
					// quotes are removed because readopenweb places the list inside a
					// single-quoted script string.
					SharedPreferences sharedPreferences=getSharedPreferences("tmp_create_qjmbzs", MODE_PRIVATE);
					String tmp_xcspic = sharedPreferences.getString("qjzs_pic", "");
					if(tmp_xcspic.length()>3)
					{
						tmp_xcspic=tmp_xcspic.replace("'", "");
						c_tmp_isedittxt=true;//编辑标题，图片态
						c_tmp_selpic_where=3;//编辑态
						c_afferent_piclist=tmp_xcspic;
						c_tmp_web_dhcode=readwebdhshowdata();
						readopenweb(2,0);
					}
				}
				break;
			case 1003:
				if (resultCode == Activity.RESULT_OK) {
					// The send screen may return an edited title through the same preferences
					// file.
					SharedPreferences sharedPreferences=getSharedPreferences("tmp_create_qjmbzs", MODE_PRIVATE);
					String editstr = sharedPreferences.getString("qjzs_h", "");
					if (editstr.length()>0) {
						txt_h5dhwebmain_title.setText(editstr);
						c_afferent_title=editstr;
					}
				}
				break;
			case 1004:
				if (resultCode == Activity.RESULT_OK) {
					if(((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl.length()>0){
						c_cru_tmp_pzisfm_value=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl;
					}
				}
				break;
			case 1005:
				if (resultCode == Activity.RESULT_OK) {
					if(((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl.length()>0){
						c_cru_tmp_pziswy_value=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl;
					}
				}
				break;
			case 1011:
				// Paid: mark the album paid at the paid price and store both locally, turn voice
				// off and rebuild the config with voice 0 before reloading. Unticking the box here
				// does not start payment again, because c_afferent_flag is now 1.
				if (resultCode == Activity.RESULT_OK) {
					c_afferent_flag="1";
					c_afferent_yfjg=c_afferent_zfprice;
					savelocxcsedit(3,c_afferent_flag,c_afferent_yfjg);
					chk_frameh5dhset_szwyset.setChecked(false);
					h5dhsetFramelayout.setVisibility(View.GONE);
					if (chk_frameh5dhset_szfmset.isChecked()) {
						c_cru_tmp_pzisfm=c_cru_tmp_pzisfm_value;
					}else{
						c_cru_tmp_pzisfm="0";
					}
					c_cru_tmp_pziswy="0";
					c_cru_tmp_mbcspz="1"+"_"+c_cru_tmp_pzydsd+"_"+c_cru_tmp_pzkssj+"_"+c_cru_tmp_pzjgsj+
							"_"+c_cru_tmp_pzisfm+"_"+c_cru_tmp_pziswy;
					c_tmp_web_dhcode=readwebdhshowdata();
					readopenweb(2,0);
				}
				break;
			case 2002:
				if(resultCode== Activity.RESULT_OK){
					if(!c_cur_ischunqx){
						c_cur_ischunqx=true;
						((pubapplication) H5xcswebinfo.this.getApplication()).addsdquanxian(1);
					}
					// Builds one url/text object per non-empty path; the paths are inserted as
					// they were picked.
					ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
					String tmp_cpic_str="";
					if(selectList.size()>0){
						for (int tmp_id = 0; tmp_id < selectList.size(); tmp_id++) {
							if(selectList.get(tmp_id).length()>0){
								if(tmp_cpic_str.length()==0){
									tmp_cpic_str=tmp_cpic_str+
											"{\"url\":\""+selectList.get(tmp_id)+"\",\"text\":\"\"}";
								}else{
									tmp_cpic_str=tmp_cpic_str+
											",{\"url\":\""+selectList.get(tmp_id)+"\",\"text\":\"\"}";
								}
							}
						}
					}
					if(tmp_cpic_str.length()>3)
					{
						// Appending drops the list's closing bracket, adds the new objects and
						// closes it again, so [A] plus B gives [A,B]. Any other purpose replaces
						// the list and makes the first pick the cover source.
						if(c_tmp_selpic_where==2){
							if(c_afferent_piclist.length()>0){
								c_afferent_piclist=c_afferent_piclist.substring(0, c_afferent_piclist.length()-1)+","+tmp_cpic_str+"]";
							}else{
								c_afferent_piclist="["+tmp_cpic_str+"]";
							}
						}else{
							c_cru_tmp_onepic=selectList.get(0);//主图
							readwebfm();
							c_afferent_piclist="["+tmp_cpic_str+"]";
						}
						// An album in state 3 drops back to 2 locally, since the list now holds
						// local paths again.
						if (c_afferent_scflag.equalsIgnoreCase("3")) {
							c_afferent_scflag="2";
							savelocxcsedit(2,c_afferent_scflag,"");
						}
						//重新计算时间
						c_jt_sumpagenum=c_afferent_piclist.split("\"url\":").length;
						// Playback seconds are recomputed as in load_Thread: pages times seconds
						// per picture plus delay.
						c_jt_curdhscnum=c_jt_jg*c_jt_sumpagenum+c_jt_ycms;
						// Lists of more than five pages are also kept in the application object.
						if (c_jt_sumpagenum>5) {
							((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_tmp_locdgxclist = c_afferent_piclist;
						}
						c_tmp_web_dhcode=readwebdhshowdata();
						readopenweb(2,0);
						if (c_afferent_piclist.length()>0) {
							ray_h5dhwebmain_yjth.setVisibility(View.GONE);
							ray_h5dhwebmain_bottom.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 10086:
				// Screen-capture consent: accepted creates the virtual display and starts
				// recording; refused resets the first-tap flag and stops the service.
				switch (resultCode){
					case Activity.RESULT_OK:
						MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data,true,true);
						readscmp4();
						break;
					default:
						c_tmp_is_start=true;
						MediaProjectionHelper.getInstance().stopService(this);
						((pubapplication) H5xcswebinfo.this.getApplication()).showpubToast("对不起，没有录屏权限，无法生成该视频！");
						break;
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	//将异常原样抛出
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// 这里是js与调用安卓程序的接口
	//用于调用android原生代码的接口,H5调用的JS给原生代码传参
	private class JsXcsInterface {
		/**
		 * Bridge methods are called by page scripts on the WebView's bridge thread, not on the
		 * main thread; they only write fields that the main thread reads later.
		 */
		private Context mContext;

		/** 实例化接口方法里需要的东西 */
		public JsXcsInterface(Context context) {
			mContext = context;
		}
		/**
		 * 这里的名字与js中的名字要一致
		 */
		//当前幻灯片展现时间
		@SuppressLint("JavascriptInterface")
		@JavascriptInterface
		public void readwebxcsdhsc(int sumsc){
			// Page-reported playback length in seconds; zero or less falls back to pages times
			// seconds per picture plus delay.
			if (sumsc>0) {
				c_jt_curdhscnum=sumsc;
			}else{
				c_jt_curdhscnum=c_jt_sumpagenum*c_jt_jg+c_jt_ycms;
			}
		}

		//接收H5传回的单个MP3地址
		@SuppressLint("JavascriptInterface")
		@JavascriptInterface
		public void readwebxcsother(String dgmp3,String cspz,String dhcode){
			// Keeps the page's music URL only when it is longer than one character.
			if (dgmp3.length()>1) {
				c_afferent_dgmp3=dgmp3;
			}
		}
	}

	/**
	 * 读取动画JS代码(当前模板及参数配置，未修改时用传入的)
	 */
	private String readwebdhshowdata(){
		// GETs the page HTML for the pending template and config, or the incoming ones when
		// nothing is pending, using c_lb 8. The server's http_error_400 marker and any exception
		// both give an empty string, which onInitInic treats as failure.
		String tmp_mbid = c_cru_tmp_mbid.length()>0 ? c_cru_tmp_mbid : c_afferent_dgmbid;
		String tmp_mbcspz = c_cru_tmp_mbcspz.length()>0 ? c_cru_tmp_mbcspz : c_afferent_dgcspz;
		String c_webdhcode="";
		try{
			c_webdhcode=pubfunc.getContent(((pubapplication)getApplication()).c_cur_wby_domain+((pubapplication)getApplication()).c_read_dgxc_url
					+"?c_lb=8&cMBID="+tmp_mbid+"&cCspz="+tmp_mbcspz+"&c_app=a"+getResources().getString(R.string.name_lm),"utf-8",6);
			if(c_webdhcode.equalsIgnoreCase("http_error_400")){
				c_webdhcode="";
			}//如果错误为空
		}catch(Exception ex){
			c_webdhcode="";
		}
		return c_webdhcode;
	}

	/**
	 * VIP提示窗口：单个相册支付、升级会员、推荐给好友
	 */
	private void onFrameVIPInit() {
		((ImageView) loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});
		((TextView) loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts)).setText("《" + c_afferent_title + "》" + getResources().getString(R.string.pay_jsts_c)
				+ c_afferent_price + getResources().getString(R.string.pay_jsts_d));
		((Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs)).setOnClickListener(new View.OnClickListener() {
			// Pays for this album only, then hides the prompt.
			public void onClick(View v) {
				jumpxcjspay();
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});
		((Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy)).setOnClickListener(new View.OnClickListener() {
			// Opens the membership page in the in-app browser, using the stored mobile domain or
			// the default one when that is empty.
			public void onClick(View v) {
				String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				String tmp_wap_webdomain = c_pub_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m : c_pub_cur_webmain_m;
				tmp_wap_webdomain = tmp_wap_webdomain + ((pubapplication) getApplication()).c_wyx_help_hyfwb
						+ "?c_dj=2&c_fs=1&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
				callopenweb(tmp_wap_webdomain, 0, 0, "", "", "");
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});
		// Shares a link recommending the app, with the user id added when the grade is non-zero.
		Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
		btn_framevipshow_fxwz.setVisibility(View.VISIBLE);
		btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//推荐本APP，不分享当前相册
				String share_url = ((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url
						+ "?c_app=a" + getResources().getString(R.string.name_lm);
				if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
					share_url = share_url + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
				}
				readsharefun("推荐一款超好用的微名片邀请函制作工具", share_url);
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 录屏生成视频：开始录制后重新加载动画，onPageStarted 开始计时，播完由 pubforlpend 结束录制
	 */
	private void readscmp4(){
		// Starts recording the full screen into the raw file. The recorder's success runs
		// lpffmpegmp4mp3(0), and its failure posts messages 99 and 20.
		MediaProjectionHelper.getInstance().startMediaRecorder(c_cur_vediopath, c_tmp_locvediofile, 1, c_pub_dm.widthPixels, c_pub_dm.heightPixels, new MediaRecorderCallback() {
			@Override
			public void onSuccess(File file) {
				super.onSuccess(file);
				//开始裁剪并合成音乐
				lpffmpegmp4mp3(0);
			}

			@Override
			public void onFail() {
				super.onFail();
				load_handler.sendEmptyMessage(99);
				Message msg = new Message();
				msg.what = 20;
				Bundle data = new Bundle();
				data.putString("msg_a", "");
				msg.setData(data);
				load_handler.sendMessage(msg);
			}
		});
		//开启录屏
		tmp_cur_isscloading=1;
		// Switches to the recording layout and reloads the page. State 1 blocks back and stops
		// onPageFinished from starting the music, the flag makes onPageStarted start the timers,
		// and pubforlpend later stops the recorder.
		lay_h5dhwebmain_dhcd.setVisibility(View.GONE);
		flay_h5dhwebmain_load.setBackgroundColor(0);
		flay_h5dhwebmain_load.setVisibility(View.VISIBLE);
		lay_h5dhwebmain_lpProBar.setVisibility(View.VISIBLE);
		txt_h5dhwebmain_lphint.setText("正在制作(不要操作手机)：");
		b_cur_iscrepic=true;
		c_jt_curpagenum=1;
		readopenweb(2,0);
	}

	/**
	 * 录屏完成后裁剪出动画区域并合成音乐(tmp_fs=1 合成音乐失败后只生成视频)
	 */
	private void lpffmpegmp4mp3(int tmp_fs){
		//录的是整个屏幕，只保留网页部分
		int[] tmp_cjtcc_xy = new int[2];
		// Crops the full-screen recording to the WebView's on-screen rectangle and encodes it.
		// When tmp_fs is 0 and music exists, the first i_sp_duration seconds of the music are
		// mixed in.
		mWebmainView.getLocationOnScreen(tmp_cjtcc_xy);
		int tmp_cjtcc_w=mWebmainView.getWidth();
		int tmp_cjtcc_h=mWebmainView.getHeight();
		// Width and height are rounded down to even numbers, so 1079 × 1841 becomes 1078 × 1840.
		if(tmp_cjtcc_w%2!=0){tmp_cjtcc_w=tmp_cjtcc_w-1;}
		if(tmp_cjtcc_h%2!=0){tmp_cjtcc_h=tmp_cjtcc_h-1;}
		//判断录制时间
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(c_cur_vediopath+c_tmp_locvediofile);
			// Duration comes from the metadata in milliseconds and is rounded to whole seconds:
			// 47600 gives 48.1 and so 48. A missing or unreadable file gives 0, which stops here
			// with message 20.
			i_sp_duration = (int) (Float.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000+0.5);
			retriever.release();
		} catch (Exception ex) {
			i_sp_duration=0;
		}
		if(i_sp_duration<=0){
			load_handler.sendEmptyMessage(99);
			Message msg = new Message();
			msg.what = 20;
			Bundle data = new Bundle();
			data.putString("msg_a","视频生成失败，可能是没有权限或手机系统暂不支持");
			msg.setData(data);
			load_handler.sendMessage(msg);
			return;
		}
		c_cur_locvediofile=((pubapplication)getApplication()).c_pub_cur_user+"_xcs"+System.currentTimeMillis()+".mp4";
		// Filter and encoder options, for example -vf crop=1080:1700:0:220 -crf 2 -r 25 -b:v
		// 5000k, where -r takes c_jt_z.
		String tmp_mts_vf=" -vf crop="+tmp_cjtcc_w+":"+tmp_cjtcc_h+":"+tmp_cjtcc_xy[0]+":"+tmp_cjtcc_xy[1]+" -crf "+c_cur_tmp_r+" -r "+c_jt_z+c_jt_bv+" ";
		String tmp_mp3url = c_cru_tmp_mbmp3.length()>0 ? c_cru_tmp_mbmp3 : c_afferent_dgmp3;
		// Commands are split on spaces, so the paths and the music URL must contain none.
		if(tmp_fs==0 && tmp_mp3url.length()>0){
			//先截取背景音乐(4)，成功后执行生成视频命令(5)
			c_cur_tmp_locmp3_all=tmp_mp3name;
			// Music is trimmed first as step 4, while the two-input command with -shortest waits
			// in c_tmp_all_txtcmd until the trim succeeds.
			c_tmp_all_txtcmd="-y -i "+c_cur_vediopath+c_tmp_locvediofile+" -i "+c_cur_vediopath+tmp_mp3name+tmp_mts_vf+"-shortest "+c_cur_vediopath+c_cur_locvediofile;
			String[] cmdmp3=("-y -ss 0 -t "+i_sp_duration+" -i "+tmp_mp3url+" "+c_cur_vediopath+tmp_mp3name).split(" ");
			execFFmpegBinary(cmdmp3,c_cur_vediopath,tmp_mp3name,"",4);
		}else{
			//无背景音乐时只生成视频
			String[] cmdvedio=("-y -i "+c_cur_vediopath+c_tmp_locvediofile+tmp_mts_vf+c_cur_vediopath+c_cur_locvediofile).split(" ");
			// Without music, or after a failed trim, only the cropped video is produced as step 1.
			execFFmpegBinary(cmdvedio,c_cur_vediopath,c_cur_locvediofile,"",1);
		}
	}
}

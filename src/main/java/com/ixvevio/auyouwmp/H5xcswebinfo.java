package com.ixvevio.auyouwmp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Timer;
import org.json.JSONObject;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class H5xcswebinfo extends Activity {
	DisplayMetrics c_pub_dm;
	Timer jsq_timer;
    EditText edt_frameh5dhset_title;
    CheckBox chk_frameh5dhset_pyset;
    CheckBox chk_frameh5dhset_szfmset;CheckBox chk_frameh5dhset_szwyset;
    Dialog d_cur_dialog;
    JSONObject json_pub_Object;//对象
    InputMethodManager tmp_cur_imm;
	private MotionEvent mCurrentDownEvent;
	private MotionEvent mPreviousUpEvent;

	private View loadshowFramelayout = null;
	private View h5dhsetFramelayout = null;
	private View loadshowFrameVIPlayout = null;
    //H5视图
    private WebView mWebmainView = null;
    private WebView mWeViewFM = null;//制作封面专用
    
    //接收数据
	private String c_afferent_locid = "";
	private String c_afferent_xcsid = "";
	private String c_afferent_title = "";
	private String c_afferent_desc = "";
	private String c_afferent_pic = "";
	private String c_afferent_locpic = "";
	private String c_afferent_oldlocpic = "";
	private String c_afferent_dgmbid = "";
	private String c_afferent_dgmp3 = "";
	private String c_afferent_dgcspz = "";
	private String c_afferent_piclist = "";
	private String c_afferent_price = "0";
	private String c_afferent_yfjg = "0";
	private String c_afferent_zfprice = "0";
	private String c_afferent_flag = "0";
	private String c_afferent_scflag = "0";
    private String c_afferent_istxt="0";
    private String c_afferent_tag="";
    private String c_afferent_istb = "0";//是否采集图片，用于 从图表页面进入
	private int c_afferent_lyfs = 1;//来源方式	
    //录制模板
	private String c_cru_tmp_mbid = "";
	private String c_cru_tmp_isxgmb = "";
	private String c_cru_tmp_mbmp3 = "";
	private String c_cru_tmp_mbcspz = "";
	private String c_cru_tmp_pzydsd = "";
	private String c_cru_tmp_pzkssj = "";
	private String c_cru_tmp_pzjgsj = "";
	private String c_cru_tmp_pzisfm = "1";
	private String c_cru_tmp_pzisfm_value = "1";
	private String c_cru_tmp_pziswy = "1";
	private String c_cru_tmp_pziswy_value = "1";
	private String c_cru_tmp_onepic = "";
    
    private String c_tmp_img_locstr="http://androidimg_";//本地图片前缀
    private String c_tmp_web_dhcode="";//前端动画代码
    private String SD_PICFILE_FM="";//封面图片 
	// Message 3 always resets this to 0 once an upload dialog is closed.
	private int tmp_cur_isuploading = 0;//服务端上传状态flag, 0-为已完成 1-正在更新 2-手动操作 3-准备发送服务端
	private int c_sel_picwidth = 0;//用户选择返回的图片大小宽
	private int c_sel_picheight = 0;//用户选择返回的图片大小高
	private int c_tmp_selpic_where = 0;//用户选择返回的图片(1-封面 2-频道其余图片 3-拍摄)
	private boolean c_tmp_ismodi_picflag = false;
	private boolean c_tmp_isedittxt = false;//是否修改过文字

	// In milliseconds; two taps must fall within this window to count as a double tap.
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
    private int tmp_cur_isscloading = 0;//是否生成视频中	
    boolean c_tmp_noffmpeg_flag = true;//是否支持FFmpeg
    private String SD_CARD_PICPATH = "";
    boolean b_cur_iscrepic=false;//是否有生成图片内容
	boolean c_tmp_is_loadfinish = false;//是否加载完成
    private String tmp_mp3name = "";//临时音乐的文件名称
	private String c_cur_tmp_locmp3 = "";//当前播放的音乐名称
	private String c_cur_tmp_locmp3_all = "";//当前播放的音乐名称-全路径
	private String c_tmp_all_txtcmd = "";//临时显示的all文字

	String c_cur_vediopath;
 	String c_cur_locvediofile = "";//Android本地视频文件(录制生成的video文件名称)
 	String c_tmp_locvediofile = "";//Android本地视频文件(录制临时视频)
    //接口里面取的参数，，，生成ffmpeg命令时的变量值
    int c_jt_z = 25;
     int c_jt_jg = 6;
     int c_jt_ycms = 0;
     String c_cur_tmp_r = "2";//旋转角度
     String c_jt_bv = " -b:v 5000k";
     // Shared progress state between the copy thread and the UI; only the listed values are
     // expected.
     int c_jt_num = 0;//是否已拷贝音频到本地文件夹(0-否 1-文件已经存在 2-正在复制中 3-复制完成)
     int c_tmp_num = 0;//是否已经分解图片(0-否 1-文件已经存在 2-正在处理中 3-处理完成)
     int c_tmp_ffmpeg_num = 1;//所有大类序号(0-图片分解 1-合成中 2-合成结束)
     int c_jt_sumpagenum = 0;//总页数
     int c_jt_curpagenum = 0;//当前页码
     int c_jt_curdhscnum = 0;//动画当前秒数
     // Starts at 30 and is updated from the template parameters.
     int c_pic_sum = 30;//总帧数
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
    private final int RETURN_CODE_MP3 = 1001;//选择MP3
    private final int RETURN_CODE_TXT = 1002;//选择文本
    private final int RETURN_SEND_CODE = 1003;//发布请求
    private final int RETURN_CODE_XCSFM = 1004;//更改封面
    private final int RETURN_CODE_XCSWY = 1005;//主题录音
    private final int RETURN_PAY_CODE = 1010;//支付
    private final int RETURN_PAYJS_CODE = 1011;//支付2
    private final int REQUEST_CODE_MORE_PIC = 2002;//读取相册、拍照
    private final int PERMISSION_WRITE_CODE_B = 2003;//写SD卡时的权限。

	// onStart is left empty; only the result, error and cancel callbacks show a toast.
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
    	// Every case runs on the main thread, so worker threads must post here rather than touch
    	// views directly.
    	public void handleMessage(Message msg) {
    		int tmp_lb = msg.what;
    		switch (tmp_lb) {
    		case 1:
            	closeloadshowpar(false);
    			break;
    		case 2:
    			onInitInic();
            	closeloadshowpar(false);
    			break;
	    	case 3://关闭上传对话框
	    		// progressupload, d_cur_dialog and, in case 99, progressDialog are used without
	    		// null checks, so they must be created before messages 3 or 99 are sent; cases 10
	    		// and 30 do check for null.
	    		if (progressupload.isShowing()) {
					//关闭上传对话框
	    			progressupload.setCanceledOnTouchOutside(true);
	    			progressupload.hide();
				}
	    		if (d_cur_dialog.isShowing()) {
	    			d_cur_dialog.cancel();
				}
	            Bundle tmp_cur_data = msg.getData();
	            // A missing "msg_a" flag reads as false and shows the failure toast.
	            boolean tmp_msg_a = tmp_cur_data.getBoolean("msg_a");
				if (tmp_msg_a) {
					// A value of 2 marks a manual upload, which must not start a share refresh;
					// the flag is reset to 0 below whatever the outcome.
					if (tmp_cur_isuploading!=2) {//非手动操作就刷新
						//刷新
						zhuheshareurl();
					}
				}else {
					 ((pubapplication) getApplication()).showpubToast("操作异常！请稍后再试试。");
				}
				tmp_cur_isuploading = 0;
	    		break;
	    	case 4://读取分享地址
	    		onreadshare();
            	closeloadshowpar(false);
	    		break;
    		case 7://重新加载图片
    			if (c_cur_ischunqx) {
    				// The one-second delay lets the page finish rendering before the cover is
    				// drawn from it.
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
    			readrawmusic();
    			// Resets the page's audio button through its JavaScript function, so the page must
    			// define wy_btn_sz.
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
	            // Controls are hidden only when the flag is "1" and a non-empty xcs id exists.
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
	            // A missing "msg_a" gives null here, so senders of message 20 must always supply a
	            // string, empty when there is no specific reason.
	            if (msg_a_20.length()==0) {
	            	msg_a_20 = "对不起，不能进行录制(可能你的手机不支持录制功能)!";
				}
   			 ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this,"提示",msg_a_20);
    			break;
    		case 30://更新对话框中信息
    			// msg_f of 1 targets progressDialog; any other value, including a missing key read
    			// as 0, targets progressupload.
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
    			pubforlpend();
    			break;
    		case 99://消除进度条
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
		// StrictMode is only applied above API level 10; penaltyDeath in the VM policy ends the
		// process on a leaked SQLite object, while thread-policy hits are only logged.
		if (sdkVersion > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
            .detectDiskWrites().detectNetwork()
            .penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
        //接收数据
        Bundle cur_mbinfo = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, which replaces the "" or "0" field
        // default, so callers must supply each of these keys or later length() and
        // equalsIgnoreCase calls will fail.
        c_afferent_locid = cur_mbinfo.getString("c_go_locid");
        c_afferent_xcsid = cur_mbinfo.getString("c_go_xcsid");
        c_afferent_title = cur_mbinfo.getString("c_go_title");
        c_afferent_desc = cur_mbinfo.getString("c_go_desc");
        c_afferent_pic = cur_mbinfo.getString("c_go_pic");
        c_afferent_locpic = cur_mbinfo.getString("c_go_locpic");
        // The incoming cover path is kept as-is so later code can tell whether the cover was
        // replaced after the user picks a new one.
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
        // Only c_go_tag and c_go_istb are guarded, so when these two keys are absent their field
        // defaults "" and "0" survive.
        if (cur_mbinfo.getString("c_go_tag")!=null) {
			c_afferent_tag = cur_mbinfo.getString("c_go_tag");
		}
        if (cur_mbinfo.getString("c_go_istb")!=null) {
        	c_afferent_istb = cur_mbinfo.getString("c_go_istb");
        }
        // getInt returns 0 for a missing key, not the field default of 1.
        c_afferent_lyfs = cur_mbinfo.getInt("c_go_lyfs");
        //初始化
        onInit();
		// Posts message 2 to load_handler, which calls onInitInic and then hides the loading
		// overlay, so views inflated in onInit exist first.
		load_Thread(2, 1);
	}
	
	// Inflates three full-screen overlays into the root layout, all hidden; their add order fixes
	// their stacking order, with the VIP overlay on top.
	private void onInit() {
		//权限设置
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Without write permission, message 7 in load_handler skips building the cover image.
			c_cur_ischunqx = false;
		}else {
			c_cur_ischunqx = true;
			((pubapplication) getApplication()).addsdquanxian(1);
		}
		//缓冲图形
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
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
      
}

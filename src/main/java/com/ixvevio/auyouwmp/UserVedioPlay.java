/*
 * Plays one video passed in through the launching intent's extras, either a local file (type "1"
 * or "2") or a network address (type "3"), and lets the user save it to the shared gallery, pay to
 * unlock it, delete it or share a promotion link to WeChat. onCreate reads the extras and decides
 * from the access mode and the member level whether the video is already unlocked, then onInit
 * wires the buttons, lays out the player and adds two hidden overlay layers. Long work (copying,
 * downloading, creating an order, uploading) runs in load_Thread on a worker thread, which posts a
 * Message whose what equals the job number to load_handler on the main thread. Payment screens are
 * opened with RETURN_PAY_CODE, and onActivityResult then starts the save job. The fields
 * c_afferent_flag, c_cur_bmid and c_cur_tmp_issave carry the unlock, order and saved state between
 * these steps.
 */
package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.VideoView;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Activity that shows a single video with pay, save, delete and share actions; the HandlerLeak
 * warning is suppressed because load_handler is an anonymous inner Handler that holds a reference
 * to this activity.
 */
@SuppressLint("HandlerLeak")
public class UserVedioPlay extends Activity {
	
	/**
	 * Custom player view from the tools package, created in readvideoview; it also receives the
	 * setVideoScale call for network videos, and onDestroy sets it to null.
	 */
	private VideoView mVideoView_sp;
    private MediaController mMediaCtrl_sp;
	/**
	 * Pay area; it is visible only while the video is still locked and is hidden once
	 * c_afferent_flag becomes true.
	 */
	RelativeLayout ray_uservedioplay_js;
	Button btn_uservedioplay_save;
	Button btn_uservedioplay_delsp;
	TextView txt_uservedioplay_spdx;
	TextView txt_uservedioplay_spcjts;
	ImageButton img_uservedioplay_play;
	/**
	 * Scratch File reused for existence checks and deletes; each use creates a new File and most
	 * paths set it back to null right afterwards.
	 */
	File tmp_dfile;
	/**
	 * Directory and file name of the video; for type "3" the file field holds the full network
	 * address instead, and readvideoview joins the two strings as the player path.
	 */
	String c_afferent_sppath;
	String c_afferent_spfile;
	/**
	 * Source type from the extras: "1" is a generated temporary file that delvideofile deletes,
	 * "2" is a video already saved (so only delete is offered) and "3" is a network video.
	 */
	String c_afferent_sptype;
	/**
	 * Public gallery directory read from the application object in onInit; saving below Android Q
	 * copies into it, and a source path equal to it blocks saving.
	 */
	String c_cur_vediopath="";
	private View usershareFramelayout=null;
	private View loadshowFramelayout=null;
	/**
	 * Size in bytes of the source file, read once in onInit; it picks the label and action of the
	 * forward/compress button at a 2 MiB threshold.
	 */
	long c_old_filesize=0;
    /**
     * "1" by default; set to "0" when the member level unlocks free playback in access modes 1, 2
     * and 4, which lets the save button skip payment.
     */
    String c_tmp_mfsp = "1";
	/**
	 * Screen size in pixels; the height has two header dimensions taken off in onInit, so both
	 * fields describe the area the player may fill.
	 */
	private int c_rplay_w=0;
	private int c_rplay_h=0;
    /**
     * Native video size read from metadata for local files, then overwritten in readvideoview with
     * the scaled size given to the layout.
     */
    int i_sp_width =0;
    int i_sp_height =0;
    /**
     * True after a successful save or download; the compress action is allowed only when it is
     * true.
     */
    private boolean c_cur_tmp_issave=false;
    /**
     * Order id returned by the server for the paid data mode (access mode 3); empty until
     * load_Thread job 3 fills it, and every pay path checks it first.
     */
    private String c_cur_bmid="";
    private String c_afferent_cjid="";
    private String c_afferent_price="0";
    private String c_afferent_type="";
    private String c_afferent_title="";
    /**
     * True when the viewer may save without paying: the owner, a paying viewer or an unlocking
     * member level.
     */
    private Boolean c_afferent_flag=false;
    /**
     * Set only in onActivityResult after a successful payment, so that delvideofile returns
     * RESULT_OK to the caller.
     */
    private Boolean c_afferent_payflag=false;
    /**
     * Access mode from the extras: 2 and 4 lead to a membership purchase, 3 to a per-video order,
     * and any other value to a per-item payment keyed by c_afferent_cjid.
     */
    private int c_afferent_fs = 1;
    /**
     * Request code shared by every payment screen started with startActivityForResult;
     * onActivityResult only acts on this code together with RESULT_OK.
     */
    private final int RETURN_PAY_CODE = 1010;
    private IWXAPI weixin_api;//微信发送接口
    /**
     * When true, a finished network download shows only a message dialog; when false it shows the
     * share overlay instead, and either overlay button sets it back to true.
     */
    boolean c_tmp_qsyfx_falg=false;

    @Override
	public void onCreate(Bundle savedInstanceState) {
    	 // The title feature must be requested before setContentView, and the keep-screen-on flag
    	 // stops the display from sleeping during playback.
    	 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        		  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		  super.onCreate(savedInstanceState);
	      setContentView(R.layout.uservedioplay);
	      pubapplication.getInstance().addActivity(this);
	      // StrictMode is turned on for API levels above 10; reads, writes and network use on the
	      // main thread are only logged, but a leaked SQLite object ends the process through
	      // penaltyDeath.
	      if (android.os.Build.VERSION.SDK_INT>10){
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
		  // The launching intent must carry extras; every later step reads the fields filled here,
		  // and the title is kept only when it is present.
		  Bundle bundle = this.getIntent().getExtras(); //得到传过来的bundle
		  c_afferent_sppath = bundle.getString("c_go_sppath"); //读出bundle中的数据
		  c_afferent_spfile = bundle.getString("c_go_spfile");
		  c_afferent_sptype = bundle.getString("c_go_sptype");
		  c_afferent_cjid = bundle.getString("c_in_cjid");
		  c_afferent_type = bundle.getString("c_in_type");
		  c_afferent_price = bundle.getString("c_in_price");
		  c_afferent_flag = bundle.getBoolean("c_in_flag");
		  c_afferent_fs = bundle.getInt("c_in_fs");
		  if (bundle.getString("c_in_title")!=null){
		      c_afferent_title=bundle.getString("c_in_title");
          }
		  // An empty file name closes the screen at once, and onInit is not run, so no views or
		  // listeners get set up.
		  if(c_afferent_spfile.length()==0){
				finish();
		  }else{
				// Asks the application object to set up storage access once, guarded by its
				// c_pub_isaddpath flag.
				if(!((pubapplication)getApplication()).c_pub_isaddpath) ((pubapplication)getApplication()).addsdquanxian(1);
				// Member levels "1", "2", "5" and "6" unlock the video in access modes 1, 2 and 4;
				// mode 3 always needs its own order, whatever the level.
				if ((c_afferent_fs==1||c_afferent_fs==2||c_afferent_fs==4)&&(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))){
					c_afferent_flag=true;
					c_tmp_mfsp="0";
				}
				// onInit runs after the unlock check because it chooses the visibility of the pay
				// area and the hint text from c_afferent_flag and c_tmp_mfsp.
				onInit();
                //创作分享
                if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
                    c_tmp_qsyfx_falg=true;
                }else{
                    Random r = new Random();
                    // nextInt(5) returns 0 to 4, so number is 1 to 5, and only the value 2 turns
                    // the prompt on, which gives a one-in-five chance.
                    int number = r.nextInt(5)+1;//获取1-5的随机整数
                    if(number==2){
                        c_tmp_qsyfx_falg=false;
                    }else{
                        c_tmp_qsyfx_falg=true;
                    }
                }
		  }
	}
	/**
	 * Builds the whole screen: WeChat API object, two hidden overlays, player area size, button
	 * listeners and file size; it must run after the fields from the extras are set.
	 */
	private void onInit(){
        //注册微信
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

        // The loading layer and the share layer are added after the inflated content, so when made
        // visible they are drawn on top of it at full size.
        RelativeLayout spplay_RLayout = (RelativeLayout)findViewById(R.id.uservedioplay_RLayout);
        //用于显示加载画面
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);//获取布局层
        spplay_RLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        //用于显示设置1层
        usershareFramelayout = super.getLayoutInflater().inflate(R.layout.frameuseryszcshow, null);//获取布局层
        spplay_RLayout.addView(usershareFramelayout, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        usershareFramelayout.setVisibility(View.GONE);
        // The share overlay's texts and listeners are set while it is still hidden, so it is ready
        // whenever download job 7 shows it.
        onFrameShareInit();

		txt_uservedioplay_spdx=(TextView)findViewById(R.id.txt_uservedioplay_spdx);
		txt_uservedioplay_spcjts=(TextView)findViewById(R.id.txt_uservedioplay_spcjts);
		btn_uservedioplay_save=(Button)findViewById(R.id.btn_uservedioplay_save);
		btn_uservedioplay_delsp=(Button)findViewById(R.id.btn_uservedioplay_delsp);
		 // Full screen metrics minus the two header dimensions give the player area; for a 1080 by
		 // 1920 screen with dimensions of 144 and 200 pixels, c_rplay_h becomes 1920 - 144 - 200 =
		 // 1576.
		 DisplayMetrics dMetrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		 c_rplay_w=dMetrics.widthPixels;
		 c_rplay_h=dMetrics.heightPixels;
		 int img_uservedioplay_return_H = (int)this.getResources().getDimensionPixelSize(R.dimen.photo_thum_48);
         int rpic_item_fbut_hight_H = (int)this.getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size);
		 c_rplay_h=c_rplay_h-img_uservedioplay_return_H-rpic_item_fbut_hight_H;
		 ImageView Videophotografy_Return=(ImageView)findViewById(R.id.btn_uservedioplay_return);
		 // The return icon goes through the same exit check as the back key, so an unsaved video
		 // still prompts before closing.
		 Videophotografy_Return.setOnClickListener(new OnClickListener(){
	        	@Override
	     		public void onClick(View v) {
	     			deluservedio();
	    		}
	     	});
	     ray_uservedioplay_js=(RelativeLayout)findViewById(R.id.ray_uservedioplay_js);
		 // An unlocked video hides the pay area but keeps its space (INVISIBLE); a locked one
		 // shows it, and shows the hint text only when free playback was unlocked by member level.
		 if (c_afferent_flag){
			 ray_uservedioplay_js.setVisibility(View.INVISIBLE);
			 txt_uservedioplay_spcjts.setVisibility(View.GONE);
		 }else{
			 ray_uservedioplay_js.setVisibility(View.VISIBLE);
			 if(c_tmp_mfsp.equalsIgnoreCase("0")){
				 txt_uservedioplay_spcjts.setVisibility(View.VISIBLE);
			 }else{
				 txt_uservedioplay_spcjts.setVisibility(View.GONE);
			 }
		 }
		 ray_uservedioplay_js.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In data mode an existing order id goes straight to payment; otherwise the
				// balance is compared with the price as floats, for example a balance of "12.5"
				// against "10" creates an order through job 3, while "8" opens the top-up screen
				// with category 0 and the price.
				if (c_afferent_fs==3){
                     // 视频数据版
                     if(c_cur_bmid.length()>0){
                         jumpuserpay();
                     }else{
                         if(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count) >= Float.valueOf(c_afferent_price)){
                     	    	load_Thread(3,1);//提交生成订单
                             }else{
                                 Intent djzidit = new Intent();
                                 djzidit.setClass(UserVedioPlay.this, UserAdDZ.class);//跳转到的目标Activity
                                 Bundle bundledjzidit = new Bundle();
                                 bundledjzidit.putInt("c_go_lb", 0);
                                 bundledjzidit.putString("c_go_grade", "0");
                                 bundledjzidit.putString("c_go_price", c_afferent_price);
                                 bundledjzidit.putString("c_go_num", "");
                                 bundledjzidit.putString("c_go_type", "");
                                 bundledjzidit.putString("c_go_title", "");
                                 bundledjzidit.putString("c_go_text", "");
                                 djzidit.putExtras(bundledjzidit);
                                 startActivity(djzidit);//传递跳转
                             }
                         }
                 }else{
                    jumpuserpay();
                 }

			}
		});
		readvideoview();

		// The size is read once here; the File reference is only needed for that call and is
		// dropped right after.
		tmp_dfile=new File(c_afferent_sppath+c_afferent_spfile);
        c_old_filesize=((pubapplication)getApplication()).getFileSize(tmp_dfile);
		tmp_dfile=null;
		String c_tmp_fdxval=((pubapplication)getApplication()).FormetFileSize(c_old_filesize);
		txt_uservedioplay_spdx.setText(" 视频大小："+c_tmp_fdxval);
		c_cur_vediopath=((pubapplication)getApplication()).PUB_DCIM_PATH;
		
		 // A type "2" video is already stored, so save is swapped for delete; for other types
		 // delete stays hidden until a save succeeds in load_handler.
		 if(c_afferent_sptype.equalsIgnoreCase("2")){
			 btn_uservedioplay_save.setVisibility(View.GONE);
			 btn_uservedioplay_delsp.setVisibility(View.VISIBLE);
		 }else{
			 btn_uservedioplay_delsp.setVisibility(View.GONE);
		 }
		 //保存视频
		 btn_uservedioplay_save.setOnClickListener(new OnClickListener(){
	        	@Override
	     		public void onClick(View v) {
                     // Data mode saves at once only when unlocked; otherwise it follows the same
                     // order or top-up path as the pay area.
                     if (c_afferent_fs==3){
                         // 视频数据版
                         if (c_afferent_flag){//本人或已付费观看者
                             load_Thread(1,1);
                         }else{
                             if(c_cur_bmid.length()>0){
                                 jumpuserpay();
                             }else{
                                 if(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count) >= Float.valueOf(c_afferent_price)){
                             	    	load_Thread(3,1);//提交生成订单
                                     }else{
                                         Intent djzidit = new Intent();
                                         djzidit.setClass(UserVedioPlay.this, UserAdDZ.class);//跳转到的目标Activity
                                         Bundle bundledjzidit = new Bundle();
                                         bundledjzidit.putInt("c_go_lb", 0);
                                         bundledjzidit.putString("c_go_grade", "0");
                                         bundledjzidit.putString("c_go_price", c_afferent_price);
                                         bundledjzidit.putString("c_go_num", "");
                                         bundledjzidit.putString("c_go_type", "");
                                         bundledjzidit.putString("c_go_title", "");
                                         bundledjzidit.putString("c_go_text", "");
                                         djzidit.putExtras(bundledjzidit);
                                         startActivity(djzidit);//传递跳转
                                     }
                                 }
                         }
                     }else{
                             // Outside data mode a paid or free video is saved unless its source
                             // folder is the gallery folder itself, where copying onto itself is
                             // refused with a permission hint.
                             if(c_afferent_flag || c_tmp_mfsp.equalsIgnoreCase("0")){
                                 if(c_cur_vediopath.equalsIgnoreCase(c_afferent_sppath)){
                                     ((pubapplication)getApplication()).showpubDialog(UserVedioPlay.this, "提示", "系统相册目录权限可能没有打开，无法保存。");
                                 }else{
                                     // Network videos are downloaded with job 7; local files are
                                     // copied with job 1.
                                     if(c_afferent_sptype.equalsIgnoreCase("3")){
                                         load_Thread(7,1);
                                     }else{
                                         load_Thread(1,1);
                                     }
                                 }
                             }else{
                                 jumpuserpay();
                             }
                     }
	     		}
	     	});
		 //删除视频
		 btn_uservedioplay_delsp.setOnClickListener(new OnClickListener(){
	        	@Override
	     		public void onClick(View v) {
                    String c_tmp_msg ="";
                    // In data mode the confirmation text adds a warning that the fee paid for the
                    // video is not returned.
                    if (c_afferent_fs==3){
                        c_tmp_msg="同时支付的费用也无法退还的，";
                    }
                    AlertDialog tmp_Builder=new AlertDialog.Builder(UserVedioPlay.this).setTitle(R.string.hint_title)
						   .setMessage("删除后无法恢复！"+c_tmp_msg+"是否确认删除？")
							.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // From Android Q on, the saved copy lives in the public Movies
                                    // collection and is removed through its MediaStore Uri; before
                                    // Q it is a plain file in the gallery folder and is deleted
                                    // directly.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                        File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                                        if(dcimDirectory!=null){
                                            String videotmpFilePath = dcimDirectory.getAbsolutePath() + File.separator +c_afferent_spfile;
                                            Uri videoUri = ((pubapplication)getApplication()).getVedioContentUri(UserVedioPlay.this,videotmpFilePath);
                                            if (videoUri!=null){
                                                ContentResolver resolver = getContentResolver();
                                                resolver.delete(videoUri, null, null);
                                            }
                                        }

                                    }else{
                                        tmp_dfile=new File(c_cur_vediopath+c_afferent_spfile);
                                        if(tmp_dfile.exists()){
                                            tmp_dfile.delete();
                                        }
                                    }
                                    // After the gallery copy is removed, delvideofile also removes
                                    // a temporary source (type "1") and closes the screen.
                                    delvideofile();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                        tmp_Builder.show();
	     		}
	     	});
		 Button btn_uservedioplay_zf=(Button)findViewById(R.id.btn_uservedioplay_zf);
		 // 2L * 1024L * 1024L is 2,097,152 bytes; smaller files get forwarding instructions,
		 // larger ones get the compress, fast-forward and trim tool.
		 if(c_old_filesize<2L*1024L*1024L){
			 btn_uservedioplay_zf.setText("转发说明");
		 }else{
			 btn_uservedioplay_zf.setText("视频压缩/快进/裁剪");
		 }
		 // For network videos the same button only closes the screen, which overrides the label
		 // chosen by size.
		 if(c_afferent_sptype.equalsIgnoreCase("3")){
			 btn_uservedioplay_zf.setText("关闭窗体");
		 }
		 btn_uservedioplay_zf.setOnClickListener(new OnClickListener(){
	        	@Override
	     		public void onClick(View v) {
                    if(c_afferent_sptype.equalsIgnoreCase("3")){//网络视频关闭
                        finish();
                    }else{//文件夹视频处理
                        if(c_old_filesize<2L*1024L*1024L){
                            ((pubapplication)getApplication()).showpubDialog(UserVedioPlay.this, "提示",
                                    "一、先保存视频到自已的手机上；"
                                            +"\n二、然后通过微信发送照片方式选择视频转发给好友或发到群里。");
                        }else{
                            // The compress screen receives the original source path with type "1",
                            // and only after a save has succeeded in this session.
                            if(c_cur_tmp_issave){
                                Intent szcljt = new Intent(UserVedioPlay.this,SPYSCL.class);//跳转到的目标Activity
                                Bundle bundlespysc = new Bundle();
                                bundlespysc.putString("c_go_url", c_afferent_sppath+c_afferent_spfile);
                                bundlespysc.putString("c_go_type", "1");
                                szcljt.putExtras(bundlespysc);
                                startActivity(szcljt);//传递跳转
                            }else{
                                ((pubapplication)getApplication()).showpubDialog(UserVedioPlay.this, "提示",
                                        "请先保存视频到自已的手机上再能进行压缩(压缩后视频会变模糊)。\n压缩功能只是辅助工具不是专业压缩软件，可能无法压缩至指定的大小。");
                            }
                        }
                    }
	     		}
	     	});
	}
	/**
	 * Fills the share overlay: a recommendation text built from the app name, a close button and a
	 * share-to-Moments button.
	 */
	private void onFrameShareInit(){
        TextView txt_frameyszcshow_text = (TextView)usershareFramelayout.findViewById(R.id.txt_frameyszcshow_text);//分享窗体2
        String tmp_titles="您觉的这个"+this.getResources().getString(R.string.app_name)+"App不错，帮我们推荐一下吧，您的推荐是我们最大的动力，我们会不断的完善和改进应用，非常感谢。";
        txt_frameyszcshow_text.setTextSize(16);
        txt_frameyszcshow_text.setText(tmp_titles);
        TextView txt_frameyszcshow_yes = (TextView)usershareFramelayout.findViewById(R.id.txt_frameyszcshow_yes);
        TextView txt_frameyszcshow_no = (TextView)usershareFramelayout.findViewById(R.id.txt_frameyszcshow_no);
        txt_frameyszcshow_no.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Both buttons hide the overlay and set c_tmp_qsyfx_falg to true, so the overlay
                // is not offered again while this screen is open.
                usershareFramelayout.setVisibility(View.GONE);
                c_tmp_qsyfx_falg=true;
            }
        });
        txt_frameyszcshow_no.setText(" 关闭窗体 ");
        txt_frameyszcshow_no.setTextSize(14);
        txt_frameyszcshow_no.setBackgroundResource(R.drawable.plugin_camera);
        txt_frameyszcshow_yes.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                usershareFramelayout.setVisibility(View.GONE);
                //分享链接给微信
                readweixinzturl(1);
                c_tmp_qsyfx_falg=true;
            }
        });
        txt_frameyszcshow_yes.setText(" 分享朋友圈 ");
        txt_frameyszcshow_yes.setTextSize(14);
        txt_frameyszcshow_yes.setBackgroundResource(R.drawable.plugin_camera);
    }
	/**
	 * Prepares the player: reads the local video size, sets listeners, starts loading the path and
	 * sizes the view so it fits the area from onInit.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void  readvideoview(){
		try{
		    // Local files give their size through metadata before playback; network videos are
		    // measured later in onPrepared. If either value is missing, both sizes stay 0.
		    if(!c_afferent_sptype.equalsIgnoreCase("3")){//非网络视频
        		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        		 //根据文件路径读取视频宽高
        		retriever.setDataSource(c_afferent_sppath+c_afferent_spfile);
        		if(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!=null && retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!=null){
        			i_sp_width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        			i_sp_height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        		}
        		retriever.release();
            }
		    img_uservedioplay_play=(ImageButton)findViewById(R.id.img_uservedioplay_play);
		    img_uservedioplay_play.setVisibility(View.GONE);
		    // The replay button appears only after playback completes; setting the path again
		    // makes the player prepare anew, and onPrepared then starts it and hides the button.
		    img_uservedioplay_play.setOnClickListener(new OnClickListener(){
	            @Override
	            public void onClick(View arg0) {
	                mVideoView_sp.seekTo(0);
	                mVideoView_sp.stopPlayback();
	                mVideoView_sp.requestFocus();
	                mVideoView_sp.setVideoPath(c_afferent_sppath+c_afferent_spfile);
	                img_uservedioplay_play.setVisibility(View.GONE);
	            }
	        });
		    mVideoView_sp=(VideoView)findViewById(R.id.vdo_uservedioplay_view);
		    // On completion the position is reset and playback stopped, leaving the replay button
		    // as the only way to play again.
		    mVideoView_sp.setOnCompletionListener(new OnCompletionListener(){
	            @Override
	            public void onCompletion(MediaPlayer arg0) {//播放结束 
	                if (mVideoView_sp != null) {
	                	mVideoView_sp.seekTo(0);
	                	mVideoView_sp.stopPlayback();
	                    img_uservedioplay_play.setVisibility(View.VISIBLE);
	                }
	            }
	        });
		    // Every prepare, including a replay, starts playback at once; the size adjustment and
		    // the hiding of the loading layer apply only to network videos.
		    mVideoView_sp.setOnPreparedListener(new OnPreparedListener(){//视频准备好时调用方法
	            @Override
	            public void onPrepared(MediaPlayer mp) {
	            	img_uservedioplay_play.setVisibility(View.GONE);
	                mVideoView_sp.start();
			     	 if(c_afferent_sptype.equalsIgnoreCase("3")){//网络视频
			     		if(mVideoView_sp.getVideoWidth() > 0 && mVideoView_sp.getVideoHeight() > 0){
			     			 int tmp_rplay_w = mVideoView_sp.getVideoWidth();
			                 int tmp_rplay_h = mVideoView_sp.getVideoHeight();
			                 int tmp_show_w;
			                 int tmp_show_h;
			                 // On a landscape area the height is filled and the width follows the
			                 // aspect ratio; on a portrait area the width is filled. For a 1080 by
			                 // 1576 area and a 640 by 360 video, 1576 > 360, so the height becomes
			                 // 1080 / 640 * 360 = 607.
			                 if(c_rplay_w>c_rplay_h){
			                	 tmp_show_h=c_rplay_h;
			                	 if(c_rplay_w>tmp_rplay_w){
			                		 tmp_show_w=(int)((((double)c_rplay_h/tmp_rplay_h)*tmp_rplay_w));
			                		 
			                	 }else{
			                		 tmp_show_w=c_rplay_w;
			                	 }
			                 }else{
			                	 tmp_show_w=c_rplay_w;
			                	 if(c_rplay_h>tmp_rplay_h){
			                		 tmp_show_h=(int)((((double)c_rplay_w/tmp_rplay_w)*tmp_rplay_h));
			                		 
			                	 }else{
			                		 tmp_show_h=c_rplay_h;
			                	 }
			                 }
			        	     mVideoView_sp.setVideoScale(tmp_show_w, tmp_show_h);
		     			}
			     		// The loading layer was shown for network videos during setup; it is
			     		// hidden here, one second after the first frame is ready.
			     		closeloadshowpar(false);
			        }
	            }
	        });
		    mVideoView_sp.requestFocus();
		    // Setting the path starts asynchronous preparation, so the listeners above are
		    // attached before it.
		    mVideoView_sp.setVideoPath(c_afferent_sppath+c_afferent_spfile);
		    mMediaCtrl_sp = new MediaController(this,false);
			mMediaCtrl_sp.setAnchorView(mVideoView_sp);
		    mMediaCtrl_sp.setMediaPlayer(mVideoView_sp);
		    mVideoView_sp.setMediaController(mMediaCtrl_sp);
		    if(!c_afferent_sptype.equalsIgnoreCase("3")){//非网络视频
        		// Ratios of area to video size pick the fit. For a 1080 by 1576 area and a 720 by
        		// 1280 video, the ratios are 1.5 and 1.231; both exceed 1 and the width ratio is
        		// larger, so the height becomes 1576 and the width 720 * 1.231 = 886.
        		float f_tmpvalue_w = Float.valueOf(c_rplay_w) / Float.valueOf(i_sp_width);
        		float f_tmpvalue_h = Float.valueOf(c_rplay_h) / Float.valueOf(i_sp_height);
           	   if (f_tmpvalue_w > 1.0 && f_tmpvalue_h > 1.0) {
                  if (f_tmpvalue_w > f_tmpvalue_h) {
                	  i_sp_height = c_rplay_h;
                	  i_sp_width = (int) (i_sp_width * f_tmpvalue_h);
                  } else {
                	  i_sp_width = c_rplay_w;
                	  i_sp_height = (int) (i_sp_height * f_tmpvalue_w);
                  }
               } else if (f_tmpvalue_w > 1.0) {
            	   i_sp_height = c_rplay_h;
            	   i_sp_width = (int) (i_sp_width * f_tmpvalue_h);
               } else if (f_tmpvalue_h > 1.0) {
            	   i_sp_width = c_rplay_w;
            	   i_sp_height = (int) (i_sp_height * f_tmpvalue_w);
               }
	           // New layout parameters copy the view's current ones, then take the computed size,
	           // centring and a 20 pixel margin on every side.
	           RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(mVideoView_sp.getLayoutParams());
	           rp.width = i_sp_width;
	           rp.height = i_sp_height;
	           rp.addRule(RelativeLayout.CENTER_IN_PARENT);
	           rp.addRule(RelativeLayout.END_OF);
	           rp.setMargins(20, 20, 20, 20);
	           mVideoView_sp.setLayoutParams(rp);//本地视频
            }else{
            	// Network videos keep their layout size here and show the loading layer until
            	// onPrepared hides it.
            	closeloadshowpar(true);
            }
		}catch (RuntimeException | Error e) {
			throw e;
		}catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}
    /**
     * Opens the payment screen that matches the access mode; every branch that opens it uses
     * RETURN_PAY_CODE, so a successful payment always comes back through onActivityResult.
     */
    private void jumpuserpay(){
        if (c_afferent_fs==2 || c_afferent_fs==4){
            //版块方式
            Intent ptishi = new Intent();
            ptishi.setClass(UserVedioPlay.this, UserAdDZ.class);//跳转到的目标Activity
            Bundle bundleptishi = new Bundle();
            // Modes 2 and 4 sell a membership: category 9 with the c_cur_hyfy_pthy price when
            // c_cur_jf_isktsy is "1", otherwise category 8 with the c_cur_hyfy_grhy price, both at
            // grade "1".
            if(((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
                bundleptishi.putInt("c_go_lb", 9);
                bundleptishi.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_pthy);
            }else{
                bundleptishi.putInt("c_go_lb", 8);
                bundleptishi.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_grhy);
            }
            bundleptishi.putString("c_go_grade", "1");
            bundleptishi.putString("c_go_title", "");
            bundleptishi.putString("c_go_text", "");
            ptishi.putExtras(bundleptishi);
            startActivityForResult(ptishi, RETURN_PAY_CODE);
        }else if (c_afferent_fs==3){
            //视频数据版
            if(c_cur_bmid.length()>0){
                Intent djzidit = new Intent();
                djzidit.setClass(UserVedioPlay.this, UserAdDZ.class);//跳转到的目标Activity
                Bundle bundledjzidit = new Bundle();
                bundledjzidit.putInt("c_go_lb", 10);
                bundledjzidit.putString("c_go_grade", c_cur_bmid);
                bundledjzidit.putString("c_go_price", c_afferent_price);
                bundledjzidit.putString("c_go_num", "");
                bundledjzidit.putString("c_go_type", "");
                bundledjzidit.putString("c_go_title", "");
                bundledjzidit.putString("c_go_text", "");
                djzidit.putExtras(bundledjzidit);
                startActivityForResult(djzidit, RETURN_PAY_CODE);//传递跳转
            }else{
                ((pubapplication)getApplication()).showpubDialog(this, "提示","对不起，提交失败！请稍后再提交。");
            }
        }else{
            //支付分类
            if(c_afferent_cjid.length()>0){
                ((pubapplication)getApplication()).c_cur_tmp_zfshow_flag = false;
                Intent ptishi = new Intent();
                Bundle bundleptishi = new Bundle();
                ptishi.setClass(UserVedioPlay.this, UserAdDZ.class);//跳转到的目标Activity
                bundleptishi.putInt("c_go_lb", 11);
                bundleptishi.putString("c_go_grade", c_afferent_cjid);
                bundleptishi.putString("c_go_price", c_afferent_price);
                bundleptishi.putString("c_go_num", "");
                bundleptishi.putString("c_go_type", c_afferent_type);
                bundleptishi.putString("c_go_title", "");
                bundleptishi.putString("c_go_text", "");
                ptishi.putExtras(bundleptishi);
                startActivityForResult(ptishi, RETURN_PAY_CODE);
            }else{
                ((pubapplication)getApplication()).showpubDialog(this, "提示","对不起，提交失败！请稍后再提交。");
            }
        }
    }
	/**
     * 删除生成的视频文件并关闭窗体
     */
    private void delvideofile(){
    	// Only a generated temporary video (type "1") is deleted from its source folder, and then
    	// the whole tmp_create_mp4 preference store is cleared, not just one key.
    	if(c_afferent_sptype.equalsIgnoreCase("1")){
    		tmp_dfile=new File(c_afferent_sppath+c_afferent_spfile);
			if(tmp_dfile.exists()){
				tmp_dfile.delete();
			}
			tmp_dfile=null;
			//删除文本记录
    		SharedPreferences sharetime = getSharedPreferences ("tmp_create_mp4",MODE_PRIVATE);  //私有数据
    		Editor timeediter=sharetime.edit();//获得编辑器
    		timeediter.clear();
    		timeediter.commit();
    	}
        // RESULT_OK reaches the caller only when a payment succeeded on this screen; otherwise no
        // result is set before finishing.
        if(c_afferent_payflag) setResult(RESULT_OK);
    	finish();
    }
	//关闭窗体
    private void deluservedio(){
        Boolean tmp_spfile_flag=false;
        // The saved copy is looked up the same way the delete button removes it: a MediaStore Uri
        // in Movies from Android Q on, a file in the gallery folder before it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            if(dcimDirectory!=null){
                Uri videoUri = ((pubapplication)getApplication()).getVedioContentUri(UserVedioPlay.this,dcimDirectory.getAbsolutePath() + File.separator +c_afferent_spfile);
                if (videoUri!=null){
                    tmp_spfile_flag=true;
                }
            }
        }else{
             tmp_dfile=new File(c_cur_vediopath+c_afferent_spfile);
             tmp_spfile_flag=tmp_dfile.exists();
             tmp_dfile=null;
        }
        if(tmp_spfile_flag){
            delvideofile();
        }else{
            AlertDialog tmp_Builder=new AlertDialog.Builder(UserVedioPlay.this).setTitle(R.string.hint_title)
                    .setMessage("该视频还没有保存，是否要退出？退出后该视频则不会保存。")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delvideofile();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            tmp_Builder.show();
        }
	}
    //提交视频订单数据，返回订单id
    private String dzxspbmdata(String tmp_cj_url_ckzz) {
        String result = "";
        try {
            String temp_cur_mob=((pubapplication)getApplication()).c_pub_cur_mob;
            String temp_ad_txt = "视频："+c_afferent_title;

            // Two MD5 tokens go with the request: one from a fixed operation prefix and the
            // current date, one from the item id, app tag and user id.
            String c_send_yzm = MD5.lowMD5("ixvevio_savepuddata_33"+((pubapplication)getApplication()).GetNowDate(1));//操作标识
            String c_send_yzm_2 = MD5.lowMD5("wyx_xspdz_save_"+ c_afferent_cjid + "~a"+this.getResources().getString(R.string.name_lm)+"~"+((pubapplication)getApplication()).c_pub_cur_user);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "33");
            params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
            params.put("c_linkid", c_afferent_cjid);
            params.put("c_wxid", "");//微信id
            params.put("c_tel", temp_cur_mob);//联系电话
            params.put("c_pic", "");//图片
            params.put("c_yjprice", c_afferent_price);//预计价格
            params.put("c_adtxt", temp_ad_txt);//订单文字内容
            params.put("c_qttxt", "请按明细参数来做");//增值文字内容
            params.put("c_downurl", tmp_cj_url_ckzz);//查看作者下载地址
            params.put("c_zzfs", "2");
            params.put("c_type", c_afferent_type);
            params.put("c_app", "a"+this.getResources().getString(R.string.name_lm));
            params.put("c_ac2", c_send_yzm_2);
            params.put("c_ac", c_send_yzm);
            params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
            String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
            // The user's own domain is used when set; an empty one falls back to the default
            // mobile domain, and the same data path is appended to either.
            String c_curdomain = !(c_cur_user_domain.length() == 0) ? c_cur_user_domain : ((pubapplication) getApplication()).c_pub_webdomain_m;
            String path = c_curdomain + ((pubapplication) getApplication()).c_save_pubdata_m_url;
            // The last argument of sendPostRequest is passed as 6, the same value the update
            // request uses.
            result = pubfunc.sendPostRequest(path, params, "utf-8",6);
            if (result.equalsIgnoreCase("http_error_400")) {
                result = "";
            }
            // Only a numeric, non-empty reply counts as an order id, so any text error from the
            // server becomes "".
            if(!((pubapplication) getApplication()).isNum(result)||result.length()<=0){
                result = "";
            }
        }catch (Exception e) {
            result = "";
        }
        return result;
    }
    //更新视频订单的地址，成功返回"1"
    private String dzxspbmupdate(String tmp_bm_sendid,String tmp_url_value) {
        String result = "";
        try {
            String c_send_yzm = MD5.lowMD5("ixvevio_savepuddata_41"+((pubapplication)getApplication()).GetNowDate(1));//操作标识
            String c_send_yzm_2 = MD5.lowMD5("wyx_updatespdzmb_"+ tmp_bm_sendid + "~a"+this.getResources().getString(R.string.name_lm)+"~"+((pubapplication)getApplication()).c_pub_cur_user);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "41");
            params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
            params.put("c_bmid", tmp_bm_sendid);
            params.put("c_url", tmp_url_value);
            params.put("c_app", "a"+this.getResources().getString(R.string.name_lm));
            params.put("c_ac2", c_send_yzm_2);
            params.put("c_ac", c_send_yzm);
            params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
            try{
            	 String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
                 String c_curdomain = !(c_cur_user_domain.length() == 0) ? c_cur_user_domain : ((pubapplication) getApplication()).c_pub_webdomain_m;
                 String path = c_curdomain + ((pubapplication) getApplication()).c_save_pubdata_m_url;
                 result = pubfunc.sendPostRequest(path, params, "utf-8",6);
                 if (result.trim().equalsIgnoreCase("1")) {
                     result = "1";
                 }else{
                     result = "";
                 }
            }catch (Exception e) {
                result = "";
            }
            params.clear();
        }catch (Exception e) {
            result = "";
        }
        return result;
    }
	/**
	 * Runs job tmp_lb on a new thread: 1 copies the local video to the gallery, 3 creates an
	 * order, 6 uploads and records the saved video, 7 downloads a network video. A flag of 1 shows
	 * the loading layer first, on the calling thread.
	 */
	private void load_Thread(final int tmp_lb,int flag){
		if(flag==1){
			closeloadshowpar(true);
		}
	     new Thread(new Runnable(){
	    	@SuppressLint("ShowToast")
			@SuppressWarnings("unused")
			public void run(){
	    		Looper.prepare();
	    		// The message's what is the job number, so load_handler's switch matches each job;
	    		// results travel in the bundle as msg_a (text) and msg_b (success).
	    		Message msg = new Message();
	    		msg.what = tmp_lb;
				Bundle bundle = new Bundle();
	     		if (tmp_lb==1){//生成视频文件
                    boolean c_tmpsend_issave = false;
                    // From Android Q on, the file is copied into the public Movies collection and
                    // the returned Uri is sent in a scan broadcast; a null Uri means failure.
                    // Before Q it is copied into the gallery folder, and the scan is left to the
                    // handler.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        Uri videoUri = ((pubapplication)getApplication()).copyFileToPubStore(UserVedioPlay.this,c_afferent_sppath+c_afferent_spfile,c_afferent_spfile,Environment.DIRECTORY_MOVIES);
                        if (videoUri!=null){
                            //告知系统新生成的文件
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(videoUri);
                            sendBroadcast(mediaScanIntent);
                            c_tmpsend_issave = true;
                        }else{
                            c_tmpsend_issave = false;//显示：对不起，保存失败！
                        }
                    }else{
                        c_tmpsend_issave = ((pubapplication)getApplication()).copyFile(c_afferent_sppath+c_afferent_spfile,c_cur_vediopath+c_afferent_spfile);
                    }
                    bundle.putBoolean("msg_b", c_tmpsend_issave);
                    msg.setData(bundle);
				}else if(tmp_lb==3){//提交蚕豆支付赠币
                    // The order id is written straight into the shared field from this thread; the
                    // handler's case 3 then reads it through jumpuserpay, which shows an error
                    // when it is still empty.
                    c_cur_bmid = dzxspbmdata("");
                    if(c_cur_bmid.length()>0&&!((pubapplication) getApplication()).isNum(c_cur_bmid)){
                        c_cur_bmid = "";
                    }
                }else if(tmp_lb==6){
                    String c_tmpfile_showmsg = "视频已保存在相册中！您可以到你的相册中去查看！";
                    String c_tmpfile_showmsg_tmp="";
                    String tmp_url_value="";
                    // Free videos (price "0") skip upload and keep the success text; paid ones
                    // need a recorded order update, or the text is cleared and the handler shows a
                    // generic error.
                    if(!c_afferent_price.equalsIgnoreCase("0")){
                        if(((pubapplication)getApplication()).c_cur_xsp_zdsc.equalsIgnoreCase("1")){
                            //上传视频
                            String c_cur_user=((pubapplication)getApplication()).c_pub_cur_user;
                            // Object storage is used when the upload mode is "1" and a key id is
                            // set; otherwise the app's own upload call is tried, and tried once
                            // more if it returns an empty address.
                            if(((pubapplication)getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication)getApplication()).alioss_curKeyId.length() > 0){
                                String alioss_tmpfilename=((pubapplication)getApplication()).readaliyunuploadpath(c_cur_user,"","0",c_cur_vediopath+c_afferent_spfile,20,"","");
                                PutObjectRequest upload_put = new PutObjectRequest(((pubapplication)getApplication()).alioss_bucketname, alioss_tmpfilename, c_cur_vediopath+c_afferent_spfile);
                                try{
                                    PutObjectResult upload_result = ((pubapplication)getApplication()).alioss_oss.putObject(upload_put);
                                    // Only HTTP status 200 counts as a successful upload, and the
                                    // stored address is the endpoint joined with the object name.
                                    if(upload_result.getStatusCode()==200){
                                        tmp_url_value=((pubapplication)getApplication()).alioss_endpoint+"/"+alioss_tmpfilename;
                                    }else{
                                        tmp_url_value="";
                                    }
                                }catch(Exception e){
                                    tmp_url_value="";
                                }
                            }else{
                                tmp_url_value=((pubapplication)getApplication()).uploadPicFile_c(c_cur_user,c_cur_vediopath+c_afferent_spfile,"","20");
                                if(tmp_url_value.length()==0){
                                    tmp_url_value=((pubapplication)getApplication()).uploadPicFile_c(c_cur_user,c_cur_vediopath+c_afferent_spfile,"","20");
                                }
                            }
                            // Only the text after the last slash is kept, so "dir/abc.mp4" becomes
                            // "abc.mp4"; when automatic upload is off, the literal "mp4" is
                            // recorded instead.
                            if(tmp_url_value.length()>0)  tmp_url_value=tmp_url_value.substring(tmp_url_value.lastIndexOf("/")+1);
                        }else{
                            tmp_url_value="mp4";
                        }
                        if(c_cur_bmid.length()>0){
                            c_tmpfile_showmsg_tmp = dzxspbmupdate(c_cur_bmid,tmp_url_value);
                        }
                        if(c_tmpfile_showmsg_tmp.length()<=0) c_tmpfile_showmsg = "";
                    }
                    bundle.putString("msg_a", c_tmpfile_showmsg);
                    msg.setData(bundle);
                }else if(tmp_lb==7){//网络视频下载保存至手机
                    String c_tmp_cur_url="";
                    String c_tmp_cur_mpfile_2;
                    String c_tmp_cur_htmfile_2;
                    String c_tmpfile_showmsg="下载失败!";
                    String c_tmp_down_cur_url=c_afferent_spfile;
                    Boolean c_tmp_isok=false;
                    // The local name is the MD5 of the source address plus ".mp4", so downloading
                    // the same address again always produces the same file name.
                    String tmp_filenmd5 = MD5.getMD5(c_tmp_down_cur_url);//把原视频地址转化成md5，确保唯一
                    c_tmp_cur_htmfile_2 = tmp_filenmd5+".mp4";
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        Uri videoUri = ((pubapplication)getApplication()).downMusicVideoPicFromService(UserVedioPlay.this,c_tmp_down_cur_url,c_tmp_cur_htmfile_2,Environment.DIRECTORY_MOVIES);
                        if (videoUri!=null){
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(videoUri);
                            sendBroadcast(mediaScanIntent);
                            //文件已经写入到本地
                            c_tmpfile_showmsg="视频已下载到您的手机上，文件："+c_tmp_cur_htmfile_2;
                            c_tmp_isok=true;
                        }
                    }else{
                        // Before Android Q the file is downloaded into the gallery folder; a
                        // returned path of one character or less counts as failure, and the text
                        // stays "下载失败!".
                        c_tmp_cur_url=((pubapplication)getApplication()).PUB_DCIM_PATH;
                        try {
                            c_tmp_cur_mpfile_2=((pubapplication)getApplication()).getFileURI(c_tmp_down_cur_url,c_tmp_cur_url,c_tmp_cur_htmfile_2);
                        } catch (Exception ex) {
                            c_tmp_cur_mpfile_2 = "";
                        }
                        if (c_tmp_cur_mpfile_2.length() > 1) {
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                                try {
                                    // The insertImage call receives the folder path and file name,
                                    // and a FileNotFoundException from it is ignored, so the
                                    // download still counts as successful.
                                    MediaStore.Images.Media.insertImage(getContentResolver(),c_tmp_cur_url,c_tmp_cur_htmfile_2,null);
                                } catch (FileNotFoundException e) {
                                }
                            }
                            //告知系统新生成的文件
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(Uri.fromFile(new File(c_tmp_cur_url+c_tmp_cur_htmfile_2)));
                            sendBroadcast(mediaScanIntent);
                            //文件已经写入到本地
                            c_tmpfile_showmsg="视频已下载到您的手机上，文件："+c_tmp_cur_htmfile_2;
                            c_tmp_isok=true;
                        }
                    }
                    bundle.putString("msg_a", c_tmpfile_showmsg);
                    bundle.putBoolean("msg_b", c_tmp_isok);
                    msg.setData(bundle);
                }
	    		// The result always goes to the main-thread handler; UI work for every job happens
	    		// there, never on this worker thread.
	    		load_handler.sendMessage(msg);
			    Looper.myLooper().quit();
			    Looper.loop();
	    	}
	     }).start();
	}
	/**
	 * Main-thread side of load_Thread: it reads each job's bundle, updates buttons and dialogs,
	 * hides the loading layer and chains the next job where needed.
	 */
	private Handler load_handler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
                case 1: //生成视频文件
                    c_cur_tmp_issave = msg.getData().getBoolean("msg_b");
                    String c_tmpsend_showmsg ;
                    // A successful save swaps save for delete, which is what lets the delete
                    // button and the exit check find the copy later.
                    if (c_cur_tmp_issave) {
                        btn_uservedioplay_save.setVisibility(View.GONE);
                        btn_uservedioplay_delsp.setVisibility(View.VISIBLE);
                        c_tmpsend_showmsg = "保存成功！";
                        //告知系统新生成的文件
                        if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.Q) {
                            try {
                                MediaStore.Images.Media.insertImage(getContentResolver(),c_cur_vediopath,c_afferent_spfile,null);
                            }catch(FileNotFoundException e){
                            }
                        }
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(Uri.fromFile(new File(c_cur_vediopath + c_afferent_spfile)));
                        sendBroadcast(mediaScanIntent);
                    } else {
                        c_tmpsend_showmsg = "对不起，保存失败！";
                    }
                    ((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示",
                            c_tmpsend_showmsg);
                    closeloadshowpar(false);
                    //保存完毕后提交
                    if(c_afferent_fs==3){
                        load_Thread(6,1);
                    }
                    break;
				case 3: //提交蚕豆支付生成订单id
					closeloadshowpar(false);
					// After an order is created, payment opens with the new id, or an error is
					// shown when the server returned none.
					jumpuserpay();
					break;
				case 6: // 视频数据版
					closeloadshowpar(false);
					c_tmpsend_showmsg = msg.getData().getString("msg_a");
					// A text longer than one character means success and its dialog closes the
					// screen through delvideofile; an empty text shows the generic error.
					if(c_tmpsend_showmsg.length()>1){
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消设置Window全屏
                        new AlertDialog.Builder(UserVedioPlay.this).setTitle("提示").setMessage(c_tmpsend_showmsg)
                        .setPositiveButton("关闭窗体", new DialogInterface.OnClickListener() {
                        	@Override
                            public void onClick(DialogInterface dialog, int which) {
                        		delvideofile();
                            }
                        }).create().show();
					}else{
						((pubapplication)getApplication()).showpubDialog(UserVedioPlay.this, "提示", "出现异常，请稍后再试!");
					}
					break;
				case 7: // 视频数据版
					closeloadshowpar(false);
					c_tmpsend_showmsg = msg.getData().getString("msg_a");
					// A successful download hides the save button; c_tmp_qsyfx_falg then chooses
					// between a plain message and the share overlay.
					c_cur_tmp_issave = msg.getData().getBoolean("msg_b");
					if(c_cur_tmp_issave){
						btn_uservedioplay_save.setVisibility(View.GONE);
						if(c_tmp_qsyfx_falg){
                            ((pubapplication)getApplication()).showpubDialog(UserVedioPlay.this, "提示", c_tmpsend_showmsg);
                        }else{
                            usershareFramelayout.setVisibility(View.VISIBLE);
                        }
					}else{
					    ((pubapplication)getApplication()).showpubDialog(UserVedioPlay.this, "提示", c_tmpsend_showmsg);
                    }
					break;
			}
		}
	};
	/**
	 * true shows the loading layer at once; false hides it after 1000 ms through a Handler created
	 * on the calling thread, which is the main thread in every call here.
	 */
	private void closeloadshowpar(boolean flag){
        if(flag){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{
            Handler loadsw_handler = new Handler();
            Runnable loadsw_runable = new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            loadsw_handler.postDelayed(loadsw_runable, 1000);
        }
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Back goes through the same exit check as the return icon; the method returns false for
       // every key and does not call super.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
    	   deluservedio();
		}
		return false;
	}
    @Override
    	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    		  // Only a successful payment with RETURN_PAY_CODE counts; it unlocks the video, hides
    		  // the pay area and starts the gallery copy, unless the source already sits in the
    		  // gallery folder.
    		  if (requestCode == RETURN_PAY_CODE&&resultCode==RESULT_OK) {
    			  //保存视频
    			  try{//支付结果
                      c_afferent_flag = true;//只要支付了的就当成功处理
                      c_afferent_payflag = true;//表示支付了
                      ray_uservedioplay_js.setVisibility(View.INVISIBLE);
    			      if(c_cur_vediopath.equalsIgnoreCase(c_afferent_sppath)){
                          ((pubapplication) getApplication()).showpubDialog(this, "提示", "系统相册目录权限可能没有打开，无法保存。");
                      }else{
                          load_Thread(1,1);
                      }
    			  }catch(Exception e){}
    		   }
    		   // Every result, paid or not, is also passed on to the share library so its own
    		   // callbacks run.
    		   super.onActivityResult(requestCode, resultCode, data);
    		   UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//分享成功后回调处理
    	}
    @Override
   	protected void onResume() {
		// The member-level check from onCreate runs again on each resume, so a level bought on the
		// payment screen unlocks the video when the user returns.
		if ((c_afferent_fs==1||c_afferent_fs==2||c_afferent_fs==4)&&(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))){
			 c_afferent_flag=true;
			 c_tmp_mfsp="0";
			 ray_uservedioplay_js.setVisibility(View.INVISIBLE);
			 txt_uservedioplay_spcjts.setVisibility(View.GONE);
		 }
   		super.onResume();
   		MobclickAgent.onResume(this);
   	}

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	@Override
	protected void onDestroy() {
		// The player and controller references are set to null before the activity is torn down.
		mVideoView_sp=null;
		mMediaCtrl_sp=null;
   	  	super.onDestroy();
   	 }

    /**
     * 分享推荐链接到微信
     */
    private void readweixinzturl(final int type) {
        String share_url = "";
        String title = "";
        String c_tmp_agu=((pubapplication)getApplication()).c_wcj_sortmenu_soutag;
        // Topics come from the app's tag list separated by "|", with a fixed default list when
        // that value is shorter than one character.
        String c_next_slbut_sort_readsql = (c_tmp_agu.length() < 1) ? "生日|开业|招生|报聘|美容|寿宴|百日|满月" : c_tmp_agu;
        String[] item = c_next_slbut_sort_readsql.split("\\|");
        Random r = new Random();
        // nextInt(length + 1) returns 0 to length; with 8 topics, a result of 8 shares the home
        // page and 0 to 7 share one topic, so each has a one-in-nine chance.
        int number = r.nextInt(item.length+1);//等于item.length时分享首页
        if(number==item.length){
            share_url=((pubapplication)getApplication()).c_cur_down_domain+((pubapplication)getApplication()).c_web_tmp_url+"?c_app=a"+this.getResources().getString(R.string.name_lm);
            title = "推荐一款超好用的微名片邀请函制作工具";
            // Users whose grade is not "0" get their user id appended, on both the home page link
            // and the topic link.
            if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) share_url=share_url+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
        }else{
            String tagurl = item[number];
            // A topic written as "name_code" uses the part before the first underscore as the
            // title and the rest as the tag; a topic with no underscore after its first character
            // is used whole for both.
            if (tagurl.indexOf("_")>0){
                title = tagurl.substring(0,tagurl.indexOf("_"));
                tagurl = tagurl.substring(tagurl.indexOf("_")+1);
            }else{
                title = tagurl;
            }
            title = "推荐精美的"+title+"专题，轻松制作微名片邀请函";
            share_url=((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_tag="+tagurl+"&c_app=a"+this.getResources().getString(R.string.name_lm);
            if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) share_url=share_url+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
        }
        boolean isinstertweixin = ((pubapplication)getApplication()).checkApkExist(UserVedioPlay.this, "com.tencent.mm");//判断是否安装有微信
        if (isinstertweixin) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share_url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = getResources().getString(R.string.app_name)+"提供精美的设计，海量的模板，轻松制作微名片邀请函工具";
            Bitmap thumb;// 网络上的分享缩略图就是msg.thumbData设置
            Bitmap c_cur_bitmappic;
            // The thumbnail is the user's local picture, else a downloaded copy of the remote one,
            // decoded at 40 by 40; when neither gives a bitmap, the app icon is used.
            if(((pubapplication)getApplication()).c_pub_cur_locpic.length()>0){
                c_cur_bitmappic=((pubapplication)getApplication()).PicdecodeFile_2(((pubapplication)getApplication()).c_pub_cur_locpic,40,40);
            }else if(((pubapplication)getApplication()).c_pub_cur_pic.length()>0){
                String c_cur_url="";
                try {
                    c_cur_url = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
                } catch (Exception ex) {
                    c_cur_url = "";
                }
                c_cur_bitmappic = ((pubapplication) getApplication()).PicdecodeFile_2(c_cur_url,40,40);
            }else{
                c_cur_bitmappic=null;
            }
            if (c_cur_bitmappic==null) {
                thumb = BitmapFactory.decodeResource(getResources(),R.drawable.icon);
            }else{
                thumb = c_cur_bitmappic;
            }
            msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, false,1,80);// 设置缩略图
            // With no pending request stored in the application, a new share request is sent;
            // otherwise the message answers that stored request and the screen closes.
            if (((pubapplication) getApplication()).weixin_bundle==null) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
                req.message = msg;
                if(type==0){
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }else{
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                weixin_api.sendReq(req);
            } else {
                // 获取数据,回复微信终端
                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                resp.transaction = ((pubapplication) getApplication()).weixin_getTransaction();
                resp.message = msg;
                weixin_api.sendResp(resp);
                finish();
            }
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }
}

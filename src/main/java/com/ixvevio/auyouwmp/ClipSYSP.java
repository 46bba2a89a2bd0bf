/*
 * Lets the user lay image, text, GIF or video overlays over a chosen video or picture, or mark
 * rectangles to blur out, and renders the result with FFmpegKit. onCreate reads the launch extras:
 * lb 2 means a picture, any other value a video; fs 2 means removal mode, any other value adding
 * mode. It then loads the given file or opens a picker whose result in onActivityResult sets
 * c_afferent_url. Overlays are SingleTouchView instances kept in singleList; on save their screen
 * positions are divided by the display scale f_bl_w to give source-pixel coordinates for delogo or
 * overlay filter strings. execFFmpegBinary runs each command asynchronously and chains the next
 * pass (audio strip, music, grayscale) from its completion callback, while load_handler carries
 * progress text and results back to the main thread; onDestroy deletes the per-user temporary
 * files these steps write.
 */
package com.ixvevio.auyouwmp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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
import com.ixvevio.auyouwmp.tools.SingleTouchView;
import com.ixvevio.auyouwmp.tools.VideoView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Implements OnSeekBarChangeListener itself, so the five settings seek bars registered with
 * ClipSYSP.this share one onProgressChanged that dispatches on the bar id.
 */
public class ClipSYSP extends Activity implements OnSeekBarChangeListener {

    /**
     * Message codes handled by load_handler. DATA_LOAD_LOAD (1) is also passed as load_Thread's
     * second argument, where the value 1 turns the loading overlay on.
     */
    private static final int DATA_LOAD_LOAD = 1;
    /**
     * Sent once the background thread has filled tmp_sp_framelist with scrubber thumbnails.
     */
    private static final int DATA_LOAD_SHOW_B = 2;
    /**
     * Carries a result text and an optional image path to show after a render finishes or fails.
     */
    private static final int DATA_LOAD_SHOW_E = 10;
    /**
     * Carries the path of the audio-less copy made by pass 5, so the watermark render starts from
     * that file.
     */
    private static final int DATA_LOAD_SHOW_F = 11;
    /**
     * Carries replacement text for progressDialog while an FFmpeg pass runs.
     */
    private static final int DATA_LOAD_PROESSS = 30;

    /**
     * Backs the font list in the text editor, filled by webfontsdatatoxml.
     */
    FontsAdapter adapter_fonts;

    /**
     * Screen metrics; widthPixels and heightPixels bound the preview frame and so decide f_bl_w.
     */
    DisplayMetrics c_pub_dm;
    /**
     * One shared FILL_PARENT parameter object assigned to every inflated overlay container.
     */
    RelativeLayout.LayoutParams m_lp;
    RelativeLayout clipsysp_RLayout;
    SingleTouchView SingleTouchView;
    InputMethodManager tmp_cur_imm;
    FrameLayout flay_clipsysp_txt;
    /**
     * When checked, saving first strips the source's audio (pass 5) and renders from that copy.
     */
    CheckBox chk_framedtxspsy_qyset;
    /**
     * When checked, a grayscale pass (pass 3) runs after the watermark and music passes.
     */
    CheckBox chk_framedtxspsy_hbset;
    /**
     * The five motion radio buttons set m_cur_symove to 0 (still), 1, 2, 3 or 4; setradiofalg
     * unchecks all of them before one is checked.
     */
    RadioButton chk_framedtxspsy_yd_gd;
    RadioButton chk_framedtxspsy_yd_lr;
    RadioButton chk_framedtxspsy_yd_rl;
    RadioButton chk_framedtxspsy_yd_td;
    RadioButton chk_framedtxspsy_yd_dt;
    /**
     * Text typed for a text watermark; it is split into lines and drawn to a PNG.
     */
    EditText txt_clipsysp_edit;
    /**
     * End field of the music cut; readspshow_a fills it with the source duration in seconds.
     */
    EditText edt_framedtxspsy_jqb;
    Button btn_clipsysp_fontsize;
    /**
     * Shown for the whole FFmpeg chain; the back key cancels FFmpegKit through its key listener.
     */
    private ProgressDialog progressDialog;

    /**
     * Frame scrubber, shown only for videos; its progress is an index into tmp_sp_framelist.
     */
    SeekBar sbar_clipsysp_picjd;
    SeekBar sbar_clipsysp_font_wz;
    SeekBar sbar_clipsysp_font_size;
    TextView txt_clipsysp_font_wz;
    TextView txt_clipsysp_font_size;
    TextView txt_clipsysp_font_color;
    SeekBar sbar_clipsysp_yd_size;
    TextView txt_clipsysp_yd_size;
    SeekBar sbar_clipsysp_ys_size;
    TextView txt_clipsysp_ys_size;
    SeekBar sbar_clipsysp_js_size;
    TextView txt_clipsysp_js_size;
    /**
     * Shows the file name of the music picked through Listmp3Loc.
     */
    TextView txt_clipsysp_mp3_hint;
    TextView txt_clipsysp_txlhint;

    /**
     * WeChat SDK handle used by readweixinzturl to send the share message.
     */
    private IWXAPI weixin_api;
    /**
     * Listens for the font-download broadcast and rebuilds the font list when a download
     * completes.
     */
    Receiver_SYFonts down_receiver;
    /**
     * File name of the selected font under c_cur_vediopath; while empty, text is drawn with no
     * loaded Typeface.
     */
    private String cur_hl_txt_fontkey = "";
    private String cur_hl_txt_fontly = "";

    /**
     * Temporary file names, each prefixed with the current user id in onInit and joined to a temp
     * directory when used; onDestroy deletes them.
     */
    private String tmp_sypic = "";
    private String tmp_syjiapic = "";
    private String tmp_syvedio = "";
    private String tmp_syjiavedio = "";
    private String tmp_novedio = "";
    private String tmp_oldnovedio = "";
    /**
     * Name of the grayscale output, set with a timestamp on each render in pubjsyscsp.
     */
    private String tmp_hbvedio = "";
    /**
     * Name of the watermark output of pass 1, timestamped on each render.
     */
    private String tmp_sp_outname = "";
    private String tmp_mp3name = "";

    List<String> font_list = new ArrayList<String>();

    private Bitmap m_tmp_Bitmap;
    /**
     * Every overlay added through addSingleView; deleting an overlay only sets it GONE, so it
     * stays in this list and in the layout.
     */
    private List<SingleTouchView> singleList;
    /**
     * Source preview; its left and top are the origin from which overlay positions are measured.
     */
    ImageView img_clipsysp_bg;
    private MediaController mMediaCtrl_sp;
    private VideoView mVideoView_sp;
    /**
     * Motion, timing and music settings layer, added over the main layout in onInit.
     */
    private View dtxspsyFramelayout = null;
    private View usershareFramelayout = null;
    private View loadshowFramelayout = null;
    /**
     * Lines of the current text watermark, rebuilt on each confirm.
     */
    ArrayList<String> tmp_list = new ArrayList<>();

    /**
     * App video temp directory; downloaded font files are also looked up here.
     */
    private String c_cur_vediopath = "";
    /**
     * App picture temp directory; renders and intermediate files are written here.
     */
    private String SD_CARD_PICPATH = "";
    /**
     * PNG paths of text watermarks, read back with m_cur_txt_num as index; onDestroy deletes each
     * listed file.
     */
    List<String> m_loc_list_txtsy = new ArrayList<String>();
    /**
     * Motion mode read by pubjsyscsp: 0 still, 1 left to right, 2 right to left, 3 top to bottom,
     * 4 bottom to top.
     */
    private int m_cur_symove = 0;
    private int m_cur_txt_num = 0;
    /**
     * Wrap width in pixels for text watermarks; onInit resets it to screen width minus 60, and the
     * seek bar sets progress + 20.
     */
    private int c_tmp_spset_font_wz = 400;
    /**
     * Text size chosen on the seek bar (progress + 8); the text is drawn at this value + 5.
     */
    private int c_tmp_spset_font_size = 40;
    private String c_tmp_spset_font_color = "#000000";
    /**
     * Motion speed in pixels per second, multiplied by the clip time t in the moving overlay
     * expressions.
     */
    private int c_tmp_spset_yd_size = 80;
    /**
     * Start delay in seconds subtracted from t; the seek bar maps progress p to p − 5, so it can
     * be negative.
     */
    private int c_tmp_spset_ys_size = 0;
    /**
     * End second for a still watermark; 0 leaves the PNG shown for the whole clip.
     */
    private int c_tmp_spset_js_size = 0;
    /**
     * Start second and length in seconds of the music cut, passed unchanged to -ss and -t.
     */
    private String c_tmp_yyjq_time_a = "0";
    private String c_tmp_yyjq_time_b = "10";
    /**
     * Local copy of a template GIF fetched from the web; onDestroy deletes it.
     */
    String c_cur_gif_webpic = "";
    /**
     * GIF file passed to FFmpeg as an extra input; while non-empty, adding another GIF is refused.
     */
    String c_cur_gif_pic = "";
    /**
     * Scale factors read from the GIF and video overlays when the command is built.
     */
    float c_cur_gif_scale = 0;
    float c_cur_vdo_scale = 0;
    /**
     * File of the video overlay; while non-empty, adding another video overlay is refused.
     */
    String tmp_cur_spsy_url = "";
    /**
     * Current source file; after a picture render it becomes the output path, so the next removal
     * works on the result.
     */
    String c_afferent_url = "";
    /**
     * Source as first chosen; pass 5 strips audio from this file.
     */
    String c_afferent_old_url = "";
    int c_afferent_lb = 1;
    int c_afferent_fs = 1;
    /**
     * Pass number of the running command, read by the log callback to choose the progress text.
     */
    int c_tmp_ffmpeg_num = 1;
    /**
     * Half the zoom icon's width minus 1; added to an overlay's left and top and taken off its
     * width and height to get the image's own box.
     */
    int c_tmp_splefttop_cz = 40;
    /**
     * Price and flag from the launch extras, forwarded to UserVedioPlay.
     */
    private String c_afferent_price = "0";
    private Boolean c_afferent_flag = false;
    /**
     * Cleared while readspshow_a sets seek bar values, so those calls do not overwrite the delay
     * and end settings.
     */
    private Boolean c_press_isflag = true;

    /**
     * When false, a finished render shows the share layer instead of the result dialog.
     */
    boolean c_tmp_qsyfx_falg = false;
    String c_cur_videoplay_url = "";
    /**
     * Rotation metadata; "90" or "270" makes readspshow_a swap width and height.
     */
    String c_sp_rotation = "";
    String c_sp_framerate = "25";
    /**
     * One thumbnail per second of video at preview size, with consecutive duplicates dropped, used
     * by the scrubber.
     */
    List<Bitmap> tmp_sp_framelist = new ArrayList<Bitmap>();
    /**
     * Makes thumbnail extraction start only on the first touch of the scrubber.
     */
    boolean tmp_sp_frame_flag = true;
    /**
     * Whole seconds of the source; drives the delay and end seek bar maxima and the progress text.
     */
    int i_sp_duration = 10;
    /**
     * Source size in pixels, after any rotation swap.
     */
    int i_sp_width = 0;
    int i_sp_height = 0;
    /**
     * Size of the preview frame on screen.
     */
    int i_fd_width = 0;
    int i_fd_height = 0;
    /**
     * Size of the video overlay, capped at 400 pixels wide with the aspect kept.
     */
    int i_vdo_width = 0;
    int i_vdo_height = 0;
    /**
     * Screen pixels per source pixel. For a 1080-pixel-wide screen and a 720-pixel-wide video this
     * is 1.5, so a 150-pixel offset on screen is 100 source pixels.
     */
    float f_bl_w = 1;
    /**
     * Nothing shown here changes it; when it differs from 1, GIF and video overlay y offsets get
     * an extra twentieth.
     */
    float f_rlaysp_h = 1;

    /**
     * Transparent PNG holding every static overlay at source size, written before each render.
     */
    private String SD_CARD_PNGFILE = "";
    boolean c_tmp_noffmpeg_flag = true;

    private final int REQUEST_CODE_SYS_PIC = 1004;
    private final int REQUEST_CODE_PICK_PIC = 1005;
    private final int RETURN_VIDEO_CODE = 1006;
    private final int REQUEST_PIC_CODE = 1007;
    private final int REQUEST_CODE_PICK_GIFPIC = 1008;
    private final int RETURN_CODE_MBQJ = 1009;
    private final int RETURN_CODE_MP3 = 1010;
    private final int REQUEST_CODE_PICK_SP = 1011;
    private final int PERMISSION_WRITE_CODE_B = 1012;
    private final int PERMISSION_WRITE_CODE_C = 1013;
    int iii = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /** 隐藏标题 */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on, as the renders can run for a long time.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.clipsysp);
        /*StrictMode 严苛模式，用来检测我们实现的代码是否有潜在错误的工具*/
        if (Build.VERSION.SDK_INT > 10) {
            // The thread policy only logs disk and network access on the main thread; the VM
            // policy kills the process when a leaked SQLite object is found.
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
        // Reads the launch extras; an empty c_go_url makes the screen start with a picker instead.
        Bundle bundle = this.getIntent().getExtras();
        c_afferent_url = bundle.getString("c_go_url");
        c_afferent_lb = bundle.getInt("c_go_lb");
        c_afferent_fs = bundle.getInt("c_go_fs");
        c_afferent_price = bundle.getString("c_go_price");
        c_afferent_flag = bundle.getBoolean("c_go_flag");
        // Keeps the first source, as c_afferent_url can later be replaced by a render output.
        c_afferent_old_url = c_afferent_url;
        // Runs before any load, as the loaders use the views, metrics and temp paths set up there.
        onInit();
        // A path was passed in, so it is loaded once write access is granted.
        if (c_afferent_url.length() > 1) {
            int writePermissionCheck = ContextCompat.checkSelfPermission(ClipSYSP.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Without write access a dialog asks for it; granting resumes the same load in
            // onRequestPermissionsResult with code C, and declining finishes the screen.
            if (writePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                Dialog alertDialog = new AlertDialog.Builder(ClipSYSP.this).
                        setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title)).
                        setMessage(getResources().getString(R.string.qx_write_message)).
                        setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(ClipSYSP.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_WRITE_CODE_C);
                            }
                        }).
                        setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(false);
            } else {
                // Pictures are measured and shown at once; videos go through load_Thread so the
                // loading overlay shows before readspshow_a runs.
                if (c_afferent_lb == 2) {
                    readpicshow(c_afferent_url);
                } else {
                    load_Thread(DATA_LOAD_LOAD, DATA_LOAD_LOAD);
                }
            }
        } else {  //直接加载
            // No source given: pictures come from a single-choice ImageSelector, videos from
            // Listmp4Loc, and both results arrive in onActivityResult.
            if (c_afferent_lb == 2) {
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(true)  // 设置是否单选
                        .canPreview(false) // 是否可以预览图片，默认为true
                        .start(ClipSYSP.this, REQUEST_PIC_CODE); // 打开相册
            } else {
                Intent intent = new Intent();
                intent.setClass(ClipSYSP.this, Listmp4Loc.class);
                startActivityForResult(intent, RETURN_VIDEO_CODE);
            }
        }
        // VIP codes 1, 2, 5 or 6, or c_cur_jf_iszzfw equal to "0", never get the share prompt.
        if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                || ((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
            c_tmp_qsyfx_falg = true;
        } else {
            Random random = new Random();
            // nextInt(5) + 1 gives 1 to 5, and only 2 turns the prompt on, so other users see it
            // after one render in five.
            int pop_num = random.nextInt(5) + 1;
            if (pop_num == 2) {
                c_tmp_qsyfx_falg = false;
            } else {
                c_tmp_qsyfx_falg = true;
            }
        }
    }

    /**
     * Also clears c_cur_web_imgurl, which the FFmpeg chain treats as "music chosen", so music from
     * an earlier screen is not mixed in.
     */
    private void onInit() {
        ((pubapplication) getApplication()).c_cur_web_imgurl = "";
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

        RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.clipsysp_Rlayout);
        //加载图层动画层
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        // The three layers are added over the main layout in this order and hidden; views added
        // later draw on top.
        myLayout.addView(loadshowFramelayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        loadshowFramelayout.setVisibility(View.GONE);
        //动态水印设置层
        dtxspsyFramelayout = super.getLayoutInflater().inflate(R.layout.framexdtspsy, null);//获取本地框架layout
        myLayout.addView(dtxspsyFramelayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));//加载框架
        dtxspsyFramelayout.setVisibility(View.GONE);
        {
            // Runs after the layer is attached, so its controls can also be found through the
            // activity's findViewById.
            onDTXSPSYInit();
        }
        //加载用户分享层
        usershareFramelayout = super.getLayoutInflater().inflate(R.layout.frameuseryszcshow, null);//获取本地框架layout
        myLayout.addView(usershareFramelayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));//加载框架
        usershareFramelayout.setVisibility(View.GONE);
        {
            onFrameShareInit();
        }
        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
        // Default wrap width, for example 1080 − 60 = 1020 on a 1080-pixel-wide screen.
        c_tmp_spset_font_wz = c_pub_dm.widthPixels - 60;
        // For a 64-pixel zoom icon this gives 31.
        c_tmp_splefttop_cz = getDrawable(R.drawable.st_zoom_icon).getIntrinsicWidth() / 2 - 1;
        c_cur_vediopath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
        SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
        // Per-user PNG that pubjsyscsp writes and the movie or -i input reads.
        SD_CARD_PNGFILE = SD_CARD_PICPATH + ((pubapplication) getApplication()).c_pub_cur_user + "_spsypic_tmp.png";
        tmp_sypic = ((pubapplication) getApplication()).c_pub_cur_user + "_sypic.png";
        tmp_syjiapic = ((pubapplication) getApplication()).c_pub_cur_user + "_syjiapic.png";
        tmp_syvedio = ((pubapplication) getApplication()).c_pub_cur_user + "_syvedio.mp4";
        tmp_syjiavedio = ((pubapplication) getApplication()).c_pub_cur_user + "_syjiavedio.mp4";
        tmp_novedio = ((pubapplication) getApplication()).c_pub_cur_user + "_qsynovedio.mp4";
        tmp_oldnovedio = ((pubapplication) getApplication()).c_pub_cur_user + "_yspnovedio.mp4";
        tmp_mp3name = ((pubapplication) getApplication()).c_pub_cur_user + "_qsytmp_mp3name.mp3";
        // The filter action must match the broadcast sent when a font download finishes.
        down_receiver = new Receiver_SYFonts();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.drawboard_fonts");
        registerReceiver(down_receiver, filter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        // The back key during a render cancels FFmpegKit and closes the dialog; the cancelled
        // session then reaches the failure branch of the execute callback.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//如果返回键按下
                    if (progressDialog != null && progressDialog.isShowing()) {//当对话框存在的时候，终止该视频处理
                        FFmpegKit.cancel();//强制停止FFmpeg任务
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        tmp_cur_imm = ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // Reused for every overlay container; overlays are placed inside SingleTouchView, not
        // through these parameters.
        m_lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        img_clipsysp_bg = (ImageView) this.findViewById(R.id.img_clipsysp_bg);
        singleList = new ArrayList<SingleTouchView>();
        clipsysp_RLayout = (RelativeLayout) findViewById(R.id.clipsysp_RLayout);
        clipsysp_RLayout.setLongClickable(true);
        final TextView txt_cur_title = (TextView) findViewById(R.id.txt_clipsysp_title);
        final TextView txt_cur_add = (TextView) findViewById(R.id.txt_clipsysp_add);
        final TextView txt_cur_save = (TextView) findViewById(R.id.txt_clipsysp_save);
        sbar_clipsysp_picjd = findViewById(R.id.sbar_clipsysp_picjd);
        // The scrubber exists only for videos; pictures have no frames to step through.
        if (c_afferent_lb == 1) {
            sbar_clipsysp_picjd.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // The first touch starts thumbnail extraction on a background thread; later
                    // touches reuse the list even if it came back empty.
                    if (tmp_sp_frame_flag) {
                        tmp_sp_frame_flag = false;
                        if (tmp_sp_framelist.size() == 0) {
                            ((pubapplication) getApplication()).showpubToast("正在加载缩率图，请稍等...");
                            load_Thread(DATA_LOAD_SHOW_B, DATA_LOAD_LOAD);
                        }
                    }
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is used directly as a list index, since readspshow_c sets the
                    // maximum to size − 1; an out-of-range index throws and is ignored.
                    if (tmp_sp_framelist != null) {
                        try {
                            if (tmp_sp_framelist.size() > 0) {
                                if (tmp_sp_framelist.get(progress) != null) {
                                    img_clipsysp_bg.setImageBitmap(tmp_sp_framelist.get(progress));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            sbar_clipsysp_picjd.setVisibility(View.VISIBLE);
        } else {
            sbar_clipsysp_picjd.setVisibility(View.GONE);
        }

        flay_clipsysp_txt = (FrameLayout) findViewById(R.id.flay_clipsysp_txt);
        flay_clipsysp_txt.setVisibility(View.GONE);
        sbar_clipsysp_font_wz = (SeekBar) findViewById(R.id.sbar_clipsysp_font_wz);
        sbar_clipsysp_font_wz.setOnSeekBarChangeListener(ClipSYSP.this);
        txt_clipsysp_font_wz = (TextView) findViewById(R.id.txt_clipsysp_font_wz);
        sbar_clipsysp_font_size = (SeekBar) findViewById(R.id.sbar_clipsysp_font_size);
        sbar_clipsysp_font_size.setOnSeekBarChangeListener(ClipSYSP.this);
        txt_clipsysp_font_size = (TextView) findViewById(R.id.txt_clipsysp_font_size);
        txt_clipsysp_font_color = (TextView) findViewById(R.id.txt_clipsysp_font_color);
        //文字颜色
        final TextView txt_cur_font_black = (TextView) findViewById(R.id.txt_clipsysp_font_black);
        // Each colour button sets the label text, a colour that stands out on the label, and the
        // hex string later given to Color.parseColor.
        txt_cur_font_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("黑色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.white_n));
                c_tmp_spset_font_color = "#000000";
            }
        });
        final TextView txt_cur_font_white = (TextView) findViewById(R.id.txt_clipsysp_font_white);
        txt_cur_font_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("白色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.black));
                c_tmp_spset_font_color = "#ffffff";
            }
        });
        final TextView txt_cur_font_red = (TextView) findViewById(R.id.txt_clipsysp_font_red);
        txt_cur_font_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("红色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.red));
                c_tmp_spset_font_color = "#ff0000";
            }
        });
        final TextView txt_cur_font_orange = (TextView) findViewById(R.id.txt_clipsysp_font_orange);
        txt_cur_font_orange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("橙色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.orange));
                c_tmp_spset_font_color = "#ff7a00";
            }
        });
        final TextView txt_cur_font_yellow = (TextView) findViewById(R.id.txt_clipsysp_font_yellow);
        txt_cur_font_yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("黄色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.yellow));
                c_tmp_spset_font_color = "#ffff00";
            }
        });
        final TextView txt_cur_font_green = (TextView) findViewById(R.id.txt_clipsysp_font_green);
        txt_cur_font_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("绿色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.green));
                c_tmp_spset_font_color = "#00ff00";
            }
        });
        final TextView txt_cur_font_cyan = (TextView) findViewById(R.id.txt_clipsysp_font_cyan);
        txt_cur_font_cyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("青色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.teal));
                c_tmp_spset_font_color = "#00FFFF";
            }
        });
        final TextView txt_cur_font_blue = (TextView) findViewById(R.id.txt_clipsysp_font_blue);
        txt_cur_font_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("蓝色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.blue));
                c_tmp_spset_font_color = "#0000ff";
            }
        });
        final TextView txt_cur_font_purple = (TextView) findViewById(R.id.txt_clipsysp_font_purple);
        txt_cur_font_purple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("紫色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.purple));
                c_tmp_spset_font_color = "#ff00ff";
            }
        });
        final TextView txt_cur_font_grey = (TextView) findViewById(R.id.txt_clipsysp_font_grey);
        txt_cur_font_grey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("灰色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.grey));
                c_tmp_spset_font_color = "#666666";
            }
        });
        //字体加载
        final TextView txt_cur_font_hint = (TextView) findViewById(R.id.txt_clipsysp_font_hint);
        ListView listV_clipsysp_font = (ListView) findViewById(R.id.listV_clipsysp_font);
        adapter_fonts = new FontsAdapter(ClipSYSP.this, listV_clipsysp_font);
        listV_clipsysp_font.setAdapter(adapter_fonts);
        // The list and its hint are hidden when no usable font entry was read.
        if (!(webfontsdatatoxml())) {
            listV_clipsysp_font.setVisibility(View.GONE);
            txt_cur_font_hint.setVisibility(View.GONE);
        }
        //隐藏编辑文字
        TextView txt_cur_editbg = (TextView) findViewById(R.id.txt_clipsysp_editbg);
        // Tapping the dim background closes the editor and the keyboard without adding text.
        txt_cur_editbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flay_clipsysp_txt.setVisibility(View.GONE);
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
        });
        //编辑文字
        txt_clipsysp_edit = (EditText) findViewById(R.id.txt_clipsysp_edit);
        Button btn_cur_queren = (Button) findViewById(R.id.btn_clipsysp_queren);
        btn_cur_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text only shows a prompt; the return also skips closing the editor.
                if (txt_clipsysp_edit.getText().toString().length() <= 0) {
                    ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "请输入文字内容！");
                    return;
                } else {
                    String tmp_txttitle = txt_clipsysp_edit.getText().toString();
                    // tmp_count starts at 1 and counts ASCII characters, which the line length
                    // calculation below treats as narrower.
                    int tmp_num = 1;
                    int tmp_count = 1;
                    for (int i = 0; i < tmp_txttitle.length(); i++) {
                        char c = tmp_txttitle.charAt(i);
                        if (c >= 0 && c <= 127) {
                            tmp_count = tmp_count + 1;//英文、数字、符号
                        }
                    }
                    // Characters per line. Integer division makes the first factor 1 or 2 for most
                    // text. "ab中文" (4 chars, count 3) gives 3/4 = 0, then (0+1) × 1020/45 = 22 at
                    // width 1020 and size 40; "abcd" gives 5/4 = 1, so 2 × 22 = 44.
                    tmp_num = (int) ((tmp_count / tmp_txttitle.length() + 1) * (c_tmp_spset_font_wz / (c_tmp_spset_font_size + 5)));
                    // Width less than size + 5, for example 28 / 45, gives 0 and would divide by
                    // zero in the split loop.
                    if (tmp_num == 0) {
                        tmp_num = 1;
                    }
                    tmp_list.clear();
                    // Splits on every tmp_num-th character. With tmp_num 3, "abcdefg" gives "ab",
                    // "cde", "fg": the first line is one shorter, and with tmp_num 1 it is empty.
                    int j = 0;
                    String tmp_str = "";
                    while (j < tmp_txttitle.length()) {
                        j = j + 1;
                        if ((j) % (tmp_num) == 0) {
                            tmp_list.add(tmp_str);
                            tmp_str = tmp_txttitle.charAt(j - 1) + "";
                        } else {
                            tmp_str = tmp_str + tmp_txttitle.charAt(j - 1);
                        }
                    }
                    tmp_list.add(tmp_str);
                    // The new PNG path's index equals m_cur_txt_num, which is read back below.
                    m_loc_list_txtsy.add(SD_CARD_PICPATH + "wyx_txttmpPhoto" + m_cur_txt_num + ".png");
                    Typeface m_cur_Typeface = null;
                    // A selected font is used only if its file exists under c_cur_vediopath.
                    if (cur_hl_txt_fontkey.length() > 0 && (new File(c_cur_vediopath + cur_hl_txt_fontkey)).exists()) {
                        m_cur_Typeface = Typeface.createFromFile(c_cur_vediopath + cur_hl_txt_fontkey);
                    }
                    // txtWriteImage draws the lines at size + 5 into the PNG and returns whether
                    // it succeeded.
                    if (((pubapplication) getApplication()).txtWriteImage(m_loc_list_txtsy.get(m_cur_txt_num),
                            c_tmp_spset_font_size + 5, c_tmp_spset_font_wz, Color.parseColor(c_tmp_spset_font_color), 0, 0, tmp_list, m_cur_Typeface)) {
                        Bitmap tmp_Bitmap = null;
                        // On API 29 and later, a path that does not contain the package name
                        // (indexOf ≤ 0) is read through a content Uri; other paths are decoded
                        // straight from the file. The same test recurs wherever files are read
                        // below.
                        if (Build.VERSION.SDK_INT >= 29 && m_loc_list_txtsy.get(m_cur_txt_num).indexOf(getPackageName()) <= 0) {
                            Uri tmp_uri = ((pubapplication) getApplication()).getImageContentUri(ClipSYSP.this, m_loc_list_txtsy.get(m_cur_txt_num));
                            tmp_Bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ClipSYSP.this, tmp_uri, null);//Android Q新特性需要这样解析
                        } else {
                            tmp_Bitmap = BitmapFactory.decodeFile(m_loc_list_txtsy.get(m_cur_txt_num), null);
                        }
                        if (tmp_Bitmap != null) {
                            // Type 4 marks text; addSingleView gives text overlays no zoom control
                            // in adding mode.
                            clipsysp_RLayout.addView(addSingleView(tmp_Bitmap, 4));
                        }
                        // The counter advances only after a successful write, so the next text
                        // gets the next index.
                        m_cur_txt_num = m_cur_txt_num + 1;
                    } else {
                        ((pubapplication) getApplication()).showpubToast("添加文字失败，请稍等再试试。");
                    }
                }
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                flay_clipsysp_txt.setVisibility(View.GONE);
            }
        });
        //退出
        ImageView btn_clip_return = (ImageView) findViewById(R.id.btn_clipsysp_return);
        btn_clip_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //水印加载
        RelativeLayout tmp_cur_add = (RelativeLayout) findViewById(R.id.ray_clipsysp_add);
        // Adding needs storage access; when it is granted from the dialog,
        // onRequestPermissionsResult with code B calls readaddsysp.
        tmp_cur_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int writePermissionCheck = ContextCompat.checkSelfPermission(ClipSYSP.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (writePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    Dialog alertDialog = new AlertDialog.Builder(ClipSYSP.this).
                            setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title)).
                            setMessage(getResources().getString(R.string.qx_write_message)).
                            setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(ClipSYSP.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_WRITE_CODE_B);
                                }
                            }).
                            setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create();
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(false);
                } else {
                    readaddsysp();
                }
            }
        });
        //保存渲染
        RelativeLayout tmp_cur_save = (RelativeLayout) findViewById(R.id.ray_clipsysp_save);
        tmp_cur_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one overlay, including any deleted ones, which stay in
                // singleList.
                if (singleList.size() > 0) {
                    // Removal mode: each box becomes a delogo filter in source pixels.
                    if (c_afferent_fs == 2) {//去水印
                        String tmp_stercode = "";
                        for (int i = 0; i < singleList.size(); i++) {
                            // Converts the box to source pixels. With image left 30, overlay left
                            // 100, cz 31 and f_bl_w 1.5: x = (100+31−30)/1.5 + 1 = 68, and an
                            // overlay width of 200 gives w = (200−31)/1.5 = 112.
                            int tmp_left = singleList.get(i).getLeft() + c_tmp_splefttop_cz - img_clipsysp_bg.getLeft();
                            int tmp_top = singleList.get(i).getTop() + c_tmp_splefttop_cz - img_clipsysp_bg.getTop();
                            int tmp_right = singleList.get(i).getWidth() - c_tmp_splefttop_cz;
                            int tmp_bottom = singleList.get(i).getHeight() - c_tmp_splefttop_cz;
                            int delogo_x = (int) (Float.valueOf(tmp_left) / f_bl_w) + 1;
                            int delogo_y = (int) (Float.valueOf(tmp_top) / f_bl_w) + 1;
                            int delogo_w = (int) (Float.valueOf(tmp_right) / f_bl_w);
                            int delogo_h = (int) (Float.valueOf(tmp_bottom) / f_bl_w);
                            // A box hanging off the left or top edge is shortened by the overhang
                            // and starts at 1; x −10 with w 112 becomes x 1, w 102.
                            if (delogo_x <= 0) {
                                delogo_w = delogo_w + delogo_x;
                                delogo_x = 1;
                            }
                            if (delogo_y <= 0) {
                                delogo_h = delogo_h + delogo_y;
                                delogo_y = 1;
                            }
                            // A box that starts beyond the source width or height is marked -1
                            // and left out of the filter.
                            if (delogo_x >= i_sp_width) {
                                delogo_x = -1;
                            }
                            if (delogo_y >= i_sp_height) {
                                delogo_y = -1;
                            }
                            // Boxes with no size, or marked −1, are skipped.
                            if (delogo_w > 0 && delogo_h > 0 && delogo_x != -1 && delogo_y != -1) {
                                // Keeps the box inside the frame: with width 720, x 680 and w 112,
                                // 40 is not more than 112, so w becomes 39.
                                delogo_w = (i_sp_width - delogo_x) > delogo_w ? delogo_w : i_sp_width - delogo_x - 1;
                                delogo_h = (i_sp_height - delogo_y) > delogo_h ? delogo_h : i_sp_height - delogo_y - 1;
                                // Several boxes become one comma-joined filter chain.
                                if (tmp_stercode.length() == 0) {
                                    tmp_stercode = "delogo=" + delogo_x + ":" + delogo_y + ":" + delogo_w + ":" + delogo_h;
                                } else {
                                    tmp_stercode = tmp_stercode + ",delogo=" + delogo_x + ":" + delogo_y + ":" + delogo_w + ":" + delogo_h;
                                }
                            }
                        }
                        // The shortest filter, "delogo=1:1:1:1", has 14 characters, so this test
                        // is true only when at least one box was kept.
                        if (tmp_stercode.length() > 10) {
                            long curTime = (new Date()).getTime();
                            // Videos go to the temp directory; pictures become JPEGs in the public
                            // camera folder below API 29 and are copied to Pictures after the
                            // render.
                            String tmp_savePath = SD_CARD_PICPATH;
                            String tmp_saveName = ((pubapplication) getApplication()).c_pub_cur_user + "_qsy" + curTime + ".mp4";
                            if (c_afferent_lb == 2) { //图片
                                if (Build.VERSION.SDK_INT < 29) {
                                    tmp_savePath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                                }
                                tmp_saveName = ((pubapplication) getApplication()).c_pub_cur_user + "_qsy" + curTime + ".jpg";
                            }
                            // The command is split on single spaces, so every path used must be
                            // free of spaces.
                            String[] tmp_str = ("-y -i " + c_afferent_url + " -filter_complex "
                                    + tmp_stercode + " " + tmp_savePath + tmp_saveName).split(" ");
                            if (tmp_str.length != 0) {
                                // Pass 1 with no follow-up name; for pictures the callback saves
                                // to the gallery and shows the result.
                                execFFmpegBinary(tmp_str, tmp_savePath, tmp_saveName, "", 1);
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "对不起，您选的去水印位置不在可视范围内，无法生成。");
                        }
                    } else {
                        boolean tmp_cur_rdpd = false;
                        //判断水印位置是否在框架内
                        for (int i = 0; i < singleList.size(); i++) {
                            // Uses the same conversion as the delogo box to check whether an
                            // overlay's bottom edge goes past i_fd_height.
                            int delogo_y = (int) (Float.valueOf(singleList.get(i).getTop() + c_tmp_splefttop_cz - img_clipsysp_bg.getTop()) / f_bl_w) + 1;
                            int delogo_h = (int) (Float.valueOf(singleList.get(i).getHeight() - c_tmp_splefttop_cz) / f_bl_w);
                            if (i_fd_height < (delogo_y + delogo_h)) {
                                tmp_cur_rdpd = true;
                                break;
                            }
                        }
                        if (tmp_cur_rdpd) {  //有水印超出框体
                            new AlertDialog.Builder(ClipSYSP.this).setTitle("提示")
                                    .setMessage("您添加的水印有超出视频的可视范围(超出部分则不会显示)，是否继续？")
                                    .setPositiveButton("继续生成视频", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Pass 5 copies the video stream of the first source
                                            // without audio; its completion posts
                                            // DATA_LOAD_SHOW_F, whose handler renders from that
                                            // copy.
                                            if (chk_framedtxspsy_qyset.isChecked()) {
                                                String[] tmp_str = ("-y -i " + c_afferent_old_url + " -vcodec copy -an " + SD_CARD_PICPATH + tmp_oldnovedio).split(" ");
                                                if (tmp_str.length != 0) {
                                                    execFFmpegBinary(tmp_str, SD_CARD_PICPATH, tmp_oldnovedio, tmp_oldnovedio, 5);
                                                }
                                            } else {
                                                // Renders straight from the current source, keeping
                                                // its audio unless music is added later in the
                                                // chain.
                                                pubjsyscsp(c_afferent_url);
                                            }
                                        }
                                    }).setNegativeButton("取消,再改一下", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create().show();
                        } else {
                            if (chk_framedtxspsy_qyset.isChecked()) {
                                String[] tmp_str = ("-y -i " + c_afferent_old_url + " -vcodec copy -an " + SD_CARD_PICPATH + tmp_oldnovedio).split(" ");
                                if (tmp_str.length != 0) {
                                    execFFmpegBinary(tmp_str, SD_CARD_PICPATH, tmp_oldnovedio, tmp_oldnovedio, 5);
                                }
                            } else {
                                pubjsyscsp(c_afferent_url);
                            }
                        }
                    }
                } else {
                    if (c_afferent_fs == 2) {
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "请先选择要去除水印的位置->点击“选择位置”然后再去除水印。");
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "请先选择要添加的水印->点击“水印插入”再考滤是否存入相册。");
                    }
                }
            }
        });
        //动态水印设置
        RelativeLayout tmp_cur_ylbf = (RelativeLayout) findViewById(R.id.ray_clipsysp_ylbf);
        // Opens the motion, timing and music layer.
        tmp_cur_ylbf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dtxspsyFramelayout.setVisibility(View.VISIBLE);
            }
        });
        //水印帮助
        ImageView img_clipsysp_txlhinthelp = (ImageView) findViewById(R.id.img_clipsysp_txlhinthelp);
        img_clipsysp_txlhinthelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to the default web domain when no current one is set.
                String tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (tmp_domain.length() == 0) {
                    tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String tmp_bzapp = getResources().getString(R.string.name_lm);
                // c_ac is a lowercase MD5 of a string built from the user id, VIP level and app
                // tag, sent with the same values as query parameters.
                String tmp_str_md5 = MD5.lowMD5("wyx_spbz_" + ((pubapplication) getApplication()).c_pub_cur_user + "@"
                        + ((pubapplication) getApplication()).c_pub_cur_uservip + "@a" + tmp_bzapp);
                String tmp_url = tmp_domain + ((pubapplication) getApplication()).c_wyx_help_spsy
                        + "?c_v=" + ((pubapplication) getApplication()).c_pub_cur_uservip
                        + "&c_app=a" + (tmp_bzapp)
                        + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user
                        + "&c_ktsy=" + ((pubapplication) getApplication()).c_cur_jf_isktsy
                        + "&c_sv=0&c_fs=" + c_afferent_fs
                        + "&c_ac=" + tmp_str_md5;
                // callopenweb opens the page in webmain only when the network is up.
                callopenweb(tmp_url, 0, 0, "", "", "", 0);
            }
        });
        txt_clipsysp_txlhint = (TextView) findViewById(R.id.txt_clipsysp_txlhint);
        LinearLayout lay_clipsysp_txlhint = (LinearLayout) findViewById(R.id.lay_clipsysp_txlhint);
        FrameLayout flay_clipsysp_txlhint = (FrameLayout) findViewById(R.id.flay_clipsysp_txlhint);
        TextView txlhintde = (TextView) findViewById(R.id.txt_clipsysp_txlhint);
        // Opens the same help page as the icon above, from the hint text.
        txlhintde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (tmp_domain.length() == 0) {
                    tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String tmp_bzapp = getResources().getString(R.string.name_lm);
                String tmp_str_md5 = MD5.lowMD5("wyx_spbz_" + ((pubapplication) getApplication()).c_pub_cur_user + "@"
                        + ((pubapplication) getApplication()).c_pub_cur_uservip + "@a" + tmp_bzapp);
                String tmp_url = tmp_domain + ((pubapplication) getApplication()).c_wyx_help_spsy
                        + "?c_v=" + ((pubapplication) getApplication()).c_pub_cur_uservip
                        + "&c_app=a" + (tmp_bzapp)
                        + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user
                        + "&c_ktsy=" + ((pubapplication) getApplication()).c_cur_jf_isktsy
                        + "&c_sv=0&c_fs=" + c_afferent_fs
                        + "&c_ac=" + tmp_str_md5;
                callopenweb(tmp_url, 0, 0, "", "", "", 0);
            }
        });
        ImageView img_clipsysp_txlhintdel = (ImageView) findViewById(R.id.img_clipsysp_txlhintdel);
        img_clipsysp_txlhintdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pictures hide the outer hint frame; videos hide only the inner row.
                if (c_afferent_lb == 2) {
                    flay_clipsysp_txlhint.setVisibility(View.GONE);
                } else {
                    lay_clipsysp_txlhint.setVisibility(View.GONE);
                }
            }
        });
        // Hides the same hint after 5000 ms if the user has not closed it.
        Handler delayHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (c_afferent_lb == 2) {
                    flay_clipsysp_txlhint.setVisibility(View.GONE);
                } else {
                    lay_clipsysp_txlhint.setVisibility(View.GONE);
                }
            }
        };
        delayHandler.postDelayed(runnable, 5000);
        // Removal mode: hides the motion settings and relabels the screen for choosing boxes.
        if (c_afferent_fs == 2) {//去水印
            tmp_cur_ylbf.setVisibility(View.GONE);
            txt_cur_add.setText("选择位置");
            if (c_afferent_lb == 2) {
                txt_cur_title.setText("图片去水印");
                txt_cur_save.setText("生成图片");
                txt_clipsysp_txlhint.setText("操作：选择位置 (可多个)→移动缩放框大小→生成图片");
            } else {
                txt_cur_title.setText("视频去水印");
                txt_clipsysp_txlhint.setText("操作：选择位置 (可多个)→移动缩放框大小→生成视频\n注：选的视频请不要太长或太大否则可能会很慢或无法生成");
            }
        }
        // The video view is set up for every mode.
        readvideoview();
    }

    private void onDTXSPSYInit() {
        // The radio buttons are not grouped, so each click clears all five before checking itself.
        chk_framedtxspsy_yd_gd = (RadioButton) dtxspsyFramelayout.findViewById(R.id.chk_framedtxspsy_yd_gd);
        chk_framedtxspsy_yd_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setradiofalg();
                chk_framedtxspsy_yd_gd.setChecked(true);
                m_cur_symove = 0;
            }
        });
        chk_framedtxspsy_yd_lr = (RadioButton) dtxspsyFramelayout.findViewById(R.id.chk_framedtxspsy_yd_lr);
        chk_framedtxspsy_yd_lr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setradiofalg();
                chk_framedtxspsy_yd_lr.setChecked(true);
                m_cur_symove = 1;
            }
        });
        chk_framedtxspsy_yd_rl = (RadioButton) dtxspsyFramelayout.findViewById(R.id.chk_framedtxspsy_yd_rl);
        chk_framedtxspsy_yd_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setradiofalg();
                chk_framedtxspsy_yd_rl.setChecked(true);
                m_cur_symove = 2;
            }
        });
        chk_framedtxspsy_yd_td = (RadioButton) dtxspsyFramelayout.findViewById(R.id.chk_framedtxspsy_yd_td);
        chk_framedtxspsy_yd_td.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setradiofalg();
                chk_framedtxspsy_yd_td.setChecked(true);
                m_cur_symove = 3;
            }
        });
        chk_framedtxspsy_yd_dt = (RadioButton) dtxspsyFramelayout.findViewById(R.id.chk_framedtxspsy_yd_dt);
        chk_framedtxspsy_yd_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setradiofalg();
                chk_framedtxspsy_yd_dt.setChecked(true);
                m_cur_symove = 4;
            }
        });
        // Looked up through the activity, which works because the settings layer is already in its
        // view tree.
        sbar_clipsysp_yd_size = (SeekBar) findViewById(R.id.sbar_clipsysp_yd_size);
        sbar_clipsysp_yd_size.setOnSeekBarChangeListener(ClipSYSP.this);
        txt_clipsysp_yd_size = (TextView) findViewById(R.id.txt_clipsysp_yd_size);
        sbar_clipsysp_ys_size = (SeekBar) findViewById(R.id.sbar_clipsysp_ys_size);
        sbar_clipsysp_ys_size.setOnSeekBarChangeListener(ClipSYSP.this);
        txt_clipsysp_ys_size = (TextView) findViewById(R.id.txt_clipsysp_ys_size);
        sbar_clipsysp_js_size = (SeekBar) findViewById(R.id.sbar_clipsysp_js_size);
        sbar_clipsysp_js_size.setOnSeekBarChangeListener(ClipSYSP.this);
        txt_clipsysp_js_size = (TextView) findViewById(R.id.txt_clipsysp_js_size);
        //音乐截取
        EditText edt_framedtxspsy_jqa = (EditText) findViewById(R.id.edt_framedtxspsy_jqa);
        edt_framedtxspsy_jqb = (EditText) findViewById(R.id.edt_framedtxspsy_jqb);
        TextView thint = (TextView) findViewById(R.id.txt_framedtxspsy_yyjqhint);
        // i_sp_duration still holds its initial 10 here, as onInit runs before any media is read.
        thint.setText("音乐的截取时间(视频时长" + i_sp_duration + "秒)：从");
        txt_clipsysp_mp3_hint = (TextView) findViewById(R.id.txt_clipsysp_mp3_hint);
        Button btn_framedtxspsy_mp3 = (Button) dtxspsyFramelayout.findViewById(R.id.btn_framedtxspsy_mp3);
        // Listmp3Loc leaves the chosen file in c_cur_web_imgurl; RETURN_CODE_MP3 then copies it.
        btn_framedtxspsy_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ClipSYSP.this, Listmp3Loc.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_go_lb", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, RETURN_CODE_MP3);
            }
        });
        //是否勾选
        chk_framedtxspsy_qyset = (CheckBox) findViewById(R.id.chk_framedtxspsy_qyset);
        chk_framedtxspsy_hbset = (CheckBox) findViewById(R.id.chk_framedtxspsy_hbset);
        //完成
        Button btn_framedtxspsy_queren = (Button) dtxspsyFramelayout.findViewById(R.id.btn_framedtxspsy_queren);
        // Both cut values must be non-empty; they are stored as typed and go unchecked into -ss
        // and -t.
        btn_framedtxspsy_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tmp_js_a = edt_framedtxspsy_jqa.getText().toString();
                String tmp_js_b = edt_framedtxspsy_jqb.getText().toString();
                if (tmp_js_a.length() > 0 && tmp_js_b.length() > 0) {
                    c_tmp_yyjq_time_a = tmp_js_a;
                    c_tmp_yyjq_time_b = tmp_js_b;
                    dtxspsyFramelayout.setVisibility(View.GONE);
                } else {
                    ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "对不起，截取的音乐时间有误，从几秒开始往后截几秒。");
                }
            }
        });
    }

    /**
     * Unchecks all five motion buttons so the caller can check exactly one.
     */
    private void setradiofalg() {
        chk_framedtxspsy_yd_gd.setChecked(false);
        chk_framedtxspsy_yd_lr.setChecked(false);
        chk_framedtxspsy_yd_rl.setChecked(false);
        chk_framedtxspsy_yd_td.setChecked(false);
        chk_framedtxspsy_yd_dt.setChecked(false);
    }

    //用户分享框架
    private void onFrameShareInit() {
        // Both buttons close the layer and set c_tmp_qsyfx_falg, so the prompt is not shown again
        // while this screen lives.
        TextView txt_cur_text = (TextView) usershareFramelayout.findViewById(R.id.txt_frameyszcshow_text);
        String tmp_hint = "您觉的这个" + getResources().getString(R.string.app_name) + "App不错，帮我们推荐一下吧，您的推荐是我们最大的动力，我们会不断的完善和改进应用，非常感谢。";
        txt_cur_text.setTextSize(16);
        txt_cur_text.setText(tmp_hint);
        TextView txt_cur_no = (TextView) usershareFramelayout.findViewById(R.id.txt_frameyszcshow_no);
        txt_cur_no.setText(" 关闭窗体 ");
        txt_cur_no.setTextSize(14);
        txt_cur_no.setBackgroundResource(R.drawable.plugin_camera);
        txt_cur_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                usershareFramelayout.setVisibility(View.GONE);
                c_tmp_qsyfx_falg = true;
            }
        });
        TextView txt_cur_yes = (TextView) usershareFramelayout.findViewById(R.id.txt_frameyszcshow_yes);
        txt_cur_yes.setText(" 分享朋友圈 ");
        txt_cur_yes.setTextSize(14);
        txt_cur_yes.setBackgroundResource(R.drawable.plugin_camera);
        txt_cur_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                usershareFramelayout.setVisibility(View.GONE);
                // 1 selects the timeline scene in readweixinzturl.
                readweixinzturl(1);
                c_tmp_qsyfx_falg = true;
            }
        });
    }

    //水印添加
    private void readaddsysp() {
        // Removal mode adds a plain box of type 1 for the user to place over the area to remove.
        if (c_afferent_fs == 2) {//去水印
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_no_80);
            if (bitmap != null) {
                clipsysp_RLayout.addView(addSingleView(bitmap, 1));
            }
        } else {//加水印
            // Adding mode offers five sources, each ending in addSingleView with a type: 1
            // picture, 2 GIF, 3 video, 4 text.
            MMAlert.showAlert(ClipSYSP.this, "水印类型",
                    getResources().getStringArray(R.array.select_sylx_item), null, new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:
                                    // Template GIFs come from UserMBSel with c_go_lb 8 and return
                                    // through RETURN_CODE_MBQJ; only one GIF is allowed.
                                    if (c_cur_gif_pic.length() > 0) {
                                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "对不起，动态GIF动画图片只能添加一张。");
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(ClipSYSP.this, UserMBSel.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("c_go_lb", 8);
                                        bundle.putString("c_go_sort", "");
                                        bundle.putString("c_go_type", "");
                                        bundle.putString("c_go_id", "");
                                        bundle.putString("c_go_price", "");
                                        bundle.putInt("c_go_flag", 0);
                                        bundle.putString("c_go_title", "");
                                        bundle.putString("c_go_lxurl", "");
                                        bundle.putString("c_go_lysc", "");
                                        bundle.putString("c_go_isfhzt", "");
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, RETURN_CODE_MBQJ);
                                    }
                                    break;
                                // A GIF from the gallery returns through REQUEST_CODE_PICK_GIFPIC,
                                // where its extension is checked.
                                case 1://添加GIF动画
                                    if (c_cur_gif_pic.length() > 0) {
                                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "对不起，动态GIF动画图片只能添加一张。");
                                    } else {
                                        ImageSelector.builder()
                                                .useCamera(false) // 设置是否使用拍照
                                                .setSingle(true)  // 设置是否单选
                                                .canPreview(false) // 是否可以预览图片，默认为true
                                                .start(ClipSYSP.this, REQUEST_CODE_PICK_GIFPIC); // 打开相册
                                    }
                                    break;
                                // A video from Listmp4Loc returns through REQUEST_CODE_PICK_SP;
                                // only one is allowed.
                                case 2://添加视频
                                    if (tmp_cur_spsy_url.length() > 0) {
                                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "对不起，添加视频水印只能添加一个。");
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(ClipSYSP.this, Listmp4Loc.class);
                                        startActivityForResult(intent, REQUEST_CODE_PICK_SP);
                                    }
                                    break;
                                case 3://相册
                                    ImageSelector.builder()
                                            .useCamera(false) // 设置是否使用拍照
                                            .setSingle(true)  // 设置是否单选
                                            .canPreview(false) // 是否可以预览图片，默认为true
                                            .start(ClipSYSP.this, REQUEST_CODE_PICK_PIC); // 打开相册
                                    break;
                                // Shows the text editor; the text is added when its confirm button
                                // is pressed.
                                case 4://文字
                                    flay_clipsysp_txt.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    });
        }
    }

    //生成视频
    private void pubjsyscsp(String file_url) {
        // Hides the source preview and video view, so the capture of clipsysp_RLayout holds only
        // overlays.
        img_clipsysp_bg.setVisibility(View.INVISIBLE);
        mVideoView_sp.setVisibility(View.INVISIBLE);
        // Indexes of the GIF and video overlays hidden for the capture; −1 when there is none. If
        // several qualify, the last one wins.
        int tmp_no_gif = -1;
        int tmp_no_vdo = -1;
        int delogo_x = 0;
        int delogo_y = 0;
        int tmp_vdo_w = 0;
        int tmp_vdo_h = 0;
        int tmp_vdo_x = 0;
        int tmp_vdo_y = 0;
        for (int i = 0; i < singleList.size(); i++) {
            // Turning editing off hides the frame and controls before the capture.
            singleList.get(i).setEditable(false);
            // GIF and video overlays are left out of the PNG and become separate FFmpeg inputs
            // placed at these coordinates.
            if (singleList.get(i).getPicType() == 2 && singleList.get(i).getVisibility() == View.VISIBLE) {
                tmp_no_gif = i;
                singleList.get(i).setVisibility(View.GONE);
                c_cur_gif_scale = singleList.get(i).getImageScale();
                // Same offset as the delogo boxes, measured from the preview's corner.
                int tmp_g_x = singleList.get(i).getLeft() + c_tmp_splefttop_cz - img_clipsysp_bg.getLeft();
                int tmp_g_y = singleList.get(i).getTop() + c_tmp_splefttop_cz - img_clipsysp_bg.getTop();
                if (f_rlaysp_h != 1) {
                    tmp_g_y = (int) (tmp_g_y + Float.valueOf(tmp_g_y) / 20);
                }
                // Converted to source pixels and clamped at 0, as FFmpeg overlay positions here
                // start at the frame's corner.
                delogo_x = (int) (Float.valueOf(tmp_g_x) / f_bl_w);
                delogo_y = (int) (Float.valueOf(tmp_g_y) / f_bl_w);
                if (delogo_x < 0) {
                    delogo_x = 0;
                }
                if (delogo_y < 0) {
                    delogo_y = 0;
                }
            } else if (singleList.get(i).getPicType() == 3 && singleList.get(i).getVisibility() == View.VISIBLE) {
                // The video overlay's position is converted the same way as the GIF's.
                tmp_no_vdo = i;
                singleList.get(i).setVisibility(View.GONE);
                c_cur_vdo_scale = singleList.get(i).getImageScale();
                int tmp_g_x = singleList.get(i).getLeft() + c_tmp_splefttop_cz - img_clipsysp_bg.getLeft();
                int tmp_g_y = singleList.get(i).getTop() + c_tmp_splefttop_cz - img_clipsysp_bg.getTop();
                if (f_rlaysp_h != 1) {
                    tmp_g_y = (int) (tmp_g_y + Float.valueOf(tmp_g_y) / 20);
                }
                tmp_vdo_x = (int) (Float.valueOf(tmp_g_x) / f_bl_w);
                tmp_vdo_y = (int) (Float.valueOf(tmp_g_y) / f_bl_w);
                if (tmp_vdo_x < 0) {
                    tmp_vdo_x = 0;
                }
                if (tmp_vdo_y < 0) {
                    tmp_vdo_y = 0;
                }
                //将显示缩率图的尺寸换成原视频尺寸
                tmp_vdo_w = (int) (Float.valueOf(i_vdo_width) / f_bl_w);
                tmp_vdo_h = (int) (Float.valueOf(i_vdo_height) / f_bl_w);
                // Size in source pixels: a 400×225 overlay at f_bl_w 1.5 gives 266×150, scale 1.2
                // gives 319×180, and the even rounding below makes 320×180.
                if (tmp_vdo_w > 0 && tmp_vdo_h > 0) {
                    tmp_vdo_w = (int) (Float.valueOf(tmp_vdo_w) * c_cur_vdo_scale);
                    tmp_vdo_h = (int) (Float.valueOf(tmp_vdo_h) * c_cur_vdo_scale);
                    //FFmpeg要求宽高为偶数
                    if (tmp_vdo_w % 2 != 0) {
                        // Rounds odd sizes up by one, following the requirement in the comment
                        // above.
                        tmp_vdo_w = tmp_vdo_w + 1;
                    }
                    if (tmp_vdo_h % 2 != 0) {
                        tmp_vdo_h = tmp_vdo_h + 1;
                    }
                } else {
                    // A zero size drops the video overlay from the command.
                    tmp_cur_spsy_url = "";
                }
            }
        }
        // Removes the background so the capture is transparent outside the overlays; it is put
        // back right after.
        clipsysp_RLayout.setBackgroundResource(0);
        // convertViewToBitmap receives the layout, the screen size less a 48-unit bar, and the
        // preview's left, top and displayed size.
        Bitmap tmp_bp = ((pubapplication) getApplication()).convertViewToBitmap(
                clipsysp_RLayout, c_pub_dm.widthPixels, c_pub_dm.heightPixels - getResources().getDimensionPixelSize(R.dimen.photo_thum_48),
                img_clipsysp_bg.getLeft(), img_clipsysp_bg.getTop(), i_fd_width, i_fd_height, 1);
        // Scales the capture to the source size, so the PNG lines up with the video when overlaid
        // at 0:0.
        m_tmp_Bitmap = ((pubapplication) getApplication()).PicdecodeFile_4(tmp_bp, i_sp_width, i_sp_height);
        clipsysp_RLayout.setBackgroundResource(R.drawable.btm_tmbj);
        // Written at quality 100; if writing fails, no command is run and an error dialog is
        // shown.
        boolean tmp_is_true = ((pubapplication) getApplication()).Bitmaptofile_png(m_tmp_Bitmap, SD_CARD_PNGFILE, 100);
        // Shows the hidden GIF and video overlays again after the capture.
        if (tmp_no_gif > -1) {
            singleList.get(tmp_no_gif).setVisibility(View.VISIBLE);
        }
        if (tmp_no_vdo > -1) {
            singleList.get(tmp_no_vdo).setVisibility(View.VISIBLE);
        }
        img_clipsysp_bg.setVisibility(View.VISIBLE);
        if (tmp_is_true) {
            long curTime = (new Date()).getTime();
            // Timestamped names keep each render's output separate.
            tmp_sp_outname = ((pubapplication) getApplication()).c_pub_cur_user + "_shuiyin_" + curTime + ".mp4";
            tmp_hbvedio = ((pubapplication) getApplication()).c_pub_cur_user + "_hbsy_" + curTime + ".mp4";
            String tmp_code_a = "";
            String tmp_code_b = "";
            // The GIF becomes input 1; -ignore_loop 0 lets the GIF demuxer loop it. [0:0] passes
            // through as [aa], and the GIF is scaled by scale / f_bl_w, for example 1.2 / 1.5 =
            // 0.8 of its size, into [bb].
            if (c_cur_gif_pic.length() > 0) {
                tmp_code_a = " -ignore_loop 0 -i " + c_cur_gif_pic;
                if (c_cur_gif_scale > 0) {
                    tmp_code_b = "[0:0]scale=iw:ih[aa];[1:0]scale=iw*" + c_cur_gif_scale + "/" + f_bl_w + ":ih*" + c_cur_gif_scale + "/" + f_bl_w + "[bb];[aa][bb]";
                }
            }
            String tmp_vdo_code_a = "";
            // The video overlay becomes input 2 after a GIF, or input 1 without one, fitted inside
            // w×h and padded to exactly that size, centred.
            if (tmp_cur_spsy_url.length() > 0) {
                tmp_vdo_code_a = " -i " + tmp_cur_spsy_url;
                if (tmp_code_b.length() > 0) {
                    // Removes the trailing "[aa][bb]" and adds it back after the [vdo] chain, so
                    // the overlay in tmp_code_c takes those two labels.
                    tmp_code_b = tmp_code_b.replace("[aa][bb]", "") + "[2:v]scale=w=" + tmp_vdo_w + ":h=" + tmp_vdo_h
                            + ":force_original_aspect_ratio=decrease,pad=w=" + tmp_vdo_w + ":h=" + tmp_vdo_h + ":x=(ow-iw)/2:y=(oh-ih)/2[vdo];[aa][bb]";
                } else {
                    tmp_code_b = "[0:0]scale=iw:ih[aa];[1:v]scale=w=" + tmp_vdo_w + ":h=" + tmp_vdo_h
                            + ":force_original_aspect_ratio=decrease,pad=w=" + tmp_vdo_w + ":h=" + tmp_vdo_h + ":x=(ow-iw)/2:y=(oh-ih)/2[bb];[aa][bb]";
                }
            }
            // tmp_code_c overlays the GIF, then the video, on the source and names the result
            // [in], which the moving PNG overlay reads.
            String tmp_code_c = "";
            if (c_cur_gif_pic.length() > 0 && tmp_cur_spsy_url.length() > 0) {
                tmp_code_c = "overlay=" + delogo_x + ":" + delogo_y + ":1[gif];[gif][vdo]overlay=" + tmp_vdo_x + ":" + tmp_vdo_y + "[in]";
            } else if (c_cur_gif_pic.length() > 0) {
                tmp_code_c = "overlay=" + delogo_x + ":" + delogo_y + ":1[in]";
            } else if (tmp_cur_spsy_url.length() > 0) {
                tmp_code_c = "overlay=" + tmp_vdo_x + ":" + tmp_vdo_y + "[in]";
            }
            String tmp_str = "";
            // Each moving mode loads the PNG with movie= as [logo] and places it from t; "\\," in
            // Java becomes "\," for FFmpeg, so commas inside if() are not taken as filter
            // separators.
            switch (m_cur_symove) {
                // x = (t − delay) × speed, reset to 0 once it reaches W. With delay 0, speed 80
                // and W 720: t = 2 gives 160, t = 9 gives 720 and so 0. Before the delay x is
                // negative, so the PNG starts off the left edge.
                case 1://从左往右
                    String tmp_yd_d = c_tmp_spset_ys_size + "";
                    if (tmp_code_c.length() > 0) {
                        // With GIF or video inputs, the moving PNG goes into the -filter_complex
                        // graph after their [in] output.
                        tmp_str = "-y -i " + file_url + tmp_code_a + tmp_vdo_code_a + " -filter_complex " + tmp_code_b + tmp_code_c + ";movie=" + SD_CARD_PNGFILE
                                + "[logo];[in][logo]overlay=x=if(gte(((t-" + tmp_yd_d + ")*" + c_tmp_spset_yd_size + ")\\,W)\\,0\\,((t-" + tmp_yd_d + ")*" + c_tmp_spset_yd_size + "))"
                                + ":y=0 " + SD_CARD_PICPATH + tmp_sp_outname;
                    } else {
                        // Without them, a simple -vf graph is enough, and its default input label
                        // is [in].
                        tmp_str = "-y -i " + file_url + " -vf movie=" + SD_CARD_PNGFILE + "[logo];[in][logo]overlay=x=if(gte(((t-" + tmp_yd_d + ")*" + c_tmp_spset_yd_size + ")\\,W)\\,0\\,((t-" + tmp_yd_d + ")*" + c_tmp_spset_yd_size + "))"
                                + ":y=0 " + SD_CARD_PICPATH + tmp_sp_outname;
                    }
                    break;
                // x = W − (t − delay) × speed, so the PNG moves left from the right edge; after 2W
                // of travel it resets to 0. With W 720 and speed 80: t = 1 gives 640, t = 18 gives
                // 0.
                case 2://从右往左
                    String tmp_yd_r = c_tmp_spset_ys_size + "";
                    if (tmp_code_c.length() > 0) {
                        tmp_str = "-y -i " + file_url + tmp_code_a + tmp_vdo_code_a + " -filter_complex " + tmp_code_b + tmp_code_c + ";movie=" + SD_CARD_PNGFILE
                                + "[logo];[in][logo]overlay=x=if(gte(((t-" + tmp_yd_r + ")*" + c_tmp_spset_yd_size + ")\\,W*2)\\,0\\,(W-(t-" + tmp_yd_r + ")*" + c_tmp_spset_yd_size + "))"
                                + ":y=0 " + SD_CARD_PICPATH + tmp_sp_outname;
                    } else {
                        tmp_str = "-y -i " + file_url + " -vf movie=" + SD_CARD_PNGFILE + "[logo];[in][logo]overlay=x=if(gte(((t-" + tmp_yd_r + ")*" + c_tmp_spset_yd_size + ")\\,W*2)\\,0\\,(W-(t-" + tmp_yd_r + ")*" + c_tmp_spset_yd_size + "))"
                                + ":y=0 " + SD_CARD_PICPATH + tmp_sp_outname;
                    }
                    break;
                // Like left to right, but on y, compared with the frame height H.
                case 3://从上往下
                    String tmp_yd_u = c_tmp_spset_ys_size + "";
                    if (tmp_code_c.length() > 0) {
                        tmp_str = "-y -i " + file_url + tmp_code_a + tmp_vdo_code_a + " -filter_complex " + tmp_code_b + tmp_code_c + ";movie=" + SD_CARD_PNGFILE
                                + "[logo];[in][logo]overlay=x=0:y=if(gte(((t-" + tmp_yd_u + ")*" + c_tmp_spset_yd_size + ")\\,H)\\,0\\,((t-" + tmp_yd_u + ")*" + c_tmp_spset_yd_size + "))"
                                + " " + SD_CARD_PICPATH + tmp_sp_outname;
                    } else {
                        tmp_str = "-y -i " + file_url + " -vf movie=" + SD_CARD_PNGFILE + "[logo];[in][logo]overlay=x=0:y=if(gte(((t-" + tmp_yd_u + ")*" + c_tmp_spset_yd_size + ")\\,H)\\,0\\,((t-" + tmp_yd_u + ")*" + c_tmp_spset_yd_size + "))"
                                + " " + SD_CARD_PICPATH + tmp_sp_outname;
                    }
                    break;
                // Like right to left, but on y: starts at H, moves up, resets to 0 after 2H.
                case 4://从下往上
                    String tmp_yd_f = c_tmp_spset_ys_size + "";
                    if (tmp_code_c.length() > 0) {
                        tmp_str = "-y -i " + file_url + tmp_code_a + tmp_vdo_code_a + " -filter_complex " + tmp_code_b + tmp_code_c + ";movie=" + SD_CARD_PNGFILE
                                + "[logo];[in][logo]overlay=x=0:y=if(gte(((t-" + tmp_yd_f + ")*" + c_tmp_spset_yd_size + ")\\,H*2)\\,0\\,(H-(t-" + tmp_yd_f + ")*" + c_tmp_spset_yd_size + "))"
                                + " " + SD_CARD_PICPATH + tmp_sp_outname;
                    } else {
                        tmp_str = "-y -i " + file_url + " -vf movie=" + SD_CARD_PNGFILE + "[logo];[in][logo]overlay=x=0:y=if(gte(((t-" + tmp_yd_f + ")*" + c_tmp_spset_yd_size + ")\\,H*2)\\,0\\,(H-(t-" + tmp_yd_f + ")*" + c_tmp_spset_yd_size + "))"
                                + " " + SD_CARD_PICPATH + tmp_sp_outname;
                    }
                    break;
                // Still mode: the PNG is a plain last -i input instead of movie=.
                default:  //固定
                    String tmp_yd_g = "0";
                    // A delay of −5 is clamped to 0 here; with end 8 the PNG shows from 0 to 8 s.
                    if (c_tmp_spset_js_size > 0) {
                        // Fixed: inside the time window from delay (at least 0) to end, x is
                        // 0. Outside the window x is NAN, so the PNG is not drawn.
                        tmp_yd_g = "x=if(between(t\\," + (c_tmp_spset_ys_size < 0 ? 0 : c_tmp_spset_ys_size) + "\\," + c_tmp_spset_js_size + ")\\,0\\,NAN)";
                    }
                    // "overlay=0:y=0" puts the PNG at the corner; the trailing space separates the
                    // filter from the output path.
                    String tmp_code_d = "overlay=" + tmp_yd_g + ":y=0 ";
                    // The trailing comma chains the final PNG overlay onto the GIF and video
                    // result.
                    if (c_cur_gif_pic.length() > 0 && tmp_cur_spsy_url.length() > 0) {
                        tmp_code_c = "overlay=" + delogo_x + ":" + delogo_y + ":1[gif];[gif][vdo]overlay=" + tmp_vdo_x + ":" + tmp_vdo_y + ",";
                    } else if (c_cur_gif_pic.length() > 0) {
                        tmp_code_c = "overlay=" + delogo_x + ":" + delogo_y + ":1,";
                    } else if (tmp_cur_spsy_url.length() > 0) {
                        tmp_code_c = "overlay=" + tmp_vdo_x + ":" + tmp_vdo_y + ",";
                    }
                    // Without a GIF or video, tmp_code_b and tmp_code_c are empty, and the graph
                    // is just the PNG overlay over input 0.
                    tmp_str = "-y -i " + file_url + tmp_code_a + tmp_vdo_code_a + " -i " + SD_CARD_PNGFILE + " -filter_complex " + tmp_code_b + tmp_code_c + tmp_code_d
                            + SD_CARD_PICPATH + tmp_sp_outname;
                    break;
            }
            // None of the filter strings built above contain spaces, so splitting on spaces keeps
            // each one as one argument.
            String[] tmp_cur_str = tmp_str.split(" ");
            if (tmp_cur_str.length != 0) {
                // Pass 1, with the output name also carried as the name the music pass writes to.
                execFFmpegBinary(tmp_cur_str, SD_CARD_PICPATH, tmp_sp_outname, tmp_sp_outname, 1);
            }
            //将bitmap回收
            if (m_tmp_Bitmap != null && !m_tmp_Bitmap.isRecycled()) {
                // The capture is already on disk, so the bitmap is recycled right after the
                // command starts.
                m_tmp_Bitmap.recycle();
                m_tmp_Bitmap = null;
                System.gc();
            }
        } else {
            ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "视频保存相册失败！请稍后再试试。");
        }
    }

    //读取字体列表
    private boolean webfontsdatatoxml() {
        // Returns true only when at least one entry has c_flag and c_ztly both "1"; any missing
        // element throws, is caught, and the value reached so far is returned.
        boolean tmp_cur_is = false;
        // The XML is fetched once and cached on the application, so later calls reuse it.
        if (((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() == 0) {
            ((pubapplication) getApplication()).c_cur_tmp_fontsxml = ((pubapplication) getApplication()).readwebfontsdata();
        }
        if (((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() > 0) {
            try {
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                InputSource is = new InputSource(new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes()));
                Document xmldoc = (Document) db.parse(is);
                Element docEle = xmldoc.getDocumentElement();
                // A date_count of "0" means no entries.
                String date_count = docEle.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
                if (date_count.equalsIgnoreCase("0")) {
                    tmp_cur_is = false;
                    return tmp_cur_is;
                }
                NodeList models = docEle.getElementsByTagName("lists");
                if (models.getLength() > 0) {
                    tmp_cur_is = false;
                    for (int i = 0; i < models.getLength(); i++) {
                        Element book = (Element) models.item(i);
                        // Only entries whose c_flag is "1" are considered.
                        String c_flag = book.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
                        if (c_flag.equalsIgnoreCase("1")) {
                            String c_id = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                            String c_title = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                            String c_pic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                            String c_fonts = book.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
                            String c_lykey = book.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
                            String c_ztly = book.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
                            // Only entries whose c_ztly is "1" are listed.
                            if (c_ztly.equalsIgnoreCase("1")) {
                                int tmp_desc = 0;
                                String tmp_title_a = "";
                                //判断是否已经下载
                                if ((new File(c_cur_vediopath + c_fonts)).exists()) {
                                    // Marks whether the font file is already under
                                    // c_cur_vediopath: 2 downloaded, 1 not; FontsAdapter shows a
                                    // download button for 1.
                                    tmp_title_a = c_title + "　(已下载)";
                                    tmp_desc = 2;
                                } else {
                                    tmp_title_a = c_title + "　(未下载)";
                                    tmp_desc = 1;
                                }
                                adapter_fonts.addFontsListView(c_id, c_pic, tmp_title_a, c_ztly, c_fonts, tmp_desc);
                                tmp_cur_is = true;
                            }
                        }
                    }
                } else {
                    tmp_cur_is = false;
                }
            } catch (Exception e) {
            }
            return tmp_cur_is;
        } else {
            ((pubapplication) getApplication()).showpubToast("网络错误，无法加载字体数据！稍后再试。");
            // An empty result after the fetch is treated as a network error.
            return false;
        }
    }

    /**
     * The video view plays only after a video URI is set on it; this sets up its listeners and
     * controller.
     */
    private void readvideoview() {
        mVideoView_sp = (VideoView) findViewById(R.id.vdo_clipsysp_view);
        // At the end of playback it rewinds, stops and shows the still preview again.
        mVideoView_sp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                if (mVideoView_sp != null) {
                    mVideoView_sp.seekTo(0);
                    mVideoView_sp.stopPlayback();
                    img_clipsysp_bg.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts playing as soon as the player is ready.
        mVideoView_sp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView_sp.start();
            }
        });
        mMediaCtrl_sp = new MediaController(this, false);
        mMediaCtrl_sp.setAnchorView(mVideoView_sp);
        mMediaCtrl_sp.setMediaPlayer(mVideoView_sp);
        mVideoView_sp.setMediaController(mMediaCtrl_sp);
    }

    /**
     * Runs on the main thread from load_handler. It returns "" on success or an error text, which
     * the handler shows in a dialog whose button closes the screen.
     */
    private String readspshow_a() {
        String tmp_str = "";
        try {
            Bitmap tmp_bp = null;
            MediaMetadataRetriever m_m_retriever = new MediaMetadataRetriever();
            // Same content-Uri rule as for pictures; if no Uri is found, no source is set and the
            // reads below throw into the catch.
            if (Build.VERSION.SDK_INT >= 29 && c_afferent_url.indexOf(getPackageName()) <= 0) {
                Uri tmp_uri = ((pubapplication) getApplication()).getVedioContentUri(this, c_afferent_url);
                if (tmp_uri != null) {
                    m_m_retriever.setDataSource(this, tmp_uri);
                }
            } else {
                m_m_retriever.setDataSource(c_afferent_url);
            }
            // A negative time lets the retriever choose which frame to return.
            tmp_bp = m_m_retriever.getFrameAtTime(-1); //获取一帧图像的bitmap对象
            img_clipsysp_bg.setImageBitmap(tmp_bp);//将该帧的图片展示给imageview
            i_sp_height = Integer.valueOf(m_m_retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//视频高
            i_sp_width = Integer.valueOf(m_m_retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//视频宽
            // Rotation is needed because the stored width and height are for the unrotated frames.
            c_sp_rotation = m_m_retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Duration is in milliseconds and is cut to whole seconds: 12500 gives 12.
            i_sp_duration = Integer.valueOf(m_m_retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;//视频时长
            // Keeps the setProgress calls below from changing the delay and end values.
            c_press_isflag = false;
            // Delay bar: maximum = duration; progress 5 matches a delay of 0.
            sbar_clipsysp_ys_size.setMax(i_sp_duration);
            sbar_clipsysp_ys_size.setProgress(5);
            // End bar: maximum = duration − 1; asking for the duration leaves it at its maximum,
            // which means an end of the full duration.
            sbar_clipsysp_js_size.setMax(i_sp_duration - 1);
            sbar_clipsysp_js_size.setProgress(i_sp_duration);
            edt_framedtxspsy_jqb.setText(i_sp_duration + "");
            // Swaps to the size shown when the rotation is 90 or 270.
            if (c_sp_rotation.equalsIgnoreCase("90") || c_sp_rotation.equalsIgnoreCase("270")) {//有旋转参数的
                int tmp_hight = i_sp_height;
                i_sp_height = i_sp_width;
                i_sp_width = tmp_hight;
            }
            i_fd_width = i_sp_width;
            i_fd_height = i_sp_height;
            if (c_pub_dm.widthPixels != i_sp_width) {
                // Fits the frame to the screen width. A 720×1280 video on a 1080-wide screen with
                // density 3 gives f_bl_w 1.5, a frame 1020 wide (less 20 dp) and 1920 high.
                f_bl_w = Float.valueOf(c_pub_dm.widthPixels) / Float.valueOf(i_sp_width);
                i_fd_width = c_pub_dm.widthPixels - ((int) (Float.valueOf(c_pub_dm.density) * 20));
                i_fd_height = (int) (i_sp_height * f_bl_w);
            }
            //宽高超限缩放
            int tmp_yTop = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
            // If the frame is too tall it is fitted to the height instead. If the dimension is 360
            // on a 2340-high screen, a 720×1600 video gives 2400 > 1980, so f_bl_w = 1980/1600 =
            // 1.2375, height 1920 and width 891.
            if (i_fd_height > c_pub_dm.heightPixels - tmp_yTop) {
                f_bl_w = Float.valueOf(c_pub_dm.heightPixels - tmp_yTop) / Float.valueOf(i_sp_height);
                i_fd_height = c_pub_dm.heightPixels - tmp_yTop - ((int) (Float.valueOf(c_pub_dm.density) * 20));
                i_fd_width = (int) (i_sp_width * f_bl_w);
            }
            // The preview is sized to the frame and centred; overlay offsets are measured from its
            // corner.
            RelativeLayout.LayoutParams tmp_cur_left = new RelativeLayout.LayoutParams(img_clipsysp_bg.getLayoutParams());
            tmp_cur_left.width = i_fd_width;
            tmp_cur_left.height = i_fd_height;
            tmp_cur_left.addRule(RelativeLayout.CENTER_VERTICAL);
            tmp_cur_left.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tmp_cur_left.setMargins(10, 10, 10, 100);
            img_clipsysp_bg.setLayoutParams(tmp_cur_left);
            m_m_retriever.release();
        } catch (Exception e) {
            tmp_str = "您选的视频文件有误，无法打开！请重新选择。";
        }
        // Restored on both success and failure.
        c_press_isflag = true;
        return tmp_str;
    }

    /**
     * Matches the video view to the preview frame size.
     */
    private void readspshow_b() {
        mVideoView_sp.setVideoScale(i_fd_width, i_fd_height);
    }

    /**
     * Runs on the load_Thread background thread. It builds the scrubber thumbnails, recycling any
     * earlier ones first.
     */
    private void readspshow_c() {
        if (tmp_sp_framelist != null && tmp_sp_framelist.size() > 0) {//清除已有的帧图片
            for (int j = 0; j < tmp_sp_framelist.size(); j++) {
                if (tmp_sp_framelist.get(j) != null && !(tmp_sp_framelist.get(j).isRecycled())) {
                    tmp_sp_framelist.get(j).recycle();
                }
            }
            System.gc();
            tmp_sp_framelist.clear();
        }
        //获得视频
        MediaMetadataRetriever m_m_retriever = new MediaMetadataRetriever();
        // Same content-Uri rule as readspshow_a.
        if (Build.VERSION.SDK_INT >= 29 && c_afferent_url.indexOf(getPackageName()) <= 0) {
            Uri tmp_uri = ((pubapplication) getApplication()).getVedioContentUri(this, c_afferent_url);
            if (tmp_uri != null) {
                m_m_retriever.setDataSource(this, tmp_uri);
            }
        } else {
            m_m_retriever.setDataSource(c_afferent_url);
        }
        //视频总时长(毫秒)
        long seconds = Long.parseLong(m_m_retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // Duration in milliseconds, used as the loop bound.
        long i;
        int oldheight = 0;
        // Requests a frame at 1 ms and every 1000 ms after; getFrameAtTime takes microseconds, so
        // i is multiplied by 1000. A 10500 ms clip gives 11 requests.
        for (i = 1; i < seconds; i += 1000) {//每隔1秒取一帧
            // Nearest-sync-frame lookup can return the same frame for neighbouring seconds.
            Bitmap bitmap = m_m_retriever.getFrameAtTime(i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC); //获取视频一定时刻的图像
            if (bitmap != null) {
                // Scaled to the preview frame, so a thumbnail can replace the preview image
                // directly.
                Bitmap image = Bitmap.createScaledBitmap(bitmap, i_fd_width, i_fd_height, false);//缩放到显示尺寸
                if (image != null) {
                    if (oldheight != 0) {
                        // A frame is kept only when the length of its bitmapToString encoding
                        // differs from the last kept one's; otherwise it is recycled.
                        int tmp_height = ((pubapplication) getApplication()).bitmapToString(image, 1, 20).length();
                        if (oldheight != tmp_height) {
                            oldheight = tmp_height;
                            tmp_sp_framelist.add(image);
                        } else {
                            //相同值
                            if (image != null && !(image.isRecycled())) {
                                image.recycle();
                                System.gc();
                            }
                        }
                    } else {
                        oldheight = ((pubapplication) getApplication()).bitmapToString(image, 1, 20).length();
                        tmp_sp_framelist.add(image);
                    }
                }
                if (bitmap != null && !(bitmap.isRecycled())) {
                    bitmap.recycle();
                    System.gc();
                }
            }
        }
        if (tmp_sp_framelist.size() > 0) {
            // Makes scrubber progress 0 to size − 1 map one-to-one onto the list.
            sbar_clipsysp_picjd.setMax(tmp_sp_framelist.size() - 1);
        }
        try {
            m_m_retriever.release();
        } catch (Throwable e) {
            // Rethrows a release failure unchecked, as this method declares no exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * Measures a picture without decoding its pixels, shows it through a Uri, and sizes the
     * preview frame.
     */
    private void readpicshow(String file_url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled; no bitmap is kept.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        // Same content-Uri rule as elsewhere; the decode call exists only to fill options.
        if (Build.VERSION.SDK_INT >= 29 && c_afferent_url.indexOf(getPackageName()) <= 0) {
            Uri tmp_uri = ((pubapplication) getApplication()).getImageContentUri(this, c_afferent_url);
            ((pubapplication) getApplication()).getBitmapFromUri(this, tmp_uri, options);//Android Q新特性需要这样解析
            img_clipsysp_bg.setImageURI(tmp_uri);
        } else {
            BitmapFactory.decodeFile(c_afferent_url, options);
            img_clipsysp_bg.setImageURI(Uri.parse(file_url));
        }
        i_sp_width = options.outWidth;
        i_sp_height = options.outHeight;
        i_fd_width = i_sp_width;
        i_fd_height = i_sp_height;
        // Unlike the video path, the frame uses the full screen width. A 3000×4000 photo on a
        // 1080-wide screen gives f_bl_w 0.36 and a frame 1080×1440.
        if (c_pub_dm.widthPixels != i_sp_width) {
            f_bl_w = Float.valueOf(c_pub_dm.widthPixels) / Float.valueOf(i_sp_width);
            i_fd_width = c_pub_dm.widthPixels;
            i_fd_height = (int) (i_sp_height * f_bl_w);
        }
        //宽高超限缩放
        int tmp_yTop = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        // Fits a frame that is too tall to the height, as in readspshow_a.
        if (i_fd_height > c_pub_dm.heightPixels - tmp_yTop) {
            f_bl_w = Float.valueOf(c_pub_dm.heightPixels - tmp_yTop) / Float.valueOf(i_sp_height);
            i_fd_height = c_pub_dm.heightPixels - tmp_yTop - ((int) (Float.valueOf(c_pub_dm.density) * 20));
            i_fd_width = (int) (i_sp_width * f_bl_w);
        }
        RelativeLayout.LayoutParams tmp_cur_left = new RelativeLayout.LayoutParams(img_clipsysp_bg.getLayoutParams());
        tmp_cur_left.width = i_fd_width;
        tmp_cur_left.height = i_fd_height;
        tmp_cur_left.addRule(RelativeLayout.CENTER_VERTICAL);
        tmp_cur_left.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tmp_cur_left.setMargins(10, 10, 10, 100);
        img_clipsysp_bg.setLayoutParams(tmp_cur_left);
    }

    /**
     * Wraps a bitmap in a SingleTouchView, records it in singleList, and returns the container for
     * the caller to add.
     */
    private View addSingleView(Bitmap bitmap, int tmp_lx) {
        View view = View.inflate(ClipSYSP.this, R.layout.singletouchview, null);
        view.setLayoutParams(m_lp);
        final SingleTouchView ivSingle = view.findViewById(R.id.SingleTouchView_a);
        if (bitmap != null) {
            ivSingle.setImageBitamp(bitmap);
        }
        // Removal boxes and non-text overlays get the zoom control and a red frame; text overlays
        // in adding mode get neither.
        if (c_afferent_fs == 2) {
            ivSingle.setControlDrawable(ContextCompat.getDrawable(this, R.drawable.st_zoom_icon));
            ivSingle.setImageDegree(0.0f, false, false);
            ivSingle.setFrameColor(Color.RED);//设置缩放状态框颜色
        } else if (tmp_lx != 4) {
            ivSingle.setControlDrawable(ContextCompat.getDrawable(this, R.drawable.st_zoom_icon));
            ivSingle.setImageDegree(0.0f, false, true);
            ivSingle.setFrameColor(Color.RED);//设置缩放状态框颜色
        }
        // The type tells pubjsyscsp which overlays become separate FFmpeg inputs (2 GIF, 3 video)
        // and the delete handler which path to clear.
        ivSingle.setPicType(tmp_lx);
        // Added here, before the caller attaches the view; both save paths walk this list.
        singleList.add(ivSingle);
        ivSingle.setOnMeasure(c_pub_dm.widthPixels / 2, c_pub_dm.heightPixels / 2);
        // Tapping turns editing back on after pubjsyscsp turned it off.
        ivSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ivSingle.isEditable()) {
                    ivSingle.setEditable(true);
                }
            }
        });
        // Returns false, so long presses are not consumed here.
        ivSingle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                return false;
            }
        });
        // Value 1 means the delete control; deletion only hides the view.
        ivSingle.setOnViewClick(new SingleTouchView.onViewClick() {
            @Override
            public void onClick(float f, float f1, int i) {
                if (i == 1) {//1表示点击删除
                    new AlertDialog.Builder(ClipSYSP.this).setTitle("删除水印")
                            .setMessage("是否确认要删除该水印？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ivSingle.setVisibility(View.GONE);
                                    // Clearing the GIF or video path lets a new one be added and
                                    // leaves it out of the next command.
                                    if (tmp_lx == 2) {
                                        c_cur_gif_pic = "";
                                    } else if (tmp_lx == 3) {
                                        tmp_cur_spsy_url = "";
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                }
            }
        });
        return view;
    }

    //执行命令
    private void execFFmpegBinary(String[] tmp_FFmpegcmd, String tmp_path, String tmp_name, String tmp_oldname, int tmp_num) {
        // Stored for the log callback, which has no other way to know the running pass.
        c_tmp_ffmpeg_num = tmp_num;
        String tmp_hint = "正在处理水印，请不要关闭窗体或锁屏，请稍等...";
        // Passes: 1 watermark or removal, 2 strip audio before music, 3 grayscale, 4 mix in music,
        // 5 strip source audio.
        switch (tmp_num) {
            case 1://水印
                tmp_hint = "正在处理水印，请不要关闭窗体或锁屏，请稍等...";
                break;
            case 2://加音乐
                tmp_hint = "正在合成音乐，请不要关闭窗体或锁屏，请稍等...";
                break;
            case 3://颜色转换
                if (chk_framedtxspsy_hbset.isChecked()) {
                    tmp_hint = "正在转换黑白视频，请不要关闭窗体或锁屏，请稍等...";
                } else {
                    tmp_hint = "正在合成音乐，请不要关闭窗体或锁屏，请稍等...";
                }
                break;
            case 4://合成音乐
                tmp_hint = "正在合成音乐，请不要关闭窗体或锁屏，请稍等...";
                break;
            case 5://去音
                tmp_hint = "正在去原音乐，请不要关闭窗体或锁屏，请稍等...";
                break;
        }
        // The first message goes through load_handler, so the dialog text is set on the main
        // thread.
        Message msg = new Message();
        msg.what = DATA_LOAD_PROESSS;
        Bundle bundle = new Bundle();
        bundle.putString("msg_a", tmp_hint);
        msg.setData(bundle);
        load_handler.sendMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Only cleared here; nothing shown reads it.
        c_cur_videoplay_url = "";
        // Runs the command in the background; the first callback gets the finished session, the
        // second each log line.
        FFmpegKit.executeAsync(tmp_FFmpegcmd, new ExecuteCallback() {
            @Override
            public void apply(final Session session) {
                // Success: pictures are published; videos may start the next pass, which returns
                // early so the dismissal switch below is skipped.
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    // SUCCESS
                    boolean tmp_iscz = false;
                    // Pictures skip the audio and grayscale passes.
                    if (c_afferent_lb == 2) {//图片先插入媒体库
                        if (Build.VERSION.SDK_INT >= 29) {
                            Uri url = null;
                            // On API 29 and later the JPEG is copied into Pictures, and the
                            // returned Uri is passed to a media scan broadcast.
                            url = ((pubapplication) getApplication()).copyFileToPubStore(ClipSYSP.this, tmp_path + tmp_name,
                                    tmp_name, Environment.DIRECTORY_PICTURES);
                            if (url != null) {
                                //使用广播使媒体库发生改变
                                Intent intent_pic = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent_pic.setData(url);
                                sendBroadcast(intent_pic);
                            }
                        } else {
                            try {
                                // Below API 29 it is inserted into MediaStore and scanned by file;
                                // an insert failure is ignored.
                                MediaStore.Images.Media.insertImage(ClipSYSP.this.getContentResolver(), tmp_path, tmp_name, null);
                            } catch (FileNotFoundException e) {
                            }
                            //使用广播使媒体库发生改变
                            final Intent tmp_cur_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            tmp_cur_intent.setData(Uri.fromFile(new File(tmp_path + tmp_name)));
                            sendBroadcast(tmp_cur_intent);
                        }
                        // Later removals work on this output.
                        c_afferent_url = tmp_path + tmp_name;
                        Message msg = new Message();
                        msg.what = DATA_LOAD_SHOW_E;
                        Bundle bundle = new Bundle();
                        bundle.putString("msg_b", "图片已保存到相册中");
                        bundle.putString("msg_url", c_afferent_url);
                        msg.setData(bundle);
                        load_handler.sendMessage(msg);
                    } else {
                        switch (tmp_num) {
                            case 1://水印
                                tmp_iscz = true;
                                // A non-empty c_cur_web_imgurl means music was chosen: pass 2
                                // makes an audio-less copy of the watermark output first.
                                if (((pubapplication) getApplication()).c_cur_web_imgurl.length() > 0) { //已选择音乐
                                    String[] tmp_str = ("-y -i " + tmp_path + tmp_name + " -vcodec copy -an " + tmp_path + tmp_novedio).split(" ");
                                    if (tmp_str.length != 0) {
                                        execFFmpegBinary(tmp_str, tmp_path, tmp_novedio, tmp_oldname, 2);
                                        return;
                                    }
                                    tmp_iscz = false;
                                } else if (chk_framedtxspsy_hbset.isChecked()) {//黑白视频
                                    // lutyuv=u=128:v=128 sets both chroma planes to neutral, which
                                    // gives a grayscale picture.
                                    String[] tmp_str = ("-y -i " + tmp_path + tmp_name + " -vf lutyuv=u=128:v=128 " + tmp_path + tmp_hbvedio).split(" ");
                                    if (tmp_str.length != 0) {
                                        execFFmpegBinary(tmp_str, tmp_path, tmp_hbvedio, tmp_hbvedio, 3);
                                        return;
                                    }
                                    tmp_iscz = false;
                                }
                                break;
                            case 2://加音乐
                                // Pass 2 done: the music cut and the audio-less video are combined
                                // into tmp_oldname, the pass 1 output name, which -y overwrites.
                                if (((pubapplication) getApplication()).c_cur_web_imgurl.length() > 0) { //已选择音乐
                                    // For example, with a = 3 and b = 10, seconds 3 to 13 of the
                                    // music are used.
                                    String[] tmp_cur_str = ("-y -ss " + c_tmp_yyjq_time_a + " -t " + c_tmp_yyjq_time_b + " -i "
                                            + ((pubapplication) getApplication()).c_cur_web_imgurl + " -i " + tmp_path + tmp_name
                                            + " " + tmp_path + tmp_oldname).split(" ");
                                    if (tmp_cur_str.length != 0) {
                                        execFFmpegBinary(tmp_cur_str, tmp_path, tmp_oldname, tmp_oldname, 4);
                                        return;
                                    }
                                } else {
                                    tmp_iscz = true;
                                }
                                break;
                            case 3://颜色转换
                                tmp_iscz = true;
                                break;
                            // Pass 4 done: grayscale runs last when it is checked.
                            case 4://合成音乐
                                if (chk_framedtxspsy_hbset.isChecked()) {//黑白视频
                                    String[] tmp_str = ("-y -i " + tmp_path + tmp_name + " -vf lutyuv=u=128:v=128 " + tmp_path + tmp_hbvedio).split(" ");
                                    if (tmp_str.length != 0) {
                                        execFFmpegBinary(tmp_str, tmp_path, tmp_hbvedio, tmp_hbvedio, 3);
                                        return;
                                    }
                                } else {
                                    tmp_iscz = true;
                                }
                                break;
                            case 5://去音
                                // Pass 5 done: DATA_LOAD_SHOW_F starts the watermark render from
                                // the audio-less copy.
                                Message msg = new Message();
                                msg.what = DATA_LOAD_SHOW_F;
                                Bundle bundle = new Bundle();
                                bundle.putString("msg_a", tmp_path + tmp_name);
                                msg.setData(bundle);
                                load_handler.sendMessage(msg);
                                break;
                            default:
                                tmp_iscz = true;
                                break;
                        }
                    }
                    // Chain done: removes the audio-less intermediate, and the pass 1 output when
                    // grayscale made a separate file, then opens the result in UserVedioPlay.
                    if (tmp_iscz) {//处理完成，跳转播放视频
                        File mp4file = new File(SD_CARD_PICPATH + tmp_novedio);
                        if (mp4file.exists()) {
                            mp4file.delete();
                        }
                        if (chk_framedtxspsy_hbset.isChecked()) {//黑白视频
                            File mp4file_sp = new File(SD_CARD_PICPATH + tmp_sp_outname);
                            if (mp4file_sp.exists()) {
                                mp4file_sp.delete();
                            }
                        }
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        //视频播放
                        Intent tmp_cur_intent = new Intent(ClipSYSP.this, UserVedioPlay.class);
                        Bundle tmp_cur_bundle = new Bundle();
                        tmp_cur_bundle.putString("c_go_sppath", tmp_path);
                        tmp_cur_bundle.putString("c_go_spfile", tmp_name);
                        tmp_cur_bundle.putString("c_go_sptype", "1");
                        tmp_cur_bundle.putString("c_in_cjid", "");
                        tmp_cur_bundle.putString("c_in_type", "");
                        tmp_cur_bundle.putString("c_in_title", "");
                        tmp_cur_bundle.putString("c_in_price", c_afferent_price);
                        tmp_cur_bundle.putBoolean("c_in_flag", c_afferent_flag);
                        tmp_cur_bundle.putInt("c_in_fs", 2);
                        tmp_cur_intent.putExtras(tmp_cur_bundle);
                        startActivity(tmp_cur_intent);
                    }
                } else {
                    // Any failure or cancel posts a message with no image path.
                    Message msg = new Message();
                    msg.what = DATA_LOAD_SHOW_E;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg_b", "处理水印失败！");
                    bundle.putString("msg_url", "");
                    msg.setData(bundle);
                    load_handler.sendMessage(msg);
                }
                // Reached only when no next pass was started. Passes 1 and 4 leave the dialog open
                // when grayscale is checked; pass 2 never dismisses it.
                switch (tmp_num) {
                    case 1://水印
                        if (!chk_framedtxspsy_hbset.isChecked()) {
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.dismiss();
                        }
                        break;
                    case 2://加音乐
                        break;
                    case 3://颜色转换
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        break;
                    case 4://合成音乐
                        if (!chk_framedtxspsy_hbset.isChecked()) {
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.dismiss();
                        }
                        break;
                    case 5://去音
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        break;
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {
                // Parses FFmpeg's "time=HH:MM:SS.xx" progress field.
                if (log.getMessage().contains("time=")) {
                    String[] tmp_strar = log.getMessage().split("time=");
                    String[] tmp_ss = tmp_strar[1].split(":");
                    // For "time=00:01:05.40 bitrate=..." the third part is "05.40 bitrate=...",
                    // and splitting on a space leaves "05.40".
                    String[] tmp_s = tmp_ss[2].split(" ");
                    float tmp_res_a = Float.valueOf(tmp_s[0]);
                    // 0×3600 + 1×60 + 5.40 = 65.4, cut to 65 seconds.
                    float curprogress = (int) (Integer.parseInt(tmp_ss[0]) * 3600 + Integer.parseInt(tmp_ss[1]) * 60 + tmp_res_a);
                    int tmp_jindu = (int) (curprogress / i_sp_duration * 100);
                    Message tmp_msg = new Message();
                    tmp_msg.what = DATA_LOAD_PROESSS;
                    Bundle tmp_bundle = new Bundle();
                    // The text depends on the pass stored in c_tmp_ffmpeg_num, as this callback
                    // has no pass argument.
                    switch (c_tmp_ffmpeg_num) {
                        case 2://加音乐
                            tmp_bundle.putString("msg_a", "正在合成音乐(总长" + i_sp_duration + "秒,正在处理第" + (int) curprogress + "秒)，请不要关闭窗体或锁屏，请稍等...");
                            break;
                        case 3://黑白处理
                            if (chk_framedtxspsy_hbset.isChecked()) {
                                tmp_bundle.putString("msg_a", "正在转换黑白视频(总长" + i_sp_duration + "秒,正在处理第" + (int) curprogress + "秒)，请不要关闭窗体或锁屏，请稍等...");
                            } else {
                                tmp_bundle.putString("msg_a", "正在合成音乐(总长" + i_sp_duration + "秒,正在处理第" + (int) curprogress + "秒)，请不要关闭窗体或锁屏，请稍等...");
                            }
                            break;
                        case 4://合成音乐
                            tmp_bundle.putString("msg_a", "正在合成音乐(总长" + i_sp_duration + "秒,正在处理第" + (int) curprogress + "秒)，请不要关闭窗体或锁屏，请稍等...");
                            break;
                        case 5://去音
                            tmp_bundle.putString("msg_a", "正在去原音乐(总长" + i_sp_duration + "秒,正在处理第" + (int) curprogress + "秒)，请不要关闭窗体或锁屏，请稍等...");
                            break;
                        default:
                            tmp_bundle.putString("msg_a", "正在处理水印(总长" + i_sp_duration + "秒,正在处理第" + (int) curprogress + "秒)，请不要关闭窗体或锁屏，请稍等...");
                            break;
                    }
                    tmp_msg.setData(tmp_bundle);
                    load_handler.sendMessage(tmp_msg);
                }
            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {

            }
        });
    }

    // Seekbar拖动监听
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts each bar's progress into its setting and label.
        switch (seekBar.getId()) {
            case R.id.sbar_clipsysp_font_wz:
                // Progress p gives a width of p + 20.
                c_tmp_spset_font_wz = (seekBar.getProgress() + 20);
                txt_clipsysp_font_wz.setText(c_tmp_spset_font_wz + "宽");
                break;
            case R.id.sbar_clipsysp_font_size:
                // Progress p gives a size of p + 8 pixels.
                c_tmp_spset_font_size = (seekBar.getProgress() + 8);
                txt_clipsysp_font_size.setText(c_tmp_spset_font_size + "px");
                break;
            case R.id.sbar_clipsysp_yd_size:
                // Progress p gives (p + 1) × 40 pixels per second, so p = 1 gives 80.
                c_tmp_spset_yd_size = ((seekBar.getProgress() + 1) * 40);
                txt_clipsysp_yd_size.setText(c_tmp_spset_yd_size + "");
                break;
            case R.id.sbar_clipsysp_ys_size:
                if (c_press_isflag) {
                    // Progress p gives a delay of p − 5 seconds: 0 gives −5, 5 gives 0.
                    c_tmp_spset_ys_size = seekBar.getProgress() - 5;
                    txt_clipsysp_ys_size.setText(c_tmp_spset_ys_size + "秒");
                }
                break;
            case R.id.sbar_clipsysp_js_size:
                if (c_press_isflag) {
                    // Progress p gives an end at second p + 1.
                    c_tmp_spset_js_size = seekBar.getProgress() + 1;
                    txt_clipsysp_js_size.setText(c_tmp_spset_js_size + "秒");
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * tmp_lb chooses the work and the message code; i == 1 shows the loading overlay first.
     */
    private void load_Thread(final int tmp_lb, final int i) {
        if (i == 1) {
            closeloadshowpar(true, 1000);
        }
        // Only DATA_LOAD_SHOW_B does work on this thread; DATA_LOAD_LOAD just sends its message so
        // readspshow_a runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare lets code on this thread use Looper-based APIs; loop() then keeps the
                // thread serving messages.
                Looper.prepare();//它的作用就是给当前线程绑定了一个Looper对象
                Message m = new Message();
                m.what = tmp_lb;
                Bundle bundle = new Bundle();
                switch (tmp_lb) {
                    case DATA_LOAD_LOAD://加载显示
                        break;
                    case DATA_LOAD_SHOW_B://读取视频到图片进度
                        readspshow_c();
                        break;
                }
                // load_handler was created on the main thread with the activity, so the message is
                // handled there.
                load_handler.sendMessage(m);
                Looper.loop();//在不停的获取消息
            }
        }).start();
    }

    /**
     * Runs on the main thread and turns background and FFmpeg events into UI changes.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATA_LOAD_LOAD:
                    closeloadshowpar(false, 1);
                    // Reads the video and sizes the preview; on error the dialog's only button
                    // closes the screen.
                    String tmp_str = readspshow_a();
                    if (tmp_str.length() > 0) {
                        new AlertDialog.Builder(ClipSYSP.this).setTitle("提示").setMessage(tmp_str)
                                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create().show();
                    } else {
                        readspshow_b();
                    }
                    break;
                // Thumbnails ready: only hides the loading overlay.
                case DATA_LOAD_SHOW_B:
                    closeloadshowpar(false, 1);
                    break;
                // Shows the output picture when a path came with the message, then either the
                // share prompt or the result text.
                case DATA_LOAD_SHOW_E:
                    Bundle bundle = msg.getData();
                    String c_msg_b = bundle.getString("msg_b");
                    String c_msg_url = bundle.getString("msg_url");
                    if (c_msg_url != null && c_msg_url.length() > 0) {
                        img_clipsysp_bg.setImageURI(Uri.parse(c_msg_url));
                    }
                    if (!c_tmp_qsyfx_falg) {
                        usershareFramelayout.setVisibility(View.VISIBLE);
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", c_msg_b);
                    }
                    break;
                // Starts the watermark render on the audio-less copy from pass 5.
                case DATA_LOAD_SHOW_F:
                    Bundle bundle_de = msg.getData();
                    String c_msg_de = bundle_de.getString("msg_a");
                    pubjsyscsp(c_msg_de);
                    break;
                // Updates the progress text if the dialog exists.
                case DATA_LOAD_PROESSS:
                    Bundle bundle_load = msg.getData();
                    String c_msg_load = bundle_load.getString("msg_a");
                    if (progressDialog != null) {
                        progressDialog.setMessage(c_msg_load);
                    }
                    break;
            }
        }
    };

    /**
     * Opens a URL in webmain with zoom and share options in the bundle; without a network it only
     * shows a toast.
     */
    private void callopenweb(String tmp_url, int i, int share_lb, String share_url, String share_name, String share_text, int share_wxinfo) {
        //请求打开此页面 参数：网址url、是否显示缩放按钮c_zoom
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(ClipSYSP.this, webmain.class);
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom", i);
            bundle.putInt("c_share", share_lb);
            bundle.putString("c_cur_url", tmp_url);
            bundle.putString("c_share_url", share_url);
            bundle.putString("c_share_name", share_name);
            bundle.putString("c_share_text", share_text);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Builds a share link and sends it through the WeChat SDK; isPW 0 targets a chat and any other
     * value the timeline.
     */
    private void readweixinzturl(int isPW) {
        String tmp_mf_title = "";
        String tmp_uri = "";
        String tmp_wzname = "推荐一款超好用的微名片邀请函制作工具";
        // Tags are "|"-separated; a default list is used when none was loaded.
        String tmp_tag_a = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
        if (tmp_tag_a.length() < 1) {
            tmp_tag_a = "生日|开业|招生|报聘|美容|寿宴|百日|满月";
        }
        String[] arryfl = tmp_tag_a.split("\\|");
        Random random = new Random();
        // nextInt(n + 1) gives n + 1 outcomes, and the last picks the default page: with 8 tags, 0
        // to 7 choose a tag and 8 the default.
        int pop_num = random.nextInt(arryfl.length + 1);
        if (pop_num == arryfl.length) {//默认的
            tmp_mf_title = ((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url
                    + "?c_app=a" + getResources().getString(R.string.name_lm);
            // The user id is added only when the user grade is not "0".
            if (!(((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))) {
                tmp_mf_title = tmp_mf_title + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
            }
        } else {
            String tmp_wzstr_a = arryfl[pop_num];
            String tmp_wzstr_b = tmp_wzstr_a;
            // A tag "name_key" gives "name" for the title and "key" for the URL; an underscore at
            // position 0 is not treated as a separator.
            if (tmp_wzstr_a.indexOf("_") > 0) {
                tmp_wzstr_b = tmp_wzstr_a.substring(0, tmp_wzstr_a.indexOf("_"));
                tmp_wzstr_a = tmp_wzstr_a.substring(tmp_wzstr_a.indexOf("_") + 1);
            }
            tmp_wzname = "推荐精美的" + tmp_wzstr_b + "专题，轻松制作微名片邀请函";
            tmp_mf_title = ((pubapplication) getApplication()).c_cur_down_domain
                    + "/zt/?c_tag=" + tmp_wzstr_a + "&c_app=a" + getResources().getString(R.string.name_lm);
            if (!(((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))) {
                tmp_mf_title = tmp_mf_title + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
            }
        }
        tmp_uri = tmp_mf_title;
        // Sends only when the WeChat package is installed.
        if (((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = tmp_uri;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = tmp_wzname;
            msg.description = getResources().getString(R.string.app_name) + "提供精美的设计，海量的模板，轻松制作微名片邀请函工具";
            Bitmap thumb = null;
            // Thumbnail source order: local user picture, then remote user picture, then the app
            // icon.
            if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
                thumb = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);
            } else if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
                String tmpfileUrl = "";
                try {
                    tmpfileUrl = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
                } catch (Exception e) {

                }
                thumb = ((pubapplication) getApplication()).PicdecodeFile_2(tmpfileUrl, 40, 40);
            }
            if (thumb == null) {
                thumb = BitmapFactory.decodeResource(ClipSYSP.this.getResources(), R.drawable.icon);
            }
            // The SDK needs the thumbnail as bytes; bmpToByteArray scales and compresses it.
            msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, false, 1, 80);//缩放及压缩图片

            // With no pending WeChat request a new message is sent; otherwise the message answers
            // that request and the screen closes.
            if (pubapplication.weixin_bundle == null) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
                req.message = msg;
                if (isPW == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                weixin_api.sendReq(req);
            } else {
                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                resp.transaction = pubapplication.weixin_getTransaction();
                resp.message = msg;
                weixin_api.sendResp(resp);
                finish();
            }
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    /**
     * Loads a picture as a type 1 overlay; load errors show a dialog with the exception text and
     * nothing is added.
     */
    private void addsypicview(boolean isDE, String tmp_fix) {//isDE为true时去除白色和黑色背景
        Bitmap tmp_img = null;
        try {
            if (Build.VERSION.SDK_INT >= 29 && tmp_fix.indexOf(getPackageName()) <= 0) {
                Uri tmp_uri = ((pubapplication) getApplication()).getImageContentUri(ClipSYSP.this, tmp_fix);
                tmp_img = ((pubapplication) getApplication()).getBitmapFromUri(ClipSYSP.this, tmp_uri, null);//Android Q新特性需要这样解析
            } else {
                tmp_img = BitmapFactory.decodeFile(tmp_fix, null);
            }
            // eraseColor turns white, then black, pixels into the transparent colour given.
            if (isDE) {
                tmp_img = ((pubapplication) getApplication()).eraseColor(tmp_img, Color.WHITE, 0);
                tmp_img = ((pubapplication) getApplication()).eraseColor(tmp_img, Color.BLACK, 0);
            }
        } catch (Exception e) {
            ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "图片加载错误！先确认读写存储应用权限是否打开或图片是否太大原因:" + e.getMessage().toString());
        }
        if (tmp_img != null) {
            clipsysp_RLayout.addView(addSingleView(tmp_img, 1));
        }
    }

    //显示或关闭
    private void closeloadshowpar(boolean isFlag, int time) {
        // Shows the loading overlay at once; hiding waits time milliseconds.
        if (isFlag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler delayHandler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            delayHandler.postDelayed(runnable, time);
        }
    }

    //权限处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked for each request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code B comes from the add button: grant shows the overlay menu, denial shows a
            // message.
            case PERMISSION_WRITE_CODE_B:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readaddsysp();
                } else {
                    ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, getResources().getString(R.string.hint_title), "对不起，没有权限是无法执行该功能。");
                }
                break;
            // Code C comes from onCreate: grant resumes the load; denial closes the screen, which
            // has nothing to show.
            case PERMISSION_WRITE_CODE_C:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((pubapplication) getApplication()).showpubToast("权限授权成功，您可以操作了。");
                    if (c_afferent_lb == 2) {
                        readpicshow(c_afferent_url);
                    } else {
                        load_Thread(DATA_LOAD_LOAD, DATA_LOAD_LOAD);
                    }
                } else {
                    ((pubapplication) getApplication()).showpubToast("对不起，没有权限是无法执行该功能。");
                    //程序终止运行 退出
                    finish();
                }
                break;
        }
    }

    //选择返回
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        String tmp_Path = "";
        // A resultCode of −1 is Activity.RESULT_OK; the other results are ignored except where a
        // cancel closes the screen.
        switch (requestCode) {
            case REQUEST_CODE_SYS_PIC:
                if (resultCode == -1) {
                    // Turns the returned Uri into a file path and asks whether black and white
                    // should become transparent.
                    final String tmp_fix = ((pubapplication) getApplication()).getRealFilePath(data.getData());
                    if (tmp_fix.length() > 0) {
                        Dialog alertDialog = new AlertDialog.Builder(ClipSYSP.this).
                                setTitle("提示").
                                setMessage("是否自动去除该图片的黑色和白色背景(黑色和白色变成透明色)？").
                                setPositiveButton("自动去除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        addsypicview(true, tmp_fix);
                                    }
                                }).
                                setNegativeButton("保留原图", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        addsypicview(false, tmp_fix);
                                    }
                                }).create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    }
                }
                break;
            case REQUEST_CODE_PICK_PIC: //相册图片水印返回
                if (resultCode == -1) {
                    // ImageSelector returns paths under "select_result"; only the first is used.
                    ArrayList<String> tmp_list = data.getStringArrayListExtra("select_result");
                    if (tmp_list.size() > 0) {
                        final ArrayList<String> tmp_imgurly = tmp_list;
                        Dialog alertDialog = new AlertDialog.Builder(ClipSYSP.this).
                                setTitle("提示").
                                setMessage("是否自动去除该图片的黑色和白色背景(黑色和白色变成透明色)？").
                                setPositiveButton("自动去除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        addsypicview(true, tmp_imgurly.get(0));
                                    }
                                }).
                                setNegativeButton("保留原图", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        addsypicview(false, tmp_imgurly.get(0));
                                    }
                                }).create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    }
                }
                break;
            // No video means nothing to edit, so cancel or an empty choice closes the screen.
            case RETURN_VIDEO_CODE: //视频选择返回
                if (resultCode == -1) {
                    // Listmp4Loc leaves the chosen path on the application, not in the result
                    // Intent.
                    String tmp_cur_loc_mp4url = ((pubapplication) getApplication()).c_cur_loc_mp4url;
                    if (tmp_cur_loc_mp4url.length() > 0) {
                        // Files outside the app directory on API 29 and later are copied to the
                        // per-user temp video, which FFmpeg can open by path.
                        if (Build.VERSION.SDK_INT >= 29 && tmp_cur_loc_mp4url.indexOf(getPackageName()) <= 0) {
                            String tmp_attfilename = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_syvedio;
                            if (!(((pubapplication) getApplication()).pubfilecopyFile(ClipSYSP.this, null, tmp_cur_loc_mp4url, tmp_attfilename))) {
                                ((pubapplication) getApplication()).showpubToast("视频加载失败！");
                                finish();
                                return;
                            } else {
                                tmp_cur_loc_mp4url = tmp_attfilename;
                            }
                        }
                        // Both fields point at the copy, so pass 5 also reads it.
                        c_afferent_url = tmp_cur_loc_mp4url;
                        c_afferent_old_url = c_afferent_url;
                        load_Thread(DATA_LOAD_LOAD, DATA_LOAD_LOAD);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            // Picture source chosen at start: copied the same way on API 29 and later, then
            // measured and shown.
            case REQUEST_PIC_CODE://图片录用返回
                if (resultCode == -1) {
                    ArrayList<String> tmp_list = data.getStringArrayListExtra("select_result");
                    if (tmp_list.size() > 0) {
                        tmp_Path = tmp_list.get(0);
                    }
                    if (tmp_Path.length() > 0) {
                        if (Build.VERSION.SDK_INT >= 29 && tmp_Path.indexOf(getPackageName()) <= 0) {
                            String tmp_attfilename = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_sypic;
                            if (!(((pubapplication) getApplication()).pubfilecopyFile(ClipSYSP.this, null, tmp_Path, tmp_attfilename))) {
                                ((pubapplication) getApplication()).showpubToast("图片加载失败！");
                                finish();
                                return;
                            } else {
                                tmp_Path = tmp_attfilename;
                            }
                        }
                        c_afferent_url = tmp_Path;
                        c_afferent_old_url = c_afferent_url;
                        readpicshow(c_afferent_url);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case REQUEST_CODE_PICK_GIFPIC://GIF图片录用返回
                if (resultCode == -1) {
                    ArrayList<String> tmp_list = data.getStringArrayListExtra("select_result");
                    if (tmp_list.size() > 0) {
                        // The first selection becomes the GIF input.
                        c_cur_gif_pic = tmp_list.get(0);
                    }
                    if (c_cur_gif_pic == null) {
                        c_cur_gif_pic = "";
                    }
                    // Takes the extension from the last "."; for ".gif", indexOf("gif") is 1, so
                    // the test passes.
                    String tmp_houzhui = c_cur_gif_pic.substring(c_cur_gif_pic.lastIndexOf(".")).toLowerCase();
                    if (tmp_houzhui.indexOf("gif") > 0) {
                        Bitmap tmp_img = null;
                        if (Build.VERSION.SDK_INT >= 29 && c_cur_gif_pic.indexOf(getPackageName()) <= 0) {
                            Uri tmp_uri = ((pubapplication) getApplication()).getImageContentUri(ClipSYSP.this, c_cur_gif_pic);
                            tmp_img = ((pubapplication) getApplication()).getBitmapFromUri(ClipSYSP.this, tmp_uri, null);//Android Q新特性需要这样解析
                        } else {
                            tmp_img = BitmapFactory.decodeFile(c_cur_gif_pic, null);
                        }
                        // The preview is a still frame with white and black erased; FFmpeg reads
                        // the GIF file itself.
                        tmp_img = ((pubapplication) getApplication()).eraseColor(tmp_img, Color.WHITE, 0);
                        tmp_img = ((pubapplication) getApplication()).eraseColor(tmp_img, Color.BLACK, 0);
                        if (tmp_img != null) {
                            clipsysp_RLayout.addView(addSingleView(tmp_img, 2));
                        }
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "为了预览可视效果，选择GIF图片时会自动过滤黑色和白色背景，生成视频时会自动还原原来图片内容。");
                    } else {
                        c_cur_gif_pic = "";
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "对不起，添加动态GIF图片装饰必须是GIF动画图片。");
                    }
                }
                break;
            case RETURN_CODE_MBQJ://GIF动画图片录用返回
                if (resultCode == -1) {
                    // UserMBSel stores the template picture in these shared preferences under
                    // "qjzs_pic".
                    SharedPreferences tmp_cur_PF = getSharedPreferences("tmp_create_qjmbzs", MODE_PRIVATE);
                    String tmpSaveImage = tmp_cur_PF.getString("qjzs_pic", null);
                    if ((tmpSaveImage.toLowerCase().substring(0, 7).equalsIgnoreCase("http://")
                            || tmpSaveImage.toLowerCase().substring(0, 8).equalsIgnoreCase("https://"))) {
                        try {
                            // getImageURI stores the web picture locally and returns its path,
                            // which onDestroy deletes.
                            c_cur_gif_webpic = ((pubapplication) getApplication()).getImageURI(tmpSaveImage, "");
                        } catch (Exception e) {
                            c_cur_gif_webpic = "";
                            ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "引用GIF动画图片失败。" + e.getMessage().toString());
                        }
                    }
                    if (c_cur_gif_webpic.length() > 0) {
                        c_cur_gif_pic = c_cur_gif_webpic;
                        Bitmap tmp_img = null;
                        if (Build.VERSION.SDK_INT >= 29 && c_cur_gif_pic.indexOf(getPackageName()) <= 0) {
                            Uri tmp_uri = ((pubapplication) getApplication()).getImageContentUri(ClipSYSP.this, c_cur_gif_pic);
                            tmp_img = ((pubapplication) getApplication()).getBitmapFromUri(ClipSYSP.this, tmp_uri, null);//Android Q新特性需要这样解析
                        } else {
                            tmp_img = BitmapFactory.decodeFile(c_cur_gif_pic, null);
                        }
                        tmp_img = ((pubapplication) getApplication()).eraseColor(tmp_img, Color.WHITE, 0);
                        tmp_img = ((pubapplication) getApplication()).eraseColor(tmp_img, Color.BLACK, 0);
                        if (tmp_img != null) {
                            clipsysp_RLayout.addView(addSingleView(tmp_img, 2));
                        }
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "为了预览可视效果，选择GIF图片时会自动过滤黑色和白色背景，生成视频时会自动还原原来图片内容。");
                    }
                }
                break;
            case RETURN_CODE_MP3://音频录用返回
                if (resultCode == -1) {
                    if (((pubapplication) getApplication()).c_cur_web_imgurl.length() > 0) {
                        // Shows the file name after the last "/".
                        txt_clipsysp_mp3_hint.setText(((pubapplication) getApplication()).c_cur_web_imgurl.substring(((pubapplication) getApplication()).c_cur_web_imgurl.lastIndexOf("/") + 1));
                        //复制文件将c_cur_web_imgurl改为本地路径
                        boolean tmp_cur_cp = true;
                        // Copies the music to the per-user temp file and, on success, points
                        // c_cur_web_imgurl at the copy, so the -i input is a local path.
                        if (Build.VERSION.SDK_INT >= 29 && ((pubapplication) getApplication()).c_cur_web_imgurl.indexOf(getPackageName()) <= 0) {
                            tmp_cur_cp = ((pubapplication) getApplication()).pubfilecopyFile(ClipSYSP.this, null, ((pubapplication) getApplication()).c_cur_web_imgurl, SD_CARD_PICPATH + tmp_mp3name);
                        } else {
                            tmp_cur_cp = ((pubapplication) getApplication()).copyFile(((pubapplication) getApplication()).c_cur_web_imgurl, SD_CARD_PICPATH + tmp_mp3name);
                        }
                        if (tmp_cur_cp) {
                            ((pubapplication) getApplication()).c_cur_web_imgurl = SD_CARD_PICPATH + tmp_mp3name;
                        }
                    }
                }
                break;
            case REQUEST_CODE_PICK_SP:
                if (resultCode == -1) {
                    // The video overlay path also comes through the application field set by
                    // Listmp4Loc.
                    tmp_cur_spsy_url = ((pubapplication) getApplication()).c_cur_loc_mp4url;
                    if (tmp_cur_spsy_url != null) {
                        // A failed copy clears the path and adds nothing.
                        if (Build.VERSION.SDK_INT >= 29 && tmp_cur_spsy_url.indexOf(getPackageName()) <= 0) {
                            String tmp_attfilename = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_syjiavedio;
                            if (!(((pubapplication) getApplication()).pubfilecopyFile(ClipSYSP.this, null, tmp_cur_spsy_url, tmp_attfilename))) {
                                ((pubapplication) getApplication()).showpubToast("视频加载失败！");
                                tmp_cur_spsy_url = "";
                                return;
                            } else {
                                tmp_cur_spsy_url = tmp_attfilename;
                            }
                        }
                        MediaMetadataRetriever m_m_retriever = new MediaMetadataRetriever();
                        if (Build.VERSION.SDK_INT >= 29 && tmp_cur_spsy_url.indexOf(getPackageName()) <= 0) {
                            Uri tmp_uri = ((pubapplication) getApplication()).getVedioContentUri(this, tmp_cur_spsy_url);
                            if (tmp_uri != null) {
                                m_m_retriever.setDataSource(this, tmp_uri);
                            }
                        } else {
                            m_m_retriever.setDataSource(tmp_cur_spsy_url);
                        }
                        i_vdo_height = Integer.valueOf(m_m_retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//视频高
                        i_vdo_width = Integer.valueOf(m_m_retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//视频宽
                        // Caps the overlay at 400 wide with the aspect kept: 1920×1080 gives
                        // factor 4.8, so 400×225.
                        if (i_vdo_width > 400) {
                            float tmp_fx = Float.valueOf(i_vdo_width) / 400;
                            i_vdo_height = (int) (Float.valueOf(i_vdo_height) / tmp_fx);
                            i_vdo_width = 400;
                        }
                        // The preview is a frame scaled to the capped size, added as type 3.
                        Bitmap tmp_Bitmap = ((pubapplication)
                                getApplication()).PicdecodeBitmap(m_m_retriever.getFrameAtTime(), i_vdo_width, i_vdo_height, 0);
                        clipsysp_RLayout.addView(addSingleView(tmp_Bitmap, 3));
                        try {
                            m_m_retriever.release();
                        } catch (Throwable e) {
                            // A release failure is rethrown unchecked.
                            throw sneakyThrow(e);
                        }
                    } else {
                        tmp_cur_spsy_url = "";
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //离开
    @Override
    protected void onDestroy() {
        // Must match the registerReceiver call in onInit.
        unregisterReceiver(down_receiver);
        // Deletes each text watermark PNG made on this screen.
        for (int i = 0; i < m_loc_list_txtsy.size(); i++) {
            File file = new File(m_loc_list_txtsy.get(i).toString());
            if (file.exists()) {
                file.delete();
            }
        }
        // Deletes any file named in font_list from the picture temp directory.
        if (font_list != null && font_list.size() > 0) {
            for (int i = 0; i < font_list.size(); i++) {
                File file = new File(SD_CARD_PICPATH + font_list.get(i).toString());
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // Deletes the overlay PNG and the per-user intermediate videos, music copy and pictures;
        // timestamped outputs are kept.
        File pngfile = new File(SD_CARD_PNGFILE);
        if (pngfile.exists()) {
            pngfile.delete();
        }
        File mp4file_b = new File(SD_CARD_PICPATH + tmp_oldnovedio);//yspnovedio
        if (mp4file_b.exists()) {
            mp4file_b.delete();
        }
        File mp4file = new File(SD_CARD_PICPATH + tmp_novedio);//qsynovedio
        if (mp4file.exists()) {
            mp4file.delete();
        }
        File tmp_mp3file = new File(SD_CARD_PICPATH + tmp_mp3name);//tmp_mp3name
        if (tmp_mp3file.exists()) {
            tmp_mp3file.delete();
        }
        //syvedio
        File tmp_syvedio = new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + this.tmp_syvedio);
        if (tmp_syvedio.exists()) {
            tmp_syvedio.delete();
        }
        //syjiavedio
        File tmp_syjiavedio = new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + this.tmp_syjiavedio);
        if (tmp_syjiavedio.exists()) {
            tmp_syjiavedio.delete();
        }
        //sypic
        File tmp_sypic = new File(((pubapplication) getApplication()).PIC_TEMP_MYPATH + this.tmp_sypic);
        if (tmp_sypic.exists()) {
            tmp_sypic.delete();
        }
        //syjiapic
        File tmp_syjiapic = new File(((pubapplication) getApplication()).PIC_TEMP_MYPATH + this.tmp_syjiapic);
        if (tmp_syjiapic.exists()) {
            tmp_syjiapic.delete();
        }
        //删除下载的GIF图片
        if (c_cur_gif_webpic.length() > 0) {
            // The downloaded template GIF is deleted; GIFs picked from the gallery are left in
            // place.
            File tmp_gifpic = new File(c_cur_gif_webpic);
            if (tmp_gifpic.exists()) {
                tmp_gifpic.delete();
            }
        }

        // Drops the player references and frees the capture and thumbnail bitmaps.
        mVideoView_sp = null;
        mMediaCtrl_sp = null;
        if (m_tmp_Bitmap != null && !(m_tmp_Bitmap.isRecycled())) {
            m_tmp_Bitmap.recycle();
            m_tmp_Bitmap = null;
            System.gc();
        }
        if (tmp_sp_framelist != null && tmp_sp_framelist.size() > 0) {
            for (int i = 0; i < tmp_sp_framelist.size(); i++) {
                if (tmp_sp_framelist.get(i) != null && !(tmp_sp_framelist.get(i).isRecycled())) {
                    tmp_sp_framelist.get(i).recycle();
                }
            }
            System.gc();
            tmp_sp_framelist.clear();
        }
        super.onDestroy();
    }

    //抛出受检异常而不声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable is thrown without a throws clause; the
        // return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    /**
     * Registered in onInit for the font download action and unregistered in onDestroy.
     */
    public class Receiver_SYFonts extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tmp_str_a = intent.getStringExtra("c_send_text").toString();// 从Intent当中根据key取得value
            // "3" signals a finished download: the list is emptied and rebuilt, so the new font
            // shows as downloaded.
            if (tmp_str_a.equalsIgnoreCase("3")) {//完成
                ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "字体下载成功！");
                adapter_fonts.clean();
                adapter_fonts.notifyDataSetChanged();
                boolean tmp_is = webfontsdatatoxml();
            }
        }
    }

    /**
     * Lists fonts with a preview picture, a download button or a select mark, and sets
     * cur_hl_txt_fontkey when one is chosen.
     */
    class FontsAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * The select and download handlers in getView read and change these models.
         */
        private Vector<ListViewModel> mModels = new Vector<>();

        ViewHolder list_holder = null;

        private FontsAdapter(Context context, ListView view) {
            super();
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The model's date field holds the font file name and isfs holds c_ztly; desc is 1 or 2
         * and isms starts unselected.
         */
        private void addFontsListView(String f_model_id, String f_model_pic, String f_model_title,
                                      String f_model_reason, String f_model_date, int f_model_isyd) {
            ListViewModel mm = new ListViewModel();
            mm.list_model_id = f_model_id;
            mm.list_model_pic = f_model_pic;
            mm.list_model_title = f_model_title;
            mm.list_model_isfs = f_model_reason;
            mm.list_model_date = f_model_date;
            mm.list_model_desc = f_model_isyd;//1未下载,2已下载
            mm.list_model_isms = 0;
            mModels.add(mm);
        }

        private void clean() {
            mModels.clear();
        }

        private void clear(int index) {
            mModels.remove(index);
        }

        public int getCount() {
            return mModels.size();
        }

        public Object getItem(int i) {
            if (i >= getCount())
                return null;
            return mModels.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows whose id is empty are returned without being filled.
         */
        public View getView(int i, View view, ViewGroup viewgroup) {
            list_holder = null;
            final ListViewModel cur_Models = mModels.get(i);
            if (cur_Models.list_model_id.length() != 0) {
                // Inflates a row once and keeps its views in a ViewHolder tag for reuse.
                if (view == null) {
                    list_holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.city_list_item_7, null);
                    list_holder.vh_yh = view.findViewById(R.id.img_listitem7_yh);
                    list_holder.vh_pic = view.findViewById(R.id.img_listitem7_logo);
                    list_holder.vh_xh = view.findViewById(R.id.img_listitem7_arrow);
                    list_holder.vh_btn = view.findViewById(R.id.btn_listitem7_arrow);
                    list_holder.vh_lay = view.findViewById(R.id.lay_listitem7);
                    view.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) view.getTag();
                }
                list_holder.vh_yh.setText(cur_Models.list_model_id + ".");
                String tmp_cur_url = cur_Models.list_model_pic;
                // Glide loads the font preview picture from its URL.
                Glide.with(ClipSYSP.this).load(tmp_cur_url).into(list_holder.vh_pic);
                // The mark shows as selected only while a font key is set, so a row marked before
                // the key was cleared shows unselected.
                if (cur_Models.list_model_isms == 1 && cur_hl_txt_fontkey.length() > 0) {//状态 默认0没有选择, 1为选择
                    list_holder.vh_xh.setImageResource(R.drawable.radiobutton_on);
                } else {
                    list_holder.vh_xh.setImageResource(R.drawable.radiobutton_off);
                }
                // Fonts not yet downloaded show the download button instead of the mark.
                if (cur_Models.list_model_desc == 1) {
                    list_holder.vh_xh.setVisibility(View.GONE);
                    list_holder.vh_btn.setVisibility(View.VISIBLE);

                } else {
                    list_holder.vh_xh.setVisibility(View.VISIBLE);
                    list_holder.vh_btn.setVisibility(View.GONE);
                }
                // Tapping a row downloads the font (finishing with the broadcast that rebuilds the
                // list) or, if it is downloaded, selects it.
                list_holder.vh_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //下载或是选择
                        if (cur_Models.list_model_desc == 1) {
                            ((pubapplication) getApplication()).ttf_updatedown(ClipSYSP.this, "该字体还没有下载，是否确认下载该字体？", cur_Models.list_model_date, 3);
                        } else {
                            // Only one row stays marked: all marks are cleared before the tapped
                            // one is set.
                            for (int i = 0; i < mModels.size(); i++) {//点击他其他默认值不选中
                                mModels.get(i).list_model_isms = 0;
                            }
                            // The selected key is the font file name the text confirm button looks
                            // for under c_cur_vediopath.
                            cur_hl_txt_fontkey = cur_Models.list_model_date;//只改字体key
                            cur_hl_txt_fontly = cur_Models.list_model_isfs;//只改字体来源
                            cur_Models.list_model_isms = 1;
                            adapter_fonts.notifyDataSetChanged();
                        }
                    }
                });
                // The button starts the same download as tapping an undownloaded row.
                list_holder.vh_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((pubapplication) getApplication()).ttf_updatedown(ClipSYSP.this, "该字体还没有下载，是否确认下载该字体？", cur_Models.list_model_date, 3);
                    }
                });
            }
            return view;
        }

        /**
         * Holds the row's views so recycled rows skip findViewById.
         */
        private final class ViewHolder {
            public TextView vh_yh;
            public ImageView vh_pic;
            public ImageView vh_xh;
            public Button vh_btn;
            public LinearLayout vh_lay;
        }
    }
}

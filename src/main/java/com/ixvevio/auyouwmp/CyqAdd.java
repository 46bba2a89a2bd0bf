/*
 * Composes a post in a rich-text editor that mixes typed text with inserted pictures, then
 * publishes it to the server. onCreate sends users with an empty current-user id to the login
 * screen; otherwise it builds the article URL and lets onInit wire the buttons. A picture comes
 * from the image picker and is decoded into the bitmap held on the application object. It may be
 * cropped by ClipPicture, then is written to a temporary JPEG and inserted into the editor. Saving
 * runs on a worker thread that uploads each picture and posts the text with image tags; on success
 * it messages load_handler, which opens the published page and finishes this activity.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvevio.auyouwmp.richeditor.RichTextEditor;
import com.ixvevio.auyouwmp.tools.ClipPicture;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * State lives in the fields below. The shared application object supplies the current user, the
 * web domains and the bitmap being processed, and these are read on every use rather than cached.
 */
public class CyqAdd extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, which is why it comes ahead
        // of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cyqadd);
        // Registers this activity with the application singleton.
        pubapplication.getInstance().addActivity(this);

        //系统版本高于API 10时设置线程策略
        if(android.os.Build.VERSION.SDK_INT>10)
        {
            // The thread policy only logs disk and network access made on the main thread, while
            // the VM policy logs and then kills the process when a SQLite object is leaked.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                    .detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
                    .penaltyDeath().build());
        }

        // With no logged-in user the activity finishes right after starting the login screen, so
        // onInit never runs and every view field stays null.
        if(((pubapplication) getApplication()).c_pub_cur_user.length()==0){
            Intent intent = new Intent();
            intent.setClass(CyqAdd.this, UserLogin.class);
            startActivity(intent);
            CyqAdd.this.finish();
        }else{
            //读取传入的类别值并进行本模块的初始化工作
            c_afferent_type=getIntent().getExtras().getString("c_in_type");
            // The show domain is preferred and the mobile web domain is the fallback when it is
            // empty. For a domain D the field becomes D/cyq/.
            String c_tmp_wzdomain=((pubapplication) getApplication()).c_cur_wzshow_domain;
            if(c_tmp_wzdomain.length()==0){
                c_tmp_wzdomain=((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            // The field starts as "/cyq/", so the domain is prefixed exactly once per creation.
            c_cur_tmp_wzurl=c_tmp_wzdomain+c_cur_tmp_wzurl;
            // onInit runs only on the logged-in branch, after the URL is complete.
            onInit();
            ((pubapplication) getApplication()).c_cur_item_isadd=0;
        }
    }

    //用户交互控件
    private RichTextEditor rich_editor;//发布内容
    /**
     * Click handling for this button is set in onInit.
     */
    private Button txt_cyqadd_sort;//行业分类
    /**
     * Shown by the global-layout listener while the soft keyboard appears open, and hidden
     * otherwise.
     */
    private ImageView img_cyqadd_keyboard;//软键盘开关

    /**
     * Assigned at the end of onInit; the click handlers read it only later, when the user taps.
     */
    InputMethodManager tmp_cur_imm;//软键盘


    /**
     * Read back in onActivityResult to choose between direct insertion and cropping; 0 means no
     * choice has been made yet.
     */
    private int c_cur_sel_where=0;//图片选择途径：1表示直接插入，2表示裁剪后插入
    /**
     * Default overwritten in onCreate by the "c_in_type" extra.
     */
    private String c_afferent_type="1";//传入的类别值
    /**
     * Passed to the published page as its share picture.
     */
    private String c_cur_share_pic="";//发布成功后，分享消息，链接显示图片
    /**
     * The save button only checks that this is non-empty before starting the save, and
     * savecyqxxdata sends it as c_sort.
     */
    private String c_cur_tmp_sort="1";//发布的行业分类
    private String c_cur_tmp_wzurl="/cyq/";//创业圈文章内容链接地址
    /**
     * The return button asks for confirmation only when this is non-empty; otherwise it closes
     * straight away.
     */
    private String c_cur_cyqadd_text="";//当前编辑的内容



    //发布新闻所用
    private final int RETURN_CLIP_CODE = 1003;//剪切图片异步调用码
    /**
     * Its results are resolved to a file path through getRealFilePath.
     */
    private final int REQUEST_CODE_PICK_IMAGE = 1004;
    /**
     * Request code used by both picker options in startTakeaPicture.
     */
    private final int REQUEST_CODE_MORE_PIC = 1005;//多图片选择
    /**
     * Set in onInit under the application's temporary picture directory.
     */
    private File SD_CARD_PICFILE = null;//图片存放类
    /**
     * Every chosen or cropped bitmap is written to this single path before it is inserted into the
     * editor.
     */
    private String SD_CARD_PICPATH ="";//图片存放地址
    /**
     * Reset to 1 at each save and raised after each successful upload. The upload loop runs only
     * while it is below 6, so at most five pictures are uploaded per post.
     */
    private int c_cur_max_num=1;//发布信息允许获取到最大的图片序号


    //加载时用到的参数
    private View xmsortFramelayout = null;
    /**
     * A full-screen overlay added on top of the root layout; closeloadshowpar toggles it around
     * the save.
     */
    private View loadshowFramelayout = null;//加载框

    /**
     * 初始化函数
     */
    private void onInit() {
        //初始化加载框
        loadshowFramelayout = (View) super.getLayoutInflater().inflate(R.layout.loadshow, null);
        ((RelativeLayout) findViewById(R.id.itemadd_RLayout)).addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Hidden until a save starts.
        loadshowFramelayout.setVisibility(View.GONE);

        //监听软键盘是否打开
        final RelativeLayout activityRootView = (RelativeLayout) findViewById(R.id.itemadd_RLayout);
        // Listeners can only be added to an observer that is still alive, hence the check.
        ViewTreeObserver vto = activityRootView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The root view height minus this layout's height is the space the keyboard
                    // has taken. For example, 1920 minus 1100 gives 820, which is above 100, so
                    // the keyboard toggle is shown.
                    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                    if (heightDiff > 100) { // 高度差超过100视为软键盘已打开
                        img_cyqadd_keyboard.setVisibility(View.VISIBLE);
                    } else {
                        img_cyqadd_keyboard.setVisibility(View.GONE);
                    }

                }
            });
        }


        //行业分类
        txt_cyqadd_sort=(Button) findViewById(R.id.txt_cyqadd_sort);
        txt_cyqadd_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        //文本内容框
        rich_editor=(RichTextEditor) findViewById(R.id.txt_cyqadd_text);

        //返回
        ImageView btn_cyqadd_return=(ImageView) findViewById(R.id.btn_cyqadd_return);
        btn_cyqadd_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Chooses between a confirmation dialog and closing immediately, based on the
                // current edit text.
                if(c_cur_cyqadd_text.length()!=0){
                    chkexiteditdialog();
                }else{
                    closepub();
                }
            }
        });

        //保存
        RelativeLayout ray_cyqadd_save=(RelativeLayout) findViewById(R.id.ray_cyqadd_save);
        ray_cyqadd_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save proceeds only when a sort value is present; with the default "1" it
                // always does.
                if (c_cur_tmp_sort.length()>0)
                {
                    //如果键盘还打开则收起
                    if (tmp_cur_imm.isActive())
                    {
                        tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//强制隐藏键盘
                    }
                    // Shows the overlay and runs savecyqxxdata on a worker thread, so the network
                    // upload stays off the main thread.
                    load_Thread(1);//显示加载框进行保存操作
                }else{
                    ((pubapplication) getApplication()).showpubToast("请先输入创业内容！");
                }
            }
        });

        //上传图片，只有安卓4.0以上才可上传
        ImageView img_cyqadd_sel_tp=(ImageView) findViewById(R.id.img_cyqadd_sel_tp);
        img_cyqadd_sel_tp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API level 14 is Android 4.0; older devices only get a toast.
                if(android.os.Build.VERSION.SDK_INT>=14)
                {
                    startTakeaPicture();//启用拍照上传
                }else{
                    ((pubapplication) getApplication()).showpubToast("对不起，目前只支持含安卓4.0及以上的手机可上传图片！");
                }
            }
        });
        //软键盘
        img_cyqadd_keyboard=(ImageView) findViewById(R.id.img_cyqadd_keyboard);
        // The keyboard button flips the keyboard state by hand.
        img_cyqadd_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
                // HIDE_NOT_ALWAYS keeps a keyboard that the user opened explicitly from being
                // hidden.
                tmp_cur_imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        //帮助
        ImageView btn_cyqadd_cbhelp=(ImageView) findViewById(R.id.btn_cyqadd_cbhelp);
        btn_cyqadd_cbhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((pubapplication) getApplication()).showpubDialog(CyqAdd.this,"提示","请在上面的文本框中输入内容即可。");
            }
        });

        //获取输入管理器对象
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        //初始化拍照存放文件
        SD_CARD_PICFILE = new File(((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_tmpPhoto.jpg");
        // The same temporary path is used by every picture flow in onActivityResult.
        SD_CARD_PICPATH=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto.jpg";
    }
    //如果有编辑内容不保存退出提醒用户
    private void chkexiteditdialog() { // 弹出对话框
        // Only the positive button leaves the screen. The negative button does nothing, and the
        // dialog dismisses itself so the user can keep editing.
        Dialog alertDialog = new AlertDialog.Builder(CyqAdd.this).setTitle(R.string.hello).setMessage("信息发布还没有保存，是否确认离开？")
                .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        closepub();
                    }
                })
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                }).create(); // 创建对话框
        alertDialog.show(); // 显示对话框
    }



    //保存创业信息
    private void savecyqxxdata(String tmp_cur_sort) {
        // Runs on the worker thread started by load_Thread. It walks the editor content in order,
        // uploads pictures, builds the HTML body and posts it. Its toasts depend on the Looper
        // that the worker prepares.
        String c_cur_text = "";
        String c_cur_img = "";
        String c_cur_img2 = "";
        String c_cur_img3 = "";
        String c_cur_img4 = "";
        String c_cur_img5 = "";
        String c_cur_img6 = "";

        // A 1-based slot index deciding which c_img field receives the next uploaded address.
        int i_tmp = 1;
        c_cur_max_num = 1;
        // Blocks come back in display order, so text and image tags in the body keep the layout
        // the user sees.
        for (RichTextEditor.EditData editData : rich_editor.buildEditData()) {
            if (editData.inputStr != null) {
                c_cur_text = c_cur_text + editData.inputStr;
            } else if (editData.imagePath != null && c_cur_max_num < 6) {
                String t_upload_path = ((pubapplication) getApplication()).uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user, "",
                        1, null, editData.imagePath, "",
                        "0", 0, 0, 75, 1, 0, "");
                // An empty result gets one retry with identical arguments.
                if (t_upload_path.length()==0)
                {
                    t_upload_path = ((pubapplication) getApplication()).uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user, "",
                            1, null, editData.imagePath, "",
                            "0", 0, 0, 75, 1, 0, "");
                }

                // Only results longer than seven characters count as an uploaded address. Shorter
                // ones add neither a slot value nor an image tag.
                if (t_upload_path.length() > 7) {
                    c_cur_max_num++;
                    // For example, the first accepted upload fills c_img, the second c_img2, and
                    // so on, while the same address is also embedded in the body.
                    if (i_tmp == 1) {
                        c_cur_img = t_upload_path;
                    }
                    else if (i_tmp == 2) {
                        c_cur_img2 = t_upload_path;
                    }
                    else if (i_tmp == 3) {
                        c_cur_img3 = t_upload_path;
                    }
                    else if (i_tmp == 4) {
                        c_cur_img4 = t_upload_path;
                    }
                    else if (i_tmp == 5) {
                        c_cur_img5 = t_upload_path;
                    }
                    else if (i_tmp == 6) {
                        c_cur_img6 = t_upload_path;
                    }

                    // Each picture becomes a full-width img tag placed at its position among the
                    // text.
                    c_cur_text = c_cur_text + "<img width=\"100%\" src=\"" + t_upload_path + "\" />";
                    i_tmp++;
                }
            }
        }


        boolean isrunsc=false;
        // An empty body or a single character stops the save here. load_Thread still sends message
        // 1 afterwards, so the overlay gets hidden.
        if (c_cur_text.length()<2)
        {
            ((pubapplication) getApplication()).showpubToast("请输入您的创业信息内容！");
            return;
        }

        //校验码
        String c_ac= MD5.lowMD5("ixvevio_savepuddata_38"+((pubapplication)getApplication()).GetNowDate(1));
        // The second hash covers the sort value and the user id.
        String c_ac2=MD5.lowMD5("wyx_cyc_save_"+tmp_cur_sort+((pubapplication) getApplication()).c_pub_cur_user);
        String sr = "";
        //传递给服务器的值
        Map<String, String> params = new HashMap<String, String>();
        // The category is always "38" for posts made on this screen.
        params.put("c_lb", "38");
        params.put("c_sort", tmp_cur_sort);
        params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
        params.put("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
        params.put("c_usersex", ((pubapplication) getApplication()).c_pub_cur_sex);
        params.put("c_title", "");
        params.put("c_linkxm", "");
        params.put("c_text", c_cur_text);
        params.put("c_img", c_cur_img);
        params.put("c_img2", c_cur_img2);
        params.put("c_img3", c_cur_img3);
        params.put("c_img4", c_cur_img4);
        params.put("c_img5", c_cur_img5);
        params.put("c_img6", c_cur_img6);
        // The app tag is "a" followed by the name_lm string resource; readcoopwebmain builds the
        // page URL with the same suffix.
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_ac", c_ac);
        params.put("c_ac2", c_ac2);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

        try {
            // This local shadows the field and holds only the domain, without the "/cyq/" suffix.
            String c_cur_tmp_wzurl=((pubapplication) getApplication()).c_cur_wzshow_domain;
            if(c_cur_tmp_wzurl.length()==0){
                c_cur_tmp_wzurl=((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            // 传递的参数为UTF-8编码
            sr=pubfunc.sendPostRequest(c_cur_tmp_wzurl+((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
            // Success requires a numeric reply of at least two characters, which is taken as the
            // new post id. For example, "1523" passes, while "7" or any text fails.
            if(((pubapplication) getApplication()).isNum(sr)&&sr.length()>1){
                //判断下返回的是ID没有
                isrunsc=true;
            }
        } catch (Exception e) {
            // Any exception while posting counts as a failure and leads to the failure toast.
            isrunsc = false;
        }
        //保存成功直接阅读内容
        if(isrunsc){
            // Message 9 is sent before load_Thread sends message 1, so the page opens and this
            // screen finishes before the overlay's delayed hide runs.
            Message m_message = new Message();
            m_message.what = 9;
            Bundle data = new Bundle();
            data.putString("msg_id", sr);
            data.putString("msg_sort", tmp_cur_sort);
            // An empty URL makes readcoopwebmain build the page address from the id.
            data.putString("msg_url", "");
            m_message.setData(data);
            load_handler.sendMessage(m_message);

            ((pubapplication) getApplication()).showpubToast("信息发布成功！");
        }else{
            ((pubapplication) getApplication()).showpubToast("发布失败！请检查您发布的内容是否有误！");
        }
    }
    //加载结束关闭加载框，发布成功后直接阅读
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Starts the overlay's delayed hide after any save attempt, whether it
                    // succeeded or failed.
                    closeloadshowpar(false);
                    break;
                case 9:
                    ((pubapplication) getApplication()).c_cur_item_isadd=1;
                    String c_tmp_id=msg.getData().getString("msg_id");
                    String c_tmp_sort=msg.getData().getString("msg_sort");
                    String c_tmp_url=msg.getData().getString("msg_url");
                    readcoopwebmain(c_tmp_id,c_tmp_sort,c_tmp_url);//直接阅读内容
                    closepub();//发布成功后，关闭本页面
                    break;
            }

        }
    };

    /**
     * Opens the published content in coopwebmain, passing the current user's details and enabling
     * sharing.
     */
    private void readcoopwebmain(String _cur_intro_id,String _cur_intro_sort,String _cur_intro_url){
        //打开发布的内容页面
        Intent intent = new Intent();
        intent.setClass(CyqAdd.this, coopwebmain.class);
        Bundle bundle = new Bundle();
        // When no URL is given it is built from the domain and the id. For example, with domain D,
        // id 1523, user u7 and resource N, the result is D/cyq/info_1523_u7~aN.html.
        if(_cur_intro_url.length()==0){
            String c_cur_tmp_wzurl=((pubapplication) getApplication()).c_cur_wzshow_domain;
            if(c_cur_tmp_wzurl.length()==0){
                c_cur_tmp_wzurl=((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            _cur_intro_url = c_cur_tmp_wzurl+"/cyq/info_" + _cur_intro_id;
            // The user segment is appended only when someone is logged in.
            if(((pubapplication) getApplication()).c_pub_cur_user.length()!=0){
                _cur_intro_url +="_"+((pubapplication) getApplication()).c_pub_cur_user;
            }
            _cur_intro_url +="~a"+getResources().getString(R.string.name_lm);
            _cur_intro_url +=".html";
        }
        bundle.putString("c_cur_url",_cur_intro_url);
        bundle.putString("c_cur_user",((pubapplication) getApplication()).c_pub_cur_user);
        bundle.putString("c_cur_username",((pubapplication) getApplication()).c_pub_cur_name);
        bundle.putString("c_cur_userpic",((pubapplication) getApplication()).c_pub_cur_pic);
        bundle.putString("c_cur_usersex",((pubapplication) getApplication()).c_pub_cur_sex);
        bundle.putString("c_cur_area","");
        bundle.putString("c_cur_areaname","");
        bundle.putString("c_cur_wzgrade","0");
        // Sharing is switched on; the share picture is c_cur_share_pic.
        bundle.putInt("c_share",1);
        bundle.putString("c_share_pic",c_cur_share_pic);
        bundle.putInt("c_share_sort", 0);
        bundle.putInt("c_share_ms", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //开启异步加载进程
    private void load_Thread(final int tmp_lb) {
        // Runs on the calling main thread, so the overlay is visible before the worker starts.
        closeloadshowpar(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This worker thread needs a Looper because the code it calls may create a Handler
                // or show a Toast. The looper is quit before Looper.loop(), so the thread ends
                // once its message is sent.
                Looper.prepare();
                // The message keeps what = 0 unless tmp_lb is 1, and load_handler ignores 0.
                Message m_message=new Message();
                if(tmp_lb==1){
                    //保存
                    m_message.what = 1;
                    savecyqxxdata(c_cur_tmp_sort);
                }

                load_handler.sendMessage(m_message);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }
    //打开或关闭加载框
    private void closeloadshowpar(boolean _showorhide){
        // Showing happens at once, while hiding waits 1000 ms.
        if (_showorhide)
        {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // The handler binds to the calling thread's looper; the callers are the main-thread
            // handleMessage.
            Handler loadshow_handler = new Handler();
            loadshow_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);//延时1000ms关闭执行操作
        }
    }


    //选择图片后直接插入或裁剪后插入
    private void startTakeaPicture() {
        // Cleared so that dismissing the menu without a choice leaves no insertion mode set.
        c_cur_sel_where=0;
        MMAlert.showAlert(CyqAdd.this,
                getString(R.string.select_photo)+"(最多上传5张，每张2M以下)", getResources().getStringArray(R.array.select_photo_item_cj), null, new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {

                        switch (whichButton) {

                            // Both options open the same single-picture picker and differ only in
                            // the mode that onActivityResult reads back.
                            case 0://选图后直接插入
                                c_cur_sel_where=1;
                                ImageSelector.builder()
                                        .useCamera(false) // 设置是否使用拍照
                                        .setSingle(false)  //设置是否单选
                                        .canPreview(true) //是否可以预览图片
                                        .setMaxSelectCount(1) // 图片的最大选择数量
                                        .start(CyqAdd.this, REQUEST_CODE_MORE_PIC); // 打开相册
                                break;

                            case 1://选图后裁剪
                                c_cur_sel_where=2;
                                ImageSelector.builder()
                                        .useCamera(false) // 设置是否使用拍照
                                        .setSingle(false)  //设置是否单选
                                        .canPreview(true) //是否可以预览图片
                                        .setMaxSelectCount(1) // 图片的最大选择数量
                                        .start(CyqAdd.this, REQUEST_CODE_MORE_PIC); // 打开相册

                                break;

                            default:
                                break;

                        }

                    }
                });
    }
    /**
     * Clamps the display metric to the range 400 to 600 and requests a square crop of that size.
     * For example, 1080 gives 600, 320 gives 400, and 480 stays 480.
     */
    private void readclippic() {
        int m_this_where = ((pubapplication) getApplication()).c_pub_cur_displaymetrics;
        if(m_this_where<=400){
            m_this_where=400;
        }
        m_this_where=m_this_where<=600?m_this_where:600;

        Intent intent = new Intent();
        intent.setClass(CyqAdd.this, ClipPicture.class);
        Bundle bundle = new Bundle();
        bundle.putInt("c_go_width", m_this_where);
        bundle.putInt("c_go_height", m_this_where);
        bundle.putString("c_go_bs","0");
        bundle.putInt("c_go_where",1);
        intent.putExtras(bundle);
        // The crop result returns through the RETURN_CLIP_CODE case, which writes the
        // application's bitmap to the temporary file.
        startActivityForResult(intent,RETURN_CLIP_CODE);
    }
    //关闭本页面
    private void closepub(){
        CyqAdd.this.finish();
    }

    /**
     * 插入图片
     */
    private void insertBitmap(String _pic_path) {
        // A file that cannot be opened still goes to the editor, with any exception shown as a
        // permission dialog.
        File tmp_file = new File(_pic_path);
        FileInputStream fis=null;
        try {
            fis = new FileInputStream(tmp_file);
        } catch (FileNotFoundException e) {
            fis=null;
        }
        if(fis!=null){
            int tmp_filesize=0;
            try {
                tmp_filesize=fis.available();
            }catch (Exception ex){
                tmp_filesize=0;
            }
            // available() on a file stream gives the remaining byte count. For example, a
            // 5,000,000-byte file exceeds 4,096,000 and is rejected with a dialog.
            if (tmp_filesize>4096000)//图片过大时提示重新选择
            {
                ((pubapplication) getApplication()).showpubDialog(CyqAdd.this,"提示","您选择的图片太大，可能无法上传至服务器，请重新选择(最好小于2M)");
            }else{
                rich_editor.insertImage(_pic_path);
            }
        }else{
            try{
                rich_editor.insertImage(_pic_path);
            }catch (Exception ex){
                ((pubapplication) getApplication()).showpubDialog(CyqAdd.this,"提示","可能手机权限没有，图片处理失败！");
            }
        }
    }
    //根据uri获取本地路径
    public String getRealFilePath( final Uri uri ) {
        // Returns null for a null Uri and for schemes other than file or content. A Uri with no
        // scheme, or a file Uri, is returned as its path.
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            // For content Uris the DATA column is read from the first row; the result stays null
            // if there is no row or no such column.
            Cursor cursor = getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        switch (requestCode) {
            // Both result codes write the shared bitmap to the temporary file and insert it, so a
            // failed crop still inserts the uncropped picture.
            case RETURN_CLIP_CODE://剪切完后的图处理
                if (resultCode == RESULT_OK) {
                    boolean isdealpicok=((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap,SD_CARD_PICPATH,80);
                    if (isdealpicok) {
                        insertBitmap(SD_CARD_PICPATH);
                    }
                } else {
                    //切取图片错误也要上传
                    boolean isdealpicok=((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap,SD_CARD_PICPATH,80);
                    if (isdealpicok) {
                        insertBitmap(SD_CARD_PICPATH);
                    }
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    String pic_path = getRealFilePath(dataIntent.getData());
                    insertBitmap(pic_path);
                }
                break;
            case REQUEST_CODE_MORE_PIC://下面是多图的处理
                if (resultCode == RESULT_OK) {
                    // Get the result list of select image paths
                    ArrayList<String> path = dataIntent.getStringArrayListExtra("select_result");
                    if(path.size()>0){
                        // Recycles the previous bitmap before decoding the new one into the same
                        // application field.
                        picrecycle();//释放内存
                        try {
                            //Android 10及以上且不在应用目录下的图片通过Uri读取
                            if(Build.VERSION.SDK_INT>=29&&path.get(0).indexOf(this.getPackageName())<=0)
                            {
                                Uri pic_uri = ((pubapplication) getApplication()).getImageContentUri(this,path.get(0));
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap =((pubapplication) getApplication()).getBitmapFromUri(this,pic_uri,null);
                            }
                            else
                            {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(path.get(0), null);
                            }
                        }
                        catch (OutOfMemoryError ex) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // For example, a 4000x3000 picture decodes as 1000x750, which is one
                            // sixteenth of the pixels.
                            options.inSampleSize=4;//将图片宽和高缩小为原来四分之一
                            if(Build.VERSION.SDK_INT>=29&&path.get(0).indexOf(this.getPackageName())<=0)
                            {
                                Uri pic_uri = ((pubapplication) getApplication()).getImageContentUri(this,path.get(0));
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap =((pubapplication) getApplication()).getBitmapFromUri(this,pic_uri,options);
                            }
                            else
                            {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(path.get(0), options);
                            }
                        }

                        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                            // Mode 1 writes the bitmap to the temporary file and inserts it. Mode
                            // 2 leaves the bitmap on the application object and opens the crop
                            // screen.
                            switch (c_cur_sel_where) {
                                case 1:
                                    boolean isdealpicok=((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap,SD_CARD_PICPATH,80);
                                    if (isdealpicok) {
                                        insertBitmap(SD_CARD_PICPATH);
                                    }else{
                                        ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                                    }
                                    break;
                                case 2:
                                    if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null){
                                        readclippic(); //裁剪
                                    }else{
                                        ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }else{
                            ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                        }
                    }
                }
                break;
        }
    }

    //友盟统计
    @Override
    protected void onResume() {
        // The analytics agent's onResume and onPause calls are paired with this activity's
        // lifecycle.
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    /**
     * Recycles the shared bitmap and clears the field, so later null checks hold and no bitmap is
     * recycled twice.
     */
    private void picrecycle(){
        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null
                && !((pubapplication) getApplication()).c_pub_cur_main_bitmap
                .isRecycled()) {
            ((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
        }
    }
    @Override
    protected void onDestroy() {
        // Releases the shared bitmap before the activity is destroyed.
        picrecycle();//释放内存
        System.gc();
        super.onDestroy();
    }


}

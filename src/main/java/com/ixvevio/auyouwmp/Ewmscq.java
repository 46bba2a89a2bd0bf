/*
 * Builds a QR code from text the user types and can save the image to the device. Generating
 * URL-encodes the text into a remote QR image URL stored in c_cur_tmp_qr and loads that image into
 * the preview. Saving requires storage permission, cached in c_cur_ischunqx: without it a dialog
 * leads to a runtime request whose result arrives in onRequestPermissionsResult. With it,
 * load_Thread runs savempqrtoloc on a worker thread, then signals load_handler on the main thread
 * to hide the loading overlay. From API 29 onward the image goes to the public Pictures directory
 * through the application helper; below that it goes to PUB_DCIM_PATH.
 */
package com.ixvevio.auyouwmp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 二维码生成页面
 */
public class Ewmscq extends Activity {
    /**
     * Fetched in onInit. It hides the keyboard before clearing the input and before generating.
     */
    InputMethodManager tmp_cur_imm;
    EditText edt_ewmscq_coopedit;
    ImageButton btn_ewmscq_coopclear;
    LinearLayout lay_ewmscq_ewmshow;
    ImageView txt_ewmscq_ewmshow;
    /**
     * Set only by readewmqr. savempqrtoloc downloads from this URL, so saving uses whatever was
     * last generated.
     */
    private String c_cur_tmp_qr="";//二维码地址
    /**
     * Set in onInit and in onRequestPermissionsResult. The save button checks it to decide between
     * asking for permission and saving.
     */
    private boolean c_cur_ischunqx=false;//是否有存储权限
    /**
     * Inflated once in onInit, laid over the page, and shown or hidden only through
     * closeloadshowpar.
     */
    private View loadshowFramelayout = null;//信息加载加载层

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewmscq);
        pubapplication.getInstance().addActivity(this);
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        // Must follow setContentView, because onInit looks up views in that layout.
        onInit();
    }

    //初始化数据
    private void onInit(){
        // When write permission is already granted, the application is also told through
        // addsdquanxian(1).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            c_cur_ischunqx = false;
        }else{
            c_cur_ischunqx = true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }

        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        {
            RelativeLayout Framelayout = (RelativeLayout)findViewById(R.id.ewmscq_RLayout);
            // The overlay fills the parent. Added as the last child, it draws above the page's
            // other views when visible.
            Framelayout.addView(loadshowFramelayout, new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
            loadshowFramelayout.setVisibility(View.GONE);
        }

        ImageView btn_ewmscq_return =(ImageView) findViewById(R.id.btn_ewmscq_return);
        btn_ewmscq_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Ewmscq.this.finish();
            }
        });

        lay_ewmscq_ewmshow=(LinearLayout) findViewById(R.id.lay_ewmscq_ewmshow);
        lay_ewmscq_ewmshow.setVisibility(View.GONE);

        edt_ewmscq_coopedit = (EditText)findViewById(R.id.edt_ewmscq_coopedit);
        edt_ewmscq_coopedit.addTextChangedListener(edtSYWatcher);

        btn_ewmscq_coopclear = (ImageButton)findViewById(R.id.btn_ewmscq_coopclear);
        btn_ewmscq_coopclear.setVisibility(View.GONE);
        btn_ewmscq_coopclear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                edt_ewmscq_coopedit.setText("");
                // Clearing resets the input height to thum_26, undoing the growth applied by
                // afterTextChanged.
                final ViewGroup.LayoutParams lp =edt_ewmscq_coopedit.getLayoutParams();
                lp.height = getResources().getDimensionPixelSize(R.dimen.thum_26);
                edt_ewmscq_coopedit.setLayoutParams(lp);
                btn_ewmscq_coopclear.setVisibility(View.GONE);
            }
        });

        Button btn_ewmscq_coopqr =(Button) findViewById(R.id.btn_ewmscq_coopqr);
        btn_ewmscq_coopqr.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                readewmqr();
            }
        });

        txt_ewmscq_ewmshow = (ImageView) findViewById(R.id.txt_ewmscq_ewmshow);

        Button btn_ewmscq_ewmqr =(Button) findViewById(R.id.btn_ewmscq_ewmqr);
        btn_ewmscq_ewmqr.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Without permission, confirming the dialog requests write and read access under
                // PERMISSION_WRITE_CODE_B, and cancelling does nothing. The save is not retried
                // automatically after a grant.
                if(!c_cur_ischunqx){
                    Dialog alert = new AlertDialog.Builder(Ewmscq.this)
                            .setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
                            .setMessage(getResources().getString(R.string.qx_write_message))
                            .setPositiveButton(getResources().getString(R.string.qx_btn_queren),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            ActivityCompat.requestPermissions(Ewmscq.this,new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                            },PERMISSION_WRITE_CODE_B);
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                        }
                                    }).create();
                    alert.show();
                    // The dialog can only be closed with one of its two buttons, not by touching
                    // outside it.
                    alert.setCanceledOnTouchOutside(false);
                }else{
                    // showLoad is 0, so the overlay is not shown. load_handler still schedules
                    // hiding it once the save ends.
                    load_Thread(2,0);//保存二维码图片到手机
                }
            }
        });
    }
    private final int REQUEST_PIC_CODE = 1001;
    /**
     * Ties the runtime permission request to the branch in onRequestPermissionsResult.
     */
    private final int PERMISSION_WRITE_CODE_B = 1002;
    //文本输入框内容发生变化
    private TextWatcher edtSYWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // With more than one line, the height becomes thum_24 times the line count; three
            // lines give 3 × thum_24. A single line leaves the height unchanged.
            int cur_linenum=edt_ewmscq_coopedit.getLineCount();
            if(cur_linenum>1){//2行以上
                final ViewGroup.LayoutParams lp =edt_ewmscq_coopedit.getLayoutParams();
                lp.height = getResources().getDimensionPixelSize(R.dimen.thum_24)*cur_linenum;
                edt_ewmscq_coopedit.setLayoutParams(lp);
            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty change shows the clear button and drops the old QR image, so the user
            // must generate again. Emptied text only hides the clear button.
            if(s.toString().length()>0){//输入内容>0显示清除按点
                btn_ewmscq_coopclear.setVisibility(View.VISIBLE);
                txt_ewmscq_ewmshow.setImageResource(0);
                lay_ewmscq_ewmshow.setVisibility(View.GONE);
            }else{
                btn_ewmscq_coopclear.setVisibility(View.GONE);
            }
        }
    };

    //生成二维码
    private void readewmqr(){
        String tmp_str_ewminput = edt_ewmscq_coopedit.getText().toString();
        // Empty input shows a dialog and leaves c_cur_tmp_qr unchanged.
        if(tmp_str_ewminput.length()>0){
            // The input is URL-encoded before it is appended to the query string. The image is
            // fetched at 200x200.
            c_cur_tmp_qr = "http://qr.wyxokokok.com/qr.php?size=5&data="+Uri.encode(edt_ewmscq_coopedit.getText().toString());
            // The loading drawable shows as a placeholder while the image downloads, and the
            // preview is made visible right away.
            ImageManager2.from(this).displayImage(txt_ewmscq_ewmshow,c_cur_tmp_qr,R.drawable.loading,200,200,0,1);
            lay_ewmscq_ewmshow.setVisibility(View.VISIBLE);
        }else{
            ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "请先输入的内容才能生成。");
        }
    }

    //二维码保存到手机,本地保存文件路径 PUB_DCIM_PATH
    private void savempqrtoloc(){
        // The file name is the current user, "_ewm_", the current milliseconds and ".jpg". User
        // "u1" at 12345 ms gives "u1_ewm_12345.jpg".
        String tmp_filename = ((pubapplication)getApplication()).c_pub_cur_user+"_ewm_"+System.currentTimeMillis()+".jpg";
        // From API 29 the helper saves into the Pictures directory and returns a content Uri. A
        // null Uri is treated as a failed download.
        if (Build.VERSION.SDK_INT >= 29) { //保存到手机
            Uri tmp_imguri = ((pubapplication)getApplication()).downMusicVideoPicFromService(this,c_cur_tmp_qr,tmp_filename,Environment.DIRECTORY_PICTURES);
            if(tmp_imguri!=null){
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(tmp_imguri);
                sendBroadcast(intent);
                ((pubapplication)getApplication()).showpubDialog(this, "提示","二维码图片已下载到您的手机上，文件名："+tmp_filename);
            }else{
                ((pubapplication)getApplication()).showpubDialog(this, "提示","下载失败!");
            }
        }else{
            // Below API 29 getFileURI returns the stored file name. If it throws, store_index
            // stays "", so the success branch is skipped after the failure dialog.
            String tmp_filepath = ((pubapplication)getApplication()).PUB_DCIM_PATH;
            String store_index = "";
            try{
                store_index = ((pubapplication) getApplication()).getFileURI(c_cur_tmp_qr,tmp_filepath,tmp_filename);
            }catch (Exception e) {
                ((pubapplication) getApplication()).showpubDialog(this, "提示","下载失败!网络问题或您的手机没有存储权限");
            }
            // A returned name longer than one character counts as success. A shorter result shows
            // no message.
            if(store_index.length()>1){
                try {
                    // Also inserts the image into the media store. A FileNotFoundException is
                    // ignored, so the scan broadcast and success dialog still follow.
                    MediaStore.Images.Media.insertImage(getContentResolver(), tmp_filepath, store_index, null);
                } catch (FileNotFoundException e) {}
                //更新相册列表
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scanned file path is the directory string and the file name joined with no
                // separator added.
                intent.setData(Uri.fromFile(new File(tmp_filepath+store_index)));
                sendBroadcast(intent);
                ((pubapplication)getApplication()).showpubDialog(this, "提示","二维码图片已下载到您的手机上，文件名："+store_index);
            }
        }
    }

    //显示加载层
    private void closeloadshowpar(boolean isshow){
        // Showing is immediate, while hiding waits 1000 ms. The Handler is created on the calling
        // thread, here the main thread through load_handler.
        if(isshow){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }
        else{//关闭加载层
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    //手机保存读写权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is write access because it is listed first in
        // the request. A grant updates the flag and asks the user to tap save again.
        if(requestCode==PERMISSION_WRITE_CODE_B){
            if (grantResults!=null && grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                c_cur_ischunqx = true;
                ((pubapplication) getApplication()).addsdquanxian(1);
                ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "权限授权成功，您可以重新操作试试。");
            }else{
                c_cur_ischunqx = false;
                ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_nopermerror));
            }
        }
    }

    //后台线程处理
    private void load_Thread(final int tmp_lb,final int showLoad){
        // Without a network, only a toast is shown and no thread starts.
        if(((pubapplication) getApplication()).isNetworkAvailable()){
            if(showLoad==1)closeloadshowpar(true);
            new Thread(new Runnable() {
                public void run() {
                    // The worker thread prepares a Looper for the app helpers that savempqrtoloc
                    // calls; they show its dialogs and toasts on the main thread. The looper is
                    // quit before Looper.loop(), so the thread ends after the work.
                    Looper.prepare();
                    Message message = new Message();
                    // what carries the job type, so load_handler knows which job ended. Type 2 is
                    // saving the QR image.
                    message.what = tmp_lb;
                    Bundle bundle = new Bundle();
                    if(tmp_lb==2){//保存二维码图片
                        savempqrtoloc();
                    }
                    // Sent after savempqrtoloc returns, whether the save worked or not, so the
                    // overlay is always hidden.
                    load_handler.sendMessage(message);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        }else{
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views.
     */
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what==2){//关闭加载框
                closeloadshowpar(false);
            }
        }
    };

    //图片返回
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PIC_CODE && resultCode == Activity.RESULT_OK) {
            data.getStringArrayListExtra("select_result").size();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onDestroy(){
        super.onDestroy();
    }
    //停止计时
    protected void onPause() {
        super.onPause();
        // Together with onResume, this reports the page's active time to the analytics agent.
        MobclickAgent.onPause(this);
    }
    //开始计时
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

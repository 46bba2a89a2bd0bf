/*
 * Shows a crash screen with the crash details that CrashManager reads from the launching intent. A
 * short hint, chosen by keyword matching on the raw text, is shown in a line the user can tap to
 * open or close a panel holding the raw text. The feedback button posts the hint and up to 1950
 * characters of raw text to a server on a worker thread. The restart and exit buttons pass control
 * to the application object. After onCreate, c_tmp_errorlist holds the raw text and c_tmp_errortxt
 * holds the hint, and the feedback request reads both.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.CrashManager;
import com.ixvevio.auyouwmp.tools.MD5;

import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃提示页面
 */
public class ErrorHint extends Activity {
    /**
     * Raw crash text. It starts empty, so the length checks in onCreate and saveuseraddata still
     * work when the intent carries no details.
     */
    String c_tmp_errorlist="";
    /**
     * Holds the raw text only briefly. From the keyword checks onward it holds the short hint
     * shown to the user.
     */
    String c_tmp_errortxt;
    Button btn_errorhint_yjfk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.errorhint);
        pubapplication.getInstance().addActivity(this);
        // On API levels above 10, disk and network access on the main thread is logged, and a
        // leaked SQLite object kills the process.
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        c_tmp_errortxt = CrashManager.getAllErrorDetailsFromIntent(this, getIntent());
        if(c_tmp_errortxt!=null && c_tmp_errortxt.length()>0) {
            c_tmp_errorlist = c_tmp_errortxt;
            // The first keyword that matches wins, so order matters: "recycled bitmap" is tested
            // before the plain "bitmap" check. Text containing both "OutOfMemoryError" and
            // "bitmap" gets the out-of-memory hint.
            if(c_tmp_errortxt.indexOf("OutOfMemoryError")>0){//内存溢出
                c_tmp_errortxt="内存溢出，可能是图片太大或图片操作过多造成，请重启APP试试！";
            }else if(c_tmp_errortxt.indexOf("recycled bitmap")>0){//图片已经释放
                c_tmp_errortxt="图片内存释放异常，可能是图片已经释放但又重新被加载了，请重启APP试试！";
            }else if(c_tmp_errortxt.indexOf("bitmap")>0 || c_tmp_errortxt.indexOf("drawBitmap")>0){//图片异常
                c_tmp_errortxt="图片操作异常，可能是内存不足闪退造成，请重启APP试试！";
            }else if(c_tmp_errortxt.indexOf("MediaMetadataRetriever")>0 || c_tmp_errortxt.indexOf("setDataSource")>0){//视频加载异常
                c_tmp_errortxt="视频操作异常，可能是视频无法加载造成，请重启APP试试！";
            }else if(c_tmp_errortxt.indexOf("MediaRecorder")>0 || c_tmp_errortxt.indexOf("stopRecord")>0){//录屏录音异常
                c_tmp_errortxt="录屏或录音操作异常，可能是操作过程中强行中断了，请重启APP试试！";
            }else if(c_tmp_errortxt.indexOf("WindowManager")>0){//不能加载窗体
                c_tmp_errortxt="不能加载窗体异常，可能是操作过程中强行中断了，请重启APP试试！";
            }else{
                c_tmp_errortxt="操作异常，请重新启用APP后再进行操作试试！";
            }
        }

        final LinearLayout lay_errorhint_hint = (LinearLayout) findViewById(R.id.lay_errorhint_hint);
        TextView txt_errorhint_hinttxt = (TextView) findViewById(R.id.txt_errorhint_hinttxt);
        // The panel shows at most 500 characters. An 800-character trace shows its first 500
        // followed by "......".
        if(c_tmp_errorlist.length()>500){
            txt_errorhint_hinttxt.setText(c_tmp_errorlist.substring(0,500)+"......");
        }else{
            txt_errorhint_hinttxt.setText(c_tmp_errorlist);
        }
        // The panel starts collapsed, which matches the "+" prefix set just below.
        lay_errorhint_hint.setVisibility(View.GONE);

        final TextView txt_errorhint_txt = (TextView) findViewById(R.id.txt_errorhint_txt);
        // The leading "+" or "-" stores whether the panel is open. The click handler reads this
        // prefix back instead of keeping a separate flag.
        txt_errorhint_txt.setText("+"+c_tmp_errortxt);
        txt_errorhint_txt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String tmp_txt_dytxt=txt_errorhint_txt.getText().toString();
                // "+" means collapsed, so the click switches to "-" and opens the panel. Otherwise
                // it goes back to "+" and hides the panel.
                if(tmp_txt_dytxt.indexOf("+")==0){
                    txt_errorhint_txt.setText("-"+c_tmp_errortxt);
                    lay_errorhint_hint.setVisibility(View.VISIBLE);
                }else{
                    txt_errorhint_txt.setText("+"+c_tmp_errortxt);
                    lay_errorhint_hint.setVisibility(View.GONE);
                }
            }
        });

        btn_errorhint_yjfk =(Button) findViewById(R.id.btn_errorhint_yjfk);
        btn_errorhint_yjfk.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Clicks are blocked while saveuseraddata() posts the report on a worker thread.
                v.setClickable(false);
                btn_errorhint_yjfk.setEnabled(false);
                new Thread(new Runnable() {
                    public void run() {
                        saveuseraddata();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                btn_errorhint_yjfk.setEnabled(true);
                                btn_errorhint_yjfk.setClickable(true);
                            }
                        });
                    }
                }).start();
            }
        });

        Button btn_errorhint_cq =(Button) findViewById(R.id.btn_errorhint_cq);
        btn_errorhint_cq.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ((pubapplication) getApplication()).restartAPP(ErrorHint.this,3L);
            }
        });

        // Finishes this screen first, then asks the application to shut down the rest of the app.
        Button btn_errorhint_exit =(Button) findViewById(R.id.btn_errorhint_exit);
        btn_errorhint_exit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
                ((pubapplication)getApplication()).exitmain();
            }
        });
    }
    //保存建议内容
    private void saveuseraddata(){
        ((pubapplication)getApplication()).ReadSQLUser("");

        // Category "10" is sent as c_lb and is also part of the key string.
        String tmp_c_lb = "10";
        // The key is the lower-case MD5 of a fixed prefix, the category and GetNowDate(1). The
        // same date value is sent as c_acdate.
        String tmp_cskey = "ixvevio_savepuddata_"+tmp_c_lb+""+((pubapplication)getApplication()).GetNowDate(1);
        tmp_cskey = MD5.lowMD5(tmp_cskey);

        Map<String, String> params;
        params = new HashMap<>();
        params.put("c_lb", tmp_c_lb);
        params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
        // Straight single quotes in the raw text become a full-width quote. This changes the field
        // itself, so a later resend already carries the replaced text.
        c_tmp_errorlist = c_tmp_errorlist.replace("'","‘");
        // Caps the raw text at 1950 characters plus "......", placed after the hint and a fixed
        // label.
        if(c_tmp_errorlist !=null && c_tmp_errorlist.length()>1950){
            params.put("c_text", c_tmp_errortxt+"错误内容："+c_tmp_errorlist.substring(0,1950)+"......");
        }else{
            params.put("c_text", c_tmp_errortxt+"错误内容："+c_tmp_errorlist);
        }
        params.put("c_mob", ((pubapplication)getApplication()).c_pub_cur_mob);
        params.put("c_email", "");
        params.put("c_url", "");
        params.put("c_ly", getResources().getString(R.string.user_reglyid));
        params.put("c_ac", tmp_cskey);
        params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));

        // Only a reply of exactly "1" (any case) counts as success. "0", "http_error_400", any
        // other reply, or an exception leaves isSend false.
        boolean isSend=false;
        try{
            String tmp_c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
            // Uses the user's own domain when it is non-empty, otherwise the default mobile
            // domain. The save path is then appended.
            String tmp_weburl = tmp_c_cur_user_domain.length()==0? ((pubapplication) getApplication()).c_pub_webdomain_m :tmp_c_cur_user_domain;
            tmp_weburl += ((pubapplication) getApplication()).c_save_pubdata_m_url;
            String tmp_str_web = pubfunc.sendPostRequest(tmp_weburl,params,"utf-8",6);
            if(tmp_str_web.equalsIgnoreCase("http_error_400") || tmp_str_web.equalsIgnoreCase("0")){
                isSend=false;
            }else if(tmp_str_web.equalsIgnoreCase("1")){
                isSend = true;
            }
        }catch (Exception e){
            isSend = false;
        }

        // This runs on the worker thread, so hiding the button is posted to the UI thread. The
        // re-enable posted afterwards by the caller leaves it enabled but still hidden.
        if(isSend){
            ((pubapplication) getApplication()).showpubToast("意见提交成功！我们会尽快处理查看，谢谢！");
            runOnUiThread(new Runnable() {
                public void run() {
                    btn_errorhint_yjfk.setVisibility(View.GONE);
                }
            });
        }
        else{
            ((pubapplication) getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！");
        }
    }

    //返回键退出程序
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Key code 4 is the back key. The method returns false for every key, so no key event is
        // reported as handled.
        if (keyCode == 4){
            finish();
            ((pubapplication) getApplication()).exitmain();
        }
        return false;
    }
}

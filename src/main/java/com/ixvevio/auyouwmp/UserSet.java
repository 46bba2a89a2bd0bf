/*
 * Builds the settings screen for a signed-in user and sends each action to a profile editor, a
 * feedback screen, an in-app web page, the app market, an update download or the shared
 * `pubapplication` helpers. `onCreate` inflates two full-screen overlays (a loading cover and an
 * account-deletion notice) and wires every row's click handler. Most handlers read login fields
 * from `pubapplication` and put them into Bundle extras before starting another Activity.
 * `closeloadshowpar` shows the loading cover at once and hides it one second later. Account
 * deletion goes through the notice, then a dialog, then a background thread that posts the request
 * and logs the user out on success.
 */
package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

// 设置
@SuppressLint("HandlerLeak")
public class UserSet extends Activity{

    //更新用户
    private View loadshowFramelayout=null;
    /**
     * Account-deletion notice overlay; it is inflated in onCreate and must exist before
     * onFrameYszcInit looks up its child views.
     */
    private View useryszcFramelayout=null;

    /**
     * Request codes for the two UserUpdate launches; onActivityResult passes both straight to
     * super, so returned results get no extra handling here.
     */
    private final int RETURN_USER_UPDATE_CODE = 1001;
    private final int RETURN_USER_PASS_CODE = 1002;
    /**
     * Starts true; only when it is false does the return button push the user's third-party
     * binding data to the server before closing.
     */
    boolean tmp_update_falg=true;

    ScrollView scroll_userset_view;
    TextView txt_userset_logohint;

    Context mContext=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //设置全屏,去掉标题栏代码
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before super.onCreate and setContentView, because
        // Android rejects window features once content has been added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userset);

        pubapplication.getInstance().addActivity(this);
        // Applies only on API levels above 10; disk reads, disk writes and network use on this
        // thread are logged, not blocked.
        if (android.os.Build.VERSION.SDK_INT > 10 ) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            // Unlike the thread policy, a leaked SQLite object ends the process (penaltyDeath), so
            // every database or cursor opened in this process must be closed.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }

        //进行判断是否已经登录，未登录转到登录页面
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            Intent intent = new Intent();
            intent.setClass(UserSet.this, UserLogin.class);
            UserSet.this.startActivity(intent);
            // finish() does not return from onCreate, so the rest of the setup below still runs
            // even when there is no logged-in user.
            UserSet.this.finish();
        }
        mContext=getApplicationContext();

        //加载等待页面画面提示效果
        loadshowFramelayout=super.getLayoutInflater().inflate(R.layout.loadshow,null);//加载显示布局
        RelativeLayout mainRLayout=(RelativeLayout) findViewById(R.id.userset_RLayout);
        // Passing -1, -1 sets both width and height to MATCH_PARENT; the overlay is added after
        // the existing children, so the RelativeLayout draws it on top of the settings content.
        mainRLayout.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);//初始为隐藏

        //加载注销页面画面提示效果
        useryszcFramelayout=super.getLayoutInflater().inflate(R.layout.frameuseryszcshow,null);//加载显示布局
        mainRLayout.addView(useryszcFramelayout, -1, -1);
        // The notice overlay has to be attached and inflated here, before onFrameYszcInit is
        // called, because that method fills in the text and buttons inside this view.
        useryszcFramelayout.setVisibility(View.GONE);//初始为隐藏
        //调用初始化注销页面
        onFrameYszcInit();

        //处理设置内容
        scroll_userset_view=(ScrollView)findViewById(R.id.scroll_userset_view); //主内容
        txt_userset_logohint=(TextView)findViewById(R.id.txt_userset_logohint); //大头像提示
        //如果有用户头像则不显示大头像提示
        if (((pubapplication) getApplication()).c_pub_cur_pic.length()!=0) {
            // The large avatar hint appears only while the user has no avatar; any non-empty
            // picture value hides it.
            txt_userset_logohint.setVisibility(View.GONE);
        }

        //版号初始化
        TextView txt_userset_version=(TextView)findViewById(R.id.txt_userset_version);
        txt_userset_version.setText("当前版本 "+getResources().getString(R.string.version));

        //返回
        ImageView img_userset_return = (ImageView) findViewById(R.id.img_userset_return);
        img_userset_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //考虑无网保存用户资料情况,返回时在进行此保存一下
                if (!tmp_update_falg) {
                    // The loading cover is shown, the profile is posted synchronously on this
                    // thread, and then the cover is scheduled to hide; finish() runs right after,
                    // without waiting for the one-second hide.
                    closeloadshowpar(true);
                    saveuserinfodata(((pubapplication) getApplication()).c_pub_cur_user); //保存用户资料给微网
                    closeloadshowpar(false);
                }
                UserSet.this.finish();
            }
        });
        //资料维护
        LinearLayout lay_userset_zlwh=(LinearLayout)findViewById(R.id.lay_userset_zlwh);
        lay_userset_zlwh.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View w) {
                closeloadshowpar(true);
                Intent intent = new Intent();
                intent.setClass(UserSet.this, UserUpdate.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                bundle.putString("c_rsgy", ((pubapplication) getApplication()).c_pub_cur_rsgy);
                bundle.putInt("c_lb", 1);//更新
                intent.putExtras(bundle);
                // c_lb = 1 opens UserUpdate in profile-edit mode and, unlike the password branch,
                // also passes c_rsgy.
                startActivityForResult(intent, RETURN_USER_UPDATE_CODE);
                closeloadshowpar(false);
            }
        });
        //修改密码
        LinearLayout lay_userset_xgmm=(LinearLayout)findViewById(R.id.lay_userset_xgmm);
        lay_userset_xgmm.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View w) {
                closeloadshowpar(true);
                Intent intent = new Intent();
                intent.setClass(UserSet.this, UserUpdate.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                // c_lb = 2 opens the same UserUpdate screen in password-change mode, with no
                // c_rsgy extra.
                bundle.putInt("c_lb", 2);//修改密码
                intent.putExtras(bundle);
                startActivityForResult(intent, RETURN_USER_PASS_CODE);
                closeloadshowpar(false);
            }
        });
        //清除缓存
        LinearLayout lay_userset_clear=(LinearLayout)findViewById(R.id.lay_userset_clear);
        lay_userset_clear.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View w) {
                //清除本地用户数据
                SQLiteDatabase db_fsave_= ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
                // Removes every row of the local user table; a SQLException is swallowed, so the
                // remaining cleanup steps still run.
                String c_tmp_sql="Delete FROM wyx_jfmobuser";
                try{
                    db_fsave_.execSQL(c_tmp_sql);
                } catch(android.database.SQLException e){;}

                //清空缓存图片和各内容
                ((pubapplication) getApplication()).clearCacheFolder(getApplicationContext().getCacheDir(), System.currentTimeMillis());
                //用于显示URL请求的网页缓存
                getApplicationContext().deleteDatabase("webview.db");
                // Both WebView database names are deleted; deleteDatabase only returns false when
                // a file is absent, so there is no need to check which one exists first.
                getApplicationContext().deleteDatabase("webviewCache.db");
                // 临时页编辑缓存
                SharedPreferences preferences_tmp = getSharedPreferences("tmp_create_mp4", 0);
                // Each of the five preference files is opened in mode 0 (MODE_PRIVATE), cleared,
                // and committed synchronously, so all are empty before the success toast appears.
                SharedPreferences.Editor editor = preferences_tmp.edit();
                editor.clear();
                editor.commit();

                SharedPreferences preferences_pay = getSharedPreferences("tmp_pay", 0);
                SharedPreferences.Editor editor_pay = preferences_pay.edit();
                editor_pay.clear();
                editor_pay.commit();
                // Hlcj_Page
                SharedPreferences preferences_hlcj = getSharedPreferences("Hlcj_Page", 0);
                SharedPreferences.Editor editor_hlcj = preferences_hlcj.edit();
                editor_hlcj.clear();
                editor_hlcj.commit();
                // LatLngText
                SharedPreferences preferences_latlng = getSharedPreferences("LatLngText", 0);
                SharedPreferences.Editor editor_latlng = preferences_latlng.edit();
                editor_latlng.clear();
                editor_latlng.commit();
                // user_locinfo
                SharedPreferences preferences_userloc = getSharedPreferences("user_locinfo", 0);
                SharedPreferences.Editor editor_userloc = preferences_userloc.edit();
                editor_userloc.clear();
                editor_userloc.commit();

                ((pubapplication) getApplication()).showpubToast("缓存清除成功！");
            }
        });
        //图片视频清空
        LinearLayout lay_userset_tpsp=(LinearLayout)findViewById(R.id.lay_userset_tpsp);
        lay_userset_tpsp.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View w) {
                // Files are deleted only after the user confirms; the negative button does nothing
                // and just lets the dialog close.
                new AlertDialog.Builder(UserSet.this)
                        .setTitle("警告")
                        .setMessage("是否要清除正在使用的临时图片或视频,清除后可能之前生成的相册书封面或宣传页生成的视频将无法访问，是否要确认清除？")
                        .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                            // Clears the temporary picture, video and promo-page folders held in
                            // the pubapplication path fields.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((pubapplication) getApplication()).deleteAllFiles(new File(((pubapplication) getApplication()).PIC_TEMP_MYPATH));
                                ((pubapplication) getApplication()).deleteAllFiles(new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH));// 视频缓存
                                ((pubapplication) getApplication()).deleteAllFiles(new File(((pubapplication) getApplication()).XCS_TEMP_MYPATH));
                            }
                        })
                        .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Left empty: the dialog dismisses itself when either button is
                                // pressed.
                                ;
                            }
                        })
                        .show();
            }
        });
        //信息反馈
        LinearLayout lay_userset_xxfk=(LinearLayout)findViewById(R.id.lay_userset_xxfk);
        lay_userset_xxfk.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View w) {
                closeloadshowpar(true);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(UserSet.this, UserYjfk.class);
                // Empty text, column 0 and an empty file URL open the feedback screen with no
                // prefilled content.
                bundle.putString("c_go_txt", "");//传输文字内容
                bundle.putInt("c_go_lm", 0);//传输栏目
                bundle.putString("c_go_url", "");//传输文件地址
                //传递到相应页面
                intent.putExtras(bundle);
                startActivity(intent);
                closeloadshowpar(false);
            }
        });
        //帮助指南
        LinearLayout lay_userset_zmsjs=(LinearLayout)findViewById(R.id.lay_userset_zmsjs);
        lay_userset_zmsjs.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View w) {
                //取得域名
                String c_cur_user_domain=((pubapplication) getApplication()).c_cur_user_domain;
                // An empty per-user domain falls back to the public mobile domain; the same
                // fallback is used in the privacy, deletion and profile-save requests.
                if (c_cur_user_domain.length()==0) {
                    c_cur_user_domain=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                //验证值生成
                String ac=MD5.lowMD5("wyx_zmsjs_"+((pubapplication) getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
                //拼装网址
                String url=c_cur_user_domain+((pubapplication) getApplication()).c_wyx_help_zmsjs+"?c_uid="+((pubapplication) getApplication()).c_pub_cur_user+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_ac="+ac;

                // The help URL is domain + help path + "?c_uid=" + user + "&c_app=a" + name_lm +
                // "&c_ac=" + lowercase MD5 of "wyx_zmsjs_" + user + "a" + name_lm. For user u1 and
                // name_lm X, the hash input is "wyx_zmsjs_u1aX".
                callopenwebtwo(url);
            }
        });
        //软件评论
        LinearLayout lay_userset_scpl=(LinearLayout)findViewById(R.id.lay_userset_scpl);
        lay_userset_scpl.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View w) {
                try {
                    // The market: URI names this app's own package; when no app can handle it,
                    // startActivity throws and the catch shows the no-market toast.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                }
            }
        });
        //帐号注销
        LinearLayout lay_userset_zxuser=(LinearLayout)findViewById(R.id.lay_userset_zxuser);
        lay_userset_zxuser.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View w) {
                // Only shows the notice overlay; nothing is sent until the user confirms in the
                // dialog opened from its yes button.
                useryszcFramelayout.setVisibility(View.VISIBLE);
            }
        });
        //用户隐私政策说明
        LinearLayout lay_userset_yhys=(LinearLayout)findViewById(R.id.lay_userset_yhys);
        lay_userset_yhys.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View w) {
                //拼网址
                String c_pub_cur_webmain_m=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                // The privacy URL carries only the c_app parameter, with no user id or hash, and
                // falls back to the public domain when the current one is empty.
                if (c_pub_cur_webmain_m.length()==0) {
                    c_pub_cur_webmain_m=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String url=c_pub_cur_webmain_m+((pubapplication) getApplication()).c_wyx_help_ystk
                        +"?c_app=a"+getResources().getString(R.string.name_lm);

                //调用内置显示网页
                callopenwebtwo(url);
            }
        });
        //退出帐号
        Button btn_userset_exit=(Button)findViewById(R.id.btn_userset_exit);
        btn_userset_exit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View w) {
                // The screen closes only when userlogout reports success; on a false result the
                // user stays on settings.
                if (((pubapplication) getApplication()).userlogout()) {
                    UserSet.this.finish();
                }
            }
        });
        //检查升级
        LinearLayout lay_userset_uphint=(LinearLayout)findViewById(R.id.lay_userset_uphint);
        // The update row is visible only when the update mode string equals "2", ignoring case;
        // any other value, including empty, hides it.
        if (((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("2")) {
            lay_userset_uphint.setVisibility(View.VISIBLE);
        } else {
            lay_userset_uphint.setVisibility(View.GONE);
        }
        // 执行升级功能
        Button btn_userset_update=(Button)findViewById(R.id.btn_userset_update);
        btn_userset_update.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View w) {
                if (((pubapplication) getApplication()).isNetworkAvailable()) {
                    // The download URL is the update host with the file name appended; it opens in
                    // whatever app handles ACTION_VIEW for that URI.
                    Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp+((pubapplication) getApplication()).down_file); // 下载新版本网址;
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                }
            }
        });//执行升级功能结束
    }

    // 注销页面初始化
    @SuppressLint("ResourceAsColor")
    private void onFrameYszcInit() {

        // The views are looked up inside the overlay rather than the Activity layout, because they
        // belong to the separately inflated frameuseryszcshow.
        TextView txt_frameyszcshow_text=useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_text);
        // Html.fromHtml turns the font tags into red spans, so the warnings about data loss stand
        // out inside the plain text.
        txt_frameyszcshow_text.setText(Html.fromHtml("帐户注销后您将无法登录和使用本帐户(<font color='#ff0000'>包括对应的小程序</font>)，帐户使用权益将失效，视为自动放弃，<font color='#ff0000'>同时全部的内容将一并删除(包括如果您之前有以电子页面发送的内容)，无法恢复</font>，不能再查看，请慎重选择是否继续注销，如有疑问可在工作时间先咨询微信或QQ客服再作注销处理。如果想继续注销，请点击“注销帐号”即可。"));
        txt_frameyszcshow_text.setTextSize(16);

        TextView txt_frameyszcshow_no=useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_no);
        txt_frameyszcshow_no.setText(" 我在想想 ");
        // Both buttons share the same black text and selector background; only their labels and
        // actions differ.
        txt_frameyszcshow_no.setTextColor(getResources().getColor(R.color.black));
        txt_frameyszcshow_no.setBackgroundResource(R.drawable.btn_selector_c02);
        txt_frameyszcshow_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only hides the overlay; no state changes and no request is sent.
                useryszcFramelayout.setVisibility(View.GONE);
            }
        });

        TextView txt_frameyszcshow_yes=useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_yes);
        txt_frameyszcshow_yes.setText(" 注销帐号 ");
        txt_frameyszcshow_yes.setTextColor(getResources().getColor(R.color.black));
        txt_frameyszcshow_yes.setBackgroundResource(R.drawable.btn_selector_c02);
        txt_frameyszcshow_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is hidden before the dialog opens, so if the dialog is cancelled the
                // user is back on the plain settings screen.
                useryszcFramelayout.setVisibility(View.GONE);
                Dialog frame_hint_dialog= new AlertDialog.Builder(UserSet.this)
                        .setTitle("警告")
                        .setMessage("确认注销帐号后我们会在2个工作日内为您处理注销，注销到时无法恢复，谢谢。")
                        .setPositiveButton("确认注销帐号", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The request runs on a new thread because saveuseraddata performs
                                // a blocking HTTP POST.
                                new Thread(new Runnable() { // 注销申请在子线程提交
                                    public void run() {
                                        saveuseraddata("我要注销会员帐号，请处理。");
                                    }
                                }).start();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ;
                            }
                        }).create();//创建按钮
                // Touching outside the dialog does not close it; only one of the two buttons can
                // dismiss it.
                frame_hint_dialog.setCanceledOnTouchOutside(false);//按框外无反应
                frame_hint_dialog.show();
            }
        });
    }

    //保存会员留言注销账号
    private void saveuseraddata(String a_nr) {
        // tmp_str holds the raw server reply, and c_save_falg becomes true only when that reply is
        // exactly "1", ignoring case.
        String tmp_str="";
        boolean c_save_falg=false;
        // 生成验证码
        String c_str_ac=MD5.lowMD5("ixvevio_savepuddata_10"+((pubapplication) getApplication()).GetNowDate(1));
        // c_ac is the lowercase MD5 of a fixed prefix plus GetNowDate(1), and c_acdate sends the
        // value from a separate GetNowDate(1) call; c_lb 10 selects the message column.
        Map<String, String> keys = new HashMap<String, String>();
        keys.put("c_lb", "10");//栏目号

        keys.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        // 当前详细手机型号和系统版号发送过去
        String c_tmp_otinfo="(手机："+ Build.MODEL +",系统："+ android.os.Build.VERSION.RELEASE +");";
        // The message text is the app version, then "(手机：MODEL,系统：RELEASE);", then a_nr, so the
        // deletion request records the device model and OS release.
        keys.put("c_text", getResources().getString(R.string.version)+c_tmp_otinfo+a_nr);
        keys.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);//手机号

        keys.put("c_email", "");
        keys.put("c_url", "");
        keys.put("c_ly", getResources().getString(R.string.user_reglyid));//注册来源
        keys.put("c_ac", c_str_ac);
        keys.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

        try {
            // 连接带参数的网址提交数据
            // 取得域名
            String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
            if (c_cur_user_domain.length() == 0) {
                c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            // The post goes to the resolved domain plus the public save path, as UTF-8 form data.
            tmp_str= pubfunc.sendPostRequest(c_cur_user_domain+((pubapplication) getApplication()).c_save_pubdata_m_url, keys, "utf-8", 6);// 提交注销申请
            // An "http_error_400" reply, any reply other than "1", and any exception all leave
            // c_save_falg false and lead to the failure toast.
            if (tmp_str.equalsIgnoreCase("http_error_400")) {
                ;//请求异常
            } else if (tmp_str.equalsIgnoreCase("1")) {
                c_save_falg=true;
            }
        } catch(Exception e){
            ;
        }
        // On success the local login record for the current user is deleted before userlogout
        // runs, and then this screen finishes.
        if (c_save_falg) {
            ((pubapplication) getApplication()).showpubToast("注销提交成功！我们会尽快处理，谢谢！");
            // 关闭本地用户--
            ((pubapplication) getApplication()).DeleteSQLUserLogin(((pubapplication) getApplication()).c_pub_cur_user);
            ((pubapplication) getApplication()).userlogout();
            finish();
        } else {
            ((pubapplication) getApplication()).showpubToast("注销提交失败！请检查您内容是否有误！");
        }
    }

    /**
     * Sends the user id and the third-party binding string to the profile-update URL with c_model
     * 2; the server reply is ignored.
     */
    private void saveuserinfodata(String c_uid){//保存个人资料

        String c_open_weix="";
        // 检查授权情况
        if (((pubapplication) getApplication()).c_pub_cur_wxid.length()>1) {
            // Each binding is added only when its id is longer than one character, in the order 1,
            // 2, 3. For example, wxid "abc", an empty swb id and qwb user "xy" give "1:abc;3:xy;".
            c_open_weix="1:"+((pubapplication) getApplication()).c_pub_cur_wxid+";";
        }
        if (((pubapplication) getApplication()).c_pub_cur_swb_uid.length()>1) {
            c_open_weix+="2:"+((pubapplication) getApplication()).c_pub_cur_swb_uid+";";
        }
        if (((pubapplication) getApplication()).c_pub_cur_qwb_user.length()>1) {
            c_open_weix+="3:"+((pubapplication) getApplication()).c_pub_cur_qwb_user+";";
        }
        //用户信息处理
        Map<String, String> params = new HashMap<String, String>();
        //用户信息维护类别
        params.put("c_model", "2");
        //将更新的数据发送到服务器上，做保存处理--
        params.put("cuserno", c_uid);//用户唯一标识
        // An empty string is sent when none of the three ids is longer than one character.
        params.put("cYahoo", c_open_weix);//第三方授权帐号
        //设置验证链接
        String tmp_pub_cur_ac="YOUR_ACCESS_CODE";
        params.put("c_ac", tmp_pub_cur_ac);
        // 连接带参数的网址提交数据
        // 取发送的域名
        String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
        if (c_cur_user_domain.length() == 0) {
            c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
        }
        // The call blocks until the POST returns; its return value is not checked.
        pubfunc.sendPostRequest(c_cur_user_domain+((pubapplication) getApplication()).c_update_user_url, params, "utf-8", 6);
    }

    //调用内置显示网页
    private void callopenwebtwo(String a_wzurl) {
        // Without a network connection only the network toast is shown and no page opens.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(UserSet.this, coopwebmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", a_wzurl);// 传送当前网址
            // Apart from the URL, every extra is an empty or zero default, so coopwebmain opens
            // the page with no user, album or share context.
            bundle.putString("c_cur_user", "");// 传送当前网址对应的用户ID
            bundle.putString("c_cur_username", "");// 传送当前网址对应的用户姓名
            bundle.putString("c_cur_userpic", "");// 传送当前网址对应的用户头像
            bundle.putString("c_cur_usersex", "");//当前相册对应的性别
            bundle.putString("c_cur_area", "");//当前相册对应的地区
            bundle.putString("c_cur_areaname", "");//当前相册对应的地区名称
            bundle.putString("c_cur_wzgrade", "0");//当前相册对应的网站级别
            bundle.putInt("c_share", 0);//是否带有模板生成的分享连接
            bundle.putString("c_share_pic", "");//模板生成的分享连接小图
            bundle.putInt("c_share_sort", 0);//分享的栏目类型
            bundle.putInt("c_share_ms", 0);//分享的栏目内码
            intent.putExtras(bundle);
            startActivity(intent);
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * These lifecycle overrides only call super and add no behaviour of their own.
     */
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onResume(){
        super.onResume();
    }

    protected void onPause(){
        super.onPause();
    }
    //处理用户修改后返回的事件
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //加载等待提示画面
    private Handler load_handler = new Handler(){
        public void handleMessage(Message msg) { //添加延时关闭加载显示
            closeloadshowpar(false);
        }
    };

    //关闭加载等待提示画面
    private void closeloadshowpar(boolean openorclose){
        //设置关闭时动态提示效果
        if (openorclose) {
            // Showing happens at once; hiding is delayed, so a show/hide pair around startActivity
            // leaves the cover visible for about one second.
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else {
            // A new Handler binds to the calling thread's looper, here the main thread from the
            // click handlers, and runs the hide after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);//初始为隐藏
                }
            }, 1000 ); //结束加载界面
        }
    }
}

/*
 * Shows a title-less menu screen whose entries each open a different add screen. Some entries are
 * shown or hidden according to tokens in the application's c_cur_dhcd_flag string. onCreate binds
 * the layout, passes the activity to pubapplication's addActivity, tightens StrictMode on newer
 * devices, then calls onInit, which wires the return row, the ListmainMy entry and four flag-gated
 * entries. A loading overlay is stacked over the root layout, hidden at start, and afterwards
 * toggled only by closeloadshowpar. onResume and onPause report the screen to the Umeng analytics
 * agent.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

public class Addhome extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, otherwise
        // Android throws, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //绑定布局文件
        setContentView(R.layout.addhome);
        pubapplication.getInstance().addActivity(this);
        //系统版本大于v2.3.3
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build();
            StrictMode.setThreadPolicy(policy);
            StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build();
            StrictMode.setVmPolicy(vmPolicy);
        }
        onInit();
    }

    private View loadshowFramelayout=null;

    //初始化变量
    private void onInit() {
        // The overlay is inflated with a null parent, so it has no layout params until addView
        // supplies MATCH_PARENT for both sizes. It is appended after the layout's other children,
        // so when visible it draws on top of them and covers the whole screen.
        loadshowFramelayout= super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout main_RLayout = (RelativeLayout) findViewById(R.id.addhome_RLayout);
        main_RLayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        LinearLayout lay_addhome_return = (LinearLayout) findViewById(R.id.lay_addhome_return);
        lay_addhome_return.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        ImageView img_addhome_myfb = (ImageView) findViewById(R.id.img_addhome_myfb);
        img_addhome_myfb.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(Addhome.this, ListmainMy.class);
                startActivity(mainIntent);
            }
        });

        RelativeLayout tlay_addhome_b2 = (RelativeLayout) findViewById(R.id.tlay_addhome_b2);
        // Each entry below is visible only when the flag string contains its delimited token. For
        // example, a flag of "|wz|hd|" shows b2 and b3 and hides b4 and b5, because indexOf
        // returns -1 for an absent token.
        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|wz|")>= 0) {
            tlay_addhome_b2.setVisibility(View.VISIBLE);
        }else{
            tlay_addhome_b2.setVisibility(View.GONE);
        }
        tlay_addhome_b2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 意图
                Intent mainIntent = new Intent(Addhome.this, BaikeAdd.class);
                Bundle mainBundle = new Bundle();
                // Only this entry passes extras: a string c_in_type with the value "1".
                mainBundle.putString("c_in_type", "1");
                mainIntent.putExtras(mainBundle);
                startActivity(mainIntent);
            }
        });

        RelativeLayout tlay_addhome_b3 = (RelativeLayout) findViewById(R.id.tlay_addhome_b3);
        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hd|")>= 0) {
            tlay_addhome_b3.setVisibility(View.VISIBLE);
        }else{
            tlay_addhome_b3.setVisibility(View.GONE);
        }
        tlay_addhome_b3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 意图
                Intent mainIntent = new Intent(Addhome.this, HuodongAdd.class);
                startActivity(mainIntent);
            }
        });

        RelativeLayout tlay_addhome_b4 = (RelativeLayout) findViewById(R.id.tlay_addhome_b4);
        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|")>= 0) {
            tlay_addhome_b4.setVisibility(View.VISIBLE);
        }else{
            tlay_addhome_b4.setVisibility(View.GONE);
        }
        tlay_addhome_b4.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 意图
                Intent mainIntent = new Intent(Addhome.this, RenWuAdd.class);
                startActivity(mainIntent);
            }
        });

        RelativeLayout tlay_addhome_b5 = (RelativeLayout) findViewById(R.id.tlay_addhome_b5);
        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|xm|")>= 0) {
            tlay_addhome_b5.setVisibility(View.VISIBLE);
        }else{
            tlay_addhome_b5.setVisibility(View.GONE);
        }
        tlay_addhome_b5.setOnClickListener(new OnClickListener() {
            // This entry opens no screen. Tapping it only shows a toast saying such projects can
            // currently be published only from a computer.
            public void onClick(View v) {
                ((pubapplication)getApplication()).showpubToast("对不起，目前招商项目只能在电脑上发布！");
            }
        });
    }

    //显示或延时关闭列表查询提示
    private void closeloadshowpar(boolean b_flag) {
        // Passing true shows the overlay at once. Passing false hides it after 1000 ms through a
        // Handler bound to the calling thread's looper, so the call must come from a looper thread
        // such as the UI thread.
        if (b_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000); // 延时1秒
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This call is paired with MobclickAgent.onPause below, so the analytics library can time
        // each visible span of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * These lifecycle overrides only call the superclass and add no behaviour of their own.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

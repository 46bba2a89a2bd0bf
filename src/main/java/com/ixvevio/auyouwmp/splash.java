/*
 * Runs the launch screen: it chooses between a three-page first-run guide and a full-screen image
 * with an optional jump value, shows a consent overlay until it has been accepted once, and then
 * opens Wmpmain. onCreate sets up the window and calls onInit. onInit parses the string returned
 * by pubapplication.UpdateSQLVersion, picks a layout and delay, and adds the consent frame. The
 * timer, the skip and more buttons, and the guide's last image all go through gotomain, whose
 * tmp_isopen flag lets only the first of them start the main screen. Consent is kept under
 * "user_one" in the "user_yszc" preferences, and sdkinit and the timer run only once that key is
 * set.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;

public class splash extends Activity {
    // 延长屏----------------------------------------------------
    private int SPLASH_DISPLAY_LENGHT = 2000; // 延迟毫秒数
    /**
     * Assigned in createviewpage, but its click listener is only attached once the pager selects
     * page index 2.
     */
    ImageView img_splash_go;
    /**
     * Set to "1" only when the third segment of the update string is longer than one character;
     * only the more button passes it on.
     */
    private String cur_type = "";
    /**
     * Holds that third segment, for example "x=1" from "#FF0000;/p.png;x=1"; it stays empty
     * otherwise.
     */
    private String cur_value = "";
    // 避免重入跳转
    private boolean tmp_isopen = true; // 是否可跳转
    private ViewPager mViewPager;
    /**
     * Indicator dots for the three guide pages, swapped between focused and unfocused drawables by
     * MyOnPageChangeListener.
     */
    private ImageView mPage0;
    private ImageView mPage1;
    private ImageView mPage2;
    // 图片----------------------------------------------------
    Bitmap mBitmap_load;
    // 隐私政策
    SharedPreferences tmp_yszc_preferences;
    /**
     * Inflated in onInit before onFrameYszcInit runs, because every lookup there goes through this
     * view.
     */
    private View useryszcFramelayout = null;

    // =========================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or the platform rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        if (android.os.Build.VERSION.SDK_INT > 10) {
            // Logs disk and network access on the main thread, and penaltyDeath kills the process
            // when a leaked SQLite object is detected.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                    .build());
        }
        // Looked up before onInit because createviewpage uses it on the first-run path.
        mViewPager = findViewById(R.id.whatsnew_viewpager);
        onInit();
    }

    // =========================================================================
    private void onInit() {
        // checktablecolumn runs only while no current user is stored.
        if (((pubapplication) this.getApplication()).c_pub_cur_user.length() == 0) {
            ((pubapplication) this.getApplication()).checktablecolumn(); // 检测某列字段是否存在
        }
        // 根据相应状态设置显示项
        FrameLayout lay_splashmain = (FrameLayout) findViewById(R.id.flay_splashmain);
        LinearLayout lay_splashmain_app = (LinearLayout) findViewById(R.id.lay_splashmain);
        ImageView splashmain_img = (ImageView) findViewById(R.id.splashmain_img);
        // 更多
        ImageView splash_more = (ImageView) findViewById(R.id.splash_more);
        // Both buttons start hidden and become visible only in the image branch below.
        splash_more.setVisibility(View.GONE);
        splash_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gotomain(cur_type, cur_value);
            }
        });
        // 跳过
        ImageView splash_skip = (ImageView) findViewById(R.id.splash_skip);
        splash_skip.setVisibility(View.GONE);
        splash_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gotomain("", "");
            }
        });
        // 启动检测更新
        // 检测更新
        String splashmain_temp = ((pubapplication) this.getApplication())
                .UpdateSQLVersion("", "", "", "", "", "", "");
        // Parsing example: "#FF0000;/p.png;x=1" gives colour "#FF0000", image path "/p.png" and
        // jump value "x=1". With no ";" the whole string is used as the path. Because the test is
        // indexOf > 0, a leading ";" also counts as no separator.
        if (splashmain_temp.length() != 0) {
            // 格式：背景色;本地图片路径;跳转值
            String temp_lay_bg_color = "";
            String tmp_sql = splashmain_temp;
            if (tmp_sql.indexOf(";") > 0) {
                temp_lay_bg_color = tmp_sql.substring(0, tmp_sql.indexOf(";"));
                tmp_sql = tmp_sql.substring(tmp_sql.indexOf(";") + 1); // 下一段
                // With only one separator, as in "#FF0000;/p.png", the remainder is used unchanged
                // as the image path.
                if (tmp_sql.indexOf(";") > 0) {
                    String temp_cur_value = tmp_sql.substring(tmp_sql
                            .indexOf(";") + 1);
                    tmp_sql = tmp_sql.substring(0, tmp_sql.indexOf(";"));
                    // A one-character jump value is ignored, so cur_type and cur_value stay empty.
                    if (temp_cur_value.length() > 1) {
                        cur_type = "1";
                        cur_value = temp_cur_value;
                    }
                }
            }
            // Color.parseColor throws for an unrecognised format, and this call sits outside the
            // try below.
            if (temp_lay_bg_color.length() > 1) {
                lay_splashmain.setBackgroundColor(Color
                        .parseColor(temp_lay_bg_color));
            }
            try {
                // decodeFile returns null when the file is missing or cannot be decoded, so the
                // later null check keeps the 2000 ms delay and leaves both buttons hidden.
                mBitmap_load = BitmapFactory.decodeFile(tmp_sql, null);
                splashmain_img.setImageBitmap(mBitmap_load);
            } catch (Exception ex) {
            }
            lay_splashmain_app.setVisibility(View.GONE);
        }
        // The guide appears only when there is no jump value (cur_value is either empty or at
        // least two characters long) and no current user. Otherwise the splash image is shown.
        if ((cur_value.length() < 2)
                && (((pubapplication) this.getApplication()).c_pub_cur_user
                .length() == 0)) {
            // -------------------------------------------------
            // 首次运行
            splashmain_img.setVisibility(View.GONE);
            lay_splashmain_app.setVisibility(View.VISIBLE);
            lay_splashmain.setBackgroundResource(R.color.blue_4);
            // --------------------------------------
            // 获取滑动界面
            createviewpage();
            // --------------------------------------
        } else {
            splashmain_img.setVisibility(View.VISIBLE);
            lay_splashmain_app.setVisibility(View.GONE);
            // 设置动画广告延长时间
            if (mBitmap_load != null) {
                // Once an image has decoded, the more button is always visible. The skip button
                // appears only when a jump type and value were both parsed.
                splash_more.setVisibility(View.VISIBLE); // 显示更多
                if ((cur_type.length() > 0) && (cur_value.length() > 0)) {
                    splash_skip.setVisibility(View.VISIBLE); // 显示跳转
                }
                // -------------------------------------
                SPLASH_DISPLAY_LENGHT = 8000; // 延迟8000毫秒
                // -------------------------------------
            }
        }

        // 隐私政策框架----------------------------------------------------------------
        useryszcFramelayout = super.getLayoutInflater().inflate(
                R.layout.frameuseryszcshow, null);
        // Added last, so it covers the whole splash layout while it is visible.
        lay_splashmain.addView(useryszcFramelayout, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        useryszcFramelayout.setVisibility(View.GONE);
        // Must run before getInt below, because it is the method that assigns
        // tmp_yszc_preferences.
        onFrameYszcInit();
        // A missing key reads as 0. In that case the overlay is shown and no timer starts; the yes
        // button starts it instead.
        if (tmp_yszc_preferences.getInt("user_one", 0) == 0) {
            // 首次运行
            useryszcFramelayout.setVisibility(View.VISIBLE);
        } else {
            useryszcFramelayout.setVisibility(View.GONE);
            // 初始化相关SDK
            ((pubapplication) this.getApplication()).sdkinit();
            // 启动后延时去主程序
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    gotomain("", "");
                }

            }, SPLASH_DISPLAY_LENGHT);
            // -------------------------------------
        }

    }

    private void onFrameYszcInit() { // 隐私政策框架
        // The same preferences file is read in onInit and written by the yes button.
        tmp_yszc_preferences = getSharedPreferences("user_yszc",
                Context.MODE_PRIVATE);
        TextView tmp_txt = useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_text);
        String tmp_str= "欢迎来到" + this.getResources().getString(R.string.hello) + "!<br>";
        tmp_str = tmp_str + "1.为更好的提供浏览推荐、发布信息、注册分享等相关服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息(可能涉及账户、交易等相关信息)；<br>";
        tmp_str = tmp_str + "2.未经您同意，我们不会从第三方获取、共享或对外提供您的信息；<br>";
        tmp_str = tmp_str + "3.您可以访问、更正、删除您的个人信息，我们也将提供注销、投诉反馈方式。<br>";
        tmp_str = tmp_str + "您可以阅读完整的《服务协议》和《隐私政策》了解详细信息。";
        // Html.fromHtml turns each <br> in the assembled text into a line break.
        tmp_txt.setText(Html.fromHtml(tmp_str));
        tmp_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses c_pub_cur_webmain_m as the base, falling back to c_pub_webdomain_m when it
                // is empty. The URL is base + page path + "?c_app=a" + the name_lm string.
                String mUrl = ((pubapplication) splash.this.getApplication()).c_pub_cur_webmain_m;
                if(mUrl.length() == 0){
                    mUrl = ((pubapplication) splash.this.getApplication()).c_pub_webdomain_m;
                }
                String tmp_str = mUrl + ((pubapplication) splash.this.getApplication()).c_wyx_help_ystk + "?c_app=a" + splash.this.getResources().getString(R.string.name_lm);
                callopenweb(tmp_str,0,0,"","","",0);
            }
        });
        tmp_txt = useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_fwxy);
        // Same URL scheme as above, but with the c_wyx_help_fwtk path.
        tmp_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mUrl = ((pubapplication) splash.this.getApplication()).c_pub_cur_webmain_m;
                if(mUrl.length() == 0){
                    mUrl = ((pubapplication) splash.this.getApplication()).c_pub_webdomain_m;
                }
                String tmp_str = mUrl + ((pubapplication) splash.this.getApplication()).c_wyx_help_fwtk + "?c_app=a" + splash.this.getResources().getString(R.string.name_lm);
                callopenweb(tmp_str,0,0,"","","",0);
            }
        });
        tmp_txt = useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_yszc);
        // Builds the same c_wyx_help_ystk URL as the tap on the body text.
        tmp_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mUrl = ((pubapplication) splash.this.getApplication()).c_pub_cur_webmain_m;
                if(mUrl.length() == 0){
                    mUrl = ((pubapplication) splash.this.getApplication()).c_pub_webdomain_m;
                }
                String tmp_str = mUrl + ((pubapplication) splash.this.getApplication()).c_wyx_help_ystk + "?c_app=a" + splash.this.getResources().getString(R.string.name_lm);
                callopenweb(tmp_str,0,0,"","","",0);
            }
        });
        tmp_txt = useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_no);
        // Declining reports false to UMConfigure and exits. "user_one" is not written, so the
        // overlay returns on the next launch.
        tmp_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交隐私授权结果：不同意
                UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);
                finish(); // 不同意，退出APP
                ((pubapplication) splash.this.getApplication()).exitmain();
            }
        });
        tmp_txt = useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_yes);
        tmp_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes "user_one" = 1 synchronously, so later launches skip the overlay
                // and go straight to sdkinit and the timer.
                useryszcFramelayout.setVisibility(View.GONE); // 隐藏本框架
                // 记录状态
                SharedPreferences.Editor editor = tmp_yszc_preferences.edit();
                editor.putInt("user_one", 1);
                editor.commit();
                // 初始化友盟统计 及相关SDK
                ((pubapplication) splash.this.getApplication()).sdkinit();

                // 启动后延时去主程序
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        gotomain("", "");
                    }

                }, SPLASH_DISPLAY_LENGHT);
            }
        });

    }

    /**
     * Opens webmain only when the network is available, passing zoom, share, url and share texts
     * as extras. Otherwise it shows the net_message toast and stays on the splash screen.
     */
    private void callopenweb(String cur_url,int zoom,int share,String share_url,String share_title,String share_text,int nct){
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, webmain.class);
            Bundle mBundle = new Bundle();
            mBundle.putInt("c_zoom", zoom); // 缩放
            mBundle.putInt("c_share", share); // 分享
            mBundle.putString("c_cur_url", cur_url);
            mBundle.putString("c_share_url", share_url);
            mBundle.putString("c_share_name", share_title);
            mBundle.putString("c_share_text", share_text);
            mIntent.putExtras(mBundle);
            // 打开新窗口
            startActivity(mIntent);
        } else {
            ((pubapplication) this.getApplication())
                    .showpubToast(this.getResources().getString(R.string.net_message));
        }

    }

    /**
     * 创建引导页
     */
    private void createviewpage() {
        // The listener only redraws the indicator dots and wires up the last page's image.
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPage0 = findViewById(R.id.page0);
        mPage1 = findViewById(R.id.page1);
        mPage2 = findViewById(R.id.page2);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.page_gallery_one, null);
        View view2 = inflater.inflate(R.layout.page_gallery_two, null);
        View view3 = inflater.inflate(R.layout.page_gallery_three, null);

        // The tappable image on the third page, which leads to the main screen.
        img_splash_go = view3
                .findViewById(R.id.img_page_gallery_three);

        // The order of this list fixes the page positions 0 to 2 used by the adapter and the
        // listener.
        ArrayList<View> viewContainter1 = new ArrayList<View>();
        viewContainter1.add(view1);
        viewContainter1.add(view2);
        viewContainter1.add(view3);

        ArrayList<String> viewContainter2 = new ArrayList<String>();
        viewContainter2.add("tab1");
        viewContainter2.add("tab2");
        viewContainter2.add("tab3");

        MyPagerAdapter adapter = new MyPagerAdapter(viewContainter1,
                viewContainter2);
        mViewPager.setAdapter(adapter);

    }

    /*
     * 自定义适配器
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * Holds the same view instances for the adapter's whole life, and each is added and
         * removed by position.
         */
        private ArrayList<View> views;
        private ArrayList<String> titles;

        public MyPagerAdapter(ArrayList<View> views, ArrayList<String> titles) {
            this.views = views;
            this.titles = titles;
        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        // 获取当前窗体界面数
        @Override
        public int getCount() {
            return views.size();
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            // The page view itself is returned as the key, which is why isViewFromObject can
            // compare by identity.
            return views.get(position);
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    public class MyOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {

            // Each case focuses its own dot and unfocuses only its neighbours, so the dots stay
            // correct when the pager moves one page at a time.
            switch (index) {
                case 0:

                    mPage0.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_focused));
                    mPage1.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));

                    break;
                case 1:

                    mPage1.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_focused));
                    mPage0.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    mPage2.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));

                    break;
                case 2:

                    mPage2.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_focused));
                    mPage1.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));

                    // Re-set on every visit to the last page. Before that page is reached, tapping
                    // the image does nothing.
                    img_splash_go.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            gotomain("", "");
                        }
                    });

                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    // =========================================================================
    private void gotomain(String type, String value) {
        // Only the first call proceeds; it passes type and value as c_in_type and c_in_value to
        // Wmpmain.
        if (tmp_isopen) {
            tmp_isopen = false;
            Intent mIntent = new Intent(this, Wmpmain.class);
            // 设置参数
            Bundle mBundle = new Bundle();
            mBundle.putString("c_in_type", type);
            mBundle.putString("c_in_value", value);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
            // Finishing removes the splash screen from the back stack, so pressing back from
            // Wmpmain does not return here.
            finish();
        }
    }

    // =========================================================================
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // =========================================================================
    @Override
    protected void onDestroy() {
        // The isRecycled check avoids recycling twice. System.gc only requests a collection after
        // the bitmap memory is released.
        if ((this.mBitmap_load != null) && (!this.mBitmap_load.isRecycled())) {
            this.mBitmap_load.recycle();
            this.mBitmap_load = null;
            System.gc();
        }
        super.onDestroy();
    }

    // =========================================================================
}

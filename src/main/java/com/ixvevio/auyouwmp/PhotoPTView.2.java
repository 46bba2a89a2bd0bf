package com.ixvevio.auyouwmp;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import java.io.File;

/**
 * Screen with three overlay panels: a replacement-image picker, a membership or payment prompt,
 * and a QR-code settings panel. Each panel View must be inflated and assigned before its matching
 * init method runs, because every init dereferences its layout field without a null check.
 */
public class PhotoPTView extends Activity {

    TextView txt_framevipshowshow_dxts;
    ImageView img_frameimgeshow;

    ImageView img_frameewmshow;

    RadioButton rdo_frameewmshow_css_a;
    RadioButton rdo_frameewmshow_css_b;
    RadioButton rdo_frameewmshow_css_c;
    RadioButton rdo_frameewmshow_css_d;
    RadioButton rdo_frameewmshow_css_e;
    RadioButton rdo_frameewmshow_css_f;
    RadioButton rdo_frameewmshow_css_g;
    RadioButton rdo_frameewmshow_css_h;

    FrameLayout flay_photoptview_sethint;

    private int c_afferent_fs = 0;
    private String c_afferent_title = "";
    private String c_afferent_price = "0";

    private String c_cur_ptmb_falg = "0";
    private String c_cur_ptmb_pic = "";
    private View loadshowFrameImagelayout = null;
    private View loadshowFrameVIPlayout = null;
    private View loadshowFrameEwmlayout = null;

    // Fetches the page content as UTF-8; returns an empty string on HTTP 400 or any error
    private String readwebcodedata(String s) {
        String content;
        try {
            // The third argument is passed through to pubfunc.getContent unchanged. A null result
            // would throw here, and that exception is caught below, so callers always get a
            // non-null string.
            content = pubfunc.getContent(s, "utf-8", 6);
            if (content.equalsIgnoreCase("http_error_400")) {
                return "";
            }
        } catch (Exception e) {
            content = "";
        }
        return content;
    }

    private void onFrameImageInit() {
        ((TextView) loadshowFrameImagelayout.findViewById(R.id.txt_no_frameimageshow)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        ((ImageView) loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        ((LinearLayout) loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top)).setVisibility(View.GONE);
        ((TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts)).setVisibility(View.VISIBLE);
        // The save button here does not save anything. It opens a single-image picker with request
        // code 1005 and closes the panel, so the chosen image arrives later through the activity
        // result.
        Button btn_frameimge_save = (Button) loadshowFrameImagelayout
                .findViewById(R.id.btn_frameimge_save);
        btn_frameimge_save.setText(getResources().getString(R.string.nav_replace)
                + getResources().getString(R.string.ad_sort_pic));
        btn_frameimge_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1005);
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        ((TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimge_nopic)).setVisibility(View.GONE);
        img_frameimgeshow = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
        img_frameimgeshow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img_frameimgeshow.setAdjustViewBounds(false);
        img_frameimgeshow.setLayoutParams(new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // The cap of 600 only takes effect with adjustViewBounds enabled, and the line above sets
        // it to false.
        img_frameimgeshow.setMaxHeight(600);
        img_frameimgeshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
    }

    private void onFrameVIPInit() {
        ((ImageView) loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        txt_framevipshowshow_dxts = (TextView) loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts);
        // The same prompt text is set again in readscpic each time the panel is shown, because
        // title and price may change after this init runs.
        txt_framevipshowshow_dxts.setText("《" + c_afferent_title + "》" + getResources().getString(R.string.pay_jsts_c)
                + c_afferent_price + getResources().getString(R.string.pay_jsts_d));
        ((Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jumpxcjspay();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        ((Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                // If the current domain is empty, the default domain is used instead. The URL is
                // then built by plain string concatenation, so the user value is not URL-encoded.
                String tmp_wap_webdomain = c_pub_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m : c_pub_cur_webmain_m;
                tmp_wap_webdomain = tmp_wap_webdomain + ((pubapplication) getApplication()).c_wyx_help_hyfwb
                        + "?c_dj=2&c_fs=1&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                callopenweb(tmp_wap_webdomain, 0, 0, "", "", "");
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
        btn_framevipshow_fxwz.setVisibility(View.VISIBLE);
        btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If WeChat is installed, sharing goes through readweixinzturl(1); otherwise it
                // falls back to readumengshareurl.
                if (((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.tencent.mm")) {
                    readweixinzturl(1);
                } else {
                    readumengshareurl();
                }
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
    }

    private String c_cur_zd_ewmpic = "";
    private String c_cur_zd_ewmtxt = "";
    /**
     * Style index 0 to 7 maps to radio buttons a to h. The field defaults to 1, which is button b,
     * not a.
     */
    private int c_cur_zd_ewmcss = 1;
    /**
     * Position codes: 1 is top-left, 2 top-right, 3 bottom-left, and any other value is
     * bottom-right (4).
     */
    private int c_cur_zd_ewmwz = 4;
    /**
     * Value 1 means the checkbox is checked and 0 means unchecked. Stored values other than 1 are
     * shown as unchecked.
     */
    private int c_cur_zd_ewmth = 1;
    private int c_cur_zd_help_flag = 0;

    private void onFrameEwmInit() {
        ((ImageView) loadshowFrameEwmlayout.findViewById(R.id.img_close_frameewmshow)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });

        img_frameewmshow = (ImageView) loadshowFrameEwmlayout.findViewById(R.id.img_frameewmshow);
        img_frameewmshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the preview opens the picker with request code 1006. Request code 1005
                // belongs to the image panel above.
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1006);
            }
        });

        // These lookups go through the activity's findViewById, not through
        // loadshowFrameEwmlayout. The radio buttons must therefore be reachable from the
        // activity's content view, or the setChecked calls below will throw.
        rdo_frameewmshow_css_a = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_a);
        rdo_frameewmshow_css_b = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_b);
        rdo_frameewmshow_css_c = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_c);
        rdo_frameewmshow_css_d = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_d);
        rdo_frameewmshow_css_e = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_e);
        rdo_frameewmshow_css_f = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_f);
        rdo_frameewmshow_css_g = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_g);
        rdo_frameewmshow_css_h = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_h);

        RadioGroup fr_edit_posi = (RadioGroup) findViewById(R.id.rdo_frameewmshow_posi);
        RadioButton rdo_frameewmshow_leftup = (RadioButton) findViewById(R.id.rdo_frameewmshow_leftup);
        RadioButton rdo_frameewmshow_rightup = (RadioButton) findViewById(R.id.rdo_frameewmshow_rightup);
        RadioButton rdo_frameewmshow_leftdown = (RadioButton) findViewById(R.id.rdo_frameewmshow_leftdown);
        RadioButton rdo_frameewmshow_rightdown = (RadioButton) findViewById(R.id.rdo_frameewmshow_rightdown);
        // All eight style buttons are not grouped in a single RadioGroup, so exclusivity is kept
        // by hand. Everything is cleared first, then exactly one button is checked from the stored
        // value.
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);
        rdo_frameewmshow_leftup.setChecked(false);
        rdo_frameewmshow_rightup.setChecked(false);
        rdo_frameewmshow_leftdown.setChecked(false);
        rdo_frameewmshow_rightdown.setChecked(false);
        // The defaults here must match the field initialisers (css 1, position 4, th 1), so a
        // first run shows the same state as a fresh object.
        SharedPreferences settings = getSharedPreferences("app_pub_set", Context.MODE_PRIVATE);
        c_cur_zd_ewmpic = settings.getString("s_ewm_pic", "");
        c_cur_zd_ewmtxt = settings.getString("s_ewm_txt", "");
        c_cur_zd_ewmcss = settings.getInt("s_ewm_css", 1);
        c_cur_zd_ewmwz = settings.getInt("s_ewm_wz", 4);
        c_cur_zd_ewmth = settings.getInt("s_ewm_th", 1);
        if (c_cur_zd_ewmpic.length() > 0) {
            ImageManager2.from(PhotoPTView.this).displayImage(img_frameewmshow,
                    c_cur_zd_ewmpic, R.drawable.empty_photo, 100, 100, 0, 1);
        } else {
            // The setup hint only appears when no QR image is stored and the flag in appusercjedit
            // is still 0.
            settings = getSharedPreferences("appusercjedit", Context.MODE_PRIVATE);
            c_cur_zd_help_flag = settings.getInt("c_user_ishbewm", 0);
            if (c_cur_zd_help_flag == 0) {
                flay_photoptview_sethint.setVisibility(View.VISIBLE);
            }
        }
        // Any stored style outside 1 to 7, including 0 and unexpected values, falls through to
        // button a.
        if (c_cur_zd_ewmcss == 1) {
            rdo_frameewmshow_css_b.setChecked(true);
        } else if (c_cur_zd_ewmcss == 2) {
            rdo_frameewmshow_css_c.setChecked(true);
        } else if (c_cur_zd_ewmcss == 3) {
            rdo_frameewmshow_css_d.setChecked(true);
        } else if (c_cur_zd_ewmcss == 4) {
            rdo_frameewmshow_css_e.setChecked(true);
        } else if (c_cur_zd_ewmcss == 5) {
            rdo_frameewmshow_css_f.setChecked(true);
        } else if (c_cur_zd_ewmcss == 6) {
            rdo_frameewmshow_css_g.setChecked(true);
        } else if (c_cur_zd_ewmcss == 7) {
            rdo_frameewmshow_css_h.setChecked(true);
        } else {
            rdo_frameewmshow_css_a.setChecked(true);
        }
        if (c_cur_zd_ewmwz == 1) {
            rdo_frameewmshow_leftup.setChecked(true);
        } else if (c_cur_zd_ewmwz == 2) {
            rdo_frameewmshow_rightup.setChecked(true);
        } else if (c_cur_zd_ewmwz == 3) {
            rdo_frameewmshow_leftdown.setChecked(true);
        } else {
            rdo_frameewmshow_rightdown.setChecked(true);
        }

        // Each style button first clears all eight, then checks itself, and records its own index.
        // Button a writes 0, which is also the fallback value in the restore step above.
        rdo_frameewmshow_css_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_a.setChecked(true);
                c_cur_zd_ewmcss = 0;
            }
        });
        rdo_frameewmshow_css_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_b.setChecked(true);
                c_cur_zd_ewmcss = 1;
            }
        });
        rdo_frameewmshow_css_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_c.setChecked(true);
                c_cur_zd_ewmcss = 2;
            }
        });
        rdo_frameewmshow_css_d.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_d.setChecked(true);
                c_cur_zd_ewmcss = 3;
            }
        });
        rdo_frameewmshow_css_e.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_e.setChecked(true);
                c_cur_zd_ewmcss = 4;
            }
        });
        rdo_frameewmshow_css_f.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_f.setChecked(true);
                c_cur_zd_ewmcss = 5;
            }
        });
        rdo_frameewmshow_css_g.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_g.setChecked(true);
                c_cur_zd_ewmcss = 6;
            }
        });
        rdo_frameewmshow_css_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_h.setChecked(true);
                c_cur_zd_ewmcss = 7;
            }
        });

        fr_edit_posi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener reads the group's current checked id rather than the checkedId
                // argument. Any id that is not one of the first three maps to 4, which is
                // bottom-right.
                int tmp_id = group.getCheckedRadioButtonId();
                if (tmp_id == R.id.rdo_frameewmshow_leftup) {
                    c_cur_zd_ewmwz = 1;
                } else if (tmp_id == R.id.rdo_frameewmshow_rightup) {
                    c_cur_zd_ewmwz = 2;
                } else if (tmp_id == R.id.rdo_frameewmshow_leftdown) {
                    c_cur_zd_ewmwz = 3;
                } else {
                    c_cur_zd_ewmwz = 4;
                }
            }
        });

        final CheckBox fr_chk = (CheckBox) loadshowFrameEwmlayout.findViewById(R.id.chk_frameewmshow_thset);
        if (c_cur_zd_ewmth == 1) {
            fr_chk.setChecked(true);
        } else {
            fr_chk.setChecked(false);
        }
        fr_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    c_cur_zd_ewmth = 1;
                } else {
                    c_cur_zd_ewmth = 0;
                }
            }
        });

        ((Button) loadshowFrameEwmlayout.findViewById(R.id.btn_frameewmshow_save)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saving is refused until an image path is set. In that case the picker reopens
                // with code 1006, and the panel still closes below.
                if (c_cur_zd_ewmpic.length() == 0) {
                    ((pubapplication) getApplication()).showpubToast("请先选择一张要设置的二维码图片");
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1006);
                } else {
                    SharedPreferences settings = getSharedPreferences("app_pub_set", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("s_ewm_pic", c_cur_zd_ewmpic);
                    editor.putString("s_ewm_txt", c_cur_zd_ewmtxt);
                    editor.putInt("s_ewm_css", c_cur_zd_ewmcss);
                    editor.putInt("s_ewm_wz", c_cur_zd_ewmwz);
                    editor.putInt("s_ewm_th", c_cur_zd_ewmth);
                    // commit() writes synchronously, so setfxewm sees the new values when it reads
                    // from preferences.
                    editor.commit();
                    setfxewm();
                }
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });

        ((Button) loadshowFrameEwmlayout.findViewById(R.id.btn_frameewmshow_qingchu)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(PhotoPTView.this).setTitle(
                        R.string.hint_title).setMessage(
                        R.string.zppt_zdqcts).setPositiveButton(
                        R.string.queren_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // The stored QR file is deleted from disk, not only forgotten. An
                                // empty path skips deletion.
                                if (c_cur_zd_ewmpic.length() > 0) {
                                    File tmp_filetz = new File(c_cur_zd_ewmpic);
                                    if (tmp_filetz.exists()) {
                                        tmp_filetz.delete();
                                    }
                                }
                                c_cur_zd_ewmpic = "";
                                c_cur_zd_ewmcss = 0;
                                SharedPreferences settings = getSharedPreferences("app_pub_set", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                // clear() wipes every key in app_pub_set, not only the s_ewm_*
                                // keys, so any other setting stored in that file is lost as well.
                                // Only the picture and style are reset in memory; position and th
                                // keep their current values until the panel is initialised again.
                                editor.clear();
                                editor.commit();
                                setfxewm();
                                img_frameewmshow.setImageResource(R.drawable.panel_add_icon);
                                loadshowFrameEwmlayout.setVisibility(View.GONE);
                            }
                        }).setNegativeButton(R.string.quxiao_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        }).show();
            }
        });
    }

    /**
     * Unchecks all eight style buttons so the caller can check exactly one.
     */
    private void sethdradiofalg() {
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);
    }

    /**
     * Entry point for save or share. A logged-in user is required; without one, the user is sent
     * to UserLogin.
     */
    private void readscpic() {
        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
            // 检查是否会员，是否有权限保存截图！
            if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                    || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                    || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                    || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                    || c_cur_ptmb_falg.equalsIgnoreCase("0")) {
                // Mode 3 needs a chosen template picture before the work thread starts; otherwise
                // a hint dialog is shown and nothing proceeds.
                if (c_afferent_fs == 3) {
                    if (c_cur_ptmb_pic.length() > 0) {
                        load_Thread(3, 1, "", "1");
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(
                                PhotoPTView.this, getResources().getString(
                                        R.string.hint_title),
                                getResources().getString(
                                        R.string.zppt_seldhhint));
                    }
                } else {
                    jumpsaveorshare();
                }
            } else {
                // The check uses > 0, so a "|hyfw|" at index 0 does not count. In that case the
                // code goes straight to jumpxcjspay instead of showing the VIP panel.
                if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
                    loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
                    txt_framevipshowshow_dxts.setText("《" + c_afferent_title + "》" + getResources().getString(R.string.pay_jsts_c)
                            + c_afferent_price + getResources().getString(R.string.pay_jsts_d));
                } else {
                    jumpxcjspay();
                }

            }
            // This runs after either branch above, so a non-VIP user in mode 4 can also get the
            // share hint after the pay prompt has been shown.
            if (((pubapplication) getApplication()).c_pub_cur_uservip
                    .equalsIgnoreCase("0")
                    && c_afferent_fs == 4
                    && ((pubapplication) getApplication()).c_cur_jf_iszzfw
                    .equalsIgnoreCase("0")) {
                readsharehint();
            }
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
            Intent tmp_Intent = new Intent();
            tmp_Intent.setClass(PhotoPTView.this, UserLogin.class);
            startActivity(tmp_Intent);
        }

    }

}

/*
 * Lets a logged-in user set the ad attached to shared articles: one of six types (text, image, QR
 * code, floating, image-text, card) with its style code, text, link and image, plus three shared
 * flags. onCreate runs onInit to find views and wire listeners, then onReadLocAdSet to fill every
 * panel from local SQLite rows, then applies the active ad cached on the pubapplication object.
 * Picked images pass through ImageSelector and ClipPicture and wait as bitmaps until saving.
 * saveadset validates the active panel and starts load_Thread, whose worker uploads any new
 * bitmap, posts the settings to the server and, on success, updates the cache, rewrites all six
 * local rows and finishes.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.ClipPicture;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 用户广告设置
public class UserAdSet extends Activity {

	/**
	 * WebView inside the framewebview overlay. When its confirm button is pressed, the title of
	 * the loaded page is read as the chosen image URL.
	 */
	private WebView mFrameWebView = null;
	/**
	 * Overlay that lists the text-ad style options. The text style button shows it, and
	 * setradiotxtfalg or either of its close controls hides it again.
	 */
	private View txtcssFramelayout = null;
	/**
	 * Overlay that lists the QR-code style options. The QR style button shows it, and
	 * setradioewmfalg or either close control hides it.
	 */
	private View ewmcssFramelayout = null;
	/**
	 * Overlay that holds mFrameWebView. Only choice 2 of the image-source dialog opens it, and
	 * only for image ads.
	 */
	private View webviewFramelayout = null;

	/**
	 * Ad type as loaded in onCreate, using the same numbering as c_tmp_pic_iswhere plus 1 for
	 * text. chkexit compares it with c_tmp_new_radio, so only a change of type counts as unsaved.
	 */
	private int c_tmp_old_radio = 1;
	/**
	 * Type currently selected, set by the type group listener. saveadset, prevshowuseradpic,
	 * saveuseraddata and load_handler all switch on it to pick the active panel, bitmap and image
	 * view.
	 */
	private int c_tmp_new_radio = 1;
	/**
	 * Style code of the ad being saved or previewed. saveadset and prevshowuseradpic overwrite it
	 * from the per-type style field of the active type.
	 */
	private String tmp_chk_css;
	private String tmp_chk_cssname;

	/**
	 * Flag sent as c_ismy, and as iszf in the preview. It is "1" or "0", taken from the yes/no
	 * radios.
	 */
	private String tmp_chk_zfz = "1";
	/**
	 * Position flag, "1" or "4". Only "4" reveals the lay_useradset_xfyd row, both in onCreate and
	 * in the position listener.
	 */
	private String tmp_chk_adwz = "1";
	/**
	 * Floating-mode flag, "1" or "2", sent as c_isxfyd and, in the preview, as isyd.
	 */
	private String tmp_chk_xfyd = "1";

	/**
	 * Per-type style codes and their display labels, used as defaults. onReadLocAdSet, onCreate
	 * and the pickers replace them, and saveadset copies the active type's code into tmp_chk_css.
	 */
	private String tmp_txt_css = "ad_txt_ys1";
	private String tmp_txt_cssname = "紫色配橙";
	private String tmp_pic_css = "ad_pic_auto";
	private String tmp_pic_cssname = "宽480×高90 或 宽640×高120";
	private String tmp_ewm_css = "ad_ewm_ys1";
	private String tmp_ewm_cssname = "图左字右";
	private String tmp_xf_css = "ad_xf_ys3";
	private String tmp_xf_cssname = "悬浮图左";
	private String tmp_tw_css = "ad_img_text_ys1";
	private String tmp_tw_cssname = "图左字右";
	private String tmp_mp_css = "ad_mp_ys1";
	private String tmp_mp_cssname = "图左字右";

	/**
	 * Full-page loading overlay toggled by closeloadshowpar. It covers the page while another
	 * activity is being started and while the save thread runs.
	 */
	private View loadshowFramelayout = null;

	RadioButton rdo_useradset_txt;
	RadioButton rdo_useradset_pic;
	RadioButton rdo_useradset_tw;
	RadioButton rdo_useradset_mp;
	RadioButton rdo_useradset_ewm;
	RadioButton rdo_useradset_xf;

	RadioButton rdo_useradset_zfz_yes;
	RadioButton rdo_useradset_zfz_no;

	RadioButton rdo_useradset_adwz_1;
	RadioButton rdo_useradset_adwz_4;

	RadioButton rdo_useradset_xfyd_1;
	RadioButton rdo_useradset_xfyd_2;

	LinearLayout lay_useradset_txt;
	LinearLayout lay_useradset_pic;
	LinearLayout lay_useradset_tw;
	LinearLayout lay_useradset_mp;
	LinearLayout lay_useradset_ewm;
	LinearLayout lay_useradset_xf;

	LinearLayout lay_useradset_adwz;
	LinearLayout lay_useradset_xfyd;

	LinearLayout lay_useradset_selpic;

	Button txt_useradset_txt_css;
	EditText txt_useradset_txt_name;
	TextView txt_useradset_txt_show;
	EditText txt_useradset_txt_url;

	Button txt_useradset_pic_css;
	ImageView img_useradset_pic_show;
	ImageView img_useradset_pic_add;
	EditText txt_useradset_pic_url;

	RadioButton rdo_useradset_tw_css_1;
	RadioButton rdo_useradset_tw_css_2;
	CheckBox chk_useradset_tw_picfd;
	ImageView img_useradset_tw_show;
	ImageView img_useradset_tw_add;
	EditText txt_useradset_tw_title;
	EditText txt_useradset_tw_name;
	EditText txt_useradset_tw_url;

	RadioButton rdo_useradset_mp_css_1;
	RadioButton rdo_useradset_mp_css_2;
	CheckBox chk_useradset_mp_picfd;
	ImageView img_useradset_mp_show;
	ImageView img_useradset_mp_add;
	EditText txt_useradset_mp_title;
	EditText txt_useradset_mp_name;
	EditText txt_useradset_mp_add;
	EditText txt_useradset_mp_url;

	CheckBox chk_useradset_ewm_picfd;
	TextView chk_useradset_ewm_pichint;
	Button txt_useradset_ewm_css;
	ImageView img_useradset_ewm_show;
	ImageView img_useradset_ewm_add;
	EditText txt_useradset_ewm_name;
	EditText txt_useradset_ewm_url;

	RadioButton rdo_useradset_xf_css_1;
	RadioButton rdo_useradset_xf_css_2;
	ImageView img_useradset_xf_show;
	ImageView img_useradset_xf_add;
	EditText txt_useradset_xf_url;

	TextView txt_useradset_error;
	Button btn_useradset_adhelp;
	TextView txt_useradset_adaddhint;
	Button btn_useradset_zxfw;

	RadioButton rdo_frametxtcss_1;
	RadioButton rdo_frametxtcss_2;
	RadioButton rdo_frametxtcss_3;
	RadioButton rdo_frametxtcss_4;
	RadioButton rdo_frametxtcss_5;
	RadioButton rdo_frametxtcss_6;
	RadioButton rdo_frametxtcss_7;
	RadioButton rdo_frametxtcss_8;
	RadioButton rdo_frametxtcss_9;
	RadioButton rdo_frametxtcss_10;
	RadioButton rdo_frametxtcss_11;
	RadioButton rdo_frametxtcss_12;
	RadioButton rdo_frametxtcss_13;
	RadioButton rdo_frametxtcss_14;
	RadioButton rdo_frametxtcss_15;
	RadioButton rdo_frametxtcss_16;
	RadioButton rdo_frametxtcss_17;
	RadioButton rdo_frametxtcss_21;
	RadioButton rdo_frametxtcss_19;
	RadioButton rdo_frametxtcss_20;

	RadioButton rdo_frameewmcss_1;
	RadioButton rdo_frameewmcss_2;
	RadioButton rdo_frameewmcss_3;
	RadioButton rdo_frameewmcss_4;
	RadioButton rdo_frameewmcss_5;
	RadioButton rdo_frameewmcss_6;

	/**
	 * Path of a fixed-name JPEG file at the external storage root, built in onInit.
	 */
	private String SD_CARD_TEMP_DIR;

	/**
	 * Input method manager that saveadset uses to hide the soft keyboard before the save thread
	 * starts.
	 */
	InputMethodManager tmp_cur_imm;

	private final int RETURN_CLIP_CODE = 1006; // 截图代码
	private final int REQUEST_CODE_MORE_PIC = 1007; // 多图选择图片默认
	/**
	 * Server URL of each type's current image, filled from the cache, local rows or the web
	 * picker. An empty value means no uploaded image, and saveadset accepts either this URL or a
	 * fresh bitmap.
	 */
	private String c_web_upload_pic = "";
	private String c_web_upload_ewm = "";
	private String c_web_upload_xf = "";
	private String c_web_upload_tw = "";
	private String c_web_upload_mp = "";

	/**
	 * startTakeaPicture, readclippic and onActivityResult all branch on this value, so each
	 * add-image listener sets it before opening the picker.
	 */
	private int c_tmp_pic_iswhere = 2; // 哪张图( 2:图片广告；3：二维码广告；4：悬浮广告；5：图文广告；6：名片)

	private int cur_pic_sel_num = 1; // 只选择一张

	/**
	 * Freshly cropped bitmaps per type that are not uploaded yet. A non-null one is uploaded by
	 * saveuseraddata in place of the matching c_web_upload_* URL, and in the preview it blanks the
	 * pic parameter.
	 */
	private Bitmap tmp_pic_bitmap = null;
	private Bitmap tmp_ewm_bitmap = null;
	private Bitmap tmp_xf_bitmap = null;
	private Bitmap tmp_tw_bitmap = null;
	private Bitmap tmp_mp_bitmap = null;

	private IWXAPI weixin_api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.useradset);

		pubapplication.getInstance().addActivity(this);

		// From API 11 on, StrictMode logs disk and network access on the main thread. Its VM
		// policy kills the process when a SQLite object leaks, so every cursor opened here must be
		// closed, as onReadLocAdSet and UpdateSQLWyxAdSet do.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		// With no current user, the login screen opens and this activity finishes before onInit,
		// so none of the view fields are assigned on that path.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, UserLogin.class);
			startActivity(intent);
			finish();
		} else {
			// onInit must come first because every later step writes to views it looks up.
			// onReadLocAdSet then fills all six panels from local rows, and the block below
			// overwrites the stored type with the values cached on the application object.
			onInit();
			onReadLocAdSet();
			// When c_cur_useradset is 0, readwebuseraddata is called with "18" and the current
			// user before the cached c_pub_userad_* values are read below.
			if (((pubapplication) getApplication()).c_cur_useradset == 0) {
				((pubapplication) getApplication()).readwebuseraddata("18",
						((pubapplication) getApplication()).c_pub_cur_user);
			}
			// An empty cached sort means no saved ad, and only the text type gets selected.
			// Otherwise "1", "2", "3", "4" and "6" pick their own panels, and any other non-empty
			// sort is refilled as image-text (type 5).
			if (((pubapplication) getApplication()).c_pub_userad_sort.length() > 0) {
				tmp_chk_css = ((pubapplication) getApplication()).c_pub_userad_css;
				if (((pubapplication) getApplication()).c_pub_userad_sort
						.equalsIgnoreCase("1")) {
					c_tmp_old_radio = 1;
					tmp_chk_cssname = readradiotxtname(((pubapplication) getApplication()).c_pub_userad_css);
					// Styles ys19 and ys20 are the only text styles that show
					// txt_useradset_txt_show, the same rule the picker buttons for those two
					// options apply.
					if (((pubapplication) getApplication()).c_pub_userad_css
							.equalsIgnoreCase("ad_txt_ys19")
							|| ((pubapplication) getApplication()).c_pub_userad_css
									.equalsIgnoreCase("ad_txt_ys20")) {
						txt_useradset_txt_show.setVisibility(View.VISIBLE);
					} else {
						txt_useradset_txt_show.setVisibility(View.GONE);
					}
					txt_useradset_txt_css.setText(tmp_chk_cssname);
					txt_useradset_txt_name
							.setText(((pubapplication) getApplication()).c_pub_userad_name);
					txt_useradset_txt_url
							.setText(((pubapplication) getApplication()).c_pub_userad_http);
					// rdo_check_set fires the type group listener, which sets c_tmp_new_radio and
					// shows the panel when the type is allowed. lay_show_set is then called
					// directly so the loaded panel shows either way.
					rdo_check_set(rdo_useradset_txt);
					lay_show_set(lay_useradset_txt);
				} else if (((pubapplication) getApplication()).c_pub_userad_sort
						.equalsIgnoreCase("2")) {
					c_tmp_old_radio = 2;
					// A cached picture string of one character or less counts as no image. The
					// random rnd query value gives each load a distinct address. Image ads are
					// shown at 480x90; the other types use 80x80.
					if (((pubapplication) getApplication()).c_pub_userad_pic
							.length() > 1) {
						c_web_upload_pic = ((pubapplication) getApplication()).c_pub_userad_pic;
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_pic_show, ((pubapplication) getApplication()).c_pub_userad_pic + "?rnd=" + Math.random(),
								R.drawable.main_btn_c12, 480, 90, 0, 1);
					}
					txt_useradset_pic_url
							.setText(((pubapplication) getApplication()).c_pub_userad_http);
					rdo_check_set(rdo_useradset_pic);
					lay_show_set(lay_useradset_pic);
				} else if (((pubapplication) getApplication()).c_pub_userad_sort
						.equalsIgnoreCase("3")) {
					c_tmp_old_radio = 3;
					tmp_chk_cssname = readradioewmname(((pubapplication) getApplication()).c_pub_userad_css);
					txt_useradset_ewm_css.setText(tmp_chk_cssname);
					// ys7 and ys8 are the codes saveadset produces when the picfd box is checked,
					// so only those two start with the box checked and visible.
					if (((pubapplication) getApplication()).c_pub_userad_css
							.equalsIgnoreCase("ad_ewm_ys7")
							|| ((pubapplication) getApplication()).c_pub_userad_css
									.equalsIgnoreCase("ad_ewm_ys8")) {
						chk_useradset_ewm_picfd.setChecked(true);
						chk_useradset_ewm_picfd.setVisibility(View.VISIBLE);
						chk_useradset_ewm_pichint.setVisibility(View.VISIBLE);
					} else {
						chk_useradset_ewm_picfd.setChecked(false);
						chk_useradset_ewm_picfd.setVisibility(View.GONE);
						chk_useradset_ewm_pichint.setVisibility(View.GONE);
					}
					if (((pubapplication) getApplication()).c_pub_userad_pic
							.length() > 1) {
						c_web_upload_ewm = ((pubapplication) getApplication()).c_pub_userad_pic;
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_ewm_show, ((pubapplication) getApplication()).c_pub_userad_pic + "?rnd=" + Math.random(),
								R.drawable.main_btn_c12, 80, 80, 0, 1);
					}
					txt_useradset_ewm_name
							.setText(((pubapplication) getApplication()).c_pub_userad_name);
					txt_useradset_ewm_url
							.setText(((pubapplication) getApplication()).c_pub_userad_http);
					rdo_check_set(rdo_useradset_ewm);
					lay_show_set(lay_useradset_ewm);
				} else if (((pubapplication) getApplication()).c_pub_userad_sort
						.equalsIgnoreCase("4")) {
					c_tmp_old_radio = 4;
					// Only ad_xf_ys3 selects the first floating style; every other code selects
					// the second. Changing these checks can also fire the floating style listener,
					// which sets tmp_xf_css to ys3 or ys4.
					if (((pubapplication) getApplication()).c_pub_userad_css
							.equalsIgnoreCase("ad_xf_ys3")) {
						rdo_useradset_xf_css_1.setChecked(true);
						rdo_useradset_xf_css_2.setChecked(false);
					} else {
						rdo_useradset_xf_css_1.setChecked(false);
						rdo_useradset_xf_css_2.setChecked(true);
					}
					if (((pubapplication) getApplication()).c_pub_userad_pic
							.length() > 1) {
						c_web_upload_xf = ((pubapplication) getApplication()).c_pub_userad_pic;
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_xf_show, ((pubapplication) getApplication()).c_pub_userad_pic + "?rnd=" + Math.random(),
								R.drawable.main_btn_c12, 80, 80, 0, 1);
					}
					txt_useradset_xf_url
							.setText(((pubapplication) getApplication()).c_pub_userad_http);
					lay_useradset_adwz.setVisibility(View.GONE);
					rdo_check_set(rdo_useradset_xf);
					lay_show_set(lay_useradset_xf);
				} else if (((pubapplication) getApplication()).c_pub_userad_sort
						.equalsIgnoreCase("6")) {
					c_tmp_old_radio = 6;
					tmp_chk_cssname = readradiompname(((pubapplication) getApplication()).c_pub_userad_css);
					// ys1 and ys3 select the first card layout, and ys3 and ys4 check the picfd
					// box. The card style listener can fire here and store only the base code ys1
					// or ys2; the checkbox keeps the enlarged variant, which saveadset rebuilds as
					// ys3 or ys4.
					if (((pubapplication) getApplication()).c_pub_userad_css
							.equalsIgnoreCase("ad_mp_ys1")
							|| ((pubapplication) getApplication()).c_pub_userad_css
									.equalsIgnoreCase("ad_mp_ys3")) {
						rdo_useradset_mp_css_1.setChecked(true);
						rdo_useradset_mp_css_2.setChecked(false);
					} else {
						rdo_useradset_mp_css_1.setChecked(false);
						rdo_useradset_mp_css_2.setChecked(true);
					}
					if (((pubapplication) getApplication()).c_pub_userad_css
							.equalsIgnoreCase("ad_mp_ys3")
							|| ((pubapplication) getApplication()).c_pub_userad_css
									.equalsIgnoreCase("ad_mp_ys4")) {
						chk_useradset_mp_picfd.setChecked(true);
					}
					if (((pubapplication) getApplication()).c_pub_userad_pic
							.length() > 1) {
						c_web_upload_mp = ((pubapplication) getApplication()).c_pub_userad_pic;
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_mp_show, ((pubapplication) getApplication()).c_pub_userad_pic + "?rnd=" + Math.random(),
								R.drawable.main_btn_c12, 80, 80, 0, 1);
					}
					txt_useradset_mp_title
							.setText(((pubapplication) getApplication()).c_pub_userad_title);
					txt_useradset_mp_name
							.setText(((pubapplication) getApplication()).c_pub_userad_name);
					txt_useradset_mp_add
							.setText(((pubapplication) getApplication()).c_pub_userad_add);
					txt_useradset_mp_url
							.setText(((pubapplication) getApplication()).c_pub_userad_http);
					rdo_check_set(rdo_useradset_mp);
					lay_show_set(lay_useradset_mp);
				} else {
					c_tmp_old_radio = 5;
					tmp_chk_cssname = readradiotwname(((pubapplication) getApplication()).c_pub_userad_css);
					// Same scheme as the card type: ys1 and ys3 select the first layout, ys3 and
					// ys4 check the box, and the style listener keeps only the base code ys1 or
					// ys2.
					if (((pubapplication) getApplication()).c_pub_userad_css
							.equalsIgnoreCase("ad_img_text_ys1")
							|| ((pubapplication) getApplication()).c_pub_userad_css
									.equalsIgnoreCase("ad_img_text_ys3")) {
						rdo_useradset_tw_css_1.setChecked(true);
						rdo_useradset_tw_css_2.setChecked(false);
					} else {
						rdo_useradset_tw_css_1.setChecked(false);
						rdo_useradset_tw_css_2.setChecked(true);
					}
					if (((pubapplication) getApplication()).c_pub_userad_css
							.equalsIgnoreCase("ad_img_text_ys3")
							|| ((pubapplication) getApplication()).c_pub_userad_css
									.equalsIgnoreCase("ad_img_text_ys4")) {
						chk_useradset_tw_picfd.setChecked(true);
					}
					if (((pubapplication) getApplication()).c_pub_userad_pic
							.length() > 1) {
						c_web_upload_tw = ((pubapplication) getApplication()).c_pub_userad_pic;
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_tw_show, ((pubapplication) getApplication()).c_pub_userad_pic + "?rnd=" + Math.random(),
								R.drawable.main_btn_c12, 80, 80, 0, 1);
					}
					txt_useradset_tw_title
							.setText(((pubapplication) getApplication()).c_pub_userad_title);
					txt_useradset_tw_name
							.setText(((pubapplication) getApplication()).c_pub_userad_name);
					txt_useradset_tw_url
							.setText(((pubapplication) getApplication()).c_pub_userad_http);
					rdo_check_set(rdo_useradset_tw);
					lay_show_set(lay_useradset_tw);
				}
				// The three shared flags are normalised: an ismy other than "1" becomes "0", an
				// adwz other than "1" becomes "4" and shows the xfyd row, and an isxfyd other than
				// "1" becomes "2". Setting the radios can also fire their listeners, which store
				// the same values.
				if (((pubapplication) getApplication()).c_pub_userad_ismy
						.equalsIgnoreCase("1")) {
					tmp_chk_zfz = "1";
					rdo_useradset_zfz_yes.setChecked(true);
					rdo_useradset_zfz_no.setChecked(false);
				} else {
					tmp_chk_zfz = "0";
					rdo_useradset_zfz_yes.setChecked(false);
					rdo_useradset_zfz_no.setChecked(true);
				}
				if (((pubapplication) getApplication()).c_pub_userad_adwz
						.equalsIgnoreCase("1")) {
					tmp_chk_adwz = "1";
					rdo_useradset_adwz_1.setChecked(true);
					rdo_useradset_adwz_4.setChecked(false);
					lay_useradset_xfyd.setVisibility(View.GONE);
				} else {
					tmp_chk_adwz = "4";
					rdo_useradset_adwz_1.setChecked(false);
					rdo_useradset_adwz_4.setChecked(true);
					lay_useradset_xfyd.setVisibility(View.VISIBLE);
				}
				if (((pubapplication) getApplication()).c_pub_userad_isxfyd
						.equalsIgnoreCase("1")) {
					tmp_chk_xfyd = "1";
					rdo_useradset_xfyd_1.setChecked(true);
					rdo_useradset_xfyd_2.setChecked(false);
				} else {
					tmp_chk_xfyd = "2";
					rdo_useradset_xfyd_1.setChecked(false);
					rdo_useradset_xfyd_2.setChecked(true);
				}
			} else {
				// With nothing cached, selecting text fires the type listener, so c_tmp_new_radio
				// becomes 1 and matches the default c_tmp_old_radio.
				rdo_check_set(rdo_useradset_txt);
			}
		}
	}

	/**
	 * Inflates the loading screen and the three overlays into the root RelativeLayout, looks up
	 * every panel view, sets defaults and wires every listener. The overlays are added after the
	 * layout's own children, so when visible they are drawn over the page.
	 */
	private void onInit() {
		// 微信接口
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.useradset_RLayout);
		rLayout.addView(loadshowFramelayout, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		loadshowFramelayout.setVisibility(View.GONE);

		txtcssFramelayout = super.getLayoutInflater().inflate(
				R.layout.frametxtcss, null);
		rLayout.addView(txtcssFramelayout, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		txtcssFramelayout.setVisibility(View.GONE);
		// The picker handlers reference txt_useradset_txt_css and txt_useradset_txt_show, which
		// are looked up further down. This works because the handlers only run later, on a click.
		onTxtCssInit();

		ewmcssFramelayout = super.getLayoutInflater().inflate(
				R.layout.frameewmcss, null);
		rLayout.addView(ewmcssFramelayout, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		ewmcssFramelayout.setVisibility(View.GONE);
		onewmCssInit();

		webviewFramelayout = super.getLayoutInflater().inflate(
				R.layout.framewebview, null);
		rLayout.addView(webviewFramelayout, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		webviewFramelayout.setVisibility(View.GONE);
		onWebviewInit();

		rdo_useradset_txt = (RadioButton) findViewById(R.id.rdo_useradset_txt);
		rdo_useradset_pic = (RadioButton) findViewById(R.id.rdo_useradset_pic);
		rdo_useradset_tw = (RadioButton) findViewById(R.id.rdo_useradset_tw);
		rdo_useradset_mp = (RadioButton) findViewById(R.id.rdo_useradset_mp);
		rdo_useradset_ewm = (RadioButton) findViewById(R.id.rdo_useradset_ewm);
		rdo_useradset_xf = (RadioButton) findViewById(R.id.rdo_useradset_xf);

		rdo_useradset_zfz_yes = (RadioButton) findViewById(R.id.rdo_useradset_zfz_yes);
		rdo_useradset_zfz_no = (RadioButton) findViewById(R.id.rdo_useradset_zfz_no);

		rdo_useradset_adwz_1 = (RadioButton) findViewById(R.id.rdo_useradset_adwz_1);
		rdo_useradset_adwz_4 = (RadioButton) findViewById(R.id.rdo_useradset_adwz_4);

		rdo_useradset_xfyd_1 = (RadioButton) findViewById(R.id.rdo_useradset_xfyd_1);
		rdo_useradset_xfyd_2 = (RadioButton) findViewById(R.id.rdo_useradset_xfyd_2);

		lay_useradset_txt = (LinearLayout) findViewById(R.id.lay_useradset_txt);
		lay_useradset_pic = (LinearLayout) findViewById(R.id.lay_useradset_pic);
		lay_useradset_tw = (LinearLayout) findViewById(R.id.lay_useradset_tw);
		lay_useradset_mp = (LinearLayout) findViewById(R.id.lay_useradset_mp);
		lay_useradset_ewm = (LinearLayout) findViewById(R.id.lay_useradset_ewm);
		lay_useradset_xf = (LinearLayout) findViewById(R.id.lay_useradset_xf);

		lay_useradset_adwz = (LinearLayout) findViewById(R.id.lay_useradset_adwz);
		lay_useradset_xfyd = (LinearLayout) findViewById(R.id.lay_useradset_xfyd);
		// The floating-mode row starts hidden; onCreate and the position listener show it only for
		// position "4".
		lay_useradset_xfyd.setVisibility(View.GONE);

		txt_useradset_txt_css = (Button) findViewById(R.id.txt_useradset_txt_css);
		txt_useradset_txt_name = (EditText) findViewById(R.id.txt_useradset_txt_name);
		txt_useradset_txt_show = (TextView) findViewById(R.id.txt_useradset_txt_show);
		txt_useradset_txt_show.setVisibility(View.GONE);
		txt_useradset_txt_url = (EditText) findViewById(R.id.txt_useradset_txt_url);

		txt_useradset_pic_css = (Button) findViewById(R.id.txt_useradset_pic_css);
		img_useradset_pic_show = (ImageView) findViewById(R.id.img_useradset_pic_show);
		img_useradset_pic_add = (ImageView) findViewById(R.id.img_useradset_pic_add);
		txt_useradset_pic_url = (EditText) findViewById(R.id.txt_useradset_pic_url);

		rdo_useradset_tw_css_1 = (RadioButton) findViewById(R.id.rdo_useradset_tw_css_1);
		rdo_useradset_tw_css_2 = (RadioButton) findViewById(R.id.rdo_useradset_tw_css_2);
		chk_useradset_tw_picfd = (CheckBox) findViewById(R.id.chk_useradset_tw_picfd);
		img_useradset_tw_show = (ImageView) findViewById(R.id.img_useradset_tw_show);
		img_useradset_tw_add = (ImageView) findViewById(R.id.img_useradset_tw_add);
		txt_useradset_tw_title = (EditText) findViewById(R.id.txt_useradset_tw_title);
		txt_useradset_tw_name = (EditText) findViewById(R.id.txt_useradset_tw_name);
		txt_useradset_tw_url = (EditText) findViewById(R.id.txt_useradset_tw_url);

		rdo_useradset_mp_css_1 = (RadioButton) findViewById(R.id.rdo_useradset_mp_css_1);
		rdo_useradset_mp_css_2 = (RadioButton) findViewById(R.id.rdo_useradset_mp_css_2);
		chk_useradset_mp_picfd = (CheckBox) findViewById(R.id.chk_useradset_mp_picfd);
		img_useradset_mp_show = (ImageView) findViewById(R.id.img_useradset_mp_show);
		img_useradset_mp_add = (ImageView) findViewById(R.id.img_useradset_mp_add);
		txt_useradset_mp_title = (EditText) findViewById(R.id.txt_useradset_mp_title);
		txt_useradset_mp_name = (EditText) findViewById(R.id.txt_useradset_mp_name);
		txt_useradset_mp_add = (EditText) findViewById(R.id.txt_useradset_mp_add);
		txt_useradset_mp_url = (EditText) findViewById(R.id.txt_useradset_mp_url);

		chk_useradset_ewm_picfd = (CheckBox) findViewById(R.id.chk_useradset_ewm_picfd);
		chk_useradset_ewm_pichint = (TextView) findViewById(R.id.chk_useradset_ewm_pichint);
		txt_useradset_ewm_css = (Button) findViewById(R.id.txt_useradset_ewm_css);
		img_useradset_ewm_show = (ImageView) findViewById(R.id.img_useradset_ewm_show);
		img_useradset_ewm_add = (ImageView) findViewById(R.id.img_useradset_ewm_add);
		txt_useradset_ewm_name = (EditText) findViewById(R.id.txt_useradset_ewm_name);
		txt_useradset_ewm_url = (EditText) findViewById(R.id.txt_useradset_ewm_url);

		rdo_useradset_xf_css_1 = (RadioButton) findViewById(R.id.rdo_useradset_xf_css_1);
		rdo_useradset_xf_css_2 = (RadioButton) findViewById(R.id.rdo_useradset_xf_css_2);
		img_useradset_xf_show = (ImageView) findViewById(R.id.img_useradset_xf_show);
		img_useradset_xf_add = (ImageView) findViewById(R.id.img_useradset_xf_add);
		txt_useradset_xf_url = (EditText) findViewById(R.id.txt_useradset_xf_url);

		txt_useradset_error = (TextView) findViewById(R.id.txt_useradset_error);

		// Default style labels. onReadLocAdSet and onCreate replace them when stored data exists.
		txt_useradset_txt_css.setText(tmp_txt_cssname);
		txt_useradset_pic_css.setText(tmp_pic_cssname);
		txt_useradset_ewm_css.setText(tmp_ewm_cssname);

		// 默认自定义会员名片的地址
		if (((pubapplication) getApplication()).c_pub_cur_ismp
				.equalsIgnoreCase("1")) {
			String tmp_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
			if (tmp_webmain_m.length() == 0)
				tmp_webmain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
			txt_useradset_mp_url.setText(tmp_webmain_m + "/mp/"
					+ ((pubapplication) getApplication()).c_pub_cur_user);
		}

		// All six link fields share one watcher, which deletes a typed last character outside
		// printable ASCII.
		txt_useradset_txt_url.addTextChangedListener(adlinktextWatcher);

		txt_useradset_pic_url.addTextChangedListener(adlinktextWatcher);

		txt_useradset_tw_url.addTextChangedListener(adlinktextWatcher);

		txt_useradset_mp_url.addTextChangedListener(adlinktextWatcher);

		txt_useradset_ewm_url.addTextChangedListener(adlinktextWatcher);

		txt_useradset_xf_url.addTextChangedListener(adlinktextWatcher);

		txt_useradset_txt_css.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txtcssFramelayout.setVisibility(View.VISIBLE);
			}
		});

		// The image style button has an empty handler, so the image-ad style stays ad_pic_auto.
		txt_useradset_pic_css.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		txt_useradset_ewm_css.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ewmcssFramelayout.setVisibility(View.VISIBLE);
			}
		});

		ImageView btn_useradset_return = (ImageView) findViewById(R.id.btn_useradset_return);
		// The return arrow goes through chkexit, the same path as the back key in onKeyDown.
		btn_useradset_return.setOnClickListener(new View.OnClickListener() { // 退出
					public void onClick(View v) {
						chkexit();
					}
				});

		ImageView btn_middle_save = (ImageView) findViewById(R.id.btn_useradset_save);
		// Both save controls call saveadset with the clicked view; that view's window token is
		// later used to hide the soft keyboard.
		btn_middle_save.setOnClickListener(new View.OnClickListener() { // 保存设置
					public void onClick(View v) {
						saveadset(v);
					}
				});

		Button btn_useradset_save = (Button) findViewById(R.id.btn_useradset_save1);
		btn_useradset_save.setOnClickListener(new View.OnClickListener() { // 保存设置
					public void onClick(View v) {
						saveadset(v);
					}
				});

		// Help opens webmain on the site root plus c_wyx_help_adpyq, with the same root fallback
		// as the card link. The loading overlay shows during the launch and hides a second later.
		// Unlike callopenweb, this path does no network check.
		ImageView btn_right_save = (ImageView) findViewById(R.id.img_useradset_help); // 帮助
		btn_right_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tmp_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_webmain_m.length() == 0)
					tmp_webmain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
				closeloadshowpar(true);
				Intent ad_intent = new Intent();
				ad_intent.setClass(UserAdSet.this, webmain.class);
				Bundle ad_bundle = new Bundle();
				ad_bundle.putInt("c_zoom", 0);
				ad_bundle.putInt("c_share", 0);
				ad_bundle.putString(
						"c_cur_url",
						tmp_webmain_m
								+ ((pubapplication) getApplication()).c_wyx_help_adpyq);
				ad_bundle.putString("c_share_url", "");
				ad_bundle.putString("c_share_name", "");
				ad_bundle.putString("c_share_text", "");
				ad_intent.putExtras(ad_bundle);
				UserAdSet.this.startActivity(ad_intent);
				closeloadshowpar(false);
			}
		});

		// Same launch as the help icon, but the page is c_wyx_help_adset.
		btn_useradset_adhelp = (Button) findViewById(R.id.btn_useradset_adhelp);
		btn_useradset_adhelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tmp_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_webmain_m.length() == 0)
					tmp_webmain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
				closeloadshowpar(true);
				Intent ad_intent = new Intent();
				ad_intent.setClass(UserAdSet.this, webmain.class);
				Bundle ad_bundle = new Bundle();
				ad_bundle.putInt("c_zoom", 0);
				ad_bundle.putInt("c_share", 0);
				ad_bundle.putString("c_cur_url",
						tmp_webmain_m
								+ ((pubapplication) getApplication()).c_wyx_help_adset);
				ad_bundle.putString("c_share_url", "");
				ad_bundle.putString("c_share_name", "");
				ad_bundle.putString("c_share_text", "");
				ad_intent.putExtras(ad_bundle);
				UserAdSet.this.startActivity(ad_intent);
				closeloadshowpar(false);
			}
		});

		// Each add-image control records its type code (2 to 6) before opening the picker, because
		// the dialog items, crop size and result handling all read c_tmp_pic_iswhere.
		img_useradset_pic_add = (ImageView) findViewById(R.id.img_useradset_pic_add);
		img_useradset_pic_add
				.setOnClickListener(new View.OnClickListener() { // 选择图片
							public void onClick(View v) {
								c_tmp_pic_iswhere = 2;
								startTakeaPicture();
							}
						});

		img_useradset_ewm_add = (ImageView) findViewById(R.id.img_useradset_ewm_add);
		img_useradset_ewm_add.setOnClickListener(new View.OnClickListener() { // 选择图片
					public void onClick(View v) {
						c_tmp_pic_iswhere = 3;
						startTakeaPicture();
					}
				});

		img_useradset_xf_add = (ImageView) findViewById(R.id.img_useradset_xf_add);
		img_useradset_xf_add.setOnClickListener(new View.OnClickListener() { // 选择图片
					public void onClick(View v) {
						c_tmp_pic_iswhere = 4;
						startTakeaPicture();
					}
				});

		img_useradset_tw_add = (ImageView) findViewById(R.id.img_useradset_tw_add);
		img_useradset_tw_add.setOnClickListener(new View.OnClickListener() { // 选择图片
					public void onClick(View v) {
						c_tmp_pic_iswhere = 5;
						startTakeaPicture();
					}
				});

		img_useradset_mp_add = (ImageView) findViewById(R.id.img_useradset_mp_add);
		img_useradset_mp_add.setOnClickListener(new View.OnClickListener() { // 选择图片
					public void onClick(View v) {
						c_tmp_pic_iswhere = 6;
						startTakeaPicture();
					}
				});

		txt_useradset_adaddhint = (TextView) findViewById(R.id.txt_useradset_adaddhint); // 投放说明
		txt_useradset_adaddhint
				.setText("广告展示规则：\n\n"
						+ "1、自己发布的文章传播到朋友圈、微博等，文章只展示自己的广告。\n"
						+ "2、转发别人的文章传播到朋友圈、微博等，您可以获得90%比例的广告展示，10%的比例展示文章发布者设置的广告。\n\n"
						+ "注：鼓励会员发布原创内容，通过自己及别人的转发来传播广告。\n\n"
						+ "商务合作可联系QQ：123456789\n\n"
						+ "注：保存好你设置的广告样式到“文章活动”频道直接转发里面的文章到您的朋友圈等就会自动带上您的广告了，您也可以通过“发表文章”功能自己发布或是转载来自朋友圈中看到的文章再转发到朋友圈，同样会自动带上您的广告。详细可查看帮助说明，如有问题可咨询QQ：123456789\n\n");

		// Opens the ad service screen through jumpuserfw with code 0. onResume hides this button
		// when c_pub_userad_show is "2".
		btn_useradset_zxfw = (Button) findViewById(R.id.btn_useradset_zxfw);
		btn_useradset_zxfw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jumpuserfw(0);
			}
		});

		Button btn_useradset_zxtg = (Button) findViewById(R.id.btn_useradset_zxtg);
		LinearLayout lay_useradset_zxtg = (LinearLayout) findViewById(R.id.lay_useradset_zxtg);
		// The promotion tip row is hidden when c_cur_hyfy_wttg is "0". Its button only shows an
		// explanatory dialog.
		if (((pubapplication) getApplication()).c_cur_hyfy_wttg
				.equalsIgnoreCase("0")) {
			lay_useradset_zxtg.setVisibility(View.GONE);
		}
		btn_useradset_zxtg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((pubapplication) getApplication())
						.showpubDialog(
								UserAdSet.this,
								"提示",
								"广告设置保存后进入文章列表页面，随便打开一篇文章转发出去，你设置的广告就会自动展示在上面，别人查看该文章时就会看到，而且他们如果也转发出去了(一层层转发下去)都会显示您的广告。");
			}
		});

		// Opens UserHyfw with c_go_lb 7 and empty value and link id.
		Button btn_useradset_wttg = (Button) findViewById(R.id.btn_useradset_wttg);
		btn_useradset_wttg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intenttg = new Intent();
				Bundle bundle = new Bundle();
				intenttg.setClass(UserAdSet.this, UserHyfw.class);
				bundle.putInt("c_go_lb", 7);
				bundle.putString("c_go_value", "");
				bundle.putString("c_go_linkid", "");
				intenttg.putExtras(bundle);
				startActivity(intenttg);
			}
		});

		final Button btn_useradset_show = (Button) findViewById(R.id.btn_useradset_show); // 预览
		btn_useradset_show.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				prevshowuseradpic();
			}
		});

		// Runs on every change in the type group, including changes made by setChecked in code.
		// The type is found by comparing the checked button's label with the ad_sort_* string
		// resources.
		final RadioGroup rdo_useradset_group = (RadioGroup) findViewById(R.id.rdo_useradset_group);
		rdo_useradset_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						int intID = rdo_useradset_group
								.getCheckedRadioButtonId();
						RadioButton btnID = (RadioButton) findViewById(intID);

						String tmp_str = btnID.getText().toString();

						boolean isqxvip = true;

						// Type checks apply unless c_pub_userad_show is "2" or c_pub_userad_ktzt
						// contains "a,". When c_cur_adfw_ggys is "0", only the floating type is
						// refused. Otherwise image, image-text, card, QR code and floating each
						// need their own "N," entry in c_pub_userad_ktzt, for example "2," for
						// image. Text is never refused.
						if (!((pubapplication) getApplication())
								.c_pub_userad_show.equalsIgnoreCase("2")
								&& ((pubapplication) getApplication()).c_pub_userad_ktzt
										.indexOf("a," + "") < 0) {
							if (((pubapplication) getApplication()).c_cur_adfw_ggys
									.equalsIgnoreCase("0")) {
								if (tmp_str
										.equalsIgnoreCase(getResources()
												.getString(R.string.ad_sort_xf))) {
									isqxvip = false;
									// A refused choice re-checks the button of c_tmp_old_radio.
									// That setChecked call re-enters this listener with the old
									// label, which shows the old panel; then the offer dialog
									// opens with the refused type's code.
									if (c_tmp_old_radio == 1) {
										rdo_useradset_txt
												.setChecked(true);
									} else if (c_tmp_old_radio == 2) {
										rdo_useradset_pic
												.setChecked(true);
									} else if (c_tmp_old_radio == 3) {
										rdo_useradset_ewm
												.setChecked(true);
									} else if (c_tmp_old_radio == 5) {
										rdo_useradset_tw
												.setChecked(true);
									} else if (c_tmp_old_radio == 6) {
										rdo_useradset_mp
												.setChecked(true);
									}
									jumpuservipdialog(5);
								}
							} else { // 权限
								if (tmp_str
										.equalsIgnoreCase(getResources()
												.getString(R.string.ad_sort_pic))) {
									if (((pubapplication) getApplication()).c_pub_userad_ktzt
											.indexOf("2," + "") < 0) {
										isqxvip = false;
										if (c_tmp_old_radio == 1) {
											rdo_useradset_txt
													.setChecked(true);
										} else if (c_tmp_old_radio == 2) {
											rdo_useradset_pic
													.setChecked(true);
										} else if (c_tmp_old_radio == 3) {
											rdo_useradset_ewm
													.setChecked(true);
										} else if (c_tmp_old_radio == 5) {
											rdo_useradset_tw
													.setChecked(true);
										} else if (c_tmp_old_radio == 6) {
											rdo_useradset_mp
													.setChecked(true);
										}
										jumpuservipdialog(2);
									}
								} else if (tmp_str
										.equalsIgnoreCase(getResources()
												.getString(R.string.ad_sort_tw))) {
									if (((pubapplication) getApplication()).c_pub_userad_ktzt
											.indexOf("5," + "") < 0) {
										isqxvip = false;
										if (c_tmp_old_radio == 1) {
											rdo_useradset_txt
													.setChecked(true);
										} else if (c_tmp_old_radio == 2) {
											rdo_useradset_pic
													.setChecked(true);
										} else if (c_tmp_old_radio == 3) {
											rdo_useradset_ewm
													.setChecked(true);
										} else if (c_tmp_old_radio == 5) {
											rdo_useradset_tw
													.setChecked(true);
										} else if (c_tmp_old_radio == 6) {
											rdo_useradset_mp
													.setChecked(true);
										}
										jumpuservipdialog(5);
									}
								} else if (tmp_str
										.equalsIgnoreCase(getResources()
												.getString(R.string.ad_sort_mp))) {
									if (((pubapplication) getApplication()).c_pub_userad_ktzt
											.indexOf("6," + "") < 0) {
										isqxvip = false;
										if (c_tmp_old_radio == 1) {
											rdo_useradset_txt
													.setChecked(true);
										} else if (c_tmp_old_radio == 2) {
											rdo_useradset_pic
													.setChecked(true);
										} else if (c_tmp_old_radio == 3) {
											rdo_useradset_ewm
													.setChecked(true);
										} else if (c_tmp_old_radio == 5) {
											rdo_useradset_tw
													.setChecked(true);
										} else if (c_tmp_old_radio == 6) {
											rdo_useradset_mp
													.setChecked(true);
										}
										jumpuservipdialog(6);
									}
								} else if (tmp_str
										.equalsIgnoreCase(getResources()
												.getString(R.string.ad_sort_ewm))) {
									if (((pubapplication) getApplication()).c_pub_userad_ktzt
											.indexOf("3," + "") < 0) {
										isqxvip = false;
										if (c_tmp_old_radio == 1) {
											rdo_useradset_txt
													.setChecked(true);
										} else if (c_tmp_old_radio == 2) {
											rdo_useradset_pic
													.setChecked(true);
										} else if (c_tmp_old_radio == 3) {
											rdo_useradset_ewm
													.setChecked(true);
										} else if (c_tmp_old_radio == 5) {
											rdo_useradset_tw
													.setChecked(true);
										} else if (c_tmp_old_radio == 6) {
											rdo_useradset_mp
													.setChecked(true);
										}
										jumpuservipdialog(3);
									}
								} else if (tmp_str
										.equalsIgnoreCase(getResources()
												.getString(R.string.ad_sort_xf))) {
									if (((pubapplication) getApplication()).c_pub_userad_ktzt
											.indexOf("4," + "") < 0) {
										isqxvip = false;
										if (c_tmp_old_radio == 1) {
											rdo_useradset_txt
													.setChecked(true);
										} else if (c_tmp_old_radio == 2) {
											rdo_useradset_pic
													.setChecked(true);
										} else if (c_tmp_old_radio == 3) {
											rdo_useradset_ewm
													.setChecked(true);
										} else if (c_tmp_old_radio == 5) {
											rdo_useradset_tw
													.setChecked(true);
										} else if (c_tmp_old_radio == 6) {
											rdo_useradset_mp
													.setChecked(true);
										}
										jumpuservipdialog(4);
									}
								}
							}
						}

						// Only an allowed choice updates c_tmp_new_radio and switches panels. Any
						// label not matched below, in practice image-text, falls into the last
						// branch as type 5.
						if (isqxvip) {
							// 显示当前的窗口
							if (tmp_str
									.equalsIgnoreCase(getResources().getString(
											R.string.ad_sort_txt))) {
								c_tmp_new_radio = 1;
								lay_show_set(lay_useradset_txt);
							} else if (tmp_str
									.equalsIgnoreCase(getResources().getString(
											R.string.ad_sort_pic))) {
								c_tmp_new_radio = 2;
								lay_show_set(lay_useradset_pic);
							} else if (tmp_str
									.equalsIgnoreCase(getResources().getString(
											R.string.ad_sort_ewm))) {
								c_tmp_new_radio = 3;
								lay_show_set(lay_useradset_ewm);
								// In the QR panel the picfd box is visible and checked for ys7 and
								// ys8, visible and unchecked for ys1 and ys2, and hidden for the
								// other styles. This is the same rule the QR style picker applies.
								if (tmp_ewm_css
										.equalsIgnoreCase("ad_ewm_ys7")
										|| tmp_ewm_css
												.equalsIgnoreCase("ad_ewm_ys8")) {
									chk_useradset_ewm_picfd.setChecked(true);
									chk_useradset_ewm_picfd
											.setVisibility(View.VISIBLE);
									chk_useradset_ewm_pichint
											.setVisibility(View.VISIBLE);
								} else {
									if (tmp_ewm_css
											.equalsIgnoreCase("ad_ewm_ys1")
											|| tmp_ewm_css
													.equalsIgnoreCase("ad_ewm_ys2")) {
										chk_useradset_ewm_picfd
												.setChecked(false);
										chk_useradset_ewm_picfd
												.setVisibility(View.VISIBLE);
										chk_useradset_ewm_pichint
												.setVisibility(View.VISIBLE);
									} else {
										chk_useradset_ewm_picfd
												.setChecked(false);
										chk_useradset_ewm_picfd
												.setVisibility(View.GONE);
										chk_useradset_ewm_pichint
												.setVisibility(View.GONE);
									}
								}
							} else if (tmp_str
									.equalsIgnoreCase(getResources().getString(
											R.string.ad_sort_xf))) {
								c_tmp_new_radio = 4;
								lay_show_set(lay_useradset_xf);
								// lay_show_set always shows the position row, so a floating ad
								// hides it and the floating-mode row after that call.
								lay_useradset_adwz.setVisibility(View.GONE);
								lay_useradset_xfyd.setVisibility(View.GONE);
							} else if (tmp_str
									.equalsIgnoreCase(getResources().getString(
											R.string.ad_sort_mp))) {
								c_tmp_new_radio = 6;
								lay_show_set(lay_useradset_mp);
							} else {
								c_tmp_new_radio = 5;
								lay_show_set(lay_useradset_tw);
							}
						}
						// The error line is cleared on every change, whether or not the change was
						// allowed.
						txt_useradset_error.setText("");
					}
				});

		// Image-text style radios store only the base codes: the ad_twcss_l label gives ys1 and
		// any other label gives ys2. saveadset adds the enlarged variant from the checkbox.
		final RadioGroup rdo_useradset_tw_css = (RadioGroup) findViewById(R.id.rdo_useradset_tw_css);
		// 图文CSS设置
		rdo_useradset_tw_css
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int intID = rdo_useradset_tw_css
								.getCheckedRadioButtonId();
						RadioButton btnID = (RadioButton) findViewById(intID);
						String tmp_str = btnID.getText().toString();
						if (tmp_str
								.equalsIgnoreCase(getResources().getString(
										R.string.ad_twcss_l))) {
							tmp_tw_css = "ad_img_text_ys1";
						} else {
							tmp_tw_css = "ad_img_text_ys2";
						}
					}
				});

		// The card group tests the same ad_twcss_l label as the image-text group: that label gives
		// ad_mp_ys1, anything else ad_mp_ys2.
		final RadioGroup rdo_useradset_mp_css = (RadioGroup) findViewById(R.id.rdo_useradset_mp_css);
		// 名片CSS设置
		rdo_useradset_mp_css
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int intID = rdo_useradset_mp_css
								.getCheckedRadioButtonId();
						RadioButton btnID = (RadioButton) findViewById(intID);
						String tmp_str = btnID.getText().toString();
						if (tmp_str
								.equalsIgnoreCase(getResources().getString(
										R.string.ad_twcss_l))) {
							tmp_mp_css = "ad_mp_ys1";
						} else {
							tmp_mp_css = "ad_mp_ys2";
						}
					}
				});

		// The ad_xfcss_l label gives ad_xf_ys3 and any other label gives ad_xf_ys4, matching
		// onCreate and onReadLocAdSet, which test only for ys3.
		final RadioGroup rdo_useradset_xf_css = (RadioGroup) findViewById(R.id.rdo_useradset_xf_css);
		// 悬浮CSS设置
		rdo_useradset_xf_css
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int intID = rdo_useradset_xf_css
								.getCheckedRadioButtonId();
						RadioButton btnID = (RadioButton) findViewById(intID);
						String tmp_str = btnID.getText().toString();

						if (tmp_str
								.equalsIgnoreCase(getResources().getString(
										R.string.ad_xfcss_l))) {
							tmp_xf_css = "ad_xf_ys3";
						} else {
							tmp_xf_css = "ad_xf_ys4";
						}
					}
				});

		// The ad_zfdr_yes label sets the flag to "1"; any other label sets it to "0".
		final RadioGroup rdo_zfz = (RadioGroup) findViewById(R.id.rdo_useradset_pub_zfz);
		// 是否自发者
		rdo_zfz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int intID = rdo_zfz.getCheckedRadioButtonId();
				RadioButton btnID = (RadioButton) findViewById(intID);
				String tmp_str = btnID.getText().toString();

				if (tmp_str.equalsIgnoreCase(getResources().getString(
						R.string.ad_zfdr_yes))) {
					tmp_chk_zfz = "1";
				} else {
					tmp_chk_zfz = "0";
				}
			}
		});

		// The ad_adwz_u label gives position "1" and hides the floating-mode row; any other label
		// gives "4" and shows it.
		final RadioGroup rdo_adwz = (RadioGroup) findViewById(R.id.rdo_useradset_pub_adwz);
		// 广告位置设置
		rdo_adwz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int intID = rdo_adwz.getCheckedRadioButtonId();
				RadioButton btnID = (RadioButton) findViewById(intID);
				String tmp_str = btnID.getText().toString();

				if (tmp_str.equalsIgnoreCase(getResources().getString(
						R.string.ad_adwz_u))) {
					tmp_chk_adwz = "1";
					lay_useradset_xfyd.setVisibility(View.GONE);
				} else {
					tmp_chk_adwz = "4";
					lay_useradset_xfyd.setVisibility(View.VISIBLE);
				}
			}
		});

		// The ad_xfyd_gd label sets the floating mode to "1"; any other label sets it to "2".
		final RadioGroup rdo_xfyd = (RadioGroup) findViewById(R.id.rdo_useradset_pub_xfyd);
		// 悬浮方式设置
		rdo_xfyd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int intID = rdo_xfyd.getCheckedRadioButtonId();
				RadioButton btnID = (RadioButton) findViewById(intID);
				String tmp_str = btnID.getText().toString();

				if (tmp_str.equalsIgnoreCase(getResources().getString(
						R.string.ad_xfyd_gd))) {
					tmp_chk_xfyd = "1";
				} else {
					tmp_chk_xfyd = "2";
				}
			}
		});

		SD_CARD_TEMP_DIR = Environment.getExternalStorageDirectory()
				+ File.separator + "wyx_android_tmpPhoto.jpg";

		// 获取软键盘句柄
		tmp_cur_imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	/**
	 * Unchecks all six type buttons before checking one, so exactly one ends up checked. The final
	 * setChecked(true) also fires the type group listener.
	 */
	private void rdo_check_set(RadioButton tmp_rdo_ck) { // 设置
		rdo_useradset_txt.setChecked(false);
		rdo_useradset_pic.setChecked(false);
		rdo_useradset_tw.setChecked(false);
		rdo_useradset_mp.setChecked(false);
		rdo_useradset_ewm.setChecked(false);
		rdo_useradset_xf.setChecked(false);

		tmp_rdo_ck.setChecked(true);
	}

	/**
	 * Hides the six type panels, shows the position row, then shows the requested panel. Callers
	 * that set up a floating ad must hide the position row after this call.
	 */
	private void lay_show_set(LinearLayout tmp_lay_show) {
		lay_useradset_txt.setVisibility(View.GONE);
		lay_useradset_pic.setVisibility(View.GONE);
		lay_useradset_tw.setVisibility(View.GONE);
		lay_useradset_mp.setVisibility(View.GONE);
		lay_useradset_ewm.setVisibility(View.GONE);
		lay_useradset_xf.setVisibility(View.GONE);

		lay_useradset_adwz.setVisibility(View.VISIBLE);
		tmp_lay_show.setVisibility(View.VISIBLE);
	}

	// 判断当前编辑信息是否正确
	private void saveadset(View view) {
		// Reads the active panel into locals and sets tmp_hint when a required field is empty.
		// Text needs link and text; image needs link and image; QR needs text and image; floating
		// needs link and image; image-text needs link, text and image; card needs link, title,
		// name and image. An image counts when a fresh bitmap exists or the uploaded URL is
		// non-empty.
		String tmp_chk_name = "";
		String tmp_chk_add = "";
		String tmp_chk_title = "";
		String tmp_chk_url = "";
		String tmp_pic = "";
		String tmp_hint = "";
		switch (c_tmp_new_radio) {
		case 1:
			tmp_chk_css = tmp_txt_css;
			tmp_chk_url = txt_useradset_txt_url.getText().toString();
			tmp_chk_name = txt_useradset_txt_name.getText().toString();
			if (tmp_chk_url.length() == 0 || tmp_chk_name.length() == 0) {
				tmp_hint = "请先设置广告内容和链接地址！";
			}
			break;
		case 2:
			tmp_chk_css = tmp_pic_css;
			tmp_pic = c_web_upload_pic;
			tmp_chk_url = txt_useradset_pic_url.getText().toString();
			if (tmp_chk_url.length() == 0 || (tmp_pic_bitmap == null && tmp_pic.length() == 0)) {
				tmp_hint = "请先设置广告图片和链接地址！";
			}
			break;
		case 3:
			// The enlarged QR variant applies only while the box is visible and checked. For
			// example, ys2 becomes ys8, while ys1 or ys7 becomes ys7. The result stays in
			// tmp_ewm_css and is also written to the local QR row.
			if (chk_useradset_ewm_picfd.getVisibility() == View.VISIBLE
					&& chk_useradset_ewm_picfd.isChecked()) {
				if (tmp_ewm_css.equalsIgnoreCase("ad_ewm_ys1")
						|| tmp_ewm_css.equalsIgnoreCase("ad_ewm_ys7")) {
					tmp_ewm_css = "ad_ewm_ys7";
				} else {
					tmp_ewm_css = "ad_ewm_ys8";
				}
			}
			tmp_chk_css = tmp_ewm_css;
			tmp_pic = c_web_upload_ewm;
			tmp_chk_url = txt_useradset_ewm_url.getText().toString();
			tmp_chk_name = txt_useradset_ewm_name.getText().toString();
			if (tmp_chk_name.length() == 0 || (tmp_ewm_bitmap == null && tmp_pic.length() == 0)) {
				tmp_hint = "请先设置二维码图片和二维码广告说明！";
			}
			break;
		case 4:
			tmp_chk_css = tmp_xf_css;
			tmp_pic = c_web_upload_xf;
			tmp_chk_url = txt_useradset_xf_url.getText().toString();
			if (tmp_chk_url.length() == 0 || (tmp_xf_bitmap == null && tmp_pic.length() == 0)) {
				tmp_hint = "请先设置广告图片和链接地址！";
			}
			break;
		case 5:
			// For example, a checked box with ad_img_text_ys2 gives ad_img_text_ys4, while ys1 or
			// ys3 gives ys3. This box is tested whether or not it is visible.
			if (chk_useradset_tw_picfd.isChecked()) {
				if (tmp_tw_css.equalsIgnoreCase("ad_img_text_ys1")
						|| tmp_tw_css.equalsIgnoreCase("ad_img_text_ys3")) {
					tmp_tw_css = "ad_img_text_ys3";
				} else {
					tmp_tw_css = "ad_img_text_ys4";
				}
			}
			tmp_chk_css = tmp_tw_css;
			tmp_pic = c_web_upload_tw;
			tmp_chk_url = txt_useradset_tw_url.getText().toString();
			tmp_chk_title = txt_useradset_tw_title.getText().toString();
			tmp_chk_name = txt_useradset_tw_name.getText().toString();
			if (tmp_chk_url.length() == 0 || tmp_chk_name.length() == 0
					|| (tmp_tw_bitmap == null && tmp_pic.length() == 0)) {
				tmp_hint = "请先设置广告图片、广告说明和链接地址！";
			}
			break;
		case 6:
			// Card variant, same mapping: a checked box turns ys1 or ys3 into ad_mp_ys3 and any
			// other code into ad_mp_ys4.
			if (chk_useradset_mp_picfd.isChecked()) {
				if (tmp_mp_css.equalsIgnoreCase("ad_mp_ys1")
						|| tmp_mp_css.equalsIgnoreCase("ad_mp_ys3")) {
					tmp_mp_css = "ad_mp_ys3";
				} else {
					tmp_mp_css = "ad_mp_ys4";
				}
			}
			tmp_chk_css = tmp_mp_css;
			tmp_pic = c_web_upload_mp;
			tmp_chk_url = txt_useradset_mp_url.getText().toString();
			tmp_chk_title = txt_useradset_mp_title.getText().toString();
			tmp_chk_name = txt_useradset_mp_name.getText().toString();
			tmp_chk_add = txt_useradset_mp_add.getText().toString();
			if (tmp_chk_url.length() == 0 || tmp_chk_title.length() == 0
					|| tmp_chk_name.length() == 0
					|| (tmp_mp_bitmap == null && tmp_pic.length() == 0)) {
				tmp_hint = "请先设置名片图片、名片名称、名片电话和链接地址！";
			}
			break;
		}

		// 链接地址不合格时用此提示替代前面的提示
		String tmp_url_hint = "您设置广告链接地址不正确！如果没有，可填写“#”号。";
		if (tmp_chk_url.length() > 7) {
			String nzone;
			if (tmp_chk_url.substring(0, 7).toLowerCase()
					.equalsIgnoreCase("http://")
					|| tmp_chk_url.substring(0, 7).toLowerCase()
							.equalsIgnoreCase("https:/")) {
				if (!(tmp_chk_url.length() == 7)) {
					for (int i = 0; i < tmp_chk_url.length(); i++) {
						nzone = tmp_chk_url.substring(i, i + 1);
						// Comparing one-character strings against " " and "~" is a range test on
						// character codes 32 to 126. The first character outside that range swaps
						// in the special-character message and ends the scan.
						if (nzone.compareTo(" ") < 0 || nzone.compareTo("~") > 0) {
							tmp_hint = "您设置广告链接地址不正确！不能输入中文及特殊字符,如:http://www.adsite.example/";
							break;
						}
					}
					tmp_url_hint = tmp_hint;
				}
			} else if (tmp_chk_url.equalsIgnoreCase("#")) {
				tmp_url_hint = tmp_hint;
			}
		} else { // 也可以用“#”表示没有链接
			if (tmp_chk_url.equalsIgnoreCase("#")) {
				tmp_url_hint = tmp_hint;
			}
		}

		// A non-empty message goes to the error line and a toast, and nothing is sent.
		if (tmp_url_hint.length() > 0) {
			txt_useradset_error.setText("错误：" + tmp_url_hint);
			((pubapplication) getApplication()).showpubToast(tmp_url_hint);
		} else {
			// 隐藏输入面板
			if (tmp_cur_imm.isActive()) {
				tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
			}

			// Passes the values to load_Thread with job code 1. That shows the loading overlay and
			// runs saveuseraddata on a worker thread.
			load_Thread(1, String.valueOf(c_tmp_new_radio), tmp_chk_css, tmp_chk_name, tmp_chk_url, tmp_pic, tmp_chk_title, tmp_chk_add, tmp_chk_zfz,
					tmp_chk_adwz, tmp_chk_xfyd);
		}
	}

	/**
	 * Builds a preview address from the unsaved panel and opens it in webmain through callopenweb.
	 * The query holds c_n=1, lb set to the type, css set to the style, then iszf, iswz, isyd and
	 * the type's fields, appended as typed without encoding. Example, floating defaults with a
	 * fresh bitmap:
	 * "/wenzhang/prevshow.html?c_n=1&lb=4&css=ad_xf_ys3&iszf=1&iswz=1&isyd=1&url=...&pic=".
	 */
	private void prevshowuseradpic() {
		String tmp_chk_name = "";
		String tmp_chk_add = "";
		String tmp_chk_title = "";
		String tmp_chk_url = "";
		String tmp_pic = "";
		String tmp_lb = "";
		tmp_lb = String.valueOf(c_tmp_new_radio);
		String tmp_c_ad_cs = "&iszf=" + tmp_chk_zfz + "&iswz=" + tmp_chk_adwz + "&isyd=" + tmp_chk_xfyd;
		switch (c_tmp_new_radio) {
		case 1:
			tmp_chk_css = tmp_txt_css;
			tmp_chk_url = txt_useradset_txt_url.getText().toString();
			tmp_chk_name = txt_useradset_txt_name.getText().toString();
			tmp_c_ad_cs += "&url=" + tmp_chk_url + "&name=" + tmp_chk_name;
			break;
		case 2:
			tmp_chk_css = tmp_pic_css;
			tmp_pic = c_web_upload_pic;
			// A fresh local bitmap has no URL to send yet, so pic is blanked. The toast at the end
			// then explains that a substitute image is shown.
			if (tmp_pic_bitmap != null) {
				tmp_pic = "";
			}
			tmp_chk_url = txt_useradset_pic_url.getText().toString();
			tmp_c_ad_cs += "&url=" + tmp_chk_url + "&pic=" + tmp_pic;
			break;
		case 3:
			// The QR, image-text and card cases send the style code as stored, without the
			// checkbox variant that saveadset applies.
			tmp_chk_css = tmp_ewm_css;
			tmp_pic = c_web_upload_ewm;
			if (tmp_ewm_bitmap != null) {
				tmp_pic = "";
			}
			tmp_chk_url = txt_useradset_ewm_url.getText().toString();
			tmp_chk_name = txt_useradset_ewm_name.getText().toString();
			tmp_c_ad_cs += "&url=" + tmp_chk_url + "&pic=" + tmp_pic + "&name=" + tmp_chk_name;
			break;
		case 4:
			tmp_chk_css = tmp_xf_css;
			tmp_pic = c_web_upload_xf;
			if (tmp_xf_bitmap != null) {
				tmp_pic = "";
			}
			tmp_chk_url = txt_useradset_xf_url.getText().toString();
			tmp_c_ad_cs += "&url=" + tmp_chk_url + "&pic=" + tmp_pic;
			break;
		case 5:
			tmp_chk_css = tmp_tw_css;
			tmp_pic = c_web_upload_tw;
			if (tmp_tw_bitmap != null) {
				tmp_pic = "";
			}
			tmp_chk_url = txt_useradset_tw_url.getText().toString();
			tmp_chk_title = txt_useradset_tw_title.getText().toString();
			tmp_chk_name = txt_useradset_tw_name.getText().toString();
			tmp_c_ad_cs += "&url=" + tmp_chk_url + "&pic=" + tmp_pic + "&title=" + tmp_chk_title + "&name=" + tmp_chk_name;
			break;
		case 6:
			tmp_chk_css = tmp_mp_css;
			tmp_pic = c_web_upload_mp;
			if (tmp_mp_bitmap != null) {
				tmp_pic = "";
			}
			tmp_chk_url = txt_useradset_mp_url.getText().toString();
			tmp_chk_title = txt_useradset_mp_title.getText().toString();
			tmp_chk_name = txt_useradset_mp_name.getText().toString();
			tmp_chk_add = txt_useradset_mp_add.getText().toString();
			tmp_c_ad_cs += "&url=" + tmp_chk_url + "&pic=" + tmp_pic + "&title=" + tmp_chk_title + "&name=" + tmp_chk_name + "&add=" + tmp_chk_add;
			break;
		}
		// tmp_chk_url is reused here to hold the css query piece.
		tmp_chk_url = "css=" + tmp_chk_css + "";

		// Preview host is c_cur_wzshow_domain, or c_pub_webdomain_m when that is empty.
		String tmp_showtsurl = ((pubapplication) getApplication()).c_cur_wzshow_domain;
		if (tmp_showtsurl.length() == 0) {
			tmp_showtsurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
		}
		String tmp_web_url = tmp_showtsurl + "/wenzhang/prevshow.html?c_n=1&lb=" + tmp_lb
				+ "&" + tmp_chk_url + tmp_c_ad_cs;
		callopenweb(tmp_web_url, 0, 0, "", "", "", 0);

		// Every type except text warns when no uploaded image URL was sent.
		if (c_tmp_new_radio != 1) {
			if (tmp_pic.length() == 0) {
				((pubapplication) getApplication()).showpubToast("由于图片还没有上传，图片效果默认由其它图片代替(保存后会自动更新)！");
				((pubapplication) getApplication()).showpubToast("由于图片还没有上传，图片效果默认由其它图片代替(保存后会自动更新)！");
			}
		}
	}

	private void callopenweb(String tmp_url, int tmp_zoom, int tmp_share, String tmp_share_url,
			String tmp_share_name, String tmp_share_text, int tmp_share_lb) {
		// Starts webmain only when isNetworkAvailable reports a network. The loading overlay shows
		// during the launch and hides a second later; with no network, only the net_message toast
		// appears.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(UserAdSet.this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", tmp_zoom);
			bundle.putInt("c_share", tmp_share);
			bundle.putString("c_cur_url", tmp_url);
			bundle.putString("c_share_url", tmp_share_url);
			bundle.putString("c_share_name", tmp_share_name);
			bundle.putString("c_share_text", tmp_share_text);
			intent.putExtras(bundle);
			UserAdSet.this.startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Wires the text-style overlay: two close controls and twenty style buttons, covering codes
	 * ys1 to ys17, ys21, ys19 and ys20. Each button calls setradiotxtfalg first, then checks
	 * itself, stores its code in tmp_txt_css and copies its label onto the style button.
	 */
	private void onTxtCssInit() { // CSS设置
		TextView txt_no_frametxtcss = (TextView) txtcssFramelayout.findViewById(R.id.txt_no_frametxtcss);
		txt_no_frametxtcss.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txtcssFramelayout.setVisibility(View.GONE);
			}
		});

		ImageView bth_del_frametxtcss = (ImageView) txtcssFramelayout.findViewById(R.id.bth_del_frametxtcss);
		bth_del_frametxtcss.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txtcssFramelayout.setVisibility(View.GONE);
			}
		});

		rdo_frametxtcss_1 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_1);
		rdo_frametxtcss_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_1.setChecked(true);
				tmp_txt_css = "ad_txt_ys1";
				txt_useradset_txt_css.setText(rdo_frametxtcss_1.getText()
						.toString());
			}
		});

		rdo_frametxtcss_2 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_2);
		rdo_frametxtcss_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_2.setChecked(true);
				tmp_txt_css = "ad_txt_ys2";
				txt_useradset_txt_css.setText(rdo_frametxtcss_2.getText()
						.toString());
			}
		});
		rdo_frametxtcss_3 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_3);
		rdo_frametxtcss_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_3.setChecked(true);
				tmp_txt_css = "ad_txt_ys3";
				txt_useradset_txt_css.setText(rdo_frametxtcss_3.getText()
						.toString());
			}
		});

		rdo_frametxtcss_4 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_4);
		rdo_frametxtcss_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_4.setChecked(true);
				tmp_txt_css = "ad_txt_ys4";
				txt_useradset_txt_css.setText(rdo_frametxtcss_4.getText()
						.toString());
			}
		});

		rdo_frametxtcss_5 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_5);
		rdo_frametxtcss_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_5.setChecked(true);
				tmp_txt_css = "ad_txt_ys5";
				txt_useradset_txt_css.setText(rdo_frametxtcss_5.getText()
						.toString());
			}
		});

		rdo_frametxtcss_6 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_6);
		rdo_frametxtcss_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_6.setChecked(true);
				tmp_txt_css = "ad_txt_ys6";
				txt_useradset_txt_css.setText(rdo_frametxtcss_6.getText()
						.toString());
			}
		});

		rdo_frametxtcss_7 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_7);
		rdo_frametxtcss_7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_7.setChecked(true);
				tmp_txt_css = "ad_txt_ys7";
				txt_useradset_txt_css.setText(rdo_frametxtcss_7.getText()
						.toString());
			}
		});

		rdo_frametxtcss_8 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_8);
		rdo_frametxtcss_8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_8.setChecked(true);
				tmp_txt_css = "ad_txt_ys8";
				txt_useradset_txt_css.setText(rdo_frametxtcss_8.getText()
						.toString());
			}
		});

		rdo_frametxtcss_9 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_9);
		rdo_frametxtcss_9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_9.setChecked(true);
				tmp_txt_css = "ad_txt_ys9";
				txt_useradset_txt_css.setText(rdo_frametxtcss_9.getText()
						.toString());
			}
		});

		rdo_frametxtcss_10 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_10);
		rdo_frametxtcss_10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_10.setChecked(true);
				tmp_txt_css = "ad_txt_ys10";
				txt_useradset_txt_css.setText(rdo_frametxtcss_10.getText()
						.toString());
			}
		});

		rdo_frametxtcss_11 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_11);
		rdo_frametxtcss_11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_11.setChecked(true);
				tmp_txt_css = "ad_txt_ys11";
				txt_useradset_txt_css.setText(rdo_frametxtcss_11.getText()
						.toString());
			}
		});

		rdo_frametxtcss_12 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_12);
		rdo_frametxtcss_12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_12.setChecked(true);
				tmp_txt_css = "ad_txt_ys12";
				txt_useradset_txt_css.setText(rdo_frametxtcss_12.getText()
						.toString());
			}
		});

		rdo_frametxtcss_13 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_13);
		rdo_frametxtcss_13.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_13.setChecked(true);
				tmp_txt_css = "ad_txt_ys13";
				txt_useradset_txt_css.setText(rdo_frametxtcss_13.getText()
						.toString());
			}
		});

		rdo_frametxtcss_14 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_14);
		rdo_frametxtcss_14.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_14.setChecked(true);
				tmp_txt_css = "ad_txt_ys14";
				txt_useradset_txt_css.setText(rdo_frametxtcss_14.getText()
						.toString());
			}
		});

		rdo_frametxtcss_15 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_15);
		rdo_frametxtcss_15.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_15.setChecked(true);
				tmp_txt_css = "ad_txt_ys15";
				txt_useradset_txt_css.setText(rdo_frametxtcss_15.getText()
						.toString());
			}
		});

		rdo_frametxtcss_16 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_16);
		rdo_frametxtcss_16.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_16.setChecked(true);
				tmp_txt_css = "ad_txt_ys16";
				txt_useradset_txt_css.setText(rdo_frametxtcss_16.getText()
						.toString());
			}
		});

		rdo_frametxtcss_17 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_17);
		rdo_frametxtcss_17.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_17.setChecked(true);
				tmp_txt_css = "ad_txt_ys17";
				txt_useradset_txt_css.setText(rdo_frametxtcss_17.getText()
						.toString());
			}
		});

		rdo_frametxtcss_21 = (RadioButton) txtcssFramelayout.findViewById(R.id.rdo_frametxtcss_21);
		rdo_frametxtcss_21.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_21.setChecked(true);
				tmp_txt_css = "ad_txt_ys21";
				txt_useradset_txt_css.setText(rdo_frametxtcss_21.getText().toString());
			}
		});

		rdo_frametxtcss_19 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_19);
		rdo_frametxtcss_19.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_19.setChecked(true);
				// The extra row is shown after setradiotxtfalg has hidden it. Reversing these two
				// steps would leave it hidden for ys19 and ys20.
				txt_useradset_txt_show.setVisibility(View.VISIBLE);
				tmp_txt_css = "ad_txt_ys19";
				txt_useradset_txt_css.setText(rdo_frametxtcss_19.getText()
						.toString());
			}
		});

		rdo_frametxtcss_20 = (RadioButton) txtcssFramelayout
				.findViewById(R.id.rdo_frametxtcss_20);
		rdo_frametxtcss_20.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiotxtfalg();
				rdo_frametxtcss_20.setChecked(true);
				txt_useradset_txt_show.setVisibility(View.VISIBLE);
				tmp_txt_css = "ad_txt_ys20";
				txt_useradset_txt_css.setText(rdo_frametxtcss_20.getText()
						.toString());
			}
		});

	}

	/**
	 * Unchecks all twenty text-style buttons, hides the extra row used by ys19 and ys20, and
	 * closes the overlay. Every style button calls this before applying its own choice.
	 */
	private void setradiotxtfalg() {
		rdo_frametxtcss_1.setChecked(false);
		rdo_frametxtcss_2.setChecked(false);
		rdo_frametxtcss_3.setChecked(false);
		rdo_frametxtcss_4.setChecked(false);
		rdo_frametxtcss_5.setChecked(false);
		rdo_frametxtcss_6.setChecked(false);
		rdo_frametxtcss_7.setChecked(false);
		rdo_frametxtcss_8.setChecked(false);
		rdo_frametxtcss_9.setChecked(false);
		rdo_frametxtcss_10.setChecked(false);
		rdo_frametxtcss_11.setChecked(false);
		rdo_frametxtcss_12.setChecked(false);
		rdo_frametxtcss_13.setChecked(false);
		rdo_frametxtcss_14.setChecked(false);
		rdo_frametxtcss_15.setChecked(false);
		rdo_frametxtcss_16.setChecked(false);
		rdo_frametxtcss_17.setChecked(false);

		rdo_frametxtcss_21.setChecked(false);

		rdo_frametxtcss_19.setChecked(false);
		rdo_frametxtcss_20.setChecked(false);

		txt_useradset_txt_show.setVisibility(View.GONE);

		txtcssFramelayout.setVisibility(View.GONE);
	}

	/**
	 * Maps a stored text-style code to the label shown on the style button. An empty or unknown
	 * code gives "", which blanks that label. ys6 and ys16 share one label, and the tp1 to tp6
	 * codes have labels but no picker button here.
	 */
	private String readradiotxtname(String tmp_css) { // 文字广告CSS
		String tmp_str = "";
		if (tmp_css.length() > 0) {
			if (tmp_css.equalsIgnoreCase("ad_txt_ys1")) {
				tmp_str = "紫色配橙";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys2")) {
				tmp_str = "橙色配白";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys3")) {
				tmp_str = "青色配绿";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys4")) {
				tmp_str = "粉色配黄";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys5")) {
				tmp_str = "黑色配橙";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys6")) {
				tmp_str = "红色配白";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys7")) {
				tmp_str = "蓝色配橙";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys8")) {
				tmp_str = "紫色配黄";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys9")) {
				tmp_str = "褐色配蓝";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys10")) {
				tmp_str = "绿色配白";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys11")) {
				tmp_str = "黄色配红";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys12")) {
				tmp_str = "蓝色配绿";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys13")) {
				tmp_str = "黄色配黑";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys14")) {
				tmp_str = "粉色配蓝";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys15")) {
				tmp_str = "绿色配橙";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys16")) {
				tmp_str = "红色配白";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys17")) {
				tmp_str = "紫色配白";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys21")) {
				tmp_str = "显示屏效果";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys19")) {
				tmp_str = "有查看按钮(靠右)";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_ys20")) {
				tmp_str = "有查看按钮(靠左)";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_tp1")) {
				tmp_str = "图片背景1";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_tp2")) {
				tmp_str = "图片背景2";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_tp3")) {
				tmp_str = "图片背景3";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_tp4")) {
				tmp_str = "图片背景4";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_tp5")) {
				tmp_str = "图片背景5";
			} else if (tmp_css.equalsIgnoreCase("ad_txt_tp6")) {
				tmp_str = "图片背景6";
			}
		}
		return tmp_str;
	}

	/**
	 * Wires the web image picker: two close controls, a confirm button that takes the page title
	 * as the chosen image URL, and the WebView settings.
	 */
	private void onWebviewInit() {
		TextView txt_no_framewebview = (TextView) webviewFramelayout
				.findViewById(R.id.txt_no_framewebview);
		txt_no_framewebview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webviewFramelayout.setVisibility(View.GONE);
			}
		});
		ImageView img_del_framewebview = (ImageView) webviewFramelayout
				.findViewById(R.id.bth_del_framewebview);
		img_del_framewebview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webviewFramelayout.setVisibility(View.GONE);
			}
		});

		Button btn_framewebview_queren = (Button) webviewFramelayout
				.findViewById(R.id.btn_framewebview_queren);
		btn_framewebview_queren.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tmp_pic_url = "";
				// A null title, or one shorter than 20 characters, counts as nothing chosen.
				String strUrl = mFrameWebView.getTitle();
				if (strUrl == null || strUrl.length() < 20) {
					((pubapplication) getApplication()).showpubToast("请先选择您想引用的图片！");
				} else {
					tmp_pic_url = strUrl;

					// The chosen URL always goes to the image-ad slot and is shown at 480x90,
					// since only image ads open this overlay. A fresh tmp_pic_bitmap, if one
					// exists, is still uploaded on save in place of this URL.
					c_web_upload_pic = tmp_pic_url;
					ImageManager2.from(UserAdSet.this).displayImage(img_useradset_pic_show, tmp_pic_url,
							R.drawable.main_btn_c12, 480, 90, 0, 1);
					webviewFramelayout.setVisibility(View.GONE);
				}
			}
		});

		mFrameWebView = (WebView) webviewFramelayout
				.findViewById(R.id.wv_framewebview);
		// JavaScript is enabled, zoom controls are hidden, and scrollbars overlay the content.
		mFrameWebView.getSettings().setJavaScriptEnabled(true); // 开启JAVASCRIPT功能
		mFrameWebView.getSettings().setBuiltInZoomControls(false); // 隐藏放大或缩小控件

		mFrameWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格为0
	}

	/**
	 * Wires the QR-style overlay's close controls and six options. Each option calls
	 * setradioewmfalg first, checks itself, stores its code and label, and resets the picfd box.
	 * Options 1 and 2 leave the box visible and unchecked; options 3 to 6 hide it and its hint.
	 */
	private void onewmCssInit() { // 广告设置
		TextView txt_no_frameewmcss = (TextView) ewmcssFramelayout
				.findViewById(R.id.txt_no_frameewmcss);
		txt_no_frameewmcss.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ewmcssFramelayout.setVisibility(View.GONE);
			}
		});

		ImageView bth_del_frameewmcss = (ImageView) ewmcssFramelayout
				.findViewById(R.id.bth_del_frameewmcss);
		bth_del_frameewmcss.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ewmcssFramelayout.setVisibility(View.GONE);
			}
		});

		rdo_frameewmcss_1 = (RadioButton) ewmcssFramelayout
				.findViewById(R.id.rdo_frameewmcss_1);
		rdo_frameewmcss_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradioewmfalg();
				rdo_frameewmcss_1.setChecked(true);
				tmp_ewm_css = "ad_ewm_ys1";
				txt_useradset_ewm_css.setText(rdo_frameewmcss_1.getText()
						.toString());
				chk_useradset_ewm_picfd.setChecked(false);
				chk_useradset_ewm_picfd.setVisibility(View.VISIBLE);
				chk_useradset_ewm_pichint.setVisibility(View.VISIBLE);
			}
		});

		rdo_frameewmcss_2 = (RadioButton) ewmcssFramelayout
				.findViewById(R.id.rdo_frameewmcss_2);
		rdo_frameewmcss_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradioewmfalg();
				rdo_frameewmcss_2.setChecked(true);
				tmp_ewm_css = "ad_ewm_ys2";
				txt_useradset_ewm_css.setText(rdo_frameewmcss_2.getText()
						.toString());
				chk_useradset_ewm_picfd.setChecked(false);
				chk_useradset_ewm_picfd.setVisibility(View.VISIBLE);
				chk_useradset_ewm_pichint.setVisibility(View.VISIBLE);
			}
		});

		rdo_frameewmcss_3 = (RadioButton) ewmcssFramelayout
				.findViewById(R.id.rdo_frameewmcss_3);
		rdo_frameewmcss_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradioewmfalg();
				rdo_frameewmcss_3.setChecked(true);
				tmp_ewm_css = "ad_ewm_ys3";
				txt_useradset_ewm_css.setText(rdo_frameewmcss_3.getText()
						.toString());
				chk_useradset_ewm_picfd.setChecked(false);
				chk_useradset_ewm_picfd.setVisibility(View.GONE);
				chk_useradset_ewm_pichint.setVisibility(View.GONE);
			}
		});

		rdo_frameewmcss_4 = (RadioButton) ewmcssFramelayout
				.findViewById(R.id.rdo_frameewmcss_4);
		rdo_frameewmcss_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradioewmfalg();
				rdo_frameewmcss_4.setChecked(true);
				tmp_ewm_css = "ad_ewm_ys4";
				txt_useradset_ewm_css.setText(rdo_frameewmcss_4.getText()
						.toString());
				chk_useradset_ewm_picfd.setChecked(false);
				chk_useradset_ewm_picfd.setVisibility(View.GONE);
				chk_useradset_ewm_pichint.setVisibility(View.GONE);
			}
		});

		rdo_frameewmcss_5 = (RadioButton) ewmcssFramelayout
				.findViewById(R.id.rdo_frameewmcss_5);
		rdo_frameewmcss_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradioewmfalg();
				rdo_frameewmcss_5.setChecked(true);
				tmp_ewm_css = "ad_ewm_ys5";
				txt_useradset_ewm_css.setText(rdo_frameewmcss_5.getText()
						.toString());
				chk_useradset_ewm_picfd.setChecked(false);
				chk_useradset_ewm_picfd.setVisibility(View.GONE);
				chk_useradset_ewm_pichint.setVisibility(View.GONE);
			}
		});

		rdo_frameewmcss_6 = (RadioButton) ewmcssFramelayout
				.findViewById(R.id.rdo_frameewmcss_6);
		rdo_frameewmcss_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradioewmfalg();
				rdo_frameewmcss_6.setChecked(true);
				tmp_ewm_css = "ad_ewm_ys6";
				txt_useradset_ewm_css.setText(rdo_frameewmcss_6.getText()
						.toString());
				chk_useradset_ewm_picfd.setChecked(false);
				chk_useradset_ewm_picfd.setVisibility(View.GONE);
				chk_useradset_ewm_pichint.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Unchecks the six QR-style buttons and closes the overlay.
	 */
	private void setradioewmfalg() {
		rdo_frameewmcss_1.setChecked(false);
		rdo_frameewmcss_2.setChecked(false);
		rdo_frameewmcss_3.setChecked(false);
		rdo_frameewmcss_4.setChecked(false);
		rdo_frameewmcss_5.setChecked(false);
		rdo_frameewmcss_6.setChecked(false);

		ewmcssFramelayout.setVisibility(View.GONE);
	}

	/**
	 * Maps a QR style code to its label. ys7 and ys8 reuse the labels of ys1 and ys2 because
	 * saveadset produces them from those two when the picfd box is checked. Empty or unknown codes
	 * give "".
	 */
	private String readradioewmname(String tmp_css) { // 二维码广告CSS
		String tmp_str = "";
		if (tmp_css.length() > 0) {
			if (tmp_css.equalsIgnoreCase("ad_ewm_ys1")) {
				tmp_str = "图左字右";
			} else if (tmp_css.equalsIgnoreCase("ad_ewm_ys2")) {
				tmp_str = "字左图右";
			} else if (tmp_css.equalsIgnoreCase("ad_ewm_ys3")) {
				tmp_str = "字左图中";
			} else if (tmp_css.equalsIgnoreCase("ad_ewm_ys4")) {
				tmp_str = "字右图中";
			} else if (tmp_css.equalsIgnoreCase("ad_ewm_ys5")) {
				tmp_str = "按钮方式(右)";
			} else if (tmp_css.equalsIgnoreCase("ad_ewm_ys6")) {
				tmp_str = "按钮方式(左)";
			} else if (tmp_css.equalsIgnoreCase("ad_ewm_ys7")) {
				tmp_str = "图左字右";
			} else if (tmp_css.equalsIgnoreCase("ad_ewm_ys8")) {
				tmp_str = "字左图右";
			}
		}
		return tmp_str;
	}

	/**
	 * Only ys1 and ys2 have labels. Every other code, including the enlarged ys3 and ys4, gives
	 * "".
	 */
	private String readradiotwname(String tmp_css) { // 图文广告CSS
		String tmp_str = "";
		if (tmp_css.length() > 0) {
			if (tmp_css.equalsIgnoreCase("ad_img_text_ys1")) {
				tmp_str = "图左字右";
			} else if (tmp_css.equalsIgnoreCase("ad_img_text_ys2")) {
				tmp_str = "字左图右";
			}
		}
		return tmp_str;
	}

	/**
	 * As for image-text, only ad_mp_ys1 and ad_mp_ys2 have labels; every other code gives "".
	 */
	private String readradiompname(String tmp_css) { // 名片CSS
		String tmp_str = "";
		if (tmp_css.length() > 0) {
			if (tmp_css.equalsIgnoreCase("ad_mp_ys1")) {
				tmp_str = "图左字右";
			} else if (tmp_css.equalsIgnoreCase("ad_mp_ys2")) {
				tmp_str = "字左图右";
			}
		}
		return tmp_str;
	}

	// 同步广告数据到服务器
	private void saveuseraddata(String tmp_sort, String tmp_css, String tmp_name, String tmp_http, String tmp_pic,
			String tmp_title, String tmp_add, String tmp_zf, String tmp_adwz, String tmp_isxfyd) {
		// Runs on the load_Thread worker. It picks the fresh bitmap for c_tmp_new_radio and its
		// upload tag ("" for image, "3" to "6" for the others) and uploads the bitmap with
		// uploadPicFile_b. A type with no fresh bitmap keeps the tmp_pic URL it was given.
		String tmp_tag;
		boolean tmp_issuc = false;
		String tmp_hint = "";
		String tmp_newpic = tmp_pic;

		Bitmap tmp_bitmap = null;
		switch (c_tmp_new_radio) {
		case 2:
			tmp_bitmap = tmp_pic_bitmap;
			tmp_tag = "";
			break;
		case 3:
			tmp_bitmap = tmp_ewm_bitmap;
			tmp_tag = "3";
			break;
		case 4:
			tmp_bitmap = tmp_xf_bitmap;
			tmp_tag = "4";
			break;
		case 5:
			tmp_bitmap = tmp_tw_bitmap;
			tmp_tag = "5";
			break;
		case 6:
			tmp_bitmap = tmp_mp_bitmap;
			tmp_tag = "6";
			break;
		default:
			tmp_bitmap = null;
			tmp_tag = "";
		}
		boolean tmp_ispicupload = true;
		if (c_tmp_new_radio != 1) {
			if (tmp_bitmap != null) {
				tmp_newpic = ((pubapplication) getApplication()).uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user, "",
						2, tmp_bitmap, "", "", "0", 0, 0, 100, 1, 1, tmp_tag);
				tmp_ispicupload = false;
				if (tmp_newpic.length() > 7
						&& (tmp_newpic.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || tmp_newpic
								.substring(0, 7).toLowerCase().equalsIgnoreCase("https:/"))) {
					tmp_ispicupload = true;
				}
			}
		}

		String tmp_errormag = "提交保存参数有误或提交内容有特殊字符！";

		if (tmp_ispicupload) {
			// The check value is MD5.lowMD5 of a fixed prefix joined with GetNowDate(1). The same
			// date call fills c_acdate.
			final String post_ac = MD5
					.lowMD5("ixvevio_savepuddata_5"
							+ ((pubapplication) getApplication()).GetNowDate(1));

			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", "5"); // 广告
			params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
			params.put("c_sort", tmp_sort);
			params.put("c_pic", tmp_newpic);
			params.put("c_title", tmp_title);
			params.put("c_name", tmp_name);
			params.put("c_add", tmp_add);
			params.put("c_http", tmp_http);
			params.put("c_ismy", tmp_zf);
			params.put("c_adwz", tmp_adwz);
			params.put("c_isxfyd", tmp_isxfyd);
			params.put("c_css", tmp_css);
			params.put("c_ac", post_ac); // 校验码
			params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

			try {
				// The endpoint is c_cur_user_domain, or c_pub_webdomain_m when that is empty,
				// followed by c_save_pubdata_m_url. The parameters are posted as UTF-8.
				String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
				if (c_cur_user_domain.length() == 0)
					c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				String path = c_cur_user_domain + ((pubapplication) getApplication()).c_save_pubdata_m_url;
				String encode = "utf-8";
				String backstring = pubfunc.sendPostRequest(path, params, encode, 6); // 数据传输编码方式为utf-8
				// A reply of "http_error_400" fails with the server-link message. A reply of "1"
				// succeeds. Any other reply fails with no extra message, and an exception fails
				// with the default message.
				if (backstring.equalsIgnoreCase("http_error_400")) {
					tmp_errormag = "服务器链接有误或提交内容有特殊字符！";
					tmp_issuc = false;
				} else {
					tmp_errormag = "";
					if (backstring.equalsIgnoreCase("1")) {
						tmp_issuc = true;
					} else {
						tmp_issuc = false;
					}
				}
			} catch (Exception e) {
				tmp_issuc = false;
			}

			// On success the cached c_pub_userad_* values take exactly what was sent, including
			// the newly uploaded picture URL, so a later onCreate shows this ad.
			if (tmp_issuc) {
				((pubapplication) getApplication()).c_pub_userad_sort = tmp_sort;
				((pubapplication) getApplication()).c_pub_userad_css = tmp_css;
				((pubapplication) getApplication()).c_pub_userad_name = tmp_name;
				((pubapplication) getApplication()).c_pub_userad_http = tmp_http;
				((pubapplication) getApplication()).c_pub_userad_pic = tmp_newpic;
				((pubapplication) getApplication()).c_pub_userad_title = tmp_title;
				((pubapplication) getApplication()).c_pub_userad_add = tmp_add;
				((pubapplication) getApplication()).c_pub_userad_ismy = tmp_zf;
				((pubapplication) getApplication()).c_pub_userad_adwz = tmp_adwz;
				((pubapplication) getApplication()).c_pub_userad_isxfyd = tmp_isxfyd;

				// All six local rows are rewritten from the current panels, not just the active
				// type, and each gets the same adwz, isxfyd and zf values. The locals change
				// meaning: tmp_c_css carries the text for type 1 and the title for types 5 and 6,
				// and tmp_title carries their image URL, in UpdateSQLWyxAdSet's pic, title, name,
				// add, http order.
				String tmp_c_css;
				tmp_c_css = txt_useradset_txt_name.getText().toString();
				String tmp_c_url = txt_useradset_txt_url.getText().toString();
				UpdateSQLWyxAdSet(((pubapplication) getApplication()).c_pub_cur_user,
						"1", "", "", tmp_c_css, "", tmp_c_url, tmp_txt_css, tmp_adwz, tmp_isxfyd, tmp_zf);

				// Image-bearing rows take the c_web_upload_* field as their picture value.
				tmp_c_css = c_web_upload_pic;
				tmp_c_url = txt_useradset_pic_url.getText().toString();
				UpdateSQLWyxAdSet(((pubapplication) getApplication()).c_pub_cur_user,
						"2", tmp_c_css, "", "", "", tmp_c_url, tmp_pic_css, tmp_adwz, tmp_isxfyd, tmp_zf);

				tmp_c_css = txt_useradset_ewm_name.getText().toString();
				tmp_c_url = txt_useradset_ewm_url.getText().toString();
				UpdateSQLWyxAdSet(((pubapplication) getApplication()).c_pub_cur_user,
						"3", c_web_upload_ewm, "", tmp_c_css, "", tmp_c_url, tmp_ewm_css, tmp_adwz, tmp_isxfyd, tmp_zf);

				tmp_c_css = c_web_upload_xf;
				tmp_c_url = txt_useradset_xf_url.getText().toString();
				UpdateSQLWyxAdSet(((pubapplication) getApplication()).c_pub_cur_user,
						"4", tmp_c_css, "", "", "", tmp_c_url, tmp_xf_css, tmp_adwz, tmp_isxfyd, tmp_zf);

				tmp_c_css = txt_useradset_tw_title.getText().toString();
				tmp_title = c_web_upload_tw;
				tmp_name = txt_useradset_tw_name.getText().toString();
				tmp_http = txt_useradset_tw_url.getText().toString();
				UpdateSQLWyxAdSet(((pubapplication) getApplication()).c_pub_cur_user,
						"5", tmp_title, tmp_c_css, tmp_name, "", tmp_http, tmp_tw_css, tmp_adwz, tmp_isxfyd, tmp_zf);

				tmp_c_css = txt_useradset_mp_title.getText().toString();
				tmp_add = txt_useradset_mp_add.getText().toString();
				tmp_title = c_web_upload_mp;
				tmp_name = txt_useradset_mp_name.getText().toString();
				tmp_http = txt_useradset_mp_url.getText().toString();
				UpdateSQLWyxAdSet(((pubapplication) getApplication()).c_pub_cur_user,
						"6", tmp_title, tmp_c_css, tmp_name, tmp_add, tmp_http, tmp_mp_css, tmp_adwz, tmp_isxfyd, tmp_zf);

				((pubapplication) getApplication()).showpubToast("广告设置成功！");
				// The caller receives RESULT_OK before the activity closes.
				UserAdSet.this.setResult(RESULT_OK);
				closepub();
			} else {
				tmp_hint = "广告设置失败！请检查您广告设置的内容是否有误！" + tmp_errormag;
				((pubapplication) getApplication()).showpubToast(tmp_hint);
			}
		} else {
			tmp_hint = "广告图片上传失败！请重新上传。";
			((pubapplication) getApplication()).showpubToast("广告图片上传失败！请重新上传。");
		}
		Message msg = new Message();
		msg.what = 99;
		Bundle b = new Bundle();
		b.putString("msg_a", tmp_hint);
		msg.setData(b);
	}

	/**
	 * Main-thread handler for the worker. Message 1 hides the loading overlay after a second.
	 * Message 2 shows an uploaded image URL longer than 7 characters in the active type's view,
	 * then hides the overlay. Message 99 writes a non-empty message to the error line.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) { // 用于更新页面
			switch (msg.what) {
			case 1: // 从网络上保存当前的编辑内容到服务器
				closeloadshowpar(false);
				break;
			case 2: // 从网络上保存当前图片广告图片
				String tmp_remag = msg.getData().getString("msg_a");
				if (tmp_remag.length() > 7) {
					switch (c_tmp_new_radio) {
					case 2:
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_pic_show, tmp_remag,
								R.drawable.main_btn_c12, 480, 90, 0, 1);
						break;
					case 3:
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_ewm_show, tmp_remag,
								R.drawable.main_btn_c12, 80, 80, 0, 1);
						break;
					case 4:
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_xf_show, tmp_remag,
								R.drawable.main_btn_c12, 80, 80, 0, 1);
						break;
					case 5:
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_tw_show, tmp_remag,
								R.drawable.main_btn_c12, 80, 80, 0, 1);
						break;
					case 6:
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_mp_show, tmp_remag,
								R.drawable.main_btn_c12, 80, 80, 0, 1);
						break;
					default:
					}
				}
				closeloadshowpar(false);
				break;
			case 99: // 提醒错误信息
				String tmp_errmag = msg.getData().getString("msg_a");
				if (tmp_errmag.length() > 0) {
					txt_useradset_error.setText("错误：" + tmp_errmag);
				}
				break;
			}
		}
	};

	/**
	 * Shows the loading overlay, then runs job tmp_lb on a new thread: job 1 saves through
	 * saveuseraddata, and job 2 uploads from c_web_upload_pic and returns the result string as
	 * msg_a. Either way a message whose what equals tmp_lb then goes to load_handler.
	 */
	private void load_Thread(final int tmp_lb, final String tmp_sort, final String tmp_css, final String tmp_name, final String tmp_text, final String tmp_pic,
			final String tmp_title, final String tmp_add, final String tmp_ismy, final String tmp_adwz,
			final String tmp_isxfyd) {
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				// Gives the worker thread its own Looper before the job runs.
				Looper.prepare();
				Message msg = new Message();
				msg.what = tmp_lb;
				switch (tmp_lb) {
				case 1: // 从网络上保存当前的编辑内容到服务器
					saveuseraddata(tmp_sort, tmp_css, tmp_name, tmp_text,
							tmp_pic, tmp_title, tmp_add, tmp_ismy, tmp_adwz, tmp_isxfyd);
					break;
				case 2: // 从网络上保存当前图片广告图片
					Bundle b = new Bundle();
					String tmp_msg = ((pubapplication) getApplication())
							.uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user,
									"", 1, null, c_web_upload_pic, "", "0",
									0, 0, 100, 1, 1, "");
					b.putString("msg_a", tmp_msg);
					msg.setData(b);
					break;
				}
				load_handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();

	}

	// 读取本地保存的广告设置
	private void onReadLocAdSet() {
		// Reads every wyx_adset row of the current user and fills the panel that matches each
		// row's cSort, so inactive types keep their last local values. A link is set only when the
		// stored link is non-empty, which leaves defaults such as the card link in place.
		final SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper
				.getWritableDatabase();

		String sql = "SELECT * FROM wyx_adset where cUid=?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { ((pubapplication) getApplication()).c_pub_cur_user });
		if (cursor.moveToFirst()) {
			do {
				String cSort = cursor.getString(cursor.getColumnIndex("cSort"));
				String cPic = cursor.getString(cursor.getColumnIndex("cPic"));
				String cTitle = cursor.getString(cursor
						.getColumnIndex("cTitle"));
				String cName = cursor.getString(cursor.getColumnIndex("cName"));
				String cAdd = cursor.getString(cursor.getColumnIndex("cAdd"));
				String cUrl = cursor.getString(cursor.getColumnIndex("cUrl"));
				String cCss = cursor.getString(cursor.getColumnIndex("cCss"));

				if (cSort.equalsIgnoreCase("1")) {
					if (cCss.equalsIgnoreCase("ad_txt_ys19")
							|| cCss.equalsIgnoreCase("ad_txt_ys20")) {
						txt_useradset_txt_show.setVisibility(View.VISIBLE);
					} else {
						txt_useradset_txt_show.setVisibility(View.GONE);
					}
					// Style codes are restored into the per-type fields as well as the labels, so
					// a later save writes them back unchanged.
					tmp_txt_css = cCss;
					txt_useradset_txt_css.setText(readradiotxtname(cCss));
					txt_useradset_txt_name.setText(cName);
					if (cUrl.length() > 0) {
						txt_useradset_txt_url.setText(cUrl);
					}
				} else if (cSort.equalsIgnoreCase("2")) {
					if (cPic.length() > 1) {
						c_web_upload_pic = cPic;
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_pic_show, cPic,
								R.drawable.main_btn_c12, 480, 90, 0, 1);
					}
					// Image rows keep only picture and link; the image style label is always the
					// default.
					txt_useradset_pic_css.setText(tmp_pic_cssname);
					if (cUrl.length() > 0) {
						txt_useradset_pic_url.setText(cUrl);
					}
				} else if (cSort.equalsIgnoreCase("3")) {
					tmp_ewm_css = cCss;
					txt_useradset_ewm_css.setText(readradioewmname(cCss));
					// The same picfd rule as in onCreate: the box is checked and visible only for
					// ys7 and ys8.
					if (cCss.equalsIgnoreCase("ad_ewm_ys7")
							|| cCss.equalsIgnoreCase("ad_ewm_ys8")) {
						chk_useradset_ewm_picfd.setChecked(true);
						chk_useradset_ewm_picfd.setVisibility(View.VISIBLE);
						chk_useradset_ewm_pichint.setVisibility(View.VISIBLE);
					} else {
						chk_useradset_ewm_picfd.setChecked(false);
						chk_useradset_ewm_picfd.setVisibility(View.GONE);
						chk_useradset_ewm_pichint.setVisibility(View.GONE);
					}
					if (cPic.length() > 1) {
						c_web_upload_ewm = cPic;
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_ewm_show, cPic,
								R.drawable.main_btn_c12, 80, 80, 0, 1);
					}
					txt_useradset_ewm_name.setText(cName);
					if (cUrl.length() > 0) {
						txt_useradset_ewm_url.setText(cUrl);
					}
				} else if (cSort.equalsIgnoreCase("4")) {
					tmp_xf_css = cCss;
					if (cCss.equalsIgnoreCase("ad_xf_ys3")) {
						rdo_useradset_xf_css_1.setChecked(true);
						rdo_useradset_xf_css_2.setChecked(false);
					} else {
						rdo_useradset_xf_css_1.setChecked(false);
						rdo_useradset_xf_css_2.setChecked(true);
					}
					if (cPic.length() > 1) {
						c_web_upload_xf = cPic;
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_xf_show, cPic,
								R.drawable.main_btn_c12, 80, 80, 0, 1);
					}
					if (cUrl.length() > 0) {
						txt_useradset_xf_url.setText(cUrl);
					}
				} else if (cSort.equalsIgnoreCase("5")) {
					tmp_tw_css = cCss;
					if (cCss.equalsIgnoreCase("ad_img_text_ys1")
							|| cCss.equalsIgnoreCase("ad_img_text_ys3")) {
						rdo_useradset_tw_css_1.setChecked(true);
						rdo_useradset_tw_css_2.setChecked(false);
					} else {
						rdo_useradset_tw_css_1.setChecked(false);
						rdo_useradset_tw_css_2.setChecked(true);
					}

					if (cCss.equalsIgnoreCase("ad_img_text_ys3")
							|| cCss.equalsIgnoreCase("ad_img_text_ys4")) {
						chk_useradset_tw_picfd.setChecked(true);
					}
					if (cPic.length() > 1) {
						c_web_upload_tw = cPic;
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_tw_show, cPic,
								R.drawable.main_btn_c12, 80, 80, 0, 1);
					}
					txt_useradset_tw_title.setText(cTitle);
					txt_useradset_tw_name.setText(cName);
					if (cUrl.length() > 0) {
						txt_useradset_tw_url.setText(cUrl);
					}
				} else if (cSort.equalsIgnoreCase("6")) {
					tmp_mp_css = cCss;
					if (cCss.equalsIgnoreCase("ad_mp_ys1")
							|| cCss.equalsIgnoreCase("ad_mp_ys3")) {
						rdo_useradset_mp_css_1.setChecked(true);
						rdo_useradset_mp_css_2.setChecked(false);
					} else {
						rdo_useradset_mp_css_1.setChecked(false);
						rdo_useradset_mp_css_2.setChecked(true);
					}

					if (cCss.equalsIgnoreCase("ad_mp_ys3")
							|| cCss.equalsIgnoreCase("ad_mp_ys4")) {
						chk_useradset_mp_picfd.setChecked(true);
					}

					if (cPic.length() > 1) {
						c_web_upload_mp = cPic;
						ImageManager2.from(UserAdSet.this).displayImage(img_useradset_mp_show, cPic,
								R.drawable.main_btn_c12, 80, 80, 0, 1);
					}
					txt_useradset_mp_title.setText(cTitle);
					txt_useradset_mp_name.setText(cName);
					txt_useradset_mp_add.setText(cAdd);
					if (cUrl.length() > 0) {
						txt_useradset_mp_url.setText(cUrl);
					}
				}
			} while (cursor.moveToNext());
		}
		// The cursor is closed here; the StrictMode VM policy set in onCreate kills the process on
		// a leaked cursor.
		cursor.close();
	}

	// 新增/更新当前款广告信息到SQL
	private boolean UpdateSQLWyxAdSet(String tmp_uid, String tmp_sort,
			String tmp_pic, String tmp_title, String tmp_name, String tmp_add,
			String tmp_http, String tmp_css, String tmp_adwz, String tmp_isxfyd,
			String tmp_zf) {
		// Upsert keyed on cUid and cSort. A SELECT chooses between an UPDATE of nine columns and
		// an INSERT that also stamps cDate with GetNowDate(2) and leaves cRemark empty. The method
		// returns false only when execSQL throws SQLException.
		boolean returnvalue = true;
		final SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper
				.getWritableDatabase();
		String tmp_strsql = "SELECT * FROM wyx_adset where cUid=? and cSort=?";
		Cursor cursor = db.rawQuery(tmp_strsql, new String[] { tmp_uid, tmp_sort });
		Object[] tmp_args;
		if (cursor.moveToFirst()) {
			tmp_strsql = "UPDATE wyx_adset set ";
			tmp_strsql += " cPic=?";
			tmp_strsql += ",cTitle=?";
			tmp_strsql += ",cName=?";
			tmp_strsql += ",cAdd=?";
			tmp_strsql += ",cUrl=?";
			tmp_strsql += ",cCss=?";
			tmp_strsql += ",cADWZ=?";
			tmp_strsql += ",cIsYD=?";
			tmp_strsql += ",cIsZF=?";
			tmp_strsql += " where cUid=? and cSort=?";
			tmp_args = new Object[] { tmp_pic, tmp_title, tmp_name, tmp_add,
					tmp_http, tmp_css, tmp_adwz, tmp_isxfyd, tmp_zf, tmp_uid,
					tmp_sort };
		} else {
			tmp_strsql = "insert into wyx_adset "
					+ "(cUid,cSort,cPic,cTitle,cName,cAdd,cUrl,cCss,cADWZ,cIsYD,cIsZF,cDate,cRemark) ";
			tmp_strsql += "values(?,?,?,?,?,?,?,?,?,?,?,?,?);";
			tmp_args = new Object[] { tmp_uid, tmp_sort, tmp_pic, tmp_title,
					tmp_name, tmp_add, tmp_http, tmp_css, tmp_adwz, tmp_isxfyd,
					tmp_zf, ((pubapplication) getApplication()).GetNowDate(2),
					"" };
		}
		try {
			db.execSQL(tmp_strsql, tmp_args);
		} catch (SQLException e) {
			returnvalue = false;
		}
		cursor.close();
		return returnvalue;
	}

	private void chkexit() {
		// Closes at once when the type is unchanged; otherwise asks first. Edits within the same
		// type close without asking.
		if (c_tmp_old_radio == c_tmp_new_radio) {
			closepub();
		} else {
			chkexiteditdialog();
		}
	}

	private void jumpuserfw(int lb) {
		Intent intentfw = new Intent();
		Bundle bundle = new Bundle();
		// When c_cur_adfw_ggys is "0", the user goes to UserHyfw with code 5, whatever lb is.
		// Otherwise the user goes to UserAdfw with lb as c_go_lb.
		if (((pubapplication) getApplication()).c_cur_adfw_ggys
				.equalsIgnoreCase("0")) {
			intentfw.setClass(UserAdSet.this, UserHyfw.class);
			bundle.putInt("c_go_lb", 5);
		} else {
			intentfw.setClass(UserAdSet.this, UserAdfw.class);
			bundle.putInt("c_go_lb", lb);
		}
		bundle.putString("c_go_value", "");
		bundle.putString("c_go_linkid", "");
		intentfw.putExtras(bundle);
		startActivity(intentfw);
	}

	private void jumpuservipdialog(final int tmp_num) {
		// Offer dialog for a refused type. Confirming passes tmp_num to jumpuserfw; cancelling
		// does nothing, and the type stays at the one restored by the listener.
		new AlertDialog.Builder(UserAdSet.this)
				.setTitle(R.string.hello)
				.setMessage("您还没有开通专享广告功能，还不能设置，是否进入开通？")
				.setPositiveButton(R.string.queren_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								jumpuserfw(tmp_num);
							}
						})
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create().show();
	}

	private void chkexiteditdialog() {
		// Dialog for leaving after a type change. Confirming finishes the activity; cancelling
		// stays.
		new AlertDialog.Builder(UserAdSet.this)
				.setTitle(R.string.hello)
				.setMessage("广告设置还没有保存，是否确认离开？")
				.setPositiveButton(R.string.queren_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								closepub();
							}
						})
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create().show();
	}

	/**
	 * true shows the loading overlay at once. false hides it one second later through a Handler on
	 * the calling thread's Looper, which is the main thread in every shown call.
	 */
	private void closeloadshowpar(boolean tmp_bo) {
		if (tmp_bo) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	private TextWatcher adlinktextWatcher = new TextWatcher() {
		// Checks only the last character after each change. When it falls outside 32 to 126, the
		// watcher toasts and deletes it. The delete triggers this watcher again, so pasting "abc"
		// followed by two Chinese characters removes both, one per call, until "c" is last; a bad
		// character typed mid-text is left for saveadset's scan.
		public void afterTextChanged(Editable s) {
			try {
				String messages = s.toString();
				int str_length = messages.length();
				if (str_length == 0) {
					return;
				}
				char temp = messages.substring(str_length - 1, str_length)
						.toCharArray()[0];
				if (temp < 32 || temp > 126) {// 验证是否为英文符号和数字
					((pubapplication) getApplication())
							.showpubToast("输入错误！只能输入网址，不能输入中文及特殊字符!");
					s.delete(str_length - 1, str_length);
				}
			} catch (Exception e) {
				((pubapplication) getApplication())
						.showpubToast("输入错误！只能输入网址，不能输入中文及特殊字符!");
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int before,
				int end) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int end) {
		}
	};

	// 选择图片来源
	private void startTakeaPicture() {
		// Opens the image-source dialog, titled with a size hint of 640x120 for image ads and
		// 80x80 otherwise, and using the matching item list. Item 0 opens UserHyfw with code 1.
		// Item 1 starts ImageSelector for at most cur_pic_sel_num images, with the result arriving
		// as REQUEST_CODE_MORE_PIC. Item 2 works only for image ads.
		int tmp_lb = R.array.select_photo_item_cla;
		String tmp_str = "(建议图片大小:80x80)";
		if (c_tmp_pic_iswhere == 2) {
			tmp_lb = R.array.select_photo_item_ada;
			tmp_str = "(建议图片大小:640x120)";
		}
		MMAlert.showAlert(this, getString(R.string.select_photo) + tmp_str,
				getResources().getStringArray(tmp_lb),
				null,
				new MMAlert.OnAlertSelectId() {
							public void onClick(int whichButton) {
								switch (whichButton) {
								case 0:
									Intent qx_intent = new Intent();
									Bundle qx_bunle = new Bundle();
									qx_intent.setClass(UserAdSet.this,
											UserHyfw.class);
									qx_bunle.putInt("c_go_lb", 1);
									qx_bunle.putString("c_go_value", "");
									qx_bunle.putString("c_go_linkid", "");
									qx_intent.putExtras(qx_bunle);
									startActivity(qx_intent);
									break;
								// 相册
								case 1:
									ImageSelector.builder()
											.useCamera(false)
											.setSingle(false)
											.canPreview(true)
											.setMaxSelectCount(
													cur_pic_sel_num)
											.start(UserAdSet.this,
													REQUEST_CODE_MORE_PIC);
									break;
								case 2:
									if (c_tmp_pic_iswhere != 2) {
										break;
									}
									String tmp_help_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
									if (tmp_help_url.length() == 0)
										tmp_help_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
									// Loads the help page from the site root plus c_wyx_help_selad
									// into the overlay WebView, where the page title becomes the
									// picked URL on confirm.
									mFrameWebView.loadUrl(tmp_help_url
											+ ((pubapplication) getApplication()).c_wyx_help_selad);
									webviewFramelayout
											.setVisibility(View.VISIBLE);
									break;
								}
							}
						});
	}

	private void readclippic() {
		// Sets the crop size passed to ClipPicture. Image ads use 640x120, dropping to 600x113
		// when c_pub_cur_displaymetrics is 600 to 639 and to 480x90 below 600, all close to a 16:3
		// ratio. Every other type uses 200x200. The 600x200 start value is replaced on both
		// branches.
		int tmp_width = 600, tmp_height = 200;
		int tmp_bs = 0;
		int tmp_where = 0;
		if (c_tmp_pic_iswhere == 2) {
			tmp_width = 640;
			tmp_height = 120;
			tmp_where = 2;
			if (((pubapplication) getApplication()).c_pub_cur_displaymetrics < 640) {
				if (((pubapplication) getApplication()).c_pub_cur_displaymetrics >= 600) {
					tmp_width = 600;
					tmp_height = 113;
				} else {
					tmp_width = 480;
					tmp_height = 90;
				}
			}
		} else {
			tmp_width = 200;
			tmp_height = 200;
			tmp_bs = 0;
			tmp_where = 0;
		}

		Intent iclip = new Intent();
		iclip.setClass(UserAdSet.this, ClipPicture.class);
		Bundle bclip = new Bundle();
		bclip.putInt("c_go_width", tmp_width);
		bclip.putInt("c_go_height", tmp_height);
		bclip.putString("c_go_bs", String.valueOf(tmp_bs));
		bclip.putInt("c_go_where", tmp_where);
		iclip.putExtras(bclip);
		// The crop result arrives in onActivityResult under RETURN_CLIP_CODE.
		startActivityForResult(iclip, RETURN_CLIP_CODE);
	}

	private void closepub() {
		UserAdSet.this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the two results of the picking chain: the gallery pick under
		// REQUEST_CODE_MORE_PIC, then the crop under RETURN_CLIP_CODE.
		switch (requestCode) {
		case RETURN_CLIP_CODE:
			// The crop result's resultCode is not checked. The application's c_pub_cur_main_bitmap
			// becomes the fresh bitmap of the type in c_tmp_pic_iswhere and is shown in that
			// type's view.
			if (c_tmp_pic_iswhere == 2) {
				picrecycle(2);
				tmp_pic_bitmap = ((pubapplication) getApplication()).c_pub_cur_main_bitmap;
				img_useradset_pic_show.setImageBitmap(tmp_pic_bitmap);
			} else if (c_tmp_pic_iswhere == 3) {
				picrecycle(3);
				tmp_ewm_bitmap = ((pubapplication) getApplication()).c_pub_cur_main_bitmap;
				img_useradset_ewm_show.setImageBitmap(tmp_ewm_bitmap);
			} else if (c_tmp_pic_iswhere == 4) {
				picrecycle(4);
				tmp_xf_bitmap = ((pubapplication) getApplication()).c_pub_cur_main_bitmap;
				img_useradset_xf_show.setImageBitmap(tmp_xf_bitmap);
			} else if (c_tmp_pic_iswhere == 5) {
				picrecycle(5);
				tmp_tw_bitmap = ((pubapplication) getApplication()).c_pub_cur_main_bitmap;
				img_useradset_tw_show.setImageBitmap(tmp_tw_bitmap);
			} else if (c_tmp_pic_iswhere == 6) {
				picrecycle(6);
				tmp_mp_bitmap = ((pubapplication) getApplication()).c_pub_cur_main_bitmap;
				img_useradset_mp_show.setImageBitmap(tmp_mp_bitmap);
			}
			break;
		case REQUEST_CODE_MORE_PIC:
			if (resultCode == RESULT_OK) {
				// Drops the shared bitmap reference before decoding the newly picked file. Only
				// the first returned path is used.
				picrecycle(1);
				// Get the result list of select image paths
				ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
				String imagePath = null;
				if (pathList.size() > 0) {
					imagePath = pathList.get(0);
				}
				if (imagePath != null) {
					try {
						// On API 29 and later, a path that does not contain the package name after
						// index 0 is read through a content Uri. Other paths are decoded directly
						// from the file.
						if ((Build.VERSION.SDK_INT >= 29) && (imagePath.indexOf(getPackageName()) <= 0)) {
							Uri uri = ((pubapplication) getApplication()).getImageContentUri(UserAdSet.this, imagePath);
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(UserAdSet.this,
									uri, null);
						} else {
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(imagePath, null);
						}
					} catch (OutOfMemoryError e) {
						// After an OutOfMemoryError, decoding is retried at inSampleSize 4, that
						// is a quarter of the width and height and one sixteenth of the pixels.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						if ((Build.VERSION.SDK_INT >= 29) && (imagePath.indexOf(getPackageName()) <= 0)) {
							Uri uri = ((pubapplication) getApplication()).getImageContentUri(UserAdSet.this, imagePath);
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(UserAdSet.this,
									uri, options);
						} else {
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(imagePath, options);
						}
					}
					// Cropping starts only when a bitmap was decoded; otherwise a load-error toast
					// is shown.
					if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
						readclippic();
					} else {
						((pubapplication) getApplication()).showpubToast("图片加载错误!");
					}
				} else {
					((pubapplication) getApplication()).showpubToast("图片加载错误!");
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through chkexit. Every key, back included, is reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chkexit();
		}
		return false;
	}

	@Override
	protected void onResume() {
		// When c_pub_userad_show is "2", the ad service button is hidden on each resume. Resume
		// and pause are reported to MobclickAgent.
		if (((pubapplication) getApplication()).c_pub_userad_show
				.equalsIgnoreCase("2")) {
			btn_useradset_zxfw.setVisibility(View.GONE);
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Only drops references: a non-null bitmap that is not already recycled has its field set to
	 * null, and Bitmap.recycle is never called. Code 1 is the application's shared bitmap, and
	 * codes 2 to 6 follow c_tmp_pic_iswhere.
	 */
	private void picrecycle(int tmp_bi) {
		switch (tmp_bi) {
		case 1:
			if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
				if (!((pubapplication) getApplication()).c_pub_cur_main_bitmap
						.isRecycled()) {
					((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
				}
			}
			break;
		case 2:
			if (tmp_pic_bitmap != null) {
				if (!tmp_pic_bitmap.isRecycled()) {
					tmp_pic_bitmap = null;
				}
			}
			break;
		case 3:
			if (tmp_ewm_bitmap != null) {
				if (!tmp_ewm_bitmap.isRecycled()) {
					tmp_ewm_bitmap = null;
				}
			}
			break;
		case 4:
			if (tmp_xf_bitmap != null) {
				if (!tmp_xf_bitmap.isRecycled()) {
					tmp_xf_bitmap = null;
				}
			}
			break;
		case 5:
			if (tmp_tw_bitmap != null) {
				if (!tmp_tw_bitmap.isRecycled()) {
					tmp_tw_bitmap = null;
				}
			}
			break;
		case 6:
			if (tmp_mp_bitmap != null) {
				if (!tmp_mp_bitmap.isRecycled()) {
					tmp_mp_bitmap = null;
				}
			}
			break;
		}
	}

	// 释放图片引用
	@Override
	protected void onDestroy() {
		// Drops the shared bitmap and all five per-type bitmaps before destruction.
		picrecycle(1);
		picrecycle(2);
		picrecycle(3);
		picrecycle(4);
		picrecycle(5);
		picrecycle(6);
		super.onDestroy();
	}

}

/*
 * Lets a logged-in user publish a post in one of two ways: as a normal post written in a rich text
 * editor with a category, title, source and an optional paid mode (reward points and area), or as
 * a reprint, where a web address is sent to a server page shown in the WebView. On save, the
 * normal path runs savebaikexxdata on a worker thread. That method uploads the editor's images,
 * posts the form and, on success, sends message 9 to load_handler, which opens the new article in
 * coopwebmain and finishes this Activity. Pictures go selector → onActivityResult → the shared
 * application bitmap c_pub_cur_main_bitmap → a JPEG at SD_CARD_PICPATH → insertBitmap, optionally
 * through ClipPicture first. Shared state lives in the pubapplication fields (user, point balance,
 * domains, bitmap), and onInit must run before any listener fires because it assigns the views and
 * tmp_cur_imm.
 */
package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class BaikeAdd extends Activity {
	private RelativeLayout lay_baikeadd_left;
	private RelativeLayout lay_baikeadd_right;
	private Button btn_baikeadd_qh_left;
	private Button btn_baikeadd_qh_right;
	private WebView mWebmainView = null;

	private int c_cur_wz_mode = 0; // 当前消息模式(0-免费，1-有偿)
	/**
	 * 0 is set each time the picture menu opens, 1 means insert the picked image directly, 2 means
	 * crop it first; onActivityResult branches on this value after the selector returns.
	 */
	private int c_cur_sel_where = 0; // 从那里选择的图片
	private View bksortFramelayout = null;
	private View webhintFramelayout = null;
	private View loadshowFramelayout = null;
	/**
	 * Read from the "c_in_type" intent extra in onCreate; "2" makes onInit open on the reprint
	 * panel instead of the normal post panel.
	 */
	private String c_afferent_type = "1";
	private String c_cur_share_pic = "";
	private String c_cur_tmp_sort = "9"; // 信息分类(0-全部，1-旅游，2-情感，3-职场，4-娱乐，5-笑话，6-教育，7-美食，8-健康，9-生活，10-其它)
	/**
	 * Refreshed from the WebView page title in shouldOverrideUrlLoading, onReceivedError and
	 * onPageFinished; while it equals "no", saving in reprint mode is refused and zzwzxialaset
	 * keeps the address input expanded.
	 */
	private String c_cur_tmp_weberror = ""; // 网页标题(为no时表示无法采集)
	/**
	 * onCreate prefixes this with the show domain, or the mobile web domain when that is empty, so
	 * a domain D gives "D/wenzhang/"; shouldOverrideUrlLoading looks for this text in each
	 * lower-cased navigation URL.
	 */
	private String c_cur_tmp_wzurl = "/wenzhang/"; // 当前wap的设置的转载文章网址

	// 返回code
	private final int RETURN_HBDH_CODE = 1006; // 微信红包兑换
	private final int RETURN_CITY_CODE = 1001; // 选择城市列表
	private final int RETURN_CLIP_CODE = 1003; // 裁剪图片
	private final int REQUEST_CODE_PICK_IMAGE = 1004; // 上传图片
	private final int REQUEST_CODE_MORE_PIC = 1005; // 图片选择器返回code
	/**
	 * Used for the WebView's file chooser; its result is handed back through mUploadMessage.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1; // 返回码
	/**
	 * Assigned in onInit under the application's PIC_TEMP_MYPATH directory.
	 */
	private File SD_CARD_PICFILE = null; // 定义上传图片的临时文件
	/**
	 * Every picked or cropped bitmap is written to this one path before it goes into the editor,
	 * so each new pick overwrites the previous temporary file.
	 */
	private String SD_CARD_PICPATH = ""; // 创建临时图片路径
	/**
	 * Holds the URL of the last image that uploaded successfully; savebaikexxdata sends it as the
	 * post's cover picture "c_pic".
	 */
	private String c_cur_web_uppic = ""; // 内容上传图片地址
	/**
	 * Starts at 1 and goes up once per successful upload; uploads happen only while it is below 6,
	 * so at most five images are uploaded over the life of this Activity, matching the "at most 5"
	 * text in the picture menu.
	 */
	private int c_cur_max_num = 1; // 最大上传数量
	/**
	 * The HTML assembled by the last savebaikexxdata run; the back button counts a non-empty value
	 * as unsaved work.
	 */
	private String c_cur_baikeadd_text = ""; // 内容

	/**
	 * Held between an openFileChooser call and the FILECHOOSER_RESULTCODE result, then cleared
	 * once the result has been delivered.
	 */
	private ValueCallback<Uri> mUploadMessage;

	private Button txt_baikeadd_sort;

	private EditText txt_baikeadd_title;
	private EditText txt_baikeadd_xsjf;
	private TextView txt_baikeadd_kyjf;
	private EditText txt_baikeadd_xxly;
	private RadioButton chk_framebksort_all;
	private RadioButton chk_framebksort_a;
	private RadioButton chk_framebksort_b;
	private RadioButton chk_framebksort_c;
	private RadioButton chk_framebksort_d;
	private RadioButton chk_framebksort_e;
	private RadioButton chk_framebksort_f;
	private RadioButton chk_framebksort_g;
	private RadioButton chk_framebksort_h;
	private RadioButton chk_framebksort_i;
	private RadioButton chk_framebksort_j;

	private LinearLayout lay_baikeadd_ycrw;
	private FrameLayout flay_baikeadd_zzhint;
	private ImageView img_baikeadd_keyboard;
	private LinearLayout lay_baikeadd_zzwz;
	private FrameLayout flay_baikeadd_xiala;
	private ImageView img_baikeadd_xiala;
	private RichTextEditor rich_editor;
	private LinearLayout lay_baikeadd_wzms;

	EditText edt_baikeadd_area;
	Button btn_baikeadd_areaname;
	ImageButton btn_baikeadd_clear;
	ImageView img_baikeadd_areamore;

	/**
	 * Assigned at the end of onInit; the save, keyboard and reprint listeners all use it, so they
	 * rely on onInit having finished.
	 */
	InputMethodManager tmp_cur_imm;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baikeadd);

		// 增加Activity列表
		pubapplication.getInstance().addActivity(this);
		// The thread policy only logs disk and network use on the main thread, while the VM
		// policy's penaltyDeath ends the process when a leaked SQLite object is detected.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
					.detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
					.penaltyDeath().build());
		}
		// 未登录时跳转到登录界面
		if (((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(BaikeAdd.this, UserLogin.class);
			BaikeAdd.this.startActivity(intent);
			BaikeAdd.this.finish();
		} else {
			// The starting intent must carry extras with "c_in_type"; the reprint match prefix is
			// then built from whichever domain is configured.
			c_afferent_type = super.getIntent().getExtras().getString("c_in_type");
			String c_cur_wzshow_domain = ((pubapplication) BaikeAdd.this.getApplication()).c_cur_wzshow_domain;
			c_cur_tmp_wzurl = (c_cur_wzshow_domain.length() == 0
					? ((pubapplication) BaikeAdd.this.getApplication()).c_pub_webdomain_m
					: c_cur_wzshow_domain) + c_cur_tmp_wzurl;
			onInit();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void onInit() {
		// 等待框
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		final RelativeLayout activityRootView0 = (RelativeLayout) findViewById(R.id.baikeadd_RLayout);
		activityRootView0.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);

		// 加载分类浮动框
		bksortFramelayout = super.getLayoutInflater().inflate(R.layout.framebksort, null);
		final RelativeLayout activityRootView2 = (RelativeLayout) findViewById(R.id.baikeadd_RLayout);
		activityRootView2.addView(bksortFramelayout, -1, -1);
		bksortFramelayout.setVisibility(View.GONE);
		onSortInit();

		// 判断软键盘是否弹出
		final RelativeLayout activityRootView = (RelativeLayout) findViewById(R.id.baikeadd_RLayout);
		// Treats the keyboard as open when the window's root view is more than 100 px taller than
		// the activity root. For example, 1920 against 1100 gives 820, so the keyboard icon is
		// shown. The listener only fires on later layout passes, after img_baikeadd_keyboard has
		// been assigned further down.
		ViewTreeObserver viewTreeObserver = activityRootView.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					View v = activityRootView.getRootView();
					int screenHeight = v.getHeight();
					int statusBarHeight = screenHeight - activityRootView.getHeight();
					if (statusBarHeight > 100) {
						img_baikeadd_keyboard.setVisibility(View.VISIBLE);
					} else {
						img_baikeadd_keyboard.setVisibility(View.GONE);
					}
				}
			});
		}

		// 分类
		txt_baikeadd_sort = (Button) findViewById(R.id.txt_baikeadd_sort);
		txt_baikeadd_xxly = (EditText) findViewById(R.id.txt_baikeadd_xxly);
		txt_baikeadd_title = (EditText) findViewById(R.id.txt_baikeadd_title);
		txt_baikeadd_title.setHint(" 输入信息标题...");
		txt_baikeadd_sort.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bksortFramelayout.setVisibility(View.VISIBLE);
			}
		});

		// 切换普通发布/转载文章
		btn_baikeadd_qh_left = (Button) findViewById(R.id.btn_baikeadd_qh_left);
		btn_baikeadd_qh_right = (Button) findViewById(R.id.btn_baikeadd_qh_right);
		lay_baikeadd_left = (RelativeLayout) findViewById(R.id.lay_baikeadd_left);
		lay_baikeadd_right = (RelativeLayout) findViewById(R.id.lay_baikeadd_right);
		mWebmainView = (WebView) findViewById(R.id.wv_baikeadd);
		flay_baikeadd_xiala = (FrameLayout) findViewById(R.id.flay_baikeadd_xiala);
		flay_baikeadd_xiala.setVisibility(View.GONE);
		img_baikeadd_xiala = (ImageView) findViewById(R.id.img_baikeadd_xiala);
		txt_baikeadd_xsjf = (EditText) findViewById(R.id.txt_baikeadd_xsjf);
		txt_baikeadd_kyjf = (TextView) findViewById(R.id.txt_baikeadd_kyjf);
		txt_baikeadd_kyjf.setText(((pubapplication) BaikeAdd.this.getApplication()).c_pub_userjf_count);
		lay_baikeadd_ycrw = (LinearLayout) findViewById(R.id.lay_baikeadd_ycrw);
		lay_baikeadd_ycrw.setVisibility(View.GONE);
		flay_baikeadd_zzhint = (FrameLayout) findViewById(R.id.flay_baikeadd_zzhint);
		lay_baikeadd_wzms = (LinearLayout) findViewById(R.id.lay_baikeadd_wzms);
		lay_baikeadd_wzms.setVisibility(View.GONE);

		// 返回
		ImageView btn_baikeadd_return = (ImageView) findViewById(R.id.btn_baikeadd_return);
		btn_baikeadd_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes without asking only when the title, the last saved text and the editor
				// data are all empty; otherwise it asks for confirmation first.
				if (txt_baikeadd_title.getText().length() == 0 && c_cur_baikeadd_text.length() == 0
						&& rich_editor.buildEditData().isEmpty()) {
					closepub();
				} else {
					chkexiteditdialog();
				}
			}
		});

		// 保存
		RelativeLayout btn_baikeadd_save = (RelativeLayout) findViewById(R.id.ray_baikeadd_save);
		btn_baikeadd_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Which panel is visible decides what gets saved: the left panel is a normal post,
				// the right panel is a reprint.
				if (lay_baikeadd_left.getVisibility() == View.VISIBLE)// 普通发文章
				{
					// The category is empty only after the hidden "all" option is picked, and the
					// title must also be filled before anything is saved.
					if (c_cur_tmp_sort.length() > 0 && txt_baikeadd_title.getText().length() != 0) {
						String tmp_error = "";
						// In paid mode both the typed reward and the user's current balance must
						// be at least 2000. For example, a reward of 2500 with a balance of 1800
						// gives the error message and nothing is sent.
						if (c_cur_wz_mode == 1)// 有偿
						{
							if (txt_baikeadd_xsjf.getText().length() == 0)// 悬赏积分
							{
								tmp_error = "请先填写悬赏积分，最低2000个积分。";
							} else {
								float tmp_xs_int = Float.valueOf(txt_baikeadd_xsjf.getText().toString());
								float tmp_kyjf_int = Float.valueOf(((pubapplication) BaikeAdd.this.getApplication()).c_pub_userjf_count);
								if (tmp_xs_int < 2000 || tmp_kyjf_int < 2000)// 悬赏积分不能小于2000
								{
									tmp_error = "悬赏积分最低2000个积分，请先充值竞换后才能扣除积分再发布。";
								}
							}
						}
						// Hides the keyboard, then runs the save of type 1 on a worker thread
						// through load_Thread.
						if (tmp_error.length() == 0) {
							if (tmp_cur_imm.isActive()) {
								tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
							}
							load_Thread(1);
						} else {
							((pubapplication) BaikeAdd.this.getApplication()).showpubToast(tmp_error);
						}
					} else {
						((pubapplication) BaikeAdd.this.getApplication()).showpubToast("请先选择信息分类或输入信息标题及内容！");
					}
				} else if (mWebmainView.getUrl() != null && !c_cur_tmp_weberror.equalsIgnoreCase("no"))// 转载文章
				{
					if (tmp_cur_imm.isActive()) {
						tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					load_Thread(4);
				} else {
					((pubapplication) BaikeAdd.this.getApplication()).showpubToast("请先输入转载文章网址，生成内容后才能保存！");
				}
			}
		});

		// 照相
		ImageView btn_baikeadd_cj = (ImageView) findViewById(R.id.img_baikeadd_sel_tp);
		// 判断版本
		btn_baikeadd_cj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Level 14 is Android 4.0; older devices only get the message.
				if (Build.VERSION.SDK_INT >= 14) {
					startTakeaPicture();
				} else {
					((pubapplication) BaikeAdd.this.getApplication()).showpubToast("对不起，目前只支持含安卓4.0及以上的手机可上传图片！");
				}
			}
		});

		// 键盘按钮
		img_baikeadd_keyboard = (ImageView) findViewById(R.id.img_baikeadd_keyboard);
		img_baikeadd_keyboard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles the soft keyboard whatever its current state.
				tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		// 文章模式
		ImageView img_baikeadd_sel_ms = (ImageView) findViewById(R.id.img_baikeadd_sel_ms);
		// When the points setting is "0" the mode icon is hidden, so the mode panel cannot be
		// opened here and c_cur_wz_mode stays 0 (free).
		if (((pubapplication) BaikeAdd.this.getApplication()).c_cur_jf_isadset.equalsIgnoreCase("0")) {
			img_baikeadd_sel_ms.setVisibility(View.GONE);
		}
		img_baikeadd_sel_ms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (lay_baikeadd_wzms.getVisibility() == View.VISIBLE) {
					lay_baikeadd_wzms.setVisibility(View.GONE);
				} else {
					lay_baikeadd_wzms.setVisibility(View.VISIBLE);
				}
			}
		});

		// 地区
		edt_baikeadd_area = (EditText) findViewById(R.id.edt_baikeadd_area);
		btn_baikeadd_areaname = (Button) findViewById(R.id.btn_baikeadd_areaname);
		// Opens the city list with c_go_lb set to 2; the chosen city comes back through
		// RETURN_CITY_CODE by way of SharedPreferences.
		btn_baikeadd_areaname.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BaikeAdd.this, citylist.class);
				Bundle Bundle = new Bundle();
				Bundle.putInt("c_go_lb", 2);
				intent.putExtras(Bundle);
				startActivityForResult(intent, RETURN_CITY_CODE);
			}
		});
		img_baikeadd_areamore = (ImageView) findViewById(R.id.img_baikeadd_areamore);
		img_baikeadd_areamore.setVisibility(View.VISIBLE);
		btn_baikeadd_clear = (ImageButton) findViewById(R.id.btn_baikeadd_clear);
		btn_baikeadd_clear.setVisibility(View.GONE);
		// Clears the area id, puts back the default area name string and swaps the clear button
		// back to the "more" arrow.
		btn_baikeadd_clear.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				edt_baikeadd_area.setText("");
				btn_baikeadd_areaname.setText(getResources().getString(R.string.txt_hz_qg));
				btn_baikeadd_clear.setVisibility(View.GONE);
				img_baikeadd_areamore.setVisibility(View.VISIBLE);
			}
		});

		// 积分帮助按钮
		Button btn_baikeadd_jfhelp = (Button) findViewById(R.id.btn_baikeadd_jfhelp);
		btn_baikeadd_jfhelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The help page host is c_pub_cur_webmain_m when set, otherwise c_pub_webdomain_m.
				// The overlay is shown, then a hide is scheduled one second later, so it shows
				// briefly while webmain starts.
				String tmp_domain_m = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_webmain_m;
				if (tmp_domain_m.length() == 0) {
					tmp_domain_m = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_webdomain_m;
				}
				closeloadshowpar(true);
				Intent intent = new Intent();
				intent.setClass(BaikeAdd.this, webmain.class);
				Bundle Bundle = new Bundle();
				Bundle.putInt("c_zoom", 0); // 是否显示放大按钮(0-是，1-否)
				Bundle.putInt("c_share", 0); // 分享菜单(0-无，1-有)
				Bundle.putString("c_cur_url",
						tmp_domain_m + ((pubapplication) BaikeAdd.this.getApplication()).c_wyx_help_jfsm);
				Bundle.putString("c_share_url", "");
				Bundle.putString("c_share_name", "");
				Bundle.putString("c_share_text", "");
				intent.putExtras(Bundle);
				startActivity(intent);
				closeloadshowpar(false);
			}
		});
		// 充值说明积分帮助按钮
		ImageView btn_baikeadd_cbhelp = (ImageView) findViewById(R.id.btn_baikeadd_cbhelp);
		btn_baikeadd_cbhelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tmp_domain_m = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_webmain_m;
				if (tmp_domain_m.length() == 0) {
					tmp_domain_m = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_webdomain_m;
				}
				closeloadshowpar(true);
				Intent intent = new Intent();
				intent.setClass(BaikeAdd.this, webmain.class);
				Bundle Bundle = new Bundle();
				Bundle.putInt("c_zoom", 0); // 是否显示放大按钮(0-是，1-否)
				Bundle.putInt("c_share", 0); // 分享菜单(0-无，1-有)
				Bundle.putString("c_cur_url",
						tmp_domain_m + ((pubapplication) BaikeAdd.this.getApplication()).c_wyx_help_jfgf);
				Bundle.putString("c_share_url", "");
				Bundle.putString("c_share_name", "");
				Bundle.putString("c_share_text", "");
				intent.putExtras(Bundle);
				startActivity(intent);
				closeloadshowpar(false);
			}
		});

		// 文章模式单选按钮
		RadioGroup rdo_baikeadd_wzms = (RadioGroup) findViewById(R.id.rdo_baikeadd_wzms);
		rdo_baikeadd_wzms.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Paid mode is detected by comparing the checked button's label with the
				// ms_yc_show string, not by its id, so the two must stay equal; any other choice
				// sets free mode and hides the reward row.
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				if (rb.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ms_yc_show))) // 有偿
				{
					c_cur_wz_mode = 1;
					lay_baikeadd_ycrw.setVisibility(View.VISIBLE);
				} else {
					c_cur_wz_mode = 0;
					lay_baikeadd_ycrw.setVisibility(View.GONE);
				}
			}
		});

		// 微信红包兑换按钮
		Button btn_baikeadd_xjcz = (Button) findViewById(R.id.btn_baikeadd_xjcz);
		btn_baikeadd_xjcz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BaikeAdd.this, UserHBDH.class);
				BaikeAdd.this.startActivityForResult(intent, RETURN_HBDH_CODE);
			}
		});

		// The hint is cleared while the title has focus and put back when the title is left empty.
		txt_baikeadd_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					txt_baikeadd_title.setHint("");
				} else {
					if (txt_baikeadd_title.length() == 0) {
						txt_baikeadd_title.setHint(" 请输入信息标题...");
					}
				}
			}
		});

		// 切换按钮
		btn_baikeadd_qh_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lay_baikeadd_left.setVisibility(View.VISIBLE);
				lay_baikeadd_right.setVisibility(View.GONE);
				btn_baikeadd_qh_left.setTextColor(Color.BLACK);
				btn_baikeadd_qh_right.setTextColor(Color.WHITE);
				btn_baikeadd_qh_left.setBackgroundResource(R.drawable.switch_left_effect);
				btn_baikeadd_qh_right.setBackgroundResource(R.drawable.switch_right);
			}
		});
		btn_baikeadd_qh_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lay_baikeadd_left.setVisibility(View.GONE);
				lay_baikeadd_right.setVisibility(View.VISIBLE);
				btn_baikeadd_qh_left.setTextColor(Color.WHITE);
				btn_baikeadd_qh_right.setTextColor(Color.BLACK);
				btn_baikeadd_qh_left.setBackgroundResource(R.drawable.switch_left);
				btn_baikeadd_qh_right.setBackgroundResource(R.drawable.switch_right_effect);
			}
		});

		// Caller type "2" starts on the reprint panel using the same visual state as tapping the
		// right switch button.
		if (c_afferent_type.equalsIgnoreCase("2")) {
			lay_baikeadd_left.setVisibility(View.GONE);
			lay_baikeadd_right.setVisibility(View.VISIBLE);
			btn_baikeadd_qh_left.setTextColor(Color.WHITE);
			btn_baikeadd_qh_right.setTextColor(Color.BLACK);
			btn_baikeadd_qh_left.setBackgroundResource(R.drawable.switch_left);
			btn_baikeadd_qh_right.setBackgroundResource(R.drawable.switch_right_effect);
		}

		rich_editor = (RichTextEditor) findViewById(R.id.txt_baikeadd_text);
		// 转载网址
		lay_baikeadd_zzwz = (LinearLayout) findViewById(R.id.lay_baikeadd_zzwz);
		final EditText edt_baikeadd_zzwz = (EditText) findViewById(R.id.edt_baikeadd_zzwz);// 转载网址
		Button btn_baikeadd_zzwz = (Button) findViewById(R.id.btn_baikeadd_zzwz);// 生成
		btn_baikeadd_zzwz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Builds the server page address from the reprint host, the app name resource, the
				// user id and the typed address. Uri.encode escapes that address so its own "?"
				// and "&" cannot split the outer query.
				String tmp_zz_wzurl = edt_baikeadd_zzwz.getText().toString();
				if (tmp_zz_wzurl.length() > 0) {
					flay_baikeadd_zzhint.setVisibility(View.GONE);// 关闭提示框
					if (tmp_cur_imm.isActive()) {
						tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					closeloadshowpar(true);

					String tmp_zzurl = ((pubapplication) BaikeAdd.this.getApplication()).c_wyx_wzzz_php;
					// For one configured user domain, a fixed host replaces c_wyx_wzzz_php.
					if (((pubapplication) BaikeAdd.this.getApplication()).c_cur_user_domain
							.equalsIgnoreCase("http://mobile.portal.example")) {
						tmp_zzurl = "http://wiki.portal.example";
					}

					String FengmianUrl = tmp_zzurl + "/r.php?btn=1&c_app=a"
							+ getResources().getString(R.string.name_lm) + "&zid="
							+ ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user + "&url=" + Uri.encode(tmp_zz_wzurl);
					mWebmainView.loadUrl(FengmianUrl);
				} else {
					((pubapplication) BaikeAdd.this.getApplication()).showpubToast("请先输入要转载的文章网址！");
				}
			}
		});

		// 转载网址帮助
		ImageView img_useradset_zzhelp = (ImageView) findViewById(R.id.img_useradset_zzhelp);
		img_useradset_zzhelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tmp_domain_m = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_webmain_m;
				if (tmp_domain_m.length() == 0) {
					tmp_domain_m = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_webdomain_m;
				}
				closeloadshowpar(true);
				Intent intent = new Intent();
				intent.setClass(BaikeAdd.this, webmain.class);
				Bundle Bundle = new Bundle();
				Bundle.putInt("c_zoom", 0); // 是否显示放大按钮(0-是，1-否)
				Bundle.putInt("c_share", 0); // 分享菜单(0-无，1-有)
				Bundle.putString("c_cur_url", tmp_domain_m + ((pubapplication) BaikeAdd.this.getApplication()).c_wyx_help_wx);
				Bundle.putString("c_share_url", "");
				Bundle.putString("c_share_name", "");
				Bundle.putString("c_share_text", "");
				intent.putExtras(Bundle);
				startActivity(intent);
				closeloadshowpar(false);
			}
		});

		// 提示
		ImageView btn_baikeadd_zzhint = (ImageView) findViewById(R.id.img_baikeadd_zzhint);
		btn_baikeadd_zzhint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tmp_domain_m = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_webmain_m;
				if (tmp_domain_m.length() == 0) {
					tmp_domain_m = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_webdomain_m;
				}
				closeloadshowpar(true);
				Intent intent = new Intent();
				intent.setClass(BaikeAdd.this, webmain.class);
				Bundle Bundle = new Bundle();
				Bundle.putInt("c_zoom", 0); // 是否显示放大按钮(0-是，1-否)
				Bundle.putInt("c_share", 0); // 分享菜单(0-无，1-有)
				Bundle.putString("c_cur_url", tmp_domain_m + ((pubapplication) BaikeAdd.this.getApplication()).c_wyx_help_wx);
				Bundle.putString("c_share_url", "");
				Bundle.putString("c_share_name", "");
				Bundle.putString("c_share_text", "");
				intent.putExtras(Bundle);
				startActivity(intent);
				closeloadshowpar(false);
			}
		});

		// Collapses or expands the address input row and flips the arrow icon to match.
		flay_baikeadd_xiala.setOnClickListener(new FrameLayout.OnClickListener() {
			public void onClick(View v) {
				if (lay_baikeadd_zzwz.getVisibility() == View.VISIBLE) {
					lay_baikeadd_zzwz.setVisibility(View.GONE);
					img_baikeadd_xiala.setImageResource(R.drawable.icon_jtdown);
				} else {
					lay_baikeadd_zzwz.setVisibility(View.VISIBLE);
					img_baikeadd_xiala.setImageResource(R.drawable.icon_jtup);
				}
			}
		});

		mWebmainView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Empty and blank-page navigations are swallowed: returning true with no load
				// keeps the current page.
				if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {
					return true;
				}
				// Records the current page title before deciding where the link goes.
				if (mWebmainView.getTitle() != null) {
					c_cur_tmp_weberror = mWebmainView.getTitle();
				}
				// A link under the reprint path (for example D/wenzhang/x.html) goes through
				// message 9, which opens it in coopwebmain with sort "9" and finishes this screen.
				// Any other link is loaded again in this same WebView.
				if (url.toLowerCase().indexOf(c_cur_tmp_wzurl) >= 0) {
					Message message = new Message();
					message.what = 9;
					Bundle b = new Bundle();
					b.putString("msg_id", ""); // id
					b.putString("msg_sort", "9"); // sort
					b.putString("msg_url", url); // 转载网址
					message.setData(b);
					load_handler.sendMessage(message);
					return true;
				} else {
					mWebmainView.loadUrl(url);
					return true;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				closeloadshowpar(false);
				if (mWebmainView.getTitle() != null) {
					c_cur_tmp_weberror = mWebmainView.getTitle();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Shows the overlay and schedules a fallback hide after 20 seconds, so a page that
				// never finishes does not leave the overlay up.
				closeloadshowpar(true);
				Handler myHandler = new Handler();
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadshowFramelayout.setVisibility(View.GONE); // 关闭等待框
					}
				}, 20000);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// After the page finishes the title is recorded, and message 3 makes the
				// main-thread handler run zzwzxialaset.
				closeloadshowpar(false);
				if (mWebmainView != null && mWebmainView.getTitle() != null) {
					c_cur_tmp_weberror = mWebmainView.getTitle();
				}
				Message message = new Message();
				message.what = 3;
				load_handler.sendMessage(message);
				super.onPageFinished(view, url);
			}
		});

		mWebmainView.setWebChromeClient(new WebChromeClient() {
			// Page alerts are shown as a native dialog that cannot be cancelled; confirm() lets
			// the page's script continue after OK is pressed.
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(BaikeAdd.this).setTitle(R.string.hint_title).setMessage(message)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						}).setCancelable(false).create().show();
				return true;
			}

			// These three openFileChooser methods carry no @Override; they match signatures that
			// some WebView versions call for a file input. Each stores the callback and opens a
			// system chooser whose result returns with FILECHOOSER_RESULTCODE.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				BaikeAdd.this.startActivityForResult(Intent.createChooser(i, "选择图片(图片不能太大)"), FILECHOOSER_RESULTCODE);
			}

			// This variant ignores acceptType and allows any file type; the other two limit the
			// chooser to images.
			public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				BaikeAdd.this.startActivityForResult(Intent.createChooser(i, "文件游览(文件不能太大)"), FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				BaikeAdd.this.startActivityForResult(Intent.createChooser(i, "选择图片(图片不能太大)"), FILECHOOSER_RESULTCODE);
			}
		});
		// JavaScript must be enabled for the reprint page's mob_save call and its scripted alerts
		// to work.
		mWebmainView.getSettings().setJavaScriptEnabled(true); // 启用JS脚本
		mWebmainView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
		mWebmainView.getSettings().setDomStorageEnabled(true); // 支持DomStorage
		mWebmainView.getSettings().setGeolocationEnabled(true); // 开启定位
		mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		// 定义上传图片的临时文件
		SD_CARD_PICFILE = new File(((pubapplication) BaikeAdd.this.getApplication()).PIC_TEMP_MYPATH
				+ "wyx_android_tmpPhoto.jpg");
		SD_CARD_PICPATH = ((pubapplication) BaikeAdd.this.getApplication()).PIC_TEMP_MYPATH
				+ "wyx_android_wztmpPhoto.jpg";
	}

	/**
	 * Wires the category overlay. The buttons are made exclusive by hand: each click clears all of
	 * them through setradiofalg, checks itself and stores its code in c_cur_tmp_sort.
	 */
	@SuppressLint("ResourceAsColor")
	private void onSortInit() {
		// 关闭
		TextView txt_no_framebksort = (TextView) bksortFramelayout.findViewById(R.id.txt_no_framebksort);
		txt_no_framebksort.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				bksortFramelayout.setVisibility(View.GONE);
			}
		});

		// 关闭
		ImageView bth_del_framebksort = (ImageView) bksortFramelayout.findViewById(R.id.bth_del_framebksort);
		bth_del_framebksort.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bksortFramelayout.setVisibility(View.GONE);
			}
		});

		TextView txttitle_framebksort = (TextView) bksortFramelayout.findViewById(R.id.txttitle_framebksort);
		txttitle_framebksort.setText("选择信息分类");

		// 全部
		chk_framebksort_all = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_all);
		// The "all" option is hidden; if it were picked, its empty code would make the save check
		// fail.
		chk_framebksort_all.setVisibility(View.GONE);
		chk_framebksort_all.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_all.setChecked(true);
				c_cur_tmp_sort = "";
			}
		});
		// 旅游
		chk_framebksort_a = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_a);
		chk_framebksort_a.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_a.setChecked(true);
				c_cur_tmp_sort = "1";
			}
		});
		// 情感
		chk_framebksort_b = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_b);
		chk_framebksort_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_b.setChecked(true);
				c_cur_tmp_sort = "2";
			}
		});
		// 职场
		chk_framebksort_c = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_c);
		chk_framebksort_c.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_c.setChecked(true);
				c_cur_tmp_sort = "3";
			}
		});
		// 娱乐
		chk_framebksort_d = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_d);
		chk_framebksort_d.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_d.setChecked(true);
				c_cur_tmp_sort = "4";
			}
		});
		// 笑话
		chk_framebksort_e = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_e);
		chk_framebksort_e.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_e.setChecked(true);
				c_cur_tmp_sort = "5";
			}
		});
		// 教育
		chk_framebksort_f = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_f);
		chk_framebksort_f.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_f.setChecked(true);
				c_cur_tmp_sort = "6";
			}
		});
		// 美食
		chk_framebksort_g = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_g);
		chk_framebksort_g.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_g.setChecked(true);
				c_cur_tmp_sort = "7";
			}
		});
		// 健康
		chk_framebksort_h = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_h);
		chk_framebksort_h.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_h.setChecked(true);
				c_cur_tmp_sort = "8";
			}
		});
		// 生活
		chk_framebksort_i = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_i);
		// "Life" (9) is checked when the overlay is built, matching the field's default, so a post
		// has a category even if the overlay is never opened.
		chk_framebksort_i.setChecked(true);
		c_cur_tmp_sort = "9";
		chk_framebksort_i.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_i.setChecked(true);
				c_cur_tmp_sort = "9";
			}
		});
		// 其它
		chk_framebksort_j = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_j);
		chk_framebksort_j.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framebksort_j.setChecked(true);
				c_cur_tmp_sort = "10";
			}
		});

		// 确认
		Button btn_framebksort_queren = (Button) bksortFramelayout.findViewById(R.id.btn_framebksort_queren);
		// Confirming shows the chosen category's name on the category button.
		btn_framebksort_queren.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txt_baikeadd_sort.setText(readradioname(c_cur_tmp_sort));
				bksortFramelayout.setVisibility(View.GONE);
			}
		});
	}

	// 设置所有单选项为未选状态
	private void setradiofalg() {
		chk_framebksort_all.setChecked(false);
		chk_framebksort_a.setChecked(false);
		chk_framebksort_b.setChecked(false);
		chk_framebksort_c.setChecked(false);
		chk_framebksort_d.setChecked(false);
		chk_framebksort_e.setChecked(false);
		chk_framebksort_f.setChecked(false);
		chk_framebksort_g.setChecked(false);
		chk_framebksort_h.setChecked(false);
		chk_framebksort_i.setChecked(false);
		chk_framebksort_j.setChecked(false);
	}

	// 转载文章时提示内容
	private void zzwzxialaset() {
		// A page titled "no" could not be collected, so the address input is opened with the up
		// arrow; otherwise the dropdown toggle is shown and the input is collapsed.
		if (c_cur_tmp_weberror.equalsIgnoreCase("no")) // 如果无法采集，提示输入转载文章网址
		{
			lay_baikeadd_zzwz.setVisibility(View.VISIBLE);// 输入网址
			img_baikeadd_xiala.setImageResource(R.drawable.icon_jtup);
		} else {
			flay_baikeadd_xiala.setVisibility(View.VISIBLE);// 输入网址
			lay_baikeadd_zzwz.setVisibility(View.GONE);// 输入网址
			img_baikeadd_xiala.setImageResource(R.drawable.icon_jtdown);
		}
	}

	// 读取单选项名称
	private String readradioname(String type) {
		// Maps a category code to its label; an empty code, 0, or any number outside 1 to 10 gives
		// "". For example, "7" gives 美食. Integer.valueOf needs a numeric string, and every code
		// set in onSortInit is one.
		String sort_name = "";
		if (type.length() > 0) {
			int int_type = Integer.valueOf(type);
			switch (int_type) {
			case 0:
				sort_name = "";
				break;
			case 1:
				sort_name = "旅游";
				break;
			case 2:
				sort_name = "情感";
				break;
			case 3:
				sort_name = "职场";
				break;
			case 4:
				sort_name = "娱乐";
				break;
			case 5:
				sort_name = "笑话";
				break;
			case 6:
				sort_name = "教育";
				break;
			case 7:
				sort_name = "美食";
				break;
			case 8:
				sort_name = "健康";
				break;
			case 9:
				sort_name = "生活";
				break;
			case 10:
				sort_name = "其它";
				break;
			}
		}
		return sort_name;
	}

	/**
	 * Fills the web-publishing hint overlay with the publishing address and the current account;
	 * it reads views from webhintFramelayout, so that overlay must already be inflated when this
	 * runs.
	 */
	private void onWebAddInit() {
		// 关闭按钮
		TextView txt_no_framewebaddhint = (TextView) webhintFramelayout.findViewById(R.id.txt_no_framewebaddhint);
		txt_no_framewebaddhint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				webhintFramelayout.setVisibility(View.GONE);
			}
		});

		// 关闭框
		ImageView bth_del_framewebaddhint = (ImageView) webhintFramelayout.findViewById(R.id.bth_del_framewebaddhint);
		bth_del_framewebaddhint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				webhintFramelayout.setVisibility(View.GONE);
			}
		});

		// 网址
		TextView txt_framewebaddhint_weburl = (TextView) webhintFramelayout
				.findViewById(R.id.txt_framewebaddhint_weburl);
		String tmp_web = ((pubapplication) BaikeAdd.this.getApplication()).c_wyx_fabu_url;
		// For one configured user domain, a fixed publishing address replaces c_wyx_fabu_url.
		if (((pubapplication) BaikeAdd.this.getApplication()).c_cur_user_domain.equalsIgnoreCase("http://mobile.portal.example")) {
			tmp_web = "www.portal.example/fabu";
		}
		txt_framewebaddhint_weburl.setText(tmp_web);

		// 帐号
		TextView txt_framewebaddhint_zhmm = (TextView) webhintFramelayout.findViewById(R.id.txt_framewebaddhint_zhmm);
		txt_framewebaddhint_zhmm
				.setText("登陆帐号：" + ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user);
	}

	/**
	 * Runs on the worker started by load_Thread(1). Editor items are walked in order: text is
	 * appended as it is, and each image is uploaded with one retry when the first attempt returns
	 * an empty result. A result longer than 7 characters counts as an uploaded URL and is appended
	 * as an img tag with a data-src attribute. Because the counter is not reset, a first save that
	 * uploads three images leaves room for only two more on a later save.
	 */
	private void savebaikexxdata(String c_sort, String c_xxly, String c_title) {
		// c_text
		String mms_content = "";
		List<RichTextEditor.EditData> editList = rich_editor.buildEditData();
		for (RichTextEditor.EditData itemData : editList) {
			if (itemData.inputStr != null) {
				mms_content += itemData.inputStr;
			} else if (itemData.imagePath != null) {
				if (c_cur_max_num < 6) {
					String tmp_imgpic = ((pubapplication) BaikeAdd.this.getApplication()).uploadPicFile_b(
							((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user, "", 1, null, itemData.imagePath,
							"", "0", 0, 0, 75, 1, 0, "");
					if (tmp_imgpic.length() == 0) {
						tmp_imgpic = ((pubapplication) BaikeAdd.this.getApplication()).uploadPicFile_b(
								((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user, "", 1, null,
								itemData.imagePath, "", "0", 0, 0, 75, 1, 0, "");
					}
					if (tmp_imgpic.length() > 7) {
						c_cur_max_num += 1;
						c_cur_web_uppic = tmp_imgpic;
						mms_content += "<img width=\"100%\" data-src=\"" + tmp_imgpic + "\" />";
					}
				}
			}
		}
		// 保存端口数据
		c_cur_baikeadd_text = mms_content;

		// A free post sends no area and a reward of "0"; a paid post drops the area name when no
		// area id was chosen.
		String c_android_areaid = edt_baikeadd_area.getText().toString();
		String c_android_areanm = btn_baikeadd_areaname.getText().toString();
		String c_android_xsjf = txt_baikeadd_xsjf.getText().toString();
		if (c_cur_wz_mode == 0)// 免费文章
		{
			c_android_areaid = "";
			c_android_areanm = "";
			c_android_xsjf = "0";
		} else {
			if (c_android_areaid.length() == 0) {
				c_android_areanm = "";
			}
		}
		// Two check values are sent: the lowercase MD5 of a fixed prefix plus "4" plus
		// GetNowDate(1), and the MD5 of another prefix plus the VIP value and the user id. The
		// same date goes along as c_acdate.
		String tmp_ac_zf = "ixvevio_savepuddata_" + "4" + ((pubapplication) BaikeAdd.this.getApplication())
				.GetNowDate(1);// 创建校验字符串
		tmp_ac_zf = MD5.lowMD5(tmp_ac_zf);// 创建校验字符串
		String tmp_ac_zf2 = "wyx_wzbc_" + ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_uservip
				+ ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user;// 创建校验字符串
		tmp_ac_zf2 = MD5.lowMD5(tmp_ac_zf2);// 创建校验字符串
		int tmp_cur_uploadsc_flag = 0;
		String tmp_error_msg = "信息发布失败！请检查您发布的内容是否有误！";
		String tmp_c_id = "";
		String url_rl = "";
		// Both c_kyjf and c_yyjf carry the same reward value, and c_ms carries the mode as text
		// ("0" or "1").
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "4"); // 类别
		params.put("c_uid", ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user);
		params.put("c_username", ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_name);
		params.put("c_userpic", ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_pic);
		params.put("c_usersex", ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_sex);
		params.put("c_title", c_title);
		params.put("c_pic", c_cur_web_uppic);
		params.put("c_text", mms_content);
		params.put("c_xxly", c_xxly);
		params.put("c_sort", c_sort);
		params.put("c_ms", c_cur_wz_mode + "");
		params.put("c_kyjf", c_android_xsjf); // 悬赏积分
		params.put("c_yyjf", c_android_xsjf); // 悬赏积分
		params.put("c_vip", ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_uservip);
		params.put("c_area", c_android_areaid);
		params.put("c_areaname", c_android_areanm); // 地区名称
		params.put("c_ac", tmp_ac_zf);
		params.put("c_ac2", tmp_ac_zf2);
		params.put("c_acdate", ((pubapplication) BaikeAdd.this.getApplication()).GetNowDate(1));
		try {
			String tmp_cur_wzshow_domain = ((pubapplication) BaikeAdd.this.getApplication()).c_cur_wzshow_domain;
			if (tmp_cur_wzshow_domain.length() == 0) {
				tmp_cur_wzshow_domain = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_webdomain_m;
			}
			url_rl = tmp_cur_wzshow_domain + ((pubapplication) BaikeAdd.this.getApplication()).c_save_pubdata_m_url;
			// The reply decides the outcome: "c" is a plain failure, "f" is a failure for too few
			// points, and a numeric reply longer than one character is the new post's id. For
			// example, "12345" succeeds and "7" fails. Any other reply or an exception keeps the
			// generic failure message.
			tmp_c_id = pubfunc.sendPostRequest(url_rl, params, "utf-8", 6);
			if (tmp_c_id.equalsIgnoreCase("c")) {
				tmp_cur_uploadsc_flag = 0;
			} else if (tmp_c_id.equalsIgnoreCase("f")) {
				tmp_cur_uploadsc_flag = 0;
				tmp_error_msg = "信息发布失败！发布有偿文章没有足够积分！";
			} else if (((pubapplication) BaikeAdd.this.getApplication()).isNum(tmp_c_id)
					&& tmp_c_id.length() > 1) {
				tmp_cur_uploadsc_flag = 1;
			} else {
				tmp_cur_uploadsc_flag = 0;
			}
		} catch (Exception e) {
			tmp_cur_uploadsc_flag = 0;
		}
		if (tmp_cur_uploadsc_flag == 0) {
			((pubapplication) BaikeAdd.this.getApplication()).showpubToast(tmp_error_msg);
		} else {
			// After a paid post succeeds, the reward is subtracted from the stored balance as
			// text. For example, 5000 minus 2000 is stored as "3000.0", because a float is
			// concatenated with "". A persistent flag also records that a paid post was made.
			if (c_cur_wz_mode == 1) {
				float tmp_1 = Float.valueOf(((pubapplication) BaikeAdd.this.getApplication()).c_pub_userjf_count);
				float tmp_2 = Float.valueOf(c_android_xsjf);
				((pubapplication) BaikeAdd.this.getApplication()).c_pub_userjf_count = (tmp_1 - tmp_2) + "";
				SharedPreferences setPreferences4 = getSharedPreferences("user_flagset", MODE_PRIVATE);
				setPreferences4.edit().putString("user_wz_isaddfalg", "1").commit();
				// 标记已发布有偿文章
				((pubapplication) BaikeAdd.this.getApplication()).c_cur_isaddwz_flag = "1";
			}
			((pubapplication) BaikeAdd.this.getApplication()).c_cur_baike_add = 1;
			// Sends the new id and category with an empty URL, so readcoopwebmain builds the
			// article address from the id.
			Message message = new Message();
			message.what = 9;
			Bundle b = new Bundle();
			b.putString("msg_id", tmp_c_id); // id
			b.putString("msg_sort", c_sort); // sort
			b.putString("msg_url", ""); // 转载网址
			message.setData(b);
			load_handler.sendMessage(message);
			((pubapplication) BaikeAdd.this.getApplication()).showpubToast("信息发布成功！");
		}
	}

	/**
	 * Opens the article in coopwebmain. With no reprint URL, the address is built from the show
	 * domain in one of two forms, depending on c_cur_infoshowfs. When it is 1 the query form is
	 * used, info.asp?c_id=ID with c_zid and c_app. Otherwise the path form is used; for example,
	 * id 123 and user 45 give D/wenzhang/info_123_45~aNAME.html. msg_sort must be numeric because
	 * it is parsed with Integer.valueOf.
	 */
	private void readcoopwebmain(String msg_id, String msg_sort, String msg_url) {
		Intent intent = new Intent();
		intent.setClass(BaikeAdd.this, coopwebmain.class);
		Bundle Bundle = new Bundle();
		String tmp_iurl = msg_url;
		if (tmp_iurl.length() == 0) {
			String tmp_domain_wi = ((pubapplication) BaikeAdd.this.getApplication()).c_cur_wzshow_domain;
			if (tmp_domain_wi.length() == 0) {
				tmp_domain_wi = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_webdomain_m;
			}
			tmp_iurl = "";
			if (((pubapplication) BaikeAdd.this.getApplication()).c_cur_infoshowfs == 1) {
				tmp_iurl = tmp_domain_wi + "/wenzhang/info.asp?c_id=" + msg_id;
				if (((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user.length() != 0) {
					tmp_iurl += "&c_zid=" + ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user;
				}
				tmp_iurl += "&c_app=a" + getResources().getString(R.string.name_lm);
			} else {
				tmp_iurl = tmp_domain_wi + "/wenzhang/info_" + msg_id;
				if (((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user.length() != 0) {
					tmp_iurl += "_" + ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user;
				}
				tmp_iurl += "~a" + getResources().getString(R.string.name_lm);
				tmp_iurl += ".html";
			}
		}
		Bundle.putString("c_cur_url", tmp_iurl);
		Bundle.putString("c_cur_user", ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_user);
		Bundle.putString("c_cur_username", ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_name); // 当前用户昵称
		Bundle.putString("c_cur_userpic", ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_pic); // 当前用户图片
		Bundle.putString("c_cur_usersex", ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_sex); // 当前用户性别
		Bundle.putString("c_cur_area", "");
		Bundle.putString("c_cur_areaname", ""); // 地区名称
		Bundle.putString("c_cur_wzgrade", "1"); // 文章等级
		// 需要分享
		Bundle.putInt("c_share", 1); // 分享(0-无，1-有)
		Bundle.putString("c_share_pic", c_cur_share_pic); // 分享图片
		Bundle.putInt("c_share_sort", Integer.valueOf(msg_sort)); // 信息分类
		Bundle.putInt("c_share_ms", 0); // 文章免费还是有偿
		intent.putExtras(Bundle);
		startActivity(intent);
	}

	// 信息编辑退出确认框
	private void chkexiteditdialog() {
		// Only the confirm button leaves; cancel just dismisses the dialog and keeps the draft.
		new AlertDialog.Builder(BaikeAdd.this).setTitle(R.string.hello).setMessage("信息发布还没有保存，是否确认离开？")
				.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						closepub();
					}
				}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	// 启动线程
	private void load_Thread(final int tmp_lb) {
		// Shows the overlay, then does the work on a new thread. Type 1 runs the save there; type
		// 4 does nothing on the worker and only posts message 4 for the main thread. The message
		// is sent after the work finishes, so handleMessage case 1 hides the overlay only once the
		// save is done.
		closeloadshowpar(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Looper.prepare gives the worker its own Looper. quit is called before loop, so
				// loop returns at once and the thread ends after its one message is sent.
				Looper.prepare();
				// 生成线程启动任务对象
				Message message = new Message();
				switch (tmp_lb) {
				case 1:
					message.what = 1; // 信息保存
					savebaikexxdata(c_cur_tmp_sort, txt_baikeadd_xxly.getText().toString(),
							txt_baikeadd_title.getText().toString());
					break;
				case 4:
					message.what = 4; // 转载文章生成内容
					break;
				}
				load_handler.sendMessage(message);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	// 子线程处理
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				closeloadshowpar(false);
				break;
			case 9:
				String tmp_msg_id = msg.getData().getString("msg_id");
				String tmp_msg_sort = msg.getData().getString("msg_sort");
				String tmp_msg_url = msg.getData().getString("msg_url");
				readcoopwebmain(tmp_msg_id, tmp_msg_sort, tmp_msg_url);
				closepub();
				break;
			case 3:
				zzwzxialaset();
				break;
			case 4:
				mWebmainView.loadUrl("javascript:mob_save()"); // 点击保存JS方法
				zzwzxialaset();
				closeloadshowpar(false);
				break;
			}
		}
	};

	/**
	 * true shows the overlay at once; false hides it one second later. A hide that is still
	 * pending also hides an overlay shown again within that second.
	 */
	private void closeloadshowpar(boolean isloadingmain) {
		if (isloadingmain) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler myHandler = new Handler();
			myHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE); // 关闭等待框
				}
			}, 1000);
		}
	}

	/**
	 * Both menu choices open the selector for a single image and differ only in c_cur_sel_where.
	 * Any other choice leaves it at 0, so a later selector result is decoded but never inserted.
	 */
	private void startTakeaPicture() {
		c_cur_sel_where = 0;
		MMAlert.showAlert(BaikeAdd.this, getString(R.string.select_photo) + "(最多上传5张，每张4M以下)",
				this.getResources().getStringArray(R.array.select_photo_item_cj), null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							c_cur_sel_where = 1; // 直接插入
							ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true)
									.setMaxSelectCount(1).start(BaikeAdd.this, REQUEST_CODE_MORE_PIC);
							break;
						case 1:
							c_cur_sel_where = 2; // 裁剪后插入
							ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true)
									.setMaxSelectCount(1).start(BaikeAdd.this, REQUEST_CODE_MORE_PIC);
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Clamps the screen width to the range 400 to 600 and asks ClipPicture for a square of that
	 * size. For example, 1080 gives 600, 360 gives 400 and 480 stays 480.
	 */
	private void readclippic() {
		int tmp_c_go_right = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_displaymetrics; // 默认竖屏宽度
		if (tmp_c_go_right <= 400) {
			tmp_c_go_right = 400;
		} else {
			tmp_c_go_right = ((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_displaymetrics; // 默认竖屏宽度
		}
		if (tmp_c_go_right > 600) {
			tmp_c_go_right = 600;
		}
		Intent intent = new Intent();
		intent.setClass(BaikeAdd.this, ClipPicture.class);
		Bundle Bundle = new Bundle();
		Bundle.putInt("c_go_width", tmp_c_go_right);
		Bundle.putInt("c_go_height", tmp_c_go_right); // 图片高度
		Bundle.putString("c_go_bs", "0");
		Bundle.putInt("c_go_where", 1);
		intent.putExtras(Bundle);
		startActivityForResult(intent, RETURN_CLIP_CODE);
	}

	private void closepub() {
		finish();
	}

	// 插入图片
	private void insertBitmap(String path) {
		// Rejects files larger than 1024*1000*4 = 4,096,000 bytes, estimated with available(). For
		// example, a 5 MB file (5,242,880 bytes) shows the "too large" dialog. If the file cannot
		// be opened, the image is still passed to the editor, and a failure there shows the
		// permission message.
		File f = new File(path);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
		} catch (FileNotFoundException e) {
		}
		if (null != fis) {
			int size = 0;
			try {
				size = fis.available();
			} catch (Exception e) {
			}
			if (size > 1024 * 1000 * 4) {
				((pubapplication) BaikeAdd.this.getApplication()).showpubDialog(BaikeAdd.this, "提示",
						"您选择的图片太大，可能无法上传至服务器，请重新选择(最好小于4M)");
			} else {
				rich_editor.insertImage(path);
			}
		} else {
			try {
				rich_editor.insertImage(path);
			} catch (Exception e) {
				((pubapplication) BaikeAdd.this.getApplication()).showpubDialog(BaikeAdd.this, "提示", "可能手机权限没有，图片处理失败！");
			}
		}
	}

	/**
	 * 真实路径
	 */
	public String getRealFilePath(final Uri uri) {
		// A null URI gives null; a file URI or one without a scheme gives its path. A content URI
		// is looked up through MediaStore's DATA column, and every other scheme, or a lookup with
		// no row, gives null.
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	// 返回结果
	@SuppressLint("NewApi")
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		switch (requestCode) {
		case RETURN_HBDH_CODE:
			if (resultCode == Activity.RESULT_OK) {
				txt_baikeadd_kyjf.setText(((pubapplication) BaikeAdd.this.getApplication()).c_pub_userjf_count);
			}
			break;
		case REQUEST_CODE_MORE_PIC:
			if (resultCode == Activity.RESULT_OK) {
				// 获取已选择的图片数组
				ArrayList<String> images = intent.getStringArrayListExtra("select_result");

				// The previous shared bitmap is recycled first, so only one decoded picture is
				// kept in pubapplication.
				if (images.size() > 0) {
					picrecycle();
					try {
						// On API 29 and later, a path that does not contain the package name after
						// its first character is decoded through a content URI; other paths are
						// decoded straight from the file.
						if (Build.VERSION.SDK_INT >= 29 && images.get(0).indexOf(getPackageName()) <= 0) {
							Uri fileUri = ((pubapplication) BaikeAdd.this.getApplication())
									.getImageContentUri(this, images.get(0));
							((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap =
									((pubapplication) BaikeAdd.this.getApplication()).getBitmapFromUri(this, fileUri, null);
						} else {
							((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(images.get(0), null);
						}
					} catch (OutOfMemoryError e) {
						// When the full-size decode runs out of memory, it is retried at one
						// quarter of the width and height, one sixteenth of the pixels. For
						// example, a 4000x3000 image becomes 1000x750.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;// 默认是1
						if (Build.VERSION.SDK_INT >= 29 && images.get(0).indexOf(getPackageName()) <= 0) {
							Uri fileUri = ((pubapplication) BaikeAdd.this.getApplication()).getImageContentUri(this, images.get(0));
							((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap =
									((pubapplication) BaikeAdd.this.getApplication()).getBitmapFromUri(this, fileUri, options);
						} else {
							((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(images.get(0), options);
						}
					}
					if (((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap != null) {
						// Mode 1 writes the bitmap as a JPEG at quality 80 to SD_CARD_PICPATH and
						// inserts it; mode 2 opens the crop screen first.
						if (c_cur_sel_where == 1) {
							if (((pubapplication) BaikeAdd.this.getApplication()).Bitmaptofile(
									((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap,
									SD_CARD_PICPATH, 80)) {
								insertBitmap(SD_CARD_PICPATH);
							} else {
								((pubapplication) BaikeAdd.this.getApplication()).showpubToast("图片加载错误!");
								return;
							}
						} else if (c_cur_sel_where == 2) {
							if (((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap != null) {
								readclippic();
							} else {
								((pubapplication) BaikeAdd.this.getApplication()).showpubToast("图片加载错误!");
								return;
							}
						}
					} else {
						((pubapplication) BaikeAdd.this.getApplication()).showpubToast("图片加载错误!");
						return;
					}
				}
			}
			break;
		case RETURN_CLIP_CODE:
			// OK and cancel are handled the same way: whatever bitmap c_pub_cur_main_bitmap holds
			// at that point is written to SD_CARD_PICPATH and inserted.
			if (resultCode == Activity.RESULT_OK) {
				if (((pubapplication) BaikeAdd.this.getApplication()).Bitmaptofile(
						((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH,
						80)) {
					insertBitmap(SD_CARD_PICPATH);
				}
			} else {
				if (((pubapplication) BaikeAdd.this.getApplication()).Bitmaptofile(
						((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH,
						80)) {
					insertBitmap(SD_CARD_PICPATH);
				}
			}
			break;
		case REQUEST_CODE_PICK_IMAGE:
			if (resultCode == Activity.RESULT_OK) {
				// Turns the returned URI into a file path before insertBitmap opens it.
				String res = getRealFilePath(intent.getData());
				insertBitmap(res);
			}
			break;
		case FILECHOOSER_RESULTCODE:
			if (null == mUploadMessage)
				return;
			// A cancelled or empty pick passes null to the page's callback, which is then dropped
			// so a later chooser call sets a new one.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
			break;
		case RETURN_CITY_CODE:
			// 用户选择地区了
			if (resultCode == Activity.RESULT_OK) {
				// The city list leaves its choice in the "Text" preferences. The part of city_info
				// before the "@$@" separator becomes the area id, and city_name becomes the button
				// label.
				SharedPreferences sharedPreferences = getSharedPreferences("Text", MODE_PRIVATE);
				String tmp_city_name = sharedPreferences.getString("city_name", null);
				String tmp_city_info = sharedPreferences.getString("city_info", null);
				tmp_city_info = tmp_city_info.substring(0, tmp_city_info.indexOf("@$@"));
				edt_baikeadd_area.setText(tmp_city_info);
				btn_baikeadd_areaname.setText(tmp_city_name);
				btn_baikeadd_clear.setVisibility(View.VISIBLE);
				img_baikeadd_areamore.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reports resume and pause to the analytics agent; the two calls are kept in pairs with the
	 * lifecycle.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 回收图片
	private void picrecycle() {
		if (((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap != null
				&& !((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
			((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication) BaikeAdd.this.getApplication()).c_pub_cur_main_bitmap = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the shared bitmap, switches off DOM storage and location, clears the WebView and
		// its cache, and drops the reference before asking for garbage collection.
		picrecycle();
		if (mWebmainView != null) {
			mWebmainView.getSettings().setDomStorageEnabled(false);
			mWebmainView.getSettings().setGeolocationEnabled(false);
			mWebmainView.clearView();
			mWebmainView.clearCache(true);
			mWebmainView = null;
		}
		System.gc();
		super.onDestroy();
	}
}

/*
 * Android registration screen that collects account, password, nickname, phone, email, referrer
 * and area, checks them on the UI thread, then uploads them through pubapplication.userregdata on
 * a worker thread. Mode "2" (a logged-in member registering a downline) hides the password,
 * referrer and area rows and fills them from a random six-digit password, the intent's member name
 * and the application's current area. When c_cur_reg_mobflag is "2" or "3", a six-digit code made
 * once in onkeyid is sent with the phone through a hidden WebView request and must be typed back
 * before saving. c_cur_save_falg blocks repeated save taps until a check fails or savesendtext
 * starts. closeloadshowpar shows a full-screen overlay, and load_handler hides it from the worker.
 * In normal mode, an upload result of 2 or 3 leads to up to two delayed login attempts through
 * userlogindata, which copies the returned XML profile into pubapplication fields and local
 * storage.
 */
package com.ixvevio.auyouwmp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.SecureRandom;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The widget fields are bound in onCreate. The plain fields after them carry state between the
 * click handlers, the countdown Runnable and the upload thread.
 */
public class UserReg extends Activity {
	EditText txt_reg_user;// 用户名
	EditText txt_reg_pass;// 密码
	EditText txt_reg_qrpass;// 确认密码
	EditText txt_reg_name;// 昵称或单位名称
	EditText txt_reg_mob;// 手机
	EditText txt_reg_email;// 邮箱
	EditText txt_reg_tjuser;// 推荐会员
	EditText txt_reg_area;// 所属地区
	Button txt_reg_areaname;// 所属地区名称
	TextView txt_reg_userhint;// 用户输入提示
	TextView txt_reg_userhint_error;// 用户输入提示--错误
	LinearLayout lay_reg_userhint;// 用户输入提示
	RadioButton rdo_reg_idsel;// 系统推荐会员号选中事件
	TextView txt_reg_userzcts_id;// 系统的推荐会员号
	Button btn_userreg_mobyz;// 获取验证码
	CheckBox chk_userreg_tk;// 同意服务条款
	LinearLayout lay_userreg_mobyz;// 短信验证
	LinearLayout lay_userreg_tk;// 服务条款
	EditText txt_userreg_mobyz;// 短信验证码
	private WebView mWebUserRZView = null;

	/**
	 * Defaults to "男" (male) until the sex radio group reports a change. It is passed unchanged as
	 * the sex argument of checksavedata.
	 */
	String c_reg_sex = "男";// 性别
	/**
	 * Seconds left in the resend countdown. It is reset to 15 on each send and lowered by one per
	 * tick in showbtntime.
	 */
	private int tmp_jsnum = 15;
	/**
	 * Six-digit code from onkeyid. It is sent as c_yzid in sendmobyzm and compared with the typed
	 * code in checksavedata. It is generated only once in onCreate, so every resend on this screen
	 * carries the same value.
	 */
	private String c_cur_key_id = "";
	/**
	 * False while the countdown runs, so the get-code button only shows a toast instead of sending
	 * again.
	 */
	private boolean c_tmp_send_falg = true;
	private boolean c_tmp_yzm_falg = false;
	private String c_afferent_type = "1";
	private String c_afferent_dluser = "";
	/**
	 * nextInt(900000) yields 0..899999, and adding 100000 gives 100000..999999, so the default
	 * password for mode 2 always has six digits.
	 */
	private String tmp_reg_pass = String.valueOf(new SecureRandom().nextInt(900000) + 100000);

	/**
	 * Result code from userregdata, -1 before the upload returns. It is a field because the
	 * delayed Runnables in savesendtext read it after the method has returned.
	 */
	int tmp_reg_aaa = -1;
	/**
	 * Set back to true by textWatcher on every edit of the user or referrer field. It becomes
	 * false when checkuserid reports code 1 or 5, and then save is refused until one of those
	 * fields is edited.
	 */
	boolean tmp_reg_ok = true;

	/**
	 * True means a save tap is accepted. The save handler clears it, and each failing check, or
	 * the start of savesendtext, sets it back.
	 */
	boolean c_cur_save_falg = true;// 保存标志

	/**
	 * Loading overlay inflated in onCreate and toggled only through closeloadshowpar.
	 */
	private View loadshowFramelayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this has to
		// stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userreg);
		pubapplication.getInstance().addActivity(this);

		// On API 11 and above, disk and network access on this thread is only logged. Leaked
		// SQLite objects, however, kill the process because of penaltyDeath.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
					.detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(
					new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}

		// 返回上一级传递的值
		Bundle bundle = this.getIntent().getExtras();
		// The caller must supply both extras. A missing bundle or c_in_type makes the
		// equalsIgnoreCase check below throw. c_in_dluser is only dereferenced when the type is
		// "2".
		c_afferent_type = bundle.getString("c_in_type");// 参数值为1表示注册用户，值为2表示代理用户通过下级注册过来的
		c_afferent_dluser = bundle.getString("c_in_dluser");// 上级会员名：通过下级注册过来的

		// 用户
		txt_reg_user = (EditText) findViewById(R.id.txt_reg_user);
		// The same watcher is attached to the referrer field below, so editing either field resets
		// tmp_reg_ok.
		txt_reg_user.addTextChangedListener(textWatcher);
		// 密码
		txt_reg_pass = (EditText) findViewById(R.id.txt_reg_pass);
		// 确认密码
		txt_reg_qrpass = (EditText) findViewById(R.id.txt_reg_qrpass);
		// 昵称或单位名称
		txt_reg_name = (EditText) findViewById(R.id.txt_reg_name);
		// 手机
		txt_reg_mob = (EditText) findViewById(R.id.txt_reg_mob);
		// 邮箱
		txt_reg_email = (EditText) findViewById(R.id.txt_reg_email);
		// 推荐会员
		txt_reg_tjuser = (EditText) findViewById(R.id.txt_reg_tjuser);
		txt_reg_tjuser.addTextChangedListener(textWatcher);
		// 所属地区
		txt_reg_area = (EditText) findViewById(R.id.txt_reg_area);
		// The area code stays hidden. Only the name button is visible, and the code is filled in
		// by location lookup, by mode 2 copying, or by the city picker result.
		txt_reg_area.setVisibility(View.GONE);
		txt_reg_areaname = (Button) findViewById(R.id.txt_reg_areaname);
		// 提示
		txt_reg_userhint = (TextView) findViewById(R.id.txt_reg_userhint);
		lay_reg_userhint = (LinearLayout) findViewById(R.id.lay_reg_userhint);
		// The error hint row stays hidden until a length or availability check fails in
		// checksavedata.
		lay_reg_userhint.setVisibility(View.GONE);
		txt_reg_userhint_error = (TextView) findViewById(R.id.txt_reg_userhint_error);
		// 系统推荐会员号
		txt_reg_userzcts_id = (TextView) findViewById(R.id.txt_reg_userzcts_id);
		// Shows a suggested account name from the application. Tapping it or the radio button
		// copies it into the user field.
		txt_reg_userzcts_id.setText(((pubapplication) getApplication()).readrnduserid());
		// 系统推荐会员号选中事件
		rdo_reg_idsel = (RadioButton) findViewById(R.id.rdo_reg_idsel);
		rdo_reg_idsel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Setting the text fires textWatcher, which resets tmp_reg_ok and the gray hint.
				txt_reg_user.setText(txt_reg_userzcts_id.getText());
			}
		});
		txt_reg_userzcts_id.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txt_reg_user.setText(txt_reg_userzcts_id.getText());
			}
		});
		// 登录的会员
		LinearLayout lay_userreg_dl = (LinearLayout) findViewById(R.id.lay_userreg_dl);
		// Hidden by default and shown only in the mode 2 branch below.
		lay_userreg_dl.setVisibility(View.GONE);
		// 短信验证
		lay_userreg_mobyz = (LinearLayout) findViewById(R.id.lay_userreg_mobyz);
		// The SMS code row appears only for flag "2" or "3". For any other flag, the code check is
		// skipped, and c_tmp_yzm_falg is marked as already satisfied.
		if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {// 手机注册信息.
																																														// :0--表示不用验证,1--表示手机弹框验证,2--表示手机短信验证;3--表示手机补录验证
			lay_userreg_mobyz.setVisibility(View.VISIBLE);
		} else {
			lay_userreg_mobyz.setVisibility(View.GONE);
			c_tmp_yzm_falg = true;// 短信验证不用验证
		}
		txt_userreg_mobyz = (EditText) findViewById(R.id.txt_userreg_mobyz);
		// 隐藏的展示会话
		mWebUserRZView = (WebView) findViewById(R.id.web_userreg_wv);
		// This WebView is not meant to be seen. sendmobyzm uses it only to fire the code request
		// URL.
		mWebUserRZView.getSettings().setJavaScriptEnabled(true);
		mWebUserRZView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮

		// 下级注册复制一些信息
		if (c_afferent_type.equalsIgnoreCase("2") && c_afferent_dluser.length() > 0) {
			LinearLayout lay_reg_pass = (LinearLayout) findViewById(R.id.lay_reg_pass);
			LinearLayout lay_reg_qrpass = (LinearLayout) findViewById(R.id.lay_reg_qrpass);
			LinearLayout lay_reg_tjuser = (LinearLayout) findViewById(R.id.lay_reg_tjuser);
			TextView txt_reg_tjuserhint = (TextView) findViewById(R.id.txt_reg_tjuserhint);
			LinearLayout lay_reg_area = (LinearLayout) findViewById(R.id.lay_reg_area);
			TextView txt_reg_passhint = (TextView) findViewById(R.id.txt_reg_passhint);
			lay_reg_pass.setVisibility(View.GONE);
			lay_reg_qrpass.setVisibility(View.GONE);
			lay_reg_tjuser.setVisibility(View.GONE);
			txt_reg_tjuserhint.setVisibility(View.GONE);
			lay_reg_area.setVisibility(View.GONE);
			lay_userreg_dl.setVisibility(View.VISIBLE);
			// The generated default password is shown in red so the registering member can pass it
			// on.
			txt_reg_passhint.setText("当前会员帐号的默认密码：" + tmp_reg_pass);
			txt_reg_passhint.setTextColor(Color.RED);
			// The same value goes into both password fields so the tmp_pass.equals(tmp_qrpass)
			// check succeeds.
			txt_reg_pass.setText(tmp_reg_pass);
			txt_reg_qrpass.setText(tmp_reg_pass);
			txt_reg_tjuser.setText(c_afferent_dluser);
			txt_reg_area.setText(((pubapplication) getApplication()).c_pub_cur_area);
			txt_reg_areaname.setText(((pubapplication) getApplication()).c_pub_cur_areaname);
		} else {
			// Outside mode 2, a referrer name previously saved in the c_umeng_tjuser preference is
			// prefilled when it is non-empty.
			String app_tjuser = "app_umeng_ulink";
			SharedPreferences settings_tjuser;
			settings_tjuser = super.getSharedPreferences(app_tjuser, 0);
			String w_tjuser = settings_tjuser.getString("c_umeng_tjuser", "");
			if (w_tjuser.length() > 0)
				txt_reg_tjuser.setText(w_tjuser);
		}

		// 手机
		LinearLayout lay_reg_mob = (LinearLayout) findViewById(R.id.lay_reg_mob);
		TextView txt_reg_mobhint = (TextView) findViewById(R.id.txt_reg_mobhint);
		// Flag "0" means no phone is needed, so the phone row and its hint are hidden. The empty
		// phone is then still sent to userregdata.
		if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("0")) {// 手机注册信息.
																																											// :0--表示不用验证,1--表示手机弹框验证,2--表示手机短信验证;3--表示手机补录验证
			lay_reg_mob.setVisibility(View.GONE);
			txt_reg_mobhint.setVisibility(View.GONE);
		}

		// ==============================以下为信息提示框
		// 加载等待提示框============================================================================
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout loadshowRelativeLayout = (RelativeLayout) findViewById(R.id.userreg_RLayout);
		loadshowRelativeLayout.addView(loadshowFramelayout, ActionBar.LayoutParams.FILL_PARENT,
				ActionBar.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		// ==============================以下为信息提示框
		// 加载等待提示框============================================================================

		// 返回
		ImageView ibtn = (ImageView) findViewById(R.id.btn_m_userreg_return);
		ibtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 返回操作
				UserReg.this.finish();
			}
		});

		// 保存
		RelativeLayout ray_userreg_save = (RelativeLayout) findViewById(R.id.ray_userreg_save);
		// The flag turns repeated taps into no-ops while a check or upload is in progress.
		ray_userreg_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 保存
				if (c_cur_save_falg) {
					c_cur_save_falg = false;
					checksavedata(txt_reg_user.getText().toString(), txt_reg_pass.getText().toString(),
							txt_reg_qrpass.getText().toString(), txt_reg_name.getText().toString(),
							txt_reg_email.getText().toString(), txt_reg_tjuser.getText().toString(),
							txt_reg_area.getText().toString(), txt_reg_areaname.getText().toString(), c_reg_sex);
				}
			}
		});

		// 服务条款
		TextView txt_userreg_tk = (TextView) findViewById(R.id.txt_userreg_tk);
		txt_userreg_tk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tmp_file_m_url = "";
				// The site root comes from c_pub_cur_webmain_m, falling back to c_pub_webdomain_m
				// when that is empty. The terms path and app marker are appended to it.
				tmp_file_m_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_file_m_url.length() == 0)
					tmp_file_m_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
				tmp_file_m_url = tmp_file_m_url + ((pubapplication) getApplication()).c_wyx_help_fwtk
						+ "?c_app=a" + getResources().getString(R.string.name_lm);

				// The page opens with no zoom and no sharing.
				callopenweb(tmp_file_m_url, 0, 0, "", "", "", 0);
			}
		});
		lay_userreg_tk = (LinearLayout) findViewById(R.id.lay_userreg_tk);
		chk_userreg_tk = (CheckBox) findViewById(R.id.chk_userreg_tk);

		// 选择地区
		txt_reg_areaname = (Button) findViewById(R.id.txt_reg_areaname);
		txt_reg_areaname.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The overlay is shown and then hidden one second later, while citylist (request
				// code 0) runs. Its answer is read in onActivityResult.
				closeloadshowpar(true);
				Intent intent = new Intent();
				intent.setClass(UserReg.this, citylist.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_lb", 0);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				closeloadshowpar(false);
			}
		});

		// 手机:获取验证码
		btn_userreg_mobyz = (Button) findViewById(R.id.btn_userreg_mobyz);
		btn_userreg_mobyz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c_tmp_send_falg) {
					// Both checks share one toast. A non-empty account plus an 11-character
					// all-digit phone such as "13800000000" passes; a 10-digit phone does not.
					if (txt_reg_user.getText().toString().length() > 0) {
						if (txt_reg_mob.getText().toString().length() == 11
								&& ((pubapplication) getApplication()).isNum(txt_reg_mob.getText().toString())) {
							c_tmp_send_falg = false;
							txt_userreg_mobyz.setText("");
							btn_userreg_mobyz.setBackgroundResource(R.drawable.btn_selector_c12);
							btn_userreg_mobyz.setText("已发送(15)");
							// Type "9" goes into the URL as c_lb. The countdown starts at 15 right
							// after the request is fired.
							sendmobyzm("9");
							tmp_jsnum = 15;
							showbtntime();
						} else {
							((pubapplication) getApplication()).showpubToast("请先输入会员号或11位的手机号码！");
						}
					} else {
						((pubapplication) getApplication()).showpubToast("请先输入会员号或11位的手机号码！");
					}
				} else {
					((pubapplication) getApplication()).showpubToast("认证短信验证码已经发送，界面不退出情况输入都有效！");
				}
			}
		});

		// 性别点击事件委托
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rdo_reg_group);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 获取变更后的选中项的ID
				int radioButtonId = group.getCheckedRadioButtonId();
				// The text of the checked button, not its id, becomes the sex value sent to the
				// server.
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				c_reg_sex = rb.getText().toString();
			}
		});

		// 默认定位城市
		if (((pubapplication) getApplication()).c_pub_cur_lat.length() != 0) {
			// 经纬度转城市信息
			String tmp_cityinfo = ((pubapplication) getApplication()).readlatlngtocity(
					((pubapplication) getApplication()).c_pub_cur_lat, ((pubapplication) getApplication()).c_pub_cur_lng,
					1);
			// readlatlngtocity is expected to return "code;name". For example, "A1;Town" puts "A1"
			// in the hidden code field and "Town" on the button. A non-empty result without ';'
			// makes substring throw.
			if (tmp_cityinfo.length() != 0) {
				int i_s_1 = tmp_cityinfo.indexOf(";");
				txt_reg_area.setText(tmp_cityinfo.substring(0, i_s_1));
				txt_reg_areaname.setText(tmp_cityinfo.substring(i_s_1 + 1));
			}
		}

		// The code is created once per screen instance, so later sends and the comparison in
		// checksavedata use this value.
		onkeyid();
	}

	// 只能字母或数字
	private TextWatcher textWatcher = new TextWatcher() {
		// Each edit resets tmp_reg_ok and restores the gray "letters or digits only" hint. Only
		// the last character is examined. If it is not 0-9, A-Z, a-z or '_', it is deleted, so
		// typing "ab#" leaves "ab".
		public void afterTextChanged(Editable s) {
			tmp_reg_ok = true;
			txt_reg_userhint.setText("只能字母或数字，其它特殊字符或中文暂不支持");
			txt_reg_userhint.setTextColor(Color.GRAY);
			txt_reg_userhint.setVisibility(View.VISIBLE);
			lay_reg_userhint.setVisibility(View.GONE);
			try {
				String temp = s.toString();
				// On empty text, substring(-1, 0) throws. The catch then shows the "digits or
				// letters only" toast, which happens whenever the field is cleared.
				char[] temp_c = temp.substring(temp.length() - 1, temp.length()).toCharArray();

				if (temp_c[0] >= '0' && temp_c[0] <= '9') {

				} else if (temp_c[0] >= 'A' && temp_c[0] <= 'Z') {

				} else if (temp_c[0] >= 'a' && temp_c[0] <= 'z') {

				} else if (temp_c[0] == '_') {

				} else {
					// Deleting through the Editable fires afterTextChanged again, on the shortened
					// text.
					s.delete(temp.length() - 1, temp.length());
				}

			} catch (Exception e) {
				((pubapplication) getApplication()).showpubToast("只能输入数字或字母");
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	// 生成6位短信验证码
	private void onkeyid() {
		SecureRandom random = new SecureRandom();
		// abs(nextInt()) modulo 900000 lies in 0..899999 for any non-negative input, and adding
		// 100000 makes six digits. For example, 1234567 % 900000 = 334567, giving 434567.
		c_cur_key_id = (Math.abs(random.nextInt()) % 900000 + 100000) + "";
	}

	// 显示短信发送后的延时
	private void showbtntime() {
		// The Handler is bound to the calling thread's Looper, here the UI thread, so button
		// updates happen on it.
		Handler accumulateHandler = new Handler();
		accumulateHandler.postDelayed(new Runnable() {
			public void run() {
				// Each tick lowers the count and reschedules itself one second later. Starting at
				// 15, the label goes 14, 13, ... until 0, which re-enables sending and shows
				// "重新获取" (get again).
				tmp_jsnum = tmp_jsnum - 1;
				btn_userreg_mobyz.setText("已发送(" + tmp_jsnum + ")");
				if (tmp_jsnum <= 0) {
					c_tmp_send_falg = true;
					btn_userreg_mobyz.setText("重新获取");
					btn_userreg_mobyz.setBackgroundResource(R.drawable.btn_selector_c01);
				} else {
					showbtntime();
				}
			}
		}, 1000);
	}

	// 手机:获取验证码
	private boolean sendmobyzm(String tmp_type) {
		String tmp_cur_url = ""; // 当前地址
		String tmp_cur_ac = ""; // 当前核对字串
		String tmp_cur_actrue = ""; // 核对真值

		// 取信息-----------------------------------------------------Start------------------------------------
		tmp_cur_ac = "ixvevio_savepuddata_" + tmp_type + ((pubapplication) getApplication()).GetNowDate(1);
		tmp_cur_actrue = MD5.lowMD5(tmp_cur_ac);
		// The user domain is preferred, with the public mobile domain as the fallback.
		tmp_cur_url = ((pubapplication) getApplication()).c_cur_user_domain;
		if (tmp_cur_url.length() == 0)
			tmp_cur_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
		// 取得文件URL
		tmp_cur_url += ((pubapplication) getApplication()).c_save_pubdata_m_url + "?c_lb=" + tmp_type + "&c_uid="
				+ txt_reg_user.getText().toString() + "&c_yzid=" + c_cur_key_id + "&c_mob="
				+ txt_reg_mob.getText().toString() + "&c_app=a" + getResources().getString(R.string.name_lm)
				+ "&c_ac=" + tmp_cur_actrue + "&c_acdate=" + ((pubapplication) getApplication()).GetNowDate(1);

		// Loading the URL in the hidden WebView sends the account, code and phone. The response is
		// not read, and the method always returns false, which the caller ignores.
		mWebUserRZView.loadUrl(tmp_cur_url);
		// 取信息-----------------------------------------------------End------------------------------------------

		return false;
	}

	private void checksavedata(String tmp_user, String tmp_pass, String tmp_qrpass, String tmp_name, String tmp_email,
			String tmp_tjuser, String tmp_area, String tmp_areaname, String tmp_sex) {
		// If the terms box is not ticked, the terms row flickers for 3 seconds and the save flag
		// is released. No other field is checked in this case.
		if (!chk_userreg_tk.isChecked()) {
			((pubapplication) getApplication()).startFlick(lay_userreg_tk, 300);
			((pubapplication) getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
			c_cur_save_falg = true;
			new android.os.Handler().postDelayed(new Runnable() {
				public void run() {
					((pubapplication) getApplication()).stopFlick(lay_userreg_tk);
				}
			}, 3000);
		} else {
			// ========================================提交资料-------------------------------------------
			String tmp_save_user = tmp_user;
			// The account is lowercased before the length check, availability check and upload.
			tmp_save_user = tmp_save_user.toLowerCase(); // 转成小写

			String tmp_user_mob = txt_reg_mob.getText().toString();
			// With SMS verification on, the phone must pass isNum before any other check runs.
			if ((((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2")
					|| ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3"))
					&& !((pubapplication) getApplication()).isNum(tmp_user_mob)) {
				((pubapplication) getApplication()).showpubToast("对不起，您输入的手机号有误，必须是数字的！");
				c_cur_save_falg = true;
			} else {
				if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2")
						|| ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
					// Fewer than 10 characters counts as no phone. The early return skips the rest
					// after releasing the save flag.
					if (tmp_user_mob.length() < 10) {
						((pubapplication) getApplication()).showpubToast("对不起，请输入您的手机号！");
						c_cur_save_falg = true;
						return;
					} else {
						String tmp_myz_txt = txt_userreg_mobyz.getText().toString();
						// The typed code must be longer than one character and equal c_cur_key_id,
						// ignoring case. Any mismatch releases the flag and stops.
						if (tmp_myz_txt.length() > 1
								&& txt_userreg_mobyz.getText().toString().equalsIgnoreCase(c_cur_key_id)) {
							c_tmp_yzm_falg = true;
						} else {
							((pubapplication) getApplication()).showpubToast("对不起，您的手机验证码输入有误！");
							c_cur_save_falg = true;
							return;
						}
					}
				}

				// Account, password, nickname and area code are required, and email is not. The
				// toast favours area first, then nickname, then a generic message.
				if (tmp_save_user.length() == 0 || tmp_pass.length() == 0 || tmp_name.length() == 0
						|| tmp_area.length() == 0) {
					if (tmp_area.length() == 0)
						((pubapplication) getApplication()).showpubToast("对不起，请选择所属地区！");
					else if (tmp_name.length() == 0)
						((pubapplication) getApplication()).showpubToast("对不起，请输入您的昵称！");
					else
						((pubapplication) getApplication()).showpubToast("对不起，请输入您的会员的信息！");
					c_cur_save_falg = true;
				} else if (tmp_save_user.length() < 4 || tmp_save_user.length() > 20) {
					lay_reg_userhint.setVisibility(View.VISIBLE);
					rdo_reg_idsel.setChecked(false);
					txt_reg_userhint_error.setText("会员帐号的长度只能为4-20位！");
					txt_reg_userhint.setVisibility(View.GONE);
					txt_reg_userhint.setText("会员帐号的长度只能为4-20位！");
					txt_reg_userhint.setTextColor(Color.RED);
					((pubapplication) getApplication()).showpubToast("会员帐号的长度只能为4-20位！");
					c_cur_save_falg = true;
				} else if (tmp_pass.equals(tmp_qrpass)) {
					int tmp_aa = 0;
					if (tmp_reg_ok) {
						// 判断会员号
						tmp_aa = ((pubapplication) getApplication()).checkuserid("1", tmp_save_user);
						switch (tmp_aa) {
						case 1:
							tmp_reg_ok = false;
							lay_reg_userhint.setVisibility(View.VISIBLE);
							rdo_reg_idsel.setChecked(false);
							txt_reg_userhint_error.setText("该会员号不能注册，请重新输入！");
							txt_reg_userhint.setVisibility(View.GONE);
							txt_reg_userhint.setText("该会员号不能注册，请重新输入！");
							txt_reg_userhint.setTextColor(Color.RED);
							break;
						case 2:
							lay_reg_userhint.setVisibility(View.VISIBLE);
							rdo_reg_idsel.setChecked(false);
							txt_reg_userhint_error.setText("网络不给力，无法链接服务器！");
							txt_reg_userhint.setVisibility(View.GONE);
							txt_reg_userhint.setText("网络不给力，无法链接服务器！");
							txt_reg_userhint.setTextColor(Color.RED);
							break;
						case 5:
							tmp_reg_ok = false;
							lay_reg_userhint.setVisibility(View.VISIBLE);
							rdo_reg_idsel.setChecked(false);
							txt_reg_userhint_error.setText("该会员号别人已注册，请重新输入！");
							txt_reg_userhint.setVisibility(View.GONE);
							txt_reg_userhint.setText("该会员号别人已注册，请重新输入！");
							txt_reg_userhint.setTextColor(Color.RED);
							break;
						default:
							break;
						}

						if (tmp_aa == 0) {
							txt_reg_userhint.setText("恭喜您，该会员帐号可以注册！");
							txt_reg_userhint.setTextColor(Color.BLUE);
						}

						// Only code 0 reaches the upload. The save flag stays false here and is
						// released by savesendtext.
						if (tmp_aa == 0) {
							load_Thread(tmp_save_user, tmp_pass, tmp_name, tmp_email, tmp_tjuser, tmp_area, tmp_areaname,
									tmp_sex);
						} else {
							((pubapplication) getApplication()).showpubToast("对不起，请重新输入会员号！");
							c_cur_save_falg = true;
						}
					} else {
						((pubapplication) getApplication()).showpubToast("对不起，请先重新输入新的会员号后再进行保存！");
						c_cur_save_falg = true;
					}
				} else {
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的确认密码有误！");
					c_cur_save_falg = true;
				}
			}
		}
	}

	private void load_Thread(final String tmp_user, final String tmp_pass, final String tmp_name, final String tmp_email,
			final String tmp_tjuser, final String tmp_area, final String tmp_areaname, final String tmp_sex) {
		// The overlay is shown before the thread starts, and load_handler hides it later.
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				// Looper.prepare lets savesendtext create Handlers and show dialogs and toasts on
				// this worker thread.
				Looper.prepare();
				savesendtext(tmp_user, tmp_pass, tmp_name, tmp_email, tmp_tjuser, tmp_area, tmp_areaname, tmp_sex);
				// loop() keeps the thread alive, so the Runnables that savesendtext posts with new
				// Handler() run on it after their delays.
				Looper.loop();
			}
		}).start();
	}

	/**
	 * This Handler is created with the activity on the main thread. A message with what == 1 from
	 * any thread therefore hides the overlay on the UI thread.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				closeloadshowpar(false);
			}
		}
	};

	private void savesendtext(final String tmp_user, final String tmp_pass, final String tmp_name, String tmp_email,
			final String tmp_tjuser, String tmp_area, String tmp_areaname, String tmp_sex) {
		// The save flag is released as soon as the upload begins, not when it ends.
		c_cur_save_falg = true;

		// 上传资料：参数值为1表示注册用户，值为2表示代理用户通过下级注册过来的
		String tmp_mob = txt_reg_mob.getText().toString();
		// The result is kept in tmp_reg_aaa, where 0 means success. In mode 2, 2 is treated as
		// "already taken"; in mode 1, 2 and 3 lead to the login retries below.
		tmp_reg_aaa = ((pubapplication) getApplication()).userregdata(tmp_user, tmp_pass, tmp_name, tmp_email, tmp_tjuser,
				tmp_area, tmp_areaname, tmp_sex, "", "", "", "", tmp_mob, c_afferent_type);

		if (c_afferent_type.equalsIgnoreCase("2") && c_afferent_dluser.length() > 0) {
			if (tmp_reg_aaa == 0) {
				// On success in mode 2, the dialog stays open until "关闭" (close) is tapped.
				// jumpexit then finishes with RESULT_OK.
				new AlertDialog.Builder(UserReg.this).setTitle("提示")
						.setMessage(
								"会员注册成功！会员号：" + tmp_user + "已经是您的下线，您可以把该帐号和密码发给您的客户或下线了。")
						.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								jumpexit();
							}
						}).create().show();
			} else {
				if (tmp_reg_aaa != 2)
					((pubapplication) getApplication()).showpubDialog(UserReg.this, "提示",
							"注册失败！有可能是网络有问题，您可以稍后再试试。");
				else
					((pubapplication) getApplication()).showpubDialog(UserReg.this, "提示",
							"注册失败！您注册的会员号已经被别人注册了，您可以换个号码去试试。");
				// On failure in mode 2, the overlay is hidden and the screen stays open for
				// another try.
				Message message = new Message();
				message.what = 1;
				load_handler.sendMessage(message);
			}
		} else {
			if (tmp_reg_aaa == 0) {
				((pubapplication) getApplication()).showpubToast("会员注册成功！您可以去使用了！");
				// finally guarantees jumpexit even if storing the login throws.
				try {
					// 登录成功，更新会员的登录信息
					((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user, tmp_pass, "", "", "1");
				} finally {
					jumpexit();
				}
			} else {
				// After a 2-second delay on this worker's looper, codes other than 2 and 3 are
				// reported as failure. For 2 or 3, a login with the entered account is tried.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (tmp_reg_aaa != 2 && tmp_reg_aaa != 3) {
							((pubapplication) getApplication()).showpubToast("注册失败，请检查您的会员帐号是否有误！");
							Message message = new Message();
							message.what = 1;
							load_handler.sendMessage(message);
						} else {
							// 尝试直接登录并存储
							boolean result = false;

							try {
								((pubapplication) getApplication()).showpubToast("网络有点慢，正在努力加载中...");
								// Any exception from the login attempt counts as failure.
								result = userlogindata("0", "1", tmp_user, tmp_pass);
							} catch (Exception e) {
								result = false;
							}

							if (result == true) {// 登录成功，更新会员的登录信息
								try {
									((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user, tmp_pass, "", "",
											"1");
								} finally {
									jumpexit();
								}
							} else {
								// The second login attempt comes 2 seconds after the first fails,
								// about 4 seconds after the upload.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										// 再次尝试登录并存储
										boolean result = false;
										try {
											result = userlogindata("0", "1", tmp_user, tmp_pass);
										} catch (Exception e) {
											result = false;
										}
										if (result == true) {// 登录成功，更新会员的登录信息
											try {
												((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user,
														tmp_pass, "", "", "1");
											} finally {
												jumpexit();
											}
										} else {
											// 表示注册成功，但是获取用户信息有问题
											((pubapplication) getApplication()).c_pub_cur_user = tmp_user;
											((pubapplication) getApplication()).c_pub_cur_name = tmp_name;
											((pubapplication) getApplication()).userregerrordata(tmp_user, tmp_pass,
													tmp_name, tmp_tjuser, "");

											Message message = new Message();
											message.what = 1;
											load_handler.sendMessage(message);

										}
									}
								}, 2 * 1000);
							}
						}
					}
				}, 2 * 1000);
			}
		}
	}

	// 操作后返回
	private void jumpexit() {
		// The result is set before finish so the caller sees RESULT_OK. The overlay message still
		// reaches load_handler after finish.
		setResult(RESULT_OK);
		UserReg.this.finish();

		Message message = new Message();
		message.what = 1;
		load_handler.sendMessage(message);
	}

	// ===========================================会员登录资料保存-----------------------------Start
	private boolean userlogindata(String tmp_lb, String tmp_lmlb, String tmp_user, String tmp_pass) {
		try {
			// 传递校验信息
			String tmp_ac = "ixvevio_pubdata_" + ((pubapplication) getApplication()).GetNowDate(1);
			String tmp_actrue = MD5.lowMD5(tmp_ac);
			// The password is sent only as its lowMD5 digest in c_pass.
			String tmp_pass_mad5 = MD5.lowMD5(tmp_pass);

			// 取得文件URL
			String tmp_show_url = ((pubapplication) getApplication()).c_cur_user_domain;
			if (tmp_show_url.length() == 0)
				tmp_show_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			tmp_show_url = tmp_show_url + ((pubapplication) getApplication()).c_read_pubxml_url + "?c_lb=" + tmp_lb
					+ "&c_sort=" + tmp_lmlb + "&c_uid=" + tmp_user + "&c_pass=" + tmp_pass_mad5 + "&c_ac="
					+ tmp_actrue + "&c_acdate=" + ((pubapplication) getApplication()).GetNowDate(1);
			String tmp_xmltext = pubfunc.getContent(tmp_show_url, "utf-8", 6);// file_coding--gb2312 utf-8
			// The "http_error_400" marker only triggers a network toast, after which the method
			// falls through to return false.
			if (tmp_xmltext.equalsIgnoreCase("http_error_400"))
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
			else {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// 禁止解析外部实体
				try {
					// External entities are switched off when the parser supports it. A parser
					// that rejects the feature is used with its defaults.
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					// 解析器不支持这些特性时按默认方式解析
				}
				factory.setExpandEntityReferences(false);
				DocumentBuilder db = factory.newDocumentBuilder();
				// getBytes uses the platform default charset to turn the fetched text back into
				// bytes for the parser.
				InputStream is = new ByteArrayInputStream(tmp_xmltext.getBytes());
				Document xmlDoc = db.parse(is);
				Element rootElement = xmlDoc.getDocumentElement();

				// Each tag is read as the text of its first element. A missing tag or an empty
				// element gives null and a NullPointerException, which the outer catch turns into
				// false. Every tag read below must therefore be present with text.
				NodeList networkdataElements = rootElement.getElementsByTagName("error");
				Element networkdataElement = (Element) networkdataElements.item(0);
				Node net_error = networkdataElement.getFirstChild();
				// 判断网络是否错误
				if (Integer.parseInt(net_error.getNodeValue()) == 0) {
					networkdataElements = rootElement.getElementsByTagName("name");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubname = net_error.getNodeValue();
					// 所属地区
					networkdataElements = rootElement.getElementsByTagName("areano");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubareano = net_error.getNodeValue();
					// 所属地区
					networkdataElements = rootElement.getElementsByTagName("areaname");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubareaname = net_error.getNodeValue();
					// 头像
					networkdataElements = rootElement.getElementsByTagName("userpic");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubpic = net_error.getNodeValue();
					// 性别
					networkdataElements = rootElement.getElementsByTagName("usersex");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubsex = net_error.getNodeValue();
					// 年龄
					networkdataElements = rootElement.getElementsByTagName("userage");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubage = net_error.getNodeValue();
					// 邮箱
					networkdataElements = rootElement.getElementsByTagName("email");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubemail = net_error.getNodeValue();
					// 人生个言
					networkdataElements = rootElement.getElementsByTagName("rsgy");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubrsgy = net_error.getNodeValue();
					// 用户公里
					networkdataElements = rootElement.getElementsByTagName("userkm");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubkm = net_error.getNodeValue();

					// 【带出】公司名称+地址+学历+工作+电话+QQ+自我描述+微信+微信名+用户头像+用户描述+用户HTTP地址+用户样板+用户样板图+电子邮箱------Start
					// 公司名称
					networkdataElements = rootElement.getElementsByTagName("c_compname");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_compname = net_error.getNodeValue();
					// 地址
					networkdataElements = rootElement.getElementsByTagName("c_add");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_add = net_error.getNodeValue();
					// 学历
					networkdataElements = rootElement.getElementsByTagName("c_xueli");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_xueli = net_error.getNodeValue();
					// 工作
					networkdataElements = rootElement.getElementsByTagName("c_job");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_job = net_error.getNodeValue();
					// 电话
					networkdataElements = rootElement.getElementsByTagName("c_mob");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_mob = net_error.getNodeValue();
					// QQ
					networkdataElements = rootElement.getElementsByTagName("c_qq");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_qqid = net_error.getNodeValue();
					// Yahoo帐号
					networkdataElements = rootElement.getElementsByTagName("c_yahoo");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_yahoo = net_error.getNodeValue();
					// 微园名编
					networkdataElements = rootElement.getElementsByTagName("userwymb");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_wymb = net_error.getNodeValue();
					// 公众号openid
					networkdataElements = rootElement.getElementsByTagName("c_openid");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_openid = net_error.getNodeValue();
					// 最统一性id
					networkdataElements = rootElement.getElementsByTagName("c_unionid");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_unionid = net_error.getNodeValue();

					// 旧版：VIP会员
					networkdataElements = rootElement.getElementsByTagName("c_vip");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_uservip = net_error.getNodeValue();

					// 新版：用户等级
					networkdataElements = rootElement.getElementsByTagName("c_dlgrade");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_usergrade = net_error.getNodeValue();
					// 新版：企业会员到期时间
					networkdataElements = rootElement.getElementsByTagName("c_qymp");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_qymp = net_error.getNodeValue();
					// 新版：企业样板
					networkdataElements = rootElement.getElementsByTagName("c_qympkt");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_qympkt = net_error.getNodeValue();

					// 推荐会员
					networkdataElements = rootElement.getElementsByTagName("c_tjuser");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_tjuser = net_error.getNodeValue();
					// 【带出】公司名称+地址+学历+工作+电话+QQ+自我描述+微信+微信名+用户头像+用户描述+用户HTTP地址+用户样板+用户样板图+电子邮箱------End

					// 会员VIP到期
					networkdataElements = rootElement.getElementsByTagName("c_hyend");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String tmp_viptime = net_error.getNodeValue();

					// ------------------------------------------------------------------------------------------
					// 用户名称
					if (userpubname.equalsIgnoreCase("0"))
						userpubname = "";
					// 所属地区
					if (userpubareano.equalsIgnoreCase("0"))
						userpubareano = "";
					// 所属地区
					if (userpubareaname.equalsIgnoreCase("0"))
						userpubareaname = "";
					// 头像
					if (userpubpic.equalsIgnoreCase("0"))
						userpubpic = "";
					// 邮箱
					if (userpubemail.equalsIgnoreCase("0"))
						userpubemail = "";
					// 人生个言
					if (userpubrsgy.equalsIgnoreCase("0"))
						userpubrsgy = "";
					// 公司名称
					if (tmp_compname.equalsIgnoreCase("0"))
						tmp_compname = "";
					// 地址
					if (tmp_add.equalsIgnoreCase("0"))
						tmp_add = "";
					// 学历
					if (tmp_xueli.equalsIgnoreCase("0"))
						tmp_xueli = "";
					// 工作
					if (tmp_job.equalsIgnoreCase("0"))
						tmp_job = "";
					// 电话
					if (tmp_mob.equalsIgnoreCase("0"))
						tmp_mob = "";
					// QQ
					if (tmp_qqid.equalsIgnoreCase("0"))
						tmp_qqid = "";
					// Yahoo帐号
					if (tmp_yahoo.equalsIgnoreCase("0"))
						tmp_yahoo = "";
					// 公众号openid
					if (tmp_openid.equalsIgnoreCase("0"))
						tmp_openid = "";
					// 微信标识
					if (tmp_unionid.equalsIgnoreCase("0"))
						tmp_unionid = "";
					// 会员VIP到期
					if (tmp_viptime.equalsIgnoreCase("0"))
						tmp_viptime = "";

					String tmp_qqid_text = "";
					// The text after "1:" up to the next ';' is taken from c_yahoo and stored as
					// the wxid. For example, "1:abc;2:xyz" gives "abc", and a value without "1:"
					// gives "".
					if (tmp_yahoo.indexOf("1:") >= 0) {
						tmp_qqid_text = tmp_yahoo.substring(tmp_yahoo.indexOf("1:") + 2);
						if (tmp_qqid_text.indexOf(";") >= 0)
							tmp_qqid_text = tmp_qqid_text.substring(0, tmp_qqid_text.indexOf(";"));
					} else
						tmp_qqid_text = "";

					// 自我描述
					networkdataElements = rootElement.getElementsByTagName("c_like");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpublike = net_error.getNodeValue();
					if (userpublike.equalsIgnoreCase("0"))
						userpublike = "";
					// 用户描述
					networkdataElements = rootElement.getElementsByTagName("c_describ");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubdesc = net_error.getNodeValue();
					if (userpubdesc.equalsIgnoreCase("0"))
						userpubdesc = "";
					// 用户HTTP地址
					networkdataElements = rootElement.getElementsByTagName("c_chinhttp");
					networkdataElement = (Element) networkdataElements.item(0);
					net_error = networkdataElement.getFirstChild();
					String userpubchinhttp = net_error.getNodeValue();
					if (userpubchinhttp.equalsIgnoreCase("0"))
						userpubchinhttp = "";
					// ------------------------------------------------------------------------------------------

					// 本地图片路径
					String userpublocpic = "";
					try {
						// A one-character picture value is treated as no picture. Otherwise a
						// local image path is resolved, and any failure leaves it empty.
						if (userpubpic.length() == 1) {
							userpubpic = "";
						} else
							userpublocpic = ((pubapplication) getApplication()).getImageURI(userpubpic, "");
					} catch (Exception err) {
						userpublocpic = "";
					}

					// 公司样板图片
					tmp_show_url = ((pubapplication) getApplication()).c_pub_webdomain_m + "/img/blog/top_" + tmp_wymb
							+ ".jpg";
					String userpubwymbpic = tmp_show_url;
					try {
						userpubwymbpic = ((pubapplication) getApplication()).getImageURI(tmp_show_url, "");
					} catch (Exception err) {
					}

					// 用户名称
					((pubapplication) getApplication()).c_pub_cur_user = tmp_user;
					((pubapplication) getApplication()).c_pub_cur_name = userpubname;
					((pubapplication) getApplication()).c_pub_cur_pic = userpubpic;
					((pubapplication) getApplication()).c_pub_cur_locpic = userpublocpic;
					((pubapplication) getApplication()).c_pub_cur_sex = userpubsex;
					((pubapplication) getApplication()).c_pub_cur_age = userpubage;
					((pubapplication) getApplication()).c_pub_cur_area = userpubareano;
					((pubapplication) getApplication()).c_pub_cur_areaname = userpubareaname;
					((pubapplication) getApplication()).c_pub_cur_rsgy = userpubrsgy;
					((pubapplication) getApplication()).c_pub_cur_walkkm = userpubkm;

					((pubapplication) getApplication()).c_pub_cur_mob = tmp_mob;
					((pubapplication) getApplication()).c_pub_cur_email = userpubemail;
					((pubapplication) getApplication()).c_pub_cur_wxid = tmp_qqid_text;
					((pubapplication) getApplication()).c_pub_cur_qqid = tmp_qqid;
					((pubapplication) getApplication()).c_pub_cur_compname = tmp_compname;
					((pubapplication) getApplication()).c_pub_cur_address = tmp_add;
					((pubapplication) getApplication()).c_pub_cur_xueli = tmp_xueli;
					((pubapplication) getApplication()).c_pub_cur_job = tmp_job;
					((pubapplication) getApplication()).c_pub_cur_like = userpublike;
					((pubapplication) getApplication()).c_pub_cur_desc = userpubdesc;
					((pubapplication) getApplication()).c_pub_cur_http = userpubchinhttp;
					((pubapplication) getApplication()).c_pub_cur_wymb = tmp_wymb;
					((pubapplication) getApplication()).c_pub_cur_wymbpic = userpubwymbpic;

					// 微信标识与VIP信息
					((pubapplication) getApplication()).c_pub_cur_wxopenid = tmp_openid;
					((pubapplication) getApplication()).c_pub_cur_wxunionid = tmp_unionid;
					((pubapplication) getApplication()).c_pub_cur_oldvip = tmp_uservip;
					((pubapplication) getApplication()).c_pub_cur_viptime = tmp_viptime;
					// 判断是否VIP
					if (tmp_viptime.length() >= 8) {
						if (((pubapplication) getApplication()).DateTimeAdd(1, tmp_viptime, 1, 4) >= 0)
							tmp_uservip = "0";
					}
					((pubapplication) getApplication()).c_pub_cur_uservip = tmp_uservip;
					// 用户等级
					((pubapplication) getApplication()).c_pub_cur_usergrade = tmp_usergrade;
					// 用户企业期限
					((pubapplication) getApplication()).c_pub_cur_userqymp = tmp_qymp;
					// 用户企业样板
					((pubapplication) getApplication()).c_pub_cur_userqykt = tmp_qympkt;

					// 当前会员的推荐人
					((pubapplication) getApplication()).c_pub_cur_tjuser = tmp_tjuser;

					// 更新数据
					((pubapplication) getApplication()).UpdateSQLUser(tmp_user,
							((pubapplication) getApplication()).c_pub_cur_mob, "", userpubname, tmp_pass, userpubpic,
							userpublocpic, userpubsex, userpubage, userpubareano, userpubareaname, userpubemail,
							userpubrsgy, userpubkm, 1, 1, "", "", "", "", tmp_xueli, tmp_job, tmp_qqid_text, tmp_qqid,
							userpublike, userpubdesc, userpubchinhttp, tmp_wymb, userpubwymbpic, tmp_compname, tmp_add,
							"", tmp_openid, tmp_unionid, tmp_uservip, tmp_usergrade, tmp_qymp, tmp_qympkt, tmp_tjuser,
							tmp_viptime);

					// Only a fully parsed profile reaches true.
					return true;
				} else
					return false;
			}
		} catch (Exception e) { // 异常捕获的错误
			// Any parsing, network or storage exception is reported as a failed login.
			return false;
		}

		return false;
	}

	// 加载页面
	// tmp_zoom : 0表示不放大缩小；1表示放大缩小
	// tmp_sharing_cg : 0表示不分享微信；1表示分享微信朋友圈；2表示微信分享朋友
	private void callopenweb(String tmp_show_url, int tmp_zoom, int tmp_sharing_cg, String tmp_sharing_url,
			String tmp_sharing_name, String tmp_imageurl, int tmp_page_type) {
		// Without a network, only a toast is shown. Otherwise webmain starts with the URL and
		// sharing extras, and the overlay flashes for about one second.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(UserReg.this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", tmp_zoom); // 0表示不放大缩小；1表示放大缩小
			bundle.putInt("c_share", tmp_sharing_cg); // 0表示不分享微信；1表示分享微信朋友圈；2表示微信分享朋友
			bundle.putString("c_cur_url", tmp_show_url); // URL
			bundle.putString("c_share_url", tmp_sharing_url); // 分享微信地址
			bundle.putString("c_share_name", tmp_sharing_name); // 分享微信标题
			bundle.putString("c_share_text", tmp_imageurl); // 分享微信图片地址
			intent.putExtras(bundle); // 设置附加数据
			UserReg.this.startActivity(intent);

			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * true shows the overlay at once. false hides it one second later through a new Handler, so
	 * the calling thread needs a Looper. Worker-thread callers use load_handler for this.
	 */
	private void closeloadshowpar(boolean tmp_start) {
		if (tmp_start) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new android.os.Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1 * 1000);
		}
	}

	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		// requestcode=0表示是返回的城市名
		if (requestcode == 0 && resultcode == RESULT_OK) {
			// The picker result is read from the "Text" preferences, not from the Intent.
			SharedPreferences sp = getSharedPreferences("Text", MODE_PRIVATE);
			String city_name = sp.getString("city_name", null);
			String city_id = sp.getString("city_info", null);
			// city_info must contain "@$@", and the part before it is the area code. For example,
			// "A1@$@x" stores "A1". A missing key or separator throws.
			int index = city_id.indexOf("@$@");
			city_id = city_id.substring(0, index);
			// 显示区域
			txt_reg_area.setText(city_id);
			txt_reg_areaname.setText(city_name);
		}
		super.onActivityResult(requestcode, resultcode, data);
	}

	@Override
	protected void onDestroy() {
		// The WebView is cleared and dropped before the activity is torn down. A countdown tick
		// may still touch the button after this.
		this.mWebUserRZView.clearView();
		this.mWebUserRZView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

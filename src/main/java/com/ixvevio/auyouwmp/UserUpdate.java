/*
 * Edits the signed-in user's name, signature and picture, or the password, as chosen by the c_lb
 * extra: 2 means password and any other value means profile. onInit hides the panel of the unused
 * mode, fills the profile fields from extras, and wires a picture picker whose result lands in
 * onActivityResult. Save validates on the main thread, then load_Thread runs saveuserupdatedata on
 * a worker. That method uploads a newly picked picture first, posts the change to the server, and
 * on a "1" reply updates the local user tables and the application's current-user fields before
 * answering RESULT_OK. load_handler only hides the loading overlay once the worker is done,
 * whatever the outcome.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料：c_lb 1修改昵称、签名和头像，2修改密码。保存成功后更新当前用户和本地数据，返回RESULT_OK。
 */
public class UserUpdate extends Activity {

	private View loadshowFramelayout = null;
	private final int REQUEST_PIC_CODE = 1001;
	private int c_lb = 1;
	private String c_userno = "";
	/**
	 * The remote address of the picture; it is replaced by the upload's returned address when a
	 * new picture is picked and uploaded.
	 */
	private String c_userpic = "";
	/**
	 * Local path of a picture picked on this screen; empty means keep c_userpic unchanged.
	 */
	private String c_cur_loc_pic = "";
	ImageView img_userupdate_pic;
	EditText txt_userupdate_name;
	EditText txt_userupdate_rsgy;
	EditText txt_userupdate_oldpass;
	EditText txt_userupdate_newpass;
	EditText txt_userupdate_qrpass;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userupdate);
		pubapplication.getInstance().addActivity(this);
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			startActivity(new Intent(this, UserLogin.class));
			finish();
		} else
			onInit();
	}

	private void onInit() {
		LayoutInflater mInflater = super.getLayoutInflater();
		loadshowFramelayout = mInflater.inflate(R.layout.loadshow, null);
		RelativeLayout loadshowLayout = (RelativeLayout) findViewById(R.id.userupdate_RLayout);
		loadshowLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		// getInt yields 0 when c_lb is missing, which takes the profile branch just like 1.
		c_lb = extras.getInt("c_lb");
		c_userno = extras.getString("c_userno", "");
		c_userpic = extras.getString("c_userpic", "");
		img_userupdate_pic = (ImageView) findViewById(R.id.img_userupdate_pic);
		txt_userupdate_name = (EditText) findViewById(R.id.txt_userupdate_name);
		txt_userupdate_rsgy = (EditText) findViewById(R.id.txt_userupdate_rsgy);
		txt_userupdate_oldpass = (EditText) findViewById(R.id.txt_userupdate_oldpass);
		txt_userupdate_newpass = (EditText) findViewById(R.id.txt_userupdate_newpass);
		txt_userupdate_qrpass = (EditText) findViewById(R.id.txt_userupdate_qrpass);
		if (c_lb == 2) {
			((LinearLayout) findViewById(R.id.lay_userupdate_zl)).setVisibility(View.GONE);
		} else {
			((LinearLayout) findViewById(R.id.lay_userupdate_mm)).setVisibility(View.GONE);
			txt_userupdate_name.setText(extras.getString("c_username", ""));
			txt_userupdate_rsgy.setText(extras.getString("c_rsgy", ""));
			// Only addresses longer than one character are loaded; shorter values keep the image
			// the layout defines.
			if (c_userpic.length() > 1)
				ImageManager2.from(this).displayImage(img_userupdate_pic, c_userpic, R.drawable.no_person_c, 120, 120, 0, 2);
		}

		img_userupdate_pic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Picks a single image without the camera; the chosen path comes back in
				// onActivityResult under REQUEST_PIC_CODE.
				ImageSelector.builder().useCamera(false).setSingle(true).start(UserUpdate.this, REQUEST_PIC_CODE);
			}
		});

		((ImageView) findViewById(R.id.btn_userupdate_return)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		((Button) findViewById(R.id.btn_userupdate_save)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_errinfo = "";
				if (c_lb == 2) {
					// In password mode, old and new must both be non-empty and new must equal the
					// confirmation exactly, so a typed new password with an empty confirmation
					// fails. Profile mode only requires a name that is non-empty after trimming.
					if (txt_userupdate_oldpass.getText().length() == 0 || txt_userupdate_newpass.getText().length() == 0)
						c_errinfo = "请输入原密码和新密码！";
					else if (!txt_userupdate_newpass.getText().toString().equals(txt_userupdate_qrpass.getText().toString()))
						c_errinfo = "对不起，请输入您的确认密码有误！";
				} else if (txt_userupdate_name.getText().toString().trim().length() == 0)
					c_errinfo = "请输入您的昵称！";
				if (c_errinfo.length() > 0)
					((pubapplication) getApplication()).showpubToast(c_errinfo);
				else
					load_Thread(c_lb);
			}
		});
	}

	// 保存到服务器：c_model 2资料，3密码（原密码不对时返回0）
	private void saveuserupdatedata() {
		// This runs on the worker thread started by load_Thread; every early return leaves the
		// screen open.
		Map<String, String> params = new HashMap<String, String>();
		params.put("cuserno", c_userno);
		params.put("c_ac", "YOUR_ACCESS_CODE");
		String c_tmp_name = txt_userupdate_name.getText().toString().trim();
		String c_tmp_rsgy = txt_userupdate_rsgy.getText().toString();
		String c_tmp_pass = txt_userupdate_newpass.getText().toString();
		// The server gets the lowercase MD5 of each typed password, while the local tables below
		// store the new password as typed.
		if (c_lb == 2) {
			params.put("c_model", "3");
			params.put("cOldPass", MD5.lowMD5(txt_userupdate_oldpass.getText().toString()));
			params.put("cPass", MD5.lowMD5(c_tmp_pass));
		} else {
			if (c_cur_loc_pic.length() > 0) {
				// The upload comes before the profile request so the new address can be sent as
				// cUserPic. An empty return aborts the save before anything is posted or stored.
				String c_tmp_newpic = ((pubapplication) getApplication()).uploadPicFile_b(c_userno, "", 1, null, c_cur_loc_pic, "", "0", 120, 120, 90, 1, 3, "");
				if (c_tmp_newpic.length() == 0) {
					((pubapplication) getApplication()).showpubToast("头像上传失败，请重试！");
					return;
				}
				c_userpic = c_tmp_newpic;
			}
			params.put("c_model", "2");
			params.put("cName", c_tmp_name);
			params.put("cRsgy", c_tmp_rsgy);
			params.put("cUserPic", c_userpic);
		}
		String c_domain = ((pubapplication) getApplication()).c_cur_user_domain;
		// An empty per-user domain falls back to the application's shared domain.
		if (c_domain.length() == 0)
			c_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
		String c_return = pubfunc.sendPostRequest(c_domain + ((pubapplication) getApplication()).c_update_user_url, params, "utf-8", 6);
		// The reply "http_error_400" is treated as a network failure.
		if (c_return.equalsIgnoreCase("http_error_400")) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
			return;
		}
		// Any reply other than "1" means the change was refused; in password mode this is reported
		// as a wrong old password.
		if (!c_return.equalsIgnoreCase("1")) {
			((pubapplication) getApplication()).showpubToast(c_lb == 2 ? "对不起，原密码错误！" : "对不起，保存失败！");
			return;
		}
		// This is reached only after the server accepted the change, so local data is written only
		// for changes the server took.
		SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
		if (c_lb == 2) {
			// Both ixvevio_user and ixvevio_userlogin get the new password for this user id.
			db.execSQL("update ixvevio_user set cPass=? where cUid=?", new Object[] { c_tmp_pass, c_userno });
			db.execSQL("update ixvevio_userlogin set cPass=? where cUid=?", new Object[] { c_tmp_pass, c_userno });
		} else {
			// The application fields are updated as well, so other screens reading the current
			// user see the new name, signature and picture without reloading.
			db.execSQL("update ixvevio_user set cName=?,cRsgy=?,cUserPic=? where cUid=?", new Object[] { c_tmp_name, c_tmp_rsgy, c_userpic, c_userno });
			((pubapplication) getApplication()).c_pub_cur_name = c_tmp_name;
			((pubapplication) getApplication()).c_pub_cur_rsgy = c_tmp_rsgy;
			((pubapplication) getApplication()).c_pub_cur_pic = c_userpic;
		}
		((pubapplication) getApplication()).showpubToast("保存成功！");
		// RESULT_OK tells the caller the save went through; the failure paths above return without
		// setting a result.
		setResult(Activity.RESULT_OK);
		finish();
	}

	private void load_Thread(int tmp_lb) {
		loadshowFramelayout.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				saveuserupdatedata();
				load_handler.sendMessage(message);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * The handler is bound to the main looper because the Activity is constructed on the main
	 * thread. It hides the overlay after every save attempt, whether it succeeded or failed.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadshowFramelayout.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PIC_CODE && resultCode == RESULT_OK && data != null) {
			ArrayList<String> images = data.getStringArrayListExtra("select_result");
			if (images != null && images.size() > 0) {
				c_cur_loc_pic = images.get(0);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 4 decodes at a quarter of the width and height (a 4000x3000 file
				// becomes 1000x750) for the preview only. The upload is given the path, not this
				// bitmap.
				options.inSampleSize = 4;
				img_userupdate_pic.setImageBitmap(BitmapFactory.decodeFile(c_cur_loc_pic, options));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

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
}

/*
 * Six text fields are filled from the application's cached profile. On save, the name and mobile
 * are checked first. A worker thread then posts all fields, with cISMP "1", to the user update
 * URL. Only when the server answers "1" are they written to the local ixvevio_user row and the
 * application fields, and the screen returns RESULT_OK. The overlay shows before the thread
 * starts, and load_handler hides it when the worker's message arrives.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子名片信息：填写名片上的姓名、单位、职务、手机、地址和简介，保存后即开通微名片（c_pub_cur_ismp为1），返回RESULT_OK。
 */
public class UserCardInfo extends Activity {

	private View loadshowFramelayout = null;
	/**
	 * Read on the worker thread by saveusercarddata.
	 */
	EditText txt_usercardinfo_name;
	EditText txt_usercardinfo_comp;
	EditText txt_usercardinfo_job;
	EditText txt_usercardinfo_mob;
	EditText txt_usercardinfo_add;
	EditText txt_usercardinfo_desc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercardinfo);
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
		RelativeLayout loadshowLayout = (RelativeLayout) findViewById(R.id.usercardinfo_RLayout);
		// -1 is MATCH_PARENT, so the overlay covers the whole layout.
		loadshowLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		pubapplication app = (pubapplication) getApplication();
		txt_usercardinfo_name = (EditText) findViewById(R.id.txt_usercardinfo_name);
		txt_usercardinfo_name.setText(app.c_pub_cur_name);
		txt_usercardinfo_comp = (EditText) findViewById(R.id.txt_usercardinfo_comp);
		txt_usercardinfo_comp.setText(app.c_pub_cur_compname);
		txt_usercardinfo_job = (EditText) findViewById(R.id.txt_usercardinfo_job);
		txt_usercardinfo_job.setText(app.c_pub_cur_job);
		txt_usercardinfo_mob = (EditText) findViewById(R.id.txt_usercardinfo_mob);
		txt_usercardinfo_mob.setText(app.c_pub_cur_mob);
		txt_usercardinfo_add = (EditText) findViewById(R.id.txt_usercardinfo_add);
		txt_usercardinfo_add.setText(app.c_pub_cur_address);
		txt_usercardinfo_desc = (EditText) findViewById(R.id.txt_usercardinfo_desc);
		txt_usercardinfo_desc.setText(app.c_pub_cur_desc);

		((ImageView) findViewById(R.id.btn_usercardinfo_return)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		((Button) findViewById(R.id.btn_usercardinfo_save)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only name and mobile are required, checked after trimming; the other four may be
				// blank.
				if (txt_usercardinfo_name.getText().toString().trim().length() == 0
						|| txt_usercardinfo_mob.getText().toString().trim().length() == 0)
					((pubapplication) getApplication()).showpubToast("名片上的姓名和手机不能为空！");
				else
					load_Thread(1);
			}
		});
	}

	// 保存名片信息（c_model 2，cISMP 1开通名片）
	private void saveusercarddata() {
		pubapplication app = (pubapplication) getApplication();
		// Name and mobile are trimmed and the other four are sent as typed. The same array feeds
		// the request, the database and the cache, so all three hold the same values.
		String[] c_tmp_vals = { txt_usercardinfo_name.getText().toString().trim(), txt_usercardinfo_comp.getText().toString(),
				txt_usercardinfo_job.getText().toString(), txt_usercardinfo_mob.getText().toString().trim(),
				txt_usercardinfo_add.getText().toString(), txt_usercardinfo_desc.getText().toString() };
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_model", "2");
		params.put("cuserno", app.c_pub_cur_user);
		params.put("cName", c_tmp_vals[0]);
		params.put("cCompName", c_tmp_vals[1]);
		params.put("cJob", c_tmp_vals[2]);
		params.put("cMob", c_tmp_vals[3]);
		params.put("cAdd", c_tmp_vals[4]);
		params.put("cDescrib", c_tmp_vals[5]);
		params.put("cISMP", "1");
		params.put("c_ac", "YOUR_ACCESS_CODE");
		// Posts to the user's own domain, or the shared mobile domain when that is empty.
		String c_domain = app.c_cur_user_domain.length() == 0 ? app.c_pub_webdomain_m : app.c_cur_user_domain;
		String c_return = pubfunc.sendPostRequest(c_domain + app.c_update_user_url, params, "utf-8", 6);
		// Any reply other than "1" is a failure and nothing local changes. "http_error_400" shows
		// the network-error text; anything else shows a general message.
		if (!c_return.equalsIgnoreCase("1")) {
			app.showpubToast(c_return.equalsIgnoreCase("http_error_400") ? getResources().getString(R.string.net_loaderror) : "对不起，名片保存失败！");
			return;
		}
		// The update is bound through "?" placeholders and keyed by the current user's cUid. It
		// runs only after the server accepted the save.
		app.pub_mOpenHelper.getWritableDatabase().execSQL(
				"update ixvevio_user set cName=?,cCompName=?,cJob=?,cMob=?,cAdd=?,cDescrib=?,cISMP='1' where cUid=?",
				new Object[] { c_tmp_vals[0], c_tmp_vals[1], c_tmp_vals[2], c_tmp_vals[3], c_tmp_vals[4], c_tmp_vals[5], app.c_pub_cur_user });
		app.c_pub_cur_name = c_tmp_vals[0];
		app.c_pub_cur_compname = c_tmp_vals[1];
		app.c_pub_cur_job = c_tmp_vals[2];
		app.c_pub_cur_mob = c_tmp_vals[3];
		app.c_pub_cur_address = c_tmp_vals[4];
		app.c_pub_cur_desc = c_tmp_vals[5];
		// This is the value UserCard checks when this screen returns.
		app.c_pub_cur_ismp = "1";
		app.showpubToast("名片保存成功！");
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * The overlay is shown on the calling thread before the worker starts. Only what 1 saves
	 * anything.
	 */
	private void load_Thread(int tmp_lb) {
		loadshowFramelayout.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				if (message.what == 1)
					saveusercarddata();
				load_handler.sendMessage(message);
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Hides the overlay for any message, after success or failure alike.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadshowFramelayout.setVisibility(View.GONE);
		}
	};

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

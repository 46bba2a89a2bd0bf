/*
 * Sends a red packet from the user's available cash: a card packet when c_go_lb is 1 and a
 * friends-circle packet otherwise. Total, count and available cash are checked on the main thread
 * before anything is sent. load_Thread runs on a worker: code 1 posts the packet through
 * savewxpyqdata, and code 2, used after a recharge returns RESULT_OK, re-reads the account.
 * load_handler then hides the overlay and redraws the available cash from the application's
 * c_pub_userxj_count, which a successful send lowers locally. Both the record button and a
 * successful send open UserFeng with c_fs 4.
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
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 发红包：c_go_lb 1名片红包，3朋友圈红包。红包金额从可用现金中扣除，发出后进入红包记录（UserFeng c_fs 4）分享。
 */
public class WxpyqAdd extends Activity {

	private View loadshowFramelayout = null;
	private final int RETURN_MOBPAY_CODE = 2002;
	/**
	 * Overwritten in onInit from the c_go_lb extra; a missing extra gives 0, which gets the
	 * friends-circle title.
	 */
	private int c_go_lb = 3;
	EditText txt_wxpyqadd_je;
	EditText txt_wxpyqadd_num;
	EditText txt_wxpyqadd_text;
	TextView txt_wxpyqadd_kyxj;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxpyqadd);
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
		RelativeLayout loadshowLayout = (RelativeLayout) findViewById(R.id.wxpyqadd_RLayout);
		loadshowLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		c_go_lb = getIntent().getExtras().getInt("c_go_lb");
		((TextView) findViewById(R.id.txt_wxpyqadd_title)).setText(c_go_lb == 1 ? "发名片红包" : "发朋友圈红包");
		txt_wxpyqadd_je = (EditText) findViewById(R.id.txt_wxpyqadd_je);
		txt_wxpyqadd_num = (EditText) findViewById(R.id.txt_wxpyqadd_num);
		txt_wxpyqadd_text = (EditText) findViewById(R.id.txt_wxpyqadd_text);
		txt_wxpyqadd_kyxj = (TextView) findViewById(R.id.txt_wxpyqadd_kyxj);
		txt_wxpyqadd_kyxj.setText("可用现金：￥" + ((pubapplication) getApplication()).c_pub_userxj_count + "元");

		((ImageView) findViewById(R.id.btn_wxpyqadd_return)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		((Button) findViewById(R.id.btn_wxpyqadd_send)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_je = txt_wxpyqadd_je.getText().toString();
				String c_num = txt_wxpyqadd_num.getText().toString();
				float n_je = 0;
				try {
					// An empty or unparsable amount leaves n_je at 0, which the next check
					// rejects.
					n_je = Float.parseFloat(c_je);
				} catch (NumberFormatException e) {
				}
				// The checks run in order, each only if the earlier ones passed: a positive total
				// and a positive integer count, then at least 0.01 per packet, then enough cash.
				// For example, 0.05 split into 10 gives 0.005 and is refused, while 1 into 10
				// gives 0.1 and passes. Prefixing "0" to the cash text lets an empty string parse
				// as 0 and "12.5" parse as 012.5, which is 12.5.
				if (n_je <= 0 || !((pubapplication) getApplication()).isNum(c_num) || Integer.parseInt(c_num) <= 0)
					((pubapplication) getApplication()).showpubToast("请输入红包总金额和红包个数！");
				else if (n_je / Integer.parseInt(c_num) < 0.01f)
					((pubapplication) getApplication()).showpubToast("每个红包至少0.01元！");
				else if (n_je > Float.parseFloat("0" + ((pubapplication) getApplication()).c_pub_userxj_count))
					((pubapplication) getApplication()).showpubToast("对不起，您当前的可用现金不足！请先充值，谢谢！");
				else
					load_Thread(1);
			}
		});

		((Button) findViewById(R.id.btn_wxpyqadd_cz)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WxpyqAdd.this, UserAdDZ.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_lb", 0);
				bundle.putString("c_go_grade", "0");
				// This screen has no amount field for recharging, so the recharge is always
				// proposed at 200.
				bundle.putString("c_go_price", "200");
				bundle.putString("c_go_num", "");
				bundle.putString("c_go_type", "");
				bundle.putString("c_go_title", "");
				bundle.putString("c_go_text", "");
				intent.putExtras(bundle);
				startActivityForResult(intent, RETURN_MOBPAY_CODE);
			}
		});

		((Button) findViewById(R.id.btn_wxpyqadd_jl)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openhblist();
			}
		});
	}

	// 红包记录
	private void openhblist() {
		Intent intent = new Intent();
		intent.setClass(this, UserFeng.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_id", "");
		bundle.putString("c_title", "以上是我发出的红包");
		bundle.putString("c_sort", "");
		// c_fs 4 is passed with an empty c_id and sort; the title is the caption shown with the
		// list.
		bundle.putInt("c_fs", 4);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 发红包：返回红包编号
	private void savewxpyqdata() {
		// This runs on the worker thread started by load_Thread.
		pubapplication app = (pubapplication) getApplication();
		String c_je = txt_wxpyqadd_je.getText().toString();
		Map<String, String> map = new HashMap<String, String>();
		map.put("c_lb", "29");
		map.put("c_uid", app.c_pub_cur_user);
		map.put("c_fs", String.valueOf(c_go_lb));
		map.put("c_monery", c_je);
		map.put("c_count", txt_wxpyqadd_num.getText().toString());
		map.put("c_text", txt_wxpyqadd_text.getText().toString());
		map.put("c_username", app.c_pub_cur_name);
		map.put("c_userpic", app.c_pub_cur_pic);
		// Two access values are sent: the lowercase MD5 of a fixed prefix with GetNowDate(1), and
		// the MD5 of another prefix wrapped around the user id with "@". c_acdate carries the
		// date.
		map.put("c_ac", MD5.lowMD5("ixvevio_savepuddata_29" + app.GetNowDate(1)));
		map.put("c_ac2", MD5.lowMD5("wyx_dz_29@" + app.c_pub_cur_user + "@"));
		map.put("c_acdate", app.GetNowDate(1));
		// An empty per-user domain falls back to the application's shared domain.
		String c_domain = app.c_cur_user_domain.length() == 0 ? app.c_pub_webdomain_m : app.c_cur_user_domain;
		String c_return = pubfunc.sendPostRequest(c_domain + app.c_save_pubdata_m_url, map, "utf-8", 6);
		// Success is a numeric reply above zero. Anything else, including "http_error_400", keeps
		// the screen open with a toast.
		if (app.isNum(c_return) && Integer.parseInt(c_return) > 0) {
			// The balance is adjusted locally instead of re-read, and the text comes from Float's
			// toString: "50" minus "12.5" stores "37.5", and "50" minus "10" stores "40.0".
			app.c_pub_userxj_count = String.valueOf(Float.valueOf(app.c_pub_userxj_count) - Float.valueOf(c_je));
			app.showpubToast("红包发布成功！");
			// The record list opens before this screen finishes, so the user lands on it after
			// sending.
			openhblist();
			finish();
		} else {
			app.showpubToast(c_return.equalsIgnoreCase("http_error_400") ? getResources().getString(R.string.net_loaderror) : "红包发布失败！");
		}
	}

	private void load_Thread(int tmp_lb) {
		loadshowFramelayout.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				// Any code other than 1 re-reads the account with the current user id; only 2 is
				// passed, from onActivityResult.
				if (message.what == 1)
					savewxpyqdata();
				else
					((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
				load_handler.sendMessage(message);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Bound to the main looper through construction on the main thread; it redraws the cash line
	 * after either code.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadshowFramelayout.setVisibility(View.GONE);
			txt_wxpyqadd_kyxj.setText("可用现金：￥" + ((pubapplication) getApplication()).c_pub_userxj_count + "元");
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the recharge screen triggers the account read; other results change
		// nothing.
		if (requestCode == RETURN_MOBPAY_CODE && resultCode == Activity.RESULT_OK) {
			load_Thread(2);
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

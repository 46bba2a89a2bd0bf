/*
 * Shows the signed-in user's cash and points from fields held on the application object. It
 * reloads them from the server when the screen opens and whenever the recharge or exchange screen
 * returns RESULT_OK. A user with an empty current id is sent to the login screen, and this screen
 * closes before any view is wired. Each read runs on a short-lived worker thread that posts a
 * message to load_handler. On the main thread, the handler redraws the counts and hides the
 * loading overlay, which closeloadshowpar(true) showed before the read.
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

import com.umeng.analytics.MobclickAgent;

/**
 * 钱包：显示可用现金和积分，充值（经支付页面UserAdDZ）和现金兑换积分（UserHBDH）。
 */
public class UserMonery extends Activity {

	private View loadshowFramelayout = null;
	/**
	 * The recharge and exchange launches share this request code, so RESULT_OK from either one
	 * triggers the same balance reload in onActivityResult.
	 */
	private final int RETURN_MOBPAY_CODE = 2002;
	TextView txt_usermonery_xj;
	TextView txt_usermonery_jf;
	EditText txt_usermonery_czje;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, because the platform accepts window features only
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermonery);
		pubapplication.getInstance().addActivity(this);
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			startActivity(new Intent(this, UserLogin.class));
			finish();
		} else {
			onInit();
			load_Thread(1);
		}
	}

	private void onInit() {
		LayoutInflater mInflater = super.getLayoutInflater();
		loadshowFramelayout = mInflater.inflate(R.layout.loadshow, null);
		RelativeLayout loadshowLayout = (RelativeLayout) findViewById(R.id.usermonery_RLayout);
		// The two -1 arguments are MATCH_PARENT for width and height, so the overlay covers the
		// whole layout; it starts hidden.
		loadshowLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		txt_usermonery_xj = (TextView) findViewById(R.id.txt_usermonery_xj);
		txt_usermonery_jf = (TextView) findViewById(R.id.txt_usermonery_jf);
		txt_usermonery_czje = (EditText) findViewById(R.id.txt_usermonery_czje);
		// The amount field starts at 200, and that is the value sent as c_go_price unless the user
		// changes it.
		txt_usermonery_czje.setText("200");
		showmonery();

		ImageView btn_usermonery_return = (ImageView) findViewById(R.id.btn_usermonery_return);
		btn_usermonery_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Button btn_usermonery_cz = (Button) findViewById(R.id.btn_usermonery_cz);
		btn_usermonery_cz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_czje = txt_usermonery_czje.getText().toString();
				// The amount must pass the application's isNum check and parse to more than zero.
				// Because || short-circuits, parseInt runs only on text that isNum accepted.
				if (!((pubapplication) getApplication()).isNum(c_czje) || Integer.parseInt(c_czje) <= 0) {
					((pubapplication) getApplication()).showpubToast("请输入要充值的金额！必须是整数。");
					return;
				}
				Intent intent = new Intent();
				intent.setClass(UserMonery.this, UserAdDZ.class);
				Bundle bundle = new Bundle();
				// Only c_go_price carries user input; the other extras are the fixed values this
				// screen sends for a plain recharge.
				bundle.putInt("c_go_lb", 0);
				bundle.putString("c_go_grade", "0");
				bundle.putString("c_go_price", c_czje);
				bundle.putString("c_go_num", "");
				bundle.putString("c_go_type", "");
				bundle.putString("c_go_title", "");
				bundle.putString("c_go_text", "");
				intent.putExtras(bundle);
				startActivityForResult(intent, RETURN_MOBPAY_CODE);
			}
		});

		Button btn_usermonery_dh = (Button) findViewById(R.id.btn_usermonery_dh);
		btn_usermonery_dh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserMonery.this, UserHBDH.class);
				startActivityForResult(intent, RETURN_MOBPAY_CODE);
			}
		});
	}

	private void showmonery() {
		// This reads the application's counts as they are at call time, so it shows new values
		// only after the worker's read has finished.
		txt_usermonery_xj.setText("￥" + ((pubapplication) getApplication()).c_pub_userxj_count + "元");
		txt_usermonery_jf.setText(((pubapplication) getApplication()).c_pub_userjf_count);
	}

	private void load_Thread(int tmp_lb) {
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				// Only kind 1 is used here, and it reads with the current user id. The message
				// carries no data, so the handler redraws from the application's fields.
				if (message.what == 1) // 读取账户余额
					((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
				load_handler.sendMessage(message);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * The handler is created while the Activity is constructed on the main thread, so it is bound
	 * to the main looper and handleMessage can touch views even though the message comes from the
	 * worker.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showmonery();
				closeloadshowpar(false);
			}
		}
	};

	private void closeloadshowpar(boolean c_type) {
		if (c_type == true) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// This is called from load_handler on the main thread, so the new Handler posts to the
			// main looper. The overlay stays visible for 1000 ms after the data arrives.
			Handler x = new Handler();
			x.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel or any other result code leaves the shown counts unchanged.
		if (requestCode == RETURN_MOBPAY_CODE && resultCode == Activity.RESULT_OK) {
			load_Thread(1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

/*
 * The service name comes from readlbname, which UserAdfw overrides. The price line shows either
 * the single price c_go_value or the personal VIP fee. The open button sends either a single
 * purchase (category 14) or the VIP membership (category 8) to UserAdDZ. After RESULT_OK,
 * load_Thread(1) refreshes the account on a worker thread with readwebuseraddata("18", user).
 * load_handler then shows a toast, returns RESULT_OK and closes.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 会员服务：c_go_lb 1图片广告权限、5专享广告、6项目推广（c_go_value价格，c_go_linkid项目）、7委托推广。
 * 有价格的服务单项购买，其余随VIP会员开通，都经支付页面UserAdDZ付款。
 */
public class UserHyfw extends Activity {

	private View loadshowFramelayout = null;
	private final int RETURN_PAY_CODE = 2000;
	private int c_go_lb = 0;
	/**
	 * "" means no single price, so both the price line and the open button take the VIP-membership
	 * path.
	 */
	private String c_go_value = "";
	private String c_go_linkid = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userhyfw);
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
		RelativeLayout loadshowLayout = (RelativeLayout) findViewById(R.id.userhyfw_RLayout);
		loadshowLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		// A missing key gives 0, which gets the default service name.
		c_go_lb = extras.getInt("c_go_lb");
		c_go_value = extras.getString("c_go_value", "");
		c_go_linkid = extras.getString("c_go_linkid", "");

		((TextView) findViewById(R.id.txt_userhyfw_title)).setText(readlbname(c_go_lb));
		TextView txt_userhyfw_price = (TextView) findViewById(R.id.txt_userhyfw_price);
		// Uses the same test as the open button, so the shown price matches what is charged.
		if (c_go_value.length() > 0)
			txt_userhyfw_price.setText("费用：￥" + c_go_value + "元");
		else
			txt_userhyfw_price.setText("开通VIP会员即可使用，会员费用：￥" + ((pubapplication) getApplication()).c_cur_hyfy_grhy + "元");

		ImageView btn_userhyfw_return = (ImageView) findViewById(R.id.btn_userhyfw_return);
		btn_userhyfw_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Button btn_userhyfw_kt = (Button) findViewById(R.id.btn_userhyfw_kt);
		btn_userhyfw_kt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserHyfw.this, UserAdDZ.class);
				Bundle bundle = new Bundle();
				if (c_go_value.length() > 0) {
					// For example, c_go_lb 6, value "50" and linkid "L" send category 14, grade
					// "L", price "50", type "6" and title "项目展示推广". UserAdDZ's order string is
					// then "14_L_6_项目展示推广".
					bundle.putInt("c_go_lb", 14);
					bundle.putString("c_go_grade", c_go_linkid);
					bundle.putString("c_go_price", c_go_value);
					bundle.putString("c_go_type", String.valueOf(c_go_lb));
					bundle.putString("c_go_title", readlbname(c_go_lb));
				} else {
					bundle.putInt("c_go_lb", 8);
					bundle.putString("c_go_grade", "1");
					bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);
					bundle.putString("c_go_type", "");
					bundle.putString("c_go_title", "");
				}
				bundle.putString("c_go_num", "");
				bundle.putString("c_go_text", "");
				// Asks UserAdDZ to show the user's current membership status.
				bundle.putInt("c_go_xshy", 1);
				intent.putExtras(bundle);
				startActivityForResult(intent, RETURN_PAY_CODE);
			}
		});
	}

	// 服务名称
	protected String readlbname(int tmp_lb) {
		// Protected so a subclass can rename services. The title, the purchase title and the
		// success toast all go through this method.
		switch (tmp_lb) {
		case 1:
			return "图片广告服务";
		case 5:
			return "专享广告服务";
		case 6:
			return "项目展示推广";
		case 7:
			return "委托推广服务";
		default:
			return "会员服务";
		}
	}

	/**
	 * Called only with 1, from onActivityResult after payment. The overlay shows before the worker
	 * starts.
	 */
	private void load_Thread(int tmp_lb) {
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				if (message.what == 1) // 开通后刷新账户状态
					((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
				load_handler.sendMessage(message);
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Bound to the main thread's Looper, so the toast, setResult and finish run there after the
	 * refresh returns.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				closeloadshowpar(false);
				((pubapplication) getApplication()).showpubToast(readlbname(c_go_lb) + "开通成功！");
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	};

	/**
	 * true shows the overlay at once; false hides it after 1000 ms.
	 */
	private void closeloadshowpar(boolean c_type) {
		if (c_type == true) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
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
		// Only a RESULT_OK from the payment screen triggers the refresh; a cancelled payment
		// leaves this page open.
		if (requestCode == RETURN_PAY_CODE && resultCode == Activity.RESULT_OK) {
			load_Thread(1);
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

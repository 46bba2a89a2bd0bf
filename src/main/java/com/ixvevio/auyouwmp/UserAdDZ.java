/*
 * The purchase comes from the intent extras: category c_go_lb, grade, type, title, price and
 * quantity. The amount due is price × quantity, kept as text. The pay button starts a worker
 * thread that runs savepaydata. It passes the user, an order string and the amount to
 * PayService.pay and finishes with RESULT_OK on success. A loading overlay shows before the thread
 * starts and hides one second after the worker's message reaches load_handler. Without a logged-in
 * user the screen opens UserLogin and closes instead.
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

import paystandin.PayService;

/**
 * 支付页面：每一项购买（充值、会员、模板、定制等）都由这里交给支付服务付款，付款成功返回RESULT_OK。
 */
public class UserAdDZ extends Activity {

	/**
	 * Loading overlay stacked over the page. It stays null unless onInit ran, which happens only
	 * for a logged-in user.
	 */
	private View loadshowFramelayout = null;
	private int c_go_lb = 0;
	private String c_go_grade = "";
	private String c_go_price = "";
	private String c_go_num = "";
	private String c_go_type = "";
	private String c_go_title = "";
	/**
	 * Amount due as text. It stays "" when the price is not a number or when price or quantity is
	 * not positive, and the pay button refuses to pay on "".
	 */
	private String c_tmp_zfje = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useradz);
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
		RelativeLayout loadshowLayout = (RelativeLayout) findViewById(R.id.useradz_RLayout);
		// -1 is MATCH_PARENT, so the overlay covers the whole layout.
		loadshowLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		// A missing key gives 0, which readlbname names as a cash recharge.
		c_go_lb = extras.getInt("c_go_lb");
		c_go_grade = extras.getString("c_go_grade", "");
		c_go_price = extras.getString("c_go_price", "");
		c_go_num = extras.getString("c_go_num", "");
		c_go_type = extras.getString("c_go_type", "");
		c_go_title = extras.getString("c_go_title", "");
		if (c_go_title.length() == 0)
			c_go_title = readlbname(c_go_lb);

		// 数量为空时按1份计算
		int n_tmp_num = ((pubapplication) getApplication()).isNum(c_go_num) ? Integer.parseInt(c_go_num) : 1;
		// Float.parseFloat throws on an empty or non-numeric price, which leaves the amount "".
		// The quantity is already 1 when c_go_num is not a number.
		try {
			float n_tmp_price = Float.parseFloat(c_go_price);
			if (n_tmp_price > 0 && n_tmp_num > 0) {
				float n_tmp_zfje = n_tmp_price * n_tmp_num;
				// Whole amounts drop the decimals: price "30" with quantity 1 gives "30". Price
				// "9.9" with quantity 2 gives 19.8, shown as "19.80".
				c_tmp_zfje = n_tmp_zfje == (int) n_tmp_zfje ? String.valueOf((int) n_tmp_zfje) : String.format("%.2f", n_tmp_zfje);
			}
		} catch (NumberFormatException e) {
			// 金额错误，不能支付
		}

		((TextView) findViewById(R.id.txt_useradz_title)).setText(c_go_title);
		((TextView) findViewById(R.id.txt_useradz_price)).setText("单价：￥" + c_go_price + "元");
		((TextView) findViewById(R.id.txt_useradz_num)).setText("数量：" + n_tmp_num);
		((TextView) findViewById(R.id.txt_useradz_zfje)).setText("应付金额：￥" + c_tmp_zfje + "元");
		((TextView) findViewById(R.id.txt_useradz_text)).setText(extras.getString("c_go_text", ""));
		TextView txt_useradz_hy = (TextView) findViewById(R.id.txt_useradz_hy);
		// c_go_xshy 1 adds the membership line. A uservip of "0" or "" counts as not a member.
		if (extras.getInt("c_go_xshy") == 1) {
			String c_tmp_vip = ((pubapplication) getApplication()).c_pub_cur_uservip;
			txt_useradz_hy.setText(c_tmp_vip.equalsIgnoreCase("0") || c_tmp_vip.length() == 0 ? "您当前还不是会员"
					: "您当前是会员，有效期至：" + ((pubapplication) getApplication()).c_pub_cur_viptime);
		} else
			txt_useradz_hy.setVisibility(View.GONE);

		ImageView btn_useradz_return = (ImageView) findViewById(R.id.btn_useradz_return);
		btn_useradz_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Button btn_useradz_pay = (Button) findViewById(R.id.btn_useradz_pay);
		btn_useradz_pay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Refuses to pay when no valid amount was computed.
				if (c_tmp_zfje.length() == 0)
					((pubapplication) getApplication()).showpubToast("对不起，支付金额有误，无法支付！");
				else
					load_Thread(1);
			}
		});
	}

	// 购买类别名称
	private String readlbname(int tmp_lb) {
		// Categories 16 and 17 share a name, and any unlisted category gets the generic name.
		switch (tmp_lb) {
		case 0:
			return "账户现金充值";
		case 2:
			return "购买模板";
		case 4:
			return "开通超级加粉";
		case 8:
			return "开通个人VIP会员";
		case 9:
			return "开通普通会员";
		case 10:
			return "视频定制";
		case 11:
			return "购买音乐";
		case 16:
		case 17:
			return "购买相册模板";
		case 19:
			return "购买券";
		default:
			return "购买服务";
		}
	}

	// 交给支付服务付款
	private void savepaydata() {
		// Fields are joined with "_". For example, category 8, grade "1", type "" and title
		// "开通个人VIP会员" give "8_1__开通个人VIP会员".
		String c_tmp_order = c_go_lb + "_" + c_go_grade + "_" + c_go_type + "_" + c_go_title;
		// Runs on the worker thread started by load_Thread.
		if (PayService.pay(((pubapplication) getApplication()).c_pub_cur_user, c_tmp_order, c_tmp_zfje)) {
			((pubapplication) getApplication()).showpubToast("支付成功！");
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			((pubapplication) getApplication()).showpubToast("支付未完成！");
		}
	}

	/**
	 * Only what 1 does any work. The message is sent after savepaydata returns, so the overlay
	 * hides only once the payment call has finished.
	 */
	private void load_Thread(int tmp_lb) {
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				if (message.what == 1)
					savepaydata();
				load_handler.sendMessage(message);
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Created during activity construction, so it is bound to the main thread's Looper and handles
	 * the worker's message there.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				closeloadshowpar(false);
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

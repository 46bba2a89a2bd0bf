/*
 * With a card (c_pub_cur_ismp "1"), the user's card page loads into a WebView; without one,
 * UserCardInfo opens at once. The buttons open UserCardInfo or UserMBSel for a result.
 * onActivityResult then closes this screen if there is still no card. Otherwise it reloads the
 * page after a RESULT_OK or when nothing has been loaded yet.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

/**
 * 我的微名片：预览名片页面，编辑名片信息（UserCardInfo），选名片模板、背景、音乐（UserMBSel）。
 * 还没有开通名片时先进入名片信息编辑。
 */
public class UserCard extends Activity {

	/**
	 * Request codes that onActivityResult does not tell apart; any return is handled the same way.
	 */
	private final int RETURN_USERCARD_CODE = 1001, RETURN_MPMB_CODE = 1002;
	private WebView web_usercard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercard);
		pubapplication.getInstance().addActivity(this);
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			startActivity(new Intent(this, UserLogin.class));
			finish();
			// finish does not stop onCreate, so the return keeps the WebView and buttons from
			// being set up for a logged-out user.
			return;
		}
		web_usercard = (WebView) findViewById(R.id.web_usercard);
		web_usercard.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView.
		web_usercard.setWebViewClient(new WebViewClient());

		((ImageView) findViewById(R.id.btn_usercard_return)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_usercard_info)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				opencardinfo();
			}
		});
		((Button) findViewById(R.id.btn_usercard_mb)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openmbsel(1);
			}
		});
		((Button) findViewById(R.id.btn_usercard_bg)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openmbsel(2);
			}
		});
		((Button) findViewById(R.id.btn_usercard_music)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openmbsel(3);
			}
		});

		if (((pubapplication) getApplication()).c_pub_cur_ismp.equalsIgnoreCase("1"))
			showcard();
		else
			opencardinfo();
	}

	private void showcard() {
		String c_domain = ((pubapplication) getApplication()).c_cur_user_domain;
		if (c_domain.length() == 0)
			c_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
		// The URL is the user's domain, or the shared mobile domain when that is empty, then
		// "/mp/" and the user number. Domain "D" and user "u1" give "D/mp/u1".
		web_usercard.loadUrl(c_domain + "/mp/" + ((pubapplication) getApplication()).c_pub_cur_user);
	}

	private void opencardinfo() {
		Intent intent = new Intent();
		intent.setClass(this, UserCardInfo.class);
		startActivityForResult(intent, RETURN_USERCARD_CODE);
	}

	// 1名片模板，2名片背景，3名片音乐
	private void openmbsel(int tmp_lb) {
		Intent intent = new Intent();
		intent.setClass(this, UserMBSel.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_lb", tmp_lb);
		// Only c_go_lb differs between the three buttons; the other extras are passed empty, with
		// flag 0.
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_id", "");
		bundle.putString("c_go_yyid", "");
		bundle.putString("c_go_price", "");
		bundle.putInt("c_go_flag", 0);
		bundle.putString("c_go_title", "");
		intent.putExtras(bundle);
		startActivityForResult(intent, RETURN_MPMB_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Read after the child returns; UserCardInfo sets it to "1" on a successful save. Leaving
		// the first edit without saving therefore closes this screen too.
		if (!((pubapplication) getApplication()).c_pub_cur_ismp.equalsIgnoreCase("1")) {
			finish(); // 没有开通名片
		} else if (resultCode == RESULT_OK || web_usercard.getUrl() == null) {
			showcard();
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

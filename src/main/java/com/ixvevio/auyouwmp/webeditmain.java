package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

/**
 * 展示页编辑: shows an H5 template page (c_cur_url) and opens it in the online editor to make
 * one's own page from it (the editor address PhotoPTView uses: c_cur_wcj_domain +
 * "/cjapi/readdatahelp.php?c_add=eqy_" + c_go_hlid). A paid template (c_go_price not "0") opens
 * the editor only for a VIP (1, 2, 5, 6) or after the purchase on UserAdDZ answers RESULT_OK.
 */
public class webeditmain extends Activity {
	/**
	 * Matched in onActivityResult to pick out the purchase result.
	 */
	private final int RETURN_PAY_CODE = 1010;
	private String tmp_url_hl_add = "/cjapi/readdatahelp.php?c_add=eqy_"; //添加
	private String c_afferent_url = "";
	private String c_afferent_hlid = "";
	private String c_afferent_type = "";
	private String c_afferent_title = "";
	private String c_afferent_price = "0";
	private boolean c_tmp_ispay = false;
	private WebView mWebmainView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webeditmain);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing extras leave the defaults: an empty URL, and price "0", which counts as
			// free.
			c_afferent_url = bundle.getString("c_cur_url", "");
			c_afferent_hlid = bundle.getString("c_go_hlid", "");
			c_afferent_type = bundle.getString("c_go_type", "");
			c_afferent_title = bundle.getString("c_go_title", "");
			c_afferent_price = bundle.getString("c_go_price", "0");
		}
		((TextView) findViewById(R.id.txt_webeditmain_title)).setText(c_afferent_title);
		((Button) findViewById(R.id.btn_webeditmain_return)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mWebmainView = (WebView) findViewById(R.id.wv_webeditmain);
		mWebmainView.getSettings().setJavaScriptEnabled(true);
		mWebmainView.getSettings().setDomStorageEnabled(true);
		String userAgentString = mWebmainView.getSettings().getUserAgentString();
		// If the WebView reports no user agent, the application's default is used before the app's
		// marker is appended.
		if (userAgentString == null || userAgentString.length() == 0) {
			userAgentString = ((pubapplication) getApplication()).c_moren_webuseragent;
		}
		mWebmainView.getSettings().setUserAgentString(userAgentString + " wyxokokok/" + getResources().getString(R.string.version)
				+ ",c_app=a" + getResources().getString(R.string.name_lm));
		mWebmainView.setWebViewClient(new WebViewClient());
		mWebmainView.loadUrl(c_afferent_url);
		//编辑使用
		((Button) findViewById(R.id.btn_webeditmain_edit)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in goes to UserLogin and has to tap edit again
				// afterwards.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					startActivity(new Intent(webeditmain.this, UserLogin.class));
				} else if (c_tmp_ispay || isfree()) {
					openedit();
				} else {
					jumpuserpay();
				}
			}
		});
		//分享
		((Button) findViewById(R.id.btn_webeditmain_share)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, c_afferent_title + "\n" + c_afferent_url);
				startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.send_share)));
			}
		});
	}

	/** A free template, or any template for a VIP. */
	private boolean isfree() {
		String tmp_vip = ((pubapplication) getApplication()).c_pub_cur_uservip;
		// An empty price also counts as free.
		return c_afferent_price.length() == 0 || c_afferent_price.equals("0")
				|| tmp_vip.equals("1") || tmp_vip.equals("2") || tmp_vip.equals("5") || tmp_vip.equals("6");
	}

	private void openedit() {
		// The editor loads in the same WebView, so the back key returns to the template page.
		mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_wcj_domain + tmp_url_hl_add + c_afferent_hlid);
	}

	/** The template purchase (as UserMBSel buys a template). */
	private void jumpuserpay() {
		((pubapplication) getApplication()).showpubToast("你选的模板需要付费！");
		Intent it = new Intent(webeditmain.this, UserAdDZ.class);
		Bundle bd = new Bundle();
		// When c_cur_jf_isktsy is "1", the purchase sent is c_go_lb 9 at c_cur_hyfy_pthy instead
		// of this template at its own price.
		if (((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
			bd.putInt("c_go_lb", 9);
			bd.putString("c_go_grade", "1");
			bd.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);
		} else {
			bd.putInt("c_go_lb", 2);
			bd.putString("c_go_grade", c_afferent_hlid);
			bd.putString("c_go_price", c_afferent_price);
		}
		bd.putString("c_go_num", "1");
		bd.putString("c_go_type", c_afferent_type);
		bd.putString("c_go_title", c_afferent_title);
		bd.putString("c_go_text", "");
		it.putExtras(bd);
		startActivityForResult(it, RETURN_PAY_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RETURN_PAY_CODE && resultCode == RESULT_OK) {
			// Any RESULT_OK from UserAdDZ opens the editor; data is not read.
			c_tmp_ispay = true;//只要支付了的就当成功处理
			openedit();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history before it leaves the activity.
		if (mWebmainView.canGoBack()) {
			mWebmainView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}

/*
 * Posts a comment or reply on one item and reports RESULT_OK to the caller once the server answers
 * "1". onCreate reads the item, receiver, publisher and an optional prefilled text from the
 * extras, and places the cursor after that text. Send rejects an empty text, a text equal to the
 * prefill, or an offline device. Otherwise it disables the button and calls savepinglun, which
 * posts on a worker thread and re-enables the button only on failure.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;

import java.util.HashMap;
import java.util.Map;

/**
 * 留言/回复 (its callers open it for a logged-in user): posts the user's comment on an item (c_lbid) with the generic save, c_lb 39, c_sort
 * the caller's c_lb (1 a project, on the user domain; 2 the circle, on the article domain), with
 * the receiver (c_jsuser, c_jsapp) and the item's publisher (c_fbuser). RESULT_OK once the server
 * took it, so that the page reloads its comments.
 */
public class PubPingLun extends Activity {
	/**
	 * The caller's c_lb, sent as c_sort; 2 posts to c_cur_wzshow_domain and any other value to the
	 * user domain.
	 */
	private int c_afferent_lb = 1;
	private String c_afferent_lbid = "";
	private String c_afferent_jsuser = "";
	private String c_afferent_jsapp = "";
	private String c_afferent_fbuser = "";
	/**
	 * The prefilled text, kept so the send check can tell an untouched prefill from a real
	 * comment.
	 */
	private String c_afferent_text = "";
	private EditText edt_pubpinglun_text;
	private Button btn_pubpinglun_send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pubpinglun);
		Bundle bundle = getIntent().getExtras();
		// Without extras every field keeps its default (lb 1 and empty strings), and the title
		// stays unset.
		if (bundle != null) {
			c_afferent_lb = bundle.getInt("c_lb", 1);
			c_afferent_lbid = bundle.getString("c_lbid", "");
			c_afferent_jsuser = bundle.getString("c_jsuser", "");
			c_afferent_jsapp = bundle.getString("c_jsapp", "");
			c_afferent_fbuser = bundle.getString("c_fbuser", "");
			c_afferent_text = bundle.getString("c_text", "");
			((TextView) findViewById(R.id.txt_pubpinglun_title)).setText(bundle.getString("c_title", ""));
		}
		edt_pubpinglun_text = (EditText) findViewById(R.id.edt_pubpinglun_text);
		edt_pubpinglun_text.setText(c_afferent_text);
		// Puts the cursor at the end of the prefill so typing continues after it.
		edt_pubpinglun_text.setSelection(c_afferent_text.length());
		Button btn_pubpinglun_return = (Button) findViewById(R.id.btn_pubpinglun_return);
		btn_pubpinglun_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_pubpinglun_send = (Button) findViewById(R.id.btn_pubpinglun_send);
		btn_pubpinglun_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tmp_text = edt_pubpinglun_text.getText().toString().trim();
				// The "回复@name：" prefill alone is no comment.
				if (tmp_text.length() == 0 || tmp_text.equals(c_afferent_text.trim())) {
					((pubapplication) getApplication()).showpubToast("请输入留言内容！");
				} else if (!((pubapplication) getApplication()).isNetworkAvailable()) {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
				} else {
					// Stays disabled until the reply arrives, so one tap sends one comment.
					btn_pubpinglun_send.setEnabled(false);
					savepinglun(tmp_text);
				}
			}
		});
	}

	private void savepinglun(final String tmp_text) {
		new Thread(new Runnable() {
			public void run() {
				pubapplication app = (pubapplication) getApplication();
				// One date string feeds both the c_ac hash and c_acdate, so the two always match.
				String tmp_date = app.GetNowDate(1);
				Map<String, String> params = new HashMap<String, String>();
				params.put("c_lb", "39");
				params.put("c_sort", "" + c_afferent_lb);
				params.put("c_lbid", c_afferent_lbid);
				params.put("c_uid", app.c_pub_cur_user);
				params.put("c_username", app.c_pub_cur_name);
				params.put("c_userpic", app.c_pub_cur_pic);
				params.put("c_usersex", app.c_pub_cur_sex);
				params.put("c_jsuser", c_afferent_jsuser);
				params.put("c_jsapp", c_afferent_jsapp);
				params.put("c_fbuser", c_afferent_fbuser);
				params.put("c_text", tmp_text);
				params.put("c_app", "a" + getResources().getString(R.string.name_lm));
				params.put("c_ac", MD5.lowMD5("ixvevio_savepuddata_39" + tmp_date));
				params.put("c_acdate", tmp_date);
				// Picks the domain by c_afferent_lb, then falls back to the public mobile domain
				// when that one is empty.
				String tmp_domain = c_afferent_lb == 2 ? app.c_cur_wzshow_domain : app.c_cur_user_domain;
				if (tmp_domain.length() == 0) {
					tmp_domain = app.c_pub_webdomain_m;
				}
				// A blocking POST; only the exact reply "1" counts as saved.
				final String sr = pubfunc.sendPostRequest(tmp_domain + app.c_save_pubdata_m_url, params, "utf-8", 6);
				// Returns to the UI thread to touch the button, show a toast and finish.
				runOnUiThread(new Runnable() {
					public void run() {
						if (sr.equals("1")) {
							((pubapplication) getApplication()).showpubToast("留言成功！");
							setResult(RESULT_OK);
							finish();
						} else {
							btn_pubpinglun_send.setEnabled(true);
							((pubapplication) getApplication()).showpubToast("对不起，留言失败！请稍后再试。");
						}
					}
				});
			}
		}).start();
	}
}

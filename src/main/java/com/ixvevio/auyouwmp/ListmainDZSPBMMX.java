/*
 * Collects the ad text, phone and notes for one custom ad-video order and posts it to the generic
 * save address. onCreate reads the template or order fields from the intent extras, which callers
 * must always supply, and wires the two buttons. The confirm button sends a logged-out user to the
 * login screen and rejects an ad text of one character or less. Otherwise it builds the request on
 * the UI thread and posts it on a worker thread. save_handler gets the reply back on the main
 * thread and closes with RESULT_OK when the reply is a non-empty order id.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * 广告模型自定义页面: the order form of a custom ad video (the non-H5 sibling of H5dhwebmain).
 * It takes the template (c_go_xspid, c_go_title, c_go_price, c_go_mbzzfs) or an order of it
 * (c_go_bmid), asks for the ad text, phone and notes, and saves the order (c_lb 33) as
 * ListmainDZSP does; on success it closes with RESULT_OK, and the caller opens the orders
 * (ListmainDZXSPBM), where an unpaid order is paid (UserAdDZ).
 */
public class ListmainDZSPBMMX extends Activity {

	private String c_go_xspid = "", c_go_bmid = "", c_go_title = "", c_go_price = "", c_go_mbzzfs = "";
	private EditText edt_framedzxspbm_tel, edt_framedzxspbm_adtxt, edt_framedzxspbm_qttxt;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * msg.obj is the String from dzxspbmdata, an order id or "" on failure.
	 */
	private Handler save_handler = new Handler() {
		public void handleMessage(Message msg) {
			// A non-empty reply is the id the server gave the new order, so the caller may now
			// reload its order list.
			if (((String) msg.obj).length() > 0) {
				setResult(RESULT_OK);
				finish();
			} else {
				((pubapplication) getApplication()).showpubToast("提交失败，请稍后再试！");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Has to come before setContentView, so it runs ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.framedzxspbm);
		pubapplication.getInstance().addActivity(this);
		Bundle extras = getIntent().getExtras();
		// getExtras() is used without a null check, so callers must pass extras; each missing key
		// falls back to "".
		c_go_xspid = extras.getString("c_go_xspid", "");
		c_go_bmid = extras.getString("c_go_bmid", "");
		c_go_title = extras.getString("c_go_title", "");
		c_go_price = extras.getString("c_go_price", "");
		c_go_mbzzfs = extras.getString("c_go_mbzzfs", "");
		((TextView) findViewById(R.id.txttitle_framedzxspbm)).setText("定制-" + c_go_title);
		edt_framedzxspbm_tel = (EditText) findViewById(R.id.edt_framedzxspbm_tel);
		edt_framedzxspbm_adtxt = (EditText) findViewById(R.id.edt_framedzxspbm_adtxt);
		edt_framedzxspbm_qttxt = (EditText) findViewById(R.id.edt_framedzxspbm_qttxt);
		findViewById(R.id.bth_del_framedzxspbm).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_framedzxspbm_queren = (Button) findViewById(R.id.btn_framedzxspbm_queren);
		// Shows the price on the button; for example, c_go_price "99" gives 立即定制(￥99元).
		btn_framedzxspbm_queren.setText("立即定制(￥" + c_go_price + "元)");
		btn_framedzxspbm_queren.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty current user means nobody is logged in; this form stays open so the
				// user can come back and submit.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					startActivity(new Intent(ListmainDZSPBMMX.this, UserLogin.class));
				} else if (edt_framedzxspbm_adtxt.getText().toString().length() <= 1) {
					((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this, "提示", "请输入您要定制的广告语内容。");
				} else {
					// The EditTexts are read here on the UI thread, because the worker thread
					// below must not touch views.
					final Map<String, String> params = saveparams();
					// The blocking post runs off the main thread, and its result is handed back
					// through save_handler.
					new Thread(new Runnable() {
						public void run() {
							save_handler.sendMessage(save_handler.obtainMessage(1, dzxspbmdata(params)));
						}
					}).start();
				}
			}
		});
	}

	/**
	 * Builds the form for save type 33. The template id goes in c_linkid, an existing order id in
	 * c_bmid and the price in c_yjprice, while c_wxid, c_pic and c_downurl are sent empty.
	 */
	private Map<String, String> saveparams() {
		pubapplication app = (pubapplication) getApplication();
		// The app tag is "a" followed by the name_lm string resource.
		String lm = "a" + getResources().getString(R.string.name_lm);
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "33");
		params.put("c_uid", app.c_pub_cur_user);
		params.put("c_linkid", c_go_xspid);
		params.put("c_bmid", c_go_bmid);
		params.put("c_title", c_go_title);
		params.put("c_wxid", "");
		params.put("c_tel", edt_framedzxspbm_tel.getText().toString());
		params.put("c_pic", "");
		params.put("c_yjprice", c_go_price);
		params.put("c_mbzzfs", c_go_mbzzfs);
		params.put("c_adtxt", edt_framedzxspbm_adtxt.getText().toString());
		params.put("c_qttxt", edt_framedzxspbm_qttxt.getText().toString());
		params.put("c_downurl", "");
		params.put("c_app", lm);
		// c_ac is an MD5 of a fixed prefix and today's date string, and c_acdate sends that date
		// next to it.
		params.put("c_ac", MD5.lowMD5("ixvevio_savepuddata_33" + app.GetNowDate(1)));
		// c_ac2 ties the hash to the template id, the app tag and the user, joined with '~'.
		params.put("c_ac2", MD5.lowMD5("wyx_xspdz_save_" + c_go_xspid + "~" + lm + "~" + app.c_pub_cur_user));
		params.put("c_acdate", app.GetNowDate(1));
		return params;
	}

	/** Saves the order (in a worker thread); the new order's id, or "" on a failure. */
	private String dzxspbmdata(Map<String, String> params) {
		pubapplication app = (pubapplication) getApplication();
		// An empty per-user domain falls back to the public mobile domain.
		String domain = app.c_cur_user_domain.length() == 0 ? app.c_pub_webdomain_m : app.c_cur_user_domain;
		String output = pubfunc.sendPostRequest(domain + app.c_save_pubdata_m_url, params, "utf-8", 6);
		// Only a reply that isNum accepts counts as the order id; anything else becomes "", which
		// save_handler reports as a failure.
		return app.isNum(output) ? output : "";
	}
}

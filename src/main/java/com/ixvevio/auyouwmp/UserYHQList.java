/*
 * Lists the user's redeem codes and hands one back to the caller by storing it in the
 * application's c_cur_web_imgurl field and answering RESULT_OK. When c_go_fs is 0 and a user is
 * signed in, a worker thread posts the list request and returns the raw reply in the message
 * bundle. load_handler then parses that reply on the main thread into the list. Otherwise the list
 * is hidden and a code can only be typed.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvevio.auyouwmp.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 现金卷（兑换码）列表：选中或输入的兑换码放在c_cur_web_imgurl中，返回RESULT_OK由调用页面兑换。
 * c_go_fs 0正常进入（列出我的兑换码），1直接兑换（只输入兑换码）。
 */
public class UserYHQList extends Activity {

	private View loadshowFramelayout = null;
	private String c_go_lm = "";
	private String c_go_xl = "";
	private EditText txt_useryhqlist_code;
	private ArrayAdapter<String> adapter;
	/**
	 * This list is kept in step with adapter: each parsed row adds one code here and one display
	 * line there, so index i of both refers to the same row.
	 */
	private final List<String> c_tmp_codes = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useryhqlist);
		pubapplication.getInstance().addActivity(this);
		LayoutInflater mInflater = super.getLayoutInflater();
		loadshowFramelayout = mInflater.inflate(R.layout.loadshow, null);
		RelativeLayout loadshowLayout = (RelativeLayout) findViewById(R.id.useryhqlist_RLayout);
		loadshowLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		c_go_lm = extras.getString("c_go_lm", "");
		c_go_xl = extras.getString("c_go_xl", "");
		txt_useryhqlist_code = (EditText) findViewById(R.id.txt_useryhqlist_code);

		ListView lview_useryhqlist = (ListView) findViewById(R.id.lview_useryhqlist);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lview_useryhqlist.setAdapter(adapter);
		lview_useryhqlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a row only fills the code field; nothing is returned until the exchange
				// button is pressed.
				txt_useryhqlist_code.setText(c_tmp_codes.get(position));
			}
		});

		((ImageView) findViewById(R.id.btn_useryhqlist_return)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		((Button) findViewById(R.id.btn_useryhqlist_dh)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The code is trimmed first, so a code of only spaces counts as blank and is
				// refused with a toast.
				String c_code = txt_useryhqlist_code.getText().toString().trim();
				if (c_code.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先选择或输入兑换码！");
				} else {
					((pubapplication) getApplication()).c_cur_web_imgurl = c_code;
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		});

		// getInt gives 0 when c_go_fs is absent, so a signed-in user gets the list by default;
		// direct-exchange mode and signed-out users skip the request.
		if (extras.getInt("c_go_fs") == 0 && ((pubapplication) getApplication()).c_pub_cur_user.length() > 0)
			load_Thread(1);
		else
			lview_useryhqlist.setVisibility(View.GONE);
	}

	// 读取我的兑换码：lists{c_code,c_title,c_used}
	private String readwebyhqlist() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("c_lb", "52");
		map.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		// c_lm and c_xl are forwarded unchanged from the caller's extras and are empty when
		// absent.
		map.put("c_lm", c_go_lm);
		map.put("c_xl", c_go_xl);
		// The access value is the lowercase MD5 of a fixed prefix joined to GetNowDate(1), and the
		// date itself is sent as c_acdate.
		map.put("c_ac", MD5.lowMD5("ixvevio_pubdata_" + ((pubapplication) getApplication()).GetNowDate(1)));
		map.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
		String suturl = ((pubapplication) getApplication()).c_cur_user_domain;
		if (suturl.length() == 0)
			suturl = ((pubapplication) getApplication()).c_pub_webdomain_m;
		// The reply text is returned unparsed and crosses to the main thread in the message bundle
		// under msg_a.
		return pubfunc.sendPostRequest(suturl + ((pubapplication) getApplication()).c_read_pubxml_url, map, "utf-8", 6);
	}

	private void showyhqlist(String c_xml) {
		try {
			// Any reply that is not well-formed XML throws here and ends in the catch, which shows
			// the network-error toast.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(c_xml.getBytes("utf-8"))).getDocumentElement();
			NodeList nl = root.getElementsByTagName("lists");
			// Each lists element needs c_code, c_title and c_used children. A missing child makes
			// item(0) null and throws into the catch, and rows added before it stay on screen. A
			// c_used of "1" appends "（已使用）", so a row reads title：code（已使用）.
			for (int i = 0; i < nl.getLength(); i++) {
				Element row = (Element) nl.item(i);
				String c_code = row.getElementsByTagName("c_code").item(0).getTextContent();
				String c_used = row.getElementsByTagName("c_used").item(0).getTextContent();
				c_tmp_codes.add(c_code);
				adapter.add(row.getElementsByTagName("c_title").item(0).getTextContent() + "：" + c_code
						+ (c_used.equalsIgnoreCase("1") ? "（已使用）" : ""));
			}
		} catch (Exception e) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
		}
	}

	private void load_Thread(int tmp_lb) {
		loadshowFramelayout.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				Bundle b = new Bundle();
				// Only kind 1 fetches. The bundle is always attached, so for any other kind msg_a
				// would be null.
				if (message.what == 1)
					b.putString("msg_a", readwebyhqlist());
				message.setData(b);
				load_handler.sendMessage(message);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Bound to the main looper since it is created during construction on the main thread; it
	 * fills the list before hiding the overlay.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showyhqlist(msg.getData().getString("msg_a"));
				loadshowFramelayout.setVisibility(View.GONE);
			}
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

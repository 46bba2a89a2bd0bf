package com.ixvevio.auyouwmp.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixvevio.auyouwmp.R;
import com.ixvevio.auyouwmp.pubapplication;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信向本应用要消息时（COMMAND_GETMESSAGE_FROM_WX）：把我的微名片（没有开通名片时为应用推广页）作为网页消息回给微信。
 */
public class GetWXActivity extends Activity {

	private String c_cur_url = "";
	private String c_cur_title = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getwxactivity);
		pubapplication app = (pubapplication) getApplication();
		if (app.c_pub_cur_user.length() > 0 && app.c_pub_cur_ismp.equalsIgnoreCase("1")) {
			String c_domain = app.c_cur_user_domain.length() == 0 ? app.c_pub_webdomain_m : app.c_cur_user_domain;
			c_cur_url = c_domain + "/mp/" + app.c_pub_cur_user;
			c_cur_title = app.c_pub_cur_name + "的微名片";
		} else {
			c_cur_url = app.c_cur_down_domain + app.c_web_tmp_url + "?c_app=a" + getResources().getString(R.string.name_lm);
			c_cur_title = getResources().getString(R.string.app_name);
		}
		((TextView) findViewById(R.id.txt_getwx_title)).setText(c_cur_title + "\n" + c_cur_url);

		((Button) findViewById(R.id.btn_getwx_send)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sendwxresp();
			}
		});
		((Button) findViewById(R.id.btn_getwx_cancel)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 回应微信的请求
	private void sendwxresp() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = c_cur_url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = c_cur_title;
		msg.description = c_cur_url;
		GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
		resp.transaction = new GetMessageFromWX.Req(getIntent().getExtras()).transaction;
		resp.message = msg;
		IWXAPI api = WXAPIFactory.createWXAPI(this, ((pubapplication) getApplication()).AppID_WX, false);
		if (!api.sendResp(resp))
			((pubapplication) getApplication()).showpubToast("发送到微信失败！");
		finish();
	}
}

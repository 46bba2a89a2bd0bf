/*
 * Shows the sign-ups of one event in the shared list screen. onInitList takes the event id and
 * title from the extras, readlist pages through the sign-ups 20 at a time, and rows do nothing
 * when tapped.
 */
package com.ixvevio.auyouwmp;

import android.os.Bundle;

import java.util.Map;

/** 活动报名列表界面类: the sign-ups of event c_id (name, head count, phone, e-mail, amount paid). */
public class ListmainHDBM extends Listmain {

	private String c_id = "";

	@Override
	void onInitList(Bundle extras) {
		c_id = extras.getString("c_id", "");
		// The title is the event title plus " 报名"; a missing title leaves just " 报名".
		txt_listmain_title.setText(extras.getString("c_title", "") + " 报名");
	}

	@Override
	String readlist(String page, String retry) {
		return mApp.readwebbaikedata("13", c_id, "", "", "", "", "", "", "", "20", page, 0, retry, "");
	}

	@Override
	void addlistrow(Map<String, String> r) {
		adapter.addHuoDongBMListView(3, v(r, "c_id"), v(r, "c_uid"), v(r, "c_name"), v(r, "c_usersex"), v(r, "c_email"), v(r, "c_remark"),
				v(r, "c_tel"), v(r, "c_num"), v(r, "c_cdate"), v(r, "c_state"), v(r, "c_monery"));
	}

	@Override
	void openrow(Map<String, String> r) {
	}
}

package com.ixvevio.auyouwmp;

import android.os.Bundle;

import java.util.Map;

/**
 * 我的定制视频列表界面类: the user's (c_in_user, else the current user's) custom-video orders;
 * each row's buttons pay for the order (UserAdDZ), compose it (ListmainDZSPBMMX) or download the
 * finished video.
 */
public class ListmainDZXSPBM extends Listmain {

	@Override
	void onInitList(Bundle extras) {
		// Another user's orders show when c_in_user is passed; otherwise the current user's.
		c_where_user = extras.getString("c_in_user", mApp.c_pub_cur_user);
		txt_listmain_title.setText("我的定制");
	}

	@Override
	String readlist(String page, String retry) {
		return mApp.readwebbaikedata("34", "", c_where_user, "", "", "", "", "", "", "20", page, 0, retry, "");
	}

	@Override
	void addlistrow(Map<String, String> r) {
		// A row without a title shows its ad text, and a row without c_url shows the download
		// address.
		adapter.addDZCSPBMListView(15, v(r, "c_id"), v(r, "c_linkid"), v(r, "c_uid"),
				v0(r, "c_title").length() > 0 ? v(r, "c_title") : v(r, "c_adtxt"), v0(r, "c_url").length() > 0 ? v(r, "c_url") : v0(r, "c_downurl"),
				v(r, "c_yjprice"), v(r, "c_zfflag"), v(r, "c_cdate"), v(r, "c_state"), v(r, "c_mbzzfs"), v(r, "c_top"), v0(r, "c_remark"));
	}

	@Override
	void openrow(Map<String, String> r) {
	}
}

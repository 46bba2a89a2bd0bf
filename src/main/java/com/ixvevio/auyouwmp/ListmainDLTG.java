/*
 * Fills the shared list screen with the logged-in user's transfer records: onInitList pins the
 * query to that user, readlist fetches pages of 20, addlistrow builds each row's view, and tapping
 * a row does nothing.
 */
package com.ixvevio.auyouwmp;

import android.os.Bundle;

import java.util.Map;

/** 代理推广列表界面类: the current user's transfer records (转给: to whom, what, its page, when). */
public class ListmainDLTG extends Listmain {

	@Override
	void onInitList(Bundle extras) {
		c_where_user = mApp.c_pub_cur_user;
		txt_listmain_title.setText("代理推广");
	}

	@Override
	String readlist(String page, String retry) {
		return mApp.readwebbaikedata("42", "", c_where_user, "", "", "", "", "", "", "20", page, 0, retry, "");
	}

	@Override
	void addlistrow(Map<String, String> r) {
		adapter.addDLZRListView(21, v(r, "c_id"), v(r, "c_touser"), v(r, "c_title"), v(r, "c_url"), v(r, "c_cdate"));
	}

	@Override
	void openrow(Map<String, String> r) {
	}
}

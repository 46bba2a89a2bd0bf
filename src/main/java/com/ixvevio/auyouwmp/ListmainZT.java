/*
 * Lists the template topics for sort c_in_sort, 20 per page, showing each topic's tag. Tapping a
 * topic opens ListmainSou searching that tag, with every other search filter cleared and c_in_fs
 * set to 1.
 */
package com.ixvevio.auyouwmp;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/** 专题列表界面类: the template topics (tags); a topic opens the search list of its tag (ListmainSou), as the main screen's tags do. */
public class ListmainZT extends Listmain {

	private String c_in_sort = "";

	@Override
	void onInitList(Bundle extras) {
		c_in_sort = extras.getString("c_in_sort", "");
		txt_listmain_title.setText("专题");
		simplerows("c_tag");
	}

	@Override
	String readlist(String page, String retry) {
		// The current user and c_in_sort go into the query, with pages of 20.
		return mApp.readwebztmbdata(mApp.c_pub_cur_user, c_in_sort, "1", "", "", "", "", "20", page, retry);
	}

	@Override
	void openrow(Map<String, String> r) {
		Intent intent = new Intent(this, ListmainSou.class);
		Bundle arg = new Bundle();
		arg.putString("c_in_tag", v(r, "c_tag"));
		// The label shown is c_showtag when it is set, otherwise the tag itself.
		arg.putString("c_in_showtag", v0(r, "c_showtag").length() > 0 ? v(r, "c_showtag") : v(r, "c_tag"));
		arg.putString("c_in_type", "");
		arg.putString("c_in_sort", "");
		arg.putString("c_in_sortxl", "");
		arg.putString("c_in_cynum", "");
		arg.putString("c_in_title", "");
		arg.putString("c_in_lana", "");
		arg.putInt("c_in_fs", 1);
		intent.putExtras(arg);
		startActivity(intent);
	}
}

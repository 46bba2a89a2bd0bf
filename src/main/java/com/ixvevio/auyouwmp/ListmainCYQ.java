/*
 * Adapts the generic list screen to a circle of posts. Pages are read with request "39" and the
 * sort and filter from the extras. Each row is added as row type 18. A tap opens the post's page,
 * and the title-bar button starts CyqAdd instead of switching kind.
 */
package com.ixvevio.auyouwmp;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * 创业圈列表界面类: the circle's posts (text, up to three pictures, comment count); a post opens
 * its page, the title-bar button "发布" opens CyqAdd to post (c_in_type passed on).
 */
public class ListmainCYQ extends Listmain {

	private String c_in_type = "";
	private String c_in_sort = "";
	private String c_in_where = "";

	@Override
	void onInitList(Bundle extras) {
		c_in_type = extras.getString("c_in_type", "");
		c_in_sort = extras.getString("c_in_sort", "");
		c_in_where = extras.getString("c_in_where", "");
		txt_listmain_title.setText("创业圈");
		txt_listmain_add.setText("发布");
		txt_listmain_add.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	void onaddclick() {
		Intent intent = new Intent(this, CyqAdd.class);
		Bundle b = new Bundle();
		b.putString("c_in_type", c_in_type);
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	String readlist(String page, String retry) {
		// Asks for 20 rows, matching Listmain's paging, which treats any shorter page as the last.
		return mApp.readwebbaikedata("39", c_in_sort, "", c_in_where, "", "", "", "", "", "20", page, 0, retry, "");
	}

	@Override
	void addlistrow(Map<String, String> r) {
		adapter.addCYQistListView(18, v(r, "c_id"), v(r, "c_state"), v(r, "c_id"), v(r, "c_hot"), v(r, "c_uid"), v(r, "c_username"),
				v(r, "c_userpic"), v(r, "c_usersex"), v(r, "c_title"), v(r, "c_text"), v(r, "c_img"), v(r, "c_img2"), v(r, "c_img3"),
				v(r, "c_cdate"), v(r, "c_area"), v(r, "c_plcount"), v(r, "c_top"), 1);
	}

	@Override
	void openrow(Map<String, String> r) {
		// Posts open under /cyq/info on the article domain, with empty sort and mode.
		openinfo(mApp.c_cur_wzshow_domain, "/cyq/info", v(r, "c_id"), "", "");
	}
}

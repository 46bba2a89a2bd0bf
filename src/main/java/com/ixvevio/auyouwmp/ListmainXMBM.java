package com.ixvevio.auyouwmp;

import android.os.Bundle;

import java.util.Map;

/**
 * 项目报名列表界面类: the sign-ups of project c_id as coopwebmain saves them (name, job, company,
 * phone, address, note); c_lb "1" with c_user "" lists all of them, a c_user only that user's.
 */
public class ListmainXMBM extends Listmain {

	private String c_id = "";

	@Override
	void onInitList(Bundle extras) {
		c_id = extras.getString("c_id", "");
		// "" when absent, which lists every sign-up of the project; a user id narrows it to that
		// user's.
		c_where_user = extras.getString("c_user", "");
		txt_listmain_title.setText(extras.getString("c_title", "") + " 报名");
	}

	@Override
	String readlist(String page, String retry) {
		// Project id in slot two, user in slot three, 20 a page.
		return mApp.readwebbaikedata("45", c_id, c_where_user, "", "", "", "", "", "", "20", page, 0, retry, "");
	}

	@Override
	void addlistrow(Map<String, String> r) {
		// The row shows name, job and company, then "电话：" phone "地址：" address, then the note and
		// its time, from these slots.
		adapter.addXMBMListView(16, v(r, "c_id"), v(r, "c_linkid"), v(r, "c_uid"), v(r, "c_zsname"), v(r, "c_job"), v(r, "c_compname"),
				v(r, "c_tel"), v(r, "c_add"), v(r, "c_cdate"), v(r, "c_state"), v(r, "c_remark"), 1);
	}

	@Override
	void openrow(Map<String, String> r) {
	}
}

/*
 * Serves two lists from one screen, chosen by c_in_type: "1" gives investment projects and any
 * other value gives business cards. The same test picks the query type in readlist, the row
 * builder in addlistrow and the target in openrow, so all three must stay in step. c_in_sort and
 * c_in_where narrow the query, and pages hold 20 rows.
 */
package com.ixvevio.auyouwmp;

import android.os.Bundle;

import java.util.Map;

/**
 * 名片与招商项目列表界面类. c_in_type "1": the investment projects (招商项目), whose rows offer going
 * online and their sign-ups; otherwise the business cards (名片). c_in_sort and c_in_where narrow
 * the list (sort, search words).
 */
public class ListmainMP extends Listmain {

	private String c_in_type = "";
	private String c_in_sort = "";
	private String c_in_where = "";

	@Override
	void onInitList(Bundle extras) {
		c_in_type = extras.getString("c_in_type", "");
		c_in_sort = extras.getString("c_in_sort", "");
		c_in_where = extras.getString("c_in_where", "");
		txt_listmain_title.setText(c_in_type.equals("1") ? "招商项目" : "名片");
	}

	@Override
	String readlist(String page, String retry) {
		// Uses query "31" for projects and "30" for cards; c_in_sort and c_in_where fill the
		// second and fourth filter slots.
		return mApp.readwebbaikedata(c_in_type.equals("1") ? "31" : "30", c_in_sort, "", c_in_where, "", "", "", "", "", "20", page, 0, retry, "");
	}

	@Override
	void addlistrow(Map<String, String> r) {
		if (c_in_type.equals("1")) {
			adapter.addXMListListView(10, v(r, "c_id"), v(r, "c_uid"), v(r, "c_username"), v(r, "c_userpic"), v(r, "c_title"), v(r, "c_pic"),
					v(r, "c_monery"), v(r, "c_cdate"), v(r, "c_count"), v(r, "c_state"), v(r, "c_top"), v(r, "c_pay"), v(r, "c_price"),
					v(r, "c_type"), v(r, "c_sdate"), v(r, "c_edate"), 1);
		} else {
			adapter.addMPListListView(9, v(r, "c_uid"), v(r, "c_username"), v(r, "c_userpic"), v(r, "c_age"), v(r, "c_title"),
					v(r, "c_tjuser"), v(r, "c_cdate"), v(r, "c_count"), v(r, "c_top"), v(r, "c_hb"), 1);
		}
	}

	@Override
	void openrow(Map<String, String> r) {
		if (c_in_type.equals("1")) {
			// A project opens its info page under /item/infa on c_cur_wzshow_domain.
			openinfo(mApp.c_cur_wzshow_domain, "/item/infa", v(r, "c_id"), "", "");
		} else {
			// A card opens the user's /mp/<uid> page on the user domain, or on the public mobile
			// domain when that is empty; for example, uid 123 gives <domain>/mp/123.
			String url = (mApp.c_cur_user_domain.length() == 0 ? mApp.c_pub_webdomain_m : mApp.c_cur_user_domain) + "/mp/" + v(r, "c_uid");
			openweb(url, v(r, "c_username") + "的微名片-电子名片", "您好，我是" + v(r, "c_username") + "，这是我的微名片，请多多指教，谢谢！");
		}
	}
}

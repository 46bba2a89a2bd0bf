/*
 * Lists the posters kept for the logged-in user in the local table wyx_hblist, newest first and 20
 * per page, with no network needed. Tapping one reopens PhotoPTView with that record's layout,
 * link, text and picture fields. Its autoid goes as c_in_lochbid, so the editor works on the same
 * saved record.
 */
package com.ixvevio.auyouwmp;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * 我的惠邦海报列表界面类: the posters the user made, as PhotoPTView keeps them in the app's table
 * wyx_hblist; a poster opens PhotoPTView again on that record (c_in_lochbid).
 */
public class ListmainMyHB extends Listmain {

	@Override
	void onInitList(Bundle extras) {
		// Turns off the network check, because rows come from the local database.
		c_need_net = false;
		txt_listmain_title.setText("我的海报");
		simplerows("cTitle");
	}

	@Override
	List<Map<String, String>> readrows(String page) {
		// Binds the user id and page, in that order, to the two ? marks; an empty user id matches
		// only rows saved with an empty cUid.
		return readlocrows("SELECT * FROM wyx_hblist WHERE cUid=? ORDER BY autoid DESC LIMIT 20 OFFSET ?", mApp.c_pub_cur_user, page);
	}

	@Override
	void openrow(Map<String, String> r) {
		Intent intent = new Intent(this, PhotoPTView.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_in_fs", num(r, "cType"));
		bundle.putInt("c_in_num", num(r, "cNum"));
		bundle.putInt("c_in_width", num(r, "cPageWidth"));
		bundle.putInt("c_in_height", num(r, "cPageHeight"));
		bundle.putString("c_in_linkid", v(r, "cLinkPageID"));
		bundle.putString("c_in_hlid", v(r, "cLinkID"));
		bundle.putString("c_in_type", "");
		bundle.putString("c_in_sort", v(r, "cSort"));
		bundle.putString("c_in_xl", v(r, "cSortXL"));
		bundle.putString("c_in_piclist", "");
		bundle.putString("c_in_title", v(r, "cTitle"));
		bundle.putString("c_in_pic", v(r, "cPic"));
		bundle.putString("c_in_locpic", v(r, "cLocPic"));
		bundle.putString("c_in_price", v(r, "cPrice"));
		bundle.putString("c_in_flag", "0");
		bundle.putString("c_in_lochbid", v(r, "autoid"));
		bundle.putString("c_in_loctext", v(r, "cNRText"));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Reads an int column and falls back to 0 when the value is not numeric; for example, "" gives
	 * 0 and "720" gives 720.
	 */
	int num(Map<String, String> r, String key) {
		return mApp.isNum(v(r, key)) ? Integer.valueOf(v(r, key)) : 0;
	}
}

package com.ixvevio.auyouwmp;

import android.os.Bundle;

import java.util.Map;

/**
 * 段子列表界面类: short texts by kind (情话, 笑话, ...); each row's own buttons copy, share or
 * illustrate it (ClipDZPic), VIP-only texts (c_vip "2") only for members.
 */
public class ListmainDZ extends Listmain {

	@Override
	void onInitList(Bundle extras) {
		txt_listmain_title.setText("段子");
	}

	@Override
	String readlist(String page, String retry) {
		// No user filter, so every user gets the same list, 20 rows a page.
		return mApp.readwebbaikedata("40", "", "", "", "", "", "", "", "", "20", page, 0, retry, "");
	}

	@Override
	void addlistrow(Map<String, String> r) {
		// c_vip goes to the adapter with each row, and the adapter decides on VIP-only texts.
		adapter.addDuanZiListView(12, v(r, "c_sort"), v(r, "c_id"), v(r, "c_title"), v(r, "c_vip"));
	}

	@Override
	void openrow(Map<String, String> r) {
	}
}

package com.ixvevio.auyouwmp;

import android.os.Bundle;

/** 我的收藏列表界面类: the scenes user c_in_user keeps (of category c_in_sort when given); a scene opens in the editor. */
public class ListmainCJSC extends ListmainHL {

	@Override
	void onInitList(Bundle extras) {
		c_in_tag = extras.getString("c_in_sort", "");
		// Defaults to the signed-in user when the caller names none.
		c_where_user = extras.getString("c_in_user", mApp.c_pub_cur_user);
		txt_listmain_title.setText("我的收藏");
		// Rows show only their c_title text, through a SimpleAdapter.
		simplerows("c_title");
	}

	@Override
	String readlist(String page, String retry) {
		// The page size "20" matches the paging in Listmain.
		return mApp.readwebhlqjdata("48", c_where_user, "", c_in_tag, "", "", "", "", "", "", "", "0", "", "20", page, retry);
	}
}

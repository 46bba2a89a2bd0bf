package com.ixvevio.auyouwmp;

import android.os.Bundle;

/**
 * 我的宣传页列表界面类: the H5 pages of user c_in_user in the categories c_in_sort ("7" or
 * "1,2,3,4,5,7"), of series c_in_xlsort ("79": 个性名片) when given; a page opens in the editor.
 */
public class ListmainMyList extends ListmainHL {

	@Override
	void onInitList(Bundle extras) {
		// The sort and series go into the fields ListmainHL reads, so its openrow works unchanged
		// here.
		c_in_tag = extras.getString("c_in_sort", "");
		c_in_xl = extras.getString("c_in_xlsort", "");
		c_where_user = extras.getString("c_in_user", mApp.c_pub_cur_user);
		txt_listmain_title.setText(c_in_xl.equals("79") ? "我的个性名片" : "我的宣传页");
		simplerows("c_title");
	}

	@Override
	String readlist(String page, String retry) {
		// List 47 of c_where_user, not of the current user.
		return mApp.readwebhlqjdata("47", c_where_user, "", c_in_tag, "", c_in_xl, "", "", "", "", "", "0", "", "20", page, retry);
	}
}

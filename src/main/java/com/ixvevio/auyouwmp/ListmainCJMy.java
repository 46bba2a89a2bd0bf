package com.ixvevio.auyouwmp;

import android.os.Bundle;

/** 我的设计列表界面类: as ListmainMyList, for the categories "8" (设计) and "6" (拼团) it is opened with. */
public class ListmainCJMy extends ListmainMyList {

	@Override
	void onInitList(Bundle extras) {
		super.onInitList(extras);
		// super.onInitList sets its title first. This replaces it: "6" is 我的拼团, any other tag
		// 我的设计.
		txt_listmain_title.setText(c_in_tag.equals("6") ? "我的拼团" : "我的设计");
	}
}

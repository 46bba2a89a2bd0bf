package com.ixvevio.auyouwmp;

import android.os.Bundle;

import java.util.Map;

/** 小视频列表界面类: the short videos; a video plays in the browser from the video domain. */
public class ListmainXSP extends Listmain {

	@Override
	void onInitList(Bundle extras) {
		txt_listmain_title.setText("小视频");
		simplerows("c_title");
	}

	@Override
	String readlist(String page, String retry) {
		return mApp.readwebbaikedata("38", "", mApp.c_pub_cur_user, "0", "", "1,2,3,4", "", "", "", "20", page, 0, retry, "");
	}

	@Override
	void openrow(Map<String, String> r) {
		String url = v(r, "c_url");
		// Anything starting with "http", https included, opens as is; a relative path gets the
		// video domain in front.
		openweb(url.startsWith("http") ? url : mApp.c_cur_video_domain + url, v(r, "c_title"), "");
	}
}

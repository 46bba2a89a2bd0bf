/*
 * Lists albums from the local table xcs_dgxclist, not from the server, 20 per page and newest
 * first, shown as plain titles. "新建" opens a photo picker whose limit depends on membership. Its
 * result is turned into a JSON picture list and opened as a new album. Tapping a row passes that
 * record's stored columns to the same editor.
 */
package com.ixvevio.auyouwmp;

import android.content.Intent;
import android.os.Bundle;

import com.ixvevio.imgselect.utils.ImageSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动感相册列表界面类: the motion albums the user made, as H5xcswebinfo keeps them in the app's table
 * xcs_dgxclist; an album opens H5xcswebinfo again on that record (c_go_locid). "新建" picks photos
 * (as many as the user's membership allows) and opens a new album with them.
 */
public class ListmainDGXC extends Listmain {

	/**
	 * Request code that onActivityResult matches to recognise the picker's answer.
	 */
	private final int REQUEST_DGXC_PIC = 1004;

	@Override
	void onInitList(Bundle extras) {
		// Reading is local, so load_Thread skips its network check.
		c_need_net = false;
		txt_listmain_title.setText("动感相册");
		txt_listmain_add.setText("新建");
		txt_listmain_add.setVisibility(android.view.View.VISIBLE);
		// This makes listadapter a SimpleAdapter on cTitle, so Listmain never creates a
		// ListMasterAdapter and showrows never calls addlistrow.
		simplerows("cTitle");
	}

	@Override
	List<Map<String, String>> readrows(String page) {
		// readlocrows turns the page into an offset of (page-1)*20; page "2" reads rows 21 to 40.
		return readlocrows("SELECT * FROM xcs_dgxclist WHERE cUid=? ORDER BY autoid DESC LIMIT 20 OFFSET ?", mApp.c_pub_cur_user, page);
	}

	@Override
	void onaddclick() {
		int int_mynum = mApp.c_cur_hyfy_mfnum;
		String vip = mApp.c_pub_cur_uservip;
		// Membership codes 1, 2, 5 and 6, or any grade other than "0", get the larger limit
		// c_cur_hyfy_hynum.
		if (vip.equals("1") || vip.equals("2") || vip.equals("5") || vip.equals("6") || !mApp.c_pub_cur_usergrade.equals("0")) {
			int_mynum = mApp.c_cur_hyfy_hynum;
		}
		ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(int_mynum).start(this, REQUEST_DGXC_PIC);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_DGXC_PIC && resultCode == RESULT_OK) {
			ArrayList<String> images = data.getStringArrayListExtra("select_result");
			String tmp_pic_list = "";
			for (String image : images) {
				if (image.length() > 0) {
					// Each non-empty path becomes one object, comma-joined; the paths a and b end
					// up as [{"url":"a","text":""},{"url":"b","text":""}].
					tmp_pic_list += (tmp_pic_list.length() == 0 ? "" : ",") + "{\"url\":\"" + image + "\",\"text\":\"\"}";
				}
			}
			// Nothing opens when every path was empty or none was picked.
			if (tmp_pic_list.length() > 0) {
				openalbum("", "", "动感相册视频", "", "", "", "", "", "", "[" + tmp_pic_list + "]", "0", "0", "0", "0", "0", "0");
			}
		}
	}

	@Override
	void openrow(Map<String, String> r) {
		// The album's own record: its server id once uploaded (cLinkXcsID, cFlag), paid (cZFFlag, cYFJG) as H5xcswebinfo saved it.
		openalbum(v(r, "autoid"), v(r, "cLinkXcsID"), v(r, "cTitle"), v(r, "cJYMS"), v(r, "cPic"), v(r, "cLocPic"), v(r, "cDGMBID"),
				v(r, "cDGMp3"), v(r, "cDGCSPZ"), v(r, "cImgLists"), v(r, "cPrice"), v(r, "cYFJG"), v(r, "cIsTxt"), v(r, "cZFFlag"), v(r, "cFlag"), v(r, "cIsTB"));
	}

	private void openalbum(String locid, String xcsid, String title, String desc, String pic, String locpic, String dgmbid, String dgmp3,
			String dgcspz, String piclist, String price, String yfjg, String istxt, String flag, String scflag, String istb) {
		Intent intent = new Intent(this, H5xcswebinfo.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_go_locid", locid);
		bundle.putString("c_go_xcsid", xcsid);
		bundle.putString("c_go_title", title);
		bundle.putString("c_go_desc", desc);
		bundle.putString("c_go_pic", pic);
		bundle.putString("c_go_locpic", locpic);
		bundle.putString("c_go_dgmbid", dgmbid);
		bundle.putString("c_go_dgmp3", dgmp3);
		bundle.putString("c_go_dgcspz", dgcspz);
		bundle.putString("c_go_piclist", piclist);
		bundle.putString("c_go_price", price);
		bundle.putString("c_go_yfjg", yfjg);
		bundle.putString("c_go_istxt", istxt);
		bundle.putString("c_go_flag", flag);
		bundle.putString("c_go_scflag", scflag);
		bundle.putString("c_go_istb", istb);
		// The same c_go_lyfs value, 2, is sent for both new and existing albums.
		bundle.putInt("c_go_lyfs", 2);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}

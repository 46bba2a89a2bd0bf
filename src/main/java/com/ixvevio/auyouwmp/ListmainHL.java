package com.ixvevio.auyouwmp;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * H5 场景模板列表界面类 for the categories 1-6 (hlqj, bbxc, yqh, dzhk, dzxc, cydz) that ListmainQY,
 * FindView, UserMain and Wmpmain open it with (c_in_tag); c_in_xl narrows to a series, c_in_soutag
 * to a tag (then the title). A template opens its page in the editor (webeditmain), as in ListmainQY.
 */
public class ListmainHL extends Listmain {

	/**
	 * Indexed by c_in_tag: 0 is the generic title, 1 to 6 the categories.
	 */
	static final String[] TAG_NAMES = { "场景", "婚礼请柬", "微杂志", "邀请函", "微贺卡", "电子相册", "倒计时贺卡" };
	/**
	 * Package-visible so ListmainMyList can fill c_in_tag and c_in_xl itself.
	 */
	String c_in_type = "";
	String c_in_tag = "";
	String c_in_xl = "";
	String c_in_soutag = "";

	@Override
	void onInitList(Bundle extras) {
		c_in_type = extras.getString("c_in_type", "");
		c_in_tag = extras.getString("c_in_tag", "");
		c_in_xl = extras.getString("c_in_xl", "");
		c_in_soutag = extras.getString("c_in_soutag", "");
		// A missing or non-numeric tag counts as 0; a tag past the table, e.g. "9", also falls
		// back to "场景".
		int tag = mApp.isNum(c_in_tag) ? Integer.valueOf(c_in_tag) : 0;
		txt_listmain_title.setText(c_in_soutag.length() > 0 ? c_in_soutag : TAG_NAMES[tag < TAG_NAMES.length ? tag : 0]);
		simplerows("c_title");
	}

	@Override
	String readlist(String page, String retry) {
		return mApp.readwebhlqjdata("46", mApp.c_pub_cur_user, "", c_in_tag, c_in_type, c_in_xl, "", "", c_in_soutag, "", "", "0", "",
				"20", page, retry);
	}

	/** Opens the scene in the editor; a relative scene address gets the domain of its type, as ListmainQY does. */
	@Override
	void openrow(Map<String, String> r) {
		String url = v0(r, "c_sceneurl");
		String type = v(r, "c_type");
		if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
			// Types 5 and 6 use the wbyzs domain, 1 and 3 the wcjzs one, any other type the mbzs
			// one. For example, "abc" of type 3 becomes the wcjzs domain + "/v/abc".
			url = (type.equals("5") || type.equals("6") ? mApp.c_cur_wbyzs_domain
					: type.equals("1") || type.equals("3") ? mApp.c_cur_wcjzs_domain : mApp.c_cur_mbzs_domain) + "/v/" + url;
		}
		Intent intent = new Intent(this, webeditmain.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_cur_url", url);
		bundle.putString("c_go_hlid", v(r, "c_id"));
		bundle.putString("c_go_type", type);
		bundle.putString("c_go_sort", v(r, "c_sort"));
		bundle.putString("c_go_xl", v(r, "c_xl"));
		bundle.putString("c_go_cjid", v0(r, "c_sceneid"));
		bundle.putString("c_go_yycjid", "");
		bundle.putString("c_go_title", v0(r, "c_title"));
		bundle.putString("c_go_desc", "");
		bundle.putString("c_go_pic", v0(r, "c_pic"));
		bundle.putString("c_go_price", v(r, "c_price"));
		bundle.putInt("c_go_payflag", 0);
		bundle.putString("c_go_flag", "0");
		bundle.putString("c_go_form", v0(r, "c_formset"));
		bundle.putString("c_go_add", v(r, "c_addset"));
		bundle.putString("c_go_xcs", v(r, "c_xcsset"));
		bundle.putString("c_go_smurl", v0(r, "c_smurl"));
		bundle.putString("c_go_dzurl", v0(r, "c_dzurl"));
		bundle.putString("c_go_cynum", v(r, "c_cynum"));
		bundle.putInt("c_go_edit", 2);
		bundle.putInt("c_go_ismj", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}

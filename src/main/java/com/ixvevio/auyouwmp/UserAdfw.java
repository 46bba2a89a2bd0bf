/*
 * Only the service names change. UserHyfw's title, purchase title and success toast all call
 * readlbname, so they show these names.
 */
package com.ixvevio.auyouwmp;

/**
 * 广告服务：按广告样式开通专享广告（c_go_lb 0全部样式、2图片、3二维码、4悬浮、5图文、6名片），页面与付款同会员服务。
 */
public class UserAdfw extends UserHyfw {

	@Override
	protected String readlbname(int tmp_lb) {
		switch (tmp_lb) {
		case 2:
			return "图片广告服务";
		case 3:
			return "二维码广告服务";
		case 4:
			return "悬浮广告服务";
		case 5:
			return "图文广告服务";
		case 6:
			return "名片广告服务";
		default:
			return "专享广告服务";
		}
	}
}

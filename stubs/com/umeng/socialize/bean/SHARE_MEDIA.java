package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list: the platforms the app offers.
 */
public enum SHARE_MEDIA {
	SINA, QQ, QZONE
}

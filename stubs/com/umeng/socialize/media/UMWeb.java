package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's web-page content. No share app takes it here (see
 * ShareAction), so it keeps nothing.
 */
public class UMWeb {

	public UMWeb(String url) {
	}

	public void setTitle(String title) {
	}

	public void setThumb(UMImage thumb) {
	}

	public void setDescription(String description) {
	}
}

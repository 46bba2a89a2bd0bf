package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK's share board. The platforms it shares to are other apps, and
 * none of them is on this device, so the content has nowhere to go: open() reports the share as
 * cancelled on the first platform offered, never as done.
 */
public class ShareAction {

	private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
	private UMShareListener listener;

	public ShareAction(Activity activity) {
	}

	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		displayList = platforms;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void open() {
		final UMShareListener tmp_listener = listener;
		if (tmp_listener == null) return;
		final SHARE_MEDIA platform = displayList[0];
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				tmp_listener.onCancel(platform);
			}
		});
	}
}

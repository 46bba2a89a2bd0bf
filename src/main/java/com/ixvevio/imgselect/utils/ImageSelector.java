package com.ixvevio.imgselect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvevio.imgselect.ImageSelectorActivity;

/**
 * Opens the picture picker: ImageSelector.builder().useCamera(..).setSingle(..).canPreview(..)
 * .setMaxSelectCount(..).start(activity, requestCode). On RESULT_OK the Intent holds the chosen
 * file paths as the String list "select_result".
 */
public class ImageSelector {
	public static final String SELECT_RESULT = "select_result";

	public static Builder builder() {
		return new Builder();
	}

	/** Reads the picture list ahead, so that the picker opens on it at once. */
	public static void preload(Context context) {
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			public void run() {
				ImageSelectorActivity.loadImages(app);
			}
		}).start();
	}

	public static class Builder {
		private boolean useCamera = false;
		private boolean single = true;
		private boolean canPreview = true;
		private int maxSelectCount = 0;

		/** Offers "拍照" beside the pictures. */
		public Builder useCamera(boolean useCamera) {
			this.useCamera = useCamera;
			return this;
		}

		/** One tap picks one picture and closes. */
		public Builder setSingle(boolean single) {
			this.single = single;
			return this;
		}

		/** A long press shows the picture large (multi-select only). */
		public Builder canPreview(boolean canPreview) {
			this.canPreview = canPreview;
			return this;
		}

		/** At most this many pictures; 0 or less is no limit. */
		public Builder setMaxSelectCount(int maxSelectCount) {
			this.maxSelectCount = maxSelectCount;
			return this;
		}

		public void start(Activity activity, int requestCode) {
			Intent intent = new Intent(activity, ImageSelectorActivity.class);
			intent.putExtra(ImageSelectorActivity.EXTRA_CAMERA, useCamera);
			intent.putExtra(ImageSelectorActivity.EXTRA_SINGLE, single);
			intent.putExtra(ImageSelectorActivity.EXTRA_PREVIEW, canPreview);
			intent.putExtra(ImageSelectorActivity.EXTRA_MAX, maxSelectCount);
			activity.startActivityForResult(intent, requestCode);
		}
	}
}

package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for the Umeng share SDK's image content: a bitmap, a file or an image URL. No share
 * app takes it here (see ShareAction), so it keeps nothing.
 */
public class UMImage {

	public UMImage(Context context, Bitmap bitmap) {
	}

	public UMImage(Context context, File file) {
	}

	public UMImage(Context context, String url) {
	}
}

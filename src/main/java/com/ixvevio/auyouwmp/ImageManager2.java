package com.ixvevio.auyouwmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows a picture from a web address or a file path in an ImageView; Glide downloads, decodes
 * and keeps it on disk. displayImage(view, url, placeholder, width, height, cache, shape):
 * placeholder -1 or 0 is none; width/height 0 keep the picture's own size; cache 0 loads afresh
 * (addresses with "?rnd=", avatars and QR codes that change under the same name); shape 2 crops
 * to a circle (avatars). Shown pictures are kept in memory by address for readmemorycacheImage.
 */
public class ImageManager2 {
	private static ImageManager2 instance;
	private final Context mContext;
	private final LruCache<String, Bitmap> mMemoryCache;

	private ImageManager2(Context context) {
		mContext = context.getApplicationContext();
		// The cap is counted in bytes, since sizeOf returns bytes. It is one eighth of the heap
		// limit: a 256 MB limit gives 32 MB of pictures.
		mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// The copies are ARGB_8888, 4 bytes a pixel, so a 100 x 100 picture counts 40,000.
				return value.getByteCount();
			}
		};
	}

	/**
	 * One instance per process. It keeps the application context, so no Activity is held by the
	 * static field.
	 */
	public static synchronized ImageManager2 from(Context context) {
		if (instance == null) {
			instance = new ImageManager2(context);
		}
		return instance;
	}

	public void displayImage(ImageView imageView, final String url, int defaultResId, int width, int height,
			final int cache, int shape) {
		RequestOptions options = new RequestOptions();
		// Any value of 0 or below, such as -1, sets neither placeholder nor error picture.
		if (defaultResId > 0) {
			options = options.placeholder(defaultResId).error(defaultResId);
		}
		// Both sizes must be positive. One of them at 0 keeps the picture's own size.
		if (width > 0 && height > 0) {
			options = options.override(width, height);
		}
		// With cache 0, Glide keeps no copy in memory or on disk, and setResource below stores
		// nothing either.
		if (cache == 0) {
			options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
		}
		if (shape == 2) {
			options = options.circleCrop();
		}
		Glide.with(mContext).asBitmap().load(url).apply(options).into(new BitmapImageViewTarget(imageView) {
			@Override
			protected void setResource(Bitmap resource) {
				// Glide reuses its bitmaps once a view lets go of them, so the cache keeps a copy.
				if (resource != null && cache != 0 && url != null) {
					// Keyed by the exact url string. An address differing only in a "?rnd=" part
					// is a separate entry.
					mMemoryCache.put(url, resource.copy(Bitmap.Config.ARGB_8888, false));
				}
				super.setResource(resource);
			}
		});
	}

	/** The picture last shown for url, scaled to w x h, or null if it is not in memory. */
	public Bitmap readmemorycacheImage(String url, int w, int h) {
		Bitmap bitmap = url == null ? null : mMemoryCache.get(url);
		// With no usable size, the cached bitmap itself is returned rather than a scaled copy.
		if (bitmap == null || w <= 0 || h <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}

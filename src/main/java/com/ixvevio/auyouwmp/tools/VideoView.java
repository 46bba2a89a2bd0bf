package com.ixvevio.auyouwmp.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * The platform's video view, which setVideoScale can force to a size in px: the screens fit
 * portrait and landscape clips to the screen with it once the clip is prepared, reading the clip's
 * size from getVideoWidth/getVideoHeight.
 */
public class VideoView extends android.widget.VideoView {
	private int mForceWidth;
	private int mForceHeight;
	private int mVideoWidth;
	private int mVideoHeight;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A listener is set even if the caller never sets one, so the clip's size is always
		// recorded.
		setOnPreparedListener(null);
	}

	/** The clip's size is taken when it is prepared, before the caller's listener hears. */
	@Override
	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
		// The caller's listener is wrapped; a later call replaces an earlier one.
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mVideoWidth = mp.getVideoWidth();
				mVideoHeight = mp.getVideoHeight();
				if (l != null) {
					l.onPrepared(mp);
				}
			}
		});
	}

	public int getVideoWidth() {
		// 0 until the clip is prepared.
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public void setVideoScale(int width, int height) {
		mForceWidth = width;
		mForceHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The forced size applies only when both sides are above 0. Otherwise the platform's own
		// measuring is used.
		if (mForceWidth > 0 && mForceHeight > 0) {
			setMeasuredDimension(mForceWidth, mForceHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}

package com.ixvevio.auyouwmp.tools;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform's video view, which setVideoScale can force to a size in px: the screens fit
 * portrait and landscape clips to the screen with it once the clip is prepared.
 */
public class VideoView extends android.widget.VideoView {
	private int mForceWidth;
	private int mForceHeight;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoScale(int width, int height) {
		mForceWidth = width;
		mForceHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mForceWidth > 0 && mForceHeight > 0) {
			setMeasuredDimension(mForceWidth, mForceHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}

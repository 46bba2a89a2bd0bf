package com.ixvevio.auyouwmp.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop frame over the picture (ClipPicture): a clipWidth x clipHeight frame, centred across
 * the view and between the picture area's top (customTopBarHeight) and bottom
 * (customBottomBarHeight, the y where the area ends: ClipPicture passes the picture's top and
 * bottom), with the rest shaded. After each draw the listener hears that the frame is placed.
 */
public class ClipView extends View {
	private final Paint mPaint = new Paint();
	private int customTopBarHeight;
	private int customBottomBarHeight;
	private int clipWidth;
	private int clipHeight;
	private int clipLeftMargin;
	private int clipTopMargin;
	private OnDrawListenerComplete listenerComplete;

	public ClipView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// The bottom counts only when it lies below the top; otherwise, as when unset, the view's
		// height is used.
		int bottom = customBottomBarHeight > customTopBarHeight ? customBottomBarHeight : height;
		clipLeftMargin = (width - clipWidth) / 2;
		// Width 1080, clipWidth 800: left 140; top 200, bottom 1400, clipHeight 800: 200 + (1400 -
		// 200 - 800) / 2 = 400.
		clipTopMargin = customTopBarHeight + (bottom - customTopBarHeight - clipHeight) / 2;
		int right = clipLeftMargin + clipWidth;
		int under = clipTopMargin + clipHeight;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0xaa000000);
		// Four shaded strips: above, left, right and below the frame, which stays unshaded.
		canvas.drawRect(0, 0, width, clipTopMargin, mPaint);
		canvas.drawRect(0, clipTopMargin, clipLeftMargin, under, mPaint);
		canvas.drawRect(right, clipTopMargin, width, under, mPaint);
		canvas.drawRect(0, under, width, height, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(clipLeftMargin, clipTopMargin, right, under, mPaint);
		// Fires on every draw, not just the first, until the listener is removed.
		if (listenerComplete != null) {
			listenerComplete.onDrawCompelete();
		}
	}

	public int getCustomTopBarHeight() {
		return customTopBarHeight;
	}

	public void setCustomTopBarHeight(int customTopBarHeight) {
		this.customTopBarHeight = customTopBarHeight;
	}

	public void setCustomBottomBarHeight(int customBottomBarHeight) {
		this.customBottomBarHeight = customBottomBarHeight;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public void setClipWidth(int clipWidth) {
		this.clipWidth = clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public void setClipHeight(int clipHeight) {
		this.clipHeight = clipHeight;
	}

	/**
	 * The margins are set in onDraw and read 0 before the first draw.
	 */
	public int getClipLeftMargin() {
		return clipLeftMargin;
	}

	public int getClipTopMargin() {
		return clipTopMargin;
	}

	public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
		listenerComplete = listener;
	}

	public void removeOnDrawCompleteListener() {
		listenerComplete = null;
	}

	public interface OnDrawListenerComplete {
		void onDrawCompelete();
	}
}

package com.ixvevio.auyouwmp.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top with the progress (0-100), the percent in its middle. */
public class RoundProgressBar extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private volatile int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** May be called from a worker thread. */
	public void setProgress(int progress) {
		// Clamped, so any value outside 0-100 draws as an empty or a full ring.
		this.progress = Math.max(0, Math.min(100, progress));
		// postInvalidate, not invalidate, because this may run off the UI thread. progress is
		// volatile for the same reason.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring is 1/12 of the width, at least 4 px. Half of it is taken off the radius so the
		// stroke stays inside the view.
		float ring = Math.max(4, getWidth() / 12f);
		float radius = Math.min(getWidth(), getHeight()) / 2f - ring / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(ring);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, mPaint);
		mPaint.setColor(Color.rgb(26, 173, 25));
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 starts at the top. For example, 25% sweeps 90 degrees clockwise.
		canvas.drawArc(mOval, -90, 360f * progress / 100, false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setTextSize(radius / 2);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The baseline is shifted by half of ascent plus descent, which centres the digits
		// vertically on cy.
		canvas.drawText(progress + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
	}
}

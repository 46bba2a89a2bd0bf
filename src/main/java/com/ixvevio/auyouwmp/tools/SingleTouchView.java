package com.ixvevio.auyouwmp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker over a picture or video (watermark, GIF, text) that moves, and zooms by its corner
 * control. The view is the sticker's frame plus a margin of half the control's width on each
 * side, and it moves itself by its layout margins, so getLeft/getTop/getWidth/getHeight tell
 * where it is. While editable it shows the frame, a delete mark at the top left (a tap calls
 * onViewClick with type 1) and the control at the bottom right; a tap on a sticker that is not
 * editable goes to its click listener.
 */
public class SingleTouchView extends View {
	/**
	 * Touch modes, chosen by where the finger comes down.
	 */
	private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Bitmap mBitmap;
	private Drawable controlDrawable;
	private float mDegree;
	private boolean canRotate;
	private boolean keepRatio = true;
	private float mScaleX = 1f;
	private float mScaleY = 1f;
	private int frameColor = Color.WHITE;
	private int picType;
	private boolean isEditable = true;
	private int mMaxWidth;
	private int mMaxHeight;
	/**
	 * -1 means not placed yet. onLayout sets the centre to the parent's middle the first time.
	 */
	private float mCenterX = -1;
	private float mCenterY = -1;
	private onViewClick viewClick;
	private int mMode = NONE;
	private float mDownRawX, mDownRawY, mCenterRawX, mCenterRawY;
	private float mStartCenterX, mStartCenterY, mStartScaleX, mStartScaleY, mStartDegree;

	public SingleTouchView(Context context) {
		super(context);
	}

	public SingleTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageBitamp(Bitmap bitmap) {
		mBitmap = bitmap;
		fitInto();
	}

	public void setControlDrawable(Drawable drawable) {
		controlDrawable = drawable;
		applyLayout();
	}

	/** The turn in degrees; canRotate lets the control turn it, keepRatio keeps its shape when zoomed. */
	public void setImageDegree(float degree, boolean canRotate, boolean keepRatio) {
		mDegree = degree;
		this.canRotate = canRotate;
		this.keepRatio = keepRatio;
		applyLayout();
	}

	public void setFrameColor(int color) {
		frameColor = color;
		invalidate();
	}

	/** 1 picture or marker, 2 GIF, 3 video, 4 text. */
	public void setPicType(int type) {
		picType = type;
	}

	public int getPicType() {
		return picType;
	}

	/** The largest size the sticker starts at; a bigger picture is shrunk to fit. */
	public void setOnMeasure(int maxWidth, int maxHeight) {
		mMaxWidth = maxWidth;
		mMaxHeight = maxHeight;
		fitInto();
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean editable) {
		isEditable = editable;
		invalidate();
	}

	/** The shown width over the picture's own width. */
	public float getImageScale() {
		return mScaleX;
	}

	public void setOnViewClick(onViewClick click) {
		viewClick = click;
	}

	private void fitInto() {
		if (mBitmap != null && mMaxWidth > 0 && mMaxHeight > 0) {
			// The scale never goes above 1, so a small picture keeps its own size. For example,
			// 800x400 into 400x400 gives 0.5.
			float scale = Math.min(1f, Math.min((float) mMaxWidth / mBitmap.getWidth(), (float) mMaxHeight / mBitmap.getHeight()));
			mScaleX = scale;
			mScaleY = scale;
		}
		applyLayout();
	}

	private int margin() {
		// Half the control's width; without a control, 20 dp.
		return controlDrawable != null ? controlDrawable.getIntrinsicWidth() / 2
				: (int) (20 * getResources().getDisplayMetrics().density);
	}

	private float frameWidth() {
		return mBitmap == null ? 0 : mBitmap.getWidth() * mScaleX;
	}

	private float frameHeight() {
		return mBitmap == null ? 0 : mBitmap.getHeight() * mScaleY;
	}

	/** The frame's corner (sx, sy = -1 or 1) in view coordinates. */
	private float[] corner(int sx, int sy) {
		double a = Math.toRadians(mDegree);
		float x = sx * frameWidth() / 2;
		float y = sy * frameHeight() / 2;
		// The frame corner turned by mDegree about the view's centre.
		return new float[] {getWidth() / 2f + (float) (x * Math.cos(a) - y * Math.sin(a)),
				getHeight() / 2f + (float) (x * Math.sin(a) + y * Math.cos(a))};
	}

	private int viewWidth() {
		double a = Math.toRadians(mDegree);
		// The bounding box of the turned frame, plus a margin each side. For example, 200x100 at
		// 90° gives a width of 100 + 2 * margin.
		return (int) (Math.abs(frameWidth() * Math.cos(a)) + Math.abs(frameHeight() * Math.sin(a))) + 2 * margin();
	}

	private int viewHeight() {
		double a = Math.toRadians(mDegree);
		return (int) (Math.abs(frameWidth() * Math.sin(a)) + Math.abs(frameHeight() * Math.cos(a))) + 2 * margin();
	}

	/** Puts the view round its centre by its margins. */
	private void applyLayout() {
		// Until the view is in a margin-based layout and has a centre, only a new measure is asked
		// for.
		if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams) || mCenterX < 0) {
			requestLayout();
			return;
		}
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
		lp.width = viewWidth();
		lp.height = viewHeight();
		// The margins place the view so that its middle lands on (mCenterX, mCenterY) in the
		// parent.
		lp.leftMargin = (int) (mCenterX - lp.width / 2f);
		lp.topMargin = (int) (mCenterY - lp.height / 2f);
		setLayoutParams(lp);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The specs are ignored. The size comes only from the picture, its scale, its turn and the
		// margin.
		setMeasuredDimension(viewWidth(), viewHeight());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mCenterX < 0 && getParent() instanceof View && ((View) getParent()).getWidth() > 0) {
			// First placed: the middle of the parent.
			mCenterX = ((View) getParent()).getWidth() / 2f;
			mCenterY = ((View) getParent()).getHeight() / 2f;
			// Posted, so the margins are set after this layout pass rather than during it.
			post(new Runnable() {
				public void run() {
					applyLayout();
				}
			});
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null) {
			return;
		}
		float w = frameWidth() / 2;
		float h = frameHeight() / 2;
		canvas.save();
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		canvas.rotate(mDegree);
		RectF frame = new RectF(-w, -h, w, h);
		canvas.drawBitmap(mBitmap, null, frame, mPaint);
		if (isEditable) {
			int m = margin();
			mPaint.setColor(frameColor);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(2);
			canvas.drawRect(frame, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
			// The delete mark: a filled circle of 0.8 margin at the frame's top left, with a white
			// cross.
			canvas.drawCircle(-w, -h, m * 0.8f, mPaint);
			mPaint.setColor(Color.WHITE);
			mPaint.setStrokeWidth(3);
			canvas.drawLine(-w - m * 0.4f, -h - m * 0.4f, -w + m * 0.4f, -h + m * 0.4f, mPaint);
			canvas.drawLine(-w - m * 0.4f, -h + m * 0.4f, -w + m * 0.4f, -h - m * 0.4f, mPaint);
			if (controlDrawable != null) {
				// The control is centred on the frame's bottom right corner and is 2 margins wide.
				controlDrawable.setBounds((int) w - m, (int) h - m, (int) w + m, (int) h + m);
				controlDrawable.draw(canvas);
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A sticker that is not editable behaves as a plain view, so its click listener gets the
		// tap.
		if (!isEditable || mBitmap == null) {
			return super.onTouchEvent(event);
		}
		float rawX = event.getRawX();
		float rawY = event.getRawY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float[] control = corner(1, 1);
			float[] delete = corner(-1, -1);
			int m = margin();
			// The control is tested first and has a larger hit radius (1.2 margins), so it wins
			// where it overlaps the delete mark.
			if (controlDrawable != null && Math.hypot(event.getX() - control[0], event.getY() - control[1]) <= m * 1.2) {
				mMode = ZOOM;
			} else if (Math.hypot(event.getX() - delete[0], event.getY() - delete[1]) <= m) {
				mMode = DELETE;
			} else {
				mMode = DRAG;
			}
			mDownRawX = rawX;
			mDownRawY = rawY;
			// The centre is taken in screen coordinates. The view moves under the finger, so the
			// view-relative x and y would shift during the gesture.
			mCenterRawX = rawX - event.getX() + getWidth() / 2f;
			mCenterRawY = rawY - event.getY() + getHeight() / 2f;
			mStartCenterX = mCenterX;
			mStartCenterY = mCenterY;
			mStartScaleX = mScaleX;
			mStartScaleY = mScaleY;
			mStartDegree = mDegree;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mMode == DRAG) {
				// The centre moves by the finger's screen travel since the down.
				mCenterX = mStartCenterX + rawX - mDownRawX;
				mCenterY = mStartCenterY + rawY - mDownRawY;
				applyLayout();
			} else if (mMode == ZOOM) {
				zoom(rawX - mCenterRawX, rawY - mCenterRawY, mDownRawX - mCenterRawX, mDownRawY - mCenterRawY);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// It counts as a delete only if the finger moved less than one margin between down and
			// up.
			if (mMode == DELETE && viewClick != null && Math.hypot(rawX - mDownRawX, rawY - mDownRawY) < margin()) {
				viewClick.onClick(mCenterX, mCenterY, 1);
			}
			mMode = NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mMode = NONE;
			return true;
		}
		return true;
	}

	/** Zooms by the control's distance from the centre now (x, y) against at the touch (x0, y0). */
	private void zoom(float x, float y, float x0, float y0) {
		// Neither axis shrinks below a tenth of the picture's size.
		float min = 0.1f;
		if (keepRatio || canRotate) {
			// The scale follows the distance ratio: from 50 px to 100 px doubles it. The max(1,
			// ...) guards a touch on the centre from dividing by 0.
			float ratio = (float) (Math.hypot(x, y) / Math.max(1, Math.hypot(x0, y0)));
			mScaleX = Math.max(min, mStartScaleX * ratio);
			mScaleY = Math.max(min, mStartScaleY * ratio);
			if (canRotate) {
				// The turn follows the change in the control's angle around the centre.
				mDegree = mStartDegree + (float) Math.toDegrees(Math.atan2(y, x) - Math.atan2(y0, x0));
			}
		} else {
			// Without keepRatio or canRotate, each axis scales by its own screen component, so the
			// shape can change.
			mScaleX = Math.max(min, mStartScaleX * Math.abs(x) / Math.max(1, Math.abs(x0)));
			mScaleY = Math.max(min, mStartScaleY * Math.abs(y) / Math.max(1, Math.abs(y0)));
		}
		applyLayout();
	}

	public interface onViewClick {
		/** midX, midY: the sticker's centre; clickType 1: the delete mark. */
		void onClick(float midX, float midY, int clickType);
	}
}

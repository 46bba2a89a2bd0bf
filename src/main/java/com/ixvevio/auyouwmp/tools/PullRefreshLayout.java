package com.ixvevio.auyouwmp.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull to refresh. The first child is the header (the action view: arrow, progress, note, time),
 * placed above the top; the last child is the content (a list or web page). With the content at
 * its top, a drag down pulls both down at half the finger's pace. TOP_SHOW_HEIGHT (px) is the
 * header height in action:
 * - OnPullStateListener, while dragging: onPullOut when the pull passes TOP_SHOW_HEIGHT, onPullIn
 *   when it goes back under it.
 * - OnPullListener: onShow when the whole header is in view, onHide when it is hidden again,
 *   onSnapToTop once when a release past TOP_SHOW_HEIGHT has slid back to it. There the header
 *   stays while setEnableStopInActionView(true), until hideActionView(); otherwise it slides away.
 */
public class PullRefreshLayout extends FrameLayout {
	/**
	 * This is static and not final, so a change applies to every PullRefreshLayout at once.
	 */
	public static int TOP_SHOW_HEIGHT = 100;
	private OnPullListener mPullListener;
	private OnPullStateListener mStateListener;
	private boolean mEnableStopInActionView;
	private final int mTouchSlop;
	private int mOffset;
	private int mTarget;
	private boolean mSnapping;
	private boolean mDragging;
	private float mDownY;
	private float mDragStartY;
	private int mDragStartOffset;
	private final Runnable mSlide = new Runnable() {
		public void run() {
			int diff = mTarget - mOffset;
			// Each frame moves a third of the remaining distance, and the last 3 px or less in one
			// step. From 0 to 100 this gives 33, 55, 70, 80, 86, 90, 93, 95, 96, 97, 100.
			setOffset(mOffset + (Math.abs(diff) > 3 ? diff / 3 : diff));
			if (mOffset != mTarget) {
				// Roughly one step per 16 ms frame.
				postDelayed(this, 16);
			} else if (mSnapping) {
				mSnapping = false;
				if (mPullListener != null) {
					mPullListener.onSnapToTop();
				}
				if (!mEnableStopInActionView) {
					slideTo(0);
				}
			}
		}
	};

	public PullRefreshLayout(Context context) {
		this(context, null);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnActionPullListener(OnPullListener listener) {
		mPullListener = listener;
	}

	public void setOnPullStateChangeListener(OnPullStateListener listener) {
		mStateListener = listener;
	}

	public void setEnableStopInActionView(boolean enable) {
		mEnableStopInActionView = enable;
	}

	public void hideActionView() {
		// Cleared first; otherwise reaching 0 with mSnapping still set would fire onSnapToTop.
		mSnapping = false;
		slideTo(0);
	}

	public boolean isPullOut() {
		return mOffset >= TOP_SHOW_HEIGHT;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getChildCount() > 1) {
			View header = getChildAt(0);
			// The header sits at negative y, above the view's top. setOffset scrolls it into
			// sight.
			header.layout(header.getLeft(), -header.getMeasuredHeight(), header.getRight(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mDragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			startDrag(ev.getY());
		}
		// Once startDrag has begun a drag, the gesture is taken from the content.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			// The down is taken even when no child claims it, so the moves that follow still
			// arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			startDrag(ev.getY());
			if (mDragging) {
				int old = mOffset;
				// Half the finger's travel, and never below 0. For example, a 240 px drag from
				// offset 0 gives 120.
				setOffset(Math.max(0, mDragStartOffset + (int) ((ev.getY() - mDragStartY) / 2)));
				if (mStateListener != null && old < TOP_SHOW_HEIGHT && mOffset >= TOP_SHOW_HEIGHT) {
					mStateListener.onPullOut();
				} else if (mStateListener != null && old >= TOP_SHOW_HEIGHT && mOffset < TOP_SHOW_HEIGHT) {
					mStateListener.onPullIn();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// A release past TOP_SHOW_HEIGHT slides back to it and arms onSnapToTop. Any other
				// release slides to 0.
				mSnapping = mOffset >= TOP_SHOW_HEIGHT;
				slideTo(mSnapping ? TOP_SHOW_HEIGHT : 0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** A drag starts down from a content at its top, or either way while the header shows. */
	private void startDrag(float y) {
		if (mDragging || getChildCount() == 0) {
			return;
		}
		View content = getChildAt(getChildCount() - 1);
		float dy = y - mDownY;
		// canScrollVertically(-1) is false only when the content is at its top. Once the header
		// shows, a drag either way moves it.
		if ((dy > mTouchSlop && !content.canScrollVertically(-1)) || (mOffset > 0 && Math.abs(dy) > mTouchSlop)) {
			// Stops a running slide so the finger carries on from the header's current offset.
			removeCallbacks(mSlide);
			mSnapping = false;
			mDragging = true;
			mDragStartY = y;
			mDragStartOffset = mOffset;
		}
	}

	private void slideTo(int target) {
		removeCallbacks(mSlide);
		mTarget = target;
		post(mSlide);
	}

	private void setOffset(int offset) {
		int old = mOffset;
		mOffset = offset;
		// A negative scroll moves all children down by offset.
		scrollTo(0, -offset);
		int headerHeight = getChildCount() > 1 ? getChildAt(0).getHeight() : 0;
		// The header's real height, not TOP_SHOW_HEIGHT, decides onShow. onHide fires only when
		// the offset reaches exactly 0 from above.
		if (mPullListener != null && headerHeight > 0 && old < headerHeight && offset >= headerHeight) {
			mPullListener.onShow();
		} else if (mPullListener != null && old > 0 && offset == 0) {
			mPullListener.onHide();
		}
	}

	public interface OnPullListener {
		/** After a release, the header has slid back to TOP_SHOW_HEIGHT: refresh now. */
		void onSnapToTop();

		/** The whole header is in view. */
		void onShow();

		/** The header is hidden again. */
		void onHide();
	}

	public interface OnPullStateListener {
		/** The pull went back under TOP_SHOW_HEIGHT. */
		void onPullIn();

		/** The pull passed TOP_SHOW_HEIGHT. */
		void onPullOut();
	}
}

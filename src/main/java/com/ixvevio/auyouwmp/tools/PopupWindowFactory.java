package com.ixvevio.auyouwmp.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup of the given view, its own size, closed by a touch outside or the back key. */
public class PopupWindowFactory {
	private final PopupWindow mPop;

	public PopupWindowFactory(Context context, View view) {
		mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the back key reaches the popup and closes it.
		mPop.setFocusable(true);
		mPop.setOutsideTouchable(true);
		// Without a background drawable, older platform versions do not dismiss the popup on an
		// outside touch or the back key.
		mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public PopupWindow getPopupWindow() {
		return mPop;
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		// A second show while the popup is open is skipped.
		if (!mPop.isShowing()) {
			mPop.showAtLocation(parent, gravity, x, y);
		}
	}

	public void dismiss() {
		if (mPop.isShowing()) {
			mPop.dismiss();
		}
	}
}

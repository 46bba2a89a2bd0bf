/*
 * Builds and shows a bottom sheet in code. The rows are an optional grey title, the items, an
 * optional extra button and a red cancel row. Each tap closes the dialog first, then reports the
 * row's index.
 */
package com.ixvevio.auyouwmp.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom action sheet: the title, one row per item, the optional extra button and "取消".
 * Row i calls back onClick(i); the extra button is the next index, items.length; cancel calls
 * nothing.
 */
public class MMAlert {

	public interface OnAlertSelectId {
		void onClick(int whichButton);
	}

	public static Dialog showAlert(Context context, String title, String[] items, String exit,
			final OnAlertSelectId alertDo) {
		final Dialog dlg = new Dialog(context);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.rgb(238, 238, 238));
		if (title != null && title.length() > 0) {
			addRow(layout, title, Color.GRAY, null);
		}
		// Example: two items plus an extra button give count 3. Rows 0 and 1 are the items, row 2
		// is the extra button, and row 3 is cancel. The loop runs to count inclusive so that the
		// cancel row is added.
		int count = items.length + (exit != null ? 1 : 0);
		for (int i = 0; i <= count; i++) {
			final int which = i;
			String text = i < items.length ? items[i] : (i < count ? exit : "取消");
			addRow(layout, text, i < count ? Color.BLACK : Color.RED, new View.OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
					// The cancel row has index count, so it only closes the dialog. A null alertDo
					// turns every row into a plain close.
					if (which < count && alertDo != null) {
						alertDo.onClick(which);
					}
				}
			});
		}
		dlg.setContentView(layout);
		// The window is placed at the bottom and spans the full width once the content has been
		// set.
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Touching outside closes the dialog without any callback.
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		return dlg;
	}

	private static void addRow(LinearLayout layout, String text, int color, View.OnClickListener l) {
		TextView row = new TextView(layout.getContext());
		row.setText(text);
		row.setTextColor(color);
		// The title, which has no listener, uses the smaller size.
		row.setTextSize(l == null ? 14 : 17);
		row.setGravity(Gravity.CENTER);
		row.setBackgroundColor(Color.WHITE);
		row.setPadding(0, 28, 0, 28);
		if (l != null) {
			row.setOnClickListener(l);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The one-pixel gap lets the grey background show as a line between the white rows.
		lp.topMargin = 1;
		layout.addView(row, lp);
	}
}

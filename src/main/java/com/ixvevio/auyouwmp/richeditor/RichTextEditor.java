/*
 * Shows a vertical list that alternates text, picture, text. The list starts with one EditText,
 * and each picture always has an EditText just before and just after it. insertImage and
 * removeImage rely on this pattern and keep it. lastFocusEdit is set by the focus listener, by
 * insertImage and by removeImage, and it marks the place where the next picture goes.
 */
package com.ixvevio.auyouwmp.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text with pictures between its paragraphs (the posts of BaikeAdd and CyqAdd). insertImage puts
 * a picture at the cursor of the text last in focus, splitting that text; a long press on a
 * picture takes it out again. buildEditData gives the content in order: each text and each
 * picture path.
 */
public class RichTextEditor extends ScrollView {
	private final LinearLayout allLayout;
	private EditText lastFocusEdit;
	/**
	 * Each EditText gets this listener from addEditText. Losing focus is ignored, so the last
	 * focused text is kept even after focus moves elsewhere.
	 */
	private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				lastFocusEdit = (EditText) v;
			}
		}
	};

	public RichTextEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		allLayout = new LinearLayout(context);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// This sets lastFocusEdit straight away, so insertImage has a target before the user taps
		// anything.
		lastFocusEdit = addEditText(0, "");
		lastFocusEdit.setHint("请输入内容");
	}

	public void insertImage(String imagePath) {
		Bitmap bitmap = decode(imagePath);
		// If the picture cannot be decoded, the content stays as it was.
		if (bitmap == null) {
			return;
		}
		String text = lastFocusEdit.getText().toString();
		// The cursor is clamped to the text, so a selection of -1 becomes 0. With "abcdef" and the
		// cursor at 3, the text keeps "abc", the picture follows, and a new text holds "def".
		int cursor = Math.max(0, Math.min(lastFocusEdit.getSelectionStart(), text.length()));
		int index = allLayout.indexOfChild(lastFocusEdit);
		lastFocusEdit.setText(text.substring(0, cursor));
		ImageView image = new ImageView(getContext());
		image.setAdjustViewBounds(true);
		image.setImageBitmap(bitmap);
		image.setTag(imagePath);
		image.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				removeImage(v);
				return true;
			}
		});
		allLayout.addView(image, index + 1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		EditText next = addEditText(index + 2, text.substring(cursor));
		next.requestFocus();
		// This is set directly so that the next insert goes after this picture.
		lastFocusEdit = next;
	}

	public List<EditData> buildEditData() {
		List<EditData> dataList = new ArrayList<EditData>();
		for (int i = 0; i < allLayout.getChildCount(); i++) {
			View child = allLayout.getChildAt(i);
			EditData data = new EditData();
			if (child instanceof EditText) {
				data.inputStr = ((EditText) child).getText().toString();
				// Empty texts are skipped, so two pictures with nothing typed between them come
				// out as two picture entries in a row.
				if (data.inputStr.length() == 0) {
					continue;
				}
			} else {
				data.imagePath = (String) child.getTag();
			}
			dataList.add(data);
		}
		return dataList;
	}

	/** Takes a picture out and joins the texts on either side of it. */
	private void removeImage(View image) {
		int index = allLayout.indexOfChild(image);
		allLayout.removeView(image);
		// This relies on the pattern. For [T0, P1, T2], removing P1 gives [T0, T2]; before is T0
		// at index 0, and after is T2, which has shifted into index 1.
		EditText before = (EditText) allLayout.getChildAt(index - 1);
		EditText after = (EditText) allLayout.getChildAt(index);
		before.append(after.getText());
		allLayout.removeView(after);
		before.requestFocus();
		lastFocusEdit = before;
	}

	private EditText addEditText(int index, String text) {
		EditText edit = new EditText(getContext());
		// Without a background, the split texts read as one continuous page.
		edit.setBackground(null);
		edit.setText(text);
		edit.setOnFocusChangeListener(focusListener);
		allLayout.addView(edit, index, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return edit;
	}

	/** The picture, shrunk by powers of two to about the screen's width. */
	private Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int width = getResources().getDisplayMetrics().widthPixels;
		options.inSampleSize = 1;
		// The sample size doubles while halving the width again would stay at least the screen
		// width. A 4000 px picture on a 1080 px screen stops at 2, giving 2000 px.
		while (options.outWidth / (options.inSampleSize * 2) >= width) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * For a text entry only inputStr is set; for a picture entry only imagePath is set.
	 */
	public static class EditData {
		public String inputStr;
		public String imagePath;
	}
}

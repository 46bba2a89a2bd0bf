/*
 * Lets the user edit the caller's rows, then save them. onCreate reads the extras into m_items
 * through readitems and draws them with showitems. Adding, deleting and picker results all call
 * syncitems first, because showitems rebuilds every view from m_items and would otherwise lose
 * text typed since the last rebuild. saveitems checks for content, writes the prefs and finishes
 * with RESULT_OK.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixvevio.imgselect.utils.ImageSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑图片和文字 of an H5 animation video or album: the rows of pictures and texts its caller hands
 * in, in the caller's form by c_cur_clfs, and hands back the same way, with RESULT_OK, in
 * SharedPreferences "tmp_create_qjmbzs":
 * 0 all pictures (at most c_cur_pnum) and 1 by position (c_cur_pts "pic_1@txt_2@sty_3", fixed
 * rows): qjzs_pic the pictures joined by ",", qjzs_w the texts and qjzs_h the styles joined by "§"
 * ("　" for none); 2 a list: qjzs_pic the items "p"+picture or "t"+text joined by "§";
 * 3 an album: qjzs_pic the JSON array [{"url":..,"text":..}].
 */
public class H5dheditlist extends Activity {
	/**
	 * Two request codes, so onActivityResult can tell adding several pictures apart from replacing
	 * one row's picture.
	 */
	private final int REQUEST_CODE_MORE_PIC = 1001;
	private final int REQUEST_CODE_ONE_PIC = 1002;
	/**
	 * Limits the number of rows only in mode 0; a value of 0 means no limit.
	 */
	private int c_afferent_pnum = 0;
	private int c_afferent_clfs = 0;
	/** Rows: picture, text, style (the album item's JSON in mode 3), and kind: "p", "t", "pt" or "". */
	private List<String[]> m_items = new ArrayList<String[]>();
	private LinearLayout lay_h5dheditlist_list;
	/**
	 * Row whose picture the single-picture picker replaces; -1 until an image is tapped.
	 */
	private int c_tmp_selrow = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, so it comes ahead of super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h5dheditlist);
		Bundle bundle = getIntent().getExtras();
		// Without extras the mode stays 0 and the list starts empty.
		if (bundle != null) {
			c_afferent_pnum = bundle.getInt("c_cur_pnum");
			c_afferent_clfs = bundle.getInt("c_cur_clfs");
			readitems(bundle.getString("c_cur_arrpic", ""), bundle.getString("c_cur_arrtxt", ""),
					bundle.getString("c_cur_arrcss", ""), bundle.getString("c_cur_pts", ""));
		}
		lay_h5dheditlist_list = (LinearLayout) findViewById(R.id.lay_h5dheditlist_list);
		((Button) findViewById(R.id.btn_h5dheditlist_return)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_h5dheditlist_addpic = (Button) findViewById(R.id.btn_h5dheditlist_addpic);
		// Mode 1 has a fixed set of rows, so pictures cannot be added there.
		btn_h5dheditlist_addpic.setVisibility(c_afferent_clfs == 1 ? View.GONE : View.VISIBLE);
		btn_h5dheditlist_addpic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int tmp_max = 0;
				// With c_cur_pnum 9 and 6 rows, up to 3 may be picked. In other modes, or when the
				// limit is 0, tmp_max stays 0 and is passed to the picker as it is.
				if (c_afferent_clfs == 0 && c_afferent_pnum > 0) {
					tmp_max = c_afferent_pnum - m_items.size();
					if (tmp_max <= 0) {
						((pubapplication) getApplication()).showpubToast("最多只能添加" + c_afferent_pnum + "张图片！");
						return;
					}
				}
				ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true)
						.setMaxSelectCount(tmp_max).start(H5dheditlist.this, REQUEST_CODE_MORE_PIC);
			}
		});
		Button btn_h5dheditlist_addtxt = (Button) findViewById(R.id.btn_h5dheditlist_addtxt);
		btn_h5dheditlist_addtxt.setVisibility(c_afferent_clfs == 2 ? View.VISIBLE : View.GONE);
		btn_h5dheditlist_addtxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sync first so that the rebuild done by showitems keeps the texts typed so far.
				syncitems();
				m_items.add(new String[]{"", "", "", "t"});
				showitems();
			}
		});
		((Button) findViewById(R.id.btn_h5dheditlist_save)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveitems();
			}
		});
		showitems();
	}

	/**
	 * Missing entries read as empty: with 3 pictures but 2 texts, the third row gets "".
	 */
	private static String at(String[] arr, int i) {
		return i < arr.length ? arr[i] : "";
	}

	/** Reads the caller's lists into rows. */
	private void readitems(String arrpic, String arrtxt, String arrcss, String pts) {
		if (c_afferent_clfs == 3) {
			try {
				JSONArray js = new JSONArray(arrpic.length() > 0 ? arrpic : "[]");
				for (int i = 0; i < js.length(); i++) {
					JSONObject item = js.getJSONObject(i);
					// Keeps the whole JSON object as the style, so saveitems can carry over keys
					// other than url and text.
					m_items.add(new String[]{item.optString("url", ""), item.optString("text", ""), item.toString(), "pt"});
				}
			} catch (JSONException e) {
				// On malformed JSON, rows that were already added are dropped and the editor
				// starts empty.
				m_items.clear();
			}
		} else if (c_afferent_clfs == 2) {
			// Parts with neither prefix are skipped; an empty arrpic splits into [""] and so adds
			// no rows.
			for (String item : arrpic.split("§")) {
				if (item.startsWith("p")) {
					m_items.add(new String[]{item.substring(1), "", "", "p"});
				} else if (item.startsWith("t")) {
					m_items.add(new String[]{"", item.substring(1), "", "t"});
				}
			}
		} else {
			// String.split drops trailing empty strings, so these arrays can be shorter than the
			// row count; at() covers the gap.
			String[] pics = arrpic.split(",");
			String[] txts = arrtxt.split("§");
			String[] csss = arrcss.split("§");
			String[] kinds = c_afferent_clfs == 1 && pts.length() > 0 ? pts.split("@") : null;
			// In mode 1 the row count comes from pts. Otherwise it comes from the pictures, with
			// an empty arrpic checked separately because it splits into one empty element.
			int n = kinds != null ? kinds.length : (arrpic.length() == 0 ? 0 : pics.length);
			for (int i = 0; i < n; i++) {
				String kind = "pt";
				if (kinds != null) {
					// For "pic_1@txt_2@sty_3" this gives "p", "t" and "". The "" row is hidden by
					// showitems but keeps its position.
					kind = (kinds[i].indexOf("pic_") >= 0 ? "p" : "") + (kinds[i].indexOf("txt_") >= 0 ? "t" : "");
				}
				// The full-width space placeholder written by saveitems turns back into an empty
				// text.
				String txt = at(txts, i).equals("　") ? "" : at(txts, i);
				m_items.add(new String[]{at(pics, i), txt, at(csss, i), kind});
			}
		}
	}

	/** Takes the typed texts into the rows. */
	private void syncitems() {
		// Child i matches row i because showitems adds exactly one view per row in order, hidden
		// rows included.
		for (int i = 0; i < lay_h5dheditlist_list.getChildCount(); i++) {
			EditText edt = (EditText) lay_h5dheditlist_list.getChildAt(i).findViewById(R.id.edt_h5dheditlistview_txt);
			m_items.get(i)[1] = edt.getText().toString();
		}
	}

	private void showitems() {
		lay_h5dheditlist_list.removeAllViews();
		for (int i = 0; i < m_items.size(); i++) {
			// Index captured for the listeners; it stays valid until the next showitems rebuild.
			final int tmp_row = i;
			String[] item = m_items.get(i);
			View view = getLayoutInflater().inflate(R.layout.h5dheditlistview, lay_h5dheditlist_list, false);
			// Rows with an empty kind are hidden rather than removed, so the positions in mode 1
			// output stay aligned.
			view.setVisibility(item[3].length() > 0 ? View.VISIBLE : View.GONE);
			ImageView img = (ImageView) view.findViewById(R.id.img_h5dheditlistview_pic);
			img.setVisibility(item[3].indexOf("p") >= 0 ? View.VISIBLE : View.GONE);
			if (item[0].length() > 0) {
				Glide.with(this).load(item[0]).into(img);
			}
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					c_tmp_selrow = tmp_row;
					ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false)
							.start(H5dheditlist.this, REQUEST_CODE_ONE_PIC);
				}
			});
			EditText edt = (EditText) view.findViewById(R.id.edt_h5dheditlistview_txt);
			edt.setVisibility(item[3].indexOf("t") >= 0 ? View.VISIBLE : View.GONE);
			edt.setText(item[1]);
			Button btn_del = (Button) view.findViewById(R.id.btn_h5dheditlistview_del);
			btn_del.setVisibility(c_afferent_clfs == 1 ? View.GONE : View.VISIBLE);
			btn_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					syncitems();
					// Removes by index (int overload), then redraws so the later rows get new
					// indices.
					m_items.remove(tmp_row);
					showitems();
				}
			});
			lay_h5dheditlist_list.addView(view);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or a result with no data, leaves the rows untouched.
		if (resultCode == RESULT_OK && data != null) {
			ArrayList<String> resultlist = data.getStringArrayListExtra("select_result");
			syncitems();
			if (requestCode == REQUEST_CODE_MORE_PIC) {
				for (String tmp_path : resultlist) {
					// In mode 2 picked pictures become picture-only rows; in the other modes they
					// get both a picture and a text.
					m_items.add(new String[]{tmp_path, "", "", c_afferent_clfs == 2 ? "p" : "pt"});
				}
			} else if (requestCode == REQUEST_CODE_ONE_PIC && c_tmp_selrow >= 0 && resultlist.size() > 0) {
				m_items.get(c_tmp_selrow)[0] = resultlist.get(0);
			}
			showitems();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void saveitems() {
		syncitems();
		boolean tmp_haspic = false;
		for (String[] item : m_items) {
			// In mode 2 a text-only row also counts as content, so a list of texts alone can still
			// be saved.
			if (item[0].length() > 0 || (c_afferent_clfs == 2 && item[1].length() > 0)) {
				tmp_haspic = true;
			}
		}
		if (!tmp_haspic) {
			((pubapplication) getApplication()).showpubToast("请先添加图片！");
			return;
		}
		StringBuilder qjzs_pic = new StringBuilder();
		StringBuilder qjzs_w = new StringBuilder();
		StringBuilder qjzs_h = new StringBuilder();
		if (c_afferent_clfs == 3) {
			JSONArray js = new JSONArray();
			try {
				for (String[] item : m_items) {
					// Starts from the stored object so extra keys survive; url and text are
					// overwritten with the current values.
					JSONObject obj = new JSONObject(item[2].length() > 0 ? item[2] : "{}");
					obj.put("url", item[0]);
					obj.put("text", item[1]);
					js.put(obj);
				}
			} catch (JSONException e) {
			}
			// If a style fails to parse, js holds only the items added before the failure.
			qjzs_pic.append(js.toString());
		} else {
			for (int i = 0; i < m_items.size(); i++) {
				String[] item = m_items.get(i);
				if (c_afferent_clfs == 2) {
					// Rows (p, a.jpg) and (t, hi) give "pa.jpg§thi".
					qjzs_pic.append(i > 0 ? "§" : "").append(item[3].equals("p") ? "p" + item[0] : "t" + item[1]);
				} else {
					qjzs_pic.append(i > 0 ? "," : "").append(item[0]);
					qjzs_w.append(i > 0 ? "§" : "").append(item[1].length() > 0 ? item[1] : "　");
					qjzs_h.append(i > 0 ? "§" : "").append(item[2].length() > 0 ? item[2] : "　");
				}
			}
		}
		// In modes 2 and 3, qjzs_w and qjzs_h are still written, as empty strings.
		SharedPreferences.Editor editor = getSharedPreferences("tmp_create_qjmbzs", MODE_PRIVATE).edit();
		editor.putString("qjzs_pic", qjzs_pic.toString());
		editor.putString("qjzs_w", qjzs_w.toString());
		editor.putString("qjzs_h", qjzs_h.toString());
		// commit writes synchronously, so the prefs are stored before the caller receives
		// RESULT_OK.
		editor.commit();
		setResult(RESULT_OK);
		finish();
	}
}

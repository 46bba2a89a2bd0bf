/*
 * Each entry of the "|"-separated tag string on the application object is split into a shown label
 * and a returned tag, and the two go into parallel lists. The incoming c_go_value is either
 * checked in the list or placed in the text box. A list click and a confirmed keyword both go
 * through returntag, which stores the answer before the screen closes.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签: lists the tags the main screen loaded (c_wcj_sortmenu_soutag, or _en in English; an
 * entry "shown_tag" is listed as "shown" and answers "tag"), with the current one (c_go_value)
 * checked, and takes a typed tag or keyword as well. The answer is RESULT_OK with SharedPreferences
 * "SelectTagText": tag_text, and tag_type "0" for a listed tag, "1" for a typed one (which the
 * template list searches as a keyword).
 */
public class SelectTag extends Activity {
	/**
	 * Tag values kept index-aligned with the shown labels, so a clicked position or a found index
	 * names the same entry in both lists.
	 */
	private List<String> m_selecttag_tag = new ArrayList<String>();
	private EditText edt_selecttag_key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selecttag);

		Bundle bundle = getIntent().getExtras();
		String c_afferent_value = "";
		// Stays "" when there are no extras or no c_go_value; the text box then gets "" unless
		// some tag is itself empty.
		if (bundle != null && bundle.getString("c_go_value") != null) {
			c_afferent_value = bundle.getString("c_go_value");
		}
		Button btn_selecttag_return = (Button) findViewById(R.id.btn_selecttag_return);
		btn_selecttag_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//载入标签
		String tmp_taglist = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
		if (((pubapplication) getApplication()).c_cur_language == 2) {
			tmp_taglist = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en;
		}
		List<String> m_selecttag_show = new ArrayList<String>();
		// The "|" is escaped because split takes a regex. "shown_tag|plain" gives labels ["shown",
		// "plain"] and tags ["tag", "plain"]. Only the first "_" splits, so "a_b_c" gives label
		// "a" and tag "b_c".
		for (String tmp_tag : tmp_taglist.split("\\|")) {
			// Requiring an index above 0 keeps an entry with a leading "_" (like "_x") whole, as
			// both label and tag. Empty pieces from "||" are skipped.
			if (tmp_tag.indexOf("_") > 0) {
				m_selecttag_show.add(tmp_tag.substring(0, tmp_tag.indexOf("_")));
				m_selecttag_tag.add(tmp_tag.substring(tmp_tag.indexOf("_") + 1));
			} else if (tmp_tag.length() > 0) {
				m_selecttag_show.add(tmp_tag);
				m_selecttag_tag.add(tmp_tag);
			}
		}
		ListView listview_selecttag = (ListView) findViewById(R.id.listview_selecttag);
		listview_selecttag.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, m_selecttag_show));
		listview_selecttag.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Returns the tag part, not the shown label.
				returntag("0", m_selecttag_tag.get(position));
			}
		});
		edt_selecttag_key = (EditText) findViewById(R.id.edt_selecttag_key);
		// An unknown value goes to the text box, so pressing OK sends it back as a keyword (type
		// "1").
		if (m_selecttag_tag.indexOf(c_afferent_value) >= 0) {
			listview_selecttag.setItemChecked(m_selecttag_tag.indexOf(c_afferent_value), true);
		} else {
			edt_selecttag_key.setText(c_afferent_value);
		}
		Button btn_selecttag_ok = (Button) findViewById(R.id.btn_selecttag_ok);
		btn_selecttag_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed input that is blank only shows a toast and keeps the screen open.
				String tmp_key = edt_selecttag_key.getText().toString().trim();
				if (tmp_key.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请输入标签或关键词！");
				} else {
					returntag("1", tmp_key);
				}
			}
		});
	}

	/**
	 * commit writes both values before setResult and finish, so the caller can read them when the
	 * result arrives.
	 */
	private void returntag(String tag_type, String tag_text) {
		SharedPreferences.Editor editor = getSharedPreferences("SelectTagText", MODE_PRIVATE).edit();
		editor.putString("tag_type", tag_type);
		editor.putString("tag_text", tag_text);
		editor.commit();
		setResult(RESULT_OK);
		finish();
	}
}

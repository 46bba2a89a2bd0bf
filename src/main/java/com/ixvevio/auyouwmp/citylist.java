/*
 * Builds the visible names by cutting each resource entry at its first "@$@", and keeps the full
 * entries so a tapped position maps back to its own entry.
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
import android.widget.ListView;

/**
 * 地区选择: lists the areas of R.array.citylist_area ("name@$@areano@$@lat@$@lng"). A tap leaves
 * the choice in SharedPreferences "Text", city_name and city_info "areano@$@lat@$@lng", and answers
 * RESULT_OK; the callers (registration, articles, fan growth, the map) read both from there.
 */
public class citylist extends Activity {
	/**
	 * The full entries in the same order as the list, so list position i is entry i here.
	 */
	private String[] arr_citylist_area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);

		Button btn_citylist_return = (Button) findViewById(R.id.btn_citylist_return);
		btn_citylist_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		arr_citylist_area = getResources().getStringArray(R.array.citylist_area);
		String[] arr_citylist_name = new String[arr_citylist_area.length];
		for (int i = 0; i < arr_citylist_area.length; i++) {
			// Every entry must contain "@$@"; otherwise indexOf returns -1 and substring throws.
			arr_citylist_name[i] = arr_citylist_area[i].substring(0, arr_citylist_area[i].indexOf("@$@"));
		}
		ListView listview_citylist = (ListView) findViewById(R.id.listview_citylist);
		listview_citylist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arr_citylist_name));
		listview_citylist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tmp_area = arr_citylist_area[position];
				SharedPreferences.Editor editor = getSharedPreferences("Text", MODE_PRIVATE).edit();
				editor.putString("city_name", tmp_area.substring(0, tmp_area.indexOf("@$@")));
				// The +3 skips the three-character separator. For example,
				// "Xcity@$@100@$@1.5@$@2.5" stores city_name "Xcity" and city_info
				// "100@$@1.5@$@2.5".
				editor.putString("city_info", tmp_area.substring(tmp_area.indexOf("@$@") + 3));
				// commit writes synchronously, so both values are stored before the caller
				// receives RESULT_OK.
				editor.commit();
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}

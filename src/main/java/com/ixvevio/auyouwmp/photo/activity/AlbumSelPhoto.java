package com.ixvevio.auyouwmp.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvevio.auyouwmp.photo.util.Bimp;
import com.ixvevio.auyouwmp.photo.util.ImageItem;
import com.ixvevio.imgselect.utils.ImageSelector;

import java.util.ArrayList;

/**
 * 相册选择图片 for the task screens: opens the album picker (ImageSelector) for at most c_num
 * pictures and puts the pictures chosen in Bimp.tempSelectBitmap, which the caller reads in
 * onRestart. A cancelled pick leaves the list as it was.
 */
public class AlbumSelPhoto extends Activity {
	private final int REQUEST_CODE_SEL_PIC = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs only on a first start. After a recreation the picker is already open, and its
		// result still arrives in onActivityResult.
		if (savedInstanceState == null) {
			ImageSelector.builder()
					.useCamera(true) // 设置是否使用拍照
					.setSingle(false)  // 设置是否单选
					.canPreview(true) // 是否可以预览图片
					.setMaxSelectCount(getIntent().getIntExtra("c_num", 1))
					.start(this, REQUEST_CODE_SEL_PIC); // 打开相册
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_SEL_PIC && resultCode == RESULT_OK && data != null) {
			ArrayList<String> resultlist = data.getStringArrayListExtra("select_result");
			// A new pick replaces the earlier list; it does not extend it.
			Bimp.tempSelectBitmap.clear();
			for (String tmp_path : resultlist) {
				ImageItem tmp_item = new ImageItem();
				tmp_item.setImagePath(tmp_path);
				Bimp.tempSelectBitmap.add(tmp_item);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		// The screen finishes on every result, cancelled or not, so the caller comes back and
		// reads Bimp in onRestart.
		finish();
	}
}

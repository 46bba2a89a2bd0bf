/*
 * Shows the terms-of-service layout without a title bar and closes itself when the return row is
 * tapped. The title feature is requested before setContentView, as Android requires.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

public class TermofService extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//绑定布局文件
		setContentView(R.layout.termofservice);
		//初始化变量
		LinearLayout lay_termofservice_return = (LinearLayout) findViewById(R.id.lay_termofservice_return);
		lay_termofservice_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}

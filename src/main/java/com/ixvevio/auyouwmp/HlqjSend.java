/*
 * Shows a share screen for a link whose picture, title, description and address arrive as intent
 * extras. Share and copy read the trimmed title from the edit box at the moment of the tap, so any
 * edits are included. Share stops on an empty title; copy does not. The return button and the back
 * key both go through closepub, which saves the title to preferences before finishing, so the
 * caller reads the title from there and not from the result intent.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 发送页 of an album or invitation (H5xcswebinfo): shows its cover, title and link (c_in_pic,
 * c_in_title, c_in_url), lets the title be changed, and shares the link (system share, or copied).
 * On leaving it answers RESULT_OK with the title in SharedPreferences "tmp_create_qjmbzs" qjzs_h.
 */
public class HlqjSend extends Activity {
	/**
	 * The address and description are fields because the share and copy listeners read them after
	 * onCreate has returned; the title lives only in the edit box.
	 */
	private String c_afferent_url = "";
	private String c_afferent_desc = "";
	private EditText edt_hlqjsend_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hlqjsend);
		Bundle bundle = getIntent().getExtras();
		String c_afferent_title = "";
		String c_afferent_pic = "";
		// With no extras all four values stay "", so the picture load is skipped and the text
		// views show empty.
		if (bundle != null) {
			c_afferent_url = bundle.getString("c_in_url", "");
			c_afferent_title = bundle.getString("c_in_title", "");
			c_afferent_desc = bundle.getString("c_in_desc", "");
			c_afferent_pic = bundle.getString("c_in_pic", "");
		}
		// An empty address skips Glide and leaves the layout's own image in place.
		if (c_afferent_pic.length() > 0) {
			Glide.with(this).load(c_afferent_pic).into((ImageView) findViewById(R.id.img_hlqjsend_pic));
		}
		edt_hlqjsend_title = (EditText) findViewById(R.id.edt_hlqjsend_title);
		edt_hlqjsend_title.setText(c_afferent_title);
		((TextView) findViewById(R.id.txt_hlqjsend_desc)).setText(c_afferent_desc);
		((TextView) findViewById(R.id.txt_hlqjsend_url)).setText(c_afferent_url);
		Button btn_hlqjsend_return = (Button) findViewById(R.id.btn_hlqjsend_return);
		btn_hlqjsend_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closepub();
			}
		});
		//分享
		Button btn_hlqjsend_share = (Button) findViewById(R.id.btn_hlqjsend_share);
		btn_hlqjsend_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// readtitle trims, so a title of only spaces also counts as empty.
				if (readtitle().length() == 0) {
					((pubapplication) getApplication()).showpubToast("请输入标题！");
					return;
				}
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, readtitle());
				// The text is three lines: title, description and address; an empty description
				// leaves a blank middle line.
				shareIntent.putExtra(Intent.EXTRA_TEXT, readtitle() + "\n" + c_afferent_desc + "\n" + c_afferent_url);
				startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.send_share)));
			}
		});
		//复制链接
		Button btn_hlqjsend_copy = (Button) findViewById(R.id.btn_hlqjsend_copy);
		btn_hlqjsend_copy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip carries only the address; the title serves just as its label.
				cm.setPrimaryClip(ClipData.newPlainText(readtitle(), c_afferent_url));
				((pubapplication) getApplication()).showpubToast("链接已复制，可以粘贴发送给好友。");
			}
		});
	}

	private String readtitle() {
		return edt_hlqjsend_title.getText().toString().trim();
	}

	@Override
	public void onBackPressed() {
		// Back goes the same way as the return button, so the caller always gets RESULT_OK.
		closepub();
	}

	/** Hands the (possibly changed) title back and closes. */
	private void closepub() {
		// commit writes synchronously, so the title is already stored when finish returns control
		// to the caller.
		SharedPreferences.Editor editor = getSharedPreferences("tmp_create_qjmbzs", MODE_PRIVATE).edit();
		editor.putString("qjzs_h", readtitle());
		editor.commit();
		setResult(RESULT_OK);
		finish();
	}
}

/*
 * The GIF path, flag and fs come from the extras, and the screen closes at once if the path is not
 * a file. fs 1 together with a VIP level lifts the restriction. Save copies the file to the shared
 * Pictures store through copyFileToPubStore and keeps the returned Uri, which share requires.
 * Saving without the flag opens UserAdDZ, and onActivityResult saves once payment returns
 * RESULT_OK.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * GIF动画预览, the twin of UserVedioPlay for the GIF that PhotoPTView made (c_in_giffile): shows it,
 * saves it to the album and shares the saved copy. A GIF of a VIP template (c_in_flag false) is
 * saved only for a VIP (1, 2, 5, 6) or after the membership is paid on UserAdDZ.
 */
public class UserGifPlay extends Activity {
	/**
	 * Stays "" without extras; File("") is not a file, so the screen then closes.
	 */
	private String c_afferent_giffile = "";
	private boolean c_afferent_flag = false;
	/**
	 * The default 1 only matters without extras, when the screen closes anyway. With extras but no
	 * c_in_fs key, getInt gives 0 and VIP status does not unlock.
	 */
	private int c_afferent_fs = 1;
	/**
	 * Null until a save succeeds; share is refused while it is null.
	 */
	private Uri c_tmp_save_nameuri = null;
	private final int RETURN_PAY_CODE = 1010;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usergifplay);
		Bundle bundle = this.getIntent().getExtras(); //得到传过来的bundle
		if (bundle != null && bundle.getString("c_in_giffile") != null) {
			c_afferent_giffile = bundle.getString("c_in_giffile");
			c_afferent_flag = bundle.getBoolean("c_in_flag");
			c_afferent_fs = bundle.getInt("c_in_fs");
		}
		if (!new File(c_afferent_giffile).isFile()) {
			finish();
			// Stops setup for a missing file; finish alone would let the rest of onCreate run.
			return;
		}
		// Only fs 1 lets VIP status unlock saving. Other fs values need the flag passed in as
		// true, or a payment.
		if (c_afferent_fs == 1 && isvip()) {
			c_afferent_flag = true;
		}
		Button btn_usergifplay_return = (Button) findViewById(R.id.btn_usergifplay_return);
		btn_usergifplay_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView txt_usergifplay_size = (TextView) findViewById(R.id.txt_usergifplay_size);
		txt_usergifplay_size.setText(" 动画大小：" + ((pubapplication) getApplication()).FormetFileSize(new File(c_afferent_giffile).length()));
		ImageView img_usergifplay_gif = (ImageView) findViewById(R.id.img_usergifplay_gif);
		// asGif makes Glide animate the file rather than show one frame.
		Glide.with(this).asGif().load(new File(c_afferent_giffile)).into(img_usergifplay_gif);
		//保存GIF
		Button btn_usergifplay_save = (Button) findViewById(R.id.btn_usergifplay_save);
		btn_usergifplay_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (c_afferent_flag) {
					savegif();
				} else {
					jumpuserpay();
				}
			}
		});
		//分享保存后的GIF
		Button btn_usergifplay_share = (Button) findViewById(R.id.btn_usergifplay_share);
		btn_usergifplay_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (c_tmp_save_nameuri == null) {
					((pubapplication) getApplication()).showpubToast("请先保存GIF动画到相册再分享！");
					return;
				}
				try {
					// Shares the saved content Uri, not the source path, as image/gif through a
					// chooser.
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/gif");
					shareIntent.putExtra(Intent.EXTRA_STREAM, c_tmp_save_nameuri);
					startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.ixvevio_apptext)));
				} catch (Exception e) {
					((pubapplication) getApplication()).showpubToast("调用系统分享失败！" + e.getMessage());
				}
			}
		});
	}

	private boolean isvip() {
		String tmp_vip = ((pubapplication) getApplication()).c_pub_cur_uservip;
		// Exact string matches, so "", "0" and any other level are not VIP.
		return tmp_vip.equals("1") || tmp_vip.equals("2") || tmp_vip.equals("5") || tmp_vip.equals("6");
	}

	private void savegif() {
		String tmp_name = new File(c_afferent_giffile).getName();
		// Keeps the source file's name inside the Pictures directory; a null Uri means the copy
		// failed.
		c_tmp_save_nameuri = ((pubapplication) getApplication()).copyFileToPubStore(this, c_afferent_giffile, tmp_name, Environment.DIRECTORY_PICTURES);
		if (c_tmp_save_nameuri != null) {
			// The scan broadcast is sent only after a successful copy, so the gallery can list the
			// new file.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, c_tmp_save_nameuri));
		}
		((pubapplication) getApplication()).showpubDialog(this, "提示", c_tmp_save_nameuri != null ? "保存成功！" : "对不起，保存失败！");
	}

	/** The membership purchase that lets a VIP template's GIF be saved. */
	private void jumpuserpay() {
		Intent ptishi = new Intent(UserGifPlay.this, UserAdDZ.class);
		Bundle bundleptishi = new Bundle();
		// c_cur_jf_isktsy "1" selects category 9 at the ordinary membership price; otherwise
		// category 8 at the personal VIP price. The title is left blank, so UserAdDZ names the
		// purchase from the category.
		if (((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
			bundleptishi.putInt("c_go_lb", 9);
			bundleptishi.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);
		} else {
			bundleptishi.putInt("c_go_lb", 8);
			bundleptishi.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);
		}
		bundleptishi.putString("c_go_grade", "1");
		bundleptishi.putString("c_go_title", "");
		bundleptishi.putString("c_go_text", "");
		ptishi.putExtras(bundleptishi);
		startActivityForResult(ptishi, RETURN_PAY_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK from payment sets the flag and saves at once. The flag stays true for
		// later saves on this screen.
		if (requestCode == RETURN_PAY_CODE && resultCode == RESULT_OK) {
			c_afferent_flag = true;//只要支付了的就当成功处理
			savegif();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Lets the user pick a video and returns its file path to the caller in
 * pubapplication.c_cur_loc_mp4url, with RESULT_OK. onCreate first asks for storage permission.
 * Once it is granted, readmp4list queries the media store on a worker thread, newest modified
 * first, and hands the result to the adapter on the UI thread through the bit field. Each row can
 * play its video or select it. The header button launches the system picker instead, and
 * onActivityResult turns that choice into a path. Both routes end in returnmp4, which finishes the
 * screen.
 */
package com.ixvevio.auyouwmp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvevio.auyouwmp.tools.TimeChange;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频文件, the twin of Listmp3Loc: lists the phone's videos from the media index, or hands
 * the choice to the system picker ("换种方式选择"). The chosen path goes back in
 * pubapplication.c_cur_loc_mp4url with RESULT_OK.
 */
public class Listmp4Loc extends Activity {
	private ListView mListView;
	/**
	 * Replaced as a whole on the UI thread after loading and never edited in place; the adapter
	 * reads its count and items from it.
	 */
	private List<Mp4Entity> bit = new ArrayList<Mp4Entity>();
	/**
	 * Request code that marks the system picker's result in onActivityResult.
	 */
	private final int REQUEST_CODE_PICK_MP4 = 1004;
	/**
	 * Request code matched in onRequestPermissionsResult.
	 */
	private final int PERMISSION_WRITE_CODE_B = 2001;//定义读写权限码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listvedioloc);

		TextView txt_listvedioloc_title = (TextView) findViewById(R.id.txt_listvedioloc_title);
		txt_listvedioloc_title.setText("选择视频文件");
		ImageView img_listvedioloc_return = (ImageView) findViewById(R.id.img_listvedioloc_return);
		img_listvedioloc_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ImageView img_listvedioloc_refresh = (ImageView) findViewById(R.id.img_listvedioloc_refresh);
		TextView txt_listvedioloc_refresh = (TextView) findViewById(R.id.txt_listvedioloc_refresh);
		img_listvedioloc_refresh.setImageResource(R.drawable.nav_next);
		txt_listvedioloc_refresh.setText("换种方式选择");
		RelativeLayout ray_listvedioloc_refresh = (RelativeLayout) findViewById(R.id.ray_listvedioloc_refresh);
		ray_listvedioloc_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					Intent intent = new Intent(Intent.ACTION_PICK);
					// Limits the picker to video items in external storage.
					intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
					startActivityForResult(intent, REQUEST_CODE_PICK_MP4);
				} catch (Exception err) {
					((pubapplication) getApplication()).showpubDialog(Listmp4Loc.this, "提示", "对不起，不能调用系统视频文件(可能没有权限原因)！" + err.getMessage());
				}
			}
		});
		final FrameLayout flay_listvedioloc_txlhint = (FrameLayout) findViewById(R.id.flay_listvedioloc_txlhint);
		TextView txt_listvedioloc_txlhint = (TextView) findViewById(R.id.txt_listvedioloc_txlhint);
		txt_listvedioloc_txlhint.setText("上面只列出本手机上有权限目录的视频文件，如您手机上还有其它视频文件可以复制到相册目录中就可以显示出来");
		ImageView img_listvedioloc_txlhintdel = (ImageView) findViewById(R.id.img_listvedioloc_txlhintdel);
		img_listvedioloc_txlhintdel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				flay_listvedioloc_txlhint.setVisibility(View.GONE);
			}
		});
		LinearLayout lay_listvedioloc_ml = (LinearLayout) findViewById(R.id.lay_listvedioloc_ml);
		// Hides this layout on API level 29 and above and shows it below that.
		lay_listvedioloc_ml.setVisibility(android.os.Build.VERSION.SDK_INT >= 29 ? View.GONE : View.VISIBLE);
		mListView = (ListView) findViewById(R.id.listview_listvedioloc);
		//彈出窗口询问是否需要读写权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Explains the request first. Confirm asks for write and read storage, cancel closes
			// the screen, and tapping outside does not dismiss the dialog.
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
					.setMessage(getResources().getString(R.string.qx_write_message))
					.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(Listmp4Loc.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_WRITE_CODE_B);
						}
					})
					.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create();
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(false);
		} else {
			// Permission is already granted, so the list loads at once.
			readmp4list();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_WRITE_CODE_B) {
			// Only the first result, the write permission, is checked; a denial shows a notice and
			// closes the screen.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				readmp4list();
			} else {
				((pubapplication) getApplication()).showpubDialog(Listmp4Loc.this, getResources().getString(R.string.hint_title), "对不起，没有权限是无法执行该功能。");
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PICK_MP4 && resultCode == RESULT_OK && data != null) {
			// getRealFilePath turns the picked content Uri into a file path. Null means no path
			// was found, and the screen stays open so the user can choose again.
			String tpath = ((pubapplication) getApplication()).getRealFilePath(data.getData());
			if (tpath != null) {
				returnmp4(tpath);
			} else {
				((pubapplication) getApplication()).showpubDialog(Listmp4Loc.this, getResources().getString(R.string.hint_title), "对不起，无法获取该视频的权限！\n您可以把该视频复制到公用的相册目录下，这样就有权限操作了。");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void returnmp4(String tpath) {
		((pubapplication) getApplication()).c_cur_loc_mp4url = tpath;
		// The path travels in the application object rather than in the result intent, so the
		// caller must read c_cur_loc_mp4url after RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}

	/** Reads the media index's videos, newest first, on a worker thread, then shows them. */
	private void readmp4list() {
		((pubapplication) getApplication()).addsdquanxian(1);
		// The media query can be slow, so it runs off the main thread.
		new Thread(new Runnable() {
			public void run() {
				// The columns are read by position below (0 title, 1 file path, 2 size, 3
				// duration), so this order must match the Mp4Entity constructor call.
				Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION},
						null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
				// A null cursor leaves the list empty, and no adapter is set.
				if (c == null) {
					return;
				}
				final List<Mp4Entity> tmp_list = new ArrayList<Mp4Entity>();
				while (c.moveToNext()) {
					tmp_list.add(new Mp4Entity(c.getString(0), c.getString(1), c.getLong(2), c.getLong(3)));
				}
				c.close();
				// The list and adapter are swapped on the UI thread, because the ListView may only
				// be touched there.
				runOnUiThread(new Runnable() {
					public void run() {
						bit = tmp_list;
						mListView.setAdapter(new mp4detailListviewAdapter());
					}
				});
			}
		}).start();
	}

	/** One video of the media index: title, path, size in bytes, duration in milliseconds. */
	class Mp4Entity {
		String name;
		String uri;
		long size;
		long duration;

		Mp4Entity(String name, String uri, long size, long duration) {
			this.name = name;
			this.uri = uri;
			this.size = size;
			this.duration = duration;
		}
	}

	/**
	 * Adapter over bit. Each row shows the name, the size formatted by TimeChange.bytes2kb and the
	 * duration formatted by TimeChange.setTime, and offers play and select.
	 */
	class mp4detailListviewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return bit.size();
		}

		@Override
		public Mp4Entity getItem(int position) {
			return bit.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Reuses a recycled row view when one is given; the listeners are set again each time
			// so they point at the current item.
			if (view == null) {
				view = LayoutInflater.from(Listmp4Loc.this).inflate(R.layout.listmp4locview, null);
			}
			final Mp4Entity object = getItem(position);
			((TextView) view.findViewById(R.id.txt_listmp4locview_title)).setText(object.name);
			((TextView) view.findViewById(R.id.txt_listmp4locview_size)).setText(TimeChange.bytes2kb(object.size));
			((TextView) view.findViewById(R.id.txt_listmp4locview_time)).setText(TimeChange.setTime(object.duration));
			view.findViewById(R.id.lay_listmp4locview_cont).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						Intent it = new Intent(Intent.ACTION_VIEW);
						it.setDataAndType(Uri.parse("file://" + object.uri), "video/mp4");
						startActivity(it);
					} catch (Exception e) {
					}
				}
			});
			Button btn_listmp4locview_sel = (Button) view.findViewById(R.id.btn_listmp4locview_sel);
			btn_listmp4locview_sel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The path came from the media index and the file may since have been removed.
					if (new File(object.uri).exists()) {
						returnmp4(object.uri);
					} else {
						((pubapplication) getApplication()).showpubDialog(Listmp4Loc.this, "提示", "对不起，该文件已不存在，请重新选择或重启一下刷新。");
					}
				}
			});
			return view;
		}
	}
}

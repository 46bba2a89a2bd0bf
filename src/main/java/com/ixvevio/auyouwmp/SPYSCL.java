/*
 * Lets the user shrink, speed up or cut one local video with FFmpeg and saves the result to the
 * public gallery. The source path comes from the c_go_url extra, or from the application's
 * c_cur_loc_mp4url after Listmp4Loc returns. readspcmd checks the chosen mode and its numbers and
 * builds the argument array, then execFFmpegBinary runs it asynchronously into a new file under
 * VIDEO_TEMP_MYPATH. When the job ends, the result is copied to the public store and the outcome
 * is shown on the UI thread. The c_tmp_isrun flag blocks a second job while one runs, and lets
 * onDestroy cancel the running one.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import java.io.File;

/**
 * 视频压缩/快进/裁剪: runs one FFmpeg job over a local video (c_go_url, or one picked with
 * Listmp4Loc) into VIDEO_TEMP_MYPATH: compress (half the width, crf 30), speed up by a factor, or
 * cut a span given in seconds. The result is saved to the album.
 */
public class SPYSCL extends Activity {
	private final int RETURN_VIDEO_CODE = 1001;
	private String c_afferent_url = "";
	private TextView txt_spyscl_file;
	private TextView txt_spyscl_hint;
	/**
	 * True from the start of a job until its completion runnable runs on the UI thread.
	 */
	private boolean c_tmp_isrun = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spyscl);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("c_go_url") != null) {
			c_afferent_url = bundle.getString("c_go_url");
		}
		((pubapplication) getApplication()).addsdquanxian(1);
		txt_spyscl_file = (TextView) findViewById(R.id.txt_spyscl_file);
		txt_spyscl_hint = (TextView) findViewById(R.id.txt_spyscl_hint);
		showfile();
		Button btn_spyscl_return = (Button) findViewById(R.id.btn_spyscl_return);
		btn_spyscl_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//选择本地视频
		Button btn_spyscl_sel = (Button) findViewById(R.id.btn_spyscl_sel);
		btn_spyscl_sel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(SPYSCL.this, Listmp4Loc.class), RETURN_VIDEO_CODE);
			}
		});
		Button btn_spyscl_ok = (Button) findViewById(R.id.btn_spyscl_ok);
		btn_spyscl_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				readspcmd();
			}
		});
	}

	/**
	 * Shows the path and size of the source file, or a prompt to pick one when the path is empty.
	 */
	private void showfile() {
		if (c_afferent_url.length() > 0) {
			txt_spyscl_file.setText(c_afferent_url + "\n视频大小：" + ((pubapplication) getApplication()).FormetFileSize(new File(c_afferent_url).length()));
		} else {
			txt_spyscl_file.setText("请先选择要处理的视频");
		}
	}

	/** Builds the FFmpeg arguments from the chosen job, after checking its numbers. */
	private void readspcmd() {
		// Ignores taps while a job is running, so two FFmpeg sessions never write at once.
		if (c_tmp_isrun) {
			return;
		}
		if (c_afferent_url.length() == 0 || !new File(c_afferent_url).isFile()) {
			((pubapplication) getApplication()).showpubToast("请先选择要处理的视频！");
			return;
		}
		// The millisecond timestamp gives each run its own file name, so earlier results are not
		// overwritten.
		String tmp_outfile = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + "spyscl_" + System.currentTimeMillis() + ".mp4";
		String[] tmp_cmd;
		try {
			if (((RadioButton) findViewById(R.id.rdo_spyscl_kj)).isChecked()) {//快进
				// Empty or non-numeric text makes Float.valueOf throw NumberFormatException, which
				// the catch below turns into a toast.
				float tmp_speed = Float.valueOf(((EditText) findViewById(R.id.edt_spyscl_speed)).getText().toString());
				if (tmp_speed <= 1 || tmp_speed > 4) {
					((pubapplication) getApplication()).showpubToast("快进倍数要大于1，最多4倍！");
					return;
				}
				// setpts divides the video timestamps by the factor and atempo speeds the audio by
				// the same factor. For example, 2 produces a video half as long.
				tmp_cmd = new String[]{"-y", "-i", c_afferent_url, "-filter:v", "setpts=PTS/" + tmp_speed, "-filter:a", "atempo=" + tmp_speed, tmp_outfile};
			} else if (((RadioButton) findViewById(R.id.rdo_spyscl_cj)).isChecked()) {//裁剪
				float tmp_start = Float.valueOf(((EditText) findViewById(R.id.edt_spyscl_start)).getText().toString());
				float tmp_len = Float.valueOf(((EditText) findViewById(R.id.edt_spyscl_len)).getText().toString());
				if (tmp_start < 0 || tmp_len <= 0) {
					((pubapplication) getApplication()).showpubToast("请输入正确的裁剪开始时间和时长！");
					return;
				}
				// -ss before -i seeks in the input, and -t limits the output length. For example,
				// start 5 and length 10 keep seconds 5 to 15 and are passed as "5.0" and "10.0".
				tmp_cmd = new String[]{"-y", "-ss", "" + tmp_start, "-i", c_afferent_url, "-t", "" + tmp_len, tmp_outfile};
			} else {//压缩
				// trunc(iw/4)*2 gives half the width rounded down to an even number, for example
				// 1281 becomes 640. The -2 height keeps the aspect ratio and also stays even.
				tmp_cmd = new String[]{"-y", "-i", c_afferent_url, "-vf", "scale=trunc(iw/4)*2:-2", "-crf", "30", tmp_outfile};
			}
		} catch (NumberFormatException e) {
			((pubapplication) getApplication()).showpubToast("请输入正确的数字！");
			return;
		}
		execFFmpegBinary(tmp_cmd, tmp_outfile);
	}

	private void execFFmpegBinary(String[] tmp_cmd, final String tmp_outfile) {
		c_tmp_isrun = true;
		txt_spyscl_hint.setText("正在处理视频，请不要关闭窗体或锁屏，请稍等...");
		FFmpegKit.executeAsync(tmp_cmd, new ExecuteCallback() {
			@Override
			public void apply(Session session) {
				// A job counts as successful only when FFmpeg reports success and the output file
				// exists.
				final boolean tmp_isok = ReturnCode.isSuccess(session.getReturnCode()) && new File(tmp_outfile).isFile();
				boolean tmp_issave = false;
				if (tmp_isok) {
					String tmp_name = new File(tmp_outfile).getName();
					// From API 29 the file goes through MediaStore into Movies. Earlier versions
					// copy it straight to the DCIM path.
					if (Build.VERSION.SDK_INT >= 29) {
						tmp_issave = ((pubapplication) getApplication()).copyFileToPubStore(SPYSCL.this, tmp_outfile, tmp_name, Environment.DIRECTORY_MOVIES) != null;
					} else {
						tmp_issave = ((pubapplication) getApplication()).copyFile(tmp_outfile, ((pubapplication) getApplication()).PUB_DCIM_PATH + tmp_name);
					}
				}
				final String tmp_msg = !tmp_isok ? "对不起，视频处理失败！"
						: "处理完成，视频大小：" + ((pubapplication) getApplication()).FormetFileSize(new File(tmp_outfile).length())
						+ (tmp_issave ? "\n视频已保存在相册中！" : "\n保存到相册失败，视频在：" + tmp_outfile);
				// The callback is not on the UI thread, so the flag and views are updated through
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						c_tmp_isrun = false;
						txt_spyscl_hint.setText(tmp_msg);
						// The dialog needs a live window, so it is skipped once the screen is
						// closing. The hint text still gets the message.
						if (!isFinishing() && !isDestroyed()) ((pubapplication) getApplication()).showpubDialog(SPYSCL.this, "提示", tmp_msg);
					}
				});
			}
		}, new LogCallback() {
			public void apply(Log log) {
			}
		}, new StatisticsCallback() {
			public void apply(Statistics statistics) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RETURN_VIDEO_CODE && resultCode == RESULT_OK) {
			// Listmp4Loc leaves its choice in the application object rather than in the result
			// intent.
			c_afferent_url = ((pubapplication) getApplication()).c_cur_loc_mp4url;
			showfile();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if (c_tmp_isrun) {
			// Leaving the screen stops the job, so no callback runs for a destroyed activity.
			FFmpegKit.cancel();//强制停止FFmpeg任务
		}
		super.onDestroy();
	}
}

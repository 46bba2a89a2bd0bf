package com.ixvevio.auyouwmp.tools;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Voice recording to an AMR file in the given folder. While it records, the listener hears the
 * level (dB) and the time so far every 100 ms; stopRecord keeps the file and tells the listener
 * its path, cancelRecord deletes it.
 */
public class AudioRecoderUtils {
	private static final int SPACE = 100;
	private final String FolderPath;
	private String filePath = "";
	private MediaRecorder mMediaRecorder;
	private long startTime;
	private OnAudioStatusUpdateListener audioStatusUpdateListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mUpdateMicStatusTimer = new Runnable() {
		public void run() {
			updateMicStatus();
		}
	};

	/** folderPath ends with "/"; the file is folderPath + the name given to startRecord. */
	public AudioRecoderUtils(String folderPath) {
		FolderPath = folderPath;
		new File(folderPath).mkdirs();
	}

	public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
		this.audioStatusUpdateListener = audioStatusUpdateListener;
	}

	public void startRecord(String fileName) {
		// Ends any recording still running and frees its recorder before a new one is made.
		release();
		filePath = FolderPath + fileName;
		mMediaRecorder = new MediaRecorder();
		try {
			// MediaRecorder needs this order: source, format, encoder, file, prepare, start.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mMediaRecorder.setOutputFile(filePath);
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			startTime = SystemClock.elapsedRealtime();
			// The first update comes at once, the next every SPACE ms.
			updateMicStatus();
		} catch (Exception e) {
			// After a failure mMediaRecorder is null, so stopRecord returns 0 and no updates run.
			release();
		}
	}

	/** Ends the recording, keeps the file and returns its length in ms. */
	public long stopRecord() {
		if (mMediaRecorder == null) {
			return 0L;
		}
		// Measured before release, which can take time.
		long time = SystemClock.elapsedRealtime() - startTime;
		release();
		if (audioStatusUpdateListener != null) {
			audioStatusUpdateListener.onStop(filePath);
		}
		return time;
	}

	public void cancelRecord() {
		release();
		// Deletes the file of the last startRecord, even when already stopped.
		new File(filePath).delete();
	}

	private void release() {
		// Cancels the pending update on every call, even with no recorder.
		mHandler.removeCallbacks(mUpdateMicStatusTimer);
		if (mMediaRecorder == null) {
			return;
		}
		try {
			// stop throws when nothing was recorded; the recorder is still released.
			mMediaRecorder.stop();
		} catch (RuntimeException e) {
			// stopped before any sound was taken
		}
		mMediaRecorder.release();
		mMediaRecorder = null;
	}

	private void updateMicStatus() {
		if (mMediaRecorder == null) {
			return;
		}
		double ratio = mMediaRecorder.getMaxAmplitude();
		// getMaxAmplitude is the peak since the last call; 1000 gives 60 dB, and 0 or 1 gives 0.
		double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
		if (audioStatusUpdateListener != null) {
			audioStatusUpdateListener.onUpdate(db, SystemClock.elapsedRealtime() - startTime);
		}
		// The listener may have stopped the recording.
		if (mMediaRecorder != null) {
			mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
		}
	}

	public interface OnAudioStatusUpdateListener {
		/** db: the level, time: ms since the start. */
		void onUpdate(double db, long time);

		void onStop(String filePath);
	}
}

/*
 * Holds one screen-capture session per process and records it to an MP4 file through
 * MediaRecorder. The calls run in a fixed order. startService starts MediaProjectionService and
 * asks the user for capture. The Activity then passes the returned result to createVirtualDisplay,
 * which keeps the MediaProjection. Each startMediaRecorder feeds a VirtualDisplay into a new
 * recorder, and stopMediaRecorder ends that recording. All methods share the singleton's
 * projection, display, recorder, file and callback fields, and finish posts each outcome to the
 * callback once, on the main looper.
 */
package com.ixvevio.mask.mediaprojection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixvevio.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.ixvevio.mask.mediaprojection.interfaces.MediaRecorderCallback;

import java.io.File;

/**
 * Records the screen to an MP4 (the H5 animation videos). startService starts the foreground
 * service and asks the user for screen capture; the screen hands the answer of REQUEST_CODE
 * (10086) to createVirtualDisplay. startMediaRecorder then records until stopMediaRecorder, which
 * tells the callback the file; stopService ends it all.
 */
public class MediaProjectionHelper {
	public static final int REQUEST_CODE = 10086;
	private static MediaProjectionHelper instance;
	/**
	 * Package-private so that MediaProjectionService can read it when it builds its foreground
	 * notification; while it is null the service builds a default notification.
	 */
	MediaProjectionNotificationEngine notificationEngine;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Context mContext;
	private MediaProjection mMediaProjection;
	private boolean mRecorderEnable;
	private VirtualDisplay mVirtualDisplay;
	private MediaRecorder mMediaRecorder;
	private File mFile;
	private MediaRecorderCallback mCallback;

	/**
	 * Synchronized lazy creation, so every caller gets the same instance and so shares one
	 * projection, recorder and callback.
	 */
	public static synchronized MediaProjectionHelper getInstance() {
		if (instance == null) {
			instance = new MediaProjectionHelper();
		}
		return instance;
	}

	public void setNotificationEngine(MediaProjectionNotificationEngine notificationEngine) {
		this.notificationEngine = notificationEngine;
	}

	public void startService(Activity activity) {
		// Only the application context is kept, so the static instance does not hold on to the
		// Activity.
		mContext = activity.getApplicationContext();
		Intent service = new Intent(activity, MediaProjectionService.class);
		// From API 26 the service is started with startForegroundService; MediaProjectionService
		// then calls startForeground in its onStartCommand.
		if (Build.VERSION.SDK_INT >= 26) {
			activity.startForegroundService(service);
		} else {
			activity.startService(service);
		}
		MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		// The user's answer arrives in the Activity's onActivityResult under REQUEST_CODE and has
		// to be passed on to createVirtualDisplay.
		activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
	}

	/** Takes the screen capture the user allowed; recording needs both flags. */
	public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean isScreenCaptureEnable,
			boolean isMediaRecorderEnable) {
		// Ignores other request codes, a refusal by the user, and a call made before startService
		// has set mContext.
		if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || mContext == null) {
			return;
		}
		// Any earlier display and projection are released first, so the next startMediaRecorder
		// builds a new display on the new projection.
		releaseProjection();
		MediaProjectionManager manager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		mMediaProjection = manager.getMediaProjection(resultCode, data);
		if (mMediaProjection == null) {
			return;
		}
		// When this is false, startMediaRecorder reports a failure instead of recording.
		mRecorderEnable = isScreenCaptureEnable && isMediaRecorderEnable;
		final MediaProjection projection = mMediaProjection;
		mMediaProjection.registerCallback(new MediaProjection.Callback() {
			@Override
			public void onStop() {
				// Compared by identity, so only the projection still held in the field reacts to
				// its own stop.
				if (projection != mMediaProjection) {
					return; // an earlier capture, already replaced
				}
				// Capture was ended from outside (the system's stop button).
				stopMediaRecorder();
				releaseProjection();
			}
		}, mHandler);
	}

	/** Records the screen to path/name, width/scale x height/scale pixels (scale 1: full size). */
	public void startMediaRecorder(String path, String name, int scale, int width, int height,
			MediaRecorderCallback callback) {
		// Ends a running recording first, so its callback gets its own result before mCallback and
		// mFile are replaced.
		stopMediaRecorder();
		mCallback = callback;
		mFile = new File(path, name);
		if (mMediaProjection == null || !mRecorderEnable) {
			finish(false);
			return;
		}
		// Divides by scale, where 0 or less counts as 1, then rounds down to an even number: width
		// 1081 with scale 1 gives 1080, and width 1080 with scale 2 gives 540.
		int w = width / Math.max(1, scale) / 2 * 2;
		int h = height / Math.max(1, scale) / 2 * 2;
		MediaRecorder recorder = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(mContext) : new MediaRecorder();
		try {
			mFile.getParentFile().mkdirs();
			recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setVideoSize(w, h);
			recorder.setVideoFrameRate(30);
			// The bit rate is five bits per pixel per second, so a 540 x 1170 video gets
			// 3,159,000.
			recorder.setVideoEncodingBitRate(w * h * 5);
			recorder.setOutputFile(mFile.getAbsolutePath());
			recorder.prepare();
			// One capture gives one display; later recordings swap its surface.
			if (mVirtualDisplay == null) {
				mVirtualDisplay = mMediaProjection.createVirtualDisplay("wmp_record", w, h,
						mContext.getResources().getDisplayMetrics().densityDpi,
						DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
			} else {
				// The reused display takes the new size, because a later recording may use another
				// scale.
				mVirtualDisplay.resize(w, h, mContext.getResources().getDisplayMetrics().densityDpi);
				mVirtualDisplay.setSurface(recorder.getSurface());
			}
			recorder.start();
			mMediaRecorder = recorder;
		} catch (Exception e) {
			// On any failure the recorder is released and mMediaRecorder stays null, so a later
			// stopMediaRecorder returns at once.
			recorder.release();
			finish(false);
		}
	}

	public void stopMediaRecorder() {
		if (mMediaRecorder == null) {
			return;
		}
		boolean ok = true;
		try {
			// stop throws a RuntimeException when no usable data was recorded, and that case is
			// reported as a failure.
			mMediaRecorder.stop();
		} catch (RuntimeException e) {
			ok = false; // nothing was recorded
		}
		mMediaRecorder.release();
		mMediaRecorder = null;
		if (mVirtualDisplay != null) {
			// The display drops the released recorder's surface but stays alive for the next
			// recording.
			mVirtualDisplay.setSurface(null);
		}
		// Success needs both a clean stop and an output file that is not empty.
		finish(ok && mFile.length() > 0);
	}

	public void stopService(Context context) {
		if (mMediaRecorder != null) {
			mCallback = null; // the screen is going: nobody to tell
			stopMediaRecorder();
		}
		releaseProjection();
		context.stopService(new Intent(context, MediaProjectionService.class));
	}

	private void releaseProjection() {
		if (mVirtualDisplay != null) {
			mVirtualDisplay.release();
			mVirtualDisplay = null;
		}
		if (mMediaProjection != null) {
			MediaProjection projection = mMediaProjection;
			// The field is cleared before stop(), so the onStop callback sees a replaced
			// projection and returns without stopping the recorder again.
			mMediaProjection = null;
			projection.stop();
		}
	}

	private void finish(final boolean success) {
		final MediaRecorderCallback callback = mCallback;
		final File file = mFile;
		// Cleared before posting, so each callback is told at most once, even if finish runs
		// again.
		mCallback = null;
		if (callback == null) {
			return;
		}
		// Posted to the main looper, whatever thread stopped the recording.
		mHandler.post(new Runnable() {
			public void run() {
				if (success) {
					callback.onSuccess(file);
				} else {
					callback.onFail();
				}
			}
		});
	}
}

package com.ixvevio.mask.mediaprojection.interfaces;

import java.io.File;

/** Told on the main thread how a screen recording ended: the video file, or a failure. */
public class MediaRecorderCallback {
	public void onSuccess(File file) {
	}

	public void onFail() {
	}
}

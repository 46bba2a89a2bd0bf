package com.arthenica.ffmpegkit;

/**
 * Stand-in for FFmpegKit's return code: the exit code of the ffmpeg run.
 */
public class ReturnCode {

	private final int value;

	ReturnCode(int value) {
		this.value = value;
	}

	public static boolean isSuccess(ReturnCode returnCode) {
		return returnCode != null && returnCode.value == 0;
	}
}

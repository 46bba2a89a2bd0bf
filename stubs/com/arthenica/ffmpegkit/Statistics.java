package com.arthenica.ffmpegkit;

/**
 * Stand-in for FFmpegKit's statistics entry: sent for each progress line FFmpeg prints
 * ("frame=... time=... speed=..."). The app reads nothing from it; the line itself goes to the
 * LogCallback too.
 */
public class Statistics {

	/**
	 * Carries no values here, unlike FFmpegKit's, which holds time, size, bitrate and speed.
	 */
	Statistics() {
	}
}

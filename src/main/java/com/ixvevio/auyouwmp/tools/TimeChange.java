package com.ixvevio.auyouwmp.tools;

import java.util.Locale;

/**
 * Text for sizes and times in lists and the recorder: bytes2kb gives "x.xxMB" from 1 MB up and
 * "x.xxKB" below; setTime gives a track length as "mm:ss" ("h:mm:ss" from an hour up);
 * long2String gives the recording time as "hh:mm:ss".
 */
public class TimeChange {

	public static String bytes2kb(long bytes) {
		if (bytes >= 1024 * 1024) {
			// 1 MB is 1024 * 1024 bytes. Locale.US keeps the decimal point. For example, 1536
			// gives "1.50KB" and 1572864 gives "1.50MB".
			return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024f));
		}
		return String.format(Locale.US, "%.2fKB", bytes / 1024f);
	}

	public static String setTime(long time) {
		// time is in ms and is truncated to whole seconds.
		long s = time / 1000;
		if (s >= 3600) {
			// For example, 3723000 ms gives "1:02:03".
			return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
		}
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}

	public static String long2String(long time) {
		long s = time / 1000;
		// Hours do not wrap: 25 hours gives "25:00:00".
		return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}

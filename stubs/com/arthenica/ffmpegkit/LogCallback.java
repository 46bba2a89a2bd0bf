package com.arthenica.ffmpegkit;

/**
 * Stand-in for FFmpegKit's LogCallback: hears each line FFmpeg prints.
 */
public interface LogCallback {

	void apply(Log log);
}

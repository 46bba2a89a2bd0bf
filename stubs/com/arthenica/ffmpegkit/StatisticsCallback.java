package com.arthenica.ffmpegkit;

/**
 * Stand-in for FFmpegKit's StatisticsCallback: hears each progress line FFmpeg prints.
 */
public interface StatisticsCallback {

	void apply(Statistics statistics);
}

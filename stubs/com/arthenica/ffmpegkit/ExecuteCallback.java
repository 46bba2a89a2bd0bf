package com.arthenica.ffmpegkit;

/**
 * Stand-in for FFmpegKit's ExecuteCallback: hears a command's end, with its session.
 */
public interface ExecuteCallback {

	void apply(Session session);
}

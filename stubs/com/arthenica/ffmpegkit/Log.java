package com.arthenica.ffmpegkit;

/**
 * Stand-in for FFmpegKit's log entry: one line FFmpeg printed.
 */
public class Log {

	/**
	 * Only the message is kept; FFmpegKit's Log also has a level and a session id.
	 */
	private final String message;

	Log(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}

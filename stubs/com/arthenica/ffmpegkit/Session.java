package com.arthenica.ffmpegkit;

/**
 * Stand-in for FFmpegKit's session: one finished command and how it ended.
 */
public class Session {

	private final ReturnCode returnCode;

	Session(ReturnCode returnCode) {
		this.returnCode = returnCode;
	}

	public ReturnCode getReturnCode() {
		return returnCode;
	}
}

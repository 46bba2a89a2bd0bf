package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for FFmpegKit, FFmpeg built into an Android app. Each command goes to the ffmpeg
 * program on this machine (Debian's ffmpeg package) through ProcessBuilder: "ffmpeg" and then the
 * app's arguments, one each, with no shell. executeAsync runs it on a thread of its own, sends each
 * line ffmpeg prints to the LogCallback (and each progress line, "... time=... speed=...", to the
 * StatisticsCallback as well), then hands the exit code, as the session's ReturnCode, to the
 * ExecuteCallback. A callback may start the next command. An exception a callback throws is logged,
 * and the run goes on.
 */
public class FFmpegKit {

	private static final String TAG = "ffmpeg-kit";
	/** Exit code reported when ffmpeg can't be started or read. */
	private static final int FAILED = 1;
	private static final Set<Process> RUNNING = Collections.synchronizedSet(new HashSet<Process>());

	/**
	 * Returns nothing here, unlike FFmpegKit, whose executeAsync returns the FFmpegSession it
	 * starts.
	 */
	public static void executeAsync(final String[] arguments, final ExecuteCallback executeCallback,
			final LogCallback logCallback, final StatisticsCallback statisticsCallback) {
		new Thread(new Runnable() {
			public void run() {
				Session session = new Session(new ReturnCode(execute(arguments, logCallback, statisticsCallback)));
				try {
					executeCallback.apply(session);
				} catch (RuntimeException e) {
					android.util.Log.e(TAG, "execute callback failed", e);
				}
			}
		}, TAG).start();
	}

	/** Stops every command still running; each one's ExecuteCallback hears a failed ReturnCode. */
	public static void cancel() {
		synchronized (RUNNING) {
			for (Process process : RUNNING) process.destroy();
		}
	}

	private static int execute(String[] arguments, LogCallback logCallback, StatisticsCallback statisticsCallback) {
		List<String> command = new ArrayList<String>();
		command.add("ffmpeg");
		command.addAll(Arrays.asList(arguments));
		Process process = null;
		try {
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
			RUNNING.add(process);
			process.getOutputStream().close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
			// ffmpeg ends its progress lines with '\r' and the others with '\n'.
			StringBuilder line = new StringBuilder();
			int c;
			do {
				c = reader.read();
				if (c != -1 && c != '\n' && c != '\r') {
					line.append((char) c);
				} else if (line.length() > 0) {
					report(line.toString(), logCallback, statisticsCallback);
					line.setLength(0);
				}
			} while (c != -1);
			return process.waitFor();
		} catch (IOException | InterruptedException e) {
			report(e.toString(), logCallback, statisticsCallback);
			if (process != null) process.destroy();
			return FAILED;
		} finally {
			if (process != null) RUNNING.remove(process);
		}
	}

	private static void report(String line, LogCallback logCallback, StatisticsCallback statisticsCallback) {
		try {
			logCallback.apply(new Log(line));
		} catch (RuntimeException e) {
			android.util.Log.e(TAG, "log callback failed on: " + line, e);
		}
		if (!line.contains("time=") || !line.contains("speed=")) return;
		try {
			statisticsCallback.apply(new Statistics());
		} catch (RuntimeException e) {
			android.util.Log.e(TAG, "statistics callback failed", e);
		}
	}
}

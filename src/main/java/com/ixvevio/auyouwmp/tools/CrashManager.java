package com.ixvevio.auyouwmp.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import com.ixvevio.auyouwmp.ErrorHint;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches a crash of any thread and opens ErrorHint in place of the system's crash dialog, with
 * the crash's stack trace in the Intent; the crashed process then ends. The Application installs
 * it with CrashManager.install(this) in its onCreate. ErrorHint reads the report back with
 * getAllErrorDetailsFromIntent: the app's version, the device and the trace.
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {
	private static final String EXTRA_STACK_TRACE = "com.ixvevio.auyouwmp.EXTRA_STACK_TRACE";
	private final Context mContext;

	private CrashManager(Context context) {
		// The application context, not the caller's, because this handler stays installed for the
		// life of the process.
		mContext = context.getApplicationContext();
	}

	public static void install(Context context) {
		Thread.setDefaultUncaughtExceptionHandler(new CrashManager(context));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		StringWriter trace = new StringWriter();
		// printStackTrace also writes the "Caused by" chain, so the report holds the root cause.
		throwable.printStackTrace(new PrintWriter(trace));
		Intent intent = new Intent(mContext, ErrorHint.class);
		intent.putExtra(EXTRA_STACK_TRACE, trace.toString());
		// NEW_TASK is required when starting from a non-activity context; CLEAR_TASK drops the
		// crashed task's activities.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		try {
			mContext.startActivity(intent);
		} finally {
			// In finally, so the process ends even if startActivity throws. ErrorHint is then
			// started in a new process.
			Process.killProcess(Process.myPid());
		}
	}

	/** The crash report the Intent carries, or null if it carries none. */
	public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
		// An Intent without the extra, such as a normal launch of ErrorHint, gives null rather
		// than an empty report.
		String trace = intent == null ? null : intent.getStringExtra(EXTRA_STACK_TRACE);
		if (trace == null) {
			return null;
		}
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// For example "1.2 (12)": versionName, then versionCode in brackets.
			version = info.versionName + " (" + info.versionCode + ")";
		} catch (Exception e) {
			// the version stays empty
		}
		return "Build version: " + version + "\n"
				+ "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n\n"
				+ "Stack trace:\n" + trace;
	}
}

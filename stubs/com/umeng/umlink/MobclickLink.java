package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the Umeng deep-link SDK. Short links and install referrers are resolved by Umeng's
 * server, which can't be had here, so the listener hears what the SDK reports on a launch with no
 * link: an install with empty parameters and no URI, and no link for a URI it is handed. The
 * answers come on the main thread, after the caller returns.
 */
public class MobclickLink {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void handleUMLinkURI(Context context, final Uri uri, final UMLinkListener listener) {
		MAIN.post(new Runnable() {
			public void run() {
				listener.onError("no link found for " + uri);
			}
		});
	}

	public static void getInstallParams(Context context, final UMLinkListener listener) {
		MAIN.post(new Runnable() {
			public void run() {
				listener.onInstall(new HashMap<String, String>(), null);
			}
		});
	}
}

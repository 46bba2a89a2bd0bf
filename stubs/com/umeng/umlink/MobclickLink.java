package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the Umeng deep-link SDK. Short links and install referrers are resolved by Umeng's
 * server, which can't be had here: a link URI's own query parameters are its parameters (its path
 * the link's path), a URI with none is no link, and an install has empty parameters and no URI.
 * The answers come on the main thread, after the caller returns.
 */
public class MobclickLink {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void handleUMLinkURI(Context context, final Uri uri, final UMLinkListener listener) {
		final HashMap<String, String> params = new HashMap<String, String>();
		if (uri.isHierarchical()) {
			for (String name : uri.getQueryParameterNames()) params.put(name, uri.getQueryParameter(name));
		}
		MAIN.post(new Runnable() {
			public void run() {
				if (params.isEmpty()) listener.onError("no link found for " + uri);
				else listener.onLink(uri.getPath(), params);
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

/*
 * Sends HTTP requests and maps weather codes to pictures. Both requests go through open, which
 * sets the timeouts, and then readReply, which checks the status, reads the whole body into
 * memory, decodes it in the given charset and always disconnects. Any exception on the way is
 * caught in the public method and becomes the error string, so callers never see an exception.
 */
package com.ixvevio.auyouwmp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The app's HTTP calls: a form POST and a GET, each answering the reply's body text, or
 * "http_error_400" on any failure (no connection, timeout, a status other than 200).
 * The timeout is in seconds.
 */
public class pubfunc {

	public static String sendPostRequest(String path, Map<String, String> params, String encoding, int timeout) {
		try {
			StringBuilder body = new StringBuilder();
			// Only the values are URL-encoded, and a null value counts as empty; keys are appended
			// as they are. For example, {a: "x y", b: null} gives "a=x+y&b=".
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) body.append('&');
				body.append(entry.getKey()).append('=');
				body.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), encoding));
			}
			byte[] data = body.toString().getBytes(encoding);
			HttpURLConnection conn = open(path, timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
			// This announces the exact body length up front. It has to be set before
			// getOutputStream is called.
			conn.setFixedLengthStreamingMode(data.length);
			// The stream is closed before the reply is read, which ends the request body.
			try (OutputStream out = conn.getOutputStream()) {
				out.write(data);
			}
			return readReply(conn, encoding);
		} catch (Exception e) {
			return "http_error_400";
		}
	}

	public static String getContent(String path, String encoding, int timeout) {
		try {
			return readReply(open(path, timeout), encoding);
		} catch (Exception e) {
			return "http_error_400";
		}
	}

	/** The drawable for a weather icon code of the weather reply (see readwebweatherdatatoxml). */
	public static int ReadWeatherPng(String code) {
		// Only the first character counts: "01" gives sun, "32" gives rain, and any other start
		// gives cloud. A null code throws.
		if (code.startsWith("0")) return R.drawable.weather_sun;
		if (code.startsWith("3")) return R.drawable.weather_rain;
		if (code.startsWith("4")) return R.drawable.weather_snow;
		return R.drawable.weather_cloud;
	}

	private static HttpURLConnection open(String path, int timeout) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		// Seconds become milliseconds, so 10 gives 10000 ms. A value of 0 means no timeout.
		conn.setConnectTimeout(timeout * 1000);
		conn.setReadTimeout(timeout * 1000);
		return conn;
	}

	private static String readReply(HttpURLConnection conn, String encoding) throws Exception {
		try {
			// Asking for the response code is what sends the request. A non-200 reply returns
			// early, but the finally block still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return "http_error_400";
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
			}
			return bytes.toString(encoding);
		} finally {
			conn.disconnect();
		}
	}
}

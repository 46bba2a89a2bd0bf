package com.ixvevio.auyouwmp.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes as 32 hex digits: lowMD5 in lower case for the request check
 * values (c_ac, sign) and password hashes, getMD5 in upper case for cache file names.
 */
public class MD5 {

	public static String lowMD5(String s) {
		try {
			// An MD5 digest is 16 bytes, so the hex is 32 characters.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Two hex digits per byte, with a leading zero (0x0a gives "0a"). The mask makes a
				// negative byte count from 0 to 255.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Callers get an empty string, not an exception, if the digest fails.
			return "";
		}
	}

	public static String getMD5(String s) {
		return lowMD5(s).toUpperCase();
	}
}

package com.ixvevio.auyouwmp.photo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures chosen in the album picker (AlbumSelPhoto), read by the screen that opened it when it
 * comes back (onRestart); max is how many the picker may still add.
 */
public class Bimp {
	/**
	 * These are static, so they last as long as the process. AlbumSelPhoto clears the list before
	 * adding a new pick.
	 */
	public static int max = 0;
	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}

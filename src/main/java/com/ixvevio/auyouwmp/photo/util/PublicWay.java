package com.ixvevio.auyouwmp.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The album picker's screens, so that the screen which opened them can finish them all. */
public class PublicWay {
	/**
	 * The static list holds its Activities strongly, so each one has to be removed, or the list
	 * cleared, once it is done.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
}

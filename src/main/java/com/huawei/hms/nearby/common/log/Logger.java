package com.huawei.hms.nearby.common.log;

import android.util.Log;

/**
 * Log
 *
 */
public class Logger {
    /**
     * @param tag Tag suffix
     * @param msg Log information
     * @return Result of {@link Log#d(String, String)}
     */
    public static int debug(String tag, String msg) {
        // Every tag gets the same prefix, so all kit logs can be filtered together; a tag of
        // "Utils" becomes "HmsNearbyKit_sdk_Utils".
        return Log.d("HmsNearbyKit_sdk_" + tag, msg);
    }

    /**
     * @param tag Tag suffix
     * @param msg Error information
     * @return Result of {@link Log#e(String, String)}
     */
    public static int error(String tag, String msg) {
        return Log.e("HmsNearbyKit_sdk_" + tag, msg);
    }

    /**
     * @param tag Tag suffix
     * @param msg Log information
     * @return Result of {@link Log#i(String, String)}
     */
    public static int info(String tag, String msg) {
        return Log.i("HmsNearbyKit_sdk_" + tag, msg);
    }

    /**
     * @param tag Tag suffix
     * @param msg Warning information
     * @return Result of {@link Log#w(String, String)}
     */
    public static int warn(String tag, String msg) {
        return Log.w("HmsNearbyKit_sdk_" + tag, msg);
    }
}

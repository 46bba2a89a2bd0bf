package com.huawei.hms.nearby.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import com.huawei.hms.nearby.common.log.Logger;

public class SystemUtils {
    /**
     * Returns the UID of the application.
     *
     * @param context Context object {@link Context}
     * @return Return to -1 when failed to get the UID, and return to other value while success.
     */
    public static int getAppUid(Context context) {
        // -1 is returned both for a null context and for a failed lookup.
        int uid = -1;
        if (context == null) {
            return uid;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            uid = applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException exception) {
            Logger.error("Utils", "can't get package name");
        }
        return uid;
    }

    /**
     * Determines whether the network can be used.
     *
     * @param context {@link Context}
     * @return Does the network available for use.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity service may be unavailable, so null is treated as no network.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as unavailable.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Compares two comparable objects that may be null; null sorts first.
     *
     * @param t One of the {@link Comparable} objects to compare.
     * @param t1 Another one of the {@link Comparable} objects to compare.
     * @return a negative integer, zero, or a positive integer as t is less than, equal to,
     * or greater than t1.
     */
    @SuppressWarnings("unchecked")
    public static int compareNullable(Comparable t, Comparable t1) {
        if (t == null) {
            // Nulls sort first, and two nulls compare equal.
            return t1 == null ? 0 : -1;
        } else if (t1 == null) {
            return 1;
        }
        // Unchecked call: comparing objects of unrelated types throws ClassCastException.
        return t.compareTo(t1);
    }

    /**
     * Encodes the UTF-8 bytes of a string with {@link Base64Utils}.
     *
     * @param value The string to encode
     * @return The encoded bytes, or an empty array for an empty string
     */
    public static byte[] toUtf8Bytes(String value) {
        if (TextUtils.isEmpty(value)) {
            // Empty or null input gives a zero-length array, not a Base64 encoding.
            return new byte[0];
        }

        return Base64Utils.encodeToBytes(value.getBytes(StandardCharsets.UTF_8), 2);
    }

    /**
     * Calculates 10 ^ ((curPower - txPower) / 25), rounded half up to two decimals.
     *
     * @param txPower The power to transmit
     * @param curPower The current receiving power
     * @return The power ratio
     */
    public static double powerRatio(int txPower,int curPower){
        final int Base=10;
        final int B_POWER=25;
        final int scaleBit=2;

        // The exponent is the signal difference divided by 25; for txPower -59 and curPower -84
        // the result is 10^-1 = 0.1.
        double powerRatio = Math.pow(Base,(curPower-txPower)/ (double)B_POWER);
        BigDecimal bigDecimal = new BigDecimal(powerRatio);
        // Rounds half up to two decimals, so any ratio below 0.005 becomes 0.0.
        powerRatio = bigDecimal.setScale(scaleBit,BigDecimal.ROUND_HALF_UP).doubleValue();

        return powerRatio;
    }

    /**
     * Close multiple stream objects
     *
     * @param closeables Stream object {@link Closeable}
     */
    public static void closeQuietly(Closeable... closeables) {
        try {
            // A single IOException stops the loop, leaving the remaining closeables unclosed.
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException exception) {
            Logger.warn("Utils", "close failed, " + exception.getMessage());
        }
    }

    /**
     * Always returns 1, whatever the arguments.
     *
     * @param source target
     * @param flag flag
     * @return 1
     */
    public static int getFlagValue(int source,int flag){
        // Neither argument is read.
        return 1;
    }

    /**
     * The app's versionCode, or -1 if its package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            Logger.error("Utils", "can't get package name");
            return -1;
        }
    }

    /**
     * Whether the device's location is on, through GPS or the network.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}

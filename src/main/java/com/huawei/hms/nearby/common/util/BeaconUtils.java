package com.huawei.hms.nearby.common.util;

import com.huawei.hms.nearby.common.utils.Base64Utils;

/**
 * Beacon helpers: distance from the signal, and a beacon message's value.
 */
public class BeaconUtils {
    /**
     * Precision of a distance estimated from one BLE signal: low.
     */
    private static final int PRECISION_LOW = 1;

    /**
     * Log-distance path loss: txPower is the RSSI at one metre, and the signal falls 25 dB for
     * each tenfold distance, as in SystemUtils.powerRatio.
     */
    public static double calculateDistance(int rssi, int txPower) {
        // Example: txPower -59 and rssi -84 give 10^((−59+84)/25) = 10^1 = 10 m. When rssi equals
        // txPower, the result is 1 m.
        return Math.pow(10, (txPower - rssi) / 25.0);
    }

    /**
     * Always low precision; rssi and txPower are not read.
     */
    public static int calculatePrecision(int rssi, int txPower) {
        return PRECISION_LOW;
    }

    /**
     * A beacon message's value comes Base64-encoded (NO_WRAP).
     */
    public static byte[] decodeValue(String value) {
        // Flag 2 is NO_WRAP.
        return Base64Utils.decode(value, 2);
    }
}

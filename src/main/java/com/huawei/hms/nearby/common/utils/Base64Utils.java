/*
 * Static wrappers over android.util.Base64 that pass the flag ints through unchanged; decode
 * throws IllegalArgumentException when its input is not valid Base64.
 */
package com.huawei.hms.nearby.common.utils;

import android.util.Base64;

/**
 * Base64 with android.util.Base64's flags (1 NO_PADDING, 2 NO_WRAP).
 */
public class Base64Utils {
    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] encodeToBytes(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }

    public static byte[] decode(String data, int flags) {
        return Base64.decode(data, flags);
    }
}

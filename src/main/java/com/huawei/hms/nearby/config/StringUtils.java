package com.huawei.hms.nearby.config;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * String utils
 */
public class StringUtils {

    /**
     * String to byte array
     *
     * @param str str
     * @return byte array
     */
    public static byte[] toUtf8Bytes(String str) {
        // Null and empty input both give a zero length array, never null.
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        return str.getBytes(StandardCharsets.UTF_8);
    }
}

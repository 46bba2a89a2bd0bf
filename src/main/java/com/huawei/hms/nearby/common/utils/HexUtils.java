package com.huawei.hms.nearby.common.utils;

import java.util.Locale;

/**
 * Hex and Hex String Conversion Tools
 *
 */
public class HexUtils {
    /**
     * Convert a Byte Array to a Hex String
     *
     * @param bytes Byte Array
     * @return Hex String
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes exactly two lowercase hex digits, so the result has twice the array's
        // length.
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (byte onebyte : bytes) {
            // %02x on a negative byte prints its two's-complement value, so -1 becomes "ff".
            stringBuilder.append(String.format(Locale.ENGLISH, "%02x", onebyte));
        }
        return stringBuilder.toString();
    }

    /**
     * Convert a Hex String to a Byte Array
     *
     * @param hexString Hex String
     * @return Byte Array
     */
    public static byte[] hexToBytes(String hexString) {
        // An odd trailing character is ignored; for example "abc" yields one byte, 0xab.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int index = 2 * i;
            // Character.digit returns -1 for a non-hex character, which silently corrupts the byte
            // instead of throwing.
            int firstDigit = Character.digit(hexString.charAt(index), 16) << 4;
            int secondDigit = Character.digit(hexString.charAt(index + 1), 16);
            int byteValue = firstDigit + secondDigit;
            bytes[i] = (byte) byteValue;
        }
        return bytes;
    }

}

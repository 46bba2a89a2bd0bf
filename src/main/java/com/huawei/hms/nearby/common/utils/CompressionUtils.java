package com.huawei.hms.nearby.common.utils;

import android.text.TextUtils;

import com.huawei.hms.nearby.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Compression and Decompression Tool Class
 *
 */
public class CompressionUtils {
    /**
     * Compress the Data Passed in
     *
     * @param data String to be compressed
     * @return Compressed String
     */
    public static String compress(String data) {
        if (TextUtils.isEmpty(data)) {
            // Empty input yields null rather than an empty string, so callers must handle null.
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(256);
        try {
            Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
            deflater.setInput(data.getBytes(StandardCharsets.UTF_8));
            // finish must be called before the loop, or finished() never becomes true and the loop
            // does not end.
            deflater.finish();
            final byte[] buffer = new byte[256];
            while (!deflater.finished()) {
                int count = deflater.deflate(buffer);
                outputStream.write(buffer, 0, count);
            }
            deflater.end();
            // The compressed bytes are Base64 encoded with flag 1; decompress must decode with the
            // same flag.
            return Base64Utils.encode(outputStream.toByteArray(), 1);
        } finally {
            SystemUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Decompress Compressed Data
     *
     * @param data Compressed data passed in
     * @return Decompressed data
     */
    public static String decompress(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Decodes with flag 1 to match compress.
        byte[] buffer = Base64Utils.decode(data, 1);
        Inflater inflater = new Inflater();
        inflater.setInput(buffer);
        byte[] temp = new byte[256];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(256);
        String decompressData = null;
        try {
            // Input that is not a complete stream may make inflate return 0 without ever reaching
            // finished(), so such input is treated as a format error.
            while (!inflater.finished()) {
                int count = inflater.inflate(temp);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("incomplete compressed data");
                }
                outputStream.write(temp, 0, count);
            }
            decompressData = outputStream.toString("UTF-8");
        } catch (DataFormatException | UnsupportedEncodingException exception) {
            // On failure the method returns null and the partly inflated output is discarded.
            Logger.warn("CompressionUtils", "decompress fail, " + exception.getMessage());
        } finally {
            // end releases the native inflater memory on every path, including errors.
            inflater.end();
            SystemUtils.closeQuietly(outputStream);
        }
        return decompressData;
    }
}

package com.huawei.hms.nearby.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.huawei.hms.nearby.common.log.Logger;

/**
 * JSON Conversion Tool
 *
 */
public class JsonUtils {
    /**
     * volatile is required for the double-checked locking in getGson to publish a fully built
     * instance.
     */
    private static volatile Gson gson;

    private static GsonBuilder createGsonBuilder() {
        return new GsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeSpecialFloatingPointValues()
                .disableHtmlEscaping()
                .setLenient();
    }

    private static Gson getGson() {
        // Checked again inside the lock so that only one instance is ever created when threads
        // race.
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = createGsonBuilder().create();
                }
            }
        }
        return gson;
    }

    /**
     * Convert a JSON string to an object
     *
     * @param text JSON string
     * @param type Output object class
     * @param <T> Output object type
     * @return Output object
     */
    public static <T> T fromJson2(String text, Class<T> type) {
        // Empty text or a null type yields null without parsing, the same result as a parse
        // failure.
        if (!TextUtils.isEmpty(text) && type != null) {
            try {
                Gson gson = getGson();
                // Gson may also return null, for example for the JSON literal null.
                return gson.fromJson(text, type);
            } catch (JsonParseException exception) {
                Logger.debug("JsonUtils", "JsonParseException:" + exception.getMessage());
            }
        }
        return null;
    }

    /**
     * Convert the object to a JSON string
     *
     * @param object Convert object
     * @return JSON string
     */
    public static String toJson2(Object object) {
        if (object == null) {
            // A null object yields null rather than the JSON text "null".
            return null;
        }
        try {
            Gson gson = getGson();
            return gson.toJson(object);
        } catch (JsonParseException exception) {
            Logger.error("JsonUtils", "JsonParseException:" + exception.getMessage());
            return null;
        }
    }
}

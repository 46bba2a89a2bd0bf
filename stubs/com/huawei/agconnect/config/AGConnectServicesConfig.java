/*
 * Stand-in for the AppGallery Connect config reader. This app ships no agconnect-services.json, so
 * every key reads as absent (null).
 */
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String key) {
        return null;
    }
}

/*
 * Throws from ensureMinApi when the device runs below Android 5.0, which is API 21.
 */
package com.huawei.hms.nearby.config;

import android.os.Build;

/**
* Device check
*/
public class DeviceCheck {

    /**
     * Computed once, at class load, from the running SDK level.
     */
    public static final boolean apiLevelOk =
            Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;

    /**
     * check deivce validity
     */
    public static void ensureMinApi() {
        if (!apiLevelOk) {
            throw new IllegalArgumentException("Nearby Need Min API must be 21.");
        }
    }

}

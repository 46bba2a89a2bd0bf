/*
 * Stand-in for the HMS base SDK. HMS Core's stand-in runs in this process, so it needs no
 * application handed to it.
 */
package com.huawei.hms.api;

import android.app.Application;

public final class HuaweiMobileServicesUtil {
    private HuaweiMobileServicesUtil() {
    }

    public static void setApplication(Application application) {
    }
}

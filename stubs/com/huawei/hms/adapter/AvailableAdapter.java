/*
 * Stand-in for the HMS base SDK's availability check. HMS Core's stand-in runs in this process, so
 * it is always available (0) and there is never anything to install or update.
 */
package com.huawei.hms.adapter;

import android.app.Activity;
import android.content.Context;

public class AvailableAdapter {
    public AvailableAdapter(int minVersion) {
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return 0;
    }

    public boolean isUserResolvableError(int code) {
        return false;
    }

    public void startResolution(Activity activity, AvailableCallBack callBack) {
        callBack.onComplete(0);
    }

    public interface AvailableCallBack {
        void onComplete(int result);
    }
}

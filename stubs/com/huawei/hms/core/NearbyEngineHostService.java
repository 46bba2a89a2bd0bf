/*
 * Stand-in host of HMS Core's nearby engine service: binding to it gives NearbyEngine. HMS Core's
 * stand-in names it for nearby.getNearbyService; the manifest declares it.
 */
package com.huawei.hms.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NearbyEngineHostService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return NearbyEngine.INSTANCE;
    }
}

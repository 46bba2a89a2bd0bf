/*
 * Stand-in for the HMS base SDK: a client that names the least HMS Core version it needs.
 */
package com.huawei.hms.common.internal;

import android.content.Context;

public class HmsClient extends BaseHmsClient {
    public HmsClient(Context context, ClientSettings clientSettings,
                     OnConnectionFailedListener onConnectionFailedListener, ConnectionCallbacks connectionCallbacks) {
    }

    public int getMinApkVersion() {
        // This stub always gives 0, unlike the SDK's clients, which each name the least HMS Core
        // version they need.
        return 0;
    }
}

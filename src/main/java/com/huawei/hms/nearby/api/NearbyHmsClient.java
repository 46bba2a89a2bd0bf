/*
 * Client that the nearby builder creates for the HuaweiApi base. It forwards settings and
 * connection listeners unchanged and reports 40002300 as the minimum service APK version it
 * requires.
 */
package com.huawei.hms.nearby.api;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

public class NearbyHmsClient extends HmsClient {
    public NearbyHmsClient(Context context, ClientSettings clientSettings,
                           BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        super(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }

    @Override
    public int getMinApkVersion() {
        return 40002300;
    }
}

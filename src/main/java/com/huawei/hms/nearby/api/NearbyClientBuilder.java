/*
 * Supplies the client factory that the nearby API classes pass to their HuaweiApi base. When
 * asked, it builds a NearbyHmsClient with the given settings and connection listeners.
 */
package com.huawei.hms.nearby.api;

import android.content.Context;

import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

public class NearbyClientBuilder extends AbstractClientBuilder<NearbyHmsClient, Object> {
    public NearbyClientBuilder() {
    }

    @Override
    public NearbyHmsClient buildClient(Context context, ClientSettings clientSettings,
                                       BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        return new NearbyHmsClient(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }
}

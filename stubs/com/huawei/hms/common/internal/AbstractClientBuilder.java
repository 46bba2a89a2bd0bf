/*
 * Stand-in for the HMS base SDK: builds the client that HuaweiApi hands to its calls.
 */
package com.huawei.hms.common.internal;

import android.content.Context;

public abstract class AbstractClientBuilder<TClient extends AnyClient, TOption> {
    public abstract TClient buildClient(Context context, ClientSettings clientSettings,
                                        BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
                                        BaseHmsClient.ConnectionCallbacks connectionCallbacks);
}

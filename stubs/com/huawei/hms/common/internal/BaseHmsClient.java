/*
 * Stand-in for the HMS base SDK: a client of HMS Core and its connection listener types.
 */
package com.huawei.hms.common.internal;

public class BaseHmsClient implements AnyClient {
    public interface OnConnectionFailedListener {
    }

    public interface ConnectionCallbacks {
    }
}

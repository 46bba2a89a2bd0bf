package com.huawei.hms.nearby.discovery;

/**
 * Told about a connection: it was started (accept or reject it then), its result, its end.
 */
public abstract class ConnectCallback {
    /**
     * Comes before onResult; accept or reject the connection from here.
     */
    public abstract void onEstablish(String endpointId, ConnectInfo connectInfo);

    public abstract void onResult(String endpointId, ConnectResult result);

    public abstract void onDisconnected(String endpointId);
}

package com.huawei.hms.nearby.discovery;

/**
 * Told when a scan finds a broadcasting endpoint and when it loses it.
 */
public abstract class ScanEndpointCallback {
    public abstract void onFound(String endpointId, ScanEndpointInfo scanEndpointInfo);

    /**
     * A loss brings only the id; keep the info from onFound if it is needed.
     */
    public abstract void onLost(String endpointId);
}

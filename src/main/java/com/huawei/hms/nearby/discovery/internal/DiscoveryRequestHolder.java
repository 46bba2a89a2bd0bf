package com.huawei.hms.nearby.discovery.internal;

import com.huawei.hms.nearby.discovery.BroadcastOption;
import com.huawei.hms.nearby.discovery.ConnectCallback;
import com.huawei.hms.nearby.discovery.ScanEndpointCallback;
import com.huawei.hms.nearby.discovery.ScanOption;

/**
 * Holder for discovery
 */
public class DiscoveryRequestHolder {
    /**
     * Holds at most one scan and one broadcast request; each setter replaces the previous one and
     * clear sets it to null.
     */
    private ScanRequest scanRequest;
    private ConnectParams broadcastRequest;

    /** 
     * Scan request setter.
     * 
     * @param serviceId service id.
     * @param callback callback for scan request.
     * @param option optional information for scan request.
     */
    public void setScanRequest(String serviceId, ScanEndpointCallback callback, ScanOption option) {
        this.scanRequest = new ScanRequest(serviceId, callback, option);
    }

    /** 
     * Scan request getter.
     * 
     * @return current scan request information.
     */
    public ScanRequest getScanRequest() {
        return scanRequest;
    }

    /** 
     * Clear broadcast request information.
     */
    public void clearBroadcastRequest() {
        this.broadcastRequest = null;
    }

    /** 
     * Clear scan request information.
     */
    public void clearScanRequest() {
        this.scanRequest = null;
    }

    /** 
     * Broadcast request setter.
     * 
     * @param serviceId service id.
     * @param name name for broadcast.
     * @param callback connect callback for broadcast.
     * @param option broadcast option for detail settings.
     */
    public void setBroadcastRequest(
            String serviceId, String name, ConnectCallback callback, BroadcastOption option) {
        // serviceId goes into ConnectParams' endpointId slot and name into endpointName, so
        // getBroadcastRequest().getServiceId() returns the service id.
        this.broadcastRequest = new ConnectParams(serviceId, name, callback, option);
    }

    /** 
     * Broadcast request getter.
     * 
     * @return current broadcast request information.
     */
    public ConnectParams getBroadcastRequest() {
        return broadcastRequest;
    }
}

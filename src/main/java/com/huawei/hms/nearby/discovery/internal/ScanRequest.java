/*
 * Immutable record of one scan's service id, callback and options, all final and set only by the
 * constructor, so the stored request gives back exactly what the scan was started with.
 */
package com.huawei.hms.nearby.discovery.internal;

import com.huawei.hms.nearby.discovery.ScanEndpointCallback;
import com.huawei.hms.nearby.discovery.ScanOption;

/**
 * A scan as started, kept to restore it after the service comes back.
 */
public class ScanRequest {
    private final String serviceId;
    /**
     * The app's own callback object, kept so that the found and lost events of a restored scan
     * still reach the same listener.
     */
    private final ScanEndpointCallback callback;
    private final ScanOption option;

    public ScanRequest(String serviceId, ScanEndpointCallback callback, ScanOption option) {
        this.serviceId = serviceId;
        this.callback = callback;
        this.option = option;
    }

    public String getServiceId() {
        return serviceId;
    }

    public ScanEndpointCallback getCallback() {
        return callback;
    }

    public ScanOption getOption() {
        return option;
    }
}

package com.huawei.hms.nearby.framework.internal;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Unchecked carrier of a Status out of the service proxy; TaskUtils turns it into the task's
 * ApiException.
 */
public class NearbyApiException extends RuntimeException {
    private final Status status;

    /**
     * The message is the status message; the Status itself is kept to build the ApiException.
     */
    public NearbyApiException(Status status) {
        super(status.getStatusMessage());
        this.status = status;
    }

    /**
     * A new ApiException on each call.
     */
    public ApiException getApiException() {
        return new ApiException(status);
    }
}

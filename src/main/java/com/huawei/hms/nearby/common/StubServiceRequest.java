package com.huawei.hms.nearby.common;

import com.huawei.hms.nearby.message.BaseRequest;

/**
 * Asks HMS Core for the Intent of its nearby engine service, naming the SDK version.
 */
public class StubServiceRequest extends BaseRequest {
    private int sdkVersion;

    /**
     * The version is only stored here, set once.
     */
    public StubServiceRequest(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}

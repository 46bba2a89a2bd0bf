package com.huawei.hms.nearby.message;

/**
 * Told when a get ends because its policy's TTL has passed.
 */
public interface GetCallback {
    /**
     * No arguments: one callback per get is needed to tell which one timed out.
     */
    void onTimeout();
}

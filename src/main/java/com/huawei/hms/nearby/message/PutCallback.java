package com.huawei.hms.nearby.message;

/**
 * Told when a put ends because its policy's TTL has passed.
 */
public interface PutCallback {
    /**
     * No arguments: one callback per put is needed to tell which one timed out.
     */
    void onTimeout();
}

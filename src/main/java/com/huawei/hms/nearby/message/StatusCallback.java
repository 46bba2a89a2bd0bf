package com.huawei.hms.nearby.message;

/**
 * Told when Bluetooth or the network goes on (true) or off (false).
 */
public interface StatusCallback {
    /**
     * One flag covers both Bluetooth and the network, so it does not say which changed.
     */
    void onPermissionChanged(boolean grantPermission);
}

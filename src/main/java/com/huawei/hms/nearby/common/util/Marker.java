package com.huawei.hms.nearby.common.util;

/**
 * Marker interface without members.
 */
public interface Marker {
}

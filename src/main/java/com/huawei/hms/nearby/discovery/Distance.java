package com.huawei.hms.nearby.discovery;

/**
 * Estimated distance to a beacon, ordered by meters.
 */
public interface Distance extends Comparable<Distance> {
    /**
     * Smaller meters mean a nearer beacon; ordering follows this value.
     */
    double getMeters();

    int getPrecision();
}

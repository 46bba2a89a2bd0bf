package com.huawei.hms.nearby.discovery;

/**
 * A beacon's BLE signal: received strength and transmit power.
 */
public interface BleSignal {
    /**
     * Set against getTxPower, the RSSI at one metre, to estimate distance.
     */
    int getRssi();

    int getTxPower();
}

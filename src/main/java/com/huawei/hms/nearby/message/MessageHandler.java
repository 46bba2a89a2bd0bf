package com.huawei.hms.nearby.message;

import com.huawei.hms.nearby.discovery.BleSignal;
import com.huawei.hms.nearby.discovery.Distance;

/**
 * Told when a nearby message is found or lost; subclasses override what they need.
 */
public class MessageHandler {
    /**
     * Empty rather than abstract, so a subclass may override only the events it needs.
     */
    public void onFound(Message message) {
    }

    public void onLost(Message message) {
    }

    public void onDistanceChanged(Message message, Distance distance) {
    }

    public void onBleSignalChanged(Message message, BleSignal bleSignal) {
    }
}

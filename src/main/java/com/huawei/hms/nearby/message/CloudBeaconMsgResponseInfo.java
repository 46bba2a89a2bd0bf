/*
 * Holds one beacon message entry with getters only; nothing in this class sets a field, so an
 * instance made with new keeps null strings and false flags.
 */
package com.huawei.hms.nearby.message;

/**
 * Class bean of a beacon message.
 */
public class CloudBeaconMsgResponseInfo {
    private String beaconId;
    /**
     * The message value; BeaconUtils.decodeValue turns it into bytes as NO_WRAP Base64.
     */
    private String value;
    private String type;
    private String namespace;
    private boolean found;
    /**
     * Each changed flag says which part of this beacon's state moved since the last report, as the
     * same flags do in GetMessageResponse.
     */
    private boolean foundChanged;
    private boolean distanceChanged;
    private boolean bleSignalChanged;

    public String getBeaconId() {
        return beaconId;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getNamespace() {
        return namespace;
    }

    public boolean isFound() {
        return found;
    }

    public boolean isFoundChanged() {
        return foundChanged;
    }

    public boolean isDistanceChanged() {
        return distanceChanged;
    }

    public boolean isBleSignalChanged() {
        return bleSignalChanged;
    }
}

/*
 * Plain holder of one streamed get result that has getters only, so its fields stay at their
 * defaults unless something outside this class fills them. msgType decides which group of fields a
 * reader uses: the sharing-code and messages fields for app messages, and the beacon fields with
 * rssi and txPower for beacons.
 */
package com.huawei.hms.nearby.message;

import java.util.List;

/**
 * What the service streams to a get: app messages (msgType 1) by sharing code, or a beacon
 * (2 beacon message, 4 iBeacon, 5 Eddystone) with its signal.
 */
public class GetMessageResponse {
    /**
     * Picks the meaning of the rest of the fields; a value outside the types listed above matches
     * neither group.
     */
    private int msgType;
    private String sharingCode;
    private boolean sharingCodeFound;
    private String bitmap;
    private List<CloudAppMsgResponseInfo> messages;
    /**
     * Per-beacon entries, each with its own found and changed flags.
     */
    private List<CloudBeaconMsgResponseInfo> beaconInfoList;
    private String beaconId;
    private String iBeaconData;
    /**
     * With txPower, this feeds BeaconUtils.calculateDistance: txPower -59 and rssi -84 give
     * 10^((-59+84)/25) = 10^1 = 10 metres.
     */
    private int rssi;
    private int txPower;
    /**
     * found is the current state; foundChanged says whether that state differs from the previous
     * report.
     */
    private boolean found;
    private boolean foundChanged;
    private boolean distanceChanged;
    private boolean bleSignalChanged;

    public int getMsgType() {
        return msgType;
    }

    public String getSharingCode() {
        return sharingCode;
    }

    public boolean isSharingCodeFound() {
        return sharingCodeFound;
    }

    public String getBitmap() {
        return bitmap;
    }

    public List<CloudAppMsgResponseInfo> getMessages() {
        return messages;
    }

    public List<CloudBeaconMsgResponseInfo> getBeaconInfoList() {
        return beaconInfoList;
    }

    public String getBeaconId() {
        return beaconId;
    }

    public String getIBeaconData() {
        return iBeaconData;
    }

    public int getRssi() {
        return rssi;
    }

    public int getTxPower() {
        return txPower;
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

/*
 * Turns beacon scan responses into MessageHandler callbacks. Cloud-resolved responses go through
 * handleBeaconResponse, which keeps a list of found beacon entries so that a later not-found entry
 * for the same beacon id can be reported as lost with its original content. Raw Eddystone and
 * iBeacon responses are reported directly from the beacon id, without tracking. Distance and
 * signal updates on both paths use the RSSI and transmit power of the response. The public entry
 * points are synchronized on this instance, which also guards the tracked list.
 */
package com.huawei.hms.nearby.message;

import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.common.utils.HexUtils;
import com.huawei.hms.nearby.common.util.BeaconUtils;
import com.huawei.hms.nearby.discovery.internal.BleSignalImpl;
import com.huawei.hms.nearby.discovery.internal.DistanceImpl;

import java.util.ArrayList;
import java.util.List;

public class MessageCallback {
    private MessageHandler messageHandler;
    /**
     * Holds entries added when a cloud-resolved beacon is first reported found; handleBeaconLost
     * reads and prunes it.
     */
    private List<CloudBeaconMsgResponseInfo> beaconInfoList;

    public MessageCallback(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        this.beaconInfoList = new ArrayList<CloudBeaconMsgResponseInfo>();
    }

    private void notifyDistanceChanged(Message message, int rssi, int txPower) {
        // Distance and precision both come from BeaconUtils, using the same RSSI and transmit
        // power pair.
        double meters = BeaconUtils.calculateDistance(rssi, txPower);
        int precision = BeaconUtils.calculatePrecision(rssi, txPower);
        this.messageHandler.onDistanceChanged(message, new DistanceImpl(precision, meters));
    }

    private void notifyBleSignalChanged(Message message, int rssi, int txPower) {
        this.messageHandler.onBleSignalChanged(message, new BleSignalImpl(rssi, txPower));
    }

    /**
     * Looks up the first tracked entry with this beacon id, rebuilds its message and reports it
     * lost; an id that was never reported found, or was already removed, yields no callback.
     */
    private synchronized void handleBeaconLost(String beaconId) {
        if (beaconId == null || this.beaconInfoList.isEmpty()) {
            Logger.debug("BeaconMessagesResponseHandler", "sdk beacon message list null");
            return;
        }
        for (CloudBeaconMsgResponseInfo cloudBeaconMsgResponseInfo : this.beaconInfoList) {
            if (cloudBeaconMsgResponseInfo.getBeaconId().equals(beaconId)) {
                Message message = new Message(BeaconUtils.decodeValue(cloudBeaconMsgResponseInfo.getValue()),
                    cloudBeaconMsgResponseInfo.getType(), cloudBeaconMsgResponseInfo.getNamespace());
                // Returning right after the removal keeps the for-each from advancing over a
                // modified list, which could throw ConcurrentModificationException.
                this.beaconInfoList.remove(cloudBeaconMsgResponseInfo);
                this.messageHandler.onLost(message);
                return;
            }
        }
    }

    public synchronized void onEddystoneResponse(GetMessageResponse getMessageResponse) {
        // Type 5 selects the Eddystone UID message type in handleRawBeaconResponse.
        handleRawBeaconResponse(getMessageResponse, 5);
    }

    public synchronized void onIBeaconResponse(GetMessageResponse getMessageResponse) {
        // Any type other than 5, here 4, selects the iBeacon message type.
        handleRawBeaconResponse(getMessageResponse, 4);
    }

    public synchronized void handleBeaconResponse(GetMessageResponse getMessageResponse) {
        if (this.messageHandler == null || getMessageResponse == null
            || getMessageResponse.getBeaconInfoList() == null) {
            Logger.debug("BeaconMessagesResponseHandler", "beacon message list null");
            return;
        }
        List<CloudBeaconMsgResponseInfo> infoList = getMessageResponse.getBeaconInfoList();
        if (infoList.isEmpty()) {
            Logger.debug("BeaconMessagesResponseHandler", "beacon message list empty");
            return;
        }
        // RSSI and transmit power are read from the response, not from the entry, so every entry
        // in one response reports the same signal values.
        for (CloudBeaconMsgResponseInfo cloudBeaconMsgResponseInfo : infoList) {
            if (cloudBeaconMsgResponseInfo == null || cloudBeaconMsgResponseInfo.getBeaconId() == null) {
                Logger.debug("BeaconMessagesResponseHandler", "beacon message info invalid");
            } else if (cloudBeaconMsgResponseInfo.isFound()) {
                // A found entry without a value is skipped entirely, including its distance and
                // signal updates.
                if (cloudBeaconMsgResponseInfo.getValue() == null) {
                    Logger.debug("BeaconMessagesResponseHandler", "beacon message value null");
                } else {
                    Message message = new Message(BeaconUtils.decodeValue(cloudBeaconMsgResponseInfo.getValue()),
                        cloudBeaconMsgResponseInfo.getType(), cloudBeaconMsgResponseInfo.getNamespace());
                    // Only entries flagged as newly found are tracked, so a repeat found report
                    // without that flag only refreshes distance or signal.
                    if (cloudBeaconMsgResponseInfo.isFoundChanged()) {
                        this.beaconInfoList.add(cloudBeaconMsgResponseInfo);
                        this.messageHandler.onFound(message);
                    }
                    if (cloudBeaconMsgResponseInfo.isDistanceChanged()) {
                        notifyDistanceChanged(message, getMessageResponse.getRssi(), getMessageResponse.getTxPower());
                    }
                    if (cloudBeaconMsgResponseInfo.isBleSignalChanged()) {
                        notifyBleSignalChanged(message, getMessageResponse.getRssi(),
                            getMessageResponse.getTxPower());
                    }
                }
            } else {
                handleBeaconLost(cloudBeaconMsgResponseInfo.getBeaconId());
            }
        }
    }

    /**
     * Raw beacons are not tracked: a not-found response calls onLost straight away, with a message
     * built from the same beacon id decoded from hex into bytes.
     */
    private void handleRawBeaconResponse(GetMessageResponse getMessageResponse, int beaconType) {
        if (this.messageHandler == null || getMessageResponse == null || getMessageResponse.getBeaconId() == null) {
            return;
        }
        String str;
        if (beaconType == 5) {
            str = "_eddystone_uid";
        } else {
            str = "_ibeacon_id";
        }
        String beaconId = getMessageResponse.getBeaconId();
        Message message = new Message(HexUtils.hexToBytes(beaconId), str);
        Logger.debug("BeaconMessagesResponseHandler",
            "try to onFound raw beacon:" + beaconId + " -->>isFound:" + getMessageResponse.isFound() + " -->>type:"
                + str);
        if (getMessageResponse.isFound()) {
            if (getMessageResponse.isFoundChanged()) {
                this.messageHandler.onFound(message);
            }
            if (getMessageResponse.isDistanceChanged()) {
                notifyDistanceChanged(message, getMessageResponse.getRssi(), getMessageResponse.getTxPower());
            }
            if (getMessageResponse.isBleSignalChanged()) {
                notifyBleSignalChanged(message, getMessageResponse.getRssi(), getMessageResponse.getTxPower());
                return;
            }
            return;
        }
        this.messageHandler.onLost(message);
    }
}

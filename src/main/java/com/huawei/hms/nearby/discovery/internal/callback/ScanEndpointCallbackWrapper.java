/*
 * Receives endpoint found and lost events from the remote stub and repackages each as an android
 * Message with what 3, arg1 1 for found or 2 for lost, and a ScanEndpointEvent in obj. The message
 * is posted to the DiscoveryCallbackHandler so the user's ScanEndpointCallback runs on that
 * handler's thread. Both events are dropped when the callback is null.
 */
package com.huawei.hms.nearby.discovery.internal.callback;

import android.os.Message;
import android.os.RemoteException;

import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.discovery.IScanEndpointCallback;
import com.huawei.hms.nearby.discovery.ScanEndpointCallback;
import com.huawei.hms.nearby.discovery.ScanEndpointInfo;
import com.huawei.hms.nearby.discovery.internal.DiscoveryCallbackHandler;

public class ScanEndpointCallbackWrapper extends IScanEndpointCallback.ScanEndpointCallbackStub {
    private ScanEndpointCallback callback = null;
    private DiscoveryCallbackHandler messenger;

    /**
     * A null callback is only logged and stored, which later turns both events into no-ops;
     * messenger is not checked.
     */
    public ScanEndpointCallbackWrapper(DiscoveryCallbackHandler messenger, ScanEndpointCallback callback) {
        if (callback == null) {
            Logger.warn("ScanEndpointCallbackWrapper", "ScanEndpointCallback is null");
        }
        this.callback = callback;
        this.messenger = messenger;
    }

    /**
     * what 3 separates scan events from connect events, which use what 1 on a
     * DiscoveryCallbackHandler.
     */
    private Message createMessage(int arg) {
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = arg;
        return msg;
    }

    @Override
    public void onEndpointLost(String endPointId) throws RemoteException {
        if (callback != null) {
            Message msg = createMessage(2);
            // Lost events carry no ScanEndpointInfo, so getInfo returns null for them.
            msg.obj = new ScanEndpointEvent(callback, endPointId, null);
            messenger.sendMessage(msg);
        }
    }

    @Override
    public void onEndpointFound(String endPointId, ScanEndpointInfo discoveryInfo) {
        if (callback != null) {
            Message msg = createMessage(1);
            msg.obj = new ScanEndpointEvent(callback, endPointId, discoveryInfo);
            messenger.sendMessage(msg);
        }
    }

    /**
     * Binds the callback to the endpoint id and, for found events only, its info.
     */
    public static class ScanEndpointEvent {
        private ScanEndpointCallback callback;
        private String endpointId;
        private ScanEndpointInfo info;

        public ScanEndpointEvent(ScanEndpointCallback callback, String endpointId, ScanEndpointInfo info) {
            this.callback = callback;
            this.endpointId = endpointId;
            this.info = info;
        }

        public ScanEndpointCallback getCallback() {
            return callback;
        }

        public ScanEndpointInfo getInfo() {
            return info;
        }

        public String getEndpointId() {
            return endpointId;
        }
    }
}

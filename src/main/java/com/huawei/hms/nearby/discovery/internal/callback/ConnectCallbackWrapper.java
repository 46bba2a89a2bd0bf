/*
 * Receives connection events from the remote stub and turns each into an android Message with what
 * 1 and an arg1 event kind. Each message carries a ConnectEvent holding the user callback, the
 * endpoint and any info or result, and is posted to the DiscoveryCallbackHandler so the callback
 * runs on that handler's thread. onStatusChanged also records the status code. When a lock object
 * was supplied, it sets hasStatus and wakes threads waiting on that lock, so a caller can block
 * until the first status arrives. Events other than status changes are dropped when the callback
 * is null.
 */
package com.huawei.hms.nearby.discovery.internal.callback;

import android.os.Message;
import android.os.RemoteException;

import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.discovery.ConnectCallback;
import com.huawei.hms.nearby.discovery.ConnectInfo;
import com.huawei.hms.nearby.discovery.ConnectResult;
import com.huawei.hms.nearby.discovery.IConnectCallback;
import com.huawei.hms.nearby.discovery.internal.DiscoveryCallbackHandler;
import com.huawei.hms.support.api.client.Status;

public class ConnectCallbackWrapper extends IConnectCallback.ConnectCallbackStub {
    private ConnectCallback callback = null;
    private DiscoveryCallbackHandler messenger = null;
    private int statusCode;
    private boolean hasStatus;
    /**
     * Monitor shared with whoever waits for onStatusChanged; when it is null, hasStatus is never
     * set.
     */
    private Object lock;

    /**
     * A null callback is only logged; it is still stored and later makes the three non-status
     * events no-ops.
     */
    public ConnectCallbackWrapper(DiscoveryCallbackHandler messenger, ConnectCallback callback, Object lock) {
        if (callback == null) {
            Logger.warn("NearbyConnection", "ConnectCallback is null");
        }
        this.callback = callback;
        this.messenger = messenger;
        this.lock = lock;
    }

    public ConnectCallback getCallback() {
        return callback;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Whether onStatusChanged has come; read under lock.
     */
    public boolean hasStatus() {
        return hasStatus;
    }

    @Override
    public void onDisconnected(String endpoint) throws RemoteException {
        if (callback != null) {
            // arg1 3 marks a disconnect; info and result stay null in the event.
            Message msg = createMessage(3);
            msg.obj = new ConnectEvent(callback, endpoint, null, null);
            messenger.sendMessage(msg);
        }
    }

    /**
     * All connect events share what 1; arg1 tells them apart: initiated 1, result 2, disconnected
     * 3, status 4.
     */
    private Message createMessage(int arg) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = arg;
        return msg;
    }

    @Override
    public void onConnectionResult(String endpoint, int statusCode) throws RemoteException {
        if (callback != null) {
            Message msg = createMessage(2);
            // The raw code is wrapped twice, e.g. code 0 becomes new ConnectResult(new Status(0)).
            ConnectResult connRet = new ConnectResult(new Status(statusCode));
            msg.obj = new ConnectEvent(callback, endpoint, null, connRet);
            messenger.sendMessage(msg);
        }
    }

    @Override
    public void onConnectionInitiated(String endpoint, ConnectInfo connectInfo) throws RemoteException {
        if (callback != null) {
            Message msg = createMessage(1);
            msg.obj = new ConnectEvent(callback, endpoint, connectInfo, null);
            messenger.sendMessage(msg);
        }
    }

    @Override
    public void onStatusChanged(String endpoint, int status) throws RemoteException {
        // Stored before the lock is taken and the message sent, so a waiter woken below reads the
        // new code.
        this.statusCode = status;
        Logger.debug("NearbyConnection", "onRequestResult call back, statusCode: " + status);
        Message msg = createMessage(4);
        // Unlike the other events this one is posted even when callback is null, and the status
        // travels in arg2 rather than in a ConnectResult.
        msg.obj = new ConnectEvent(callback, endpoint, null, null);
        msg.arg2 = status;
        messenger.sendMessage(msg);
        // hasStatus is written and waiters are notified only inside the lock, so a thread waiting
        // on the lock in a loop over hasStatus cannot miss the wakeup.
        if (lock != null) {
            synchronized (lock) {
                hasStatus = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Carrier placed in Message.obj; fields that a given event does not use are null.
     */
    public static class ConnectEvent {
        private ConnectCallback callback;
        private String endpointId;
        private ConnectInfo info;
        private ConnectResult result;

        public ConnectEvent(ConnectCallback callback, String endpointId, ConnectInfo info, ConnectResult result) {
            this.callback = callback;
            this.endpointId = endpointId;
            this.info = info;
            this.result = result;
        }

        public ConnectCallback getCallback() {
            return callback;
        }

        public ConnectInfo getInfo() {
            return info;
        }

        public ConnectResult getResult() {
            return result;
        }

        public String getEndpointId() {
            return endpointId;
        }
    }
}

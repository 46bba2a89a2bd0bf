/*
 * This Binder-side ConnectionCallback does no work on the binder thread beyond building a Message.
 * Each service call is wrapped, together with the app's DataCallback, in a DataCallbackMessage and
 * sent to the DiscoveryCallbackHandler. One instance serves one connection and one callback.
 * Exactly one of data or update is non-null in each message, which tells the receiver which
 * callback method to call.
 */
package com.huawei.hms.nearby.transfer.internal.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.huawei.hms.nearby.discovery.internal.DiscoveryCallbackHandler;
import com.huawei.hms.nearby.transfer.ConnectionCallback;
import com.huawei.hms.nearby.transfer.Data;
import com.huawei.hms.nearby.transfer.DataCallback;
import com.huawei.hms.nearby.transfer.TransferStateUpdate;

/**
 * Receives the service's data calls for one accepted connection and posts them to the handler
 * (what 2; arg1 1 received, 2 transfer update), which calls the app's DataCallback.
 */
public class DataTransferRequest extends Binder implements ConnectionCallback {
    private final DiscoveryCallbackHandler messenger;
    private final DataCallback callback;

    public DataTransferRequest(DiscoveryCallbackHandler messenger, DataCallback callback) {
        this.messenger = messenger;
        this.callback = callback;
    }

    @Override
    public IBinder asBinder() {
        // The object is itself the Binder handed to the service, so it returns itself.
        return this;
    }

    @Override
    public void onReceived(String endpointId, Data data) throws RemoteException {
        // Only data is set; update stays null, and the receiver chooses onReceived by arg1 = 1.
        post(1, new DataCallbackMessage(callback, endpointId, data, null));
    }

    @Override
    public void onTransferUpdate(String endpointId, TransferStateUpdate update) throws RemoteException {
        // Only update is set; data stays null, matching arg1 = 2.
        post(2, new DataCallbackMessage(callback, endpointId, null, update));
    }

    private void post(int event, DataCallbackMessage message) {
        Message msg = new Message();
        // what is fixed at 2 for every data event, so the receiver tells received data and
        // transfer updates apart only by arg1.
        msg.what = 2;
        msg.arg1 = event;
        msg.obj = message;
        messenger.sendMessage(msg);
    }

    /**
     * Carries the callback along with the event, so a single handler can dispatch for many
     * connections, each with its own DataCallback.
     */
    public static class DataCallbackMessage {
        private final DataCallback callback;
        private final String endpointId;
        private final Data data;
        private final TransferStateUpdate update;

        public DataCallbackMessage(DataCallback callback, String endpointId, Data data, TransferStateUpdate update) {
            this.callback = callback;
            this.endpointId = endpointId;
            this.data = data;
            this.update = update;
        }

        public DataCallback getCallback() {
            return callback;
        }

        public String getEndpointId() {
            return endpointId;
        }

        public Data getData() {
            return data;
        }

        public TransferStateUpdate getUpdate() {
            return update;
        }
    }
}

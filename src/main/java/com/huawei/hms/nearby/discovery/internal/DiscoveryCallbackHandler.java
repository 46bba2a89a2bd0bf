/*
 * Routes nearby-service events onto the app's main thread through one lazily created handler bound
 * to the main looper. Each Message uses what to pick the event family (1 connect, 2 data, 3 scan)
 * and arg1 to pick the event, and carries an event object in obj that holds the endpoint id and
 * the per-request callback. Each dispatcher unpacks that object, calls the shared
 * DiscoveryListener first and then the request's callback. The listener is shared state set
 * through setListener and used by every dispatch, so it has to be in place before messages are
 * handled.
 */
package com.huawei.hms.nearby.discovery.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.discovery.ConnectCallback;
import com.huawei.hms.nearby.discovery.ConnectResult;
import com.huawei.hms.nearby.discovery.ScanEndpointCallback;
import com.huawei.hms.nearby.discovery.internal.callback.ConnectCallbackWrapper;
import com.huawei.hms.nearby.discovery.internal.callback.ScanEndpointCallbackWrapper;
import com.huawei.hms.nearby.transfer.Data;
import com.huawei.hms.nearby.transfer.DataCallback;
import com.huawei.hms.nearby.transfer.TransferStateUpdate;
import com.huawei.hms.nearby.transfer.internal.callback.DataTransferRequest;

/**
 * Discovery callback handler
 */
public class DiscoveryCallbackHandler extends Handler {
    /**
     * Declared volatile so the double-checked locking in getInstance sees a fully constructed
     * handler from any thread.
     */
    private static volatile DiscoveryCallbackHandler instance;

    /**
     * One listener serves all three event families, so replacing it affects every later message,
     * including ones already queued.
     */
    private DiscoveryListener listener;
    /** 
     * Constructor for discovery callback handler.
     * 
     * @param looper looper to deal with response handling.
     */
    private DiscoveryCallbackHandler(Looper looper) {
        super(looper);
    }

    /** 
     * Get instance for handler that is available across app.
     * 
     * @return discovery callback handler instance.
     */
    public static DiscoveryCallbackHandler getInstance() {
        if (instance == null) {
            synchronized (DiscoveryCallbackHandler.class) {
                // The second null check inside the class lock stops two threads that both saw null
                // from creating two handlers.
                if (instance == null) {
                    // Binding to the main looper makes handleMessage, and so every listener and
                    // callback call, run on the UI thread, whatever thread posted the message.
                    instance = new DiscoveryCallbackHandler(Looper.getMainLooper());
                }
            }
        }

        return instance;
    }

    private void dispatchConnectCallback(Message msg) {
        // obj is cast without a type check, so a connect message must carry a ConnectEvent or this
        // throws ClassCastException.
        ConnectCallbackWrapper.ConnectEvent event = (ConnectCallbackWrapper.ConnectEvent) msg.obj;
        ConnectCallback callback = event.getCallback();
        String endpointId = event.getEndpointId();
        switch (msg.arg1) {
            // arg1 1 means established, 2 result, 3 disconnected; in each case the listener sees
            // the event before the app's callback does.
            case 1:
                listener.onEstablished(endpointId);
                callback.onEstablish(endpointId, event.getInfo());
                break;
            case 3:
                listener.onDisconnected(endpointId);
                callback.onDisconnected(endpointId);
                break;
            case 2:
                listener.onResult(endpointId, event.getResult());
                callback.onResult(endpointId, event.getResult());
                break;
            // Errors reach only the listener, with the error code taken from arg2, and the
            // request's callback is not called.
            case 4:
                listener.onError(endpointId, msg.arg2);
                break;
            default:
                Logger.error("DiscoveryEngineCallbackHandler", "Unknown ConnectCallback type " + msg.arg1);
                break;
        }
    }

    private void dispatchDataCallback(Message msg) {
        DataTransferRequest.DataCallbackMessage message =
                (DataTransferRequest.DataCallbackMessage) msg.obj;
        DataCallback callback = message.getCallback();
        String endpointId = message.getEndpointId();
        // arg1 1 delivers received Data and 2 a transfer progress update; any other value is only
        // logged.
        switch (msg.arg1) {
            case 1:
                listener.onReceived(endpointId, message.getData());
                callback.onReceived(endpointId, message.getData());
                break;
            case 2:
                listener.onTransferUpdate(endpointId, message.getUpdate());
                callback.onTransferUpdate(endpointId, message.getUpdate());
                break;
            default:
                Logger.error("DiscoveryEngineCallbackHandler", "Unknown DataCallback type " + msg.arg1);
        }
    }

    private void dispatchScanCallback(Message msg) {
        // Unlike the other dispatchers, a scan message whose obj is not a ScanEndpointEvent is
        // dropped without logging.
        if (msg.obj instanceof ScanEndpointCallbackWrapper.ScanEndpointEvent) {
            ScanEndpointCallbackWrapper.ScanEndpointEvent event =
                    (ScanEndpointCallbackWrapper.ScanEndpointEvent) msg.obj;
            ScanEndpointCallback callback = event.getCallback();
            String endpointId = event.getEndpointId();
            if (msg.arg1 == 1) {
                listener.onFound(endpointId);
                // The listener gets only the endpoint id, while the endpoint info goes to the
                // request's callback alone.
                callback.onFound(endpointId, event.getInfo());
            } else if (msg.arg1 == 2) {
                listener.onLost(endpointId);
                callback.onLost(endpointId);
            } else {
                Logger.error("DiscoveryEngineCallbackHandler", "Unknown ScanEndpointCallback type " + msg.arg1);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // what selects the dispatcher, and unknown values are logged with the message otherwise
        // ignored.
        switch (msg.what) {
            case 1:
                dispatchConnectCallback(msg);
                break;
            case 2:
                dispatchDataCallback(msg);
                break;
            case 3:
                dispatchScanCallback(msg);
                break;
            default:
                Logger.error("DiscoveryEngineCallbackHandler", "Unknown message type " + msg.what);
                break;
        }
    }

    public void setListener(DiscoveryListener listener) {
        this.listener = listener;
    }

    /**
     * Interface for discovery listener.
     */
    public interface DiscoveryListener {
        /** 
         * Call on endpoint established.
         * 
         * @param endpointId endpoint id
         */
        void onEstablished(String endpointId);

        /** 
         * Call on request endpoint disconnected.
         * 
         * @param endpointId endpoint id
         */
        void onDisconnected(String endpointId);

        /** 
         * Call on endpoint result response.
         * 
         * @param endpointId endpoint id
         * @param result request result
         */
        void onResult(String endpointId, ConnectResult result);

        /** 
         * Call on endpoint error response.
         * 
         * @param endpointId endpoint id
         * @param errorCode the error code
         */
        void onError(String endpointId, int errorCode);

        /** 
         * Call on endpoint received.
         * 
         * @param endpointId endpoint id
         * @param data endpoint data
         */
        void onReceived(String endpointId, Data data);

        /** 
         * Call on endpoint transfer updates.
         * 
         * @param endpointId endpoint id
         * @param stateUpdate state update
         */
        void onTransferUpdate(String endpointId, TransferStateUpdate stateUpdate);

        /** 
         * Call on endpoint found.
         * 
         * @param endpointId endpoint id
         */
        void onFound(String endpointId);

        /** 
         * Call on endpoint lost.
         * 
         * @param endpointId endpoint id
         */
        void onLost(String endpointId);
    }
}

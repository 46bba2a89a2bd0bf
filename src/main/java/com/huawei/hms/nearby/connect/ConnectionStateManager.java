/*
 * Mirrors the client-side state of nearby discovery, connection and transfer so that it can be
 * unwound or replayed when the engine service goes away. It registers as the listener of the
 * shared discovery callback handler and tracks found endpoints. As events arrive, it moves each
 * endpoint's connect callback from pending request, to established, to connected, and it tracks
 * incoming payloads with their progress. One lock guards all of this state.
 * handleServiceDisconnect reports every tracked item to its callback as lost, failed or
 * disconnected and empties the tables, but keeps the saved scan and broadcast requests so that
 * restoreAll can later restart them through the engine service on a background task.
 */
package com.huawei.hms.nearby.connect;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.nearby.StatusCode;
import com.huawei.hms.nearby.common.NearbyEngineService;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.config.TaskUtils;
import com.huawei.hms.nearby.discovery.BroadcastOption;
import com.huawei.hms.nearby.discovery.ConnectCallback;
import com.huawei.hms.nearby.discovery.ConnectResult;
import com.huawei.hms.nearby.discovery.ScanEndpointCallback;
import com.huawei.hms.nearby.discovery.ScanOption;
import com.huawei.hms.nearby.discovery.internal.ConnectParams;
import com.huawei.hms.nearby.discovery.internal.DiscoveryCallbackHandler;
import com.huawei.hms.nearby.discovery.internal.DiscoveryCallbackHandler.DiscoveryListener;
import com.huawei.hms.nearby.discovery.internal.DiscoveryRequestHolder;
import com.huawei.hms.nearby.discovery.internal.ScanRequest;
import com.huawei.hms.nearby.discovery.internal.callback.ConnectCallbackWrapper;
import com.huawei.hms.nearby.discovery.internal.callback.ScanEndpointCallbackWrapper;
import com.huawei.hms.nearby.transfer.Data;
import com.huawei.hms.nearby.transfer.TransferStateUpdate;
import com.huawei.hms.nearby.transfer.internal.PayloadManager;
import com.huawei.hms.nearby.transfer.internal.PayloadManager.IncomingPayload;
import com.huawei.hms.nearby.transfer.internal.callback.DataTransferRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listener events only update tables here. Application callbacks are invoked only by the report
 * methods during a service disconnect; the restart methods merely hand new wrappers to the engine.
 */
public class ConnectionStateManager implements DiscoveryListener {
    /**
     * Shared handler singleton. This class registers as its listener, uses it to post delayed
     * restores, and passes it into every callback wrapper it builds.
     */
    private DiscoveryCallbackHandler discoveryController;

    private Context context;

    /**
     * Guards every table and the request holder below. Every public method except restoreAll takes
     * it.
     */
    private Object lock = new Object();

    /**
     * Holds the latest scan and broadcast requests so they can be replayed after a service
     * disconnect. Only the clear methods remove them.
     */
    private DiscoveryRequestHolder discoveryDispatcher = new DiscoveryRequestHolder();

    /**
     * This is a list, not a set: an endpoint found twice is listed twice, needs two onLost calls
     * to leave, and would be reported lost twice on disconnect.
     */
    private List<String> foundEndpoints = new ArrayList<>();

    // endpoint to pending connect request callback
    private Map<String, ConnectCallbackWrapper> pendingRequests = new HashMap<>();
    /**
     * Endpoints whose connection has been set up but whose final result has not arrived. onError
     * with status 0 or onEstablished fills it, and onResult removes from it.
     */
    private Map<String, ConnectCallback> establishedCallbacks = new HashMap<>();

    // endpoint to ConnectCallback
    private Map<String, ConnectCallback> connectedCallbacks = new HashMap<>();

    // endpoint to DataTransferRequest
    private Map<String, DataTransferRequest> transferCallbacks = new HashMap<>();
    /**
     * Incoming payloads per endpoint with their byte counts. reportTransferFailures reads them,
     * and terminal transfer updates remove them.
     */
    private PayloadManager payloadManager = new PayloadManager();

    private NearbyEngineService apiClient;

    public ConnectionStateManager(Context context, NearbyEngineService apiClient) {
        this.context = context;
        this.discoveryController = DiscoveryCallbackHandler.getInstance();
        this.apiClient = apiClient;
        this.discoveryController.setListener(this);
    }

    /**
     * Builds a fresh wrapper around the application's scan callback and runs the engine call off
     * the calling thread.
     */
    private void restartScan(ScanRequest scanRequest) {
        ScanEndpointCallbackWrapper callbackWrapper =
            new ScanEndpointCallbackWrapper(discoveryController, scanRequest.getCallback());
        Logger.debug("NearbyConnectionState", "restart startScan");
        TaskUtils.callInBackground(context, 1,
            () -> restoreScan(scanRequest, callbackWrapper));
    }

    /**
     * Each endpoint still waiting for a result gets onConnectionResult with 8060. A
     * RemoteException is logged and the loop moves on to the next endpoint.
     */
    private void reportConnectFailures() {
        for (Map.Entry<String, ConnectCallback> entry : establishedCallbacks.entrySet()) {
            String endpoint = entry.getKey();
            ConnectCallback connectCallback = entry.getValue();
            ConnectCallbackWrapper connectCallbackWrapper = new ConnectCallbackWrapper(discoveryController, connectCallback, null);
            try {
                Logger.debug("NearbyConnectionState",
                    "Service disconnected. ConnectCallback onResult " + endpoint);
                connectCallbackWrapper.onConnectionResult(endpoint, StatusCode.STATUS_INTERNAL_ERROR);
            } catch (RemoteException e) {
                Logger.error("NearbyConnectionState", "Failed to report onResult event");
            }
        }
    }

    /**
     * Nothing is reported without a saved scan request, because its callback is the only place to
     * send onEndpointLost.
     */
    private void reportLostEndpoints() {
        ScanRequest scanRequest = discoveryDispatcher.getScanRequest();
        if (scanRequest == null) {
            return;
        }

        if (foundEndpoints.size() == 0) {
            return;
        }
        ScanEndpointCallbackWrapper scanCallback =
            new ScanEndpointCallbackWrapper(discoveryController, scanRequest.getCallback());
        for (String endpoint : foundEndpoints) {
            try {
                Logger.debug("NearbyConnectionState", "Service disconnected. Endpoint lost: " + endpoint);
                scanCallback.onEndpointLost(endpoint);
            } catch (RemoteException e) {
                Logger.error("NearbyConnectionState", "Failed to report onLost event");
            }
        }
    }

    /**
     * Uses the wrappers stored by saveConnectRequest as they are and passes 8060 to
     * onStatusChanged.
     */
    private void reportRequestFailures() {
        for (Map.Entry<String, ConnectCallbackWrapper> entry : pendingRequests.entrySet()) {
            String endpoint = entry.getKey();
            ConnectCallbackWrapper connectCallbackWrapper = entry.getValue();
            try {
                Logger.debug("NearbyConnectionState",
                    "Service disconnected. onRequestResult " + endpoint);
                connectCallbackWrapper.onStatusChanged(endpoint, StatusCode.STATUS_INTERNAL_ERROR);
            } catch (RemoteException e) {
                Logger.error("NearbyConnectionState", "Failed to report requestConnect result");
            }
        }
    }

    private void reportDisconnects() {
        for (Map.Entry<String, ConnectCallback> entry : connectedCallbacks.entrySet()) {
            String endpoint = entry.getKey();
            ConnectCallback connectCallback = entry.getValue();
            ConnectCallbackWrapper connectCallbackWrapper = new ConnectCallbackWrapper(discoveryController, connectCallback, null);
            try {
                Logger.debug("NearbyConnectionState",
                    "Service disconnected. ConnectCallback onDisconnected " + endpoint);
                connectCallbackWrapper.onDisconnected(endpoint);
            } catch (RemoteException e) {
                Logger.error("NearbyConnectionState", "Failed to report onDisconnected event");
            }
        }
    }

    /**
     * Only endpoints that have both a transfer callback and tracked payloads are reported. For
     * example, a payload at 100 of 400 bytes yields an update with 400 total and 100 transferred,
     * so the application sees how far it got.
     */
    private void reportTransferFailures() {
        for (Map.Entry<String, DataTransferRequest> entry : transferCallbacks.entrySet()) {
            String endpoint = entry.getKey();
            DataTransferRequest dataTransferRequest = entry.getValue();
            Map<Long, IncomingPayload> payloads = payloadManager.getPayloads(endpoint);
            if (payloads == null) {
                continue;
            }
            for (Map.Entry<Long, IncomingPayload> payloadEntry : payloads.entrySet()) {
                Long dataId = payloadEntry.getKey();
                IncomingPayload incomingPayload = payloadEntry.getValue();
                // status 2: transfer failed
                TransferStateUpdate update =
                    new TransferStateUpdate(2,
                        dataId, incomingPayload.getTotalBytes(), incomingPayload.getBytesTransferred());
                try {
                    dataTransferRequest.onTransferUpdate(endpoint, update);
                } catch (RemoteException e) {
                    Logger.error("NearbyConnectionState", "Failed to report onTransferUpdate failure event");
                }
            }
        }
    }

    /**
     * The request is read now and captured by the posted task, so clearing the broadcast request
     * after this call does not stop the posted restore.
     */
    private void scheduleBroadcastRestore() {
        ConnectParams connectParams = discoveryDispatcher.getBroadcastRequest();
        if (connectParams == null) {
            return;
        }
        discoveryController.postDelayed(() -> restartBroadcast(connectParams),
            10L);
    }

    private void scheduleScanRestore() {
        ScanRequest scanRequest = discoveryDispatcher.getScanRequest();
        if (scanRequest == null) {
            return;
        }
        // Posted with a delay of 10 on the handler; the engine call itself runs later, on the
        // background task started in restartScan.
        discoveryController.postDelayed(() -> restartScan(scanRequest),
            10L);
    }

    /**
     * Reports and then clears each table in turn, all under the lock. reportTransferFailures must
     * run before payloadManager.clear, because it reads the payload progress. The saved scan and
     * broadcast requests stay in place so that restoreAll can replay them.
     */
    public void handleServiceDisconnect() {
        synchronized (lock) {
            reportLostEndpoints();
            foundEndpoints.clear();

            reportTransferFailures();
            transferCallbacks.clear();
            payloadManager.clear();

            reportRequestFailures();
            pendingRequests.clear();

            reportConnectFailures();
            establishedCallbacks.clear();

            reportDisconnects();
            connectedCallbacks.clear();
        }
    }

    @Override
    public void onLost(String endpoint) {
        synchronized (lock) {
            foundEndpoints.remove(endpoint);
        }
    }

    @Override
    public void onFound(String endpoint) {
        synchronized (lock) {
            foundEndpoints.add(endpoint);
        }
    }

    public void clearScanRequest() {
        synchronized (lock) {
            discoveryDispatcher.clearScanRequest();
        }
    }

    /**
     * Unlike handleServiceDisconnect, this also drops the saved scan and broadcast requests, and
     * it reports nothing to any callback.
     */
    public void clearAll() {
        synchronized (lock) {
            discoveryDispatcher.clearBroadcastRequest();
            discoveryDispatcher.clearScanRequest();

            foundEndpoints.clear();
            pendingRequests.clear();
            establishedCallbacks.clear();
            connectedCallbacks.clear();
            transferCallbacks.clear();
            payloadManager.clear();
        }
    }

    public void clearBroadcastRequest() {
        synchronized (lock) {
            discoveryDispatcher.clearBroadcastRequest();
        }
    }

    /**
     * Makes the same two removals as onDisconnected. Pending, established and payload entries for
     * the endpoint stay.
     */
    public void removeEndpoint(String endpoint) {
        synchronized (lock) {
            connectedCallbacks.remove(endpoint);
            transferCallbacks.remove(endpoint);
        }
    }

    /**
     * Body of the background task. A non-zero status from the engine is only logged; it is neither
     * retried nor passed to the application callback, and the null return carries no result.
     */
    private Object restoreScan(ScanRequest scanRequest, ScanEndpointCallbackWrapper wrapper) throws Exception {
        int statusCode = apiClient.startScan2(scanRequest.getServiceId(), wrapper, scanRequest.getOption());
        if (statusCode != 0) {
            Logger.error("NearbyConnectionState", "Restore Scanning failure. " + statusCode);
        }
        return null;
    }

    /**
     * Mirrors restartScan for broadcasting, wrapping the callback saved with the broadcast
     * request.
     */
    private void restartBroadcast(ConnectParams connectParams) {
        Logger.debug("NearbyConnectionState", "restore startBroadcasting");
        ConnectCallbackWrapper connectCallbackWrapper =
            new ConnectCallbackWrapper(discoveryController, connectParams.getCallback(), null);
        TaskUtils.callInBackground(context, 1,
            () -> restoreBroadcast(connectParams, connectCallbackWrapper));
    }

    private Object restoreBroadcast(ConnectParams connectParams, 
        ConnectCallbackWrapper connectCallbackWrapper) throws Exception {
        int statusCode =
            apiClient.startBroadcast(
                connectParams.getName(),
                connectParams.getServiceId(),
                connectCallbackWrapper,
                connectParams.getOption());
        if (statusCode != 0) {
            Logger.error("NearbyConnectionState", "Restore Broadcasting failure. " + statusCode);
        }
        return null;
    }

    /**
     * If a pending request exists for the endpoint, this event is ignored, and onError later moves
     * that request's callback. Otherwise the callback saved with the broadcast request is used.
     * The pending entry is not removed here.
     */
    @Override
    public void onEstablished(String endpoint) {
        synchronized (lock) {
            if (pendingRequests.containsKey(endpoint)) {
                return;
            }
            ConnectParams connectParams = discoveryDispatcher.getBroadcastRequest();
            if (connectParams == null || connectParams.getCallback() == null) {
                Logger.error("NearbyConnectionState",
                    "Cannot find ConnectCallback for onEstablish event");
                return;
            }
            ConnectCallback connectCallback = connectParams.getCallback();
            establishedCallbacks.put(endpoint, connectCallback);
        }
    }

    /**
     * Scan is scheduled before broadcast, but both only post tasks, so neither engine call runs on
     * the calling thread.
     */
    public void restoreAll() {
        scheduleScanRestore();
        scheduleBroadcastRestore();
    }

    /**
     * The established entry is removed whatever the outcome. On failure, the transfer callback is
     * dropped too and the connect callback is discarded. On success, the callback moves to
     * connectedCallbacks for later disconnect reports.
     */
    @Override
    public void onResult(String endpoint, ConnectResult connectResult) {
        synchronized (lock) {
            ConnectCallback connectCallback = establishedCallbacks.remove(endpoint);
            if (!connectResult.getStatus().isSuccess()) {
                transferCallbacks.remove(endpoint);
                return;
            }
            if (connectCallback == null) {
                Logger.error("NearbyConnectionState",
                    "Cannot find ConnectCallback for onResult event");
                return;
            }
            connectedCallbacks.put(endpoint, connectCallback);
        }
    }

    /**
     * Leaves the endpoint's payloads in payloadManager. They go only through terminal transfer
     * updates, clearAll or handleServiceDisconnect.
     */
    @Override
    public void onDisconnected(String endpoint) {
        synchronized (lock) {
            connectedCallbacks.remove(endpoint);
            transferCallbacks.remove(endpoint);
        }
    }

    /**
     * Has the same effect as onReceived: both add the data to the endpoint's tracked payloads.
     */
    public void receiveData(String endpoint, Data data) {
        synchronized (lock) {
            payloadManager.addPayload(endpoint, data);
        }
    }

    /**
     * Despite the name, status 0 is the path that advances state. The pending entry is always
     * removed, and only with status 0 and a stored wrapper does its callback move to
     * establishedCallbacks.
     */
    @Override
    public void onError(String endpoint, int responseStatusCode) {
        synchronized (lock) {
            ConnectCallbackWrapper connectCallbackWrapper = pendingRequests.remove(endpoint);
            if (responseStatusCode != 0) {
                return;
            }
            if (connectCallbackWrapper == null) {
                return;
            }
            establishedCallbacks.put(endpoint, connectCallbackWrapper.getCallback());
        }
    }

    @Override
    public void onReceived(String endpoint, Data data) {
        synchronized (lock) {
            payloadManager.addPayload(endpoint, data);
        }
    }

    @Override
    public void onTransferUpdate(String endpoint, TransferStateUpdate update) {
        synchronized (lock) {
            // Statuses 1, 2 and 4 stop tracking the payload, so a disconnect will not report it as
            // failed. Status 3 records the new byte counts, and any other status is ignored.
            switch (update.getStatus()) {
                case 1:
                case 2:
                case 4:
                    payloadManager.removePayload(endpoint, update.getDataId());
                    break;
                case 3:
                    payloadManager.updateProgress(endpoint, update.getDataId(),
                        update.getTotalBytes(), update.getBytesTransferred());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A second request for the same endpoint replaces the earlier wrapper in the map.
     */
    public void saveConnectRequest(String endpoint, ConnectCallbackWrapper requestCallbackWrapper) {
        synchronized (lock) {
            pendingRequests.put(endpoint, requestCallbackWrapper);
        }
    }

    public void saveDataRequest(String endpoint, DataTransferRequest dataTransferRequest) {
        synchronized (lock) {
            transferCallbacks.put(endpoint, dataTransferRequest);
        }
    }

    /**
     * The holder takes serviceId before name, the reverse of this method's parameter order.
     */
    public void saveBroadcastRequest(String name, String serviceId, ConnectCallback connectCallback,
                                  BroadcastOption connectOption) {
        synchronized (lock) {
            discoveryDispatcher.setBroadcastRequest(serviceId, name, connectCallback, connectOption);
        }
    }

    /**
     * Saved under the lock so that restoreAll and reportLostEndpoints read a consistent request.
     */
    public void saveScanRequest(String serviceId, ScanEndpointCallback scanCallback, ScanOption scanOption) {
        synchronized (lock) {
            discoveryDispatcher.setScanRequest(serviceId, scanCallback, scanOption);
        }
    }
}

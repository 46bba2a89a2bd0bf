/*
 * Implements the discovery API on top of a NearbyEngineService: each public method checks its
 * arguments for null, wraps the app callback so events are posted to the shared
 * DiscoveryCallbackHandler, and passes a matching private method to TaskUtils.callInBackground.
 * The private methods call the service, turn a nonzero status into an ApiException, and, when the
 * service is a NearbyServiceProxy, record or clear the request in its state tracker only after the
 * call returns. Connect wrappers from both startBroadcasting and requestConnect are built with one
 * shared lock object, which requestConnectInternal waits on for the connection result. Stop and
 * disconnect calls return nothing and only log a RemoteException.
 */
package com.huawei.hms.nearby.discovery.internal;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.nearby.StatusCode;
import com.huawei.hms.nearby.common.NearbyEngineService;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.common.util.Preconditions2;
import com.huawei.hms.nearby.config.TaskUtils;
import com.huawei.hms.nearby.connect.NearbyServiceManager;
import com.huawei.hms.nearby.connect.NearbyServiceProxy;
import com.huawei.hms.nearby.discovery.BroadcastOption;
import com.huawei.hms.nearby.discovery.ConnectCallback;
import com.huawei.hms.nearby.discovery.DiscoveryEngine;
import com.huawei.hms.nearby.discovery.ScanEndpointCallback;
import com.huawei.hms.nearby.discovery.ScanOption;
import com.huawei.hms.nearby.discovery.internal.callback.ConnectCallbackWrapper;
import com.huawei.hms.nearby.discovery.internal.callback.ScanEndpointCallbackWrapper;
import com.huawei.hms.nearby.transfer.DataCallback;
import com.huawei.hms.nearby.transfer.internal.callback.DataTransferRequest;
import com.huawei.hms.support.api.client.Status;

/**
 * Discovery engine impl
 */
public class DiscoveryEngineImpl extends DiscoveryEngine {
    /**
     * Passed to every ConnectCallbackWrapper this instance creates and used as the monitor that
     * requestConnectInternal waits on, so all broadcast and connect wrappers of one engine share
     * it.
     */
    private final Object lock = new Object();
    private Context context;
    private NearbyEngineService engine;
    private DiscoveryCallbackHandler callbackHandler;

    /**
     * DiscoveryEngineImpl constructor with context.
     * 
     * @param context the context.
     */
    public DiscoveryEngineImpl(Context context) {
        this.context = context;
        // The service proxy and the callback handler are fetched once here, and every later call
        // goes to these same objects.
        this.engine = NearbyServiceManager.getInstance(context).getProxy();
        this.callbackHandler = DiscoveryCallbackHandler.getInstance();
    }

    @Override
    public Task<Void> startBroadcasting(
            final String name,
            final String serviceId,
            final ConnectCallback callback,
            BroadcastOption option) {
        Preconditions2.checkNotNull(name);
        Preconditions2.checkNotNull(serviceId);
        Preconditions2.checkNotNull(callback);
        Preconditions2.checkNotNull(option);
        Logger.debug("DiscoveryEngine", "call startBroadcasting");
        // The wrapper is what the service receives, so events reach callbackHandler, while the
        // unwrapped callback is what the state tracker keeps.
        final ConnectCallbackWrapper wrapper = new ConnectCallbackWrapper(this.callbackHandler,
                callback,
                lock);
        return TaskUtils.callInBackground(context,
            1,
            () -> startBroadcastingInternal(name, serviceId, wrapper, option, callback));
    }

    @Override
    public void stopBroadcasting() {
        Logger.debug("DiscoveryEngine", "call stopBroadcasting");
        // The Task from callInBackground is dropped, so the caller gets no result from stopping,
        // and a RemoteException is only logged inside stopBroadcastingInternal.
        TaskUtils.callInBackground(context, 0, this::stopBroadcastingInternal);
    }

    @Override
    public Task<Void> startScan(
            String serviceId, ScanEndpointCallback callback, ScanOption option) {
        Preconditions2.checkNotNull(serviceId);
        Preconditions2.checkNotNull(callback);
        Preconditions2.checkNotNull(option);
        // Scan events are wrapped without the lock, so only connect wrappers take part in the wait
        // in requestConnectInternal.
        ScanEndpointCallbackWrapper wrapper = new ScanEndpointCallbackWrapper(callbackHandler, callback);
        Logger.debug("DiscoveryEngine", "call startScan");
        return TaskUtils.callInBackground(context,
            1,
            () -> startScanInternal(serviceId, wrapper, option, callback));
    }

    @Override
    public void stopScan() {
        Logger.debug("DiscoveryEngine", "call stopScan");
        TaskUtils.callInBackground(context, 0, this::stopScanInternal);
    }

    @Override
    public Task<Void> requestConnect(
            String endpointId, String name, ConnectCallback callback) {
        Preconditions2.checkNotNull(endpointId);
        Preconditions2.checkNotNull(name);
        Preconditions2.checkNotNull(callback);
        Logger.debug("DiscoveryEngine", "call requestConnect");
        final ConnectCallbackWrapper wrapper = new ConnectCallbackWrapper(callbackHandler,
                callback,
                lock);
        return TaskUtils.callInBackground(context,
            0,
            () -> requestConnectInternal(endpointId, name, wrapper));
    }

    @Override
    public void disconnect(String endpointId) {
        Preconditions2.checkNotNull(endpointId);
        Logger.debug("DiscoveryEngine", "call disconnect");
        TaskUtils.callInBackground(context, 0, () -> disconnectInternal(endpointId));
    }

    @Override
    public void disconnectAll() {
        Logger.debug("DiscoveryEngine", "call disconnectAll");
        TaskUtils.callInBackground(context, 0, this::disconnectAllInternal);
    }

    @Override
    public Task<Void> acceptConnect(String endpointId, DataCallback callback) {
        Preconditions2.checkNotNull(endpointId);
        Preconditions2.checkNotNull(callback);
        Logger.debug("DiscoveryEngine", "call acceptConnect");
        // The DataTransferRequest is built on callbackHandler, which dispatches data messages to
        // this DataCallback once the service has it registered.
        DataTransferRequest dataRequest = new DataTransferRequest(callbackHandler, callback);
        return TaskUtils.callInBackground(context,
            0,
            () -> acceptConnectInternal(endpointId, dataRequest));
    }

    @Override
    public Task<Void> rejectConnect(String endpointId) {
        Preconditions2.checkNotNull(endpointId);
        Logger.debug("DiscoveryEngine", "call rejectConnect");
        return TaskUtils.callInBackground(context,
            0,
            () -> rejectConnectInternal(endpointId));
    }

    private Void acceptConnectInternal(String endpointId, DataTransferRequest dataRequest)
            throws Exception {
        // A nonzero status becomes an ApiException whose Status carries that code and the text
        // StatusCode gives for it, and the data request is saved for the endpoint only on success.
        int status = this.engine.registerPayloadCallback(endpointId, dataRequest);
        if (status != 0) {
            throw new ApiException(new Status(status, StatusCode.getStatusCode(status)));
        }
        if (engine instanceof NearbyServiceProxy) {
            ((NearbyServiceProxy) engine).getStateTracker().saveDataRequest(endpointId, dataRequest);
        }

        return null;
    }

    private Void rejectConnectInternal(String endpointId) throws Exception {
        // Rejecting is done by stopping the session for that endpoint; a nonzero status throws as
        // elsewhere, and the state tracker is not touched.
        int status = engine.stopSession(endpointId);
        if (status != 0) {
            throw new ApiException(new Status(status, StatusCode.getStatusCode(status)));
        }

        return null;
    }

    private Object stopBroadcastingInternal() throws Exception {
        try {
            // Stopping broadcasting calls stopBroadcast, while stopScanInternal calls stopScan2;
            // each then clears its own tracked request.
            this.engine.stopBroadcast("nearby");
            if (engine instanceof NearbyServiceProxy) {
                ((NearbyServiceProxy) engine).getStateTracker().clearBroadcastRequest();
            }
        } catch (RemoteException e) {
            // Only RemoteException is caught and logged, so the tracker is left as it was when the
            // remote call fails; other exceptions leave the method.
            Logger.error("DiscoveryEngine", e.getMessage());
        }
        return null;
    }

    private Object stopScanInternal() throws Exception {
        try {
            engine.stopScan2("nearby");
            if (engine instanceof NearbyServiceProxy) {
                ((NearbyServiceProxy) engine).getStateTracker().clearScanRequest();
            }
        } catch (RemoteException e) {
            Logger.error("DiscoveryEngine", e.getMessage());
        }
        return null;
    }

    private Object disconnectInternal(String endpointId) throws Exception {
        try {
            // The endpoint is removed from the tracker only after disconnect2 returns without a
            // RemoteException.
            this.engine.disconnect2(endpointId);
            if (engine instanceof NearbyServiceProxy) {
                ((NearbyServiceProxy) engine).getStateTracker().removeEndpoint(endpointId);
            }
        } catch (RemoteException e) {
            Logger.error("DiscoveryEngine", e.getMessage());
        }
        return null;
    }

    private Object disconnectAllInternal() throws Exception {
        try {
            // The tracker's clearAll runs only if cleanup returns without a RemoteException; a
            // failure leaves the tracker as it was.
            this.engine.cleanup();
            if (engine instanceof NearbyServiceProxy) {
                ((NearbyServiceProxy) engine).getStateTracker().clearAll();
            }
        } catch (RemoteException e) {
            Logger.error("DiscoveryEngine", e.getMessage());
        }
        return null;
    }

    private Void requestConnectInternal(
            String endpointId, String name, ConnectCallbackWrapper wrapper) throws Exception {
        // This status only says whether the service took the request, and the connection result
        // comes later through the wrapper.
        int status = this.engine.requestConnection(endpointId, name, wrapper);
        if (status != 0) {
            throw new ApiException(new Status(status, StatusCode.getStatusCode(status)));
        }
        // The request is recorded before waiting, so it stays in the tracker even if the wait
        // times out or the result is a failure.
        if (engine instanceof NearbyServiceProxy) {
            ((NearbyServiceProxy) engine).getStateTracker().saveConnectRequest(name, wrapper);
        }
        // Blocks the background thread up to 30 seconds (30 * 1000 ms) until this request's wrapper
        // has its result, which may have come before the wait; on timeout it falls through to the
        // wrapper's current status code.
        synchronized (lock) {
            Logger.debug("DiscoveryEngine", "start wait request result");
            long deadline = System.currentTimeMillis() + 30 * 1000L;
            while (!wrapper.hasStatus() && System.currentTimeMillis() < deadline) {
                // Math.max keeps the timeout at 1 ms or more, because wait(0) would block with no
                // limit; e.g. with 0 ms left it waits 1 ms and the loop condition then ends. The
                // loop also covers spurious wakeups and notifies meant for other wrappers that
                // share the lock.
                lock.wait(Math.max(1L, deadline - System.currentTimeMillis()));
            }
        }
        int statusCode = wrapper.getStatusCode();
        // A nonzero result code is turned into an ApiException in the same way as a nonzero
        // initial service status.
        if (statusCode != 0) {
            throw new ApiException(new Status(statusCode, StatusCode.getStatusCode(statusCode)));
        }
        return null;
    }

    private Void startBroadcastingInternal(
            String name, String serviceId, ConnectCallbackWrapper wrapper, BroadcastOption option, ConnectCallback callback)
            throws Exception {
        // The option goes to the service unchanged, and the broadcast is saved in the tracker only
        // after a 0 status.
        int status = this.engine.startBroadcast(name, serviceId, wrapper, option);
        if (status != 0) {
            throw new ApiException(new Status(status, StatusCode.getStatusCode(status)));
        }
        if (engine instanceof NearbyServiceProxy) {
            ((NearbyServiceProxy) engine).getStateTracker().saveBroadcastRequest(name, serviceId, callback, option);
        }
        return null;
    }

    private Void startScanInternal(
            String serviceId, ScanEndpointCallbackWrapper wrapper, ScanOption option, ScanEndpointCallback callback)
            throws Exception {
        // This follows the same pattern as broadcasting: the scan is saved with the raw callback
        // only when startScan2 returns 0.
        int status = this.engine.startScan2(serviceId, wrapper, option);
        if (status != 0) {
            throw new ApiException(new Status(status, StatusCode.getStatusCode(status)));
        }
        if (engine instanceof NearbyServiceProxy) {
            ((NearbyServiceProxy) engine).getStateTracker().saveScanRequest(serviceId, callback, option);
        }
        return null;
    }
}

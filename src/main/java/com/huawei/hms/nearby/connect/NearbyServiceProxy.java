/*
 * Stands in for the remote engine service. Each engine call takes the proxy's lock, makes sure a
 * remote binder is present through checkServiceAvailable, then forwards the call. That check fails
 * with status 8 or 10 when HmsAvailability reports a resolvable update. Otherwise, if no remote is
 * bound, it asks the manager to connect and waits on the lock for up to 20s; onServiceConnected2
 * wakes it after storing and initializing the remote. Connect and lost events are also passed to a
 * ConnectionStateManager outside the lock, and asBinder, registerClient and init do nothing
 * locally.
 */
package com.huawei.hms.nearby.connect;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.huawei.hms.nearby.common.AppAuthInfo;
import com.huawei.hms.nearby.common.NearbyEngineService;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.config.HmsAvailability;
import com.huawei.hms.nearby.discovery.BroadcastOption;
import com.huawei.hms.nearby.discovery.IConnectCallback;
import com.huawei.hms.nearby.discovery.IScanEndpointCallback;
import com.huawei.hms.nearby.discovery.ScanOption;
import com.huawei.hms.nearby.framework.internal.NearbyApiException;
import com.huawei.hms.nearby.transfer.ConnectionCallback;
import com.huawei.hms.nearby.transfer.Data;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

public class NearbyServiceProxy
    implements NearbyEngineService, NearbyServiceManager.ServiceConnectionNotify {
    private Context context;

    private AppAuthInfo authInfo;

    private NearbyEngineService remoteService = null;

    /**
     * One Binder for the proxy's lifetime, passed to the remote's init on each connection and to
     * registerClient when the service is lost.
     */
    private final IBinder clientBinder = new Binder();

    /**
     * Serializes forwarded calls and is the monitor checkServiceAvailable waits on; wait releases
     * it, so onServiceConnected2 can enter and call notifyAll.
     */
    private final Object lock = new Object();

    private ConnectionStateManager stateTracker;

    public NearbyServiceProxy(Context context, AppAuthInfo authInfo) {
        this.authInfo = authInfo;
        this.context = context;
        stateTracker = new ConnectionStateManager(context, this);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void registerClient(IBinder binder) throws RemoteException {
        return;
    }

    @Override
    public void init(IBinder binder, AppAuthInfo authInfo) throws RemoteException {
        return;
    }

    /**
     * Logs true only for status 0.
     */
    private static void logUpdateState(int status) {
        Logger.debug("NearbyServiceProxy", "update hms is " + (status == 0));
    }

    /**
     * Callers already hold lock, and the nested synchronized re-enters it, so the wait below
     * releases the caller's hold as well.
     */
    private void checkServiceAvailable() throws NearbyApiException {
        synchronized (lock) {
            try {
                if (HmsAvailability.getInstance().isResolvable(context)) {
                    Logger.debug("NearbyServiceProxy", "Need update Hms core.");

                    // If resolve returns false, the call fails with status 10; if it returns true,
                    // the call still fails with status 8 while the update is handled.
                    if (!HmsAvailability.getInstance().resolve(context, status -> {
                        NearbyServiceProxy.logUpdateState(status);
                    })) {
                        throw new NearbyApiException(
                            new Status(10, "update failed, because no activity incoming, can't pop update page"));
                    }
                    throw new NearbyApiException(new Status(8, "Need update HMS Framework."));
                } else {
                    if (remoteService == null) {
                        Logger.debug("NearbyServiceProxy", "binder null, start to wait.");
                        // Waiting on the main thread would block the handler that runs connect's
                        // getIntent and the ServiceConnection callbacks, so the wait could only
                        // end by timing out.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            throw new NearbyApiException(
                                new Status(10, "can't call this api on ui thread."));
                        }
                        NearbyServiceManager.getInstance(context).connect();
                        // Returns early on notifyAll; a timeout or a spurious wakeup is caught by
                        // the null check below.
                        lock.wait(20000L);
                    }
                }
            } catch (InterruptedException e) {
                // The interrupt is only logged; the null check below then decides whether the call
                // fails.
                Logger.debug("NearbyServiceProxy", "Syn Check Service Status InterruptedException");
            }
            // Reached after the wait or when the update check did not apply; still having no
            // remote gives status 8.
            if (remoteService == null) {
                throw new NearbyApiException(new Status(8, "can't get Nearby Service."));
            }
        }
    }

    @Override
    public void onServiceLost() {
        synchronized (lock) {
            try {
                if (remoteService != null) {
                    // The old remote, if any, gets the client token before it is dropped; a
                    // RemoteException is logged and ignored so that the cleanup still finishes.
                    remoteService.registerClient(clientBinder);
                }
            } catch (RemoteException e) {
                Logger.debug("NearbyServiceProxy", "unregisterClient error, " + e.getMessage());
            }
            remoteService = null;
        }

        // Called after the lock is released, so the tracker runs without blocking forwarded calls.
        stateTracker.handleServiceDisconnect();
    }

    public ConnectionStateManager getStateTracker() {
        return stateTracker;
    }

    @Override
    public void stopBroadcast(String serviceId) throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy", "[NEARBY_DISC][SDK]stopBroadcasting(), serviceId=" + serviceId);
            checkServiceAvailable();
            // Because the lock is held across the check and the call, onServiceLost cannot null
            // remoteService between them.
            remoteService.stopBroadcast(serviceId);
        }
    }

    @Override
    public void onServiceConnected2(NearbyEngineService nearbyService) {
        synchronized (lock) {
            try {
                // The remote is stored before init, so it is kept even if init throws; waiters
                // then find it when their wait ends.
                remoteService = nearbyService;
                remoteService.init(clientBinder, authInfo);
                lock.notifyAll();
                Logger.debug("NearbyServiceProxy", "get service right, notifyAll wait.");
            } catch (RemoteException e) {
                Logger.error("NearbyServiceProxy", "registerClient error, " + e.getMessage());
            }
        }
        // Runs after the lock is released and also when init failed, letting the tracker restore
        // its state against the new remote.
        stateTracker.restoreAll();
    }

    @Override
    public void stopScan2(String serviceId) throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy",
                "[NEARBY_DISC][SDK]stopScan(), serviceId=" + serviceId);
            checkServiceAvailable();
            remoteService.stopScan2(serviceId);
        }
    }

    @Override
    public int startBroadcast(
            String serviceId, String callbackName, IConnectCallback advCallback, BroadcastOption broadcastOption)
            throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy",
                "[NEARBY_DISC][SDK]startBroadcasting(), serviceId=" + callbackName);
            checkServiceAvailable();
            return remoteService.startBroadcast(serviceId, callbackName, advCallback, broadcastOption);
        }
    }

    @Override
    public int startScan2(String serviceId, IScanEndpointCallback endPointCallback, ScanOption scanOption)
            throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy", "[NEARBY_DISC][SDK]startScan(), serviceId=" + serviceId);
            checkServiceAvailable();
            return remoteService.startScan2(serviceId, endPointCallback, scanOption);
        }
    }

    @Override
    public void cleanup() throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy", "[NEARBY_DISC][SDK]disconnectAll()");
            checkServiceAvailable();
            remoteService.cleanup();
        }
    }

    @Override
    public int registerPayloadCallback(String endPointId, ConnectionCallback connectionCallback)
            throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy",
                "[NEARBY_CONN][SDK]acceptConnect(), endpointId=" + endPointId);
            checkServiceAvailable();
            return remoteService.registerPayloadCallback(endPointId, connectionCallback);
        }
    }

    @Override
    public int stopSession(String name) throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy",
                "[NEARBY_CONN][SDK]rejectConnect(), endpointId=" + name);
            checkServiceAvailable();
            return remoteService.stopSession(name);
        }
    }

    @Override
    public void disconnect2(String endPointId) throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy",
                "[NEARBY_CONN][SDK]disconnect(), endpointId=" + endPointId);
            checkServiceAvailable();
            remoteService.disconnect2(endPointId);
        }
    }

    @Override
    public int requestConnection(String endPointName, String endPointId, IConnectCallback connCallback)
            throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy",
                "[NEARBY_CONN][SDK]requestConnect(), endpointId=" + endPointId);
            checkServiceAvailable();
            return remoteService.requestConnection(endPointName, endPointId, connCallback);
        }
    }

    /**
     * The payload's id is read for logging before the check, so a null payload fails before any
     * service call.
     */
    @Override
    public int sendData2(List<String> toEndpointIds, Data payload) throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy",
                "[NEARBY_TRANS][SDK]sendData(), dataId=" + payload.getId());
            checkServiceAvailable();
            return remoteService.sendData2(toEndpointIds, payload);
        }
    }

    /**
     * The dataId is passed through unchanged after the same availability check.
     */
    @Override
    public int setTimeout(long dataId) throws RemoteException {
        synchronized (lock) {
            Logger.info("NearbyServiceProxy",
                "[NEARBY_TRANS][SDK]cancelDataTransfer(), dataId=" + dataId);
            checkServiceAvailable();
            return remoteService.setTimeout(dataId);
        }
    }
}

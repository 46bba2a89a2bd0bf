/*
 * Stand-in for HMS Core's nearby engine service (discovery, connection, transfer), in this
 * process. This process is one client to it, so broadcasts, scans and connections are kept by
 * endpoint id, and stops and cleanup apply to all of them; an engine that broadcasts and scans
 * the same service id finds itself. It calls back on a thread of its own, as a binder service
 * would, and answers a connection request only after the request call has returned.
 */
package com.huawei.hms.core;

import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hms.nearby.StatusCode;
import com.huawei.hms.nearby.common.AppAuthInfo;
import com.huawei.hms.nearby.common.NearbyEngineService;
import com.huawei.hms.nearby.discovery.BroadcastOption;
import com.huawei.hms.nearby.discovery.ConnectInfo;
import com.huawei.hms.nearby.discovery.IConnectCallback;
import com.huawei.hms.nearby.discovery.IScanEndpointCallback;
import com.huawei.hms.nearby.discovery.ScanEndpointInfo;
import com.huawei.hms.nearby.discovery.ScanOption;
import com.huawei.hms.nearby.transfer.ConnectionCallback;
import com.huawei.hms.nearby.transfer.Data;
import com.huawei.hms.nearby.transfer.TransferStateUpdate;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class NearbyEngine extends NearbyEngineService.Stub {
    static final NearbyEngine INSTANCE = new NearbyEngine();
    private static final long ANSWER_DELAY_MILLIS = 100;

    private final ScheduledExecutorService callbacks = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Broadcaster> broadcasters = new LinkedHashMap<>();
    private final Map<IScanEndpointCallback, String> scanners = new LinkedHashMap<>();
    /** Each connection's two ends, each under the id its peer has. */
    private final Map<String, End> ends = new HashMap<>();

    private NearbyEngine() {
        attachInterface(this, "com.huawei.hms.nearby.common.INearbyEngineService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void init(IBinder client, AppAuthInfo authInfo) {
    }

    @Override
    public void registerClient(IBinder client) {
    }

    @Override
    public synchronized int startBroadcast(String name, String serviceId, IConnectCallback callback,
                                           BroadcastOption option) {
        String endpointId = newEndpointId();
        broadcasters.put(endpointId, new Broadcaster(name, serviceId, callback));
        for (Map.Entry<IScanEndpointCallback, String> scanner : scanners.entrySet()) {
            if (scanner.getValue().equals(serviceId)) {
                later(0, () -> scanner.getKey().onEndpointFound(endpointId, new ScanEndpointInfo(serviceId, name)));
            }
        }
        return 0;
    }

    @Override
    public synchronized void stopBroadcast(String serviceId) {
        for (Map.Entry<String, Broadcaster> broadcaster : broadcasters.entrySet()) {
            for (Map.Entry<IScanEndpointCallback, String> scanner : scanners.entrySet()) {
                if (scanner.getValue().equals(broadcaster.getValue().serviceId)) {
                    later(0, () -> scanner.getKey().onEndpointLost(broadcaster.getKey()));
                }
            }
        }
        broadcasters.clear();
    }

    @Override
    public synchronized int startScan2(String serviceId, IScanEndpointCallback callback, ScanOption option) {
        scanners.put(callback, serviceId);
        for (Map.Entry<String, Broadcaster> broadcaster : broadcasters.entrySet()) {
            Broadcaster found = broadcaster.getValue();
            if (found.serviceId.equals(serviceId)) {
                later(0, () -> callback.onEndpointFound(broadcaster.getKey(), new ScanEndpointInfo(serviceId, found.name)));
            }
        }
        return 0;
    }

    @Override
    public synchronized void stopScan2(String serviceId) {
        scanners.clear();
    }

    @Override
    public synchronized int requestConnection(String name, String endpointId, IConnectCallback callback) {
        Broadcaster broadcaster = broadcasters.get(endpointId);
        if (broadcaster == null) {
            return StatusCode.STATUS_ENDPOINT_UNKNOWN;
        }
        End requester = new End(newEndpointId(), callback);
        End advertiser = new End(endpointId, broadcaster.callback);
        requester.peer = advertiser;
        advertiser.peer = requester;
        ends.put(advertiser.id, requester);
        ends.put(requester.id, advertiser);
        String authCode = String.valueOf(1000 + new SecureRandom().nextInt(9000));
        later(ANSWER_DELAY_MILLIS, () -> {
            callback.onConnectionInitiated(endpointId, new ConnectInfo(broadcaster.name, authCode, false));
            broadcaster.callback.onConnectionInitiated(requester.id, new ConnectInfo(name, authCode, true));
            callback.onStatusChanged(endpointId, 0);
        });
        return 0;
    }

    @Override
    public synchronized int registerPayloadCallback(String endpointId, ConnectionCallback callback) {
        End end = ends.get(endpointId);
        if (end == null) {
            return StatusCode.STATUS_ENDPOINT_UNKNOWN;
        }
        end.data = callback;
        if (end.peer.data != null) {
            later(0, () -> {
                end.callback.onConnectionResult(end.peer.id, 0);
                end.peer.callback.onConnectionResult(end.id, 0);
            });
        }
        return 0;
    }

    @Override
    public synchronized int stopSession(String endpointId) {
        End end = remove(endpointId);
        if (end == null) {
            return StatusCode.STATUS_ENDPOINT_UNKNOWN;
        }
        later(0, () -> {
            end.callback.onConnectionResult(end.peer.id, StatusCode.STATUS_CONNECT_REJECTED);
            end.peer.callback.onConnectionResult(end.id, StatusCode.STATUS_CONNECT_REJECTED);
        });
        return 0;
    }

    @Override
    public synchronized void disconnect2(String endpointId) {
        End end = remove(endpointId);
        if (end != null) {
            later(0, () -> end.peer.callback.onDisconnected(end.id));
        }
    }

    @Override
    public synchronized void cleanup() {
        for (End end : ends.values()) {
            later(0, () -> end.callback.onDisconnected(end.peer.id));
        }
        ends.clear();
    }

    @Override
    public synchronized int sendData2(List<String> endpointIds, Data data) {
        for (String endpointId : endpointIds) {
            End sender = ends.get(endpointId);
            if (sender == null || sender.data == null || sender.peer.data == null) {
                return StatusCode.STATUS_NOT_CONNECTED;
            }
        }
        long size = data.asBytes().length;
        TransferStateUpdate done = new TransferStateUpdate(1, data.getId(), size, size);
        for (String endpointId : endpointIds) {
            End sender = ends.get(endpointId);
            later(0, () -> {
                sender.peer.data.onReceived(sender.id, data);
                sender.peer.data.onTransferUpdate(sender.id, done);
                sender.data.onTransferUpdate(endpointId, done);
            });
        }
        return 0;
    }

    /**
     * Cancels a transfer; here each one is done when sendData2 returns, so none is left to cancel.
     */
    @Override
    public int setTimeout(long dataId) {
        return 0;
    }

    private End remove(String endpointId) {
        End end = ends.remove(endpointId);
        if (end != null) {
            ends.remove(end.id);
        }
        return end;
    }

    private static String newEndpointId() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    private void later(long delayMillis, RemoteCall call) {
        callbacks.schedule(() -> {
            try {
                call.run();
            } catch (RemoteException e) {
                // The client is gone; nothing is left to tell.
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private interface RemoteCall {
        void run() throws RemoteException;
    }

    private static final class Broadcaster {
        final String name;
        final String serviceId;
        final IConnectCallback callback;

        Broadcaster(String name, String serviceId, IConnectCallback callback) {
            this.name = name;
            this.serviceId = serviceId;
            this.callback = callback;
        }
    }

    private static final class End {
        final String id;
        final IConnectCallback callback;
        End peer;
        ConnectionCallback data;

        End(String id, IConnectCallback callback) {
            this.id = id;
            this.callback = callback;
        }
    }
}

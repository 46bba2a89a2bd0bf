package com.huawei.hms.nearby.discovery;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.nearby.transfer.DataCallback;

/**
 * All the discovery client APIs for local connection maintenance.
 */
public abstract class DiscoveryEngine {

    /**
     * Start scanning for other endpoints that broadcast the given service id.
     *
     * <p>Options are used to specify strategies during scanning.
     *
     * @param serviceId The service id to scan for.
     * @param callback  A callback to receive Scan events.
     * @param option    A creator instance that set all scan options.
     * @return task of the scan request
     */
    public abstract Task<Void> startScan(String serviceId, ScanEndpointCallback callback,
                                         ScanOption option);

    /**
     * Stops scanning.
     */
    public abstract void stopScan();

    /**
     * Start broadcasting.
     *
     * @param info      The main information to advertise.
     * @param id        The service identifier.
     * @param connectCb A ConnectCallback to receive connect events.
     * @param option    A creator instance that set all broadcasting options.
     * @return task of the broadcast request
     */
    public abstract Task<Void> startBroadcasting(String info, String id,
                                                 ConnectCallback connectCb, BroadcastOption option);

    /**
     * Stops broadcasting.
     */
    public abstract void stopBroadcasting();

    /**
     * Initiates a channel connection to a remote endpoint.
     *
     * @param myEndPointInfo  The local endpoint information.
     * @param remoteEndPoinId The other remote endpoint identifier.
     * @param connectCb       A ConnectCallback to receive connect status.
     * @return task of connect request
     */
    public abstract Task<Void> requestConnect(String myEndPointInfo, String remoteEndPoinId,
                                              ConnectCallback connectCb);

    /**
     * Accepts a connection request.
     *
     * @param id      The other endpoint.
     * @param rxCb    A DataCallback for transfer data.
     * @return task of accept connect response
     */
    public abstract Task<Void> acceptConnect(String id, DataCallback rxCb);

    /**
     * Rejects a connection request.
     *
     * @param id The other endpoint.
     * @return task of reject connect response
     */
    public abstract Task<Void> rejectConnect(String id);

    /**
     * Disconnect from a previously connected endpoint.
     *
     * @param id The endpoint that needs to be disconnected.
     */
    public abstract void disconnect(String id);

    /**
     * Disconnect from all endpoints.
     */
    public abstract void disconnectAll();
}

package com.huawei.hms.nearby.discovery.internal;

import com.huawei.hms.nearby.discovery.BroadcastOption;
import com.huawei.hms.nearby.discovery.ConnectCallback;

/**
 * Class for params of connect
 */
public class ConnectParams {
    /**
     * Plain value holder; fields are set only in the constructor and no argument is checked, so
     * any of them may be null.
     */
    private String endpointId;
    private String endpointName;
    private ConnectCallback callback;
    private BroadcastOption option;

    /**
     * Constructor for connect params
     *
     * @param endpointId endpoint id
     * @param endpointName endpoint name
     * @param callback a listener to handle connect events
     * @param option configuration for connect
     */
    public ConnectParams(
            String endpointId, String endpointName, ConnectCallback callback, BroadcastOption option) {
        this.endpointId = endpointId;
        this.endpointName = endpointName;
        this.callback = callback;
        // Option is stored under broadcast naming because the same holder is reused for broadcast
        // requests in DiscoveryRequestHolder.
        this.option = option;
    }

    /**
     * Get the broadcast option
     *
     * @return configuration of broadcast
     */
    public BroadcastOption getOption() {
        return option;
    }

    /**
     * Get a connect callback
     *
     * @return a listener to handle connect events
     */
    public ConnectCallback getCallback() {
        return callback;
    }

    /**
     * Get end point id
     *
     * @return endpoint id
     */
    public String getServiceId() {
        return endpointId;
    }

    /**
     * Get end point name
     *
     * @return end point name
     */
    public String getName() {
        return endpointName;
    }
}

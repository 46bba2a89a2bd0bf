package com.huawei.hms.nearby.transfer;

/**
 * Told when data arrives from a connected endpoint and how a transfer goes.
 */
public abstract class DataCallback {
    /**
     * Called from the handler DataTransferRequest posts to, not from the binder thread.
     */
    public abstract void onReceived(String endpointId, Data data);

    public abstract void onTransferUpdate(String endpointId, TransferStateUpdate update);
}

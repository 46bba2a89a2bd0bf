package com.huawei.hms.nearby.transfer;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The service's calls about data on an accepted connection.
 */
public interface ConnectionCallback extends IInterface {
    /**
     * Called on a binder thread; DataTransferRequest moves the call to a handler.
     */
    void onReceived(String endpointId, Data data) throws RemoteException;

    void onTransferUpdate(String endpointId, TransferStateUpdate update) throws RemoteException;
}

package com.huawei.hms.nearby.discovery;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback contract for scan events: an endpoint found, together with its ScanEndpointInfo,
 * and an endpoint lost. ScanEndpointCallbackStub checks the descriptor on each incoming
 * transaction, reads the arguments in sender order and calls the abstract methods. Code 1 means
 * found and code 2 means lost.
 */
public interface IScanEndpointCallback extends IInterface {
    /**
     * onEndpointFound(String, ScanEndpointInfo)
     *
     * @param endpointID endpoint id
     * @param scanEndpointInfo scanned endpoint info
     * @throws RemoteException android.os.RemoteException
     */
    void onEndpointFound(String endpointID, ScanEndpointInfo scanEndpointInfo) throws RemoteException;

    /**
     * onEndpointLost(String)
     *
     * @param endpointID endpoint id
     * @throws RemoteException android.os.RemoteException
     */
    void onEndpointLost(String endpointID) throws RemoteException;

    abstract class ScanEndpointCallbackStub extends Binder implements IScanEndpointCallback {
        public ScanEndpointCallbackStub() {
            // Binds the descriptor, so lookups in the same process get this object itself.
            attachInterface(this, "com.huawei.hms.nearby.discovery.IScanEndpointCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.hms.nearby.discovery.IScanEndpointCallback");
                    return true;
                case 1:
                    data.enforceInterface("com.huawei.hms.nearby.discovery.IScanEndpointCallback");
                    String endpointID = data.readString();
                    ScanEndpointInfo scanInfo;
                    // A zero flag means no info was sent, and onEndpointFound receives null.
                    // Otherwise ScanEndpointInfo's creator reads the name and then the service id.
                    if (data.readInt() != 0) {
                        scanInfo = ScanEndpointInfo.CREATOR.createFromParcel(data);
                    } else {
                        scanInfo = null;
                    }
                    this.onEndpointFound(endpointID, scanInfo);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.huawei.hms.nearby.discovery.IScanEndpointCallback");
                    // endpointID is reused from the earlier case. For a lost endpoint, only the id
                    // follows the interface token.
                    endpointID = data.readString();
                    this.onEndpointLost(endpointID);
                    reply.writeNoException();
                    return true;
                default:
                    // Unrecognized codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

package com.huawei.hms.nearby.discovery;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback contract for four connection events, each keyed by an endpoint id: initiated,
 * result, disconnected and status changed. ConnectCallbackStub receives incoming transactions,
 * checks the interface descriptor, and unpacks arguments in the order the sender wrote them. It
 * then calls the abstract methods that a subclass implements. Transaction codes 1 to 4 map to the
 * four methods in declaration order, so the sender and the stub must agree on those numbers and on
 * each argument layout.
 */
public interface IConnectCallback extends IInterface {
    /**
     * onConnectionInitiated(String, ConnectInfo)
     *
     * @param endpointID connection endpoint id
     * @param connectInfo connection info
     * @throws RemoteException android.os.RemoteException
     */
    void onConnectionInitiated(String endpointID, ConnectInfo connectInfo) throws RemoteException;

    /**
     * onConnectionResult(String, int)
     *
     * @param endpointID connection endpoint id
     * @param statusCode status code
     * @throws RemoteException android.os.RemoteException
     */
    void onConnectionResult(String endpointID, int statusCode) throws RemoteException;

    /**
     * onDisconnected(String)
     *
     * @param endpointID disconnection endpoint id
     * @throws RemoteException android.os.RemoteException
     */
    void onDisconnected(String endpointID) throws RemoteException;

    /**
     * onStatusChanged(String, int)
     *
     * @param endpointID endpoint id
     * @param statusCode status code
     * @throws RemoteException android.os.RemoteException
     */
    void onStatusChanged(String endpointID, int statusCode) throws RemoteException;

    abstract class ConnectCallbackStub extends Binder implements IConnectCallback {
        public ConnectCallbackStub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it directly rather than a proxy.
            attachInterface(this, "com.huawei.hms.nearby.discovery.IConnectCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string used in
                // attachInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.hms.nearby.discovery.IConnectCallback");
                    return true;
                case 1:
                    // Throws SecurityException if the parcel's interface token does not match the
                    // descriptor, before any argument is read.
                    data.enforceInterface("com.huawei.hms.nearby.discovery.IConnectCallback");
                    String endpointID = data.readString();
                    ConnectInfo connectInfo;
                    // A nonzero int comes before a parceled ConnectInfo. Zero means the sender
                    // passed null, so onConnectionInitiated can receive a null connectInfo.
                    if (data.readInt() != 0) {
                        connectInfo = ConnectInfo.CREATOR.createFromParcel(data);
                    } else {
                        connectInfo = null;
                    }
                    this.onConnectionInitiated(endpointID, connectInfo);
                    // Writes the success header that the caller reads back. The reply carries no
                    // return value.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.huawei.hms.nearby.discovery.IConnectCallback");
                    endpointID = data.readString();
                    int statusCode = data.readInt();
                    this.onConnectionResult(endpointID, statusCode);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.huawei.hms.nearby.discovery.IConnectCallback");
                    endpointID = data.readString();
                    this.onDisconnected(endpointID);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.huawei.hms.nearby.discovery.IConnectCallback");
                    endpointID = data.readString();
                    statusCode = data.readInt();
                    this.onStatusChanged(endpointID, statusCode);
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

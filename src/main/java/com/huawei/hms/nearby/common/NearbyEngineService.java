/*
 * Declares the nearby engine's remote interface, with calls for broadcast, scan, connection,
 * payload callback, sending data, disconnect, session stop, cleanup and timeout. It also declares
 * a client-side Binder stub whose Proxy marshals each call into a Parcel and sends it as one
 * Binder transaction. asInterface hands back the local object when the binder lives in this
 * process, and otherwise wraps the binder in a Proxy. Every Proxy method writes the interface
 * token and then its arguments in a fixed order. It then transacts with a per-method code,
 * rethrows any exception the service reports, and reads an int result where the signature declares
 * one.
 */
package com.huawei.hms.nearby.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.nearby.discovery.BroadcastOption;
import com.huawei.hms.nearby.discovery.IConnectCallback;
import com.huawei.hms.nearby.discovery.IScanEndpointCallback;
import com.huawei.hms.nearby.discovery.ScanOption;
import com.huawei.hms.nearby.transfer.ConnectionCallback;
import com.huawei.hms.nearby.transfer.Data;

import java.util.List;

/**
 * INearbyEngineService
 */
public interface NearbyEngineService extends IInterface {

    /**
     * Init
     *
     * @param binder binder
     * @param authInfo auth info
     * @throws RemoteException remote exception
     */
    void init(IBinder binder, AppAuthInfo authInfo) throws RemoteException;

    /**
     * Register client
     *
     * @param binder binder
     * @throws RemoteException exception
     */
    void registerClient(IBinder binder) throws RemoteException;

    /**
     * Start boardcast
     *
     * @param serviceId serviceId
     * @param name   name
     * @param callback callback
     * @param option   option
     * @return status code
     * @throws RemoteException exception
     */
    int startBroadcast(String serviceId, String name, IConnectCallback callback, BroadcastOption option)
            throws RemoteException;

    /**
     * Stop boardcast
     *
     * @param serviceId serviceId
     * @throws RemoteException exception
     */
    void stopBroadcast(String serviceId) throws RemoteException;

    /**
     * Start scan
     *
     * @param serviceId serviceId
     * @param callback  callback
     * @param option option
     * @return result code
     * @throws RemoteException exception
     */
    int startScan2(String serviceId, IScanEndpointCallback callback, ScanOption option) throws RemoteException;

    /**
     * Stop scan
     *
     * @param serviceId serviceId
     * @throws RemoteException exception
     */
    void stopScan2(String serviceId) throws RemoteException;

    /**
     * Request connection
     *
     * @param endpointId  endpointId
     * @param name     name
     * @param callback callback
     * @return status code
     * @throws RemoteException exception
     */
    int requestConnection(String endpointId, String name, IConnectCallback callback)
            throws RemoteException;

    /**
     * Register payload callback
     *
     * @param endpointId endpointId
     * @param callback ConnectionCallback
     * @return status code
     * @throws RemoteException exception
     */
    int registerPayloadCallback(String endpointId, ConnectionCallback callback) throws RemoteException;

    /**
     * Send data
     *
     * @param endpoints endpoints
     * @param data      data
     * @return result code
     * @throws RemoteException exception
     */
    int sendData2(List<String> endpoints, Data data)
            throws RemoteException;

    /**
     * Disconnect
     *
     * @param endpointId endpointId
     * @throws RemoteException exception
     */
    void disconnect2(String endpointId) throws RemoteException;

    /**
     * Stop session
     *
     * @param serviceId serviceId
     * @return result code
     * @throws RemoteException exception
     */
    int stopSession(String serviceId) throws RemoteException;

    /**
     * Clean up
     *
     * @throws RemoteException exception
     */
    void cleanup() throws RemoteException;

    /**
     * Set timeout
     *
     * @param timeout timeout
     * @return result code
     * @throws RemoteException exception
     */
    int setTimeout(long timeout) throws RemoteException;

    /**
     * Nearby Stub class
     */
    abstract class Stub extends Binder implements NearbyEngineService {


        /**
         * As interface
         *
         * @param obj obj
         * @return nearby engine service
         */
        public static NearbyEngineService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result
            // before use.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder was created in this process
            // under this descriptor. In that case calls go straight to the object, with no parcel
            // marshalling.
            IInterface iInterface = obj.queryLocalInterface("com.huawei.hms.nearby.common.INearbyEngineService");
            // The instanceof test also rejects a local interface of some other type. Anything
            // else, including a binder from another process, is wrapped in a new Proxy.
            return iInterface != null && iInterface instanceof NearbyEngineService
                    ? (NearbyEngineService) iInterface : new Proxy(obj);
        }

        /**
         * Holds the remote binder and turns each interface call into one transaction with flags 0,
         * which is synchronous, so every method blocks until the service replies.
         */
        private static class Proxy implements NearbyEngineService {
            /**
             * The binder that every transaction targets; asBinder also returns it.
             */
            private IBinder remote;

            Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public void init(IBinder client, AppAuthInfo appAuthInfo) throws RemoteException {
                // Both parcels come from a shared pool. They are recycled in finally even when
                // transact or readException throws, and must not be used after that.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The receiving side uses this token to check that the caller addresses this
                    // interface. It is the same descriptor string that asInterface queries.
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    data.writeStrongBinder(client);
                    // Nullable Parcelable layout: an int 1 followed by the object's fields, or a
                    // lone 0. This lets the receiver tell a null auth info from a present one.
                    if (appAuthInfo != null) {
                        data.writeInt(1);
                        appAuthInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // init uses code FIRST_CALL_TRANSACTION + 0. Codes are fixed per method and do
                    // not follow declaration order (startScan2 is +3, stopBroadcast is +4). Any
                    // change here must be matched on the receiving side, or calls reach the wrong
                    // handler.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply. It must run before
                    // any result is read, because the exception header comes first in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the proxy, so writing this object into
                // another parcel sends the real binder.
                return this.remote;
            }


            @Override
            public void registerClient(IBinder client) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    // The client binder is passed as a reference, so the service receives the same
                    // binder object rather than a copy of any data.
                    data.writeStrongBinder(client);
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startBroadcast(String endpointInfo, String localEndpointName,
                    IConnectCallback callback, BroadcastOption option) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    data.writeString(endpointInfo);
                    data.writeString(localEndpointName);
                    // A null callback is sent as a null binder; otherwise only the callback's
                    // binder crosses the process boundary.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (option != null) {
                        data.writeInt(1);
                        option.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // startBroadcast uses code +2, and its argument layout is two strings, a
                    // binder, then the flagged option.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                    // The result int follows the exception header in the reply; its meaning is set
                    // by the service.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopBroadcast(String endpointInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    data.writeString(endpointInfo);
                    // stopBroadcast uses code +4, because +3 belongs to startScan2.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startScan2(String endpointInfo,  IScanEndpointCallback callback2,
                                 ScanOption option) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    data.writeString(endpointInfo);
                    data.writeStrongBinder(callback2 != null ? callback2.asBinder() : null);
                    if (option != null) {
                        data.writeInt(1);
                        option.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // startScan2 uses code +3. Its layout matches startBroadcast's except that the
                    // name string is absent: one string, a binder, then the flagged option.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 3, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopScan2(String endpointInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    data.writeString(endpointInfo);
                    // stopScan2 uses code +6.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cleanup() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    // cleanup sends only the token under code +5 and reads nothing back beyond the
                    // exception header.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int sendData2(List<String> toEndpointIds, Data payload)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    // writeStringList writes a count followed by each string, and a null list is
                    // written as count -1. The receiver can therefore tell a null list from an
                    // empty one.
                    data.writeStringList(toEndpointIds);
                    // The payload uses the same 1-or-0 presence flag as the other Parcelable
                    // arguments.
                    if (payload != null) {
                        data.writeInt(1);
                        payload.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // sendData2 uses code +11.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 11, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public int requestConnection(String endpointInfo, String name,
                                         IConnectCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    data.writeString(endpointInfo);
                    data.writeString(name);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // requestConnection uses code +10. Unlike startBroadcast it carries no option,
                    // so its layout is two strings and a binder.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 10, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public void disconnect2(String endpointName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    data.writeString(endpointName);
                    // disconnect2 uses code +8.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int stopSession(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    data.writeString(name);
                    // stopSession uses code +9 and, unlike the other stop calls, returns an int
                    // result.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 9, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int registerPayloadCallback(String s, ConnectionCallback connectionCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    data.writeString(s);
                    data.writeStrongBinder(connectionCallback != null ? connectionCallback.asBinder() : null);
                    // registerPayloadCallback uses code +7. A null callback again travels as a
                    // null binder.
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 7, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setTimeout(long timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.nearby.common.INearbyEngineService");
                    // The timeout goes out as a 64-bit long under code +12, the highest code in
                    // use.
                    data.writeLong(timeout);
                    this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 12, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

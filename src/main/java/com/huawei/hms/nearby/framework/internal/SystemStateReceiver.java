/*
 * Keeps one process-wide receiver for Bluetooth adapter on/off, Bluetooth link connect/disconnect
 * and connectivity broadcasts. addCallback registers it with the SDK context, and removeCallback
 * unregisters it once no callbacks are left. The registered flag keeps registration and
 * unregistration paired. onReceive maps each action to a message code and posts the wrapped intent
 * to a main-looper handler, so the handle methods run on the main thread. Each of them turns the
 * event into a boolean and passes it to every callback's onPermissionChanged while holding the
 * shared lock.
 */
package com.huawei.hms.nearby.framework.internal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.common.utils.SystemUtils;
import com.huawei.hms.nearby.common.util.Marker;
import com.huawei.hms.nearby.message.StatusCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements a broadcast receiver to monitor the following system statuses:
 * Bluetooth on/off, Bluetooth connected or disconnected, network connectivity changes.
 */
public class SystemStateReceiver extends BroadcastReceiver implements Marker {
    /**
     * Created by getInstance; volatile so a thread reading it outside the synchronized block sees
     * a published reference.
     */
    private static volatile SystemStateReceiver sInstance;
    /**
     * handleConnectionChange compares the action with this string; it equals the value of
     * BluetoothDevice.ACTION_ACL_CONNECTED.
     */
    private static final String INTENT_ACTION_BT_CONNECT = "android.bluetooth.device.action.ACL_CONNECTED";
    private static final String INTENT_ACTION_NETWORK_CHANGE =
        "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * These codes travel from onReceive to StatusHandler. 0 means "no message", so none of them
     * may be 0.
     */
    private static final int MSG_BLUETOOTH_STATE_CHANGED = 4;
    private static final int MSG_CONNECTION_STATE_CHANGED = 8;
    private static final int MSG_NETWORK_STATE_CHANGED = 16;
    /**
     * Held while the handle methods loop over callbacks, so one notification pass finishes before
     * the next begins.
     */
    private final Object lock = new Object();
    /**
     * Copy-on-write lets the handler iterate while addCallback and removeCallback change the list
     * from other threads, without ConcurrentModificationException.
     */
    private List<StatusCallback> callbacks = new CopyOnWriteArrayList<>();
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private StatusHandler handler;
    private SystemStateReceiver() {
        // The handler holds this receiver only weakly, so creating it here adds no strong
        // reference back to the receiver.
        handler = new StatusHandler(this);
    }

    /**
     * Register System State Monitor BroadcastReceiver.
     */
    private synchronized void registerReceiver() {
        // A second addCallback finds the flag already true and returns, so the receiver is
        // registered with the context at most once.
        if (!registered.compareAndSet(false, true)) {
            return;
        }
        Context context = NearbySdkInit.getContext();
        if (context == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(INTENT_ACTION_NETWORK_CHANGE);
        // From here on, onReceive is called for each of the four actions added above.
        context.registerReceiver(this, intentFilter);
    }

    /**
     * Unregister System State Monitor BroadcastReceiver.
     */
    private synchronized void unregisterReceiver() {
        Context context = NearbySdkInit.getContext();
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag must flip from true first.
        if (registered.compareAndSet(true, false) && context != null) {
            context.unregisterReceiver(this);
        }
    }

    /**
     * The broadcast receiver receives Bluetooth or network state changes.
     *
     * @param context Context
     * @param intent Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        // An intent without an action cannot be mapped to a message code, so it is dropped here.
        if (context == null || TextUtils.isEmpty(safeIntent.getAction())) {
            Logger.debug("NearbySdkMonitor", "get null action from Intent.");
            return;
        }

        Logger.debug("NearbySdkMonitor", "onReceive action " + safeIntent.getAction());
        // Stays 0 for any action not matched below, and nothing is posted then.
        int msgCode = 0;
        switch (safeIntent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                msgCode = MSG_BLUETOOTH_STATE_CHANGED;
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
            // Connect and disconnect share one code; handleConnectionChange tells them apart by
            // the action string.
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                msgCode = MSG_CONNECTION_STATE_CHANGED;
                break;
            case INTENT_ACTION_NETWORK_CHANGE:
                msgCode = MSG_NETWORK_STATE_CHANGED;
                break;
            default:
                Logger.debug("NearbySdkMonitor", "Other action no need to process.");
                break;
        }
        // The SafeIntent rides along as msg.obj because the Bluetooth and connection handlers read
        // its action and extras.
        if (msgCode != 0) {
            Message msg = handler.obtainMessage();
            msg.what = msgCode;
            msg.obj = safeIntent;
            handler.sendMessage(msg);
        }
    }

    /**
     * Remove callback and unregister BroadcastReceiver when no callback is left.
     *
     * @param statusCallback StatusCallback
     */
    public synchronized void removeCallback(StatusCallback statusCallback) {
        // With callbacks A and B, removing A keeps the receiver registered, and removing B then
        // unregisters it.
        callbacks.remove(statusCallback);
        if (callbacks.isEmpty()) {
            unregisterReceiver();
        }
    }

    /**
     * getInstance.
     *
     * @return SystemStateReceiver object
     */
    public static SystemStateReceiver getInstance() {
        if (sInstance == null) {
            synchronized (SystemStateReceiver.class) {
                sInstance = new SystemStateReceiver();
            }
        }
        return sInstance;
    }

    /**
     * Notifies callbacks when Bluetooth is turned on or off.
     *
     * @param intent safe intent from adapter
     */
    private void handleBluetoothState(SafeIntent intent) {
        // -1 marks a missing extra, and nothing is notified then.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        if (state == -1) {
            return;
        }
        synchronized (lock) {
            for (StatusCallback item : callbacks) {
                // Only STATE_OFF (false) and STATE_ON (true) reach the callbacks; transitional
                // states are only logged.
                if (state == BluetoothAdapter.STATE_OFF) {
                    item.onPermissionChanged(false);
                } else if (state == BluetoothAdapter.STATE_ON) {
                    item.onPermissionChanged(true);
                } else {
                    Logger.debug("NearbySdkMonitor", "BLE is turning.");
                }
            }
        }
    }

    /**
     * Add callback and register BroadcastReceiver.
     *
     * @param statusCallback StatusCallback
     */
    public synchronized void addCallback(StatusCallback statusCallback) {
        // Adding the same callback twice has no effect, so it is never notified twice for one
        // event.
        if (!callbacks.contains(statusCallback)) {
            callbacks.add(statusCallback);
        }
        if (!callbacks.isEmpty()) {
            registerReceiver();
        }
    }

    /**
     * Notifies callbacks when a Bluetooth device is connected or disconnected.
     *
     * @param intent safe intent from adapter
     */
    private void handleConnectionChange(SafeIntent intent) {
        // true only for ACL_CONNECTED, so an ACL_DISCONNECTED intent reports false.
        boolean isConnected = INTENT_ACTION_BT_CONNECT.equals(intent.getAction());
        synchronized (lock) {
            for (StatusCallback item : callbacks) {
                item.onPermissionChanged(isConnected);
            }
        }
    }

    /**
     * Notifies callbacks of the current network availability.
     */
    private void handleLocationState() {
        Context context = NearbySdkInit.getContext();
        // Queries availability when the message is handled, not from the broadcast's extras, so
        // callbacks get the state at that moment.
        boolean isConnected = SystemUtils.isNetworkAvailable(context);
        synchronized (lock) {
            for (StatusCallback item : callbacks) {
                item.onPermissionChanged(isConnected);
            }
        }
    }
    private static class StatusHandler extends Handler {
        /**
         * A weak reference, so a message still queued does not keep the receiver alive.
         */
        private WeakReference<SystemStateReceiver> ownerRef;

        StatusHandler(SystemStateReceiver looper) {
            // Binding to the main looper is what puts every callback notification on the main
            // thread.
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            SystemStateReceiver receiver = ownerRef.get();
            // The receiver may already be collected, or the code may be the unset 0; either case
            // is only logged.
            if (receiver == null || (msg.what == 0)) {
                Logger.debug("NearbySdkMonitor", "Not care event.");
            } else {
                if (!(msg.obj instanceof SafeIntent)) {
                    Logger.debug("NearbySdkMonitor", "not right msg.");
                }
                SafeIntent safeIntent = (SafeIntent) msg.obj;
                switch (msg.what) {
                    case MSG_BLUETOOTH_STATE_CHANGED:
                        receiver.handleBluetoothState(safeIntent);
                        break;
                    case MSG_CONNECTION_STATE_CHANGED:
                        receiver.handleConnectionChange(safeIntent);
                        break;
                    case MSG_NETWORK_STATE_CHANGED:
                        receiver.handleLocationState();
                        break;
                    default:
                        Logger.debug("NearbySdkMonitor", "Other action not need to process.");
                        break;
                }
            }
        }
    }
}

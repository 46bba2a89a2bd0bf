/*
 * Keeps one process-wide binding to a remote engine service. connect() posts an intent request to
 * the main-thread handler. On success the returned intent is checked to resolve to a service and
 * then bound, and the ServiceConnection callbacks pass the binder to the ServiceConnectionNotify,
 * which is the proxy built in the constructor. Request failures, bind refusals, timeouts,
 * disconnects and binding deaths go to scheduleRetry, which re-requests the intent after a backoff
 * delay. Shared connection state is guarded by one lock, and a valid intent or a successful
 * connection resets the retry bookkeeping.
 */
package com.huawei.hms.nearby.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.nearby.common.NearbyEngineService;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.api.ConnectionApi;
import com.huawei.hms.nearby.api.NearbyClientFactory;
import com.huawei.hms.nearby.result.ApiResult;

import java.util.List;

public class NearbyServiceManager {
    /**
     * Callbacks the manager calls outside its lock: onServiceConnected2 with the freshly bound
     * interface, onServiceLost after a disconnect or binding death.
     */
    public interface ServiceConnectionNotify {
        void onServiceConnected2(NearbyEngineService nearbyService);

        void onServiceLost();
    }

    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed manager.
     */
    private static volatile NearbyServiceManager instance;

    private Context context;

    private ConnectionApi connectionApi;

    /**
     * Last intent that was checked to resolve to a service; bindService binds this value, and a
     * failed request clears it.
     */
    private Intent intent;

    private NearbyEngineService nearbyService;

    private final Object lock = new Object();

    private ServiceDeathRecipient deathRecipient;

    private ServiceConnectionNotify connectionNotify;

    private NearbyServiceProxy proxy;

    /**
     * Delay in ms for the next posted retry, kept between 2000 and 16000 by postRetry.
     */
    private long retryDelay = 2000L;

    /**
     * Uptime of the last scheduled retry; reset to 0 so that the next retry's gap exceeds 16s and
     * starts again at 2s.
     */
    private long lastRetryTime;

    /**
     * All timeouts and retries run on the main looper, so resetRetryStatus can cancel them all
     * with one removeCallbacksAndMessages call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set when a retry is posted and cleared when it runs or on reset, so overlapping failures
     * post only one retry.
     */
    private boolean retrying;

    /**
     * Non-null while an intent request is active, which makes getIntent return early; it is
     * cleared only when the result needs resolution.
     */
    private IntentCallback intentCallback;

    /**
     * Only clears the dead service under the lock; it neither notifies connectionNotify nor
     * schedules a retry itself.
     */
    private class ServiceDeathRecipient implements IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            Logger.debug("NearbyServiceConnection", "the HmsNearbyService has died!");
            synchronized (lock) {
                // if nearbyService not become null, binderDied is called, we must unlinkToDeath.
                if (nearbyService != null) {
                    Logger.debug("NearbyServiceConnection", "the HmsNearbyService has died, unlinkToDeath");
                    nearbyService.asBinder().unlinkToDeath(deathRecipient, 0);
                    nearbyService = null;
                }
            }
        }
    }

    private class IntentCallback implements OnSuccessListener<ApiResult>, OnFailureListener {
        @Override
        public void onSuccess(ApiResult result) {
            // Cancels the 2s stub timeout so a result that has already arrived is not followed by
            // an extra retry.
            handler.removeCallbacks(stubTimeoutTask);

            synchronized (lock) {
                // The intent is accepted only if it is non-null and the PackageManager finds a
                // service for it; otherwise there is nothing to bind.
                if ((result.getIntent() != null) && isStubServiceExist(result.getIntent())) {
                    Logger.debug("NearbyServiceConnection", "get intent success.");
                    intent = result.getIntent();
                    // Clears pending timeouts and the backoff before binding, so bindService's 10s
                    // timeout is the only task left pending.
                    resetRetryStatus();
                    bindService();
                } else {
                    Logger.debug("NearbyServiceConnection", "get intent not right.");
                    // A result that needs no resolution is retried with backoff; one that needs
                    // resolution drops the callback so that the next connect() starts a new
                    // request.
                    if (!result.isResolutionRequired()) {
                        scheduleRetry();
                    } else {
                        intentCallback = null;
                        // don't retry now; getIntent runs again on the next connect().
                        Logger.debug("NearbyServiceConnection",
                            "Need Update kit, not need to retry. retry=" + retrying);
                    }
                }
            }
        }

        @Override
        public void onFailure(Exception e) {
            Logger.debug("NearbyServiceConnection", "get intent fail.");
            handler.removeCallbacks(stubTimeoutTask);
            synchronized (lock) {
                // Drops any earlier intent so a stale one is not bound after the failure.
                intent = null;
                scheduleRetry();
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger.debug("NearbyServiceConnection", "Service connected.");
            // Cancels the bind timeout so that it cannot unbind the service that just connected.
            handler.removeCallbacks(bindTimeoutTask);
            synchronized (lock) {
                if (iBinder != null) {
                    try {
                        // Links before converting so that later deaths reach
                        // ServiceDeathRecipient; if linking throws, the binder is unusable, the
                        // service stays null and a retry is scheduled.
                        iBinder.linkToDeath(deathRecipient, 0);
                        nearbyService = NearbyEngineService.Stub.asInterface(iBinder);
                        resetRetryStatus();
                    } catch (RemoteException e) {
                        nearbyService = null;
                        retry();
                        Logger.error("NearbyServiceConnection", "register linkToDeath function fail.");
                    }
                } else {
                    retry();
                    Logger.debug("NearbyServiceConnection", "Service connected, but get null binder: " + componentName);
                }
            }
            // Notifies after releasing the lock, and only when the connection produced a usable
            // service.
            if (nearbyService != null) {
                connectionNotify.onServiceConnected2(nearbyService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.debug("NearbyServiceConnection", "service disconnected: " + componentName);
            handler.removeCallbacks(bindTimeoutTask);

            synchronized (lock) {
                nearbyService = null;
                retry();
            }
            // The lost notice follows clearing the service and scheduling a retry.
            connectionNotify.onServiceLost();
        }

        @Override
        public void onBindingDied(ComponentName name) {
            Logger.warn("NearbyServiceConnection", "service on binding died: " + name);
            handler.removeCallbacks(bindTimeoutTask);
            synchronized (lock) {
                nearbyService = null;
                retry();
            }
            connectionNotify.onServiceLost();
        }
    };

    /**
     * Posted 2s after the first request in getIntent; it runs only if neither intent callback
     * removed it first.
     */
    private Runnable stubTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("NearbyServiceConnection", "get StubService timeout, retry get.");
            scheduleRetry();
        }
    };

    /**
     * Posted 10s after a bind attempt; if no service has arrived by then, it unbinds the pending
     * connection and restarts from the intent request.
     */
    private Runnable bindTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("NearbyServiceConnection", "bindService timeout, retry bindService.");
            if (nearbyService != null) {
                return;
            }
            context.unbindService(serviceConnection);
            retry();
        }
    };

    /**
     * private construction.
     *
     * @param context context
     */
    private NearbyServiceManager(Context context) {
        // The application context is kept so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        connectionApi = NearbyClientFactory.createConnectionApi(context);
        deathRecipient = new ServiceDeathRecipient();
        intent = null;
        // The proxy becomes the single notify target, so every connect and lost event reaches it.
        proxy = new NearbyServiceProxy(this.context, connectionApi.getAuthInfo());
        setConnectionNotify(proxy);
    }

    private void bindService() {
        Logger.debug("NearbyServiceConnection", "try to bind hms kit service");

        synchronized (lock) {
            try {
                // With BIND_AUTO_CREATE the service is started if needed; the outcome arrives
                // later through serviceConnection.
                if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    Logger.debug("NearbyServiceConnection", "unable to bind kit service.");
                    retry();
                }
                handler.postDelayed(bindTimeoutTask, 10000L);
            } catch (SecurityException e) {
                Logger.debug("NearbyServiceConnection", "bindHmsNearbyService SecurityException");
                retry();
            }
        }
    }

    /**
     * Runs from a posted retry: it reissues the request with the existing callback and clears
     * retrying so later failures can post again; no stub timeout is posted here.
     */
    private void retryGetIntent() {
        Logger.debug("NearbyServiceConnection", "retry get hms intent.");
        connectionApi.getAuthorization()
            .addOnSuccessListener(intentCallback)
            .addOnFailureListener(intentCallback);
        retrying = false;
    }

    private void resetRetryStatus() {
        retrying = false;
        retryDelay = 2000L;
        lastRetryTime = 0L;
        // Removes every pending runnable on this handler, including the stub and bind timeouts and
        // any queued retry.
        handler.removeCallbacksAndMessages(null);
        Logger.debug("NearbyServiceConnection", "resetRetryStatus remove all msg.");
    }

    /**
     * Entry point from connect(); it does nothing while an earlier request is still active.
     */
    private void getIntent() {
        synchronized (lock) {
            if (intentCallback != null) {
                Logger.debug("NearbyServiceConnection", "already try to get intent, just return.");
            } else {
                Logger.debug("NearbyServiceConnection", "try to get nearby intent.");
                intentCallback = new IntentCallback();
                connectionApi.getAuthorization()
                    .addOnSuccessListener(intentCallback)
                    .addOnFailureListener(intentCallback);
                handler.postDelayed(stubTimeoutTask, 2000L);
            }
        }
    }

    private void retry() {
        scheduleRetry();
    }

    /**
     * If a retry is already pending, this does nothing, so several failure callbacks in a row
     * cause only one intent request.
     */
    private void scheduleRetry() {
        if (retrying) {
            Logger.debug("NearbyServiceConnection", "already retrying get hms intent.");
        } else {
            retrying = true;
            postRetry(() -> retryGetIntent());
        }
    }

    /**
     * Posts to the main looper, so getIntent and its timeouts always start on that thread.
     */
    public void connect() {
        handler.post(() -> getIntent());
    }

    /**
     * getInstance of NearbyServiceManager.
     *
     * @param context context
     * @return NearbyServiceManager instance
     */
    public static NearbyServiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NearbyServiceManager.class) {
                if (instance == null) {
                    instance = new NearbyServiceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns true as soon as any resolved entry carries a serviceInfo; a null intent or an empty
     * query result gives false.
     */
    private boolean isStubServiceExist(Intent intent) {
        if (intent == null) {
            Logger.debug("NearbyServiceConnection", "Intent from hms is null.");
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.serviceInfo != null) {
                Logger.debug("NearbyServiceConnection", "hms stub service is exist, can bind it.");
                return true;
            }
        }
        Logger.debug("NearbyServiceConnection", "hms stub service is not exist, retry again after some delay");
        return false;
    }

    public synchronized NearbyEngineService getProxy() {
        return proxy;
    }

    /**
     * Called from the constructor, when nearbyService is still null, so the immediate notify is
     * skipped there.
     */
    private void setConnectionNotify(ServiceConnectionNotify connectionNotify) {
        if (connectionNotify == null) {
            Logger.warn("NearbyServiceConnection", "add null ServiceConnectionNotify");
            return;
        }
        this.connectionNotify = connectionNotify;
        if (nearbyService != null) {
            connectionNotify.onServiceConnected2(nearbyService);
        }
    }

    /**
     * Example trace: with lastRetryTime 0 the gap exceeds 16s, so the first retry waits 2s.
     * Retries within 16s of each other then wait 4s, 8s, 16s, and stay at 16s. A gap of more than
     * 16s starts again at 2s.
     */
    private void postRetry(Runnable runnable) {
        // the delay doubles per retry up to 16s and starts again at 2s after 16s without a retry
        long msNow = SystemClock.uptimeMillis();
        if (msNow - lastRetryTime > 16000L) {
            retryDelay = 2000L;
        }
        lastRetryTime = msNow;
        handler.postDelayed(runnable, retryDelay);
        Logger.debug("NearbyServiceConnection", "retryAction delay " + retryDelay);
        retryDelay = Math.min(retryDelay * 2L, 16000L);
    }
}

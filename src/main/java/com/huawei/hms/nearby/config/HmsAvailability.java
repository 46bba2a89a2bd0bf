package com.huawei.hms.nearby.config;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.adapter.AvailableAdapter;
import com.huawei.hms.support.common.ActivityMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hms availability
 */
public class HmsAvailability {

    private static volatile HmsAvailability instance;
    /**
     * Guards against starting a second resolution flow while one is still in progress.
     */
    private final AtomicBoolean resolving = new AtomicBoolean(false);
    /**
     * Callbacks of callers that asked while a resolution was already in progress.
     */
    private final List<AvailableAdapter.AvailableCallBack> waitingCallbacks = new ArrayList<>();

    private HmsAvailability() {
    }

    /**
     * Get hms avaliabilty instance
     *
     * @return hms avaliabilty
     */
    public static HmsAvailability getInstance() {
        if (instance == null) {
            synchronized (HmsAvailability.class) {
                if (instance == null) {
                    instance = new HmsAvailability();
                }
            }
        }
        return instance;
    }

    /**
     * Whether is resolvable
     *
     * @param context context
     * @return ture | false
     */
    public boolean isResolvable(Context context) {
        // Checks availability against the minimum HMS version number passed to the adapter.
        AvailableAdapter adapter = new AvailableAdapter(40002300);
        int code = adapter.isHuaweiMobileServicesAvailable(context);
        // Zero means available, which is not treated as resolvable.
        return code != 0 && adapter.isUserResolvableError(code);
    }

    /**
     * Resolve
     *
     * @param context context
     * @param callback callback
     * @return has resolved
     */
    public synchronized boolean resolve(Context context, AvailableAdapter.AvailableCallBack callback) {
        if (!isResolvable(context)) {
            return false;
        }
        Activity currActivity = ActivityMgr.INST.getCurrentActivity();
        if (currActivity == null) {
            return false;
        }
        // Returns true even when a resolution is already running; in that case this callback is
        // invoked when the running resolution completes.
        if (resolving.compareAndSet(false, true)) {
            AvailableAdapter adapter = new AvailableAdapter(40002300);
            adapter.startResolution(currActivity, resultCode -> onResolutionDone(callback, resultCode));
        } else {
            waitingCallbacks.add(callback);
        }
        return true;
    }

    /**
     * The flag is cleared before the callback runs, so the callback may start a new resolution.
     */
    private void onResolutionDone(AvailableAdapter.AvailableCallBack callback, int resultCode) {
        List<AvailableAdapter.AvailableCallBack> waiting;
        synchronized (this) {
            resolving.set(false);
            waiting = new ArrayList<>(waitingCallbacks);
            waitingCallbacks.clear();
        }
        callback.onComplete(resultCode);
        for (AvailableAdapter.AvailableCallBack waitingCallback : waiting) {
            waitingCallback.onComplete(resultCode);
        }
    }
}

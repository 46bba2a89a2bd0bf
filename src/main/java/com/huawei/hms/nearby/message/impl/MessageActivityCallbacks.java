/*
 * Ties message operations to one Activity's lifecycle. Stop and destroy events for that activity
 * are forwarded to MessageApiImpl.onStop with 1 and 2, and events for every other activity are
 * ignored.
 */
package com.huawei.hms.nearby.message.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.hms.nearby.api.MessageApiImpl;
import com.huawei.hms.nearby.common.log.Logger;

public class MessageActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    private final MessageApiImpl lifecycleListener;

    public MessageActivityCallbacks(Activity activity, MessageApiImpl messageApiImpl) {
        this.activity = activity;
        this.lifecycleListener = messageApiImpl;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares by identity, because callbacks registered on the Application receive events
        // from all of its activities.
        if (this.activity == activity) {
            Logger.debug("MessageActivityLifecycleCallbacks", "onActivityDestroyed");
            this.lifecycleListener.onStop(2);
            // Unregistering keeps the Application from holding this callback, and through it the
            // activity, after the activity is destroyed.
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (this.activity == activity) {
            Logger.debug("MessageActivityLifecycleCallbacks", "onActivityStopped");
            this.lifecycleListener.onStop(1);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }
}

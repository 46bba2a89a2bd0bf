/*
 * Creates the message and connection API objects from a Context, returning null when the context
 * is null. An Activity context selects the Activity constructor. For connections, a non-Activity
 * context can still get one from the current activity.
 */
package com.huawei.hms.nearby.api;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.message.MessageOption;
import com.huawei.hms.support.common.ActivityMgr;

public class NearbyClientFactory {
    public static MessageApi createMessageApi(Context context, MessageOption messageOption) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return new MessageApiImpl(activity, messageOption);
            } else {
                // A plain Context skips the lifecycle callback registration done by the Activity
                // constructor.
                return new MessageApiImpl(context, messageOption);
            }
        } else {
            return null;
        }
    }

    public static ConnectionApi createConnectionApi(Context context) {
        if (context != null) {
            Activity activity = NearbyClientFactory.findActivity(context);
            if (activity != null) {
                return new ConnectionApiImpl(activity);
            } else {
                return new ConnectionApiImpl(context);
            }
        } else {
            return null;
        }
    }

    private static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            // Falls back to whatever activity ActivityMgr reports as current, which may not be the
            // context passed in.
            Activity activity = ActivityMgr.INST.getCurrentActivity();
            if (activity != null) {
                return activity;
            } else {
                Logger.debug("NearbyClientFactory", "use normal context init API");
                return null;
            }
        }
    }
}

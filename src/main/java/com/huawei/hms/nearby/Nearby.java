package com.huawei.hms.nearby;

import android.content.Context;

import com.huawei.hms.nearby.discovery.DiscoveryEngine;
import com.huawei.hms.nearby.discovery.internal.DiscoveryEngineImpl;
import com.huawei.hms.nearby.message.MessageEngine;
import com.huawei.hms.nearby.message.MessageOption;
import com.huawei.hms.nearby.message.impl.MessageEngineImpl;

/**
 * Entry point of the nearby SDK. Pass the Activity itself to getMessageEngine: only an Activity
 * context may put and get messages, and only it ties the engine to the Activity's lifecycle.
 */
public final class Nearby {
    private Nearby() {
    }

    /**
     * Every call builds a new engine with default message options; nothing is cached, so keep the
     * instance that did the put or get.
     */
    public static MessageEngine getMessageEngine(Context context) {
        return new MessageEngineImpl(context, new MessageOption.Builder().build());
    }

    /**
     * A new discovery engine per call as well.
     */
    public static DiscoveryEngine getDiscoveryEngine(Context context) {
        return new DiscoveryEngineImpl(context);
    }
}

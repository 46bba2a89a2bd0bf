package com.huawei.hms.nearby.framework.internal;

import android.content.Intent;

/**
 * A copy of a received Intent that is never null, so its action and extras read safely.
 */
public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        // A null intent becomes an empty one, so getAction and extras read without a null check.
        super(intent == null ? new Intent() : intent);
    }
}

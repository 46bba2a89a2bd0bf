/*
 * Stand-in for the HMS base SDK's current-activity tracker. The HMS Core stand-in never asks for
 * an update screen, so no activity is tracked and callers fall back to the context they hold.
 */
package com.huawei.hms.support.common;

import android.app.Activity;

public enum ActivityMgr {
    INST;

    public Activity getCurrentActivity() {
        return null;
    }
}

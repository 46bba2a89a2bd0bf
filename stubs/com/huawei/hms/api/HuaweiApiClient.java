/*
 * Stand-in for the HMS base SDK: the legacy client that the Messages API is called with.
 */
package com.huawei.hms.api;

import android.content.Context;

public abstract class HuaweiApiClient {
    public abstract Context getContext();
}

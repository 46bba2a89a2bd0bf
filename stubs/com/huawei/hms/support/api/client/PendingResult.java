/*
 * Stand-in for the HMS base SDK: a result that arrives later, by waiting or by callback.
 */
package com.huawei.hms.support.api.client;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
    public abstract R await();

    public abstract R await(long time, TimeUnit unit);

    public abstract void cancel();

    public abstract boolean isCanceled();

    public abstract void setResultCallback(ResultCallback<R> callback);

    public abstract void setResultCallback(Looper looper, ResultCallback<R> callback);

    public abstract void setResultCallback(ResultCallback<R> callback, long time, TimeUnit unit);
}

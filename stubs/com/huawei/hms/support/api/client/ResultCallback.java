/*
 * Stand-in for the HMS base SDK: receives a PendingResult's result.
 */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}

/*
 * Stand-in for the HMS base SDK: one call to HMS Core, a URI with a JSON request (and optionally a
 * Parcelable). HuaweiApi.doWrite hands it to the in-process HMS Core stand-in, whose answers come
 * back through onResponse, once or, for a stream, many times.
 */
package com.huawei.hms.common.internal;

import android.os.Parcelable;

import com.huawei.hmf.tasks.TaskCompletionSource;

public abstract class TaskApiCall<ClientT extends AnyClient, ResultT> {
    private final String uri;
    private final String requestJson;
    private Parcelable parcelable;

    public TaskApiCall(String uri, String requestJson) {
        this.uri = uri;
        this.requestJson = requestJson;
    }

    protected abstract void doExecute(ClientT client, ResponseErrorCode responseErrorCode, String body,
                                      TaskCompletionSource<ResultT> taskCompletionSource);

    public void onResponse(ClientT client, ResponseErrorCode responseErrorCode, String body,
                           TaskCompletionSource<ResultT> taskCompletionSource) {
        doExecute(client, responseErrorCode, body, taskCompletionSource);
    }

    public String getUri() {
        return uri;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public Parcelable getParcelable() {
        return parcelable;
    }

    public void setParcelable(Parcelable parcelable) {
        this.parcelable = parcelable;
    }
}

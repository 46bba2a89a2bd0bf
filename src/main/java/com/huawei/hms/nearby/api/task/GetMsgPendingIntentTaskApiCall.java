/*
 * Registers a PendingIntent to receive nearby messages, completing with null on success or with an
 * ApiException that carries the status code otherwise.
 */
package com.huawei.hms.nearby.api.task;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.nearby.StatusCode;
import com.huawei.hms.nearby.api.NearbyHmsClient;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.message.GetMsgPendingIntentRequest;

/**
 * Message module: task used to get messages delivered through a PendingIntent.
 */
public class GetMsgPendingIntentTaskApiCall
        extends MessageApiCall<NearbyHmsClient, GetMsgPendingIntentRequest> {
    public GetMsgPendingIntentTaskApiCall(GetMsgPendingIntentRequest request,
                                          PendingIntent fg_pendingIntent) {
        super("nearby.getPendingMessage", request);
        // Attaches the intent as the call's parcelable so it goes with the request alongside the
        // compressed JSON body.
        setParcelable(fg_pendingIntent);
    }

    @Override
    protected void handleResult(NearbyHmsClient client, ResponseErrorCode statusCode,
                                String jsonBody, TaskCompletionSource<Void> taskCompletionSource) {
        // Success is judged on the status code; the base doExecute already lets only error code 0
        // reach here.
        if (statusCode.getStatusCode() == 0) {
            taskCompletionSource.setResult(null);
        } else {
            taskCompletionSource.setException(createApiException(statusCode.getStatusCode()));
        }
    }

    @Override
    public void handleError(ResponseErrorCode errorStatus, TaskCompletionSource<Void> taskCompletionSource) {
        int errorCode = errorStatus.getErrorCode();
        Logger.debug("GetMsgPendingIntentTaskApiCall", "SDK onRecv err code: "
                + errorCode + " status reason: " + StatusCode.getStatusCode(errorCode));
        // Logging and then delegating keeps the base behaviour of failing the task and sending any
        // returned PendingIntent.
        super.handleError(errorStatus, taskCompletionSource);
    }
}

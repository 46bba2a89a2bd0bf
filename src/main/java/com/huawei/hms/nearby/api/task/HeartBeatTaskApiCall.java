/*
 * Sends a heartbeat to the service and resolves the task with the returned error code.
 */
package com.huawei.hms.nearby.api.task;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.nearby.api.NearbyHmsClient;
import com.huawei.hms.nearby.message.BaseRequest;

/**
 * HeartBeat task
 */
public class HeartBeatTaskApiCall extends BaseTaskApiCall<NearbyHmsClient, BaseRequest, Integer> {
    public HeartBeatTaskApiCall(BaseRequest request) {
        super("nearby.hmsCoreHeartBeat", request);
    }

    @Override
    protected void handleResult(NearbyHmsClient client, ResponseErrorCode responseErrorCode, String jsonBody, TaskCompletionSource<Integer> taskCompletionSource) {
        int statusCode = responseErrorCode.getErrorCode();
        // Reached only from the base doExecute with error code 0, so the result here is 0.
        taskCompletionSource.setResult(statusCode);
    }

    @Override
    protected void handleError(ResponseErrorCode responseErrorCode, TaskCompletionSource<Integer> taskCompletionSource) {
        int rspCode = responseErrorCode.getErrorCode();
        // Code 1212 skips the base failure path, so a 1212 response resolves the task with 1212
        // and sends no PendingIntent.
        if (rspCode != 1212) {
            super.handleError(responseErrorCode, taskCompletionSource);
        }
        taskCompletionSource.setResult(rspCode);
    }
}

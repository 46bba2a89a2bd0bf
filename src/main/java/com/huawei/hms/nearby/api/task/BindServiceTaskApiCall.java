/*
 * Requests the nearby service binding and resolves the task with an ApiResult built from the
 * response.
 */
package com.huawei.hms.nearby.api.task;

import android.content.Intent;
import android.os.Parcelable;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.nearby.api.NearbyHmsClient;
import com.huawei.hms.nearby.result.ApiResult;
import com.huawei.hms.nearby.common.StubServiceRequest;
import com.huawei.hms.nearby.common.log.Logger;

/**
 * Handles binding of client hosted service
 */
public class BindServiceTaskApiCall
        extends BaseTaskApiCall<NearbyHmsClient, StubServiceRequest, ApiResult> {

    public BindServiceTaskApiCall(StubServiceRequest request) {
        super("nearby.getNearbyService", request);
    }

    @Override
    protected void handleResult(NearbyHmsClient client, ResponseErrorCode responseErrorCode,
            String jsonBody, TaskCompletionSource<ApiResult> taskCompletionSource) {
        Logger.debug("BindServiceTaskApiCall", "onResult:" + responseErrorCode);
        int statusCode = responseErrorCode.getErrorCode();
        Parcelable parcelable = responseErrorCode.getParcelable();
        // This class keeps the base doExecute, so it runs only for error code 0 and statusCode is
        // 0 here; an Intent parcel takes priority over the body, which may be null or empty.
        if (parcelable instanceof Intent) {
            ApiResult result = new ApiResult(statusCode, (Intent) parcelable);
            taskCompletionSource.setResult(result);
        } else {
            ApiResult result = new ApiResult(statusCode, jsonBody);
            taskCompletionSource.setResult(result);
        }
    }
}

/*
 * Cancels a message subscription, completing with null when the status code is 0 and with an
 * ApiException built from that code otherwise.
 */
package com.huawei.hms.nearby.api.task;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.nearby.api.NearbyHmsClient;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.message.UnGetMessageRequest;

/**
 * Message module: task class used to handle the cancel message subscription operations.
 */
public class UnGetMessageTaskApiCall
        extends MessageApiCall<NearbyHmsClient, UnGetMessageRequest> {

    public UnGetMessageTaskApiCall(UnGetMessageRequest request) {
        super("nearby.unGetMessage", request);
    }

    @Override
    protected void handleResult(NearbyHmsClient client, ResponseErrorCode errorStatus, String jsonBody,
            TaskCompletionSource<Void> taskCompletionSource) {
        Logger.debug("UnGetMessageTaskApiCall", "get result " + jsonBody);
        // Only error code 0 reaches here through the base doExecute, so success depends on the
        // status code alone; this class leaves the registry unchanged.
        if (errorStatus.getStatusCode() == 0) {
            taskCompletionSource.setResult(null);
        } else {
            taskCompletionSource.setException(createApiException(errorStatus.getStatusCode()));
        }
    }
}

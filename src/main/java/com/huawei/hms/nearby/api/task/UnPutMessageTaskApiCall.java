/*
 * Unpublishes a message, dropping its registry subscription and completing the task from the
 * response status code.
 */
package com.huawei.hms.nearby.api.task;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.nearby.api.NearbyHmsClient;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.message.UnPutMessageRequest;

/**
 * Message module: task class used to handle the message unpublish operations.
 */
public class UnPutMessageTaskApiCall
        extends MessageApiCall<NearbyHmsClient, UnPutMessageRequest> {

    private final UnPutMessageRequest request;

    public UnPutMessageTaskApiCall(UnPutMessageRequest request) {
        super("nearby.unPutMessage", request);
        this.request = request;
    }

    @Override
    protected void handleResult(NearbyHmsClient client, ResponseErrorCode errorStatus, String jsonBody,
            TaskCompletionSource<Void> taskCompletionSource) {
        Logger.debug("UnputMessageTaskApiCall", "SDK onResult:" + errorStatus + " body:" + jsonBody);

        // Removal comes before the status check, so the registry forgets the message even when the
        // service reports failure and the task fails; a status of 0 resolves the task with null.
        recordManager.removeMessageSubscription(request.getMessage());

        if (errorStatus.getStatusCode() == 0) {
            taskCompletionSource.setResult(null);
        } else {
            taskCompletionSource.setException(createApiException(errorStatus.getStatusCode()));
        }
    }
}

/*
 * Stops delivery of messages to a PendingIntent and clears the matching registry records.
 */
package com.huawei.hms.nearby.api.task;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.nearby.api.NearbyHmsClient;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.framework.internal.MessageRegistry;
import com.huawei.hms.nearby.message.UnGetMsgPendingIntentRequest;

/**
 * Message module: task class used to handle the background message query stop operations.
 */
public class UnGetMsgPendingIntentTaskApiCall
        extends MessageApiCall<NearbyHmsClient, UnGetMsgPendingIntentRequest> {

    private UnGetMsgPendingIntentRequest request;

    public UnGetMsgPendingIntentTaskApiCall(UnGetMsgPendingIntentRequest request) {
        super("nearby.unGetPendingMessage", request);
        this.request = request;
    }

    @Override
    protected void handleResult(NearbyHmsClient client, ResponseErrorCode errorStatus, String jsonBody,
            TaskCompletionSource<Void> taskCompletionSource) {
        Logger.debug("UnGetMsgPendingIntentTaskApiCall", "get result " + jsonBody);
        // Intent subscriptions for the request are removed before the status check, so they are
        // dropped whether the service reports success or failure.
        recordManager.removeIntentSubscriptions(request);
        if (errorStatus.getStatusCode() == 0) {
            // The message subscription is removed only on success; when the status fails it stays
            // registered and the task fails.
            MessageRegistry.getInstance().removeMessageSubscription(request.getMessage());
            taskCompletionSource.setResult(null);
        } else {
            taskCompletionSource.setException(createApiException(errorStatus.getStatusCode()));
        }
    }
}

/*
 * Publishes a message and tracks the outcome in the message registry. doExecute accepts error
 * codes 0 and 8052 as results. handleResult then fails on a non-zero status code, or copies the
 * returned policy and strategy into the message's subscription record and, when the PutOption has
 * a callback, schedules a timeout on the main thread. The failing status path, handleError and the
 * timeout each remove the message's subscription from the registry.
 */
package com.huawei.hms.nearby.api.task;

import android.text.TextUtils;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.nearby.StatusCode;
import com.huawei.hms.nearby.api.NearbyHmsClient;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.common.utils.CompressionUtils;
import com.huawei.hms.nearby.common.utils.JsonUtils;
import com.huawei.hms.nearby.config.MainThreadPoster;
import com.huawei.hms.nearby.framework.internal.SubscribeOptions;
import com.huawei.hms.nearby.message.Message;
import com.huawei.hms.nearby.message.PutMessageRequest;
import com.huawei.hms.nearby.message.PutMessageResponse;
import com.huawei.hms.nearby.message.PutOption;

import java.util.concurrent.TimeUnit;

/**
 * Message module: task class used to handle the message publish operations.
 */
public class PutMessageTaskApiCall extends MessageApiCall<NearbyHmsClient, PutMessageRequest> {

    private Message message;
    private PutOption option;
    /**
     * Converted once from the request's seconds; for example, 30 seconds becomes 30000
     * milliseconds.
     */
    private long timeoutMillis;

    public PutMessageTaskApiCall(PutMessageRequest request, PutOption option) {
        super("nearby.putMessage", request);
        this.message = request.getMessage();
        this.option = option;
        timeoutMillis = TimeUnit.SECONDS.toMillis(request.getTimeoutSeconds());
    }

    @Override
    protected void handleResult(NearbyHmsClient client, ResponseErrorCode errorStatus, String jsonBody,
            TaskCompletionSource<Void> taskCompletionSource) {
        Logger.debug("PutMessageTaskApiCall", "SDK onResult:" + errorStatus + " body:" + jsonBody);

        // The status code decides success; a non-zero error code such as 8052 is only logged
        // below, and the publish still succeeds.
        int statusCode = errorStatus.getStatusCode();
        if (statusCode != 0) {
            Logger.debug("PutMessageTaskApiCall", "SDK onRecv status code: "
                    + statusCode + " status reason: " + StatusCode.getStatusCode(statusCode));
            recordManager.removeMessageSubscription(message);
            taskCompletionSource.setException(createApiException(statusCode));
        } else {
            int errorCode = errorStatus.getErrorCode();
            if (errorCode != 0) {
                Logger.debug("PutMessageTaskApiCall", "put error code:" + errorCode
                        + " error reason: " + StatusCode.getStatusCode(errorCode));
            }

            Logger.debug("PutMessageTaskApiCall", "SDK onRecv msg=" + jsonBody);
            PutMessageResponse response = JsonUtils.fromJson2(jsonBody, PutMessageResponse.class);
            if (response != null) {
                SubscribeOptions options = recordManager.getMessageSubscription(message);
                if (options != null) {
                    // Only updates a subscription already registered for this message; with no
                    // record or a null response the task still succeeds.
                    options.setPolicy(response.getPolicy()).setStrategy(response.getStrategy()).setFlag(2);
                }
            }
            if (option != null && option.getCallback() != null) {
                // Scheduled only when a callback exists, because notifyTimeout uses option and its
                // callback without checks.
                MainThreadPoster.getInstance().postDelayed(this::notifyTimeout, timeoutMillis);
            }
            taskCompletionSource.setResult(null);
        }
    }

    @Override
    protected void doExecute(NearbyHmsClient client, ResponseErrorCode errorStatus, String jsonBody,
            TaskCompletionSource<Void> taskCompletionSource) {
        int rspCode = errorStatus.getErrorCode();
        // Accepts 8052 alongside 0 and, unlike the base doExecute, never starts ApkInitManager.
        if (rspCode == 0
                || rspCode == 8052) {
            if (!TextUtils.isEmpty(jsonBody)) {
                jsonBody = CompressionUtils.decompress(jsonBody);
            }
            handleResult(client, errorStatus, jsonBody, taskCompletionSource);
        } else {
            handleError(errorStatus, taskCompletionSource);
        }
    }

    private void notifyTimeout() {
        // The subscription is removed before onTimeout is called, so the message is already
        // unregistered when the callback runs.
        recordManager.removeMessageSubscription(message);
        option.getCallback().onTimeout();
    }

    @Override
    public void handleError(ResponseErrorCode responseErrorCode, TaskCompletionSource<Void> taskCompletionSource) {
        int statusCodemsg = responseErrorCode.getErrorCode();
        // Removal happens for every error code, including 8061.
        recordManager.removeMessageSubscription(message);
        // 8061 is logged as a limited finding-mode policy and resolves the task with null instead
        // of failing it.
        if (responseErrorCode.getErrorCode() == 8061) {
            Logger.debug("PutMessageTaskApiCall", "Policy FindingMode limited!");
            taskCompletionSource.setResult(null);
        } else {
            Logger.debug("PutMessageTaskApiCall", "SDK onRecv err code: " + statusCodemsg
                    + " status reason: " + StatusCode.getStatusCode(statusCodemsg));
            super.handleError(responseErrorCode, taskCompletionSource);
        }
    }
}

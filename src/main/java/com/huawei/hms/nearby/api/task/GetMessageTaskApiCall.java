/*
 * Subscribes for nearby messages and routes each delivered response to the caller's handler. The
 * constructor wraps the one MessageHandler twice: MessageSubscriber takes app messages and
 * MessageCallback takes beacon, iBeacon and Eddystone responses, each gated by the request's
 * MessagePicker. doExecute treats error codes 0 and 8053 as results, decompresses the body and
 * calls handleResult. Other codes go to handleError, which drops the handler's subscriptions from
 * the registry before failing the task.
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
import com.huawei.hms.nearby.common.utils.MessagePickerUtils;
import com.huawei.hms.nearby.message.GetCallback;
import com.huawei.hms.nearby.message.GetMessageRequest;
import com.huawei.hms.nearby.message.GetMessageResponse;
import com.huawei.hms.nearby.message.MessageCallback;
import com.huawei.hms.nearby.message.MessageHandler;
import com.huawei.hms.nearby.message.MessagePicker;
import com.huawei.hms.nearby.message.MessageSubscriber;

/**
 * Message module: task used to handle the get message operations.
 */
public class GetMessageTaskApiCall extends MessageApiCall<NearbyHmsClient, GetMessageRequest> {
    /**
     * Kept so the error paths can remove this request's handler subscriptions from the registry.
     */
    private GetMessageRequest request;
    private MessageSubscriber subscriber;
    /**
     * Captured once at construction; a null picker is a case the routing below handles.
     */
    private MessagePicker picker;
    private MessageCallback dispatcher;

    public GetMessageTaskApiCall(GetMessageRequest request, GetCallback getCallback, MessageHandler subscribeHandler) {
        super("nearby.getMessage", request);
        this.request = request;
        this.picker = request.getPicker();
        this.subscriber = new MessageSubscriber(subscribeHandler);
        this.dispatcher = new MessageCallback(subscribeHandler);
    }

    @Override
    protected void handleResult(NearbyHmsClient client, ResponseErrorCode errorStatus, String jsonBody,
            TaskCompletionSource<Void> taskCompletionSource) {
        Logger.debug("GetMessageTaskApiCall", "SDK onResult:" + errorStatus);

        // Routing uses the status code, not the error code checked in doExecute, so a response
        // accepted there can still fail here and clear the subscription.
        int statusCode = errorStatus.getStatusCode();
        if (statusCode != 0) {
            Logger.error("GetMessageTaskApiCall", "something wrong when get");
            recordManager.removeHandlerSubscriptions(request);
            taskCompletionSource.setException(createApiException(statusCode));
        } else {
            GetMessageResponse getMessageResponse = JsonUtils.fromJson2(jsonBody,
                    GetMessageResponse.class);
            // A null parse result is logged as the get task having started and completes the task
            // with null; nothing is dispatched.
            if (getMessageResponse == null) {
                Logger.debug("GetMessageTaskApiCall", "Get task start ok");
                taskCompletionSource.setResult(null);
                return;
            }
            Logger.debug("GetMessageTaskApiCall",
                    "isNeedAppMessage:" + MessagePickerUtils.isIncludeAllOrHasMsgType(picker) +
                            " -->>isNeedBeaconMessage:" + MessagePickerUtils.hasMsgTypeOrIncludeAll(picker) +
                            " -->>isNeedIBeacon:" + MessagePickerUtils.hasBeaconInfo(picker) +
                            " -->>isNeedEddystone:" + MessagePickerUtils.hasEddystoneUid(picker));
            // message type: 1 app, 2 beacon, 4 iBeacon, 5 Eddystone
            switch (getMessageResponse.getMsgType()) {
                // Each case forwards only when the picker asks for that kind of message, otherwise
                // the response is dropped; types other than 1, 2, 4 and 5 are only logged.
                case 1:
                    if (MessagePickerUtils.isIncludeAllOrHasMsgType(picker)) {
                        // With no picker the subscriber gets null as the message type; otherwise
                        // it gets the picker's message type, read again from the request rather
                        // than from the cached field.
                        if (request.getPicker() == null) {
                            subscriber.handleResponse(getMessageResponse, null);
                        } else {
                            subscriber.handleResponse(getMessageResponse, request.getPicker().getMsgType());
                        }
                    }
                    break;
                case 2:
                    if (MessagePickerUtils.hasMsgTypeOrIncludeAll(picker)) {
                        dispatcher.handleBeaconResponse(getMessageResponse);
                    }
                    break;
                case 4:
                    if (MessagePickerUtils.hasBeaconInfo(picker)) {
                        dispatcher.onIBeaconResponse(getMessageResponse);
                    }
                    break;
                case 5:
                    if (MessagePickerUtils.hasEddystoneUid(picker)) {
                        dispatcher.onEddystoneResponse(getMessageResponse);
                    }
                    break;
                default:
                    Logger.debug("GetMessageTaskApiCall", "other type, no action.");
                    break;
            }
        }
    }

    @Override
    protected void doExecute(NearbyHmsClient client, ResponseErrorCode statusCode, String jsonBody,
            TaskCompletionSource<Void> taskCompletionSource) {
        int rspCode = statusCode.getErrorCode();
        // Unlike the base doExecute, this also accepts 8053 and never starts ApkInitManager, so a
        // get call leaves the shared initialized flag alone.
        if (rspCode == 0
                || rspCode == 8053) {
            if (!TextUtils.isEmpty(jsonBody)) {
                jsonBody = CompressionUtils.decompress(jsonBody);
            }
            handleResult(client, statusCode, jsonBody, taskCompletionSource);
        } else {
            handleError(statusCode, taskCompletionSource);
        }
    }

    @Override
    public void handleError(ResponseErrorCode errorStatus, TaskCompletionSource<Void> taskCompletionSource) {
        int statusCode = errorStatus.getErrorCode();
        Logger.debug("GetMessageTaskApiCall", "SDK get onRecv err code: "
                + statusCode + " status reason: " + StatusCode.getStatusCode(statusCode));
        // Removing first keeps a failed subscription from staying registered while the base method
        // fails the task and sends any PendingIntent.
        recordManager.removeHandlerSubscriptions(request);
        super.handleError(errorStatus, taskCompletionSource);
    }
}

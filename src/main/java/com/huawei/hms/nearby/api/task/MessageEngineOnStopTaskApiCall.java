/*
 * Notifies the service that the message engine has stopped; a response is only logged, with both
 * its error code and its status code.
 */
package com.huawei.hms.nearby.api.task;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.nearby.api.NearbyHmsClient;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.message.StopEngineRequest;

/**
 * Task that tells the service the message engine stops.
 */
public class MessageEngineOnStopTaskApiCall
        extends VoidTaskApiCall<NearbyHmsClient, StopEngineRequest> {

    public MessageEngineOnStopTaskApiCall(StopEngineRequest requestBean) {
        // Goes through the base doExecute, so a first successful response can also start
        // ApkInitManager, and a non-zero code fails the task through handleError.
        super("nearby.onStopMessageEngine", requestBean);
    }

    @Override
    protected void handleResult(NearbyHmsClient client, ResponseErrorCode responseErrorCode,
            String jsonBody, TaskCompletionSource<Void> taskCompletionSource) {
        Logger.debug("MessageEngineOnStopTaskApiCall", "get" + " result errorCode="
                + responseErrorCode.getErrorCode() + " statusCode="
                + responseErrorCode.getStatusCode());
    }
}

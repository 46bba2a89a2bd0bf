/*
 * Runs the shared response handling for the nearby service task calls. The constructor turns the
 * request bean into JSON with JsonUtils.toJson2, compresses it and passes it to TaskApiCall as the
 * request body. When a response arrives, doExecute sends error code 0 to the subclass handleResult
 * with the body decompressed, and sends any other code to handleError, which fails the task and
 * fires an attached PendingIntent. The static initialized flag is shared by every subclass, so the
 * first successful call through this doExecute that is not a bind call starts ApkInitManager once.
 */
package com.huawei.hms.nearby.api.task;

import android.app.PendingIntent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.nearby.StatusCode;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.common.utils.CompressionUtils;
import com.huawei.hms.nearby.common.utils.JsonUtils;
import com.huawei.hms.nearby.framework.internal.ApkInitManager;
import com.huawei.hms.nearby.message.BaseRequest;
import com.huawei.hms.support.api.client.Status;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base abstract task api call for nearby service
 */
public abstract class BaseTaskApiCall<ClientT extends AnyClient, RequestT extends BaseRequest, ResultT>
        extends TaskApiCall<ClientT, ResultT> {
    /**
     * Shared by all instances of all subclasses and only ever flipped from false to true, so
     * ApkInitManager start runs at most once.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    public BaseTaskApiCall(String requestName, RequestT requestBean) {
        super(requestName, CompressionUtils.compress(JsonUtils.toJson2(requestBean)));
    }

    /**
     * Processes the task API result
     *
     * @param client         connection client
     * @param errorCode      error code
     * @param jsonBody       original response
     * @param resultTaskCompletionSource result task completion source
     */
    protected abstract void handleResult(ClientT client, ResponseErrorCode errorCode, String jsonBody,
                                         TaskCompletionSource<ResultT> resultTaskCompletionSource);

    /**
     * Handles error code
     *
     * @param errorCode error code
     * @param resultTaskCompletionSource result task completion source
     */
    protected void handleError(ResponseErrorCode errorCode, TaskCompletionSource<ResultT> resultTaskCompletionSource) {
        int rspCode = errorCode.getErrorCode();
        // Code 0 does nothing here, so the task is completed on this path only for non-zero codes.
        if (rspCode != 0) {
            // The task fails before the PendingIntent is sent, so the caller gets the ApiException
            // even when sending fails; a cancelled intent is only logged.
            resultTaskCompletionSource.setException(new ApiException(new Status(rspCode, errorCode.getErrorReason())));
            Parcelable parcel = errorCode.getParcelable();
            PendingIntent pendingIntent = null;
            try {
                // Only a PendingIntent parcel is sent; a parcel of any other type, or none, is
                // ignored.
                if (parcel instanceof PendingIntent) {
                    pendingIntent = (PendingIntent) errorCode.getParcelable();
                    pendingIntent.send();
                    Logger.debug("BaseTaskApiCall", "PendingIntent send for errorCode=" + errorCode.getErrorCode());
                }
            } catch(PendingIntent.CanceledException er) {
                Logger.debug("BaseTaskApiCall", "can't send pendingIntent, because " + er.getMessage());
            }
        }
    }

    @Override
    protected void doExecute(ClientT clientt, ResponseErrorCode responseErrorCode, String jsonBody,
                             TaskCompletionSource<ResultT> resultTaskCompletionSource) {
        int rspCode = responseErrorCode.getErrorCode();
        if (rspCode == 0) {
            if (!TextUtils.isEmpty(jsonBody)) {
                // Null or empty bodies skip decompression and reach handleResult unchanged.
                jsonBody = CompressionUtils.decompress(jsonBody);
            }
            // compareAndSet lets exactly one call win even if responses arrive on several threads;
            // bind calls are excluded, so binding the service alone does not start ApkInitManager.
            if (!(this instanceof BindServiceTaskApiCall) && initialized.compareAndSet(false, true)) {
                ApkInitManager.getInstance().start();
            }
            handleResult(clientt, responseErrorCode, jsonBody, resultTaskCompletionSource);
        } else {
            handleError(responseErrorCode, resultTaskCompletionSource);
        }
    }

    /**
     * Creates  ApiException
     *
     * @param statusCode status code
     * @return ApiException object
     */
    protected ApiException createApiException(int statusCode) {
        // Pairs the code with its text from StatusCode.getStatusCode as the Status reason.
        return new ApiException(new Status(statusCode,
            StatusCode.getStatusCode(statusCode)));
    }
}

/*
 * Runs caller work on a background executor only after a permission-group check, and turns
 * failures into tasks that fail with ApiException. It also builds tasks that are already failed or
 * already completed.
 */
package com.huawei.hms.nearby.config;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.nearby.StatusCode;
import com.huawei.hms.nearby.common.util.PermissionCheck;
import com.huawei.hms.nearby.framework.internal.NearbyApiException;
import com.huawei.hms.support.api.client.Status;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Task utils
 */
public class TaskUtils {
    /**
     * A single thread means background calls run one at a time in submission order, so one slow
     * call delays every later one.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private static <TResult> Task<TResult> toFailedTask(Exception e) {
        // A NearbyApiException is unwrapped to the ApiException it carries. Any other exception
        // becomes status 8 with that exception's message.
        if (e instanceof NearbyApiException) {
            NearbyApiException nearbyApiException = (NearbyApiException) e;
            return Tasks.fromException(nearbyApiException.getApiException());
        }
        return Tasks.fromException(new ApiException(new Status(8, e.getMessage())));
    }

    private static Object callIfAvailable(Context context, int type, Callable callback)
            throws Exception {
        int checkResult = PermissionCheck.checkPermissionGroup(context, type);
        // Any nonzero check result blocks the call. With Bluetooth off the error is 8054 whichever
        // check failed; otherwise the check's own code is used, with its StatusCode text.
        if (checkResult != 0) {
            if (!EnvUtils.isBluetoothEnabled()) {
                throw new ApiException(
                        new Status(8054,
                                StatusCode.getStatusCode(8054)));
            } else {
                throw new ApiException(new Status(checkResult, StatusCode.getStatusCode(checkResult)));
            }
        } else {
            return callback.call();
        }
    }

    /**
     * Call in background
     *
     * @param context context,
     * @param type    type
     * @param callback callback
     * @return task
     */
    public static <TResult> Task<TResult> callInBackground(Context context, int type, Callable<TResult> callback) {
        // mapFailure runs once the background call settles and converts failures that are not
        // ApiException through toFailedTask.
        return Tasks.callInBackground(executor, () -> callIfAvailable(context, type, callback)).continueWithTask(task ->
                mapFailure(task));
    }

    private static Task mapFailure(Task task) throws Exception {
        if (!task.isSuccessful()) {
            // Successful tasks and ApiException failures are returned unchanged.
            if (!(task.getException() instanceof ApiException)) {
                return toFailedTask(task.getException());
            }
        }

        return task;
    }

    public static <TResult> Task<TResult> failedTaskForCode(int errCode) {
        // The message text is looked up in StatusCode for the given code.
        return failedTask(errCode, StatusCode.getStatusCode(errCode));
    }

    public static <TResult> Task<TResult> failedTask(int errCode, String errInfo) {
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<>();
        Exception exception = new ApiException(new Status(errCode, errInfo));
        taskCompletionSource.setException(exception);
        return taskCompletionSource.getTask();
    }

    public static Task<Void> completedVoidTask() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // Completes the task at once with a null result.
        source.setResult(null);
        return source.getTask();
    }
}

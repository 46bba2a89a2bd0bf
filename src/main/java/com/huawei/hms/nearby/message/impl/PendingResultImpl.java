/*
 * Runs a deferred Task-producing call and exposes its outcome as an HMS PendingResult, either by
 * blocking in await or by posting to a ResultCallback on a Looper. Each await or setResultCallback
 * invokes the TaskCall afresh. await completes through a one-shot CountDownLatch, while callbacks
 * are delivered through CallbackHandler messages after the Task listener runs on this instance's
 * own thread pool. The latest Task result is kept in a shared field, and a canceled flag, set on
 * timeout, stops later await completions from storing results.
 */
package com.huawei.hms.nearby.message.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.ResultCallback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class PendingResultImpl<T extends Result> extends PendingResult<T> {
    /**
     * Counts down once, so after the first completion every later await returns the stored result
     * without blocking.
     */
    private CountDownLatch latch = new CountDownLatch(1);
    private TaskCall<T> taskCall = null;
    /**
     * Only ever set to true, on an await or callback timeout; nothing resets it.
     */
    private AtomicBoolean canceled = new AtomicBoolean();
    private BlockingQueue taskQueue = new LinkedBlockingQueue(100);
    /**
     * Runs Task listeners on 2 core threads and adds threads up to 8 only once the 100-slot queue
     * is full, after which the oldest queued task is discarded; idle threads, including core ones
     * because of allowCoreThreadTimeOut, end after 30 seconds.
     */
    private ExecutorService executor = new ThreadPoolExecutor(2, 8, 30, TimeUnit.SECONDS, this.taskQueue,
        Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
    private T result = null;

    public interface TaskCall<T extends Result> {
        Task<T> call();
    }

    private final class CallbackHandler extends Handler {
        CallbackHandler(Looper looper) {
            // A null looper falls back to the calling thread's looper, so callbacks then run on
            // whichever thread called setResultCallback.
            super(looper == null ? Looper.myLooper() : looper);
        }

        void postResult(ResultCallback<T> resultCallback, T t) {
            sendMessage(obtainMessage(1, new Pair(resultCallback, t)));
        }

        void invokeCallback(ResultCallback<T> resultCallback, T t) {
            resultCallback.onResult(t);
        }

        // what 1 delivers a result to its callback, what 3 reports a timed-out call with a null result
        @Override
        public void handleMessage(Message message) {
            Pair pair;
            switch (message.what) {
                case 1:
                    if (message.obj instanceof Pair) {
                        pair = (Pair) message.obj;
                        invokeCallback((ResultCallback<T>) pair.first, (T) pair.second);
                        return;
                    }
                    Logger.error("PendingResultImpl", "EXECUTE_CALLBACK_MSG message has wrong msg.obj instance");
                    return;
                case 3:
                    if (message.obj instanceof Pair) {
                        pair = (Pair) message.obj;
                        ((ResultCallback<T>) pair.first).onResult(null);
                        PendingResultImpl.this.canceled.set(true);
                        return;
                    }
                    Logger.error("PendingResultImpl", "TASK_CALL_TIMEOUT_MSG message has wrong msg.obj instance");
                    return;
                default:
                    return;
            }
        }
    }

    PendingResultImpl(TaskCall<T> taskCall) {
        this.taskCall = taskCall;
        ((ThreadPoolExecutor) this.executor).allowCoreThreadTimeOut(true);
    }

    private void checkTaskCall() {
        if (this.taskCall == null) {
            Logger.error("PendingResultImpl", "messages client or TaskCall is null");
            throw new IllegalArgumentException("TaskCall must not be null.");
        }
    }

    private void startAwaitCall() {
        this.taskCall.call().addOnCompleteListener(task -> onAwaitComplete(task));
    }

    @Override
    public T await() {
        Logger.debug("PendingResultImpl", "await");
        // The latch wait would block the thread running the main looper, so only other threads may
        // wait.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return awaitOnAnyThread();
        }
        Logger.error("PendingResultImpl", "await in main thread");
        throw new IllegalStateException("await must not be called on the UI thread");
    }

    @Override
    public void cancel() {
        throw new UnsupportedOperationException("cancel is not implemented.");
    }

    @Override
    public boolean isCanceled() {
        return this.canceled.get();
    }

    @Override
    public void setResultCallback(ResultCallback<T> resultCallback) {
        setResultCallback(Looper.getMainLooper(), (ResultCallback) resultCallback);
    }

    private T awaitOnAnyThread() {
        Logger.debug("PendingResultImpl", "awaitOnAnyThread");
        checkTaskCall();
        startAwaitCall();
        try {
            // An interrupt is logged and swallowed, and the method returns whatever result is
            // stored, possibly null.
            this.latch.await();
        } catch (InterruptedException e) {
            Logger.error("PendingResultImpl", "await in anythread InterruptedException");
        }
        return this.result;
    }

    @Override
    public void setResultCallback(Looper looper, ResultCallback<T> resultCallback) {
        Logger.debug("PendingResultImpl", "setResultCallback");
        CallbackHandler callbackHandler = new CallbackHandler(looper);
        checkTaskCall();
        // The completion listener runs on the pool, stores the result, then posts message 1 so the
        // callback runs on the handler's looper.
        this.taskCall.call().addOnCompleteListener(this.executor,
            task -> onCallbackTaskComplete(callbackHandler, resultCallback, task));
    }

    @Override
    public void setResultCallback(ResultCallback<T> resultCallback, long j, TimeUnit timeUnit) {
        Logger.debug("PendingResultImpl", "setResultCallback");
        CallbackHandler callbackHandler = new CallbackHandler(Looper.getMainLooper());
        checkTaskCall();
        // Only success is listened for, so a failed Task leaves the timeout message to report
        // null.
        this.taskCall.call().addOnSuccessListener(this.executor,
            taskResult -> onCallbackTaskSuccess(callbackHandler, resultCallback, taskResult));
        // The timeout message carries this.result as read now and fires unless
        // onCallbackTaskSuccess removes it first; for example, j = 5 with SECONDS posts it 5000 ms
        // later.
        callbackHandler.sendMessageDelayed(
            Message.obtain(callbackHandler, 3, new Pair(resultCallback, (Result) this.result)), timeUnit.toMillis(j));
    }

    @Override
    public T await(long j, TimeUnit timeUnit) {
        Logger.debug("PendingResultImpl", "await timeout: " + j + "unit: " + timeUnit.toString());
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return awaitOnAnyThread(j, timeUnit);
        }
        Logger.error("PendingResultImpl", "await in main thread");
        throw new IllegalStateException("await must not be called on the UI thread");
    }

    private T awaitOnAnyThread(long j, TimeUnit timeUnit) {
        Logger.debug("PendingResultImpl", "awaitOnAnyThread timeout: " + j + "unit: " + timeUnit.toString());
        checkTaskCall();
        startAwaitCall();
        try {
            // A false return means the wait ran out; canceled is set, and the result returned is
            // null unless one arrived earlier.
            if (!this.latch.await(j, timeUnit)) {
                this.canceled.set(true);
            }
        } catch (InterruptedException e) {
            Logger.error("PendingResultImpl", "await in anythread InterruptedException");
        }
        return this.result;
    }

    private void onAwaitComplete(Task task) {
        // The latch is counted down even when the result is discarded, so a waiting await is
        // released whether or not the result is kept.
        if (!(task == null || this.canceled.get())) {
            this.result = (T) task.getResult();
        }
        this.latch.countDown();
    }

    private void onCallbackTaskComplete(CallbackHandler callbackHandler, ResultCallback resultCallback, Task task) {
        if (task != null) {
            this.result = (T) task.getResult();
        }
        callbackHandler.postResult(resultCallback, this.result);
    }

    private void onCallbackTaskSuccess(CallbackHandler callbackHandler, ResultCallback resultCallback, Result result) {
        // Removing the pending timeout first stops message 3 from also reporting null for a call
        // that succeeded in time.
        callbackHandler.removeMessages(3);
        this.result = (T) result;
        callbackHandler.postResult(resultCallback, this.result);
    }
}

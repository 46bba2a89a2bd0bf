/*
 * Adapts the message engine's Task-based calls to the PendingResult<Status> style of
 * HuaweiApiClient. Each public method only wraps a lambda in a new PendingResultImpl. The matching
 * private static helper, and so the engine operation, runs only when the caller awaits that result
 * or sets a result callback, and it runs again for each such call. Overloads map one to one onto
 * the engine's overloads, so the engine, not this class, applies default options.
 */
package com.huawei.hms.nearby.message.impl;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.nearby.Nearby;
import com.huawei.hms.nearby.message.GetOption;
import com.huawei.hms.nearby.message.Message;
import com.huawei.hms.nearby.message.MessageHandler;
import com.huawei.hms.nearby.message.Messages;
import com.huawei.hms.nearby.message.PutOption;
import com.huawei.hms.nearby.message.StatusCallback;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class MessagesImpl implements Messages {
    /**
     * Single shared instance; the private constructor prevents others, and the class holds no
     * per-call fields, so concurrent callers share no state here.
     */
    public static final MessagesImpl INSTANCE = new MessagesImpl();

    private MessagesImpl() {
    }

    /**
     * The engine is looked up from the client's context on every call, and the engine method runs
     * synchronously inside the lambda. The returned Task is the one the engine's call returns.
     */
    private static Task doPut(HuaweiApiClient huaweiApiClient, Message message) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).put(message);
    }

    private static Task doUnput(HuaweiApiClient huaweiApiClient, Message message) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).unput(message);
    }

    @Override
    public PendingResult<Status> get(HuaweiApiClient huaweiApiClient, MessageHandler messageHandler) {
        // Captures the client and handler; nothing is validated or sent until the
        // PendingResultImpl invokes the lambda.
        return new PendingResultImpl<>(() -> doGet(huaweiApiClient, messageHandler));
    }

    @Override
    public PendingResult<Status> put(HuaweiApiClient huaweiApiClient, Message message) {
        // No argument is checked here; any validation happens in the engine when the lambda runs.
        return new PendingResultImpl<>(() -> doPut(huaweiApiClient, message));
    }

    @Override
    public PendingResult<Status> registerStatusCallback(HuaweiApiClient huaweiApiClient,
        StatusCallback statusCallback) {
        // registerStatusCallback is called again each time the result is awaited or given a
        // callback, so one PendingResult used twice makes two engine calls.
        return new PendingResultImpl<>(() -> doRegisterStatusCallback(huaweiApiClient, statusCallback));
    }

    @Override
    public PendingResult<Status> unget(HuaweiApiClient huaweiApiClient, MessageHandler messageHandler) {
        // Handler-based unsubscribe; it pairs with the handler form of get, because PendingIntent
        // subscriptions are removed by the other unget overload.
        return new PendingResultImpl<>(() -> doUnget(huaweiApiClient, messageHandler));
    }

    @Override
    public PendingResult<Status> unput(HuaweiApiClient huaweiApiClient, Message message) {
        return new PendingResultImpl<>(() -> doUnput(huaweiApiClient, message));
    }

    @Override
    public PendingResult<Status> unregisterStatusCallback(HuaweiApiClient huaweiApiClient,
        StatusCallback statusCallback) {
        return new PendingResultImpl<>(() -> doUnregisterStatusCallback(huaweiApiClient, statusCallback));
    }

    @Override
    public PendingResult<Status> get(HuaweiApiClient huaweiApiClient, MessageHandler messageHandler,
        GetOption getOption) {
        // Forwards the caller's GetOption unchanged, whereas the two-argument get leaves the
        // choice of default option to the engine.
        return new PendingResultImpl<>(() -> doGet(huaweiApiClient, messageHandler, getOption));
    }

    @Override
    public PendingResult<Status> get(HuaweiApiClient huaweiApiClient, PendingIntent pendingIntent, GetOption getOption) {
        return new PendingResultImpl<>(() -> doGet(huaweiApiClient, pendingIntent, getOption));
    }

    @Override
    public PendingResult<Status> put(HuaweiApiClient huaweiApiClient, Message message, PutOption putOption) {
        return new PendingResultImpl<>(() -> doPut(huaweiApiClient, message, putOption));
    }

    @Override
    public PendingResult<Status> unget(HuaweiApiClient huaweiApiClient, PendingIntent pendingIntent) {
        // Removes a PendingIntent subscription, matching the get overloads that take a
        // PendingIntent.
        return new PendingResultImpl<>(() -> doUnget(huaweiApiClient, pendingIntent));
    }

    @Override
    public PendingResult<Status> get(HuaweiApiClient huaweiApiClient, PendingIntent pendingIntent) {
        return new PendingResultImpl<>(() -> doGet(huaweiApiClient, pendingIntent));
    }

    private static Task doPut(HuaweiApiClient huaweiApiClient, Message message, PutOption putOption) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).put(message, putOption);
    }

    private static Task doUnget(HuaweiApiClient huaweiApiClient, MessageHandler messageHandler) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).unget(messageHandler);
    }

    private static Task doUnget(HuaweiApiClient huaweiApiClient, PendingIntent pendingIntent) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).unget(pendingIntent);
    }

    /**
     * Helpers with the same name differ only in parameter types, so each public overload reaches
     * the engine overload with the matching arguments.
     */
    private static Task doGet(HuaweiApiClient huaweiApiClient, MessageHandler messageHandler) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).get(messageHandler);
    }

    private static Task doUnregisterStatusCallback(HuaweiApiClient huaweiApiClient, StatusCallback statusCallback) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).unregisterStatusCallback(statusCallback);
    }

    private static Task doGet(HuaweiApiClient huaweiApiClient, PendingIntent pendingIntent) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).get(pendingIntent);
    }

    private static Task doGet(HuaweiApiClient huaweiApiClient, MessageHandler messageHandler, GetOption getOption) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).get(messageHandler, getOption);
    }

    private static Task doGet(HuaweiApiClient huaweiApiClient, PendingIntent pendingIntent, GetOption getOption) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).get(pendingIntent, getOption);
    }

    private static Task doRegisterStatusCallback(HuaweiApiClient huaweiApiClient, StatusCallback statusCallback) {
        return Nearby.getMessageEngine(huaweiApiClient.getContext()).registerStatusCallback(statusCallback);
    }
}

/*
 * Front end of the message engine: each operation validates its arguments and forwards to a
 * MessageApi built by NearbyClientFactory, returning that API's Task unchanged. get and put map to
 * subscribe and publish, and unget and unput map to unsubscribe and unpublish, with handler and
 * PendingIntent variants for subscriptions. Overloads without options delegate to their
 * option-taking sibling with GetOption.DEFAULT or PutOption.DEFAULT, so those defaults pass the
 * same checks.
 */
package com.huawei.hms.nearby.message.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.nearby.api.MessageApi;
import com.huawei.hms.nearby.api.NearbyClientFactory;
import com.huawei.hms.nearby.message.GetOption;
import com.huawei.hms.nearby.message.Message;
import com.huawei.hms.nearby.message.MessageEngine;
import com.huawei.hms.nearby.message.MessageHandler;
import com.huawei.hms.nearby.message.MessageOption;
import com.huawei.hms.nearby.message.PutOption;
import com.huawei.hms.nearby.message.StatusCallback;

public final class MessageEngineImpl extends MessageEngine {
    /**
     * Assigned once in either constructor; every method forwards to it.
     */
    private MessageApi engine;

    /**
     * The Context and Activity constructors differ only in which createMessageApi overload they
     * use.
     */
    public MessageEngineImpl(Context context, MessageOption messageOption) {
        Preconditions.checkNotNull(context);
        this.engine = NearbyClientFactory.createMessageApi(context, messageOption);
    }

    @Override
    public Task<Void> get(MessageHandler messageHandler) {
        // GetOption.DEFAULT must itself carry a policy, since the delegate checks
        // getOption.getPolicy().
        return get(messageHandler, GetOption.DEFAULT);
    }

    @Override
    public void handleIntent(Intent intent, MessageHandler messageHandler) {
        Preconditions.checkNotNull(intent);
        Preconditions.checkNotNull(messageHandler);
        // Hands the intent and handler to the API's handlePendingIntent; nothing is returned, so
        // no Task reports the outcome.
        this.engine.handlePendingIntent(intent, messageHandler);
    }

    @Override
    public Task<Void> put(Message message) {
        return put(message, PutOption.DEFAULT);
    }

    @Override
    public Task<Void> registerStatusCallback(StatusCallback statusCallback) {
        Preconditions.checkNotNull(statusCallback);
        return this.engine.registerStatusCallback(statusCallback);
    }

    @Override
    public Task<Void> unget(MessageHandler messageHandler) {
        Preconditions.checkNotNull(messageHandler);
        return this.engine.unsubscribe(messageHandler);
    }

    @Override
    public Task<Void> unput(Message message) {
        Preconditions.checkNotNull(message);
        return this.engine.unpublish(message);
    }

    @Override
    public Task<Void> unregisterStatusCallback(StatusCallback statusCallback) {
        Preconditions.checkNotNull(statusCallback);
        return this.engine.unregisterStatusCallback(statusCallback);
    }

    public MessageEngineImpl(Activity activity, MessageOption messageOption) {
        Preconditions.checkNotNull(activity);
        this.engine = NearbyClientFactory.createMessageApi(activity, messageOption);
    }

    @Override
    public Task<Void> get(PendingIntent pendingIntent, GetOption getOption) {
        // The option and its policy are checked before the call, so a missing policy is caught
        // here rather than inside the API.
        Preconditions.checkNotNull(pendingIntent);
        Preconditions.checkNotNull(getOption);
        Preconditions.checkNotNull(getOption.getPolicy());
        return this.engine.subscribeIntent(pendingIntent, getOption);
    }

    @Override
    public Task<Void> get(PendingIntent pendingIntent) {
        return get(pendingIntent, GetOption.DEFAULT);
    }

    @Override
    public Task<Void> get(MessageHandler messageHandler, GetOption getOption) {
        Preconditions.checkNotNull(messageHandler);
        Preconditions.checkNotNull(getOption);
        Preconditions.checkNotNull(getOption.getPolicy());
        return this.engine.subscribe(messageHandler, getOption);
    }

    @Override
    public Task<Void> put(Message message, PutOption putOption) {
        Preconditions.checkNotNull(message);
        Preconditions.checkNotNull(putOption);
        Preconditions.checkNotNull(putOption.getPolicy());
        // Follows the same order as get: the message, the option and then its policy are checked
        // before publish is called.
        return this.engine.publish(message, putOption);
    }

    @Override
    public Task<Void> unget(PendingIntent pendingIntent) {
        Preconditions.checkNotNull(pendingIntent);
        // Removes a PendingIntent subscription; handler subscriptions are removed through
        // unget(MessageHandler).
        return this.engine.unsubscribeIntent(pendingIntent);
    }
}

/*
 * Declares the message operations: publishing and unpublishing messages, subscribing through
 * either a handler or a PendingIntent, status callbacks, and decoding delivered intents. Every
 * operation except handlePendingIntent returns a Task, so callers see completion asynchronously.
 * handlePendingIntent works directly on an intent the app has already received.
 */
package com.huawei.hms.nearby.api;

import android.app.PendingIntent;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.nearby.message.GetOption;
import com.huawei.hms.nearby.message.Message;
import com.huawei.hms.nearby.message.MessageHandler;
import com.huawei.hms.nearby.message.PutOption;
import com.huawei.hms.nearby.message.StatusCallback;

public interface MessageApi {

    Task<Void> registerStatusCallback(StatusCallback statusCallback);

    Task<Void> unregisterStatusCallback(StatusCallback statusCallback);

    Task<Void> publish(Message message, PutOption putOption);

    Task<Void> unpublish(Message message);

    Task<Void> subscribe(MessageHandler messageHandler, GetOption getOption);

    Task<Void> unsubscribe(MessageHandler messageHandler);

    Task<Void> subscribeIntent(PendingIntent pendingIntent, GetOption getOption);

    Task<Void> unsubscribeIntent(PendingIntent pendingIntent);

    void handlePendingIntent(Intent intent, MessageHandler handler);
}

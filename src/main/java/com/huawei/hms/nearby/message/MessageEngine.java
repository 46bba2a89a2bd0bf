/*
 * Abstract Task-based API of the message engine: each call returns an hmf Task<Void>. Each get,
 * put and status registration has a matching unget, unput or unregister that takes the same kind
 * of object.
 */
package com.huawei.hms.nearby.message;

import android.app.PendingIntent;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;

/**
 * Publishes messages to nearby devices (put) and gets the messages they publish (get).
 */
public abstract class MessageEngine {
    /**
     * The overloads without a GetOption or PutOption take no options argument at all.
     */
    public abstract Task<Void> get(MessageHandler handler);

    public abstract Task<Void> get(MessageHandler handler, GetOption option);

    public abstract Task<Void> get(PendingIntent intent);

    public abstract Task<Void> get(PendingIntent intent, GetOption option);

    public abstract Task<Void> put(Message message);

    public abstract Task<Void> put(Message message, PutOption option);

    /**
     * Ends a get started with get(MessageHandler); pass the handler object that was given to get.
     */
    public abstract Task<Void> unget(MessageHandler handler);

    public abstract Task<Void> unget(PendingIntent intent);

    public abstract Task<Void> unput(Message message);

    public abstract Task<Void> registerStatusCallback(StatusCallback callback);

    public abstract Task<Void> unregisterStatusCallback(StatusCallback callback);

    /**
     * Pairs with get(PendingIntent): an Intent delivered through that PendingIntent is passed here
     * together with the handler whose callbacks should receive it.
     */
    public abstract void handleIntent(Intent intent, MessageHandler handler);
}

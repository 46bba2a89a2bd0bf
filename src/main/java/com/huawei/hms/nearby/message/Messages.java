/*
 * Mirrors each MessageEngine call except handleIntent, but every method takes a HuaweiApiClient
 * first and returns a PendingResult<Status> instead of a Task. The caller reads success or failure
 * from the Status.
 */
package com.huawei.hms.nearby.message;

import android.app.PendingIntent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

/**
 * The message API in its HuaweiApiClient form.
 */
public interface Messages {
    /**
     * The same get as MessageEngine.get(MessageHandler), run through the given client.
     */
    PendingResult<Status> get(HuaweiApiClient client, MessageHandler handler);

    PendingResult<Status> get(HuaweiApiClient client, MessageHandler handler, GetOption option);

    PendingResult<Status> get(HuaweiApiClient client, PendingIntent intent);

    PendingResult<Status> get(HuaweiApiClient client, PendingIntent intent, GetOption option);

    PendingResult<Status> put(HuaweiApiClient client, Message message);

    PendingResult<Status> put(HuaweiApiClient client, Message message, PutOption option);

    /**
     * Ends the get made for this handler; pass the handler object that was used in get.
     */
    PendingResult<Status> unget(HuaweiApiClient client, MessageHandler handler);

    PendingResult<Status> unget(HuaweiApiClient client, PendingIntent intent);

    /**
     * Ends the put of this message; pass the Message that was given to put.
     */
    PendingResult<Status> unput(HuaweiApiClient client, Message message);

    /**
     * Each callback registered here has a matching unregisterStatusCallback with the same callback
     * object.
     */
    PendingResult<Status> registerStatusCallback(HuaweiApiClient client, StatusCallback callback);

    PendingResult<Status> unregisterStatusCallback(HuaweiApiClient client, StatusCallback callback);
}

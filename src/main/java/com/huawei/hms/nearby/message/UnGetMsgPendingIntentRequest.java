package com.huawei.hms.nearby.message;

/**
 * Request of an unget of a PendingIntent get: the session id of that get. It carries no message.
 */
public class UnGetMsgPendingIntentRequest extends BaseSessionRequest {
    public UnGetMsgPendingIntentRequest(String requestId) {
        super(requestId);
    }

    /**
     * Always null; callers that read a message must allow for that.
     */
    public Message getMessage() {
        return null;
    }
}

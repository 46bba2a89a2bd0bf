package com.huawei.hms.nearby.framework.internal;

/**
 * A get registered for a MessageHandler; its request id is the session id of the get request.
 */
public class MessageHandlerSubscription {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Same field as getRequestId; the two names give one value.
     */
    public String getSessionId() {
        return requestId;
    }
}

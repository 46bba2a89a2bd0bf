package com.huawei.hms.nearby.message;

/**
 * Request of a put: the message and the policy it is published under.
 */
public class PutMessageRequest extends BaseRequest {
    private Message mMessage;
    private Policy mPolicy;
    private int mPermission;

    public PutMessageRequest(Message message, Policy policy) {
        mMessage = message;
        mPolicy = policy;
    }

    public Message getMessage() {
        return mMessage;
    }

    /**
     * Read from the policy each time; a null policy throws here.
     */
    public int getTimeoutSeconds() {
        return mPolicy.getTtlSeconds();
    }

    /**
     * Stays 0 unless set.
     */
    public void setPermissions(int permission) {
        mPermission = permission;
    }
}

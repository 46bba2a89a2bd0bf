/*
 * Holds the message picker and policy of a get request. It derives the timeout from the policy and
 * uses the inherited session id as the request id.
 */
package com.huawei.hms.nearby.message;

public class BaseGetRequest extends BaseSessionRequest {
    private Policy mPolicy;
    private MessagePicker mMessagePicker;
    /**
     * Stored through setPermissions only; this class never reads it.
     */
    private int mPermission;

    public BaseGetRequest(Policy policy, MessagePicker messagePicker) {
        mPolicy = policy;
        mMessagePicker = messagePicker;
    }

    public MessagePicker getPicker() {
        return mMessagePicker;
    }

    public int getTimeoutSeconds() {
        if (mPolicy == null) {
            // Without a policy the timeout is 240 seconds; otherwise the policy's TTL is returned
            // unchanged.
            return 240;
        }
        return mPolicy.getTtlSeconds();
    }

    public void setPermissions(int permission) {
        this.mPermission = permission;
    }

    public String getRequestId() {
        return getSessionId();
    }
}

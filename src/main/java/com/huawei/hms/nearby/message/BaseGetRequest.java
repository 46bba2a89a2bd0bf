package com.huawei.hms.nearby.message;

public class BaseGetRequest extends BaseSessionRequest {
    private Policy mPolicy;
    private MessagePicker mMessagePicker;
    /**
     * Stored through setPermission only; this class never reads it.
     */
    private int mPermission;

    public BaseGetRequest(Policy policy, MessagePicker messagePicker) {
        mPolicy = policy;
        mMessagePicker = messagePicker;
    }

    public MessagePicker getMessagePicker() {
        return mMessagePicker;
    }

    public int getTtlSeconds() {
        if (mPolicy == null) {
            // With no policy the TTL falls back to 240 seconds.
            return 240;
        }
        return mPolicy.getTtlSeconds();
    }

    public void setPermission(int permission) {
        this.mPermission = permission;
    }
}

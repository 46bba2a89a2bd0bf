package com.huawei.hms.nearby.message;

/**
 * Request of an unput: the message, with the policy and strategy its put was answered with.
 */
public class UnPutMessageRequest extends BaseRequest {
    private Message mMessage;
    private int mStrategy;
    private int mPolicy;

    public UnPutMessageRequest(Message message) {
        mMessage = message;
    }

    public Message getMessage() {
        return mMessage;
    }

    /**
     * Set strategy and policy from the put's PutMessageResponse; both stay 0 if they are not set.
     */
    public void setStrategy(int strategy) {
        mStrategy = strategy;
    }

    public void setPolicy(int policy) {
        mPolicy = policy;
    }
}

package com.huawei.hms.nearby.message;

/**
 * The service's answer to a put: the policy and strategy it publishes the message with.
 */
public class PutMessageResponse {
    private int policy;
    private int strategy;

    /**
     * Goes into the UnPutMessageRequest for the same message, together with the strategy.
     */
    public int getPolicy() {
        return policy;
    }

    public int getStrategy() {
        return strategy;
    }
}

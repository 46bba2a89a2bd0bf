package com.huawei.hms.nearby.message;

/**
 * Request of a get that delivers messages to a MessageHandler.
 */
public class GetMessageRequest extends BaseGetRequest {
    /**
     * Sent as given; the SDK passes 0.
     */
    private int mFlag;

    /**
     * Policy and picker go to the base get request; only the flag is added here.
     */
    public GetMessageRequest(Policy policy, MessagePicker messagePicker, int flag) {
        super(policy, messagePicker);
        mFlag = flag;
    }
}

package com.huawei.hms.nearby.message;

/**
 * Request of a get that delivers messages through a PendingIntent.
 */
public class GetMsgPendingIntentRequest extends BaseGetRequest {
    /**
     * Unlike GetMessageRequest, this request has no flag: only a policy and a picker.
     */
    public GetMsgPendingIntentRequest(Policy policy, MessagePicker messagePicker) {
        super(policy, messagePicker);
    }
}

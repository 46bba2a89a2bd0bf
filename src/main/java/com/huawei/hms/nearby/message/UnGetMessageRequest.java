package com.huawei.hms.nearby.message;

/**
 * Request of an unget: the session id of the get it ends.
 */
public class UnGetMessageRequest extends BaseSessionRequest {
    /**
     * Pass the session id of the get being ended.
     */
    public UnGetMessageRequest(String requestId) {
        super(requestId);
    }
}

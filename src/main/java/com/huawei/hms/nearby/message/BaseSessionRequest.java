/*
 * Adds a session id to the base request, either supplied by the caller or generated as a random
 * UUID string.
 */
package com.huawei.hms.nearby.message;

import java.util.UUID;

public class BaseSessionRequest extends BaseRequest {
    private String mSessionId;

    public BaseSessionRequest(String sessionId) {
        this.mSessionId = sessionId;
    }

    public BaseSessionRequest() {
        this(generateSessionId());
    }

    /**
     * A random UUID, so every request built without an id gets a distinct one.
     */
    private static String generateSessionId() {
        return UUID.randomUUID().toString();
    }

    public String getSessionId() {
        return mSessionId;
    }
}

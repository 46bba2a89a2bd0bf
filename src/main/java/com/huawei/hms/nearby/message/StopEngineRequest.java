package com.huawei.hms.nearby.message;

/**
 * Tells the service the engine's Activity stopped (1) or was destroyed (2).
 */
public class StopEngineRequest extends BaseRequest {
    private int mLevel;

    /**
     * 1 stopped, 2 destroyed; other values are stored without a check.
     */
    public StopEngineRequest(int level) {
        mLevel = level;
    }
}

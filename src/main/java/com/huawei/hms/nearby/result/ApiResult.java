package com.huawei.hms.nearby.result;

import android.content.Intent;

public class ApiResult {
    private int code;

    private Intent intent;

    /**
     * Instantiates a new Api result.
     *
     * @param code  the code
     * @param error the error
     */
    public ApiResult(int code, String error) {
        // The error string is discarded, so only the code survives and getIntent returns null for
        // results built here.
        this.code = code;
    }

    /**
     * Get intent intent.
     *
     * @return the intent
     */
    public Intent getIntent() {
        return intent;
    }

    /**
     * Is resolution required boolean.
     *
     * @return the boolean
     */
    public boolean isResolutionRequired() {
        // Resolution is required only for code 1212; any other code reports false.
        return code == 1212;
    }

    /**
     * Instantiates a new Api result.
     *
     * @param code   the code
     * @param intent the intent
     */
    public ApiResult(int code, Intent intent) {
        this.code = code;
        this.intent = intent;
    }
}

/*
 * Stand-in for the HMS base SDK: argument checks.
 */
package com.huawei.hms.common.internal;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("must not be null");
        }
        return reference;
    }
}

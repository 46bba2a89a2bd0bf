/*
 * Holds the optional policy and callback for a put call. Its Builder starts from Policy.DEFAULT
 * and no callback, and build passes the current values to the private constructor.
 */
package com.huawei.hms.nearby.message;

import com.huawei.hms.common.internal.Preconditions;

/** Optional parameters for put API. */
public final class PutOption {
    public static final PutOption DEFAULT = new Builder().build();

    private final PutCallback callback;

    private final Policy policy;

    /**
     * Only reachable through Builder; callback is null unless setCallback was called.
     */
    private PutOption(Policy policy, PutCallback callback) {
        this.policy = policy;
        this.callback = callback;
    }

    public PutCallback getCallback() {
        return callback;
    }

    public Policy getPolicy() {
        return policy;
    }

    /** Builder to configure optional parameter for put API. */
    public static class Builder {
        private PutCallback callback;

        private Policy policy = Policy.DEFAULT;

        public PutOption build() {
            return new PutOption(policy, callback);
        }

        public Builder setCallback(PutCallback callback) {
            // Null is refused through checkNotNull, so an unset callback stays null but can never
            // be set to null.
            this.callback = Preconditions.checkNotNull(callback);
            return this;
        }

        public Builder setPolicy(Policy policy) {
            this.policy = Preconditions.checkNotNull(policy);
            return this;
        }
    }
}

package com.huawei.hms.nearby.message;

import com.huawei.hms.api.Api;
import com.huawei.hms.nearby.common.util.Preconditions2;

/**
 * The {@code MessageOption} is used to encapsulate parameters while publishing or subscribing.
 */
public class MessageOption implements Api.ApiOptions.HasOptions {
    /**
     * Any int is accepted; no check is done on the value.
     */
    private int permissions;

    /**
     * Builder is used to create Options spec.
     */
    public static class Builder {
        /**
         * Defaults to 0 when setPermissions is never called.
         */
        private int permissions = 0;

        /**
         * Builds the message option object.
         */
        public MessageOption build() {
            return new MessageOption(this);
        }

        /**
         * Sets permissions for options to build.
         *
         * @param permissions Permission code.
         */
        public Builder setPermissions(int permissions) {
            this.permissions = permissions;
            return this;
        }
    }

    /**
     * Returns the permissions specified in the options.
     */
    public int getPermissions() {
        return this.permissions;
    }

    private MessageOption(Builder builder) {
        Preconditions2.checkNotNull(builder);
        this.permissions = builder.permissions;
    }
}

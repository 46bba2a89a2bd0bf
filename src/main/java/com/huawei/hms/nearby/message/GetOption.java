package com.huawei.hms.nearby.message;

import com.huawei.hms.common.internal.Preconditions;

/**
 * {@link GetOption} objects contains a set of
 * parameters which affect how a message is obtained.
 */
public final class GetOption {
    /**
     * Built from the Builder defaults: Policy.DEFAULT, MessagePicker.INCLUDE_ALL_TYPES, and a null
     * callback.
     */
    public static final GetOption DEFAULT = new Builder().build();
    private final Policy policy;
    private final MessagePicker picker;
    private final GetCallback callback;

    private GetOption(Policy policy, MessagePicker picker, GetCallback callback) {
        this.policy = policy;
        this.picker = picker;
        this.callback = callback;
    }

    public GetCallback getCallback() {
        return callback;
    }

    public MessagePicker getPicker() {
        return picker;
    }

    public Policy getPolicy() {
        return policy;
    }

    @Override
    public String toString() {
        String policyText = String.valueOf(this.policy);
        String pickerText = String.valueOf(this.picker);
        // The picker is labelled "filter" in this output. The initial capacity is only a sizing
        // hint.
        return (new StringBuilder(policyText.length() + pickerText.length())).append("GetOption{policy=").append(policyText).append(", filter=").append(pickerText).append('}').toString();
    }

    /**
     * Helps construct a {@link GetOption}.
     */
    public static class Builder {
        private Policy policy = Policy.DEFAULT;
        private MessagePicker picker = MessagePicker.INCLUDE_ALL_TYPES;
        private GetCallback callback;

        /**
         * Constructs the {@link GetOption} with configured parameters.
         *
         * @return getOption object.
         */
        public GetOption build() {
            return new GetOption(policy, picker, callback);
        }

        /**
         * Sets {@link GetCallback} object.
         * The {@code getCallback} cannot be null.
         *
         * @param getCallback Callback to set up.
         */
        public Builder setCallback(GetCallback getCallback) {
            // A callback must be given explicitly; if it is never set, the built option has a null
            // callback.
            this.callback = Preconditions.checkNotNull(getCallback);
            return this;
        }

        /**
         * Sets {@link MessagePicker} object to receive different types of message.
         *
         * @param picker Filter to pick up message according to the type.
         */
        public Builder setPicker(MessagePicker picker) {
            Preconditions.checkNotNull(picker);
            this.picker = picker;
            return this;
        }

        /**
         * Sets {@link Policy} object.
         *
         * @param policy Policy to set up.
         */
        public Builder setPolicy(Policy policy) {
            Preconditions.checkNotNull(policy);
            this.policy = policy;
            return this;
        }
    }
}

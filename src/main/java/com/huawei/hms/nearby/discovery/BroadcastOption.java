package com.huawei.hms.nearby.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.nearby.common.util.Preconditions2;

import java.util.Objects;

/**
 * Parameter class for {@link DiscoveryEngine#startBroadcasting(String, String, ConnectCallback, BroadcastOption)}
 * to set the options of broadcasting connection
 */
public final class BroadcastOption implements Parcelable {
    /**
     * Use {@link Builder} to create an instance of {@link BroadcastOption}.
     */
    public static final class Builder {
        /**
         * Null here means no policy was chosen; build then falls back to the MESH default.
         */
        private Policy mPolicy;

        /**
         * Create a new Builder to create an {@link BroadcastOption}.
         */
        public Builder() {
            this(null);
        }

        /**
         * Create a new Builder from an existing {@link BroadcastOption}, copy all the properties.
         */
        public Builder(BroadcastOption option) {
            // A null option leaves the policy unset, just like the no-argument builder.
            if (option != null) {
                this.mPolicy = option.mPolicy;
            }
        }

        /**
         * Sets the policy to broadcasting connection.
         *
         * @param policy The policy to set
         * @return The Builder to set options chained.
         */
        public Builder setPolicy(Policy policy) {
            this.mPolicy = policy;
            return this;
        }

        /**
         * Builds the options.
         *
         * @return The build instance of the {@link BroadcastOption}
         */
        public BroadcastOption build() {
            return new BroadcastOption(mPolicy);
        }
    }

    public static final Parcelable.Creator<BroadcastOption> CREATOR = new Parcelable.Creator<BroadcastOption>() {
        @Override
        public BroadcastOption createFromParcel(Parcel source) {
            return new BroadcastOption(source);
        }

        @Override
        public BroadcastOption[] newArray(int size) {
            return new BroadcastOption[size];
        }
    };

    /**
     * The default applies whenever the constructor gets a null policy, so mPolicy is never null
     * and equals can call it directly.
     */
    private Policy mPolicy = Policy.POLICY_MESH;

    private BroadcastOption(Policy policy) {
        if (policy != null) {
            this.mPolicy = policy;
        }
    }

    private BroadcastOption(Parcel in) {
        // A null parcelable in the parcel also keeps the MESH default, so reading never leaves
        // mPolicy null.
        Policy policy = in.readParcelable(Policy.class.getClassLoader());
        if (policy != null) {
            this.mPolicy = policy;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BroadcastOption)) {
            return false;
        }

        BroadcastOption key = (BroadcastOption) obj;
        // Equality depends only on the policy's topology value, compared by Policy.equals.
        return mPolicy.equals(key.mPolicy);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mPolicy);
    }

    /**
     * Gets broadcast connecting policy
     *
     * @return policy
     */
    public Policy getPolicy() {
        return mPolicy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions2.checkNotNull(dest);
        dest.writeParcelable(mPolicy, flags);
    }
}

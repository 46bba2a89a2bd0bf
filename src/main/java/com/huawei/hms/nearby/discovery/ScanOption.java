package com.huawei.hms.nearby.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.nearby.common.util.Preconditions2;

import java.util.Objects;

/**
 * Parameter class for {@link DiscoveryEngine#startScan(String, ScanEndpointCallback, ScanOption)}
 * to set the options of discovery connection.
 */
public final class ScanOption implements Parcelable {

    /**
     * Use {@link Builder} to create an instance of {@link ScanOption}.
     */
    public static final class Builder {
        /**
         * Null means no policy was chosen; build then falls back to the MESH default.
         */
        private Policy mPolicy;

        /**
         * Create a new Builder to create an {@link ScanOption}.
         */
        public Builder() {
            this(null);
        }

        /**
         * Create a new Builder from an existing {@link ScanOption}, copy all the properties.
         */
        public Builder(ScanOption option) {
            // A null option leaves the policy unset, same as the no-argument builder.
            if (option != null) {
                this.mPolicy = option.mPolicy;
            }
        }

        /**
         * Sets the policy to discovery connection.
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
         * @return The build instance of the {@link ScanOption}
         */
        public ScanOption build() {
            return new ScanOption(mPolicy);
        }
    }

    public static final Parcelable.Creator<ScanOption> CREATOR = new Parcelable.Creator<ScanOption>() {
        @Override
        public ScanOption createFromParcel(Parcel source) {
            return new ScanOption(source);
        }

        @Override
        public ScanOption[] newArray(int size) {
            return new ScanOption[size];
        }
    };

    /**
     * Default used when the given or parcelled policy is null, so mPolicy is never null.
     */
    private Policy mPolicy = Policy.POLICY_MESH;

    private ScanOption(Policy policy) {
        if (policy != null) {
            this.mPolicy = policy;
        }
    }

    private ScanOption(Parcel in) {
        // A null parcelable keeps the MESH default.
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
        if (!(obj instanceof ScanOption)) {
            return false;
        }

        ScanOption key = (ScanOption) obj;
        // Equality depends only on the policy topology.
        return mPolicy.equals(key.mPolicy);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mPolicy);
    }

    /**
     * Gets discovery connecting policy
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

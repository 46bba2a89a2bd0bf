/*
 * Wraps one of three topology codes as a comparable, parcelable value, with fixed instances for
 * mesh, point-to-point and star. Equality depends on the code alone. A Policy rebuilt from a
 * parcel is a new object, but it still equals the matching constant.
 */
package com.huawei.hms.nearby.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.nearby.common.util.Preconditions2;

import java.util.Objects;

/**
 * The capacity policy of broadcasting devices.
 */
public final class Policy implements Parcelable {
    /**
     * These codes travel as the single int in the parcel, so changing them changes what the other
     * side reads.
     */
    private static final int MESH = 1;
    private static final int P2P = 2;
    private static final int STAR = 3;

    // mesh capacity
    public static final Policy POLICY_MESH = new Policy(MESH);

    // p2p capacity
    public static final Policy POLICY_P2P = new Policy(P2P);

    // star capacity
    public static final Policy POLICY_STAR = new Policy(STAR);

    public static final Parcelable.Creator<Policy> CREATOR = new Parcelable.Creator<Policy>() {
        @Override
        public Policy createFromParcel(Parcel source) {
            int topology = source.readInt();
            // Any int is accepted here. A code outside 1 to 3 yields a Policy whose toString
            // reports POLICY_UNKNOWN.
            return new Policy(topology);
        }

        @Override
        public Policy[] newArray(int size) {
            return new Policy[size];
        }
    };

    private int mTopology = MESH;

    private Policy(int topology) {
        this.mTopology = topology;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Policy)) {
            return false;
        }

        Policy key = (Policy) obj;
        return mTopology == key.mTopology;
    }

    @Override
    public int hashCode() {
        // The int is boxed, so the hash equals the code itself, for example 2 for P2P.
        return Objects.hashCode(mTopology);
    }

    @Override
    public String toString() {
        if (mTopology == MESH) {
            return "POLICY_MESH";
        } else if (mTopology == P2P) {
            return "POLICY_P2P";
        } else if (mTopology == STAR) {
            return "POLICY_STAR";
        } else {
            return "POLICY_UNKNOWN";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions2.checkNotNull(dest);
        dest.writeInt(mTopology);
    }
}

package com.huawei.hms.nearby.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.nearby.common.util.Preconditions2;
import com.huawei.hms.support.api.client.Status;

/**
 * Result after establishing a connection with the remote endpoint.
 */
public final class ConnectResult implements Parcelable {

    private Status mStatus;

    /**
     * Creates a result with the given status.
     *
     * @param status {@link Status} of the result
     */
    public ConnectResult(Status status) {
        // The status may be null; writeParcelable then records a null that the creator reads back
        // as null.
        this.mStatus = status;
    }

    /**
     * Gets of {@link Status} of this result.
     *
     * @return status
     */
    public Status getStatus() {
        return mStatus;
    }

    public static final Creator<ConnectResult> CREATOR = new Creator<ConnectResult>() {
        /**
         * Create connect result with parcel
         * @param in data
         * @return result
         */
        @Override
        public ConnectResult createFromParcel(Parcel in) {
            // Status's class loader is used so the parcelable can be rebuilt from another process.
            Status status = in.readParcelable(Status.class.getClassLoader());
            return new ConnectResult(status);
        }

        @Override
        public ConnectResult[] newArray(int size) {
            return new ConnectResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions2.checkNotNull(dest);
        dest.writeParcelable(mStatus, flags);
    }
}

/*
 * Carries a discovered endpoint's name and service id across processes. The constructor takes the
 * id first, while the parcel stores the name first, and CREATOR swaps them back when it rebuilds
 * the object.
 */
package com.huawei.hms.nearby.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.nearby.common.util.Preconditions2;

/**
 * Scanning info about remote discovered endpoint.
 */
public class ScanEndpointInfo implements Parcelable {

    private String mEndpointName;

    private String mServiceId;

    public ScanEndpointInfo(String id, String name) {
        this.mEndpointName = name;
        this.mServiceId = id;
    }

    /**
     * Gets the remote endpoint name
     *
     * @return endpoint name
     */
    public String getName() {
        return mEndpointName;
    }

    /**
     * Gets the remote service id
     *
     * @return service id
     */
    public String getServiceId() {
        return mServiceId;
    }

    public static final Creator<ScanEndpointInfo> CREATOR = new Creator<ScanEndpointInfo>() {
        @Override
        public ScanEndpointInfo createFromParcel(Parcel in) {
            // Reads in the same order as writeToParcel: name first, then service id.
            String name = in.readString();
            String serviceId = in.readString();

            // Passes the id first to match the constructor signature.
            return new ScanEndpointInfo(serviceId, name);
        }

        @Override
        public ScanEndpointInfo[] newArray(int size) {
            return new ScanEndpointInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions2.checkNotNull(dest);
        // Either string may be null. Parcel writes a null string, and readString returns it as
        // null.
        dest.writeString(mEndpointName);
        dest.writeString(mServiceId);
    }
}

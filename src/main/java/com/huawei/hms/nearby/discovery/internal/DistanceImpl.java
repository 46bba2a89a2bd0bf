/*
 * Holds a distance estimate as an integer precision and a meter value, orders instances by meters,
 * treats two as equal when their precision matches and their meters compare equal, and parcels
 * both fields in the order createFromParcel reads them back.
 */
package com.huawei.hms.nearby.discovery.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.nearby.common.util.Preconditions2;
import com.huawei.hms.nearby.discovery.Distance;

import java.util.Objects;

/**
 * Distance implement
 */
public class DistanceImpl implements Distance, Parcelable {
    /** 
     * Creator for DistanceImpl object.
     */
    public static final Creator<DistanceImpl> CREATOR = new DistanceCreator();

    private final int precision;
    private final double meters;

    /** 
     * Distance Implement Constructor.
     * 
     * @param precision distance measurement precision
     * @param meters distance meters for Estimate
     */
    public DistanceImpl(int precision, double meters) {
        this.precision = precision;
        this.meters = meters;
    }

    @Override
    public int compareTo(Distance distance) {
        // Under Double.compare, NaN meters sort after every number and two NaNs compare as 0; e.g.
        // 1.5 against 2.0 gives a negative result, and so does -0.0 against 0.0.
        if (Double.isNaN(getMeters()) && Double.isNaN(distance.getMeters())) {
            return 0;
        }
        return Double.compare(getMeters(), distance.getMeters());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DistanceImpl)) {
            return false;
        }
        DistanceImpl distance = (DistanceImpl) o;
        // Because equality goes through compareTo, NaN equals NaN while 0.0 and -0.0 differ, which
        // matches the boxed-Double hashing in hashCode, so equal objects get equal hashes.
        return getPrecision() == distance.getPrecision() && compareTo(distance) == 0;
    }

    @Override
    public double getMeters() {
        return meters;
    }

    @Override
    public int getPrecision() {
        return precision;
    }

    @Override
    public int hashCode() {
        return Objects.hash(precision, meters);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions2.checkNotNull(parcel);
        parcel.writeInt(precision);
        parcel.writeDouble(meters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 
     * Creator for distance.
     */
    public static class DistanceCreator implements Parcelable.Creator<DistanceImpl> {
        @Override
        public DistanceImpl createFromParcel(Parcel parcel) {
            // Arguments are read left to right, int then double, matching the write order;
            // changing the order on either side misreads both fields.
            return new DistanceImpl(parcel.readInt(), parcel.readDouble());
        }

        @Override
        public DistanceImpl[] newArray(int size) {
            return new DistanceImpl[size];
        }
    }
}

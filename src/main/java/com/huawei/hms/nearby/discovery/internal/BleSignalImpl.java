/*
 * Holds one BLE reading as an rssi integer and a txPower integer, compares and hashes instances by
 * both values, and crosses process boundaries as a Parcelable whose CREATOR rebuilds it from the
 * two ints that writeToParcel wrote.
 */
package com.huawei.hms.nearby.discovery.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.nearby.common.util.Preconditions2;
import com.huawei.hms.nearby.discovery.BleSignal;

import java.util.Objects;

/**
 * Implement of {@link BleSignal}.
 */
public class BleSignalImpl implements BleSignal, Parcelable {
    /**
     * Creator for parcelable object.
     */
    public static final Creator<BleSignalImpl> CREATOR = new BleSignalCreator();

    /**
     * Both values are stored exactly as given, with no range check, and no method here changes
     * them after construction.
     */
    private int rssi;
    private int txPower;

    /**
     * Constructor for ble signal impl.
     * 
     * @param rssi rssi
     * @param txPower tx power
     */
    public BleSignalImpl(int rssi, int txPower) {
        this.rssi = rssi;
        this.txPower = txPower;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BleSignalImpl)) {
            return false;
        }
        BleSignalImpl bleSignal = (BleSignalImpl) o;
        return rssi == bleSignal.rssi && txPower == bleSignal.txPower;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public int getTxPower() {
        return txPower;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rssi, txPower);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel is rejected before anything is written, and the write order, rssi then
        // txPower, is the order createFromParcel reads back.
        Preconditions2.checkNotNull(parcel);
        parcel.writeInt(rssi);
        parcel.writeInt(txPower);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 
     * Creator for rssi and power for ble signal impl.
     */
    public static class BleSignalCreator implements Parcelable.Creator<BleSignalImpl> {
        @Override
        public BleSignalImpl createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first readInt becomes rssi and the
            // second becomes txPower; e.g. a signal with rssi -60 and txPower 5 is written as -60,
            // 5 and read back into the same fields.
            return new BleSignalImpl(parcel.readInt(), parcel.readInt());
        }

        @Override
        public BleSignalImpl[] newArray(int size) {
            return new BleSignalImpl[size];
        }
    }
}

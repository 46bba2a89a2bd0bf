/*
 * Parcelable byte container with a process-wide id counter; the parcel carries the id, so a Data
 * that crosses Binder keeps the same id that transfer updates refer to.
 */
package com.huawei.hms.nearby.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Bytes sent to a connected endpoint, with an id that transfer updates refer to.
 */
public class Data implements Parcelable {
    /**
     * Seeded with the current time in milliseconds and then incremented atomically, so concurrent
     * fromBytes calls never get the same id; a seed of 1000 gives 1001, then 1002.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final long id;
    private final byte[] bytes;

    private Data(long id, byte[] bytes) {
        this.id = id;
        this.bytes = bytes;
    }

    public static Data fromBytes(byte[] bytes) {
        // The array is stored as given, not copied, so changing it afterwards changes this Data.
        return new Data(NEXT_ID.incrementAndGet(), bytes);
    }

    public long getId() {
        return id;
    }

    public byte[] asBytes() {
        return bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, then bytes) must match the read order in createFromParcel.
        dest.writeLong(id);
        dest.writeByteArray(bytes);
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            long id = in.readLong();
            // createByteArray gives back null when writeByteArray wrote null, so a Data with null
            // bytes stays null after the round trip.
            byte[] bytes = in.createByteArray();
            return new Data(id, bytes);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };
}

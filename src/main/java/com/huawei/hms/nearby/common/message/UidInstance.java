/*
 * Holds a uid string with an optional instance string, plus a flag for whether the instance was
 * given, and moves it between processes as a Parcelable. The parcel carries the instance only when
 * the flag is set, so writeToParcel and CREATOR must agree on this layout: flag first, then the
 * optional string.
 */
package com.huawei.hms.nearby.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class UidInstance implements Parcelable {
    private String uid;

    // Whether an instance was given
    private boolean isIncludeInstance;

    private String instance;


    /**
     * The flag comes from whether instance is null. A null instance leaves the field null and the
     * flag false.
     */
    public UidInstance(String uid,
                       String instance) {
        this.uid = uid;
        if (instance == null) {
            isIncludeInstance = false;
        } else {
            isIncludeInstance = true;
            this.instance = instance;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UidInstance)) {
            return false;
        }

        UidInstance key = (UidInstance) obj;

        return TextUtils.equals(uid, key.uid) && TextUtils.equals(instance, key.instance)
            && (isIncludeInstance == key.isIncludeInstance);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, isIncludeInstance, instance);
    }

    @Override
    public String toString() {
        return "uid=" + uid + ", instance=" + instance;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeInt(isIncludeInstance ? 1 : 0);
        // The reader reads this string only when the flag was written as 1, so the write here must
        // be guarded by the same condition.
        if (isIncludeInstance) {
            parcel.writeString(instance);
        }
    }

    public static final Parcelable.Creator<UidInstance> CREATOR = new Parcelable.Creator<UidInstance>() {
        @Override
        public UidInstance createFromParcel(Parcel parcel) {
            String uid = parcel.readString();
            boolean isIncludeInstance = parcel.readInt() > 0 ? true : false;
            // Reading a string when none was written would consume the bytes of whatever follows
            // in the parcel.
            String instance = isIncludeInstance ? parcel.readString() : null;

            return new UidInstance(uid, instance);
        }

        @Override
        public UidInstance[] newArray(int size) {
            return new UidInstance[size];
        }
    };
}

/*
 * Holds an iBeacon-style key made of a uuid plus optional major and minor values, each paired with
 * a flag that says whether it was given, and carries it between processes as a Parcelable. equals
 * and hashCode cover all five fields, so instances work as map or set keys. CREATOR reads the
 * parcel in the same order that writeToParcel writes it.
 */
package com.huawei.hms.nearby.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class IBeaconInfo implements Parcelable {
    private String uuid;

    // Whether a major value was given
    private boolean isIncludeMajor;

    private short major;

    // Whether a minor value was given
    private boolean isIncludeMinor;

    private short minor;

    /**
     * A null major or minor clears its flag and leaves the short at its default 0.
     */
    public IBeaconInfo(String uuid,
                       Short major,
                       Short minor) {
        this.uuid = uuid;
        if (major == null) {
            isIncludeMajor = false;
        } else {
            isIncludeMajor = true;
            this.major = major;
        }
        if (minor == null) {
            isIncludeMinor = false;
        } else {
            isIncludeMinor = true;
            this.minor = minor;
        }
    }

    /**
     * CREATOR uses this constructor to restore the flags exactly as they were parceled, instead of
     * deriving them from null.
     */
    public IBeaconInfo(String uuid,
                       boolean isIncludeMajor,
                       Short major,
                       boolean isIncludeMinor,
                       Short minor) {
        this.uuid = uuid;
        this.isIncludeMajor = isIncludeMajor;
        this.major = major;
        this.isIncludeMinor = isIncludeMinor;
        this.minor = minor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof IBeaconInfo)) {
            return false;
        }

        IBeaconInfo key = (IBeaconInfo) obj;

        // Both the flag and the stored value must match. A key built without a major stores 0 with
        // the flag false, so it never equals a key given major 0, whose flag is true.
        return TextUtils.equals(uuid, key.uuid) && (isIncludeMajor == key.isIncludeMajor && major == key.major)
            && (isIncludeMinor == key.isIncludeMinor && minor == key.minor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, isIncludeMajor, major, isIncludeMinor, minor);
    }

    @Override
    public String toString() {
        return "uuid=" + uuid + ", major=" + major + ", minor=" + minor;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uuid);
        parcel.writeInt(isIncludeMajor ? 1 : 0);
        // The short widens to an int here and CREATOR narrows it back, so a value such as -5
        // round-trips unchanged.
        parcel.writeInt(major);
        parcel.writeInt(isIncludeMinor ? 1 : 0);
        parcel.writeInt(minor);
    }

    public static final Parcelable.Creator<IBeaconInfo> CREATOR = new Parcelable.Creator<IBeaconInfo>() {
        @Override
        public IBeaconInfo createFromParcel(Parcel parcel) {
            String uuid = parcel.readString();
            // Any positive int counts as true, which matches the 1 or 0 written for the flag.
            boolean isIncludeMajor = parcel.readInt() > 0;
            Short major = (short) parcel.readInt();
            boolean isIncludeMinor = parcel.readInt() > 0;
            Short minor = (short) parcel.readInt();

            return new IBeaconInfo(uuid, isIncludeMajor, major, isIncludeMinor, minor);
        }

        @Override
        public IBeaconInfo[] newArray(int size) {
            return new IBeaconInfo[size];
        }
    };
}

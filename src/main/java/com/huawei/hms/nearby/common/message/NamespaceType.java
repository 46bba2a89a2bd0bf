/*
 * Pairs a namespace string with a type string as a value key that can cross processes as a
 * Parcelable. Equality and hashing use both strings. The parcel holds them in the order namespace
 * then type, and ParcelCreator reads them back in that order.
 */
package com.huawei.hms.nearby.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class NamespaceType implements Parcelable {
    private String namespace;

    private String type;

    public NamespaceType(String namespace,
                         String type) {
        this.namespace = namespace;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof NamespaceType)) {
            return false;
        }

        NamespaceType key = (NamespaceType) obj;

        // TextUtils.equals treats two null strings as equal, so keys with a null namespace or type
        // still match each other.
        return TextUtils.equals(namespace, key.namespace) && TextUtils.equals(type, key.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, type);
    }

    @Override
    public String toString() {
        return "namespace=" + namespace + ", type=" + type;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(namespace);
        parcel.writeString(type);
    }

    public static final Parcelable.Creator<NamespaceType> CREATOR = new ParcelCreator();

    /**
     * A named creator that rebuilds the pair from the two strings in the order they were written.
     */
    public static class ParcelCreator implements Parcelable.Creator<NamespaceType> {
        @Override
        public NamespaceType createFromParcel(Parcel parcel) {
            String namespace = parcel.readString();
            String type = parcel.readString();

            return new NamespaceType(namespace, type);
        }

        @Override
        public NamespaceType[] newArray(int size) {
            return new NamespaceType[size];
        }
    }
}

/*
 * Holds an app's identifying and credential strings as a Parcelable so they can cross process
 * boundaries. writeToParcel writes the four strings in a fixed order, the Parcel constructor reads
 * them back in that same order, and CREATOR builds instances through that constructor.
 */
package com.huawei.hms.nearby.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.nearby.common.util.Preconditions2;

/**
 * App auth info
 */
public class AppAuthInfo implements Parcelable {

    private String appId;

    private String pkgName;

    private String apiKey;

    private String extraInfo;

    public AppAuthInfo(String appId, String pkgName, String apiKey, String extraInfo) {
        this.appId = appId;
        this.pkgName = pkgName;
        this.apiKey = apiKey;
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        // Masks the API key: a non-empty key prints as ****, and an empty or null one prints as
        // null. extraInfo is left out of the text entirely.
        return "AppId=" + appId + " pkgName=" + pkgName + " apiKey=" + (TextUtils.isEmpty(apiKey) ? "null" : "****");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions2.checkNotNull(dest);
        // Strings are read back by position, so this write order must match the reads in the
        // Parcel constructor exactly.
        dest.writeString(appId);
        dest.writeString(pkgName);
        dest.writeString(apiKey);
        dest.writeString(extraInfo);
    }

    public static final Creator<AppAuthInfo> CREATOR = new Creator<AppAuthInfo>() {
        @Override
        public AppAuthInfo createFromParcel(Parcel in) {
            return new AppAuthInfo(in);
        }

        @Override
        public AppAuthInfo[] newArray(int size) {
            return new AppAuthInfo[size];
        }
    };

    protected AppAuthInfo(Parcel in) {
        appId = in.readString();
        pkgName = in.readString();
        apiKey = in.readString();
        extraInfo = in.readString();
    }
}

package com.huawei.hms.nearby.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.nearby.common.util.Preconditions2;

/**
 * Connection info about a remote endpoint.
 */
public class ConnectInfo implements Parcelable {

    private String mAuthToken;
    private String mEndpointName;
    private boolean mIsIncomingConnect;

    /**
     *{@link ConnectInfo}
     *@param endpointName remote endpoint name
     *@param authToken auth token
     *@param isIncomingConnect incoming connect
     */
    public ConnectInfo(String endpointName,
                       String authToken, boolean isIncomingConnect) {
        // The constructor takes the name first, but the parcel holds the token first. The creator
        // reads in parcel order and passes arguments in constructor order.
        this.mAuthToken = authToken;
        this.mEndpointName = endpointName;
        this.mIsIncomingConnect = isIncomingConnect;
    }

    /**
     * Gets the auth token.
     *
     * @return auth token
     */
    public String getAuthCode() {
        return mAuthToken;
    }

    /**
     * Gets the remote endpoint name
     *
     * @return endpoint name
     */
    public String getEndpointName() {
        return mEndpointName;
    }

    /**
     * Gets the connection type whether incoming connect or outgoing connect
     *
     * @return connection direction
     */
    public boolean isRemoteConnect() {
        return mIsIncomingConnect;
    }

    public static final Creator<ConnectInfo> CREATOR = new Creator<ConnectInfo>() {
        @Override
        public ConnectInfo createFromParcel(Parcel in) {
            String authToken = in.readString();
            String endpointName = in.readString();
            // A single byte holds the direction flag; any nonzero value reads as true.
            boolean isRemoteConnect = in.readByte() != 0;
            return new ConnectInfo(endpointName, authToken, isRemoteConnect);
        }

        @Override
        public ConnectInfo[] newArray(int size) {
            return new ConnectInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions2.checkNotNull(dest);
        // The write order (token, name, flag) must match the read order in CREATOR.
        dest.writeString(mAuthToken);
        dest.writeString(mEndpointName);
        dest.writeByte((byte) (mIsIncomingConnect ? 1 : 0));
    }
}

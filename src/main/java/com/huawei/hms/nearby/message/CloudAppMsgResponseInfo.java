/*
 * Gson maps one app message from a cloud response onto this bean through the SerializedName keys:
 * id, sequence, data and tag. It also holds a found flag.
 */
package com.huawei.hms.nearby.message;

import com.google.gson.annotations.SerializedName;
import com.huawei.hms.nearby.common.log.Logger;

/**
 * Class bean of an app message.
 */
public class CloudAppMsgResponseInfo implements Cloneable {
    @SerializedName("msgId")
    private int mMsgId;
    @SerializedName("msgSeq")
    private int mMsgSeq;
    @SerializedName("msgData")
    private String mMsgData;
    @SerializedName("msgTag")
    private String mMsgTag;
    /**
     * With no SerializedName, Gson would match this field by its own name; nothing in this class
     * sets it.
     */
    private boolean mIsFound;

    public boolean isFound() {
        return mIsFound;
    }

    public String getMsgData() {
        return mMsgData;
    }

    public int getMsgId() {
        return mMsgId;
    }

    public int getMsgSeq() {
        return mMsgSeq;
    }

    public String getMsgTag() {
        return mMsgTag;
    }

    @Override
    public CloudAppMsgResponseInfo clone() {
        // Object.clone makes a shallow copy; the shared Strings are immutable, so neither copy can
        // change the other. If cloning fails, the failure is logged and null is returned.
        CloudAppMsgResponseInfo response = null;
        try {
            response = (CloudAppMsgResponseInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.debug("CloudAppMsgResponseInfo", "Clone Exception!");
        }
        return response;
    }
}

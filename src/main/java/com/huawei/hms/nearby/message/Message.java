package com.huawei.hms.nearby.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.nearby.common.util.Preconditions2;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

/**
 * Represents a message an Android app can publish to nearby devices, subscribe
 * to from nearby devices, or send to nearby devices. A Message has a type and
 * namespace and message content encoded as a byte array.
 */
public class Message implements Parcelable {
    /**
     * Max length of message content.
     */
    public static final int MAX_CONTENT_SIZE = 65536;
    /**
     * Max length of message type.
     */
    public static final int MAX_TYPE_LENGTH = 16;
    /**
     * Reserved namespace.
     */
    public static final String MESSAGE_NAMESPACE_RESERVED = "_reserved_namespace";
    /**
     * Message type of Eddystone-UID beacon.
     */
    public static final String MESSAGE_TYPE_EDDYSTONE_UID = "_eddystone_uid";
    /**
     * Message type of iBeacon.
     */
    public static final String MESSAGE_TYPE_IBEACON_ID = "_ibeacon_id";

    /**
     * A factory for creating Message objects from Parcels.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            String type = source.readString();
            String namespace = source.readString();
            int length = source.readInt();
            // The length is read before the bytes to match writeToParcel. The constructor then
            // re-validates the result, so an over-limit or blank payload fails here.
            byte[] content = new byte[length];
            source.readByteArray(content);
            return new Message(content, type, namespace);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    private final String mNamespace;

    private final String mType;

    private final byte[] mContent;

    /**
     * Message object contains the message content.
     *
     * @param content Message content.
     */
    public Message(byte[] content) {
        // Here the type and namespace are empty strings, not the reserved namespace that the
        // two-argument form uses.
        this(content, "", "");
    }

    /**
     * Message object, included type and content, in the reserved namespace.
     *
     * @param content Message content.
     * @param type    type of messages.
     */
    public Message(byte[] content, String type) {
        this(content, type, MESSAGE_NAMESPACE_RESERVED);
    }

    /**
     * Message object contains type and content.
     *
     * @param content Message content.
     * @param type    Type of messages.
     * @param namespace  Namespace of messages.
     */
    public Message(byte[] content, String type, String namespace) {

        Preconditions2.checkNotNull(content);
        // Content that decodes to blank or whitespace-only UTF-8 text is rejected, not just a
        // zero-length array.
        Preconditions2.checkArgument(!"".equalsIgnoreCase(new String(content, StandardCharsets.UTF_8).trim()),
                "Content cannot be empty");
        Preconditions2.checkArgument(content.length <= MAX_CONTENT_SIZE,
                "Content length %d cannot be greater than 65536", content.length);
        // The array is copied on the way in, and getContent copies on the way out, so callers
        // never share the internal array.
        this.mContent = Arrays.copyOf(content, content.length);

        Preconditions2.checkNotNull(type);
        Preconditions2.checkArgument(type.length() <= MAX_TYPE_LENGTH, "Type length %d cannot be greater than 16",
                type.length());

        this.mType = type;
        // A null namespace becomes the reserved namespace, so getNamespace never returns null.
        this.mNamespace = namespace == null ? Message.MESSAGE_NAMESPACE_RESERVED : namespace;
    }

    /**
     * Equality check for two Message objects.
     * Two message objects are the same, if and only if the namespace, type and content
     * are the same.
     *
     * @param o message object.
     * @return result of comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message)) {
            return false;
        }
        Message message = (Message) o;
        return TextUtils.equals(this.mType, message.mType)
                && TextUtils.equals(this.mNamespace, message.mNamespace)
                && Arrays.equals(this.mContent, message.mContent);
    }

    /**
     * Returns the message content.
     */
    public byte[] getContent() {
        // mContent is final and set from a non-null copy, so this empty-array branch cannot be
        // reached through the constructors.
        if (mContent == null) {
            return new byte[0];
        }
        return Arrays.copyOf(this.mContent, this.mContent.length);
    }

    /**
     * Returns the namespace in the Message object.
     */
    public String getNamespace() {
        return this.mNamespace;
    }

    /**
     * Returns the type in the Message object.
     */
    public String getType() {
        return this.mType;
    }

    /**
     * Describes the special objects contained in this Parcelable; there are none.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns a hash code value for this Message object.
     */
    @Override
    public int hashCode() {
        // The content is hashed by its values, to match equals using Arrays.equals.
        return Objects.hash(this.mType, this.mNamespace, Arrays.hashCode(this.mContent));
    }

    /**
     * Returns a string representation of this Message object.
     */
    @Override
    public String toString() {
        int contentSize = mContent == null ? 0 : mContent.length;
        return "Message{namespace='" + this.mNamespace + "', type='" + this.mType + "', content=[" + contentSize
                + " bytes]}";
    }

    /**
     * Flattens this object into a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mNamespace);
        // Writes the length and then the bytes. createFromParcel reads them back in this same
        // order.
        dest.writeInt(mContent.length);
        dest.writeByteArray(mContent);
    }
}

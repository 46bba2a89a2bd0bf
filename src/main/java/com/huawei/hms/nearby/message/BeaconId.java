package com.huawei.hms.nearby.message;

import android.text.TextUtils;

import com.huawei.hms.nearby.common.utils.HexUtils;
import com.huawei.hms.nearby.common.utils.SystemUtils;
import com.huawei.hms.nearby.common.util.Preconditions2;

import java.util.Arrays;
import java.util.UUID;

public class BeaconId {
    /**
     * Eddystone-UID beacon type.
     */
    public static final int BEACON_TYPE_EDDYSTONE_UID = 2;
    /**
     * iBeacon type.
     */
    public static final int BEACON_TYPE_IBEACON = 1;

    /**
     * Byte lengths: Eddystone UID is 10 + 6 = 16 bytes (32 hex digits), and iBeacon is 16 + 2 + 2
     * = 20 bytes.
     */
    public static final int EDDYSTONE_NAMESPACE_LENGTH = 10;
    public static final int EDDYSTONE_INSTANCE_LENGTH = 6;
    public static final int EDDYSTONE_UID_LENGTH = EDDYSTONE_NAMESPACE_LENGTH + EDDYSTONE_INSTANCE_LENGTH;
    public static final int IBEACON_ID_LENGTH = 20;
    private static final int IBEACON_UUID_LENGTH = 16;
    private static final int IBEACON_MAJOR_LENGTH = 2;
    private short mMajor;
    private short mMinor;
    private UUID mIBeaconUuid;
    private int mType;
    private int mLength;
    private String mHexId;
    private String mHexNamespace;
    private String mHexInstance;

    private BeaconId(String hexId) {
        // hexId must be exactly 32 hex digits, two per byte of the 16-byte Eddystone UID.
        Preconditions2.checkArgument(hexId != null && hexId.length() == EDDYSTONE_UID_LENGTH * 2,
                "%s is null or length is not 32.", "hexId");
        mType = BEACON_TYPE_EDDYSTONE_UID;
        mLength = EDDYSTONE_UID_LENGTH;
        mHexId = hexId;
        // IBEACON_ID_LENGTH (20) is used as the hex offset here, giving a 20-digit namespace (10
        // bytes) and a 12-digit instance (6 bytes).
        mHexNamespace = hexId.substring(0, IBEACON_ID_LENGTH);
        mHexInstance = hexId.substring(IBEACON_ID_LENGTH, EDDYSTONE_UID_LENGTH * 2);
        mIBeaconUuid = null;
        mMinor = 0;
        mMajor = 0;
    }

    private BeaconId(String hexNamespace, String hexInstance) {
        // Part lengths are not checked here, only nullness, so length is fixed at 16 whatever is
        // passed.
        Preconditions2.checkNotNull(hexNamespace);
        Preconditions2.checkNotNull(hexInstance);
        mType = BEACON_TYPE_EDDYSTONE_UID;
        mLength = 16;
        mHexId = hexNamespace + hexInstance;
        mHexNamespace = hexNamespace;
        mHexInstance = hexInstance;
        mIBeaconUuid = null;
        mMinor = 0;
        mMajor = 0;
    }

    /**
     * Constructs an iBeacon BeaconId from its UUID, major and minor values.
     */
    private BeaconId(UUID iBeaconUuid, short major, short minor) {
        Preconditions2.checkNotNull(iBeaconUuid);
        mType = BEACON_TYPE_IBEACON;
        mLength = 20;
        // iBeacon ids carry no hex fields, so getHex, getNamespace and getInstance return null for
        // them.
        mHexId = null;
        mHexInstance = null;
        mHexNamespace = null;
        mMajor = major;
        mMinor = minor;
        mIBeaconUuid = iBeaconUuid;
    }

    /**
     * Parses the information from the content of the given message as a BeaconId
     * object.
     *
     * @param message Beacon type message specified to parse.
     * @return A BeaconId object.
     */
    public static BeaconId parse(Message message) {
        Preconditions2.checkNotNull(message);
        byte[] content = message.getContent();
        Preconditions2.checkArgument(content.length > 0, "%s length is 0.", "content");
        Preconditions2.checkArgument(message.getType().equals(Message.MESSAGE_TYPE_EDDYSTONE_UID)
                        || message.getType().equals(Message.MESSAGE_TYPE_IBEACON_ID),
                "%s is not beacon type.", "type");

        String messageString = HexUtils.bytesToHex(content);
        // Only the total length is checked against the type list. A 20-byte Eddystone message
        // passes, and its instance then takes hex digits 20 to 31.
        Preconditions2.checkArgument(messageString.length() == EDDYSTONE_UID_LENGTH * 2
                        || messageString.length() == IBEACON_ID_LENGTH * 2,
                "Length of message content is wrong.");

        if (message.getType().equals(Message.MESSAGE_TYPE_EDDYSTONE_UID)) {
            String hexNamespace = messageString.substring(0, EDDYSTONE_NAMESPACE_LENGTH * 2);
            String hexInstance = messageString.substring(EDDYSTONE_NAMESPACE_LENGTH * 2,
                    EDDYSTONE_UID_LENGTH * 2);

            return new BeaconId(hexNamespace, hexInstance);
        } else {
            // The 32 hex UUID digits are split 8-4-4-4-12. Dashes are inserted from the right so
            // earlier offsets stay valid: 20, 16, 12, 8.
            StringBuilder sb = new StringBuilder(messageString.substring(0, IBEACON_UUID_LENGTH * 2));
            sb.insert(IBEACON_ID_LENGTH, "-");
            sb.insert(16, "-");
            sb.insert(12, "-");
            sb.insert(8, "-");
            UUID iBeaconUuid = UUID.fromString(sb.toString());

            // Major is read from bytes 16-17 and minor from bytes 18-19, both big-endian.
            short major = readShort(message.getContent(), IBEACON_UUID_LENGTH);
            short minor = readShort(message.getContent(),
                    IBEACON_UUID_LENGTH + IBEACON_MAJOR_LENGTH);

            return new BeaconId(iBeaconUuid, major, minor);
        }
    }

    private static short readShort(byte[] content, int pos) {
        // Only pos is bounds-checked, not pos + 1, so a pos equal to length - 1 would still index
        // past the end.
        if (pos < 0 || pos >= content.length) {
            return 0;
        }
        // Example: bytes 0x12, 0x34 give 0x12 * 256 + 0x34 = 0x1234. Bytes 0xFF, 0xFF give -1 as a
        // short.
        short ret = ((short) (((content[pos] & 255) * 256) + (content[pos + 1] & 255)));
        return (short) (ret & 65535);
    }

    /**
     * Compares this object to the specified object to determine if they are equal. The result is
     * true if and only if the argument is a BeaconId object with the same type, length and ID values.
     *
     * @param o The object to compare this BeaconId against.
     * @return true if the objects are equal, and false otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BeaconId)) {
            return false;
        }
        BeaconId beaconId = (BeaconId) o;
        // All fields are compared, so an Eddystone id built from a full hex id and one built from
        // namespace and instance are equal only if their stored strings match exactly.
        return this.mType == beaconId.mType
                && this.mLength == beaconId.mLength
                && this.mMajor == beaconId.mMajor
                && this.mMinor == beaconId.mMinor
                && SystemUtils.compareNullable(this.mIBeaconUuid, beaconId.mIBeaconUuid) == 0
                && TextUtils.equals(this.mHexId, beaconId.mHexId)
                && TextUtils.equals(this.mHexInstance, beaconId.mHexInstance)
                && TextUtils.equals(this.mHexNamespace, beaconId.mHexNamespace);
    }

    /**
     * Returns hexadecimal value of the BeaconId object.
     */
    public String getHex() {
        return this.mHexId;
    }

    /**
     * Returns UUID value of the BeaconId object. Only iBeacon has UUID value.
     */
    public UUID getIBeaconUuid() {
        return this.mIBeaconUuid;
    }

    /**
     * Returns instance value of the BeaconId object. Only Eddystone has instance value.
     */
    public String getInstance() {
        return this.mHexInstance;
    }

    /**
     * Returns length of the wrapped ID, in bytes, for a BeaconId object.
     */
    public int getLength() {
        return this.mLength;
    }

    /**
     * Returns major value of the BeaconId object. Only iBeacon has major value.
     */
    public short getMajor() {
        return this.mMajor;
    }

    /**
     * Returns minor value of the BeaconId object. Only iBeacon has minor value.
     */
    public short getMinor() {
        return this.mMinor;
    }

    /**
     * Returns namespace value of the BeaconId object. Only Eddystone has namespace value.
     */
    public String getNamespace() {
        return this.mHexNamespace;
    }

    /**
     * Returns type of the BeaconId object, specifically {@link #BEACON_TYPE_EDDYSTONE_UID}
     * or {@link #BEACON_TYPE_IBEACON}.
     */
    public int getType() {
        return this.mType;
    }

    /**
     * Returns a hash code computed from the ID values of the beacon type.
     */
    @Override
    public int hashCode() {
        // The hash uses only the fields that matter for each type, which is consistent with equals
        // because it compares a subset of the same fields.
        return this.mType == BEACON_TYPE_EDDYSTONE_UID
                ? Arrays.hashCode(new Object[]{this.mHexNamespace, this.mHexInstance})
                : Arrays.hashCode(new Object[]{this.mIBeaconUuid, this.mMajor, this.mMinor});
    }

    /**
     * Returns a string representation of the BeaconId object.
     */
    @Override
    public String toString() {
        switch (this.mType) {
            case BEACON_TYPE_EDDYSTONE_UID:
                return "EddystoneUid{id=" + this.mHexId + "}";
            case BEACON_TYPE_IBEACON:
                // For an iBeacon type the UUID is always set, because the constructor rejects
                // null.
                return "IBeaconId{iBeaconUuid=" + this.mIBeaconUuid.toString() + ", major=" + this.mMajor
                        + ", minor=" + this.mMinor + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Constructs a BeaconId object.
     */
    public static class Builder {
        private String hexId = null;
        private String hexInstance = null;
        private String hexNamespace = null;
        private int beaconType;
        private UUID ibeaconUuid = null;
        private short major;
        private short minor;

        public BeaconId build() {
            // The type is zero until a setter runs, so a builder with nothing set fails this
            // check.
            Preconditions2.checkArgument(this.beaconType == BEACON_TYPE_EDDYSTONE_UID
                    || this.beaconType == BEACON_TYPE_IBEACON, "%s is not beacon type.", "type");
            if (this.beaconType == BEACON_TYPE_EDDYSTONE_UID) {
                // If namespace or instance is missing, the builder falls back to hexId, which must
                // then be 32 hex digits or the constructor rejects it.
                return (this.hexInstance == null || this.hexNamespace == null) ? new BeaconId(this.hexId)
                        : new BeaconId(this.hexNamespace, this.hexInstance);
            }
            // If the UUID was never set, the null check in the iBeacon constructor rejects the
            // build.
            return new BeaconId(this.ibeaconUuid, this.major, this.minor);
        }

        /**
         * Sets a hexadecimal value, which must be exactly 32 digits.
         * Only applies to Eddystone; the beacon type will be set to
         * {@link BeaconId#BEACON_TYPE_EDDYSTONE_UID}.
         *
         * @param hexId Hexadecimal value, which must be exactly 32 digits.
         */
        public Builder setHexId(String hexId) {
            Preconditions2.checkNotNull(hexId);
            this.hexId = hexId;
            this.beaconType = BEACON_TYPE_EDDYSTONE_UID;
            return this;
        }

        /**
         * Sets the hexadecimal instance value.
         * Only applies to Eddystone; the beacon type will be set to
         * {@link BeaconId#BEACON_TYPE_EDDYSTONE_UID}.
         *
         * @param hexInstance Hexadecimal instance value.
         */
        public Builder setHexInstance(String hexInstance) {
            Preconditions2.checkNotNull(hexInstance);
            this.hexInstance = hexInstance;
            this.beaconType = BEACON_TYPE_EDDYSTONE_UID;
            return this;
        }

        /**
         * Sets the hexadecimal namespace value.
         * Only applies to Eddystone; the beacon type will be set to
         * {@link BeaconId#BEACON_TYPE_EDDYSTONE_UID}.
         *
         * @param hexNamespace Hexadecimal namespace value.
         */
        public Builder setHexNamespace(String hexNamespace) {
            Preconditions2.checkNotNull(hexNamespace);
            this.hexNamespace = hexNamespace;
            this.beaconType = BEACON_TYPE_EDDYSTONE_UID;
            return this;
        }

        /**
         * Sets a UUID value.
         * Only applies to iBeacon; the beacon type will be set to
         * {@link BeaconId#BEACON_TYPE_IBEACON}.
         *
         * @param iBeaconUuid UUID value to set.
         */
        public Builder setIBeaconUuid(UUID iBeaconUuid) {
            Preconditions2.checkNotNull(iBeaconUuid);
            this.ibeaconUuid = iBeaconUuid;
            this.beaconType = BEACON_TYPE_IBEACON;
            return this;
        }

        /**
         * Sets major value to be set to the BeaconId object. Only apply to iBeacon.
         *
         * @param major Major value.
         */
        public Builder setMajor(short major) {
            // This does not change the beacon type; setIBeaconUuid is what makes the build an
            // iBeacon.
            this.major = major;
            return this;
        }

        /**
         * Sets minor value to be set to the BeaconId object. Only apply to iBeacon.
         *
         * @param minor Minor value.
         */
        public Builder setMinor(short minor) {
            this.minor = minor;
            return this;
        }
    }
}

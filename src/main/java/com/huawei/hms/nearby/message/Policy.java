/*
 * Immutable, parcelable description of how nearby messages are found: distance type, finding
 * medium, finding mode, TTL and background scan mode. Values pass through a MessageConfig, which
 * the Builder and CREATOR both fill and the constructor normalizes. When the config's enabled flag
 * is set, TTL and findingMedium are stored as infinite, and several medium codes fold into the
 * default. Each field travels in a differently named config slot, e.g. TTL in the scan window and
 * findingMedium in the RSSI threshold, so the builder, parcel reader and constructor must agree on
 * that mapping.
 */
package com.huawei.hms.nearby.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.nearby.common.message.config.MessageConfig;
import com.huawei.hms.nearby.common.util.Preconditions2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Policy implements Parcelable {
    public static final Parcelable.Creator<Policy> CREATOR =
        new Parcelable.Creator<Policy>() {
            @Override
            public Policy createFromParcel(Parcel in) {
                // Read order mirrors writeToParcel: change mode, TTL, distance, infinite flag,
                // medium, mode, background scan mode.
                int changeFindingMode = in.readInt();
                int ttlSeconds = in.readInt();
                int distanceType = in.readInt();
                boolean isInfiniteConn = in.readInt() != 0;
                int findingMedium = in.readInt();
                int findingMode = in.readInt();
                int backgroundScanMode = in.readInt();

                MessageConfig messageConfig = new MessageConfig();
                // Each value returns to the config slot the constructor reads it from, so a parcel
                // round trip rebuilds an equal Policy. For example, findingMode goes back to the
                // timeout slot, which the constructor uses while the change mode is 0.
                messageConfig.setAdvertiseInterval(changeFindingMode);
                messageConfig.setScanWindow(ttlSeconds);
                messageConfig.setTxPower(distanceType);
                messageConfig.setEnabled(isInfiniteConn);
                messageConfig.setRssiThreshold(findingMedium);
                messageConfig.setTimeout(findingMode);
                messageConfig.setRetryCount(backgroundScanMode);
                return new Policy(messageConfig);
            }

            @Override
            public Policy[] newArray(int size) {
                return new Policy[size];
            }
        };

    public static final int POLICY_DISTANCE_TYPE_DEFAULT = 0;

    public static final int POLICY_DISTANCE_TYPE_EARSHOT = 1;

    public static final int POLICY_FINDING_MODE_DEFAULT = 0;

    public static final int POLICY_FINDING_MODE_BROADCAST = 1;

    public static final int POLICY_FINDING_MODE_SCAN = 2;

    private static final int POLICY_BACKGROUND_SCAN_MODE_DEFAULT = 0;

    private static final int POLICY_BACKGROUND_SCAN_MODE_ALWAYS_ON = 1;

    private static final int POLICY_FINDING_MEDIUM_DEFAULT = -1;

    private static final int POLICY_FINDING_MEDIUM_INFINITE = 2;

    public static final int POLICY_TTL_SECONDS_INFINITE = Integer.MAX_VALUE;

    public static final int POLICY_TTL_SECONDS_DEFAULT = 240;

    public static final int POLICY_TTL_SECONDS_MAX = 86400;

    /**
     * Built from the Builder defaults: distance 0, medium -1, mode 0 and TTL 240.
     */
    public static final Policy DEFAULT = new Builder().build();

    /**
     * setFindingMedium is private, so only Policy's own code can request medium 2. Combined with
     * TTL Integer.MAX_VALUE, this yields the policy that isBleOnlyPolicy compares against.
     */
    public static final Policy BLE_ONLY =
        new Builder()
            .setFindingMedium(POLICY_FINDING_MEDIUM_INFINITE)
            .setTtlSeconds(Policy.POLICY_TTL_SECONDS_INFINITE)
            .build();

    private static final Policy POLICY = BLE_ONLY;

    private final int backgroundScanMode;

    private final int changeFindingMode;

    private final int distanceType;

    private final int findingMedium;

    private final int findingMode;

    private final boolean isInfiniteConn;

    private final int ttlSeconds;

    /**
     * Package-private; other code builds through Builder or the parcel creator.
     */
    Policy(MessageConfig config) {
        Preconditions2.checkNotNull(config);
        this.changeFindingMode = config.getAdvertiseInterval();
        this.distanceType = config.getTxPower();
        this.isInfiniteConn = config.isEnabled();
        this.backgroundScanMode = config.getRetryCount();

        // The finding mode follows the change mode read from the advertise-interval slot. A change
        // mode of 0 keeps the timeout slot's value, 1 and 2 force broadcast and scan, and any
        // other value falls back to default. For example, change mode 0 with timeout 3 stores 3,
        // while change mode 5 stores 0.
        switch (config.getAdvertiseInterval()) {
            case POLICY_FINDING_MODE_DEFAULT:
                this.findingMode = config.getTimeout();
                break;
            case POLICY_FINDING_MODE_BROADCAST:
                this.findingMode = POLICY_FINDING_MODE_BROADCAST;
                break;
            case POLICY_FINDING_MODE_SCAN:
                this.findingMode = POLICY_FINDING_MODE_SCAN;
                break;
            default:
                this.findingMode = POLICY_FINDING_MODE_DEFAULT;
                break;
        }

        // An enabled config overrides both TTL and medium, whatever the scan window and threshold
        // hold.
        if (config.isEnabled()) {
            this.findingMedium = Policy.POLICY_FINDING_MEDIUM_INFINITE;
            this.ttlSeconds = Policy.POLICY_TTL_SECONDS_INFINITE;
        } else {
            this.ttlSeconds = config.getScanWindow();

            // Threshold codes -1, 0, 1 and 6 all normalize to -1, so equals treats them as the
            // same medium; any other value, such as 2, is kept.
            if (config.getRssiThreshold() == Policy.POLICY_FINDING_MEDIUM_DEFAULT
                || config.getRssiThreshold() == 0
                || config.getRssiThreshold() == 1
                || config.getRssiThreshold() == 6) {
                this.findingMedium = Policy.POLICY_FINDING_MEDIUM_DEFAULT;
            } else {
                this.findingMedium = config.getRssiThreshold();
            }
        }
    }

    private String describeBackgroundScanMode() {
        StringBuilder scanMode = new StringBuilder();
        // Unrecognized modes print with their number, e.g. "UNKNOWN: 7".
        switch (this.backgroundScanMode) {
            case POLICY_BACKGROUND_SCAN_MODE_ALWAYS_ON:
                scanMode.append("ALWAYS_ON");
                break;
            case POLICY_BACKGROUND_SCAN_MODE_DEFAULT:
                scanMode.append("DEFAULT");
                break;
            default:
                scanMode.append("UNKNOWN: ");
                scanMode.append(this.backgroundScanMode);
                break;
        }
        return scanMode.toString();
    }

    private String describeDistanceType() {
        StringBuilder distance = new StringBuilder();
        switch (distanceType) {
            case POLICY_DISTANCE_TYPE_EARSHOT:
                distance.append("EARSHOT");
                break;
            case POLICY_DISTANCE_TYPE_DEFAULT:
                distance.append("DEFAULT");
                break;
            default:
                distance.append("UNKNOWN:");
                distance.append(distanceType);
                break;
        }

        return distance.toString();
    }

    private String describeFindingMedium() {
        StringBuilder result = new StringBuilder();
        if (findingMedium == POLICY_FINDING_MEDIUM_DEFAULT) {
            result.append("DEFAULT");
        } else {
            List<String> mediums = new ArrayList<>();
            // Treats the medium as bit flags: 4 adds ULTRASOUND and 2 adds BLE. So 2 prints
            // "[BLE]", and a value with neither bit, such as 8, prints "UNKNOWN:8".
            if ((findingMedium & 0x00000004) != 0) {
                mediums.add("ULTRASOUND");
            }
            if ((findingMedium & 0x00000002) != 0) {
                mediums.add("BLE");
            }
            if (mediums.isEmpty()) {
                result.append("UNKNOWN:");
                result.append(findingMedium);
            } else {
                result.append(mediums.toString());
            }
        }

        return result.toString();
    }

    private String describeFindingMode() {
        StringBuilder builder = new StringBuilder();
        if (findingMode == POLICY_FINDING_MODE_DEFAULT) {
            builder.append("DEFAULT");
        } else {
            List<String> modes = new ArrayList<>();
            // Bit tests, so mode 3 prints "[BROADCAST, SCAN]" and mode 4 prints "UNKNOWN:4".
            if ((findingMode & POLICY_FINDING_MODE_BROADCAST) != 0) {
                modes.add("BROADCAST");
            }
            if ((findingMode & POLICY_FINDING_MODE_SCAN) != 0) {
                modes.add("SCAN");
            }

            if (modes.isEmpty()) {
                builder.append("UNKNOWN:");
                builder.append(findingMode);
            } else {
                builder.append(modes.toString());
            }
        }

        return builder.toString();
    }

    public static boolean isBleOnlyPolicy(Policy policy) {
        // Uses full field equality, so a policy with the same settings built elsewhere also
        // counts.
        return policy.equals(BLE_ONLY);
    }

    public static boolean isBroadcastFindingMode(Policy policy) {
        return policy.getFindingMode() == POLICY_FINDING_MODE_BROADCAST;
    }

    public static boolean isDefaultDistanceType(Policy policy) {
        return policy.getDistanceType() == POLICY_DISTANCE_TYPE_DEFAULT;
    }

    public static boolean isDefaultFindingMode(Policy policy) {
        return policy.getFindingMode() == POLICY_FINDING_MODE_DEFAULT;
    }

    public static boolean isDefaultPolicy(Policy policy) {
        return policy.equals(DEFAULT);
    }

    public static boolean isEarshotDistanceType(Policy policy) {
        return policy.getDistanceType() == POLICY_DISTANCE_TYPE_EARSHOT;
    }

    public static boolean isScanFindingMode(Policy policy) {
        return policy.getFindingMode() == POLICY_FINDING_MODE_SCAN;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Policy)) {
            return false;
        }

        Policy that = (Policy) obj;
        // Compares all seven stored fields; hashCode hashes six of them, which still gives equal
        // policies equal hashes.
        return this.findingMedium == that.findingMedium
            && this.changeFindingMode == that.changeFindingMode
            && this.findingMode == that.findingMode
            && this.backgroundScanMode == that.backgroundScanMode
            && this.distanceType == that.distanceType
            && this.ttlSeconds == that.ttlSeconds
            && this.isInfiniteConn == that.isInfiniteConn;
    }

    public int getBackgroundScanMode() {
        return backgroundScanMode;
    }

    public int getChangeFindingMode() {
        return changeFindingMode;
    }

    public int getDistanceType() {
        return distanceType;
    }

    public int getFindingMedium() {
        return findingMedium;
    }

    public int getFindingMode() {
        return findingMode;
    }

    public int getTtlSeconds() {
        return ttlSeconds;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            changeFindingMode,
            ttlSeconds,
            distanceType,
            findingMedium,
            findingMode,
            backgroundScanMode);
    }

    public boolean isInfiniteConn() {
        return isInfiniteConn;
    }

    /**
     * Omits changeFindingMode and isInfiniteConn.
     */
    @Override
    public String toString() {
        return "Policy{"
            + "ttlSeconds="
            + ttlSeconds
            + ", distanceType="
            + describeDistanceType()
            + ", findingMedium="
            + describeFindingMedium()
            + ", findingMode="
            + describeFindingMode()
            + ", backgroundScanMode="
            + describeBackgroundScanMode()
            + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match createFromParcel exactly; the boolean travels as 1 or 0.
        dest.writeInt(changeFindingMode);
        dest.writeInt(ttlSeconds);
        dest.writeInt(distanceType);
        dest.writeInt(isInfiniteConn ? 1 : 0);
        dest.writeInt(findingMedium);
        dest.writeInt(findingMode);
        dest.writeInt(backgroundScanMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Builder {
        private int distanceType = POLICY_DISTANCE_TYPE_DEFAULT;

        private int findingMedium = POLICY_FINDING_MEDIUM_DEFAULT;

        private int findingMode = POLICY_FINDING_MODE_DEFAULT;

        private int ttlSeconds = POLICY_TTL_SECONDS_DEFAULT;

        public Policy build() {
            // Rejects earshot distance combined with medium 2; because setFindingMedium is
            // private, only Policy's own code can reach this state.
            if (findingMedium == POLICY_FINDING_MEDIUM_INFINITE
                && distanceType == POLICY_DISTANCE_TYPE_EARSHOT) {
                throw new IllegalStateException("Cannot set EARSHOT with BLE only mode.");
            }

            MessageConfig config = new MessageConfig();
            // The builder always writes change mode 0 and enabled false. The constructor therefore
            // takes findingMode from the timeout slot, and TTL and medium from the scan window and
            // threshold.
            config.setAdvertiseInterval(POLICY_FINDING_MODE_DEFAULT);
            config.setTxPower(this.distanceType);
            config.setRssiThreshold(this.findingMedium);
            config.setEnabled(false);
            config.setScanWindow(this.ttlSeconds);
            config.setTimeout(this.findingMode);
            // Background scan mode is fixed at 0 for built policies.
            config.setRetryCount(POLICY_BACKGROUND_SCAN_MODE_DEFAULT);
            return new Policy(config);
        }

        /**
         * Not validated; any int passes through the TxPower slot unchanged.
         */
        public Builder setDistanceType(int type) {
            this.distanceType = type;
            return this;
        }

        /**
         * Stored unchecked; a value other than 0, 1 or 2 still reaches the constructor and is kept
         * via the timeout slot.
         */
        public Builder setFindingMode(int mode) {
            this.findingMode = mode;
            return this;
        }

        public Builder setTtlSeconds(int ttlSeconds) {
            // Accepts 1 to 86400 or Integer.MAX_VALUE; for example, 0 and 86401 fail the check.
            Preconditions2.checkArgument(
                (ttlSeconds > 0 && ttlSeconds <= POLICY_TTL_SECONDS_MAX)
                    || ttlSeconds == POLICY_TTL_SECONDS_INFINITE,
                "The TTLSeconds must be %d, or it must be between %d and %d",
                POLICY_TTL_SECONDS_INFINITE,
                1,
                POLICY_TTL_SECONDS_MAX);
            this.ttlSeconds = ttlSeconds;
            return this;
        }

        private Builder setFindingMedium(int medium) {
            this.findingMedium = medium;
            return this;
        }
    }
}

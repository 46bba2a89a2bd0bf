package com.huawei.hms.nearby.common.utils;

import com.huawei.hms.nearby.message.MessagePicker;

/**
 * Message picker condition check tool class
 *
 */
public class MessagePickerUtils {
    /**
     * Includes All or Has Message Type
     *
     * @param picker {@link MessagePicker}
     * @return true/false
     */
    public static boolean isIncludeAllOrHasMsgType(MessagePicker picker) {
        // A null picker counts as matching everything, while the Eddystone and beacon checks below
        // return false for null.
        if (picker == null) {
            return true;
        }
        // Matches when includeAll is set or at least one message type is given; an empty type list
        // alone does not match.
        return picker.getIncludeAll() || (picker.getMsgType() != null && !picker.getMsgType().isEmpty());
    }

    /**
     * Includes All or Has Message Type
     *
     * @param picker {@link MessagePicker}
     * @return true/false
     */
    public static boolean hasMsgTypeOrIncludeAll(MessagePicker picker) {
        if (picker == null) {
            return true;
        }
        // Same rule as isIncludeAllOrHasMsgType, including true for a null picker.
        return picker.getIncludeAll() || (picker.getMsgType() != null && !picker.getMsgType().isEmpty());
    }

    /**
     * Checks whether the picker has an Eddystone UID
     *
     * @param picker {@link MessagePicker}
     * @return true/false
     */
    public static boolean hasEddystoneUid(MessagePicker picker) {
        if (picker == null) {
            return false;
        }
        // An empty collection is treated the same as null.
        return picker.getEddystoneUid() != null && !picker.getEddystoneUid().isEmpty();
    }

    /**
     * Checks whether the picker has beacon info
     *
     * @param picker {@link MessagePicker}
     * @return true/false
     */
    public static boolean hasBeaconInfo(MessagePicker picker) {
        if (picker == null) {
            return false;
        }
        return picker.getBeaconInfo() != null && !picker.getBeaconInfo().isEmpty();
    }
}

/*
 * Defines integer status codes for nearby discovery, connection, transfer and message operations,
 * and turns a code into a readable name. getStatusCode names success and failure itself. It routes
 * codes 8001 to 8021 to a discovery and transfer helper, which splits them again into operation
 * codes and permission or setting codes. It routes codes 8050 to 8061 to the message helper. Any
 * value that no case lists falls through to a text that carries the number itself.
 */
package com.huawei.hms.nearby;

public final class StatusCode {

    /**
     * Zero and minus one sit outside every numbered group, so getStatusCode names them directly
     * rather than through a helper.
     */
    public static final int STATUS_SUCCESS = 0;

    public static final int STATUS_FAILURE = -1;

    /**
     * Although it is declared next to the general codes, 8060 is routed with the message codes and
     * is named STATUS_NEARBY_INTERNAL_ERROR, not its field name. The connection state manager also
     * passes this value to callbacks when the engine service disconnects.
     */
    public static final int STATUS_INTERNAL_ERROR = 8060;

    /**
     * Codes 8001 to 8013 form the operation group of discovery and transfer codes. Every value
     * must stay distinct: the switches compare against these constants, and a duplicate value
     * would be a duplicate case label that does not compile.
     */
    public static final int STATUS_API_DISORDER = 8001;

    public static final int STATUS_NO_NETWORK = 8002;

    public static final int STATUS_NOT_CONNECTED = 8003;

    public static final int STATUS_TRANSFER_IO_ERROR = 8004;

    public static final int STATUS_ALREADY_BROADCASTING = 8005;

    public static final int STATUS_ALREADY_CONNECTED = 8006;

    public static final int STATUS_ALREADY_SCANNING = 8007;

    public static final int STATUS_POLICY_CONFLICT = 8008;

    /**
     * 8061 follows 8060 and, like it, goes to the message helper, which names it
     * STATUS_POLICY_FINDING_MODE_ERROR.
     */
    public static final int STATUS_FINDING_MODE_ERROR = 8061;

    public static final int STATUS_BLUETOOTH_OPERATION_FAILED = 8009;

    public static final int STATUS_CONNECT_REJECTED = 8010;

    public static final int STATUS_CONNECT_IO_ERROR = 8011;

    public static final int STATUS_ENDPOINT_UNKNOWN = 8012;

    public static final int STATUS_API_OCCUPIED = 8013;

    /**
     * Codes 8014 to 8021 are the permission and device setting group, which
     * discTransPermissionStatusCodeString names.
     */
    public static final int STATUS_MISSING_PERMISSION_ACCESS_COARSE_LOCATION = 8014;

    public static final int STATUS_MISSING_PERMISSION_ACCESS_WIFI_STATE = 8015;

    public static final int STATUS_MISSING_PERMISSION_BLUETOOTH = 8016;

    public static final int STATUS_MISSING_PERMISSION_BLUETOOTH_ADMIN = 8017;

    public static final int STATUS_MISSING_PERMISSION_CHANGE_WIFI_STATE = 8018;

    public static final int STATUS_MISSING_PERMISSION_RECORD_AUDIO = 8019;

    public static final int STATUS_MISSING_SETTING_LOCATION_ON = 8020;

    public static final int STATUS_AIRPLANE_MODE_MUST_BE_OFF = 8021;

    /**
     * Codes 8050 to 8059 are the message group. A new code here must be added to both the case
     * list in getStatusCode and getMessageStatusCodeString, or it comes back as unknown.
     */
    public static final int STATUS_MESSAGE_APP_UNREGISTERED = 8050;

    public static final int STATUS_MESSAGE_APP_QUOTA_LIMITED = 8051;

    public static final int STATUS_MESSAGE_BLE_BROADCASTING_UNSUPPORTED = 8052;

    public static final int STATUS_MESSAGE_BLE_SCANNING_UNSUPPORTED = 8053;

    public static final int STATUS_MESSAGE_BLUETOOTH_OFF = 8054;

    public static final int STATUS_MESSAGE_WRONG_CONTEXT = 8055;

    public static final int STATUS_MESSAGE_NOT_ALLOW = 8056;

    public static final int STATUS_MESSAGE_MISSING_PERMISSIONS = 8057;

    public static final int STATUS_MESSAGE_AUTH_FAILED = 8058;

    public static final int STATUS_MESSAGE_PENDING_INTENTS_LIMITED = 8059;

    /**
     * Return strings corresponding to values of status codes
     *
     * @param statusCode status code
     * @return strings corresponding to values of status codes
     */
    public static String getStatusCode(int statusCode) {
        // Routing goes by explicit case lists, not by numeric range, so a value such as 8030 that
        // falls between groups reaches the default branch.
        switch (statusCode) {
            case STATUS_SUCCESS:
                return "STATUS_SUCCESS";
            case STATUS_FAILURE:
                return "STATUS_FAILURE";
            case STATUS_API_DISORDER:
            case STATUS_NO_NETWORK:
            case STATUS_NOT_CONNECTED:
            case STATUS_TRANSFER_IO_ERROR:
            case STATUS_ALREADY_BROADCASTING:
            case STATUS_ALREADY_CONNECTED:
            case STATUS_ALREADY_SCANNING:
            case STATUS_POLICY_CONFLICT:
            case STATUS_BLUETOOTH_OPERATION_FAILED:
            case STATUS_CONNECT_REJECTED:
            case STATUS_CONNECT_IO_ERROR:
            case STATUS_ENDPOINT_UNKNOWN:
            case STATUS_API_OCCUPIED:
            case STATUS_MISSING_PERMISSION_ACCESS_COARSE_LOCATION:
            case STATUS_MISSING_PERMISSION_ACCESS_WIFI_STATE:
            case STATUS_MISSING_PERMISSION_BLUETOOTH:
            case STATUS_MISSING_PERMISSION_BLUETOOTH_ADMIN:
            case STATUS_MISSING_PERMISSION_CHANGE_WIFI_STATE:
            case STATUS_MISSING_PERMISSION_RECORD_AUDIO:
            case STATUS_MISSING_SETTING_LOCATION_ON:
            case STATUS_AIRPLANE_MODE_MUST_BE_OFF:
                // Each code sent here also appears in one of the helper's two groups, so the
                // helper's own default text shows up only if the two case lists fall out of step.
                return getDiscTransStatusCodeString(statusCode);
            case STATUS_MESSAGE_APP_UNREGISTERED:
            case STATUS_MESSAGE_APP_QUOTA_LIMITED:
            case STATUS_MESSAGE_BLE_BROADCASTING_UNSUPPORTED:
            case STATUS_MESSAGE_BLE_SCANNING_UNSUPPORTED:
            case STATUS_MESSAGE_BLUETOOTH_OFF:
            case STATUS_MESSAGE_WRONG_CONTEXT:
            case STATUS_MESSAGE_NOT_ALLOW:
            case STATUS_MESSAGE_MISSING_PERMISSIONS:
            case STATUS_MESSAGE_AUTH_FAILED:
            case STATUS_MESSAGE_PENDING_INTENTS_LIMITED:
            case STATUS_INTERNAL_ERROR:
            case STATUS_FINDING_MODE_ERROR:
                // The two codes 8060 and 8061 ride along with the message codes here, so any
                // change to their naming belongs in getMessageStatusCodeString.
                return getMessageStatusCodeString(statusCode);
            default:
                // For example, 42 gives "Unknown status code: 42". Only this fallback includes the
                // number; the helpers' unknown texts do not.
                return "Unknown status code: " + statusCode;
        }
    }

    /**
     * Second routing step for 8001 to 8021. It separates operation results from missing permission
     * or setting results and hands each to its own naming method.
     */
    private static String getDiscTransStatusCodeString(int statusCode) {
        switch (statusCode) {
            case STATUS_API_DISORDER:
            case STATUS_NO_NETWORK:
            case STATUS_NOT_CONNECTED:
            case STATUS_TRANSFER_IO_ERROR:
            case STATUS_ALREADY_BROADCASTING:
            case STATUS_ALREADY_CONNECTED:
            case STATUS_ALREADY_SCANNING:
            case STATUS_POLICY_CONFLICT:
            case STATUS_BLUETOOTH_OPERATION_FAILED:
            case STATUS_CONNECT_REJECTED:
            case STATUS_CONNECT_IO_ERROR:
            case STATUS_ENDPOINT_UNKNOWN:
            case STATUS_API_OCCUPIED:
                return discTransOperationStatusCodeString(statusCode);
            case STATUS_MISSING_PERMISSION_ACCESS_COARSE_LOCATION:
            case STATUS_MISSING_PERMISSION_ACCESS_WIFI_STATE:
            case STATUS_MISSING_PERMISSION_BLUETOOTH:
            case STATUS_MISSING_PERMISSION_BLUETOOTH_ADMIN:
            case STATUS_MISSING_PERMISSION_CHANGE_WIFI_STATE:
            case STATUS_MISSING_PERMISSION_RECORD_AUDIO:
            case STATUS_MISSING_SETTING_LOCATION_ON:
            case STATUS_AIRPLANE_MODE_MUST_BE_OFF:
                return discTransPermissionStatusCodeString(statusCode);
            default:
                return "Unknown Discovery&Transfer status code";
        }
    }

    /**
     * Returns the constant's own field name for each of the thirteen operation codes, 8001 through
     * 8013.
     */
    private static String discTransOperationStatusCodeString(int statusCode) {
        switch (statusCode) {
            case STATUS_API_DISORDER:
                return "STATUS_API_DISORDER";
            case STATUS_NO_NETWORK:
                return "STATUS_NO_NETWORK";
            case STATUS_NOT_CONNECTED:
                return "STATUS_NOT_CONNECTED";
            case STATUS_TRANSFER_IO_ERROR:
                return "STATUS_TRANSFER_IO_ERROR";
            case STATUS_ALREADY_BROADCASTING:
                return "STATUS_ALREADY_BROADCASTING";
            case STATUS_ALREADY_CONNECTED:
                return "STATUS_ALREADY_CONNECTED";
            case STATUS_ALREADY_SCANNING:
                return "STATUS_ALREADY_SCANNING";
            case STATUS_POLICY_CONFLICT:
                return "STATUS_POLICY_CONFLICT";
            case STATUS_BLUETOOTH_OPERATION_FAILED:
                return "STATUS_BLUETOOTH_OPERATION_FAILED";
            case STATUS_CONNECT_REJECTED:
                return "STATUS_CONNECT_REJECTED";
            case STATUS_CONNECT_IO_ERROR:
                return "STATUS_CONNECT_IO_ERROR";
            case STATUS_ENDPOINT_UNKNOWN:
                return "STATUS_ENDPOINT_UNKNOWN";
            case STATUS_API_OCCUPIED:
                return "STATUS_API_OCCUPIED";
            default:
                return "Unknown operation status code";
        }
    }

    /**
     * Returns the field name for each of the eight permission and setting codes, 8014 through
     * 8021.
     */
    private static String discTransPermissionStatusCodeString(int statusCode) {
        switch (statusCode) {
            case STATUS_MISSING_PERMISSION_ACCESS_COARSE_LOCATION:
                return "STATUS_MISSING_PERMISSION_ACCESS_COARSE_LOCATION";
            case STATUS_MISSING_PERMISSION_ACCESS_WIFI_STATE:
                return "STATUS_MISSING_PERMISSION_ACCESS_WIFI_STATE";
            case STATUS_MISSING_PERMISSION_BLUETOOTH:
                return "STATUS_MISSING_PERMISSION_BLUETOOTH";
            case STATUS_MISSING_PERMISSION_BLUETOOTH_ADMIN:
                return "STATUS_MISSING_PERMISSION_BLUETOOTH_ADMIN";
            case STATUS_MISSING_PERMISSION_CHANGE_WIFI_STATE:
                return "STATUS_MISSING_PERMISSION_CHANGE_WIFI_STATE";
            case STATUS_MISSING_PERMISSION_RECORD_AUDIO:
                return "STATUS_MISSING_PERMISSION_RECORD_AUDIO";
            case STATUS_MISSING_SETTING_LOCATION_ON:
                return "STATUS_MISSING_SETTING_LOCATION_ON";
            case STATUS_AIRPLANE_MODE_MUST_BE_OFF:
                return "STATUS_AIRPLANE_MODE_MUST_BE_OFF";
            default:
                return "Unknown permission status code";
        }
    }

    /**
     * Names the message codes by their field names, except the last two cases, whose returned
     * texts differ from their fields.
     */
    private static String getMessageStatusCodeString(int statusCode) {
        switch (statusCode) {
            case STATUS_MESSAGE_APP_UNREGISTERED:
                return "STATUS_MESSAGE_APP_UNREGISTERED";
            case STATUS_MESSAGE_APP_QUOTA_LIMITED:
                return "STATUS_MESSAGE_APP_QUOTA_LIMITED";
            case STATUS_MESSAGE_BLE_BROADCASTING_UNSUPPORTED:
                return "STATUS_MESSAGE_BLE_BROADCASTING_UNSUPPORTED";
            case STATUS_MESSAGE_BLE_SCANNING_UNSUPPORTED:
                return "STATUS_MESSAGE_BLE_SCANNING_UNSUPPORTED";
            case STATUS_MESSAGE_BLUETOOTH_OFF:
                return "STATUS_MESSAGE_BLUETOOTH_OFF";
            case STATUS_MESSAGE_WRONG_CONTEXT:
                return "STATUS_MESSAGE_WRONG_CONTEXT";
            case STATUS_MESSAGE_NOT_ALLOW:
                return "STATUS_MESSAGE_NOT_ALLOW";
            case STATUS_MESSAGE_MISSING_PERMISSIONS:
                return "STATUS_MESSAGE_MISSING_PERMISSIONS";
            case STATUS_MESSAGE_AUTH_FAILED:
                return "STATUS_MESSAGE_AUTH_FAILED";
            case STATUS_MESSAGE_PENDING_INTENTS_LIMITED:
                return "STATUS_MESSAGE_PENDING_INTENTS_LIMITED";
            case STATUS_INTERNAL_ERROR:
                // Code that matches on the returned text must use this name, not the field name
                // STATUS_INTERNAL_ERROR.
                return "STATUS_NEARBY_INTERNAL_ERROR";
            case STATUS_FINDING_MODE_ERROR:
                return "STATUS_POLICY_FINDING_MODE_ERROR";
            default:
                return "Unknown message status code";
        }
    }
}

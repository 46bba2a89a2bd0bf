package com.ixvevio.auyouwmp.hmsfriends.utils.permission;

/**
 * A screen that asks for runtime permissions through PermissionHelper.
 */
public interface PermissionInterface {
    String[] getPermissions();

    /**
     * This must differ from the Activity's other request codes, because results with another code
     * are dropped.
     */
    int getPermissionsRequestCode();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}

package com.huawei.hms.nearby.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hms.nearby.common.log.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Permission checking entrance
 */
public final class PermissionCheck {
    /**
     * Order matters: checkPackagePermissions reports only the first missing permission in this
     * list, so reordering changes which status code a caller sees.
     */
    private static final List<String> nearbyPermissions = Arrays.asList(Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION);

    private static final List<String> storagePermissions = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE);

    /**
     * Same as the nearby group without the two Wi-Fi permissions.
     */
    private static final List<String> locationPermissions = Arrays.asList(Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION);

    private static final List<String> internetPermissions = Arrays.asList(Manifest.permission.INTERNET);

    /**
     * An empty list makes checkPackagePermissions return -1 without querying the package manager.
     */
    private static final List<String> emptyPermissions = Collections.emptyList();

    /**
     * Returns the permissions checked for the given check type.
     *
     * 1: bluetooth, wifi and location permissions
     * 2: external storage read permission
     * 3: bluetooth and location permissions
     * 4: internet permission
     *
     * Others: no permissions
     */
    private static List<String> getPermissionsForType(int type) {
        switch (type) {
            case 1:
                return nearbyPermissions;
            case 2:
                return storagePermissions;
            case 3:
                return locationPermissions;
            case 4:
                return internetPermissions;
            default:
                return emptyPermissions;
        }
    }

    /**
     * @param context see {@link Context}
     * @param packageName Required package name.
     * @param checkType Permission check type.
     * @return 0 if all permissions are granted, otherwise the status code of the first missing permission,
     * or -1 when the check type has no permissions.
     */
    private static int checkPackagePermissions(Context context, String packageName, int checkType) {
        List<String> permissions = getPermissionsForType(checkType);
        // Unknown check types end here, so -1 can mean either an unsupported type or a missing
        // permission that has no status code.
        if (permissions.isEmpty()) {
            return -1;
        }
        PackageManager packageManager = context.getPackageManager();
        for (String permission : permissions) {
            int permState = packageManager.checkPermission(permission, packageName);
            // Stops at the first permission that is not granted; later permissions in the list are
            // not checked or logged.
            if (permState != PackageManager.PERMISSION_GRANTED) {
                int statusCode = getErrorCode(permission);
                Logger.error("PermissionCheck", "package: " + packageName + " Permission:" + permission
                        + " check failure, statusCode:" + statusCode);
                return statusCode;
            }
        }
        return 0;
    }

    /**
     * Permission Check entrance
     *
     * @param context see {@link Context}
     * @param checkType Permission check type; 0 skips the check.
     * @return int
     */
    public static int checkPermissionGroup(Context context, int checkType) {
        // Type 0 short-circuits to success before any package lookup, unlike other unknown types,
        // which yield -1.
        if (checkType == 0) {
            return 0;
        }
        // Stays -1 if the own package cannot be found, the same value as an unsupported check
        // type.
        int status = -1;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Looks up the caller's own package, so only permissions granted to this app are
            // checked.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            status = checkPackagePermissions(context, packageInfo.packageName, checkType);
        } catch (PackageManager.NameNotFoundException exception) {
            Logger.error("PermissionCheck", exception.getMessage());
        }
        return status;
    }

    /**
     *
     * Get the Status Code corresponding to the Permission
     *
     * @param permission permission id.
     * @return Status code.
     */
    private static int getErrorCode(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_WIFI_STATE:
                return 8015;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return 8014;
            case Manifest.permission.CHANGE_WIFI_STATE:
                return 8018;
            case Manifest.permission.BLUETOOTH:
                return 8016;
            case Manifest.permission.BLUETOOTH_ADMIN:
                return 8017;
            case Manifest.permission.INTERNET:
                return 8057;
            // These two permissions share -1 with unknown names, so a missing fine location or
            // storage permission is indistinguishable from an unsupported check type.
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            default:
                return -1;
        }
    }

}

package com.ixvevio.auyouwmp.hmsfriends.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the screen's permissions that are not granted yet, and tells the screen whether all of
 * them are granted once the Activity hands on the answer.
 */
public class PermissionHelper {
    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        List<String> denied = new ArrayList<>();
        // Only permissions that are not yet granted are asked for. When all are granted, the
        // screen gets success at once and no system dialog appears.
        for (String permission : mPermissionInterface.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            // The answer comes later, in the Activity's onRequestPermissionsResult. That method
            // must hand it to requestPermissionsResult.
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]),
                mPermissionInterface.getPermissionsRequestCode());
        }
    }

    /**
     * The Activity's onRequestPermissionsResult; a dismissed request (no results) counts as denied.
     */
    public void requestPermissionsResult(int requestCode, int[] grantResults) {
        // Results of the Activity's other permission requests are ignored here.
        if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
            return;
        }
        // This starts false for an empty array, so a dismissed request can never pass. A single
        // denial fails the whole set.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            mPermissionInterface.requestPermissionsFail();
        }
    }
}

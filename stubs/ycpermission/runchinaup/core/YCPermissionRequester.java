// Replacement for the permission library's requester: runtime permissions through the activity, reported to a callback.
package ycpermission.runchinaup.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * requestPermission asks the system for the permissions of the info that are not held yet (all
 * held: onGetAllPermission at once). The activity hands its onRequestPermissionsResult here,
 * which reports onPermissionsGranted / onPermissionsDenied and, when nothing was refused,
 * onGetAllPermission.
 */
public class YCPermissionRequester {
    public static final int REQUEST_CODE = 0x5043;

    private final RequestPermissionInfo permissionInfo;

    public YCPermissionRequester(RequestPermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public RequestPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    public void requestPermission(final Activity activity, final PermissionCallback callback) {
        final List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissionInfo.getPermissionArr()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGetAllPermission();
            return;
        }
        // A permission refused once is explained first, when the info has an explanation.
        if (refusedBefore && !TextUtils.isEmpty(permissionInfo.getPermissionMessage())) {
            new AlertDialog.Builder(activity)
                    .setTitle(permissionInfo.getPermissionTitle())
                    .setMessage(permissionInfo.getPermissionMessage())
                    .setCancelable(false)
                    .setPositiveButton(permissionInfo.getPermissionSureText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
                        }
                    })
                    .setNegativeButton(permissionInfo.getPermissionCancelText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onPermissionsDenied(REQUEST_CODE, missing);
                        }
                    })
                    .show();
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Results of other request codes are not this requester's and are left alone.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults, PermissionCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(requestCode, denied);
        } else {
            callback.onGetAllPermission();
        }
    }

    /**
     * When one of the refused permissions can no longer be asked for (refused for good), shows
     * the again-dialog whose confirm opens the app's settings page. Returns whether it did.
     */
    public boolean checkDeniedPermissionsNeverAskAgain(final Activity activity, List<String> deniedPermissions) {
        boolean neverAskAgain = false;
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAskAgain = true;
                break;
            }
        }
        if (!neverAskAgain) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(permissionInfo.getPermissionTitle())
                .setMessage(permissionInfo.getAgainPermissionMessage())
                .setPositiveButton(permissionInfo.getAgainPermissionSureText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(permissionInfo.getAgainPermissionCancelText(), null)
                .show();
        return true;
    }
}

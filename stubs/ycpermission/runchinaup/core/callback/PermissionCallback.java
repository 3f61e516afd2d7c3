// Replacement for the permission library's callback: granted and denied lists, and all granted.
package ycpermission.runchinaup.core.callback;

import java.util.List;

public interface PermissionCallback {
    void onPermissionsGranted(int requestCode, List<String> granted);

    void onPermissionsDenied(int requestCode, List<String> denied);

    /**
     * Every requested permission is held, whether it was granted now or before.
     */
    void onGetAllPermission();
}

package com.obtatec.permission;

import java.util.List;

/** The answer to one PermissionHelper request. */
public interface PermissionCallback {
    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}

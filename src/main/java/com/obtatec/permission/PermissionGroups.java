package com.obtatec.permission;

import android.Manifest;

public final class PermissionGroups {
    private PermissionGroups() {
    }

    public static String[] storage() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}

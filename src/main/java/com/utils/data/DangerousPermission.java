package com.utils.data;

import android.Manifest;

/**
 * The runtime permissions the app asks for, each with its platform name.
 */
public enum DangerousPermission {
    CAMERA(Manifest.permission.CAMERA),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    /**
     * PermissionUtil matches result names against this platform name with equals.
     */
    private final String permission;

    DangerousPermission(final String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}

package com.utils.helper.permission;

import com.utils.data.DangerousPermission;

import java.util.List;

/**
 * Receives the outcome of a permission request: the full and not-granted lists, the permissions
 * needing a rationale, a rationale flag, and text messages.
 */
public interface PermissionHandler {
    void result(List<DangerousPermission> allPermissions, List<DangerousPermission> notGrantedPermissions);

    void permissionRationaleFor(List<DangerousPermission> needPermissionRationaleForPermissions);

    boolean permissionRationale();

    void info(String message);
}

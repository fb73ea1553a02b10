package com.utils.helper.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.utils.data.DangerousPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns a permission result into calls on the handler: a rationale request for denied
 * permissions that need one (when the handler wants rationales), else the result; an info message
 * when the request was interrupted.
 */
public class PermissionUtil {
    /**
     * Called with the arrays from onRequestPermissionsResult and the map of what was requested.
     * Matching results are written into the map, the non-granted entries are gathered, and exactly
     * one handler call is made: info, permissionRationaleFor or result.
     */
    public static void processResult(final Context context, final String[] permissions, final int[] grantResults,
                                     final Map<DangerousPermission, Integer> requestedPermissions,
                                     final PermissionHandler permissionHandler,
                                     final PermissionRationaleHandler permissionRationaleHandler) {
        // An empty array means the platform interrupted the request, so the handler gets only an
        // info message and the map stays untouched.
        if (permissions.length == 0) {
            permissionHandler.info("Permission request was interrupted");
            return;
        }

        for (final DangerousPermission dangerousPermission : DangerousPermission.values()) {
            for (int i = 0; i < permissions.length; i++) {
                // Only permissions already in the map are updated; results for any other name are
                // ignored, and map entries without a result keep their earlier value.
                if (dangerousPermission.getPermission().equals(permissions[i])
                        && requestedPermissions.containsKey(dangerousPermission)) {
                    requestedPermissions.put(dangerousPermission, grantResults[i]);
                }
            }
        }

        final List<DangerousPermission> notGranted = new ArrayList<>();
        final List<DangerousPermission> needRationale = new ArrayList<>();
        for (final Map.Entry<DangerousPermission, Integer> entry : requestedPermissions.entrySet()) {
            if (entry.getValue() != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(entry.getKey());
                // The rationale question is asked only for denied permissions, so a granted one
                // never appears in needRationale.
                if (permissionRationaleHandler.showRequestPermissionRationale(entry.getKey().getPermission())) {
                    needRationale.add(entry.getKey());
                }
            }
        }

        // Example: CAMERA granted, WRITE_EXTERNAL_STORAGE denied with a rationale due; if
        // permissionRationale() returns true the handler gets [WRITE_EXTERNAL_STORAGE] for a
        // rationale, otherwise result gets both keys and [WRITE_EXTERNAL_STORAGE] as not granted.
        if (!needRationale.isEmpty() && permissionHandler.permissionRationale()) {
            permissionHandler.permissionRationaleFor(needRationale);
        } else {
            permissionHandler.result(new ArrayList<>(requestedPermissions.keySet()), notGranted);
        }
    }
}

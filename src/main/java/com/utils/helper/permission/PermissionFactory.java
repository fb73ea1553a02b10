package com.utils.helper.permission;

import android.support.v4.app.ActivityCompat;

import com.utils.base.AppBaseConstants;
import com.utils.data.DangerousPermission;

import java.util.List;

/**
 * Asks the platform for permissions in one request; the result comes back to the activity's
 * onRequestPermissionsResult and from there to the handler.
 */
public class PermissionFactory {
    public void requestPermission(final PermissionActivity activity, final List<DangerousPermission> permissions,
                                  final PermissionHandler permissionHandler) {
        // Stored before asking, because the answer arrives later in onRequestPermissionsResult.
        activity.setRequestedPermission(permissions);
        activity.setPermissionHandler(permissionHandler);

        final String[] names = new String[permissions.size()];
        // The names keep the order of the list.
        for (int i = 0; i < names.length; i++) {
            names[i] = permissions.get(i).getPermission();
        }
        ActivityCompat.requestPermissions(activity, names, AppBaseConstants.PERMISSION_REQUEST_CODE);
    }
}

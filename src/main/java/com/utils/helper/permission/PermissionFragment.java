/*
 * A fragment that passes permission results to PermissionUtil.processResult, mirroring the
 * activity, but it supplies getContext() and uses the fragment's own rationale check. Requested
 * permissions accumulate in a map whose values start at 0, and a handler must be set before
 * results arrive. Results with other request codes are dropped.
 */
package com.utils.helper.permission;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.utils.base.AppBaseConstants;
import com.utils.data.DangerousPermission;
import com.utils.validator.Validator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sample class for permission check
 */

public class PermissionFragment extends Fragment implements PermissionRationaleHandler, AppBaseConstants {

    private Map<DangerousPermission, Integer> requestedPermissions;
    private PermissionHandler permissionHandler;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // getContext() returns null while the fragment is not attached, and that value goes to
            // processResult as is.
            PermissionUtil.processResult(getContext(), permissions, grantResults, requestedPermissions, permissionHandler, this);
        }
    }

    public void setRequestedPermission(List<DangerousPermission> dangerousPermissions) {
        // The map is created only when Validator rejects the current one. Later calls add entries
        // or reset existing ones to 0.
        if (!Validator.isValid(requestedPermissions))
            requestedPermissions = new HashMap<>();

        for (DangerousPermission dangerousPermission : dangerousPermissions) {
            requestedPermissions.put(dangerousPermission, 0);
        }
    }

    public void setPermissionHandler(PermissionHandler permissionHandler) {
        this.permissionHandler = permissionHandler;
    }

    @Override
    public boolean showRequestPermissionRationale(String permission) {
        // Answered by Fragment's own shouldShowRequestPermissionRationale.
        return shouldShowRequestPermissionRationale(permission);
    }
}

/*
 * An activity that takes runtime permission results and passes them to
 * PermissionUtil.processResult, together with the map of requested permissions, the registered
 * PermissionHandler and itself as the rationale source. Callers fill the map with
 * setRequestedPermission and set a handler before requesting. Results that carry any request code
 * other than PERMISSION_REQUEST_CODE are ignored.
 */
package com.utils.helper.permission;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.utils.base.AppBaseConstants;
import com.utils.data.DangerousPermission;
import com.utils.validator.Validator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sample class for permission check
 */

public class PermissionActivity extends AppCompatActivity implements PermissionRationaleHandler, AppBaseConstants {

    /**
     * Keyed by permission. Each entry is stored with the value 0 and handed unchanged to
     * processResult.
     */
    private Map<DangerousPermission, Integer> requestedPermissions;
    private PermissionHandler permissionHandler;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only requests made with the shared constant from AppBaseConstants reach processResult.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            PermissionUtil.processResult(this, permissions, grantResults, requestedPermissions, permissionHandler, this);
        }
    }

    public void setRequestedPermission(List<DangerousPermission> dangerousPermissions) {
        // The map is created only when Validator.isValid rejects the current one. Otherwise
        // entries build up across calls, and a repeated permission is reset to 0.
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
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }
}

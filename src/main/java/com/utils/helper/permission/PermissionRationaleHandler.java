/*
 * A package-private callback through which the permission activity and fragment answer whether a
 * rationale should be shown.
 */
package com.utils.helper.permission;

interface PermissionRationaleHandler {
    boolean showRequestPermissionRationale(String permission);
}

package com.utils.base;

/**
 * Request code that PermissionFactory passes with every permission request.
 */
public interface AppBaseConstants {
    int PERMISSION_REQUEST_CODE = 100;
}

/*
 * Feeds PermissionUtil.processResult five permission outcomes in turn and checks, through one
 * recorded call log, which handler callback each outcome triggers. Every handler built by
 * handler() appends a short entry to the shared calls list, so the single assertion at the end
 * checks both the callbacks and their order.
 */
package com.utils.helper.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import com.utils.data.DangerousPermission;

import org.junit.Test;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class PermissionUtilTest {
    /**
     * Shared by every handler in this test instance; JUnit creates a fresh instance for each test
     * method, so the log starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    private PermissionHandler handler(boolean wantsRationale) {
        return new PermissionHandler() {
            public void result(List<DangerousPermission> all, List<DangerousPermission> notGranted) {
                calls.add("result " + all + " " + notGranted);
            }

            public void permissionRationaleFor(List<DangerousPermission> permissions) {
                calls.add("rationale " + permissions);
            }

            // Answers whether the app wants a rationale shown; the fourth case expects a rationale
            // callback only when this and the system check both give true.
            public boolean permissionRationale() {
                return wantsRationale;
            }

            public void info(String message) {
                calls.add("info");
            }
        };
    }

    private static Map<DangerousPermission, Integer> requested() {
        Map<DangerousPermission, Integer> map = new EnumMap<>(DangerousPermission.class);
        map.put(DangerousPermission.CAMERA, 0);
        map.put(DangerousPermission.WRITE_EXTERNAL_STORAGE, 0);
        return map;
    }

    private void process(String[] permissions, int[] results, boolean wantsRationale, boolean systemShowsRationale) {
        // The lambda gives the same systemShowsRationale answer for every permission it is asked
        // about.
        PermissionUtil.processResult(null, permissions, results, requested(), handler(wantsRationale), p -> systemShowsRationale);
    }

    @Test
    public void grantedDeniedRationaleAndInterruptedRequests() {
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] cameraDenied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};

        process(both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, true, true);
        // Cases two and three deny the camera but each misses one of the two rationale conditions,
        // so each expects a plain result that lists CAMERA as not granted.
        process(both, cameraDenied, false, true);
        process(both, cameraDenied, true, false);
        process(both, cameraDenied, true, true);
        // An interrupted request comes back with empty arrays, and the log expects only the info
        // callback for it.
        process(new String[0], new int[0], true, true);

        assertEquals("[result [CAMERA, WRITE_EXTERNAL_STORAGE] [], "
                + "result [CAMERA, WRITE_EXTERNAL_STORAGE] [CAMERA], "
                + "result [CAMERA, WRITE_EXTERNAL_STORAGE] [CAMERA], "
                + "rationale [CAMERA], info]", calls.toString());
    }
}

/*
 * Shows a full-screen splash layout, asks for camera and external-storage permissions through the
 * activity's permission factory, and then opens the dashboard after a fixed pause. onCreate sets
 * the window flag and the layout before init starts the request. The handler given to the factory
 * sends both a result and an info message to processApp, and requests again any permissions the
 * factory hands back for a rationale. processApp waits 1500 ms through Util.makeDelay and starts
 * the dashboard only from the success callback.
 */
package com.garvorio.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.garvorio.merchant.ActivityConfig;
import com.garvorio.merchant.LoLoActivity;
import com.garvorio.merchant.R;
import com.utils.base.Task;
import com.utils.data.DangerousPermission;
import com.utils.helper.permission.PermissionHandler;
import com.utils.util.Util;

import java.util.List;

public class SplashActivity extends LoLoActivity implements View.OnClickListener {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Shows the splash screen full screen, requests the needed permissions
     * and then opens the dashboard.
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the layout is inflated, so the content is laid out with no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        Util.setStatusBarColor(SplashActivity.this, R.color.white);

        // Called last, so the permission request starts only after the layout and status-bar
        // colour are in place.
        init();
    }

    @Override
    public void init() {
        // Both permissions go to the factory in one batch, in this order.
        List<DangerousPermission> permissions = Util.asList(
                DangerousPermission.CAMERA,
                DangerousPermission.WRITE_EXTERNAL_STORAGE);

        checkPermissionAccess(permissions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void checkPermissionAccess(List<DangerousPermission> permissions) {
        getPermissionFactory().requestPermission(this,
                permissions,
                new PermissionHandler() {
                    @Override
                    public void result(List<DangerousPermission> requestList,
                                       List<DangerousPermission> grantPermissions) {
                        // The app carries on whatever was granted; neither list is read.
                        processApp();
                    }

                    @Override
                    public boolean permissionRationale() {
                        return false;
                    }

                    @Override
                    public void permissionRationaleFor(List<DangerousPermission> permissionList) {
                        // Asks again for only the permissions passed back, using a fresh handler
                        // with the same behaviour.
                        checkPermissionAccess(permissionList);
                    }

                    @Override
                    public void info(String infoMsg) {
                        processApp();
                    }
                });
    }

    private void processApp() {

        // The 1500 ms wait keeps the splash visible; onSuccess starts the dashboard and ignores
        // its Boolean.
        Util.makeDelay(1500L, new Task<Boolean>() {
            @Override
            public void onSuccess(Boolean isExpire) {
                ActivityConfig.startDashBoardActivity(SplashActivity.this);
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}

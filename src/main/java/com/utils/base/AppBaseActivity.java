/*
 * Gives activities fragment lookup and replacement, one progress dialog shown while a call runs,
 * and toast, permission and preference helpers. The dialog and the toast and permission factories
 * are created on first use and kept for the activity's lifetime, while preferences come from a
 * shared PreferenceFactory instance. Subclasses supply init.
 */
package com.utils.base;

import android.app.ProgressDialog;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;

import com.utils.helper.permission.PermissionActivity;
import com.utils.helper.permission.PermissionFactory;
import com.utils.helper.preference.PreferenceFactory;
import com.utils.helper.toast.ToastFactory;

/**
 * Base activity: fragment switching, a progress dialog for calls and the helper factories.
 */
public abstract class AppBaseActivity extends PermissionActivity {
    private ProgressDialog progressDialog;
    private ToastFactory toastFactory;
    private PermissionFactory permissionFactory;

    public abstract void init();

    /**
     * Returns the fragment of this class that the fragment manager holds, else a new one.
     */
    public <T extends Fragment> T getFragment(final Class<T> clazz) {
        // An existing instance is reused first, so a fragment kept by the fragment manager (such
        // as one with a retained instance) keeps its state instead of being rebuilt.
        for (final Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (clazz.isInstance(fragment)) {
                return clazz.cast(fragment);
            }
        }
        try {
            // Needs a public no-argument constructor; any reflection failure comes out as
            // IllegalStateException with the cause attached.
            return clazz.newInstance();
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void updateFragmentView(@IdRes final int idRes, final Fragment fragment, final boolean addToBackStack) {
        final android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace removes whatever fragment sits in the container; with the back stack the Back
        // key restores it, without it the old fragment is gone.
        transaction.replace(idRes, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void showProgressBar() {
        // One dialog is built lazily and reused, so repeated calls show the same dialog rather
        // than stacking new ones; it cannot be cancelled by the user.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressBar() {
        // Guarded so a dismiss before any show, or a second dismiss, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public ToastFactory getToastFactory() {
        if (toastFactory == null) {
            toastFactory = new ToastFactory(this);
        }
        return toastFactory;
    }

    public PermissionFactory getPermissionFactory() {
        if (permissionFactory == null) {
            permissionFactory = new PermissionFactory();
        }
        return permissionFactory;
    }

    public PreferenceFactory getPreferenceFactory() {
        return PreferenceFactory.getInstance();
    }
}

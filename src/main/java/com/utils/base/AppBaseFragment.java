package com.utils.base;

import com.utils.helper.permission.PermissionFragment;

/**
 * Fragment base that adds nothing to PermissionFragment beyond giving app fragments a common
 * parent.
 */
public class AppBaseFragment extends PermissionFragment {
}

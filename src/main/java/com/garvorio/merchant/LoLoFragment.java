/*
 * Fragment base whose getLoLoActivity casts the host activity to LoLoActivity.
 */
package com.garvorio.merchant;

import com.utils.base.AppBaseFragment;

public class LoLoFragment extends AppBaseFragment implements LoLoConstants {
    public LoLoActivity getLoLoActivity() {
        return ((LoLoActivity) getActivity());
    }
}

package com.utils.helper.recyclerview;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator that behaves as DefaultItemAnimator, adding nothing of its own.
 */
public class RVItemAnimator extends DefaultItemAnimator {
}

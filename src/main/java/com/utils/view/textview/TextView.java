/*
 * Text view that adds nothing to AppCompatTextView; its one constructor takes attributes, so it is
 * made by layout inflation.
 */
package com.utils.view.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextView extends AppCompatTextView {
    public TextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Edit field that adds nothing to AppCompatEditText; its one constructor takes attributes, so it
 * is made by layout inflation.
 */
package com.utils.view.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditText extends AppCompatEditText {
    public EditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}

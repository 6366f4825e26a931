/*
 * Adds nothing to AppCompatTextView beyond its two constructors; the one-argument form passes a
 * null attribute set to the other, so both build the same way.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The line under an account screen's title. */
public class AccountCustomSubTitleTextView extends AppCompatTextView {
    public AccountCustomSubTitleTextView(Context context) {
        this(context, null);
    }

    public AccountCustomSubTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

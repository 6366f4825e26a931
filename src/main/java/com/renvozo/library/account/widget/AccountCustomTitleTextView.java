/*
 * Makes every instance bold. Both constructors end in the two-argument one, which sets the bold
 * typeface after the parent has applied the layout attributes, overriding any text style given
 * there.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The title of an account screen (large, bold). */
public class AccountCustomTitleTextView extends AppCompatTextView {
    public AccountCustomTitleTextView(Context context) {
        this(context, null);
    }

    public AccountCustomTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}

/*
 * Radio button that adds nothing to the AppCompat one beyond its layout-inflation constructor.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public final class MutiRadioView extends AppCompatRadioButton {
    public MutiRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

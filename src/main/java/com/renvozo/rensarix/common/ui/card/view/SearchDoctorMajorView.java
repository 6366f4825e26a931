/*
 * Text view styled entirely in code, with a light rounded background, dark text, a single centered
 * line, and side padding but no vertical padding.
 */
package com.renvozo.rensarix.common.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.base.ColorRes;
import app.ui.base.DrawableRes;
import app.util.common.helper.ScreenUtils;

/**
 * Fixed pill-style label. The minimum size of 36x18 dp keeps very short text from shrinking the
 * pill.
 */
public final class SearchDoctorMajorView extends AppCompatTextView {
    /**
     * Only this two-argument constructor exists, so the view is meant to be inflated from XML.
     */
    public SearchDoctorMajorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundResource(DrawableRes.ymyy_bg_f7f7f8_4dp);
        setTextColor(getResources().getColor(ColorRes.ymyy_core_color_2c2e47));
        // The size is given in pixels, so it is not multiplied again by the system font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPxFloat(3.5f));
        setSingleLine();
        setGravity(Gravity.CENTER);
        setPadding(ScreenUtils.dpToPxFloat(6.0f), 0, ScreenUtils.dpToPxFloat(6.0f), 0);
        setMinWidth(ScreenUtils.dpToPxFloat(36.0f));
        setMinHeight(ScreenUtils.dpToPxFloat(18.0f));
    }
}

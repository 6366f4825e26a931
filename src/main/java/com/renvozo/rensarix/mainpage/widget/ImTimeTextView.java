/*
 * A centered text view whose color and size are set in code after super runs, so they override any
 * textColor, textSize or gravity given in XML. Both constructors apply the same three settings, so
 * a change must be made in each.
 */
package com.renvozo.rensarix.mainpage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import android.view.Gravity;
import androidx.appcompat.widget.AppCompatTextView;

import app.ids.drawable.ColorRes;
import app.common.util2.CommonUtils;

@SuppressLint({"ResourceAsColor"})
public final class ImTimeTextView extends AppCompatTextView {

    public ImTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context viewContext = this.getContext();
        this.setTextColor(viewContext.getResources().getColor(ColorRes.ymyy_core_color_aeafb7));
        this.setGravity(Gravity.CENTER);
        // The returned value is in pixels, so it is applied with the pixel unit.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dpToPxFromApp(4.0F));
    }

    // Repeats the two-argument constructor's styling for callers that pass a default style
    // attribute.
    public ImTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context viewContext = this.getContext();
        this.setTextColor(viewContext.getResources().getColor(ColorRes.ymyy_core_color_aeafb7));
        this.setGravity(Gravity.CENTER);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dpToPxFromApp(4.0F));
    }
}

/*
 * A single-line, centered text chip with a fixed background, text color and size, and minimum
 * dimensions. Both constructors call initStyle after the superclass constructor, so these settings
 * replace any values for the same properties given through XML attributes.
 */
package com.renvozo.rensarix.mainpage.ui.encyclopedias.view;

import android.content.Context;
import android.util.AttributeSet;

import android.util.TypedValue;
import android.view.Gravity;
import androidx.appcompat.widget.AppCompatTextView;

import app.ids.drawable.ColorRes;
import app.ids.drawable.DrawableIds;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public final class EncyclopediaItemView extends AppCompatTextView {
    public EncyclopediaItemView(Context context) {
        super(context);
        initStyle(context);
    }

    /**
     * The context argument is not read; colors and sizes come from the view's own resources and
     * SizeUtils. The text size is in dip rather than sp, so it does not follow the user's font
     * scale.
     */
    public final void initStyle(Context context) {
        setBackgroundResource(DrawableIds.ymyy_bg_f7f7f8_4dp);
        setTextColor(getResources().getColor(ColorRes.ymyy_core_color_2c2e47));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 4.5f);
        setSingleLine();
        setGravity(Gravity.CENTER);
        // Only horizontal padding is set; vertical placement comes from the centered gravity
        // inside the 25dp minimum height.
        setPadding(SizeUtils.dp2px(12.0f), 0, SizeUtils.dp2px(12.0f), 0);
        setMinWidth(SizeUtils.dp2px(56.0f));
        setMinHeight(SizeUtils.dp2px(25.0f));
    }

    public EncyclopediaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }
}

/*
 * Styles a single-line, centred SKU chip entirely in code, with the same look from both
 * constructors, so XML attributes are overridden by applyStyle.
 */
package com.renvozo.rensarix.mainpage.ui.cart.view;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import android.util.TypedValue;
import android.view.Gravity;
import androidx.appcompat.widget.AppCompatTextView;

import app.ids.drawable.ColorRes;
import app.ids.drawable.DrawableIds;
import app.env.CoreEnv;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public final class SkuItemView extends AppCompatTextView {
    public SkuItemView(Context context, AttributeSet attr) {
        super(context, attr);
        this.applyStyle(context);
    }

    public SkuItemView(Context context) {
        super(context);
        this.applyStyle(context);
    }

    public final void applyStyle(Context context) {
        setBackgroundResource(DrawableIds.ymyy_bg_cart_sku_text);
        int colorId = ColorRes.ymyy_cart_sku_text_selector;
        Application application = CoreEnv.application;
        Resources resources;
        ColorStateList colorStateList;
        // The text colour is a selector that changes with the view's state. If the core
        // application or its resources are missing, null is passed instead.
        if (application != null && (resources = application.getResources()) != null) {
            colorStateList = resources.getColorStateList(colorId);
        } else {
            colorStateList = null;
        }
        setTextColor(colorStateList);
        // DIP units keep the 13 text size fixed, so it does not grow with the user's font-scale
        // setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        setSingleLine();
        setGravity(Gravity.CENTER);
        // Horizontal padding of 16dp on each side, with the minimum size of 56×32dp, keeps short
        // labels at a consistent size.
        setPadding(SizeUtils.dp2px(16.0F), 0, SizeUtils.dp2px(16.0F), 0);
        setMinWidth(SizeUtils.dp2px(56.0F));
        setMinHeight(SizeUtils.dp2px(32.0F));
    }
}

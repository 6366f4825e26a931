/*
 * Keeps a bordered LinearLayout at a fixed height of 46dp in pixels, whatever height the parent
 * offers, with a border drawable as its background. The pixel value is computed once into a static
 * field that every instance shares; the constructor or the first measure pass fills it.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import account.sdk.res.DrawableIds;
import app.common.util.CommonUtils;

public class AccountVerifyBorderLayout extends LinearLayout {

    public static int minHeight;

    public AccountVerifyBorderLayout(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(minHeight == 0){
            minHeight = CommonUtils.dpToPixelInt(46.0F);
        }
        // The height spec is replaced with EXACTLY minHeight, so the parent's height limit is
        // ignored while its width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY));
    }

    public AccountVerifyBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(minHeight == 0){
            minHeight = CommonUtils.dpToPixelInt(46.0F);
        }
        setBackgroundResource(DrawableIds.meltaza_verify_border);
    }
}

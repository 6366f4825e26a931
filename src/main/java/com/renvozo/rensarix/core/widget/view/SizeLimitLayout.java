/*
 * Frame layout that rewrites the incoming measure specs before FrameLayout measures its children:
 * it caps the height at a maximum, or derives one dimension from the other through a
 * width-to-height ratio. The four settings are read from XML attributes in the constructor and can
 * be changed later through the setters. A change takes effect on the next measure pass.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.res.AppStyleable;

public final class SizeLimitLayout extends FrameLayout {
    public float maxHeight;
    public float widthHeightRatio;
    public boolean limitHeightByWidth;
    public boolean limitWidthByHeight;

    public SizeLimitLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray array;
        if (attributeSet != null) {
            array = context.obtainStyledAttributes(attributeSet, AppStyleable.ymyy_SizeLimitView);

            // A zero maxHeight means no cap; onMeasure tests for exactly 0f.
            this.maxHeight = array.getDimension(AppStyleable.ymyy_SizeLimitView_ymyy_maxHeight, 0f);
            this.widthHeightRatio = array.getFloat(AppStyleable.ymyy_SizeLimitView_ymyy_widthHeightRatio, 0f);
            this.limitHeightByWidth = array.getBoolean(AppStyleable.ymyy_SizeLimitView_ymyy_limitHeightByWidth, false);
            // Only one ratio direction is taken from XML: when limitHeightByWidth is set,
            // limitWidthByHeight stays false. The setters do not keep this rule, and onMeasure
            // checks width-by-height first.
            this.limitWidthByHeight = limitHeightByWidth ? false :
                    array.getBoolean(AppStyleable.ymyy_SizeLimitView_ymyy_limitWidthByHeight, false);

            array.recycle();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec),
                width = MeasureSpec.getSize(widthMeasureSpec),
                modeH = MeasureSpec.getMode(heightMeasureSpec),
                height = MeasureSpec.getSize(heightMeasureSpec);

        // Only one rule applies per pass. A nonzero maxHeight wins, then width from height, then
        // height from width. A zero ratio disables both ratio rules.
        if (this.maxHeight != 0f) {
            if (height > this.maxHeight) {
                height = (int) this.maxHeight;
            }

        } else if (this.limitWidthByHeight && this.widthHeightRatio != 0f) {
            // Example: a height of 400 with ratio 1.5 gives a width of 600. The result is
            // truncated to int.
            width = (int) (height * this.widthHeightRatio);

        } else if (this.limitHeightByWidth && this.widthHeightRatio != 0f) {
            // Example: a width of 600 with ratio 1.5 gives a height of 400.
            height = (int) (width / this.widthHeightRatio);
        }
        // The original modes are kept, so an EXACTLY spec stays exact at the new size and an
        // AT_MOST spec gets a new upper bound.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, mode),
                MeasureSpec.makeMeasureSpec(height, modeH));
    }

    public final float getMaxHeight() {
        return this.maxHeight;
    }

    public final void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    public final float getWidthHeightRatio() {
        return this.widthHeightRatio;
    }

    public final void setWidthHeightRatio(float widthHeightRatio) {
        this.widthHeightRatio = widthHeightRatio;
    }

    public final void setLimitHeight(boolean limitHeightByWidth) {
        this.limitHeightByWidth = limitHeightByWidth;
    }

    public final void setLimitWidth(boolean limitWidthByHeight) {
        this.limitWidthByHeight = limitWidthByHeight;
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, the fork the report charts were
 * built on), which no registry here serves: only the members the report and channel charts call;
 * the x axis, with the fork's label alignment and multi-line spacing.
 */
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private Paint.Align mTextAlign = Paint.Align.CENTER;
    private float mLabelMultiLineSpace = 0f;

    public XAxis() {
        mYOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public Paint.Align getTextAlign() {
        return mTextAlign;
    }

    public void setTextAlign(Paint.Align align) {
        mTextAlign = align;
    }

    public float getLabelMultiLineSpace() {
        return mLabelMultiLineSpace;
    }

    public void setLabelMultiLineSpace(float space) {
        mLabelMultiLineSpace = space;
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, the fork the report charts were
 * built on), which no registry here serves: only the members the report and channel charts call;
 * the bar chart; a bar's bounds are its x less and plus half the bar width, from its y down to
 * the axis minimum.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.MPPointF;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mData != null) {
            float half = mData.getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
            mLowestVisibleX = mXAxis.getAxisMinimum();
        }
    }

    public void getBarBounds(BarEntry e, RectF outputRect) {
        if (mData == null || e == null) {
            outputRect.set(Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
            return;
        }
        float half = mData.getBarWidth() / 2f;
        MPPointF leftTop = getPixelForValues(e.getX() - half, e.getY());
        MPPointF rightBottom = getPixelForValues(e.getX() + half, mAxisLeft.getAxisMinimum());
        outputRect.set(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);
    }
}

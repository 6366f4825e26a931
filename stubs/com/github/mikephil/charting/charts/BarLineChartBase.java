/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, the fork the report charts were
 * built on), which no registry here serves: only the members the report and channel charts call;
 * a chart with two y axes, the visible x window (scrolled by moveViewToX) and the scroll and zoom
 * switches.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Holds the two y axes, the scroll and zoom switches and the visible x window that moveViewToX
 * shifts, and maps values to pixels linearly over the content area with no zoom matrix.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected float mLowestVisibleX = 0f;
    protected float mVisibleYRangeMinimum;
    protected float mVisibleYRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both axes take the joint y range of all data sets, unlike MPAndroidChart, which gives
        // each axis only the range of the sets that depend on it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mLowestVisibleX = mXAxis.getAxisMinimum();
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** The fork's switch for dragging the visible window. */
    public void enableScroll() {
        mDragEnabled = true;
    }

    public void disableScroll() {
        mDragEnabled = false;
    }

    /** The zoom limits of an axis's visible range (kept; this stand-in does not zoom). */
    public void setVisibleYRange(float minYRange, float maxYRange, YAxis.AxisDependency axis) {
        mVisibleYRangeMinimum = minYRange;
        mVisibleYRangeMaximum = maxYRange;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public float getVisibleXRange() {
        return Math.min(mXAxis.mAxisRange, mVisibleXRangeMaximum);
    }

    public float getLowestVisibleX() {
        return mLowestVisibleX;
    }

    public float getHighestVisibleX() {
        return mLowestVisibleX + getVisibleXRange();
    }

    /** Scrolls so that the visible window starts at xValue (kept inside the axis range). */
    public void moveViewToX(float xValue) {
        float max = mXAxis.getAxisMaximum() - getVisibleXRange();
        mLowestVisibleX = Math.max(mXAxis.getAxisMinimum(), Math.min(xValue, max));
        invalidate();
    }

    /**
     * Jumps at once and ignores yValue, axis and duration, unlike MPAndroidChart, which animates
     * the move.
     */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        moveViewToX(xValue);
    }

    @Override
    protected MPPointF getPixelForValues(float x, float y) {
        android.graphics.RectF content = mViewPortHandler.getContentRect();
        float xRange = getVisibleXRange();
        YAxis yAxis = mAxisLeft;
        float yRange = yAxis.mAxisRange == 0f ? 1f : yAxis.mAxisRange;
        float px = content.left + (xRange == 0f ? 0f : (x - mLowestVisibleX) / xRange * content.width());
        float py = content.bottom - (y - yAxis.getAxisMinimum()) / yRange * content.height();
        return new MPPointF(px, py);
    }
}

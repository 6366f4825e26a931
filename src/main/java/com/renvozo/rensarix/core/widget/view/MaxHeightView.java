/*
 * Frame layout that caps its measured height at a limit built from the screen height and two XML
 * attributes: a ratio of the screen and an absolute dimension. The constructors first read the
 * attributes into the public fields, then compute the final cap, and onMeasure applies that cap to
 * whatever height spec the parent passes.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.res.AppStyleable;

public class MaxHeightView extends FrameLayout {
    public float maxHeightRatio = 1f;
    public float maxHeight = 0;

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be loaded before updateMaxHeight runs, since it reads both fields.
        loadAttributes(context, attrs);
        updateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        updateMaxHeight();
    }

    // Limits the max height to the configured ratio of the screen height.
    public final void updateMaxHeight() {
        // A maxHeight of zero or below means no absolute limit was given, so the cap is the screen
        // share alone; otherwise the smaller of the two wins, e.g. maxHeight 1200px with ratio 0.5
        // on a 2000px screen gives 1000px.
        if (maxHeight <= 0) {
            maxHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() * maxHeightRatio;
        } else {
            maxHeight = Math.min(maxHeight, ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() * maxHeightRatio);
        }
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.ymyy_MaxHeightView);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);

            if (attr == AppStyleable.ymyy_MaxHeightView_ymyy_maxHeightRatio) {
                maxHeightRatio = a.getFloat(attr, 1f);
            } else if (attr == AppStyleable.ymyy_MaxHeightView_ymyy_maxHeight) {
                maxHeight = a.getDimension(attr, 0);
            }
        }
        a.recycle();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            if (height <= maxHeight) {
            } else {
                height = (int) maxHeight;
            }
        }

        if (mode == View.MeasureSpec.UNSPECIFIED) {

            if (height <= maxHeight) {
            } else {
                height = (int) maxHeight;
            }
        }

        if (mode == View.MeasureSpec.AT_MOST) {
            if (height <= maxHeight) {
            } else {
                height = (int) maxHeight;
            }
        }
        // The parent's mode is kept and only the size changes, e.g. AT_MOST 1400 with a 1000px cap
        // becomes AT_MOST 1000; the float cap is truncated toward zero.
        int newHeightMeasure = View.MeasureSpec.makeMeasureSpec(height, mode);
        super.onMeasure(widthMeasureSpec, newHeightMeasure);
    }
}

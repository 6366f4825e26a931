/*
 * A linear layout manager whose smooth scroll brings the target item to the centre of the list
 * instead of just into view. Each smooth scroll builds a CenterSmoothScroller, which centres the
 * item, moves at a density-scaled speed and caps the time as if the distance were 3000 pixels.
 */
package com.renvozo.library.medical.common.widget.recyclerUtil;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterScrollLayoutManager extends LinearLayoutManager {

    public CenterScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void scrollToPosition(int position) {
        // A plain jump with no centring. Only smooth scrolls are centred.
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // -1 is RecyclerView.NO_POSITION, so such a request is dropped without starting any
        // scroller.
        if (position == -1) {
            return;
        }
        // Any exception from building or starting the scroller is printed and swallowed, so the
        // list simply does not move.
        try {
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel. At 400 dpi this is 200 / 400 = 0.5 ms per pixel.
            return 200f / displayMetrics.densityDpi;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Box centre minus view centre, ignoring snapPreference. For example, a box of 0..1000
            // has centre 500 and a view of 1200..1400 has centre 1300, so dt is -800. Integer
            // division drops half pixels.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The outer manager supplies the direction toward the target.
            return CenterScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Distances over 3000 are timed as 3000, so far targets take no longer than 3000
            // pixels would.
            return super.calculateTimeForScrolling(dx > 3000 ? 3000 : dx);
        }
    }
}

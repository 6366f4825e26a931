package com.renvozo.library.medical.common.widget.recyclerUtil;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import g1.v.e.v;

public class CenterScrollLayoutManager extends LinearLayoutManager {

    /**
     * The context argument is ignored; only orientation and reverseLayout reach the base class.
     */
    public CenterScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }

    @Override
    public void Y0(int position) {
        super.Y0(position);
    }

    @Override
    public void i1(RecyclerView recyclerView, RecyclerView.v state, int position) {
        // Position -1 starts no scroll.
        if (position == -1) {
            return;
        }
        // An exception while starting the scroll is printed and dropped, so the list stays where
        // it is.
        try {
            RecyclerView.u smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.a = position;
            j1(smoothScroller);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class CenterSmoothScroller extends v {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float g(DisplayMetrics displayMetrics) {
            // 200 divided by screen density, e.g. 200 / 400 dpi = 0.5.
            return 200f / displayMetrics.densityDpi;
        }

        @Override
        public int f(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Box center minus view center. Box 0..1000 and view 100..300 give 500 - 200 = 300.
            // Integer division drops odd halves.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public PointF a(int targetPosition) {
            return CenterScrollLayoutManager.this.a(targetPosition);
        }

        @Override
        public int h(int dx) {
            // dx above 3000 is capped at 3000; smaller and negative values pass unchanged.
            return super.h(dx > 3000 ? 3000 : dx);
        }
    }
}

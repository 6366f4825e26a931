/*
 * A linear layout manager whose smooth scroll speed and duration come from two public fields.
 * Layout passes swallow IndexOutOfBoundsException instead of crashing. FastSmoothScroller reads
 * scrollSpeed for the speed per pixel. When asked about a distance of exactly 10000 pixels, it
 * times the scroll from how many items lie between the visible range and the target, weighted by
 * scrollWeight. Any other distance is capped and doubled.
 */
package com.renvozo.library.medical.common.widget.recyclerUtil;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.library.util.Debug.Debug;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动速度可调的LinearLayoutManager，布局时捕获IndexOutOfBoundsException。
 *
 * @see RecyclerView
 */
public class FastLinearLayoutManager extends LinearLayoutManager {

    /**
     * The speed numerator: the scroller returns scrollSpeed / densityDpi milliseconds per pixel.
     */
    public float scrollSpeed;
    /**
     * Multiplies the item gap in the 10000-pixel timing case. A larger weight gives a smaller
     * distance to time.
     */
    public int scrollWeight;

    protected FastLinearLayoutManager() {
        super(null, 0, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller is built with the RecyclerView's context, which its constructor passes to
        // the base class.
        FastSmoothScroller fastSmoothScroller = new FastSmoothScroller(recyclerView.getContext());
        // The target must be set before startSmoothScroll, which starts the scroll toward it.
        fastSmoothScroller.setTargetPosition(position);
        startSmoothScroll(fastSmoothScroller);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    /**
     * 捕获布局时抛出的IndexOutOfBoundsException
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the base layout throws IndexOutOfBoundsException, the exception goes to Debug.k and
        // the rest of that layout pass is skipped.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Debug.k(e);
        }
    }

    public class FastSmoothScroller extends LinearSmoothScroller {

        public FastSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Exactly 10000 gets gap-based timing. If the target is at or above the last visible
            // item, the gap is last minus target; otherwise it is target minus first. Example:
            // last 20, target 5, weight 2 gives a gap of 30, so 3000000 / 30 = 100000 is passed on
            // as the distance. A gap of 20000 gives 150, which is raised to 300.
            if (dx == 10000) {
                int targetPosition = getTargetPosition();
                int lastPosition = FastLinearLayoutManager.this.findLastVisibleItemPosition();
                int firstPosition = FastLinearLayoutManager.this.findFirstVisibleItemPosition();
                int num;
                if (targetPosition <= lastPosition) {
                    num = lastPosition - targetPosition;//间隔个数
                } else {
                    num = targetPosition - firstPosition;
                }
                num = num * scrollWeight;
                // A zero gap would divide by zero below, so it is raised to 1.
                if (num == 0) {
                    num = 1;
                }
                int factTime = 3000000 / num;
                if (factTime < 300) {
                    factTime = 300;
                }
                return super.calculateTimeForScrolling(factTime);
            } else {
                // Other values are capped at 300 and the result doubled: dx 500 gives super.calculateTimeForScrolling(300)
                // * 2.
                if (dx > 300) {
                    return super.calculateTimeForScrolling(300) * 2;//控制动画时间
                } else {
                    return super.calculateTimeForScrolling(dx) * 2;
                }
            }
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, scaled by screen density. With scrollSpeed 100 at 200 dpi
            // this is 0.5.
            return scrollSpeed / displayMetrics.densityDpi;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The direction comes from the outer manager.
            return FastLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int getHorizontalSnapPreference() {
            // -1 is LinearSmoothScroller.SNAP_TO_START, so horizontal fits align the item's start
            // edge. It is returned for every direction.
            return -1;
        }
    }
}

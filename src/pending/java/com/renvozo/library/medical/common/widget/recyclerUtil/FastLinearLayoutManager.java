package com.renvozo.library.medical.common.widget.recyclerUtil;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.library.util.Debug.Debug;

import g1.v.e.v;

/**
 * 平滑滚动速度可调的LinearLayoutManager，布局时捕获IndexOutOfBoundsException。
 *
 * @see RecyclerView
 */
public class FastLinearLayoutManager extends LinearLayoutManager {

    /**
     * Both fields start at 0 unless set from outside. With scrollWeight 0 the dx == 10000 branch
     * always uses num = 1.
     */
    public float scrollSpeed;
    public int scrollWeight;

    protected FastLinearLayoutManager() {
        super(0, false);
    }

    @Override
    public void i1(RecyclerView recyclerView, RecyclerView.v state, int position) {
        // The scroller is built without a context; its constructor passes null to the base class
        // whatever it is given.
        FastSmoothScroller fastSmoothScroller = new FastSmoothScroller(null);
        fastSmoothScroller.a = position;
        j1(fastSmoothScroller);
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean r() {
        return false;
    }

    /**
     * 捕获布局时抛出的IndexOutOfBoundsException
     */
    @Override
    public void G0(RecyclerView.r recycler, RecyclerView.v state) {
        // An IndexOutOfBoundsException from the base layout pass is logged and dropped; other
        // exceptions still propagate.
        try {
            super.G0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Debug.k(e);
        }
    }

    public class FastSmoothScroller extends v {

        public FastSmoothScroller(Context context) {
            super(null);
        }

        @Override
        public int h(int dx) {
            // Only dx of exactly 10000 takes this branch. Last 20, target 5, weight 2: num = 30,
            // time = 3000000 / 30 = 100000.
            if (dx == 10000) {
                int targetPosition = a;
                int lastPosition = FastLinearLayoutManager.this.v1();
                int firstPosition = FastLinearLayoutManager.this.x1();
                int num;
                // A target at or before the last position is measured from the last one; a later
                // target is measured from the first.
                if (targetPosition <= lastPosition) {
                    num = lastPosition - targetPosition;//间隔个数
                } else {
                    num = targetPosition - firstPosition;
                }
                num = num * scrollWeight;
                // Keeps the division below from dividing by zero when the target is already at the
                // edge or scrollWeight is 0.
                if (num == 0) {
                    num = 1;
                }
                int factTime = 3000000 / num;
                // 300 is the floor; any num of 10000 or more ends here.
                if (factTime < 300) {
                    factTime = 300;
                }
                return super.h(factTime);
            } else {
                // Other values are capped at 300 and the result doubled: dx 500 gives super.h(300)
                // * 2.
                if (dx > 300) {
                    return super.h(300) * 2;//控制动画时间
                } else {
                    return super.h(dx) * 2;
                }
            }
        }

        @Override
        public float g(DisplayMetrics displayMetrics) {
            // With scrollSpeed still 0 this returns 0.
            return scrollSpeed / displayMetrics.densityDpi;
        }

        @Override
        public PointF a(int targetPosition) {
            return FastLinearLayoutManager.this.a(targetPosition);
        }

        @Override
        public int i() {
            return -1;
        }
    }
}

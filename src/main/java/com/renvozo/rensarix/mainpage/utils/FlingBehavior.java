/*
 * Replaces AppBarLayout's default nested fling, pre-scroll and stop handling, so each fling is
 * passed to handleFling and reported as not consumed. onNestedPreScroll records whether the latest
 * vertical step was larger than 20 pixels. onStopNestedScroll then replays that recorded step
 * through handleFling as a consumed fling with no horizontal velocity, so the pre-scroll call must
 * come first for there to be anything to replay.
 */
package com.renvozo.rensarix.mainpage.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Set by onNestedPreScroll and read by onStopNestedScroll; the replay does not clear it, so it
     * holds until the next pre-scroll step.
     */
    public boolean flingPending;
    /**
     * The last step above 20, reused as velocityY for the replay; a smaller step leaves the old
     * value in place.
     */
    public float flingVelocity;

    public FlingBehavior() {
        this.flingPending = false;
        this.flingVelocity = 0.0F;
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.flingPending = false;
        this.flingVelocity = 0.0F;
    }

    /**
     * Always returns false. For a RecyclerView target it acts only when velocityY is negative,
     * passing the first attached child to getChildAdapterPosition.
     */
    public boolean handleFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target,
                               float velocityX, float velocityY, boolean consumed) {
        if (target instanceof RecyclerView) {
            if (velocityY < 0.0F) {
                // Index 0 is the first attached child, which after scrolling need not be adapter
                // position 0.
                View child = ((RecyclerView) target).getChildAt(0);
                ((RecyclerView) target).getChildAdapterPosition(child);
            }
        }

        if (target instanceof NestedScrollView) {
            int scrollDirection = velocityY > 0.0F ? 1 : (velocityY == 0.0F ? 0 : -1);
        }

        // For example, -1200 enters this branch and 4000 does not.
        if (Math.abs(velocityY) < 3500.0F) {
            int flingDirection = velocityY < 0.0F ? -1 : (velocityY == 0.0F ? 0 : 1);
        }

        return false;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                 float velocityX, float velocityY, boolean consumed) {
        handleFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int moveX, int moveY, int[] consumed) {
        // The consumed array is not written here; a step of 25 sets the pending flag and stores
        // 25.0.
        if ((float) moveY > 20.0F) {
            this.flingPending = true;
            this.flingVelocity = (float) moveY;
        } else {
            this.flingPending = false;
        }

    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
        if (this.flingPending) {
            this.handleFling(coordinatorLayout, child, target, 0.0F, this.flingVelocity, true);
        }

    }
}

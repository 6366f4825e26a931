/*
 * Frame layout the user drags horizontally. On press it records the finger's raw x and takes
 * bounds from the listener. Each move shifts the view's layout by the finger's delta if the new
 * position stays within those bounds, then reports the new left edge. Lifting the finger returns
 * false; every other event is consumed.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.res.AppLayout;

public final class TouchMoveView extends FrameLayout {

    public int lastX;
    /**
     * Both bounds are -1 whenever no listener is set at press time.
     */
    public int minX = -1;
    public int maxX = -1;
    public OnMoveListener listener;

    public final OnMoveListener getListener() {
        return this.listener;
    }

    public final void setListener(OnMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        }

        // Screen coordinates keep the delta independent of the view moving under the finger.
        int rawX = (int) event.getRawX();
        int delta;
        OnMoveListener moveListener;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = rawX;
                moveListener = this.listener;
                minX = moveListener != null ? moveListener.getMinX() : -1;

                moveListener = this.listener;
                maxX = moveListener != null ? moveListener.getMaxX() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                delta = rawX - lastX;
                // The left edge plus translation must stay at or above minX, and the horizontal
                // midpoint at or below maxX. For example, left 100, width 80, delta 20 and maxX
                // 150 give 100 + 40 + 20 = 160, so the move is dropped.
                if (this.getLeft() + this.getTranslationX() + delta >= minX && this.getLeft() + this.getTranslationX() + this.getMeasuredWidth() / 2 + delta <= maxX) {
                    // Moves both edges by delta, so the width stays the same.
                    this.layout(getLeft() + delta, this.getTop(), getRight() + delta, this.getBottom());

                    moveListener = this.listener;
                    if (moveListener != null) {
                        moveListener.onMove(this.getLeft());
                    }

                    // lastX advances only on accepted moves, so after a rejected move the next
                    // delta is measured from the last accepted position.
                    lastX = rawX;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Returning false on lift marks the up event as not handled.
                return false;
        }

        return true;
    }

    public TouchMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, AppLayout.ymyy_view_drag, this);
    }

    public static interface OnMoveListener {
        void onMove(int left);

        int getMinX();

        int getMaxX();
    }
}

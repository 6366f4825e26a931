/*
 * ScrollView that reports when scrolling enters the top, the middle or the bottom region. It also
 * passes every touch event to an optional listener before normal dispatch. The three flags record
 * the current region, so each callback fires once on entering a region rather than on every scroll
 * step.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public final class CustomScrollView extends ScrollView {
    public boolean atBottom;

    public boolean atTop;

    public boolean inMiddle;

    public OnScrollChangeListener scrollChangeListener;

    public OnInterceptListener interceptListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        OnInterceptListener listener = this.interceptListener;
        if (listener != null) {
            // The listener only observes; the event then goes through normal dispatch whatever the
            // listener does.
            listener.onIntercept(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, the flags stay as they were.
        if (this.scrollChangeListener == null) {
            return;
        }
        // Top means scrollY 0; further scrolls within the same region return without calling the
        // listener.
        if (this.getScrollY() == 0) {
            if (this.atTop) {
                return;
            }

            this.atTop = true;
            this.inMiddle = false;
            this.atBottom = false;
            this.scrollChangeListener.onTop();
        } else {
            View child = this.getChildAt(0);
            // Bottom needs an exact match: a child 2000 px tall in an 800 px view counts as at the
            // bottom only when scrollY is 1200.
            if (child != null && child.getMeasuredHeight() == this.getScrollY() + this.getHeight()) {
                if (this.atBottom) {
                    return;
                }

                this.atBottom = true;
                this.atTop = false;
                this.inMiddle = false;
                this.scrollChangeListener.onBottom();
            } else {
                if (this.inMiddle) {
                    return;
                }

                this.inMiddle = true;
                this.atTop = false;
                this.atBottom = false;
                this.scrollChangeListener.onMiddle();
            }
        }
    }

    public final void setOnInterceptListener(OnInterceptListener listener) {
        this.interceptListener = listener;
    }

    public final void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnInterceptListener {
        void onIntercept(MotionEvent event);
    }

    public interface OnScrollChangeListener {
        void onTop();

        void onMiddle();

        void onBottom();
    }
}

package com.renvozo.library.medical.medical.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * touchLocked blocks both overrides; draggable only blocks onInterceptTouchEvent().
     */
    public boolean draggable = true; //是否允许拖动
    public boolean touchLocked = false;

    public CustomBottomSheetBehavior() {
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Order matters: touchLocked, then draggable, then a settling sheet. The base class is consulted
        // only when none of these apply.
        if (touchLocked) {
            return false;
        }
        if (!draggable) {
            return false;
        }
        if (getState() == STATE_SETTLING) {
            return true;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (touchLocked) {
            return false;
        }
        // onTouchEvent() does not look at draggable; when not locked, a settling sheet claims the event.
        if (getState() == STATE_SETTLING) {
            return true;
        }
        return super.onTouchEvent(parent, child, event);
    }
}

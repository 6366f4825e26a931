package com.renvozo.library.medical.medical.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * touchLocked blocks both overrides; draggable only blocks i().
     */
    public boolean draggable = true; //是否允许拖动
    public boolean touchLocked = false;

    public CustomBottomSheetBehavior() {
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean i(CoordinatorLayout parent, V child, MotionEvent event) {
        // Order matters: touchLocked, then draggable, then l == 2. The base class is consulted
        // only when none of these apply.
        if (touchLocked) {
            return false;
        }
        if (!draggable) {
            return false;
        }
        if (l == 2) {
            return true;
        }
        return super.i(parent, child, event);
    }

    @Override
    public boolean z(CoordinatorLayout parent, V child, MotionEvent event) {
        if (touchLocked) {
            return false;
        }
        // z() does not look at draggable; when not locked, l == 2 claims the event.
        if (l == 2) {
            return true;
        }
        return super.z(parent, child, event);
    }
}

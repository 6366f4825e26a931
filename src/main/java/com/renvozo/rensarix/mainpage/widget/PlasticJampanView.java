/*
 * Horizontally draggable image view. Touch-down reads left and right bounds from its listener.
 * Each move beyond a small slop shifts the view's own frame by the finger's screen-space delta,
 * but only when the moved left edge and centre stay inside those bounds; it then reports the new
 * left through the listener. needRestore, set on down and cleared on up or cancel, controls
 * whether onLayout runs the base layout, and while dragging the parent is told not to intercept
 * touches.
 */
package com.renvozo.rensarix.mainpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PlasticJampanView extends AppCompatImageView {
    public final float touchSlop;
    /**
     * Screen x of the last accepted move. It only advances when a move stays in bounds, so a
     * rejected move is added into the next deltaX: with lastRawX 100, rawX 130 and then 135 gives
     * deltaX 30 and then 35.
     */
    public int lastRawX;
    public float downX;
    public int deltaX;
    public boolean needRestore;

    @Nullable
    public JampanViewChangeListener listener;
    /**
     * Both bounds are refreshed from the listener on every ACTION_DOWN and stay -1 when no
     * listener is set.
     */
    public int minLeft = -1;
    public int maxLeft = -1;


    public final int getDeltaX() {
        return this.deltaX;
    }

    public final void setDeltaX(int deltaX) {
        this.deltaX = deltaX;
    }

    public final void setNeedRestore(boolean needRestore) {
        this.needRestore = needRestore;
    }

    public final void setJampanViewChangeListener(@NonNull JampanViewChangeListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.needRestore) {
            //防止因移动视图导致自动重置视图位置
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    public boolean onTouchEvent(@Nullable MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        }
        int rawX = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.needRestore = true;
                CommonUtils.trackEvent("mock_shaping_report_page_slide_pull");
                this.downX = event.getX();
                event.getY();
                //手指触摸屏幕的位置（相对于整个屏幕）
                this.lastRawX = rawX;
                minLeft = (listener != null) ? listener.getMinLeft() : -1;
                maxLeft = (listener != null) ? listener.getMaxLeft() : -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                this.deltaX = rawX - this.lastRawX;
                event.getY();
                // Slop is measured in view coordinates from the down point; below it the parent
                // may still intercept and the base class handles the event, although deltaX has
                // already been updated.
                if (Math.abs(event.getX() - this.downX) < this.touchSlop) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    return super.onTouchEvent(event);
                }

                this.getParent().requestDisallowInterceptTouchEvent(true);
                // The left edge must stay at or above minLeft and the horizontal centre at or
                // below maxLeft. For example, left 50, width 100, translation 0 and delta 20 give
                // 70 and 120, so with bounds 0 and 200 the view moves to left 70.
                if (((float) this.getLeft() + this.getTranslationX() + (float) this.deltaX) >= minLeft
                        && ((float) this.getLeft() + this.getTranslationX() + (float) (this.getMeasuredWidth() / 2) + (float) this.deltaX) <= maxLeft) {
                    layout(this.getLeft() + this.deltaX, this.getTop(),
                            this.getRight() + this.deltaX, this.getBottom());

                    if (listener != null) {
                        listener.onLeftChanged(this.getLeft());
                    }
                    this.lastRawX = rawX;
                }
                return true;
            case MotionEvent.ACTION_UP:
                this.needRestore = false;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            case MotionEvent.ACTION_CANCEL:
                this.needRestore = false;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    public PlasticJampanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = 5.0f;

    }

    public interface JampanViewChangeListener {
        void onLeftChanged(int left);

        int getMinLeft();

        int getMaxLeft();
    }

}

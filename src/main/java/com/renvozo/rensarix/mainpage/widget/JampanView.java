/*
 * An ImageView the user drags sideways. On touch down it reads horizontal bounds from its
 * listener. On each move it shifts its own layout by the raw x delta when its left edge stays at
 * or above minX and its horizontal center stays at or below maxX, then reports the new left edge.
 * The bounds are compared with getLeft plus translationX, so they share the parent's coordinate
 * space.
 */
package com.renvozo.rensarix.mainpage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.common.util2.CommonUtils;
import app.log.Logger;

@SuppressLint({"AppCompatCustomView"})
public final class JampanView extends ImageView {

    public int minX;
    public int maxX;
    public int lastTouchX;
    public JampanViewChangeListener changeListener;

    public final void setJampanViewChangeListener(JampanViewChangeListener listener) {
        this.changeListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        } else {
            int currentTouchX = (int) event.getRawX();
            JampanViewChangeListener listener;
            switch (event.getAction()) {
                // Bounds are read once per gesture, and without a listener both are -1.
                case MotionEvent.ACTION_DOWN:
                    this.lastTouchX = currentTouchX;
                    listener = this.changeListener;
                    this.minX = listener != null ? listener.getMinX() : -1;
                    listener = this.changeListener;
                    this.maxX = listener != null ? listener.getMaxX() : -1;
                    Logger.log("minX: " + this.minX + ",  maxX: " + this.maxX);
                    CommonUtils.trackEvent("c_photo_save_whiteline_click");
                    break;
                // Up returns false, and every other action, including cancel, returns true;
                // consuming the down event is what lets the move events arrive.
                case MotionEvent.ACTION_UP:
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int xOffset = currentTouchX - this.lastTouchX;
                    Logger.log("left: " + this.getLeft() + ",  deltaX: " + xOffset + ",  right : " + this.getRight() + ",  measuredWidth: " + this.getMeasuredWidth() + ",  translationX : " + this.getTranslationX());
                    // With left 100, width 40, minX 0 and maxX 300, a delta of 50 passes (150 ≥ 0
                    // and 170 ≤ 300), but a delta of 190 fails. With both bounds at -1, no view
                    // wider than one pixel can move.
                    if ((float) this.getLeft() + this.getTranslationX() + (float) xOffset >= (float) this.minX && (float) this.getLeft() + this.getTranslationX() + (float) (this.getMeasuredWidth() / 2) + (float) xOffset <= (float) this.maxX) {
                        this.layout(this.getLeft() + xOffset, this.getTop(), this.getRight() + xOffset, this.getBottom());

                        listener = this.changeListener;
                        if (listener != null) {
                            listener.onPositionChanged(this.getLeft());
                        }

                        // A rejected move leaves lastTouchX alone, so the next delta still counts
                        // from the last accepted point and the view is not clamped to the bound.
                        this.lastTouchX = currentTouchX;
                    }
            }
            return true;
        }
    }

    public JampanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.minX = -1;
        this.maxX = -1;
    }

    public interface JampanViewChangeListener {

        void onPositionChanged(int left);

        int getMinX();

        int getMaxX();
    }
}

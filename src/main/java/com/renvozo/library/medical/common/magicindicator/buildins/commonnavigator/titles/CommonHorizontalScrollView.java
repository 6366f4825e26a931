/*
 * A HorizontalScrollView that tells a listener when the user drags it sideways, and passes every
 * scroll-position change to a list of listeners. Touch handling always ends in the normal scroll
 * behaviour.
 */
package com.renvozo.library.medical.common.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class CommonHorizontalScrollView extends HorizontalScrollView {

    public ArrayList<OnScrollChangedListener> scrollListeners;
    public float lastTouchX = 0;
    //手动滑动监听器
    public OnManualHorizontalSlideListener mManualSlideListener;

    public CommonHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference for every move in this gesture; moves do not
                // update it.
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Fires on every move event whose x differs from the down x, so one drag can call
                // the listener many times.
                if (event.getX() != lastTouchX) {
                    if (mManualSlideListener != null) {
                        mManualSlideListener.onManualSlide();
                    }
                }
                break;
        }
        // Always passes the event on, so normal scrolling and flinging still happen.
        return super.onTouchEvent(event);
    }

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    //手动滑动监听器
    public interface OnManualHorizontalSlideListener {
        void onManualSlide();
    }

    public void setOnManualHorizontalSlideListener(OnManualHorizontalSlideListener listener) {
        mManualSlideListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A null list means no listeners; null entries are skipped, and the order of calls follows
        // the list.
        if (scrollListeners != null) {
            for (int i = 0; i < scrollListeners.size(); i++) {
                OnScrollChangedListener listener = scrollListeners.get(i);
                if (listener != null) {
                    listener.onScrolled(l, t, oldl, oldt);
                }
            }
        }
    }
}

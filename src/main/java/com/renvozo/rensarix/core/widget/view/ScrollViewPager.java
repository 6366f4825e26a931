/*
 * Wraps ViewPager with a switch for page swiping: while scanScroll is false, both touch hooks
 * return false without consulting the pager, so it neither takes touches from its children nor
 * drags pages.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {
    /**
     * Starts true, so swiping works until setScanScroll(false) or a direct write to this public
     * field.
     */
    public boolean scanScroll = true;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }
}

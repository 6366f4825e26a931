/*
 * A FrameLayout that hosts one Navigator and passes the pager's scroll and selection callbacks to
 * it. setNavigator detaches the old navigator, clears the child views and, when the new one is a
 * View, adds it at full size and calls onAttach. Each page callback is dropped while no navigator
 * is set.
 */
package com.renvozo.library.medical.common.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.lib.medical.common.base.indicator.abs.Navigator;

public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(Navigator navigator) {
        // Setting the same instance again does nothing, so it is not detached and re-added.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetach();
        }
        this.navigator = navigator;
        // Runs even when the new navigator is null, which leaves the layout empty.
        this.removeAllViews();
        // A navigator that is not a View is still stored and receives page callbacks, but it is
        // never added or sent onAttach.
        if (this.navigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView((View) this.navigator, lp);
            this.navigator.onAttach();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public Navigator navigator;
}

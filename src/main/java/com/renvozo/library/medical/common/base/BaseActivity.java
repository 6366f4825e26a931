/*
 * Provides a FragmentActivity base whose Companion holder exposes Kotlin-style static helpers for
 * checking whether an activity is gone and for debouncing rapid clicks. The click time is a single
 * static field, so the debounce is shared across every activity in the process.
 */
package com.renvozo.library.medical.common.base;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseActivity extends FragmentActivity {
    public static long lastClickTime;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        public final boolean isActivityDestroyed(Activity activity) {
            if (activity == null || activity.isDestroyed()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 使用场景为避免按钮频繁点击
         *
         * @param MIN_CLICK_DELAY_TIME 频繁点击判断标准
         * @return 是否为快速点击
         */
        public final synchronized boolean isFastClick(long MIN_CLICK_DELAY_TIME) {
            boolean flag = false;
            long curClickTime = System.currentTimeMillis();
            long delta = curClickTime - BaseActivity.lastClickTime;
            // A fast click does not update lastClickTime. With a 500ms threshold and a last click
            // at 1000, a click at 1300 is fast, but a click at 1600 is measured from 1000 (a 600ms
            // gap) and passes. A zero or negative delta, such as after a clock step back, counts
            // as a normal click and resets the time.
            if (delta < MIN_CLICK_DELAY_TIME && delta > 0L) {
                flag = true;
            } else {
                BaseActivity.lastClickTime = curClickTime;
            }
            return flag;
        }
    }
}

/*
 * The timestamp lives in shared ClickState, so throttling spans every instance, and only accepted
 * clicks update it: taps at 0, 500 and 1000 ms run the delegate at 0 and 1000. The delegate
 * receives the stored view, not the clicked one.
 */
package app.common;

import android.os.SystemClock;
import android.view.View;

/**
 * 点击防抖动监听器
 * <p>
 * 作用：
 * - 防止用户快速重复点击（700ms 内的重复点击被忽略）
 */

public final class ThrottledClickListener implements View.OnClickListener {


    public final View view;
    public final View.OnClickListener delegate;

    @Override
    public final void onClick(View it) {

        long eventTime = SystemClock.uptimeMillis();
        boolean isDuplicateClick = eventTime - ClickState.lastClickTime <= 700;
        ClickState.lastClickTime = isDuplicateClick ? ClickState.lastClickTime : eventTime;
        if (isDuplicateClick) {
            return;
        }
        delegate.onClick(view);
    }

    public ThrottledClickListener(View view, View.OnClickListener delegate) {
        this.view = view;
        this.delegate = delegate;
    }
}

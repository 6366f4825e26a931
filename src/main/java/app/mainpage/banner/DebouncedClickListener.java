/*
 * Debounces banner clicks and reports the clicked index to the owner's callback. The timestamp
 * lives in ClickState and is shared by every instance, so a click on one banner also blocks clicks
 * on any other within the window.
 */
package app.mainpage.banner;

import android.os.SystemClock;
import android.view.View;

import app.callback.ResultCallback;
import app.common.ClickState;

public final class DebouncedClickListener implements View.OnClickListener {
    public final int index;
    public final LoopBannerAdapter.LoopBannerViewHolder holder;

    @Override
    public final void onClick(View view) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Clicks within 700 ms of the previous accepted click are ignored
        boolean isFastClick = (uptimeMillis - ClickState.lastClickTime) <= 700;
        if (!isFastClick) {
            // The timestamp moves before the callback check, so a click still counts when no
            // callback is set.
            ClickState.lastClickTime = uptimeMillis;
        }
        if (isFastClick) {
            return;
        }
        ResultCallback<Integer> resultCallback = this.holder.getOwner().getClickCallback();
        if (resultCallback != null) {
            resultCallback.onResult(this.index);
        }
    }

    public DebouncedClickListener(LoopBannerAdapter.LoopBannerViewHolder loopBannerViewHolder, int index) {
        this.holder = loopBannerViewHolder;
        this.index = index;
    }
}

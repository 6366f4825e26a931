/*
 * Handles clicks on a YmyyBeautyView. It drops any click within 700 ms of the last accepted one.
 * Otherwise, if the view has a strategy, it opens the strategy's target URL, calls the view's
 * callback through onEnter, and records a "c_photo_save_y_enter_click" event. The last-click time
 * lives in the static ClickState.lastClickTime, so this 700 ms window is shared with any other
 * code using that field.
 */
package app.recommend.listener;

import android.os.SystemClock;
import android.view.View;

import app.common.ClickState;
import app.guide.MainGuideTracker;
import app.lifecycle.CompletionCallback;

import com.renvozo.rensarix.common.data.guide.BeautyStrategyEntity;
import com.renvozo.rensarix.mainpage.widget.recommend.view.YmyyBeautyView;

import app.log.Logger;

public final class BeautyViewClickListener implements View.OnClickListener {
    public final YmyyBeautyView beautyView;

    @Override
    public final void onClick(View view) {
        // uptimeMillis never goes backwards, so the difference below is not thrown off by
        // wall-clock changes.
        long uptimeMillis = SystemClock.uptimeMillis();
        // Clicks within 700 ms of the last accepted one are ignored
        boolean isFastClick = uptimeMillis - ClickState.lastClickTime <= 700;
        // Example: with an accepted click at 10000 ms, a click at 10500 gives 500 <= 700, so it
        // returns and lastClickTime stays 10000. A click at 10701 passes and becomes the new
        // reference.
        if (!isFastClick) {
            ClickState.lastClickTime = uptimeMillis;
        }
        if (isFastClick) {
            return;
        }
        BeautyStrategyEntity strategy = beautyView.mBeautyStrategy;
        // With no strategy, the click still counts as accepted and resets the window, but does
        // nothing else.
        if (strategy != null) {
            // An exception from opening the URL, the callback or the tracker is logged and
            // swallowed, and every step after the failing one is skipped.
            try {
                String targetUrl = strategy.getTarget_url();
                YmyyBeautyView.openTargetUrl(beautyView, targetUrl);
                CompletionCallback callback = beautyView.mCallback;
                if (callback != null) {
                    callback.onEnter();
                }
                MainGuideTracker.trackStrategyEvent$default(MainGuideTracker.INSTANCE, "c_photo_save_y_enter_click", strategy, beautyView.mToolList, null, 8);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public BeautyViewClickListener(YmyyBeautyView view) {
        beautyView = view;
    }
}

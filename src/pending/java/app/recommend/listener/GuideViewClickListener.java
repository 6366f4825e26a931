/*
 * Closes a YmyyGuideView on click. It tells MainGuideTracker, hides the view, calls the view's
 * callback through onClose, and records "c_photo_finished_y_close_click". There is no
 * repeated-click filter.
 */
package app.recommend.listener;

import android.view.View;

import app.guide.MainGuideTracker;
import app.lifecycle.CompletionCallback;

import com.renvozo.rensarix.mainpage.widget.recommend.view.YmyyGuideView;

import app.log.Logger;

public final class GuideViewClickListener implements View.OnClickListener {
    public final YmyyGuideView guideView;

    @Override
    public final void onClick(View view) {
        // A failure in any step is logged and swallowed, and later steps are skipped. For example,
        // an exception in onGuideClose leaves the view visible.
        try {
            MainGuideTracker.INSTANCE.onGuideClose();
            guideView.setVisibility(View.GONE);
            CompletionCallback callback = guideView.mCallback;
            if (callback != null) {
                callback.onClose();
            }
            MainGuideTracker.trackGuideEvent$default(MainGuideTracker.INSTANCE, "c_photo_finished_y_close_click", guideView.mEntity, guideView.mToolList, null, null, 24);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public GuideViewClickListener(YmyyGuideView view) {
        guideView = view;
    }
}

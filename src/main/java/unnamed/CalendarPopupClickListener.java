/*
 * Handles clicks on the calendar test popup, choosing behaviour by a mode fixed at construction:
 * mode 1 tracks a close event and dismisses the dialog, and mode 0 passes the click on to the
 * listener the dialog holds.
 */
package unnamed;

import android.view.View;

import app.channel.calendar.NoDetectDialog;
import app.common.util2.CommonUtils;

public final class CalendarPopupClickListener implements View.OnClickListener {
    public final int mode;
    public final Object dialog;

    public CalendarPopupClickListener(int mode, Object dialog) {
        this.mode = mode;
        this.dialog = dialog;
    }

    // Mode 1 closes the popup, mode 0 forwards the click to the dialog's listener.
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                CommonUtils.trackEvent("calendar_test_popup_close_click");
                ((NoDetectDialog) this.dialog).dismiss();
                return;
            }
            // Any mode other than 0 or 1 reaches throw null, which raises a NullPointerException
            // at click time.
            throw null;
        }
        View.OnClickListener onClickListener = ((NoDetectDialog) this.dialog).clickListener;
        // The dialog's listener may be unset, in which case a mode 0 click does nothing.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}

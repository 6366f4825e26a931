/*
 * Click handler for the back control of the history chat list: it records the return-click event
 * and then finishes the activity, so the event is logged before the screen closes.
 */
package app.im.activity.listener;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.im.view.HistoryChatListActivity;

import app.common.util2.CommonUtils;

public final class HistoryChatReturnListener implements View.OnClickListener {
    public final HistoryChatListActivity activity;

    public HistoryChatReturnListener(HistoryChatListActivity historyChatListActivity) {
        this.activity = historyChatListActivity;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.trackEvent("yy_message_list_p_return_click");
        this.activity.finish();
    }
}

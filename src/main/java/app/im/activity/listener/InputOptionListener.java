/*
 * Handles two input panel callbacks for the IM activity: a state change that collapses the quick
 * consult bar and may log a report impression, and an option click that opens the report picker.
 */
package app.im.activity.listener;

import android.content.Intent;

import app.ids.drawable.ViewIds;
import i.a.a.d.callback.ImStatusListener;
import ui.im.model.InputOption;

import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.ui.im.view.SelectReportListActivity;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.IMActivityViewModel;
import com.renvozo.rensarix.mainpage.widget.ImQuickConsultView;

/**
 * 输入面板回调：收起快捷咨询栏，上报检测报告选项的曝光与点击
 */
public final class InputOptionListener implements ImStatusListener {
    public final IMActivity activity;

    public InputOptionListener(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public final void onConnectionStateChanged(boolean connected, int code) {
        if (connected) {
            ((ImQuickConsultView) this.activity.findViewCached(ViewIds.mImQuickConsultView)).collapse();
        }
        // The impression is tracked only when the code is 2 and the chat partner is an official
        // org, whether or not the bar was collapsed above.
        if (code == 2 && ((IMActivityViewModel) this.activity.getViewModel()).getOrgUser().isOfficialOrg()) {
            this.activity.trackEvent("IM_message_chat_room_skin_test_report_impression", null);
        }
    }

    @Override
    public final void onMessageFailed(int code, InputOption inputOption) {
        if (code == ViewIds.ymyy_mainpage_id_im_input_option_fetch_skin_report_clicked) {
            this.activity.trackEvent("IM_message_chat_room_skin_test_report_click", null);
            // Request code 1 matches the one MessageClickHandler uses when a fetch-report card is
            // tapped, so both report selections return under the same code.
            this.activity.startActivityForResult(new Intent(this.activity, SelectReportListActivity.class), 1);
        }
    }
}

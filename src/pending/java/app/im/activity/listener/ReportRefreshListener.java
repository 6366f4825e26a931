package app.im.activity.listener;

import com.renvozo.rensarix.mainpage.ui.im.view.SelectReportListActivity;

import i.y.a.a.f.i_2;
import i.y.a.a.i.d;

/**
 *      Description:  刷新监听
 */
public final class ReportRefreshListener implements d {
    private final SelectReportListActivity activity;
    public ReportRefreshListener(SelectReportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(i_2 it) {
        // Refreshing is handed to the activity's static refreshSkinListStatic.
        SelectReportListActivity.refreshSkinListStatic(activity);
    }
}

/*
 * Pull-to-refresh listener that hands every refresh to the activity's static reloadSkinList,
 * passing the activity.
 */
package app.im.activity.listener;

import com.renvozo.rensarix.mainpage.ui.im.view.SelectReportListActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 *      Description:  刷新监听
 */
public final class ReportRefreshListener implements OnRefreshListener {
    private final SelectReportListActivity activity;
    public ReportRefreshListener(SelectReportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout it) {
        SelectReportListActivity.reloadSkinList(activity);
    }
}

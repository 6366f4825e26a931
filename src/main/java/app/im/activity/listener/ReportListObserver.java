/*
 * Observer that puts a new list of report data into the activity's adapter, redraws it, and then
 * ends whichever gesture is pending on the refresh layout.
 */
package app.im.activity.listener;

import com.blankj.utilcode.util.LogUtils;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.im.view.SelectReportListActivity;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.SelectReportListViewModel;

import app.ids.drawable.ViewIds;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

/**
 *      Description:  列表数据观察者
 */
public final class ReportListObserver<T> implements Observer<T> {

    private final SelectReportListActivity activity;
    public ReportListObserver(SelectReportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object t) {
        // The value must be an ArrayList, or the cast throws ClassCastException.
        ArrayList dataList = (ArrayList) t;
        LogUtils.d("dataList Observer-->");
        activity.adapter.setItems(dataList);
        activity.adapter.notifyDataSetChanged();
        // The view model's isLoading flag decides which gesture to end: when it is true the
        // pull-to-refresh finishes as successful, otherwise load-more finishes.
        if (((SelectReportListViewModel) activity.getViewModel()).isLoading()) {
            ((YmyyRefreshLayout) activity.findViewCached(ViewIds.rl_select_report_list)).finishRefresh(true);
        } else {
            ((YmyyRefreshLayout) activity.findViewCached(ViewIds.rl_select_report_list)).finishLoadMore();
        }
    }
}

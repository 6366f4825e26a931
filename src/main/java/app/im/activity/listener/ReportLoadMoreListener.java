/*
 * Load-more listener that moves the activity's view model to the next page and then requests that
 * page.
 */
package app.im.activity.listener;

import com.renvozo.rensarix.mainpage.ui.im.view.SelectReportListActivity;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.SelectReportListViewModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 *      Description:  加载更多监听
 */
public final class ReportLoadMoreListener implements OnLoadMoreListener {
    private final SelectReportListActivity activity;
    public ReportLoadMoreListener(SelectReportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout it) {
        SelectReportListViewModel vm = (SelectReportListViewModel) activity.getViewModel();
        // 页码加一后请求下一页
        vm.setPageNumber(vm.getPageNumber() + 1);
        // The page number is raised first because getMoreSkinList is called with no arguments and
        // fetches the page after it.
        vm.getMoreSkinList();
    }
}

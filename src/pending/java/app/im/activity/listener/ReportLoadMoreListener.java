package app.im.activity.listener;

import com.renvozo.rensarix.mainpage.ui.im.view.SelectReportListActivity;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.SelectReportListViewModel;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.SelectReportListViewModel$getMoreSkinList$1;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.SelectReportListViewModel$getMoreSkinList$2;

import app.common.util2.CommonUtils;

import i.y.a.a.f.i_2;
import i.y.a.a.i.b;

/**
 *      Description:  加载更多监听
 */
public final class ReportLoadMoreListener implements b {
    private final SelectReportListActivity activity;
    public ReportLoadMoreListener(SelectReportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(i_2 it) {
        SelectReportListViewModel vm = (SelectReportListViewModel) activity.getViewModel();
        // 页码加一后请求下一页
        vm.pageNumber++;
        // Load and failure handling goes through the getMoreSkinList callbacks; status is posted
        // to vm.getStatusData().
        CommonUtils.launchRequest(vm, new SelectReportListViewModel$getMoreSkinList$1(vm, null),
                new SelectReportListViewModel$getMoreSkinList$2(vm), vm.getStatusData(), false, 8);
    }
}

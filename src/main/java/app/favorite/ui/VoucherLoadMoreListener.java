package app.favorite.ui;

import com.renvozo.rensarix.mainpage.ui.user.viewmodel.VoucherViewModel;

import app.load.state.LoadState;
import app.load.state.RefreshType;

public final class VoucherLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final VoucherListFragment fragment;

    public VoucherLoadMoreListener(VoucherListFragment voucherListFragment) {
        this.fragment = voucherListFragment;
    }

    @Override
    public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        VoucherViewModel voucherViewModel = (VoucherViewModel) this.fragment.getViewModel();
        // On the last page, VoucherStateObserver receives NextPage with keepContent true and calls
        // finishLoadMoreWithNoMoreData().
        if (voucherViewModel.getFinished()) {
            // Nothing left to load: report the next page as finished
            voucherViewModel.getStatusData().setValue(new LoadState.RefreshState("", RefreshType.NextPage.instance, true));
        } else {
            // Cleared first so VoucherListObserver finishes this load with finishLoadMore() instead of finishRefresh(true).
            voucherViewModel.setPendingRefresh(false);
            voucherViewModel.requestData();
        }
    }
}

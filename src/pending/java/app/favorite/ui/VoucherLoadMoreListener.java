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
        // l().
        if (voucherViewModel.isLastPage) {
            // Nothing left to load: report the next page as finished
            voucherViewModel.getStatusData().m(new LoadState.RefreshState("", RefreshType.NextPage.instance, true));
        } else {
            // Cleared first so VoucherListObserver finishes this load with h() instead of o(true).
            voucherViewModel.pendingRefresh = false;
            voucherViewModel.loadMore();
        }
    }
}

package app.favorite.ui;

import com.renvozo.rensarix.mainpage.ui.user.viewmodel.VoucherViewModel;

import app.load.state.LoadState;
import app.load.state.RefreshType;

public final class VoucherLoadMoreListener implements i.y.a.a.i.b {
    public final VoucherListFragment fragment;

    public VoucherLoadMoreListener(VoucherListFragment voucherListFragment) {
        this.fragment = voucherListFragment;
    }

    @Override
    public final void b(i.y.a.a.f.i_2 refreshLayout) {
        VoucherViewModel voucherViewModel = (VoucherViewModel) this.fragment.getViewModel();
        // On the last page, VoucherStateObserver receives NextPage with keepContent true and calls
        // l().
        if (voucherViewModel.isLastPage) {
            // Nothing left to load: report the next page as finished
            voucherViewModel.getStatusData().m(new LoadState.RefreshState2("", RefreshType.NextPage.INSTANCE, true));
        } else {
            // Cleared first so VoucherListObserver finishes this load with h() instead of o(true).
            voucherViewModel.pendingRefresh = false;
            voucherViewModel.loadMore();
        }
    }
}

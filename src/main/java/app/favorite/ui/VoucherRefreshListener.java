/*
 * A pull-down on the voucher list calls VoucherViewModel.refresh(false); onViewCreated and
 * reloadVouchers pass true instead.
 */
package app.favorite.ui;

import com.renvozo.rensarix.mainpage.ui.user.viewmodel.VoucherViewModel;

public final class VoucherRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final VoucherListFragment fragment;

    public VoucherRefreshListener(VoucherListFragment voucherListFragment) {
        this.fragment = voucherListFragment;
    }

    @Override
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        ((VoucherViewModel) this.fragment.getViewModel()).refresh(false);
    }
}

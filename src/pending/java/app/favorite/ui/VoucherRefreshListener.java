package app.favorite.ui;

import com.renvozo.rensarix.mainpage.ui.user.viewmodel.VoucherViewModel;

public final class VoucherRefreshListener implements i.y.a.a.i.d {
    public final VoucherListFragment fragment;

    public VoucherRefreshListener(VoucherListFragment voucherListFragment) {
        this.fragment = voucherListFragment;
    }

    /**
     * Pull-to-refresh passes false, unlike o1 and reloadVouchers, which pass true.
     */
    @Override
    public final void c(i.y.a.a.f.i_2 refreshLayout) {
        ((VoucherViewModel) this.fragment.getViewModel()).refresh(false);
    }
}

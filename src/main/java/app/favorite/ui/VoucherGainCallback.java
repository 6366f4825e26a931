/*
 * Handles a claim tap from a VoucherAdapter row by asking VoucherViewModel to claim that coupon by
 * its id, then storing the entity in the fragment's selectedVoucher. VoucherGainResultObserver
 * later reads that field to mark and redraw the claimed row.
 */
package app.favorite.ui;

import com.renvozo.rensarix.common.data.activity.VoucherEntity;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.VoucherViewModel;

import app.callback.ResultCallback;

import app.common.util2.CommonUtils;

public final class VoucherGainCallback implements ResultCallback {
    public final VoucherListFragment fragment;

    public VoucherGainCallback(VoucherListFragment voucherListFragment) {
        this.fragment = voucherListFragment;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast without a check, so the adapter must pass a VoucherEntity.
        VoucherEntity voucherEntity = (VoucherEntity) result;
        VoucherViewModel voucherViewModel = (VoucherViewModel) this.fragment.getViewModel();
        String couponId = voucherEntity.getCoupon_id();
        // Claims the voucher through the view model's request launcher
        voucherViewModel.gainVoucher(couponId);
        this.fragment.selectedVoucher = voucherEntity;
    }
}

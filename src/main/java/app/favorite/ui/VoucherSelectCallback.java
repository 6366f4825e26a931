/*
 * Passes a voucher chosen in VoucherAdapter to the host through the fragment's onVoucherSelected,
 * and does nothing when the host set no callback.
 */
package app.favorite.ui;

import com.renvozo.rensarix.common.data.activity.VoucherEntity;

import app.callback.ResultCallback;

public final class VoucherSelectCallback implements ResultCallback {
    public final VoucherListFragment fragment;

    public VoucherSelectCallback(VoucherListFragment voucherListFragment) {
        this.fragment = voucherListFragment;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast without a check, so the adapter must pass a VoucherEntity.
        VoucherEntity voucherEntity = (VoucherEntity) result;
        kotlin.jvm.functions.Function1 function1 = this.fragment.onVoucherSelected;
        if (function1 != null) {
            function1.invoke(voucherEntity);
        }
    }
}

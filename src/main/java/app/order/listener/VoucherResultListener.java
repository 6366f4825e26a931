/*
 * Applies the voucher result on the confirm-order screen and reloads the order. The remark value
 * becomes the coupon id and the coupon flag is updated, both before the confirm data is fetched
 * again.
 */
package app.order.listener;

import com.renvozo.rensarix.common.data.activity.VoucherEntity;
import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderViewModel;

import app.callback.ResultCallback;

public final class VoucherResultListener implements ResultCallback {
    public final ConfirmOrderActivity activity;

    public VoucherResultListener(ConfirmOrderActivity confirmOrderActivity) {
        this.activity = confirmOrderActivity;
    }

    @Override
    public void onResult(Object obj) {
        String str;
        VoucherEntity voucherEntity = (VoucherEntity) obj;
        OrderViewModel orderViewModel = this.activity.getViewModel();
        // A null result and a null coupon id both store "" as the remark value.
        if (voucherEntity == null || (str = voucherEntity.getCoupon_id()) == null) {
            str = "";
        }
        orderViewModel.setRemarkValue(str);
        // Set to true exactly when the result is null, meaning no voucher came back.
        this.activity.getViewModel().isCouponSelected = voucherEntity == null;
        this.activity.getViewModel().getConfirmOrderListInfo();
    }
}

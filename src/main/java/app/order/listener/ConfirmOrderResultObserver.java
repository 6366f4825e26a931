/*
 * Handles the server's reply to submitting a confirmed order, branching on is_invalid and then on
 * the pay price. Invalid value 1 replaces the order with the server's corrected sku list, rebuilds
 * the activity's submission map from the view model's sku JSON and requests the confirm data
 * again; value 2 only shows a warning. A valid order with nothing to pay goes straight to the pay
 * result screen and posts an order-state event. For any other price, the amount is converted from
 * hundredths into advancePrice and payment info is requested for the pay order id.
 */
package app.order.listener;

import com.renvozo.rensarix.common.data.ConfirmOrderResultEntity;
import com.renvozo.rensarix.common.data.OrderSubmissionEntity;
import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.PayResultActivity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderViewModel;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

import app.common.util2.CommonUtils;
import app.event2.OrderStateModifyEvent;
import androidx.lifecycle.Observer;

public final class ConfirmOrderResultObserver<T> implements Observer {
    public final ConfirmOrderActivity activity;

    public ConfirmOrderResultObserver(ConfirmOrderActivity confirmOrderActivity) {
        this.activity = confirmOrderActivity;
    }

    @Override
    public void onChanged(Object obj) {
        ConfirmOrderResultEntity confirmOrderResultEntity = (ConfirmOrderResultEntity) obj;
        // Stored before any branching, so every path below works with the pay order id from this
        // reply.
        this.activity.payOrderId = String.valueOf(confirmOrderResultEntity.getPay_info().getPay_order_id());
        int invalidState = confirmOrderResultEntity.is_invalid();
        if (invalidState != 0) {
            // Value 1 means the server removed abnormal items. skuList is replaced with the
            // reply's sku_list, decoded through CartConfirmListType.
            if (invalidState == 1) {
                Type type = new CartConfirmListType().getType();
                this.activity.getViewModel().skuList = (List) com.blankj.utilcode.util.GsonUtils.fromJson(confirmOrderResultEntity.getSku_list(), type);
                // The map is cleared before it is refilled from getSkuJson, so it matches that
                // JSON alone. If a later entry has the same sku_id + org_id key as an earlier one,
                // it overwrites it.
                this.activity.orderSubmissionMap.clear();
                Type submissionType = new SkuSubmissionListType().getType();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(submissionType, "object : TypeToken<List<…issionEntity>?>() {}.type");
                Object fromJson = com.blankj.utilcode.util.GsonUtils.fromJson(this.activity.getViewModel().getSkuJson(), submissionType);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fromJson, "GsonUtils.fromJson(viewModel.skuListStr, type)");
                for (OrderSubmissionEntity orderSubmissionEntity : (List<OrderSubmissionEntity>) fromJson) {
                    this.activity.orderSubmissionMap.put(orderSubmissionEntity.getSku_id() + orderSubmissionEntity.getOrg_id(), orderSubmissionEntity);
                }
                // Reloads the confirm data so the screen shows the corrected order before the user
                // confirms again.
                this.activity.getViewModel().getConfirmOrderListInfo();
                CommonUtils.showToast("已为您剔除订单中的异常商品，请重新确认订单");
            } else if (invalidState == 2) {
                CommonUtils.showToast("订单内含有异常商品，请重新下单");
            }
        } else if (confirmOrderResultEntity.getPay_info().getPay_price() == 0.0d) {
            ConfirmOrderActivity confirmOrderActivity = this.activity;
            confirmOrderActivity.advancePrice = 0.0d;
            String payOrderId = confirmOrderActivity.payOrderId;
            if (payOrderId != null) {
                // Opens the pay result screen as successful with a 0.0 amount, then posts
                // OrderStateModifyEvent(true, true) on the default EventBus.
                PayResultActivity.start(confirmOrderActivity, true, payOrderId, 0.0d);
                org.greenrobot.eventbus.EventBus.getDefault().post(new OrderStateModifyEvent(true, true));
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPayOrderId");
            throw null;
        } else {
            ConfirmOrderActivity targetActivity = this.activity;
            // pay_price is cast to int, which drops any fraction, and then divided by 100 as a
            // BigDecimal. Example: 1999.0 gives "19.99" and advancePrice 19.99, while 1500.0 gives
            // "15". Dividing by 100 always terminates, so calling divide without a scale cannot
            // throw here.
            String price = BigDecimal.valueOf(Long.valueOf((long) ((int) confirmOrderResultEntity.getPay_info().getPay_price())).longValue()).divide(new BigDecimal(100)).toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(price, "TextViewUtils.changeF2Y(…y_info.pay_price.toInt())");
            targetActivity.advancePrice = Double.parseDouble(price);
            OrderViewModel orderViewModel = this.activity.getViewModel();
            ConfirmOrderActivity context = this.activity;
            String orderId = String.valueOf(confirmOrderResultEntity.getPay_info().getPay_order_id());
            if (orderViewModel != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderId, "payOrderId");
                // Payment info is requested for the pay order id taken from this reply. If the
                // view model is null, the method ends with a NullPointerException instead.
                orderViewModel.requestPayInfo(orderId, context);
                return;
            }
            throw null;
        }
    }
}

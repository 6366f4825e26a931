/*
 * Runs after a cancel succeeds: it reloads the order details with the activity's three ids, shows
 * a success toast and posts an order-state change event on the default EventBus.
 */
package app.order.listener;

import app.event2.OrderStateModifyEvent;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderDetailsViewModel;
import org.greenrobot.eventbus.EventBus;

public final class CancelOrderSuccessObserver<T> implements androidx.lifecycle.Observer<Object> {
   public final OrderDetailsActivity activity;

   public CancelOrderSuccessObserver(OrderDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      ((OrderDetailsViewModel)this.activity.getViewModel()).getOrderDetailsInfo(this.activity.mtUid, this.activity.mPayOrderId, this.activity.mSkuOrderId);
      CommonUtils.showToast("取消订单成功");
      EventBus.getDefault().post(new OrderStateModifyEvent(true, true));
   }
}

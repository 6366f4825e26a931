/*
 * Reloads the order details with the activity's three ids when the emitted status equals 1. Null
 * and all other values are ignored.
 */
package app.order.listener;

import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderDetailsViewModel;

public final class OrderStatusObserver<T> implements androidx.lifecycle.Observer {
   public final OrderDetailsActivity activity;

   public OrderStatusObserver(OrderDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      // A value that is not an Integer throws ClassCastException here.
      Integer status = (Integer)value;
      if (status != null && status.intValue() == 1) {
         ((OrderDetailsViewModel)this.activity.getViewModel()).getOrderDetailsInfo(this.activity.mtUid, this.activity.mPayOrderId, this.activity.mSkuOrderId);
      }
   }
}

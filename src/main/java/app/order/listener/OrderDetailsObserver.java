/*
 * Passes each emitted order details entity, without checking it and possibly null, to the details
 * activity's static bind method, which does the rendering.
 */
package app.order.listener;

import com.renvozo.rensarix.common.data.OrderDetailsEntity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;

public final class OrderDetailsObserver<T> implements androidx.lifecycle.Observer {
   public final OrderDetailsActivity activity;

   public OrderDetailsObserver(OrderDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      // A value of another type throws ClassCastException here.
      OrderDetailsEntity entity = (OrderDetailsEntity)value;
      OrderDetailsActivity detailsActivity = this.activity;
      OrderDetailsActivity.bindOrderDetails(detailsActivity, entity);
   }
}

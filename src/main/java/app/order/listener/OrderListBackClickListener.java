/*
 * Closes the order list activity on any click by calling finish directly rather than going through
 * back-press handling.
 */
package app.order.listener;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.order.view.OrderListActivity;

public final class OrderListBackClickListener implements View.OnClickListener {
   public final OrderListActivity activity;

   public OrderListBackClickListener(OrderListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}

/*
 * Resets the details activity's payEventState to 0 when the load state becomes RefreshState or
 * FailureState. Idle and other states leave it unchanged.
 */
package app.order.listener;

import app.load.state.LoadState;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;

public final class OrderStateObserver<T> implements androidx.lifecycle.Observer {
   public final OrderDetailsActivity activity;

   public OrderStateObserver(OrderDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      // A null value fails both instanceof checks and does nothing.
      LoadState state = (LoadState)value;
      if(!(state instanceof LoadState.IdleState)) {
         if(state instanceof LoadState.RefreshState) {
            this.activity.payEventState = 0;
         } else if(state instanceof LoadState.FailureState) {
            this.activity.payEventState = 0;
         }
      }

   }
}

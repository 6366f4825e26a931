/*
 * Ends the order list's pull-to-refresh and load-more animations once a load has either refreshed
 * or failed, and resets the fragment's payStatus to 0.
 */
package app.order.listener;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

public final class OrderListRefreshObserver<T> implements androidx.lifecycle.Observer {
   public final OrderListFragment listFragment;

   public OrderListRefreshObserver(OrderListFragment listFragment) {
      this.listFragment = listFragment;
   }

   @Override
   public void onChanged(Object value) {
      LoadState state = (LoadState)value;
      // Idle and all other states leave the layout as it is. RefreshState and FailureState take
      // identical steps, and a null value matches neither.
      if(!(state instanceof LoadState.IdleState)) {
         if(state instanceof LoadState.RefreshState) {
            ((YmyyRefreshLayout)this.listFragment.findCachedView(ViewIds.mRvOrder)).finishRefresh();
            ((YmyyRefreshLayout)this.listFragment.findCachedView(ViewIds.mRvOrder)).finishLoadMore(true);
            // payStatus returns to 0 after each finished or failed load, so whatever value it held
            // for that load does not carry over.
            this.listFragment.payStatus = 0;
         } else if(state instanceof LoadState.FailureState) {
            ((YmyyRefreshLayout)this.listFragment.findCachedView(ViewIds.mRvOrder)).finishRefresh();
            ((YmyyRefreshLayout)this.listFragment.findCachedView(ViewIds.mRvOrder)).finishLoadMore(true);
            this.listFragment.payStatus = 0;
         }
      }

   }
}

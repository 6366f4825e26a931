/*
 * Turns load-more on the order list's refresh layout on or off to match each emitted Boolean.
 */
package app.order.listener;

import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

public final class OrderListLoadingObserver<T> implements androidx.lifecycle.Observer {
   public final OrderListFragment listFragment;

   public OrderListLoadingObserver(OrderListFragment listFragment) {
      this.listFragment = listFragment;
   }

   @Override
   public void onChanged(Object value) {
      Boolean enabled = (Boolean)value;
      // Unboxing means a null value throws NullPointerException. true enables load-more and false
      // disables it.
      if(enabled) {
         ((YmyyRefreshLayout)this.listFragment.findCachedView(ViewIds.mRvOrder)).setEnableLoadMore(true);
      } else {
         ((YmyyRefreshLayout)this.listFragment.findCachedView(ViewIds.mRvOrder)).setEnableLoadMore(false);
      }
   }
}

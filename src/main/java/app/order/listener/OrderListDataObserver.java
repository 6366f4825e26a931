/*
 * Replaces the order list fragment's items with the list from each emitted entity and redraws the
 * whole adapter, returning to the top only for page 1.
 */
package app.order.listener;

import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.common.data.OrderListMechanismEntity;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderListViewModel;

public final class OrderListDataObserver<T> implements androidx.lifecycle.Observer {
   public final OrderListFragment listFragment;

   public OrderListDataObserver(OrderListFragment listFragment) {
      this.listFragment = listFragment;
   }

   @Override
   public void onChanged(Object value) {
      // A null value throws NullPointerException at the getList call below.
      OrderListMechanismEntity entity = (OrderListMechanismEntity)value;
      // Clearing first means the fragment holds only the most recently emitted list, so rows from
      // earlier emissions are dropped.
      this.listFragment.getItems().clear();
      this.listFragment.getItems().addAll(entity.getList());
      this.listFragment.getMultiTypeAdapter().notifyDataSetChanged();
      // Only page 1 stops a running fling and goes back to the top; later pages keep the current
      // position.
      if(((OrderListViewModel)this.listFragment.getViewModel()).pageNum == 1) {
         ((YmyyRefreshLayout)this.listFragment.findCachedView(ViewIds.mRvOrder)).getRecyclerView().stopNestedScroll(1);
         ((YmyyRefreshLayout)this.listFragment.findCachedView(ViewIds.mRvOrder)).getRecyclerView().scrollToPosition(0);
      }

   }
}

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
   public void a(Object value) {
      OrderListMechanismEntity entity = (OrderListMechanismEntity)value;
      // Items are replaced, not appended, so each value must carry the whole list to show, and
      // getList() must be non-null.
      this.listFragment.items.clear();
      this.listFragment.items.addAll(entity.getList());
      this.listFragment.multiTypeAdapter.notifyDataSetChanged();
      // Only page 1 runs the two extra RecyclerView calls below; later pages keep the current
      // position.
      if(((OrderListViewModel)this.listFragment.getViewModel()).pageNum == 1) {
         ((YmyyRefreshLayout)this.listFragment.findCachedView(ViewIds.mRvOrder)).getRecyclerView().s0(1);
         ((YmyyRefreshLayout)this.listFragment.findCachedView(ViewIds.mRvOrder)).getRecyclerView().p0(0);
      }

   }
}

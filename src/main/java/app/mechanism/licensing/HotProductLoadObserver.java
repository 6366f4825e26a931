/*
 * Watches the hot product fragment's Boolean has-more flag: false calls
 * finishLoadMoreWithNoMoreData on its refresh layout, and true does nothing.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import app.ids.drawable.ViewIds;

import androidx.lifecycle.Observer;

public final class HotProductLoadObserver<T> implements Observer {
   public final HotProductListFragment fragment;

   public HotProductLoadObserver(HotProductListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChanged(Object value) {
      // A null value fails on unboxing.
      if (!((Boolean)value).booleanValue()) {
         ((YmyyRefreshLayout)this.fragment.findCachedView(ViewIds.mRvHotProduct)).finishLoadMoreWithNoMoreData();
      }

   }
}

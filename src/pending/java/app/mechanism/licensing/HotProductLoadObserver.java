package app.mechanism.licensing;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import app.ids.drawable.ViewIds;

import g1.p.y;

public final class HotProductLoadObserver<T> implements y {
   public final HotProductListFragment fragment;

   public HotProductLoadObserver(HotProductListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void a(Object value) {
      // Only false calls l(), and true is ignored. A null value would throw when unboxed.
      if (!((Boolean)value).booleanValue()) {
         ((YmyyRefreshLayout)this.fragment.findCachedView(ViewIds.mRvHotProduct)).l();
      }

   }
}

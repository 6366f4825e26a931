/*
 * Ends the hot product fragment's refresh or load-more animation according to LoadState. IdleState
 * is skipped, and a RefreshState with NextPage finishes load-more. One with FirstPage finishes
 * refresh as successful. A FailureState finishes both as failed, and any other state leaves the
 * layout unchanged.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;
import app.load.state.RefreshType;

import androidx.lifecycle.Observer;

public final class HotProductRefreshObserver<T> implements Observer {
   public final HotProductListFragment fragment;

   public HotProductRefreshObserver(HotProductListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChanged(Object value) {
      LoadState state = (LoadState)value;
      if (!(state instanceof LoadState.IdleState)) {
         if (state instanceof LoadState.RefreshState) {
            // NextPage and FirstPage select which of the two animations to close.
            RefreshType type = state.refreshType;
            if (type instanceof RefreshType.NextPage) {
               ((YmyyRefreshLayout)this.fragment.findCachedView(ViewIds.mRvHotProduct)).finishLoadMore();
            } else if (type instanceof RefreshType.FirstPage) {
               ((YmyyRefreshLayout)this.fragment.findCachedView(ViewIds.mRvHotProduct)).finishRefresh(true);
            }
         } else if (state instanceof LoadState.FailureState) {
            ((YmyyRefreshLayout)this.fragment.findCachedView(ViewIds.mRvHotProduct)).finishLoadMore(false);
            ((YmyyRefreshLayout)this.fragment.findCachedView(ViewIds.mRvHotProduct)).finishRefresh(false);
         }
      }

   }
}

/*
 * Turns each LoadState for a MyFavoriteFragment into finish calls on its refresh layout. A failure
 * ends refresh and load-more as unsuccessful, and hides the list only when the view model's card
 * list is empty. A successful refresh state removes the error view and ends the gesture that
 * matches its RefreshType. The layout is found through findCachedView, which returns null once the
 * fragment has no view, so these calls depend on the view still being present.
 */
package app.favorite.ui;

import android.view.View;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.MyFavoriteListViewModel;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;
import app.load.state.RefreshType;

import androidx.lifecycle.Observer;

public final class FavoriteStateObserver<T> implements Observer<LoadState> {
    public final MyFavoriteFragment fragment;

    public FavoriteStateObserver(MyFavoriteFragment myFavoriteFragment) {
        this.fragment = myFavoriteFragment;
    }

    @Override
    public final void onChanged(LoadState pageState) {
        LoadState pageState2 = pageState;
        // Only a non-idle RefreshState reaches the refresh branch. Failures are handled here, and
        // every other state is ignored.
        if ((pageState2 instanceof LoadState.IdleState) || !(pageState2 instanceof LoadState.RefreshState)) {
            if (pageState2 instanceof LoadState.FailureState) {
                // Cards that are already shown stay visible after a failed later page; the list is
                // hidden only when it has nothing to show.
                if (((MyFavoriteListViewModel) this.fragment.getViewModel()).isCardListEmpty()) {
                    ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRvMyFavorite)).getRecyclerView().setVisibility(View.GONE);
                }
                ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRvMyFavorite)).finishRefresh(false);
                ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRvMyFavorite)).finishLoadMore(false);
                return;
            }
            return;
        }
        // Reached only for a non-idle RefreshState, so any error view from a previous failure is
        // cleared first.
        this.fragment.hideErrorView();
        RefreshType refreshType = pageState2.refreshType;
        // NextPage ends load-more and FirstPage ends pull-to-refresh as a success; any other type
        // ends neither.
        if (refreshType instanceof RefreshType.NextPage) {
            ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRvMyFavorite)).finishLoadMore();
        } else if (refreshType instanceof RefreshType.FirstPage) {
            ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRvMyFavorite)).finishRefresh(true);
        }
    }
}

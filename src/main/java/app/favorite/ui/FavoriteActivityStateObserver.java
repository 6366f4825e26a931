/*
 * Turns each LoadState emitted for a MyFavoriteListFragment into finish calls on that fragment's
 * refresh layout. A failure ends both refresh and load-more as unsuccessful, and hides the list
 * when the view model reports no posts. A non-idle RefreshState hides the error view and ends
 * whichever gesture its RefreshType names. Idle and all other states leave the screen as it is.
 */
package app.favorite.ui;

import android.view.View;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.MyFavoriteListViewModel;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;
import app.load.state.RefreshType;

import androidx.lifecycle.Observer;

public final class FavoriteActivityStateObserver<T> implements Observer<LoadState> {
    public final MyFavoriteListFragment activity;

    public FavoriteActivityStateObserver(MyFavoriteListFragment myFavoriteListFragment) {
        this.activity = myFavoriteListFragment;
    }

    @Override
    public final void onChanged(LoadState pageState) {
        LoadState pageState2 = pageState;
        // Only a non-idle RefreshState reaches the refresh branch. Failures are handled here, and
        // every other state is ignored.
        if ((pageState2 instanceof LoadState.IdleState) || !(pageState2 instanceof LoadState.RefreshState)) {
            if (pageState2 instanceof LoadState.FailureState) {
                // The list is hidden only when there are no posts at all, so a failed next-page
                // load keeps earlier posts visible.
                if (((MyFavoriteListViewModel) this.activity.getViewModel()).isPostListEmpty()) {
                    ((YmyyRefreshLayout) this.activity.findCachedView(ViewIds.mRvMyFavorite)).getRecyclerView().setVisibility(View.GONE);
                }
                ((YmyyRefreshLayout) this.activity.findCachedView(ViewIds.mRvMyFavorite)).finishRefresh(false);
                ((YmyyRefreshLayout) this.activity.findCachedView(ViewIds.mRvMyFavorite)).finishLoadMore(false);
                return;
            }
            return;
        }
        // Only a successful refresh state gets here, so any error view shown by an earlier failure
        // is removed before the gesture is ended.
        this.activity.hideErrorView();
        RefreshType refreshType = pageState2.refreshType;
        // NextPage ends load-more and FirstPage ends pull-to-refresh as a success; a null or other
        // RefreshType ends neither.
        if (refreshType instanceof RefreshType.NextPage) {
            ((YmyyRefreshLayout) this.activity.findCachedView(ViewIds.mRvMyFavorite)).finishLoadMore();
        } else if (refreshType instanceof RefreshType.FirstPage) {
            ((YmyyRefreshLayout) this.activity.findCachedView(ViewIds.mRvMyFavorite)).finishRefresh(true);
        }
    }
}

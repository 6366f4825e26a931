/*
 * Ends the guess fragment's refresh and load-more indicators according to the load state. A
 * completed first-page load finishes the refresh, and a completed next-page load finishes
 * load-more. A failure finishes both as unsuccessful.
 */
package app.category;

import app.ids.ViewIds;
import app.load.state.LoadState;
import app.load.state.RefreshType;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import androidx.lifecycle.Observer;

public final class MineRefreshObserver<T> implements Observer {
    public final MineGuessFragment fragment;

    @Override
    public final void onChanged(Object t) {
        LoadState loadState;
        loadState = (LoadState) t;
        // Idle changes nothing. Any state type not listed below also falls through with no effect.
        if (loadState instanceof LoadState.IdleState) {
            return;
        }
        if (loadState instanceof LoadState.RefreshState) {
            // Only NextPage and FirstPage are handled; any other refresh type leaves both
            // indicators as they are.
            RefreshType refreshType1 = loadState.refreshType;
            if ((refreshType1 instanceof RefreshType.NextPage)) {
                YmyyRefreshLayout ymyyRefreshLayout = (YmyyRefreshLayout) fragment.findCachedViewById(ViewIds.mRefreshLayout);
                ymyyRefreshLayout.finishLoadMore();
            } else if (refreshType1 instanceof RefreshType.FirstPage) {
                YmyyRefreshLayout ymyyRefreshLayout = (YmyyRefreshLayout) fragment.findCachedViewById(ViewIds.mRefreshLayout);
                ymyyRefreshLayout.finishRefresh(true);
            }
            return;
        }
        if (loadState instanceof LoadState.FailureState) {
            // Failure does not look at which kind of load was running, so it closes both
            // indicators and passes false to each.
            YmyyRefreshLayout ymyyRefreshLayout = (YmyyRefreshLayout) fragment.findCachedViewById(ViewIds.mRefreshLayout);
            ymyyRefreshLayout.finishLoadMore(false);
            YmyyRefreshLayout ymyyRefreshLayout2 = (YmyyRefreshLayout) fragment.findCachedViewById(ViewIds.mRefreshLayout);
            ymyyRefreshLayout2.finishRefresh(false);
            return;
        }
    }

    public MineRefreshObserver(MineGuessFragment mineGuessFragment) {
        fragment = mineGuessFragment;
    }
}

/*
 * Maps each load state from the view model to ending the matching refresh-layout indicator, so the
 * spinner the user started stops when loading ends.
 */
package userhome.observer;

import app.ids.ViewIds;
import app.load.state.LoadState;
import app.load.state.RefreshType;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import androidx.lifecycle.Observer;

public final class RefreshStateObserver<T> implements Observer<T> {
    public final UserRelationFragment fragment;

    public RefreshStateObserver(UserRelationFragment userRelationFragment) {
        this.fragment = userRelationFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(T t) {
        // A null state matches none of the checks below and does nothing.
        LoadState loadState = (LoadState) t;
        // Idle does nothing, and neither does a RefreshState whose type is neither page kind.
        if (!(loadState instanceof LoadState.IdleState)) {
            if (loadState instanceof LoadState.RefreshState) {
                // The type says whether the load was for the next page, which ends the load-more
                // footer, or for the first page, which ends the pull-to-refresh header as
                // successful.
                RefreshType refreshType = loadState.refreshType;
                if (refreshType instanceof RefreshType.NextPage) {
                    ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMore();
                } else if (refreshType instanceof RefreshType.FirstPage) {
                    ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(true);
                }
            } else if (loadState instanceof LoadState.FailureState) {
                ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMore(false);
                ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(false);
            }
        }
    }
}

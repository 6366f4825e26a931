/*
 * Observes LoadState and ends the refresh and load-more animations of the result layout when a
 * RefreshState or FailureState arrives. A FailureState also shows a network-problem toast.
 */
package app.search.details;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import app.common.util2.CommonUtils;

public final class SearchStateObserver<T> implements androidx.lifecycle.Observer {
    public final SearchResultFragment fragment;

    public SearchStateObserver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        LoadState it = (LoadState) o;

        // IdleState is skipped explicitly. Any other state type matches neither branch below and
        // also has no effect.
        if (!(it instanceof LoadState.IdleState)) {
            if (it instanceof LoadState.RefreshState) {
                ((YmyyRefreshLayout) fragment.findCachedView(ViewIds.mRvSearchResult)).finishRefresh(true);
                ((YmyyRefreshLayout) fragment.findCachedView(ViewIds.mRvSearchResult)).finishLoadMore();

            } else if (it instanceof LoadState.FailureState) {
                ((YmyyRefreshLayout) fragment.findCachedView(ViewIds.mRvSearchResult)).finishRefresh(true);
                ((YmyyRefreshLayout) fragment.findCachedView(ViewIds.mRvSearchResult)).finishLoadMore();
                // Only a failure shows the toast. A successful refresh ends the animations
                // silently.
                CommonUtils.showToast("网络不太顺畅，请检查您的网络哦～");

            }
        }
    }
}

/*
 * Ends the refresh layout's pull-to-refresh or load-more animation to match the load state
 * reported for the fragment.
 */
package card.listener;

import com.renvozo.rensarix.common.ui.card.view.CardFragment;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import app.load.state.LoadState;
import app.load.state.RefreshType;
import app.ui.base.ViewIds;

import androidx.lifecycle.Observer;

public final class CardStateObserver<T> implements Observer<LoadState> {
    public final CardFragment fragment;

    @Override
    public void onChanged(LoadState state) {
        // Idle states, and refresh types other than FirstPage and NextPage, change nothing.
        if (!(state instanceof LoadState.IdleState)) {
            if (state instanceof LoadState.RefreshState) {
                RefreshType refreshType = state.refreshType;
                if (refreshType instanceof RefreshType.FirstPage) {
                    ((YmyyRefreshLayout) fragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(true);
                } else if (refreshType instanceof RefreshType.NextPage) {
                    ((YmyyRefreshLayout)fragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMore();
                }
            } else if (state instanceof LoadState.FailureState) {
                ((YmyyRefreshLayout)fragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMore(false);
                ((YmyyRefreshLayout)fragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(false);
            }
        }

    }

    public CardStateObserver(CardFragment fragment) {
        this.fragment = fragment;
    }
}

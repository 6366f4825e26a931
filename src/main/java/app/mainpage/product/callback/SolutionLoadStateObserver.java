/*
 * Turns load-state updates into the end of the spinners on mRefreshLayout. An idle state changes
 * nothing. A refresh state ends both refresh and load-more as successful, whatever the page type.
 * A failure ends both as unsuccessful.
 */
package app.mainpage.product.callback;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;

import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.lifecycle.Observer;

public final class SolutionLoadStateObserver<T> implements Observer {
    public final SolutionActivity activity;

    public SolutionLoadStateObserver(SolutionActivity solutionActivity) {
        this.activity = solutionActivity;
    }

    @Override
    public void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        if (loadState instanceof LoadState.IdleState) {
            return;
        }
        // Unlike the diary and evaluation observers, RefreshType is not checked, so both
        // indicators are ended together.
        if (loadState instanceof LoadState.RefreshState) {
            ((SmartRefreshLayout) this.activity.findViewCached(ViewIds.mRefreshLayout)).finishRefresh();
            ((SmartRefreshLayout) this.activity.findViewCached(ViewIds.mRefreshLayout)).finishLoadMore();
        } else if (loadState instanceof LoadState.FailureState) {
            ((SmartRefreshLayout) this.activity.findViewCached(ViewIds.mRefreshLayout)).finishRefresh(false);
            ((SmartRefreshLayout) this.activity.findViewCached(ViewIds.mRefreshLayout)).finishLoadMore(false);
        }
    }
}

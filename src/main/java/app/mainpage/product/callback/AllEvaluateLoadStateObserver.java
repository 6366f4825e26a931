/*
 * Turns load-state updates into the end of the spinners on the refresh layout found under
 * mRvEvaluate. An idle state changes nothing. A failure ends both the refresh and load-more
 * indicators as unsuccessful. A refresh state ends only the indicator for the page type that was
 * loaded.
 */
package app.mainpage.product.callback;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;
import app.load.state.RefreshType;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.product.view.AllEvaluateActivity;

import androidx.lifecycle.Observer;

public final class AllEvaluateLoadStateObserver<T> implements Observer {
    public final AllEvaluateActivity activity;

    public AllEvaluateLoadStateObserver(AllEvaluateActivity allEvaluateActivity) {
        this.activity = allEvaluateActivity;
    }

    @Override
    public void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        if (loadState instanceof LoadState.IdleState) {
            return;
        }
        // A failure carries no page type in this branch, so both indicators are ended as failed.
        if (loadState instanceof LoadState.FailureState) {
            ((YmyyRefreshLayout) this.activity.findViewCached(ViewIds.mRvEvaluate)).finishLoadMore(false);
            ((YmyyRefreshLayout) this.activity.findViewCached(ViewIds.mRvEvaluate)).finishRefresh(false);
        } else if (loadState instanceof LoadState.RefreshState) {
            RefreshType refreshType = loadState.refreshType;
            // NextPage ends load-more and FirstPage ends pull-to-refresh as successful; any other
            // RefreshType leaves both running.
            if (refreshType instanceof RefreshType.NextPage) {
                ((YmyyRefreshLayout) this.activity.findViewCached(ViewIds.mRvEvaluate)).finishLoadMore();
            } else if (refreshType instanceof RefreshType.FirstPage) {
                ((YmyyRefreshLayout) this.activity.findViewCached(ViewIds.mRvEvaluate)).finishRefresh(true);
            }
        }
    }
}

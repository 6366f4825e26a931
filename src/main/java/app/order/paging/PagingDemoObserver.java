/*
 * Reacts to load states on the paging demo screen. Only a refresh state has any effect: the
 * pull-to-refresh layout is re-enabled and its refresh is finished as successful. Idle, failure
 * and any other state leave the layout unchanged.
 */
package app.order.paging;

import com.renvozo.rensarix.mainpage.ui.order.paging.PagingDemoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.load.state.LoadState;
import androidx.lifecycle.Observer;

public final class PagingDemoObserver<T> implements Observer {
    public final PagingDemoActivity activity;

    public PagingDemoObserver(PagingDemoActivity pagingDemoActivity) {
        this.activity = pagingDemoActivity;
    }

    @Override
    public void onChanged(Object obj) {
        LoadState loadState = (LoadState) obj;
        if (!(loadState instanceof LoadState.IdleState)) {
            if (loadState instanceof LoadState.RefreshState) {
                // The layout is fetched through two different accessors, and each result is
                // null-checked on its own, so a missing layout only skips that one step.
                SmartRefreshLayout refreshLayout = PagingDemoActivity.accessRefreshLayout(this.activity);
                if (refreshLayout != null) {
                    refreshLayout.setEnableRefresh(true);
                }
                SmartRefreshLayout smartRefreshLayout = this.activity.getRefreshLayout();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(true);
                }
            } else if (loadState instanceof LoadState.FailureState) {
                // no action for this state
            }
        }
    }
}

/*
 * Forwards pull-to-refresh to the activity's static retryLoad, passing the activity and false. The
 * RefreshLayout argument is not used.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;

public final class SolutionRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final SolutionActivity activity;

    public SolutionRefreshListener(SolutionActivity solutionActivity) {
        this.activity = solutionActivity;
    }

    @Override
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
        SolutionActivity.retryLoad(this.activity, false);
    }
}

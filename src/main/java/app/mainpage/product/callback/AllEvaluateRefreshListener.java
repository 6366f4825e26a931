/*
 * Forwards the refresh layout's pull-to-refresh gesture to the evaluation list activity it holds,
 * which reloads its evaluations through its static refreshEvaluates helper.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.AllEvaluateActivity;

public final class AllEvaluateRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final AllEvaluateActivity activity;

    public AllEvaluateRefreshListener(AllEvaluateActivity allEvaluateActivity) {
        this.activity = allEvaluateActivity;
    }

    @Override
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The layout argument is only null-checked and never used after that.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refreshLayout, "it");
        AllEvaluateActivity.refreshEvaluates(this.activity);
    }
}

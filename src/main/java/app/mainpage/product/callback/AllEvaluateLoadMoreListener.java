/*
 * Forwards the refresh layout's load-more gesture to the evaluation list activity it was built
 * with, so that activity loads its next batch of evaluations.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.AllEvaluateActivity;

public final class AllEvaluateLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final AllEvaluateActivity activity;

    public AllEvaluateLoadMoreListener(AllEvaluateActivity allEvaluateActivity) {
        this.activity = allEvaluateActivity;
    }

    @Override
    public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Throws at once on a null layout; the layout is not used after this check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refreshLayout, "it");
        AllEvaluateActivity.loadMoreEvaluates(this.activity);
    }
}

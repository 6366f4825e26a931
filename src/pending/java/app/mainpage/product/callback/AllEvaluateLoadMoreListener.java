package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.AllEvaluateActivity;

/**
 * Hands every load-more to AllEvaluateActivity.loadMoreEvaluates; the layout argument is not
 * otherwise used.
 */
public final class AllEvaluateLoadMoreListener implements i.y.a.a.i.b {
    public final AllEvaluateActivity activity;

    public AllEvaluateLoadMoreListener(AllEvaluateActivity allEvaluateActivity) {
        this.activity = allEvaluateActivity;
    }

    @Override
    public final void b(i.y.a.a.f.i_2 refreshLayout) {
        i1.r.b.o.f(refreshLayout, "it");
        AllEvaluateActivity.loadMoreEvaluates(this.activity);
    }
}

package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.AllEvaluateActivity;

/**
 * Hands every refresh to AllEvaluateActivity.refreshEvaluates; the layout argument is not
 * otherwise used.
 */
public final class AllEvaluateRefreshListener implements i.y.a.a.i.d {
    public final AllEvaluateActivity activity;

    public AllEvaluateRefreshListener(AllEvaluateActivity allEvaluateActivity) {
        this.activity = allEvaluateActivity;
    }

    @Override
    public final void c(i.y.a.a.f.i_2 refreshLayout) {
        i1.r.b.o.f(refreshLayout, "it");
        AllEvaluateActivity.refreshEvaluates(this.activity);
    }
}

package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;

/**
 * Retries the load with SolutionActivity.retryLoad(activity, false). The argument of c is not
 * used.
 */
public final class SolutionRefreshListener implements i.y.a.a.i.d {
    public final SolutionActivity activity;

    public SolutionRefreshListener(SolutionActivity solutionActivity) {
        this.activity = solutionActivity;
    }

    @Override
    public final void c(i.y.a.a.f.i_2 it) {
        SolutionActivity.retryLoad(this.activity, false);
    }
}

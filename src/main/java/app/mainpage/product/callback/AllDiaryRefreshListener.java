/*
 * Forwards the refresh layout's pull-to-refresh gesture to the activity's static refreshDiary,
 * passing the stored activity. The RefreshLayout argument is not used.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;

public final class AllDiaryRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final AllDiaryOfProductDetailActivity activity;

    public AllDiaryRefreshListener(AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity) {
        this.activity = allDiaryOfProductDetailActivity;
    }

    @Override
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
        AllDiaryOfProductDetailActivity.refreshDiary(this.activity);
    }
}

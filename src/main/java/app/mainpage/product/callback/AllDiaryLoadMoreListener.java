/*
 * Forwards the refresh layout's load-more gesture to the activity's static loadMoreDiary, passing
 * the stored activity. The RefreshLayout argument is not used.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;

public final class AllDiaryLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final AllDiaryOfProductDetailActivity activity;

    public AllDiaryLoadMoreListener(AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity) {
        this.activity = allDiaryOfProductDetailActivity;
    }

    @Override
    public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
        AllDiaryOfProductDetailActivity.loadMoreDiary(this.activity);
    }
}

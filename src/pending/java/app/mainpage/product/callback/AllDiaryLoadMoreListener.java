package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;

/**
 * Forwards b to AllDiaryOfProductDetailActivity.loadMoreDiary. The argument is ignored.
 */
public final class AllDiaryLoadMoreListener implements i.y.a.a.i.b {
    public final AllDiaryOfProductDetailActivity activity;

    public AllDiaryLoadMoreListener(AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity) {
        this.activity = allDiaryOfProductDetailActivity;
    }

    @Override
    public final void b(i.y.a.a.f.i_2 it) {
        AllDiaryOfProductDetailActivity.loadMoreDiary(this.activity);
    }
}

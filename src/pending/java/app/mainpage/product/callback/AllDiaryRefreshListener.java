package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;

/**
 * Forwards c to AllDiaryOfProductDetailActivity.refreshDiary. The argument is ignored.
 */
public final class AllDiaryRefreshListener implements i.y.a.a.i.d {
    public final AllDiaryOfProductDetailActivity activity;

    public AllDiaryRefreshListener(AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity) {
        this.activity = allDiaryOfProductDetailActivity;
    }

    @Override
    public final void c(i.y.a.a.f.i_2 it) {
        AllDiaryOfProductDetailActivity.refreshDiary(this.activity);
    }
}

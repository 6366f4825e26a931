/*
 * Sets grid span sizes for the diary list. Position 0, the tab header, and the position of the
 * activity's cutOffLine separator get span 2; every other position gets span 1.
 */
package app.mainpage.product.callback;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;

public final class AllDiarySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AllDiaryOfProductDetailActivity activity;

    public AllDiarySpanSizeLookup(AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity) {
        this.activity = allDiaryOfProductDetailActivity;
    }

    @Override
    public int getSpanSize(int i) {
        if (i == 0) {
            return 2;
        }
        AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity = this.activity;
        // indexOf returns -1 while no separator exists, so no position matches. For example, items
        // [tab, line, a, b] give spans 2, 2, 1, 1.
        return i == allDiaryOfProductDetailActivity.items.indexOf(allDiaryOfProductDetailActivity.cutOffLine) ? 2 : 1;
    }
}

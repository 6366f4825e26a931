/*
 * Appends a loaded batch of diaries to the activity's shared items list and redraws the whole
 * adapter. Before the first non-empty batch it adds the activity's cutOffLine separator, which
 * AllDiarySpanSizeLookup makes span full width.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AllDiaryDataObserver<T> implements Observer {
    public final AllDiaryOfProductDetailActivity activity;

    public AllDiaryDataObserver(AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity) {
        this.activity = allDiaryOfProductDetailActivity;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity = this.activity;
        // The contains check keeps the separator to a single copy. A null or empty batch never
        // adds it.
        if (!allDiaryOfProductDetailActivity.items.contains(allDiaryOfProductDetailActivity.cutOffLine) && list != null && !list.isEmpty()) {
            AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity2 = this.activity;
            allDiaryOfProductDetailActivity2.items.add(allDiaryOfProductDetailActivity2.cutOffLine);
        }
        // For example, items [x] with batch [a, b] becomes [x, cutOffLine, a, b]; a later batch
        // [c] gives [x, cutOffLine, a, b, c].
        this.activity.items.addAll(list);
        this.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Merges one page of diary results into the activity's items list. Page 1 first resets the list to
 * only the tab header. Every page's diary_book_list is then appended before a full adapter redraw.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.common.data.AllDiaryEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;

import androidx.lifecycle.Observer;

public final class AllDiaryPageObserver<T> implements Observer {
    public final AllDiaryOfProductDetailActivity activity;

    public AllDiaryPageObserver(AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity) {
        this.activity = allDiaryOfProductDetailActivity;
    }

    @Override
    public void onChanged(Object o) {
        AllDiaryEntity allDiaryEntity = (AllDiaryEntity) o;
        // Only cur_page 1 resets the list. For example, page 1 with 10 diaries gives [tab, 10
        // diaries], and page 2 with 10 more gives 21 items.
        if (allDiaryEntity.getCur_page() == 1) {
            this.activity.items.clear();
            AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity = this.activity;
            allDiaryOfProductDetailActivity.items.add(0, allDiaryOfProductDetailActivity.tabEntity);
        }
        this.activity.items.addAll(allDiaryEntity.getDiary_book_list());
        this.activity.adapter.notifyDataSetChanged();
    }
}

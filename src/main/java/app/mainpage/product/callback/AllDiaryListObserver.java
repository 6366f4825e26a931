/*
 * Handles a new tab list for the diary screen. It preselects the first tab when none is chosen and
 * wraps the list in a TabViewEntity kept on the activity. It then resets items to hold only that
 * header, redraws, and asks the activity to reloadData.
 */
package app.mainpage.product.callback;

import app.item.adapter.FlowLayoutBinder;

import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;

import common.tab.entity.CommonTabEntity;
import common.tab.entity.TabViewEntity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AllDiaryListObserver<T> implements Observer {
    public final AllDiaryOfProductDetailActivity activity;

    public AllDiaryListObserver(AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity) {
        this.activity = allDiaryOfProductDetailActivity;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        if (!list.isEmpty()) {
            FlowLayoutBinder tabViewBinder = this.activity.tabViewBinder;
            // -1 means no tab is selected; an existing selection is left as is when the list is
            // emitted again.
            if (tabViewBinder.getSelectedId() == -1) {
                tabViewBinder.setSelectedId(((CommonTabEntity) list.get(0)).tabId);
            }
        }
        this.activity.tabEntity = new TabViewEntity(list);
        // Clearing before inserting keeps the header at index 0, where AllDiarySpanSizeLookup
        // gives it full width and AllDiaryPageObserver re-adds it.
        this.activity.items.clear();
        AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity2 = this.activity;
        allDiaryOfProductDetailActivity2.items.add(0, allDiaryOfProductDetailActivity2.tabEntity);
        this.activity.adapter.notifyDataSetChanged();
        // Reloading after the header is in place lets later pages append below it.
        this.activity.reloadData();
    }
}

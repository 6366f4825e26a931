/*
 * Handles a new tab list for the evaluation screen. It preselects the first tab when none is
 * chosen and stores a TabViewEntity header on the activity. It resets items to only that header
 * and redraws. It then sends the p_all_comment_access tracking event with the view model's SPU and
 * product IDs, and finally calls reloadEvaluates.
 */
package app.mainpage.product.callback;

import app.common.util2.CommonUtils;
import app.item.adapter.FlowLayoutBinder;

import com.renvozo.rensarix.mainpage.ui.product.view.AllEvaluateActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.EvaluateListViewModel;

import common.tab.entity.CommonTabEntity;
import common.tab.entity.TabViewEntity;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.List;

public final class AllEvaluateListObserver<T> implements Observer {
    public final AllEvaluateActivity activity;

    public AllEvaluateListObserver(AllEvaluateActivity allEvaluateActivity) {
        this.activity = allEvaluateActivity;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        if (!list.isEmpty()) {
            FlowLayoutBinder tabViewBinder = this.activity.tabViewBinder;
            // -1 means no tab is selected; an existing selection is left as is.
            if (tabViewBinder.getSelectedId() == -1) {
                tabViewBinder.setSelectedId(((CommonTabEntity) list.get(0)).tabId);
            }
        }
        this.activity.tabEntity = new TabViewEntity(list);
        // Clearing before inserting keeps the header at index 0, the position
        // AllEvaluatePageObserver restores on a first page.
        this.activity.items.clear();
        AllEvaluateActivity allEvaluateActivity2 = this.activity;
        allEvaluateActivity2.items.add(0, allEvaluateActivity2.tabEntity);
        this.activity.adapter.notifyDataSetChanged();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("SPU_ID", ((EvaluateListViewModel) this.activity.getViewModel()).getSpuId());
        // The view model's getProductId value is sent under the SKU_ID key.
        hashMap.put("SKU_ID", ((EvaluateListViewModel) this.activity.getViewModel()).getProductId());
        CommonUtils.trackEventParams("p_all_comment_access", hashMap);
        // Reloading runs last, after the header is in place and the event is tracked, so new
        // results append below the header.
        this.activity.reloadEvaluates();
    }
}

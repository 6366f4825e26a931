/*
 * Merges one page of evaluation results into the activity's items list and redraws the adapter. A
 * first page resets the list to only the tab header; every page's remarks are then appended.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.common.data.AllEvaluateEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.AllEvaluateActivity;

import androidx.lifecycle.Observer;

import java.util.Collection;

public final class AllEvaluatePageObserver<T> implements Observer {
    public final AllEvaluateActivity activity;

    public AllEvaluatePageObserver(AllEvaluateActivity allEvaluateActivity) {
        this.activity = allEvaluateActivity;
    }

    @Override
    public void onChanged(Object o) {
        AllEvaluateEntity allEvaluateEntity = (AllEvaluateEntity) o;
        // Both cur_page 0 and 1 count as a first page here, while the diary page observer resets
        // only on 1.
        if (allEvaluateEntity.getCur_page() == 1 || allEvaluateEntity.getCur_page() == 0) {
            this.activity.items.clear();
            AllEvaluateActivity allEvaluateActivity = this.activity;
            allEvaluateActivity.items.add(0, allEvaluateActivity.tabEntity);
        }
        Collection remark_list = allEvaluateEntity.getRemark_list();
        // A null or empty remark list appends nothing, but the adapter is still notified, so an
        // empty first page shows only the header.
        if (remark_list != null && !remark_list.isEmpty()) {
            this.activity.items.addAll(allEvaluateEntity.getRemark_list());
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Applies a sort rule picked in a bottom popup. It updates the current selection, redraws the
 * popup's list, passes the selection LiveData to refreshLiveData, dismisses the popup and reloads
 * the solution list with true. Last, it reports the pick with the first tab title and the rule
 * name.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.common.data.SortRuleEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.ui.common.BottomPopup;
import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class SortRuleSelectListener implements ResultCallback {
    public final SolutionActivity activity;
    public final MultiTypeAdapter adapter;
    public final BottomPopup dialog;


    public SortRuleSelectListener(SolutionActivity activity, MultiTypeAdapter adapter, BottomPopup dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object o) {
        SortRuleEntity data = (SortRuleEntity) o;
        // A null result fails here, before any selection, list or popup state is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        SolutionActivity solutionActivity = this.activity;

        SolutionSelectEntity entity = ((SolutionViewModel) solutionActivity.getViewModel())
                .getSelectInfo()
                .getValue();
        if (entity != null) {
            entity.selectSortRule(data.getId());
        }

        // selectSortRule changes the held entity in place, which alone notifies no LiveData
        // observer. Because of this, the adapter is redrawn and refreshLiveData is called
        // afterwards.
        this.adapter.notifyDataSetChanged();
        CommonUtils.refreshLiveData(((SolutionViewModel) solutionActivity.getViewModel())
               .getSelectInfo());
        this.dialog.dismiss();
        SolutionActivity.retryLoad(solutionActivity, true);

        // The tab content is always taken from the first entry of tabTitles, which must therefore
        // be non-empty.
        CommonUtils.trackEventParams("all_project_list_page_tab_detail_click", MapsKt.mapOf(new Pair("tab内容", this.activity.tabTitles.get(0)),
                new Pair("细分项", data.getName())));
    }
}

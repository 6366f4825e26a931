/*
 * Handles a tap on an effect item in the solution filter. The chosen entity is applied to the view
 * model's selection, a tab detail click is tracked, and the effect adapter is redrawn to show the
 * new selection.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.common.data.PartAndEffectEntity;
import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;

import app.callback.ResultCallback;
import app.item.adapter.PartAndEffectExpandAdapter;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

public final class EffectSelectCallback implements ResultCallback {
    public final PartAndEffectExpandAdapter effectAdapter;
    public final SolutionActivity activity;

    public EffectSelectCallback(SolutionActivity activity, PartAndEffectExpandAdapter partAndEffectExpandAdapter) {
        this.activity = activity;
        this.effectAdapter = partAndEffectExpandAdapter;
    }

    @Override
    public void onResult(Object result) {
        PartAndEffectEntity data = (PartAndEffectEntity) result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        SolutionSelectEntity info = ((SolutionViewModel) this.activity.getViewModel()).getSelectInfo().getValue();
        if (info != null) {
            info.selectEffect(data);
        }
        // Effects log the tab title at index 2, while the part and operation callbacks use indices
        // 1 and 3, so tabTitles must keep that order.
        CommonUtils.trackEventParams("all_project_list_page_tab_detail_click", MapsKt.mapOf(new Pair[]{new Pair<>("tab内容", this.activity.tabTitles.get(2)), new Pair<>("细分项", data.getName())}));
        // Unlike confirm, this does not re-emit the selection LiveData; only this adapter is
        // redrawn.
        this.effectAdapter.notifyDataSetChanged();
    }
}

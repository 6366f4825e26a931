/*
 * Handles a tap on a part item in the solution filter. The tapped entity goes into the view
 * model's selection through selectPart, a tab detail click with the tab title at index 1 is
 * tracked, and the part adapter is fully redrawn.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.common.data.PartAndEffectEntity;
import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;

import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.callback.ResultCallback;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

public final class PartSelectCallback implements ResultCallback {
    public final MultiTypeAdapter partAdapter;
    public final SolutionActivity activity;

    public PartSelectCallback(SolutionActivity activity, MultiTypeAdapter partListAdapter) {
        this.activity = activity;
        this.partAdapter = partListAdapter;
    }

    @Override
    public void onResult(Object result) {
        PartAndEffectEntity data = (PartAndEffectEntity) result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        SolutionSelectEntity info = ((SolutionViewModel) this.activity.getViewModel()).getSelectInfo().getValue();
        // When there is no selection value yet, only the selection change is skipped; the tap is
        // still tracked and the adapter still redrawn.
        if (info != null) {
            info.selectPart(data);
        }
        // The logged name is read straight from the tapped entity, so tracking does not depend on
        // the selection.
        CommonUtils.trackEventParams("all_project_list_page_tab_detail_click", MapsKt.mapOf(new Pair[]{new Pair<>("tab内容", this.activity.tabTitles.get(1)), new Pair<>("细分项", data.getName())}));
        this.partAdapter.notifyDataSetChanged();
    }
}

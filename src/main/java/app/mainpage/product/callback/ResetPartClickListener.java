/*
 * Clears the part choices on the solution page. A reset click event with the tab name and the
 * submitted parts is sent first; then the view model's selection resets its parts and the part
 * adapter is redrawn.
 */
package app.mainpage.product.callback;

import android.view.View;

import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;

import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

public final class ResetPartClickListener implements View.OnClickListener {
    public final MultiTypeAdapter partAdapter;
    public final SolutionSelectEntity selectEntity;
    public final String tabName;
    public final SolutionActivity activity;

    public ResetPartClickListener(SolutionActivity activity, String tabName, SolutionSelectEntity solutionSelectEntity, MultiTypeAdapter partListAdapter) {
        this.activity = activity;
        this.tabName = tabName;
        this.selectEntity = solutionSelectEntity;
        this.partAdapter = partListAdapter;
    }

    @Override
    public final void onClick(View it) {
        // Because tracking runs before resetPart, the parts are read before anything is cleared;
        // the effect and operation reset listeners use the same order.
        CommonUtils.trackEventParams("all_project_list_page_reset_confirm_click", MapsKt.mapOf(new Pair[]{new Pair<>("按钮名称", "重置"), new Pair<>("tab内容", this.tabName), new Pair<>("细分项", this.selectEntity.getSubmitParts())}));
        SolutionSelectEntity info = ((SolutionViewModel) this.activity.getViewModel()).getSelectInfo().getValue();
        if (info != null) {
            info.resetPart();
        }
        this.partAdapter.notifyDataSetChanged();
    }
}

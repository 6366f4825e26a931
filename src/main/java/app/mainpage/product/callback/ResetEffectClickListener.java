/*
 * Clears the effect choices on the solution page. It first records a reset click with the tab name
 * and the effects of the entity it was built with. It then resets the effects in the view model's
 * selection and redraws the effect adapter.
 */
package app.mainpage.product.callback;

import android.view.View;

import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;

import app.item.adapter.PartAndEffectExpandAdapter;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

public final class ResetEffectClickListener implements View.OnClickListener {
    public final PartAndEffectExpandAdapter effectAdapter;
    public final SolutionSelectEntity selectEntity;
    public final String tabName;
    public final SolutionActivity activity;

    public ResetEffectClickListener(SolutionActivity activity, String tabName, SolutionSelectEntity solutionSelectEntity, PartAndEffectExpandAdapter partAndEffectExpandAdapter) {
        this.activity = activity;
        this.tabName = tabName;
        this.selectEntity = solutionSelectEntity;
        this.effectAdapter = partAndEffectExpandAdapter;
    }

    @Override
    public final void onClick(View it) {
        // Tracking comes before the reset, so if selectEntity is the same object as the LiveData
        // value, the logged effects are the ones about to be cleared.
        CommonUtils.trackEventParams("all_project_list_page_reset_confirm_click", MapsKt.mapOf(new Pair[]{new Pair<>("按钮名称", "重置"), new Pair<>("tab内容", this.tabName), new Pair<>("细分项", this.selectEntity.getSubmitEffects())}));
        SolutionSelectEntity info = ((SolutionViewModel) this.activity.getViewModel()).getSelectInfo().getValue();
        if (info != null) {
            info.resetEffect();
        }
        this.effectAdapter.notifyDataSetChanged();
    }
}

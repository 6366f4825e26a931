/*
 * Confirms the effect choices on the solution page. It commits the pending selection in the view
 * model, re-emits the selection LiveData so observers see the change, and reloads the list. It
 * then records a confirm click with the tab name and the effects of the entity it was built with.
 */
package app.mainpage.product.callback;

import android.view.View;

import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

public final class ConfirmEffectClickListener implements View.OnClickListener {
    public final SolutionSelectEntity selectEntity;
    public final String tabName;
    public final SolutionActivity activity;

    public ConfirmEffectClickListener(SolutionActivity activity, String tabName, SolutionSelectEntity solutionSelectEntity) {
        this.activity = activity;
        this.tabName = tabName;
        this.selectEntity = solutionSelectEntity;
    }

    @Override
    public final void onClick(View it) {
        SolutionSelectEntity info = ((SolutionViewModel) this.activity.getViewModel()).getSelectInfo().getValue();
        if (info != null) {
            info.confirmState();
        }
        // The re-emit is needed because confirmState changes the held object in place, and
        // changing it in place does not notify LiveData observers.
        CommonUtils.refreshLiveData(((SolutionViewModel) this.activity.getViewModel()).getSelectInfo());
        SolutionActivity.retryLoad(this.activity, true);
        CommonUtils.trackEventParams("all_project_list_page_reset_confirm_click", MapsKt.mapOf(new Pair[]{new Pair<>("按钮名称", "确定"), new Pair<>("tab内容", this.tabName), new Pair<>("细分项", this.selectEntity.getSubmitEffects())}));
    }
}

/*
 * Confirms a reset on the solution list screen. It reports the confirm click with the tab content
 * and the selection's submitted effects. It then confirms the view model's current selection,
 * passes the selection LiveData to refreshLiveData, and reloads the list with true.
 */
package app.mainpage.product.callback;

import android.view.View;

import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;

import app.common.util2.CommonUtils;
import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class SolutionResetClickListener implements View.OnClickListener {
    public final SolutionActivity activity;
    public final String tabContent;
    public final SolutionSelectEntity selectEntity;


    public SolutionResetClickListener(SolutionActivity activity, String tabContent, SolutionSelectEntity selectEntity) {
        this.activity = activity;
        this.tabContent = tabContent;
        this.selectEntity = selectEntity;
    }

    @Override
    public final void onClick(View it) {

        // The event uses the selection captured at construction, not the view model's current
        // value that is confirmed below.
        CommonUtils.trackEventParams("all_project_list_page_reset_confirm_click", MapsKt.mapOf(new Pair("按钮名称", "确定"),
                new Pair("tab内容", tabContent),
                new Pair("细分项", selectEntity.getSubmitEffects())));

        SolutionActivity solutionActivity = this.activity;
        SolutionSelectEntity entity = ((SolutionViewModel) solutionActivity.getViewModel())
                .getSelectInfo().getValue();
        // With no current selection, the confirm step is skipped, but the LiveData refresh and the
        // reload still run.
        if (entity != null) {
            entity.confirmState();
        }

        CommonUtils.refreshLiveData(((SolutionViewModel) solutionActivity.getViewModel()).getSelectInfo());
        SolutionActivity.retryLoad(solutionActivity, true);
    }
}

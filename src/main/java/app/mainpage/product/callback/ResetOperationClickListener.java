/*
 * Clears the operation choices on the solution page. It sends a reset click event with the tab
 * name and the operations of its selectEntity, then calls resetOperation on the view model's
 * selection and redraws the operation adapter.
 */
package app.mainpage.product.callback;

import android.view.View;

import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;

import app.item.adapter.OperationExpandAdapter;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

public final class ResetOperationClickListener implements View.OnClickListener {
    public final OperationExpandAdapter operationAdapter;
    public final SolutionSelectEntity selectEntity;
    public final String tabName;
    public final SolutionActivity activity;

    public ResetOperationClickListener(SolutionActivity activity, String tabName, SolutionSelectEntity solutionSelectEntity, OperationExpandAdapter operationExpandAdapter) {
        this.activity = activity;
        this.tabName = tabName;
        this.selectEntity = solutionSelectEntity;
        this.operationAdapter = operationExpandAdapter;
    }

    @Override
    public final void onClick(View it) {
        CommonUtils.trackEventParams("all_project_list_page_reset_confirm_click", MapsKt.mapOf(new Pair[]{new Pair<>("按钮名称", "重置"), new Pair<>("tab内容", this.tabName), new Pair<>("细分项", this.selectEntity.getSubmitOperations())}));
        SolutionSelectEntity info = ((SolutionViewModel) this.activity.getViewModel()).getSelectInfo().getValue();
        if (info != null) {
            info.resetOperation();
        }
        // Unlike confirm, reset neither re-emits the selection LiveData nor reloads the list; only
        // this adapter is redrawn. A missing selection value skips only the reset itself.
        this.operationAdapter.notifyDataSetChanged();
    }
}

/*
 * Handles a tap on an operation item in the solution filter. The tapped operation's id is applied
 * to the view model's selection. The operation list is then read back from that same selection,
 * set as the adapter's items, and the adapter is redrawn. Finally, a tab detail click is tracked
 * with the tab title at index 3.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.common.data.OperationEntity;
import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;

import app.callback.ResultCallback;
import app.item.adapter.OperationExpandAdapter;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Pair;

public final class OperationSelectCallback implements ResultCallback {
    public final OperationExpandAdapter operationAdapter;
    public final SolutionActivity activity;

    public OperationSelectCallback(SolutionActivity activity, OperationExpandAdapter operationExpandAdapter) {
        this.activity = activity;
        this.operationAdapter = operationExpandAdapter;
    }

    @Override
    public void onResult(Object result) {
        OperationEntity data = (OperationEntity) result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        SolutionSelectEntity info = ((SolutionViewModel) this.activity.getViewModel()).getSelectInfo().getValue();
        if (info != null) {
            // Only the id is passed here, whereas the part and effect callbacks pass the whole
            // entity.
            info.selectOperation(data.getId());
        }
        OperationExpandAdapter operationExpandAdapter = this.operationAdapter;
        SolutionSelectEntity solutionSelectEntity = ((SolutionViewModel) this.activity.getViewModel()).getSelectInfo().getValue();
        List<OperationEntity> operation;
        if (solutionSelectEntity != null) {
            operation = solutionSelectEntity.getOperation();
        } else {
            operation = null;
        }
        // When there is no selection, or it has no operation list, the method throws a null
        // pointer error instead of updating or tracking, and nothing in this method catches it.
        if (operation != null) {
            operationExpandAdapter.items = operation;
            this.operationAdapter.notifyDataSetChanged();
            this.operationAdapter.notifyDataSetChanged();
            CommonUtils.trackEventParams("all_project_list_page_tab_detail_click", MapsKt.mapOf(new Pair[]{new Pair<>("tab内容", this.activity.tabTitles.get(3)), new Pair<>("细分项", data.getName())}));
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }
}

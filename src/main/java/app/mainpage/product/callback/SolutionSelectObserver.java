/*
 * Syncs the header view's four filter items with a new selection entity, but only when it carries
 * a sort rule. Item 0 is marked selected and labelled with the selected rule's name, or an empty
 * label when there is none. Items 1, 2 and 3 are each marked by whether the selected parts,
 * effects and operations are non-empty. Each step looks the header up again through
 * findViewCached.
 */
package app.mainpage.product.callback;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.common.data.SolutionSelectEntity;
import com.renvozo.rensarix.common.data.SortRuleEntity;
import com.renvozo.rensarix.mainpage.ui.product.item.SolutionHeaderView;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;

import androidx.lifecycle.Observer;

import java.util.Collection;

public final class SolutionSelectObserver<T> implements Observer {
    public final SolutionActivity activity;

    public SolutionSelectObserver(SolutionActivity solutionActivity) {
        this.activity = solutionActivity;
    }

    @Override
    public void onChanged(Object o) {
        SolutionSelectEntity solutionSelectEntity = (SolutionSelectEntity) o;
        if (solutionSelectEntity.getSort_rule() != null) {
            // By Kotlin's $default convention, mask 2 means the second parameter takes its
            // declared default, so the false passed here is ignored.
            SolutionHeaderView.setItemSelected$default((SolutionHeaderView) this.activity.findViewCached(ViewIds.mHeaderView), 0, false, 2);
            SolutionHeaderView solutionHeaderView = (SolutionHeaderView) this.activity.findViewCached(ViewIds.mHeaderView);
            SortRuleEntity selectedRule = solutionSelectEntity.getSelectedRule();
            String name;
            if (selectedRule == null || (name = selectedRule.getName()) == null) {
                name = "";
            }
            // Index 0 of textViews is the label of item 0, the sort filter.
            solutionHeaderView.textViews.get(0).setText(name);
            Collection selectedParts = solutionSelectEntity.getSelectedParts();
            // Null and empty both count as no selection and take the branch that passes false
            // explicitly.
            if (selectedParts != null && !selectedParts.isEmpty()) {
                SolutionHeaderView.setItemSelected$default((SolutionHeaderView) this.activity.findViewCached(ViewIds.mHeaderView), 1, false, 2);
            } else {
                ((SolutionHeaderView) this.activity.findViewCached(ViewIds.mHeaderView)).setItemSelected(1, false);
            }
            Collection selectedEffect = solutionSelectEntity.getSelectedEffect();
            if (selectedEffect != null && !selectedEffect.isEmpty()) {
                SolutionHeaderView.setItemSelected$default((SolutionHeaderView) this.activity.findViewCached(ViewIds.mHeaderView), 2, false, 2);
            } else {
                ((SolutionHeaderView) this.activity.findViewCached(ViewIds.mHeaderView)).setItemSelected(2, false);
            }
            Collection selectOperation = solutionSelectEntity.getSelectOperation();
            // Same rule as above with the branches in the opposite order: null or empty passes
            // false, otherwise the default is used.
            if (selectOperation == null || selectOperation.isEmpty()) {
                ((SolutionHeaderView) this.activity.findViewCached(ViewIds.mHeaderView)).setItemSelected(3, false);
            } else {
                SolutionHeaderView.setItemSelected$default((SolutionHeaderView) this.activity.findViewCached(ViewIds.mHeaderView), 3, false, 2);
            }
        }
    }
}

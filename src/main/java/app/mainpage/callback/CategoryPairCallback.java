/*
 * Opens the category details screen for a chosen (first, second) category pair. It passes three
 * integer tab ids: the right adapter's current category, the pair's first entry and its second
 * entry. Any parse or launch failure is logged instead of propagated.
 */
package app.mainpage.callback;

import app.callback.ResultCallback;
import app.log.Logger;

import com.renvozo.rensarix.common.data.category.CategoryEntity;
import com.renvozo.rensarix.mainpage.ui.main.view.ProjectCategoryActivity;
import com.renvozo.rensarix.mainpage.ui.search.view.CategoryDetailsActivity;

import kotlin.Pair;

public final class CategoryPairCallback implements ResultCallback {
    public final ProjectCategoryActivity activity;

    public CategoryPairCallback(ProjectCategoryActivity projectCategoryActivity) {
        this.activity = projectCategoryActivity;
    }

    @Override
    public void onResult(Object obj) {
        Pair pair = (Pair) obj;
        CategoryEntity categoryEntity = ProjectCategoryActivity.getRightAdapter(this.activity).categoryEntity;
        CategoryEntity categoryEntity2 = (CategoryEntity) pair.getFirst();
        CategoryEntity categoryEntity3 = (CategoryEntity) pair.getSecond();
        try {
            String tabId;
            int parseInt;
            // A null current category or null id gives 0, while a tab id of "12" gives 12.
            if (categoryEntity != null && (tabId = categoryEntity.getTab_id()) != null) {
                parseInt = Integer.parseInt(tabId);
            } else {
                parseInt = 0;
            }
            // The first entry has no fallback, so a null or non-numeric id throws here and nothing
            // is launched.
            int parseInt1 = Integer.parseInt(categoryEntity2.getTab_id());
            String tabId2;
            int parseInt2;
            if (categoryEntity3 != null && (tabId2 = categoryEntity3.getTab_id()) != null) {
                parseInt2 = Integer.parseInt(tabId2);
            } else {
                parseInt2 = 0;
            }
            CategoryDetailsActivity.launch(this.activity, parseInt, parseInt1, parseInt2);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}

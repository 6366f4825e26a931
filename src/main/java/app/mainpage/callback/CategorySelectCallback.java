/*
 * Handles a tab selection on the category screen by reading the category list the view model
 * currently holds and showing its selected entry in the right-hand adapter.
 */
package app.mainpage.callback;

import app.callback.ResultCallback;

import com.renvozo.rensarix.common.data.category.CategoryEntity;
import com.renvozo.rensarix.common.data.category.CategoryListEntity;
import com.renvozo.rensarix.mainpage.ui.main.view.ProjectCategoryActivity;
import com.renvozo.rensarix.mainpage.ui.main.viewmodel.ProjectCategoryViewModel;

import project.category.CategoryChildAdapter;

public final class CategorySelectCallback implements ResultCallback {
    public final ProjectCategoryActivity activity;

    public CategorySelectCallback(ProjectCategoryActivity projectCategoryActivity) {
        this.activity = projectCategoryActivity;
    }

    @Override
    public void onResult(Object obj) {
        CategoryListEntity it;
        CategoryEntity select;
        // the selected position itself is not used
        ((Number) obj).intValue();
        // The held value is read directly, so if no list has loaded yet, or it has no selected
        // entry, the right pane keeps what it showed.
        it = ((ProjectCategoryViewModel) this.activity.getViewModel()).getCategories().getValue();
        if (it != null) {
            select = it.getSelectData();
            if (select != null) {
                ProjectCategoryActivity projectCategoryActivity = this.activity;
                CategoryChildAdapter rightAdapter = ProjectCategoryActivity.getRightAdapter(projectCategoryActivity);
                // Only a field is replaced, so notifyDataSetChanged is what makes the list redraw
                // with the new entry.
                rightAdapter.categoryEntity = select;
                rightAdapter.notifyDataSetChanged();
            }
        }
    }
}

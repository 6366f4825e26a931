/*
 * Pushes a newly loaded category list into both panes of the category screen. The left tab adapter
 * gets the whole list, the right child adapter gets the list's selected entry, and each is
 * redrawn. The left adapter must already be set, or a Kotlin uninitialized-property exception is
 * thrown.
 */
package app.mainpage.callback;

import com.renvozo.rensarix.common.data.category.CategoryListEntity;
import com.renvozo.rensarix.mainpage.ui.main.view.ProjectCategoryActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import project.category.CategoryChildAdapter;
import project.category.CategoryTabAdapter;

public final class CategoryListObserver<T> implements Observer {
    public final ProjectCategoryActivity activity;

    public CategoryListObserver(ProjectCategoryActivity projectCategoryActivity) {
        this.activity = projectCategoryActivity;
    }

    @Override
    public void onChanged(Object obj) {
        CategoryListEntity it = (CategoryListEntity) obj;
        CategoryTabAdapter categoryTabAdapter = this.activity.leftAdapter;
        if (categoryTabAdapter != null) {
            categoryTabAdapter.categoryList = it;
            categoryTabAdapter.notifyDataSetChanged();
            ProjectCategoryActivity projectCategoryActivity = this.activity;
            CategoryChildAdapter rightAdapter = ProjectCategoryActivity.getRightAdapter(projectCategoryActivity);
            rightAdapter.categoryEntity = it.getSelectData();
            rightAdapter.notifyDataSetChanged();
            return;
        }
        // Reached only when leftAdapter is null, so the right adapter is not touched in that case.
        Intrinsics.throwUninitializedPropertyAccessException("leftAdapter");
        throw null;
    }
}

/*
 * Observes the category details response and rebuilds the lower category levels from it. The
 * children of the first top-level tab are passed to the activity's addLevel2Tabs, and the list
 * that call returns is passed on to bindLevel3Data.
 */
package app.search.details;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.mainpage.ui.search.entity.CategoryDetailsListEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.LevelData;
import com.renvozo.rensarix.mainpage.ui.search.view.CategoryDetailsActivity;

import java.util.Collection;
import java.util.List;

public final class CategoryDetailsObserver<T> implements Observer<CategoryDetailsListEntity> {

    public final CategoryDetailsActivity activity;

    public CategoryDetailsObserver(CategoryDetailsActivity categoryDetailsActivity) {
        this.activity = categoryDetailsActivity;
    }

    public final void onChanged(CategoryDetailsListEntity categoryDetailsListEntity) {
        if (categoryDetailsListEntity != null) {
            Collection tabList = categoryDetailsListEntity.getTab_list();
            // A null entity, a null tab list or an empty tab list all leave the current tabs
            // untouched. Only the first tab's children are read, so any later top-level tabs are
            // not used here.
            if (!(tabList == null || tabList.isEmpty())) {
                List<LevelData> children = categoryDetailsListEntity.getTab_list().get(0).getChildren();
                List level2Tabs = CategoryDetailsActivity.addLevel2Tabs(this.activity, children);
                CategoryDetailsActivity.bindLevel3Data(this.activity, level2Tabs);
            }
        }
    }
}

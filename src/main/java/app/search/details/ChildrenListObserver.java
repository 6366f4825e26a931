/*
 * Passes a non-null, non-empty list of LevelData children straight to the activity's
 * bindLevel3Data; a null or empty list leaves the third level as it was.
 */
package app.search.details;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.mainpage.ui.search.entity.LevelData;
import com.renvozo.rensarix.mainpage.ui.search.view.CategoryDetailsActivity;

import java.util.List;

public final class ChildrenListObserver<T> implements Observer<List<LevelData>> {

    public final CategoryDetailsActivity activity;

    public ChildrenListObserver(CategoryDetailsActivity categoryDetailsActivity) {
        this.activity = categoryDetailsActivity;
    }

    public final void onChanged(List<LevelData> list) {
        if (!(list == null || list.isEmpty())) {
            CategoryDetailsActivity.bindLevel3Data(this.activity, list);
        }
    }
}

/*
 * Observes the list of search result tabs. If the view model reports the search result as empty,
 * it shows a "no matching results" toast; otherwise it passes the list to
 * SearchActivity.showSearchResultTabs.
 */
package app.search.details;

import com.renvozo.rensarix.mainpage.ui.search.model.SearchActivityModel;
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

import java.util.List;

public final class SearchListEmptyObserver<T> implements androidx.lifecycle.Observer {
    public final SearchActivity activity;

    public SearchListEmptyObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        // Emptiness is decided by the view model, not by the emitted list. A non-empty list can
        // still lead to the toast.
        if (((SearchActivityModel) activity.getViewModel()).isSearchResultEmpty()) {

            activity.showToast("暂时未找到匹配的结果哦～");

        } else {
            SearchActivity searchActivity = activity;
            SearchActivity.showSearchResultTabs(searchActivity, list);

        }
    }
}

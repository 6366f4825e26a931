/*
 * Forwards each emitted search history list to the static SearchActivity.showSearchHisInfo,
 * together with the activity it belongs to.
 */
package app.search.details;

import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

import java.util.List;

public final class SearchListObserver<T> implements androidx.lifecycle.Observer {
    public final SearchActivity activity;

    public SearchListObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        SearchActivity searchActivity = activity;
        SearchActivity.showSearchHisInfo(searchActivity, list);
    }
}

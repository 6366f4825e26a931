/*
 * Forwards each emitted SearchResultListEntity to the static
 * SearchResultFragment.handleSearchResult, together with the fragment that registered this
 * observer.
 */
package app.search.details;

import com.renvozo.rensarix.mainpage.ui.search.entity.SearchResultListEntity;

public final class SearchResultObserver<T> implements androidx.lifecycle.Observer {
    public final SearchResultFragment fragment;

    public SearchResultObserver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        SearchResultListEntity entity = (SearchResultListEntity) o;

        SearchResultFragment searchResultFragment = fragment;

        SearchResultFragment.handleSearchResult(searchResultFragment, entity);

    }
}

package com.renvozo.rensarix.mainpage.ui.search.view;

import androidx.lifecycle.Observer;

import java.util.List;

/** Builds one result tab per type when the model has the tabs of a search. */
public final class SearchResultTabObserver<T> implements Observer<List<T>> {
    public final SearchActivity activity;

    public SearchResultTabObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<T> list) {
        SearchActivity.showSearchResultTabs(activity, list);
    }
}

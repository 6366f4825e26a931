package com.renvozo.rensarix.mainpage.ui.search.view;

import androidx.lifecycle.Observer;

import java.util.List;

/** Shows the discover words and the search history when the model has loaded them. */
public final class SearchHisInfoObserver<T> implements Observer<List<T>> {
    public final SearchActivity activity;

    public SearchHisInfoObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<T> list) {
        SearchActivity.showSearchHisInfo(activity, list);
    }
}

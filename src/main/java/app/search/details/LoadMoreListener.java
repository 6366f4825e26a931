/*
 * A SmartRefreshLayout load-more callback. It asks the fragment's SearchFragmentModel for the next
 * page of results.
 */
package app.search.details;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.mainpage.ui.search.model.SearchFragmentModel;

public final class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final SearchResultFragment fragment;

    public LoadMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
        SearchFragmentModel model = (SearchFragmentModel) fragment.getViewModel();
        String keyword = fragment.keyword;
        int pageType = fragment.pageType;
        // The keyword and pageType are read from the fragment on each gesture, so a keyword
        // changed since the last page is used.
        model.loadMoreSearchResultInfo(keyword, pageType);
    }
}

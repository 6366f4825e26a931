/*
 * Observes a Boolean and updates the result refresh layout. True ends both refresh and load-more
 * and marks the list as having no more data. False re-enables loading more.
 */
package app.search.details;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;

import app.ids.drawable.ViewIds;

public final class RefreshStateObserver<T> implements androidx.lifecycle.Observer {
    public final SearchResultFragment fragment;

    public RefreshStateObserver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Boolean it = (Boolean) o;

        // A null value would throw when the Boolean is unboxed here. On true,
        // finishLoadMoreWithNoMoreData runs first, then both pending animations are ended.
        if (it) {
            ((YmyyRefreshLayout) fragment.findCachedView(ViewIds.mRvSearchResult)).finishLoadMoreWithNoMoreData();
            ((YmyyRefreshLayout) fragment.findCachedView(ViewIds.mRvSearchResult)).finishRefresh(true);
            ((YmyyRefreshLayout) fragment.findCachedView(ViewIds.mRvSearchResult)).finishLoadMore();

        } else {
            ((YmyyRefreshLayout) fragment.findCachedView(ViewIds.mRvSearchResult)).setNoMoreData(false);
        }

    }
}

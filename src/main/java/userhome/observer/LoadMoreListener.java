/*
 * Forwards the refresh layout's load-more gesture to the fragment's requestData. The view model
 * decides which page comes next.
 */
package userhome.observer;

import kotlin.jvm.internal.Intrinsics;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final UserRelationFragment fragment;

    public LoadMoreListener(UserRelationFragment userRelationFragment) {
        this.fragment = userRelationFragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // Throws if the layout passed in is null.
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        UserRelationFragment.refreshData(this.fragment);
    }
}

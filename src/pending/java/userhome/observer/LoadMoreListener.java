package userhome.observer;

import kotlin.jvm.internal.Intrinsics;

import i.y.a.a.f.RefreshLayout;

/**
 * Load more goes through requestData, the same path as a pull refresh.
 */
public final class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final UserRelationFragment fragment;

    public LoadMoreListener(UserRelationFragment userRelationFragment) {
        this.fragment = userRelationFragment;
    }

    @Override // i.y.a.a.i.b
    public final void b(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        UserRelationFragment.refreshData(this.fragment);
    }
}

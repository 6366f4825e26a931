/*
 * Starts a reload of the home data through the view model when the user pulls to refresh.
 */
package app.index.screen;

public final class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final HomeFragment fragment;

    public RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.getViewModel().getSynthesisData();
    }
}

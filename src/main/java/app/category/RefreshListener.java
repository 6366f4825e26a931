/*
 * Starts a reload of the main fragment's data when the user pulls to refresh.
 */
package app.category;

import com.renvozo.youyanapp.ui.main.viewmodel.MainFragmentViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final MainFragment owner;

    @Override
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
        // The refresh is ended later by MainStateObserver, once the load state becomes idle or
        // failure.
        Intrinsics.checkNotNullParameter(it, "it");
        ((MainFragmentViewModel) this.owner.getViewModel()).loadSynthesisData();
    }

    public RefreshListener(MainFragment owner) {
        this.owner = owner;
    }
}

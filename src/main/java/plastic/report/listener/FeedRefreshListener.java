/*
 * Turns each load-more gesture of the fragment's refresh layout into a request for more feed posts
 * from the view model. The refresh layout passed in is only null-checked and otherwise unused.
 */
package plastic.report.listener;

import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportFragment;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FeedRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    public final PlasticReportFragment fragment;

    public FeedRefreshListener(PlasticReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        PlasticReportFragmentViewModel plasticReportFragmentViewModel = (PlasticReportFragmentViewModel) fragment.getViewModel();
        if (plasticReportFragmentViewModel == null) {
            throw null;
        }
        // No page number is passed; the view model's page field, advanced by FeedAppendObserver,
        // is the only paging state involved here.
        plasticReportFragmentViewModel.getPlasticFeedCase();
    }
}

/*
 * Load-more handler for the report fragment's refresh layout: each pull asks the fragment's view
 * model to run a card query. The layout stays in its loading state until finishLoadMore is called,
 * which CardListObserver does.
 */
package app.report.callback;

import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

public final class ReportRefreshListener implements OnLoadMoreListener {

    public final LordaZoFragment fragment;

    @Override
    public final void onLoadMore(RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ((DetectReportViewModel) fragment.getViewModel()).queryCardList(false);
    }

    public ReportRefreshListener(LordaZoFragment fragment) {
        this.fragment = fragment;
    }
}

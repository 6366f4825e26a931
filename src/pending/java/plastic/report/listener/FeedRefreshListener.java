package plastic.report.listener;

import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportFragment;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel$getPlasticFeedCase$1;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import i.y.a.a.f.i_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts the feed request on the fragment's view model.
 */
public final class FeedRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    public final PlasticReportFragment fragment;

    public FeedRefreshListener(PlasticReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override // i.y.a.a.i.b
    public final void b(i_2 refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        PlasticReportFragmentViewModel plasticReportFragmentViewModel = (PlasticReportFragmentViewModel) fragment.getViewModel();
        // A null view model ends in a NullPointerException.
        if (plasticReportFragmentViewModel == null) {
            throw null;
        }
        // The returned job is not kept in loadJob, unlike in CommonEntityObserver.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(plasticReportFragmentViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlasticReportFragmentViewModel$getPlasticFeedCase$1(plasticReportFragmentViewModel, null));
    }
}

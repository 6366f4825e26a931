package plastic.report.listener;

import com.renvozo.rensarix.common.data.PlasticCommonEntity;
import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportFragment;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel$getData$1;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.Observer;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import j1.a.e1_2;

/**
 * Starts a fresh report load for the fragment's reportIndex.
 */
public final class CommonEntityObserver<T> implements Observer {

    public final PlasticReportFragment fragment;

    public CommonEntityObserver(PlasticReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        PlasticCommonEntity plasticCommonEntity = (PlasticCommonEntity) obj;
        Number number = fragment.reportIndex;
        // Without a reportIndex the entity is ignored.
        if (number != null) {
            int intValue = number.intValue();
            PlasticReportFragmentViewModel plasticReportFragmentViewModel = (PlasticReportFragmentViewModel) fragment.getViewModel();
            Intrinsics.checkNotNullExpressionValue(plasticCommonEntity, "commonEntity");
            if (plasticReportFragmentViewModel != null) {
                Intrinsics.checkNotNullParameter(plasticCommonEntity, "commonEntity");
                e1_2 job = plasticReportFragmentViewModel.loadJob;
                // The previous load job, if any, goes to g1_2.A before it is replaced.
                if (job != null) {
                    g1_2.A(job, null, 1, null);
                }
                // Clearing the cache and resetting page to 1 makes FeedAppendObserver treat the
                // next feed as the first page.
                plasticReportFragmentViewModel.cachedFeedList = null;
                plasticReportFragmentViewModel.page = 1;
                plasticReportFragmentViewModel.loadJob = kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(plasticReportFragmentViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlasticReportFragmentViewModel$getData$1(plasticReportFragmentViewModel, plasticCommonEntity, intValue, null));
                return;
            }
            // A null view model ends in a NullPointerException.
            throw null;
        }
    }
}

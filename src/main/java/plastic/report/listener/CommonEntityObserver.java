/*
 * Restarts the fragment's feed load whenever a new common entity is observed. If the fragment has
 * a report index, the view model's running load job is cancelled, the cached feed list is cleared
 * and paging is reset to page 1. The job returned by getData for this entity and index is then
 * stored. With no report index the change is ignored.
 */
package plastic.report.listener;

import com.renvozo.rensarix.common.data.PlasticCommonEntity;
import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportFragment;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.Observer;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;


public final class CommonEntityObserver<T> implements Observer {

    public final PlasticReportFragment fragment;

    public CommonEntityObserver(PlasticReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        PlasticCommonEntity plasticCommonEntity = (PlasticCommonEntity) obj;
        // reportIndex is a nullable Number; when it is null the whole event is dropped and no
        // reload starts.
        Number number = fragment.reportIndex;
        if (number != null) {
            int intValue = number.intValue();
            PlasticReportFragmentViewModel plasticReportFragmentViewModel = (PlasticReportFragmentViewModel) fragment.getViewModel();
            Intrinsics.checkNotNullExpressionValue(plasticCommonEntity, "commonEntity");
            if (plasticReportFragmentViewModel != null) {
                Intrinsics.checkNotNullParameter(plasticCommonEntity, "commonEntity");
                kotlinx.coroutines.Job job = plasticReportFragmentViewModel.getLoadJob();
                // The previous load job, if any, is cancelled before it is replaced.
                if (job != null) {
                    job.cancel(null);
                }
                // Page is reset to 1, the value FeedAppendObserver treats as a first page, so the
                // next result rebinds the list instead of being appended.
                plasticReportFragmentViewModel.cachedFeedList = null;
                plasticReportFragmentViewModel.page = 1;
                plasticReportFragmentViewModel.setLoadJob(plasticReportFragmentViewModel.getData(plasticCommonEntity, intValue));
                return;
            }
            // A null view model ends in throw null, which raises a NullPointerException.
            throw null;
        }
    }
}

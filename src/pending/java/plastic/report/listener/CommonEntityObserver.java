package plastic.report.listener;

import com.renvozo.rensarix.common.data.PlasticCommonEntity;
import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportFragment;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel$getData$1;

import f1.a.b.a.g.i_2;

import g1.p.y;

import i.b0.d.p5.g1_2;

import i1.r.b.o;

import j1.a.e1_2;

/**
 * Starts a fresh report load for the fragment's reportIndex.
 */
public final class CommonEntityObserver<T> implements y {

    public final PlasticReportFragment fragment;

    public CommonEntityObserver(PlasticReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override // g1.p.y
    public void a(Object obj) {
        PlasticCommonEntity plasticCommonEntity = (PlasticCommonEntity) obj;
        Number number = fragment.reportIndex;
        // Without a reportIndex the entity is ignored.
        if (number != null) {
            int intValue = number.intValue();
            PlasticReportFragmentViewModel plasticReportFragmentViewModel = (PlasticReportFragmentViewModel) fragment.getViewModel();
            o.b(plasticCommonEntity, "commonEntity");
            if (plasticReportFragmentViewModel != null) {
                o.f(plasticCommonEntity, "commonEntity");
                e1_2 job = plasticReportFragmentViewModel.loadJob;
                // The previous load job, if any, goes to g1_2.A before it is replaced.
                if (job != null) {
                    g1_2.A(job, null, 1, null);
                }
                // Clearing the cache and resetting page to 1 makes FeedAppendObserver treat the
                // next feed as the first page.
                plasticReportFragmentViewModel.cachedFeedList = null;
                plasticReportFragmentViewModel.page = 1;
                plasticReportFragmentViewModel.loadJob = g1_2.K0(i_2.Z(plasticReportFragmentViewModel), null, null, new PlasticReportFragmentViewModel$getData$1(plasticReportFragmentViewModel, plasticCommonEntity, intValue, null), 3, null);
                return;
            }
            // A null view model ends in a NullPointerException.
            throw null;
        }
    }
}

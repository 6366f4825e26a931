package plastic.report.listener;

import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportFragment;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel;
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel$getPlasticFeedCase$1;

import i.b0.d.p5.g1_2;
import i.y.a.a.f.i_2;

import i1.r.b.o;

/**
 * Starts the feed request on the fragment's view model.
 */
public final class FeedRefreshListener implements i.y.a.a.i.b {

    public final PlasticReportFragment fragment;

    public FeedRefreshListener(PlasticReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override // i.y.a.a.i.b
    public final void b(i_2 refreshLayout) {
        o.f(refreshLayout, "it");
        PlasticReportFragmentViewModel plasticReportFragmentViewModel = (PlasticReportFragmentViewModel) fragment.getViewModel();
        // A null view model ends in a NullPointerException.
        if (plasticReportFragmentViewModel == null) {
            throw null;
        }
        // The returned job is not kept in loadJob, unlike in CommonEntityObserver.
        g1_2.K0(f1.a.b.a.g.i_2.Z(plasticReportFragmentViewModel), null, null, new PlasticReportFragmentViewModel$getPlasticFeedCase$1(plasticReportFragmentViewModel, null), 3, null);
    }
}

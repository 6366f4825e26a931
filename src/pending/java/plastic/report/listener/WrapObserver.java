package plastic.report.listener;

import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportActivity;
import plastic.report.model.PlasticReportWrap;

import g1.p.y;

import i1.r.b.o;

/**
 * Passes each emitted wrap to applyReportData.
 */
public final class WrapObserver<T> implements y {

    public final PlasticReportActivity activity;

    public WrapObserver(PlasticReportActivity activity) {
        this.activity = activity;
    }

    @Override // g1.p.y
    public void a(Object obj) {
        // Any other value type throws ClassCastException here.
        PlasticReportWrap wrap = (PlasticReportWrap) obj;
        PlasticReportActivity plasticReportActivity = this.activity;
        o.b(wrap, "wrap");
        PlasticReportActivity.applyReportData(plasticReportActivity, wrap);
    }
}

/*
 * Passes each observed report wrap to the activity's applyReportData; a null value fails the
 * Kotlin null check before it reaches the activity.
 */
package plastic.report.listener;

import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportActivity;
import plastic.report.model.PlasticReportWrap;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class WrapObserver<T> implements Observer {

    public final PlasticReportActivity activity;

    public WrapObserver(PlasticReportActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        PlasticReportWrap wrap = (PlasticReportWrap) obj;
        PlasticReportActivity plasticReportActivity = this.activity;
        Intrinsics.checkNotNullExpressionValue(wrap, "wrap");
        plasticReportActivity.applyReportData(wrap);
    }
}

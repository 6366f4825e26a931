package app.report.callback;

import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Calls the fragment's view model with false each time it fires. The callback argument is only
 * null-checked and not otherwise used.
 */
public final class ReportRefreshListener implements i.y.a.a.i.b {

    public final LordaZoFragment fragment;

    @Override
    public final void b(i.y.a.a.f.i_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ((DetectReportViewModel) fragment.getViewModel()).B(false);
    }

    public ReportRefreshListener(LordaZoFragment fragment) {
        this.fragment = fragment;
    }
}

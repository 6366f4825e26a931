/*
 * Describes the overall-suggestion card of a skin report: it turns its data into a ReportPoint for
 * click reporting, and its view holder binds the card's child views. getReportPoint reads only
 * static state from DetectReportViewModel. OverallSuggestViewHolder looks up seven views once in
 * its constructor, so later binding code can use the final fields without further lookups.
 * SuggestClickListener reads the card's clickListener and casts its holder to this view holder
 * type.
 */
package app.report.card;

import android.view.View;
import android.widget.TextView;

import app.animres.ViewIds;

import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.rensarix.core.widget.progress.BrokenProgressView;
import com.renvozo.rensarix.core.widget.progress.CirCleProgressBar;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoTotalEntity;
import com.renvozo.youyanvirtualmirror.ui.report.view.SkinTimeBearingView;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;
import com.renvozo.youyanvirtualmirror.ui.report.weight.SkinQualityView;
import com.renvozo.youyanvirtualmirror.widget.DimensionalMapLayout;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Report card for the overall suggestion section, bound to a LordaZoTotalEntity.
 */
public final class OverallSuggestCard extends ReportCardBase<LordaZoTotalEntity> {

    @NotNull
    @Override
    public ReportPoint getReportPoint(@NotNull LordaZoTotalEntity data) {
        // The data argument is not read. The point always carries the view model's static report
        // id, a fixed label, an empty third value and the current picture id, so calls with
        // different entities give equal contents.
        return new ReportPoint(DetectReportViewModel.reportId, "综合建议方案", "", DetectReportViewModel.getPicId());
    }

    /**
     * Declared as an inner, non-static class, so each holder can only be created with an enclosing
     * OverallSuggestCard instance.
     */
    public final class OverallSuggestViewHolder extends ReportCardViewHolder<LordaZoTotalEntity> {

        public final CirCleProgressBar scoreBar;
        public final SkinQualityView qualityView;
        public final BrokenProgressView brokenProgressView;
        public final SkinTimeBearingView timeBearingView;
        public final DimensionalMapLayout radarLayout;
        public final TextView suggestDescView;
        public final TextView solutionButton;

        public OverallSuggestViewHolder(@NotNull View view, @NotNull ReportCardBase<LordaZoTotalEntity> reportCard) {
            super(view, reportCard);
            // Each lookup is null-checked before its cast. A layout missing one of the seven ids
            // fails here with that id named in the message, while a view of the wrong class fails
            // at the cast with ClassCastException.
            View findViewById = view.findViewById(ViewIds.score);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.score)");
            this.scoreBar = (CirCleProgressBar) findViewById;
            View findViewById2 = view.findViewById(ViewIds.skin_quality_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.skin_quality_view)");
            this.qualityView = (SkinQualityView) findViewById2;
            View findViewById3 = view.findViewById(ViewIds.brokenProgressView);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.brokenProgressView)");
            this.brokenProgressView = (BrokenProgressView) findViewById3;
            View findViewById4 = view.findViewById(ViewIds.time_line);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.time_line)");
            this.timeBearingView = (SkinTimeBearingView) findViewById4;
            View findViewById5 = view.findViewById(ViewIds.radar_pic);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.radar_pic)");
            this.radarLayout = (DimensionalMapLayout) findViewById5;
            View findViewById6 = view.findViewById(ViewIds.tv_suggest_desc);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.tv_suggest_desc)");
            this.suggestDescView = (TextView) findViewById6;
            View findViewById7 = view.findViewById(ViewIds.bt_solution);
            Intrinsics.checkExpressionValueIsNotNull(findViewById7, "view.findViewById(R.id.bt_solution)");
            this.solutionButton = (TextView) findViewById7;
        }
    }

}

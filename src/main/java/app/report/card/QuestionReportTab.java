/*
 * Feedback card for a detection report. Its report point uses a fixed feedback label and an empty
 * status, together with the current report id and picture id from DetectReportViewModel. Its
 * holder caches the tv_accord and tv_not_accord text views.
 */
package app.report.card;

import android.view.View;
import android.widget.TextView;

import app.animres.ViewIds;

import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.data.report.QuestionCallbackEntity;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * 反馈区域
 */
public final class QuestionReportTab extends ReportCardBase<QuestionCallbackEntity> {
    /**
     * The entity is only null-checked and none of its fields feed the point, so every feedback
     * point built for the same report id and picture id is identical.
     */
    @Override
    public ReportPoint getReportPoint(QuestionCallbackEntity questionCallbackEntity) {
        Intrinsics.checkNotNullParameter(questionCallbackEntity, "data");
        return new ReportPoint(DetectReportViewModel.reportId, "反馈区域", "", DetectReportViewModel.getPicId());
    }

    /**
     * Looks up both text views in the constructor, and throws if either id is absent from the
     * layout.
     */
    public static final class FeedbackViewHolder extends ReportCardViewHolder<QuestionCallbackEntity> {

        public final TextView accordView;

        public final TextView notAccordView;

        public FeedbackViewHolder(View view, ReportCardBase<QuestionCallbackEntity> reportCardBase) {
            super(view, reportCardBase);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(reportCardBase, "reportCard");
            View findViewById = view.findViewById(ViewIds.tv_not_accord);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_not_accord)");
            this.notAccordView = (TextView) findViewById;
            View findViewById2 = view.findViewById(ViewIds.tv_accord);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_accord)");
            this.accordView = (TextView) findViewById2;
        }

    }


}

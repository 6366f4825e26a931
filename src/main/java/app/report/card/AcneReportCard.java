/*
 * Supplies the acne tab's values to the shared report-card base. The tab name comes from a string
 * resource, and every other member reads a single field of the acne entity. getReportPoint
 * combines the status with the static report and picture ids held by DetectReportViewModel into a
 * ReportPoint. The class keeps no state of its own, so each result depends only on the argument,
 * the Context and those statics.
 */
package app.report.card;

import android.content.Context;

import app.animres.StringResourceIds;

import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoAcneEntity;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Acne tab of the detection report. Every accessor casts its argument to LordaZoAcneEntity and
 * returns the matching dd field unchanged. An argument of another type throws ClassCastException,
 * and null fails the not-null check.
 */
public final class AcneReportCard extends ReportCardAdapter {

    /* 拿当前tab的名字*/
    @Override
    public String getTabName(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The label is resolved through the passed Context, so it follows that context's resources
        // and locale.
        String string = context.getString(StringResourceIds.ymyy_tab_acne);
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.ymyy_tab_acne)");
        return string;
    }


    /**
     * The same status string also becomes the third argument of the ReportPoint built in
     * getReportPoint.
     */
    @Override
    public String getStatusQuo(Object obj) {
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        return ((LordaZoAcneEntity) obj).getDdStatusQuo();
    }

    /* 变化幅度*/
    @Override
    public int getChange(Object obj) {
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        return ((LordaZoAcneEntity) obj).getDdChange();
    }

    /* 变化建议*/
    @Override
    public String getChangeAdvise(Object obj) {
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        return ((LordaZoAcneEntity) obj).getDdChangeAdvise();
    }

    /* 按钮title*/
    @Override
    public String getButtonTitle(Object obj) {
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        return ((LordaZoAcneEntity) obj).getDdBTitle();
    }


    @Override
    public String getProposal(Object obj) {
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        return ((LordaZoAcneEntity) obj).getDdProposal();
    }

    /**
     * The list comes back under the raw ArrayList type, so callers must cast its elements
     * themselves.
     */
    @Override
    public ArrayList getSchemes(Object obj) {
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        return ((LordaZoAcneEntity) obj).getDdScheme();
    }

    /* 跳转的uri*/
    @Override
    public String getUri(Object obj) {
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        return ((LordaZoAcneEntity) obj).getDdUri();
    }

    /**
     * The level is passed through as a plain int, with no range check here.
     */
    @Override
    public int getLevel(Object obj) {
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        return ((LordaZoAcneEntity) obj).getDdLevel();
    }

    @Override
    public String getCause(Object obj) {
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        return ((LordaZoAcneEntity) obj).getDdCause();
    }

    @Override
    public ReportPoint getReportPoint(Object obj) {
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        // Both ids are static reads, so the point carries whatever DetectReportViewModel holds
        // when this runs, not values stored on the entity.
        int i = DetectReportViewModel.reportId;
        Intrinsics.checkParameterIsNotNull((LordaZoAcneEntity) obj, "data");
        String status_quo = ((LordaZoAcneEntity) obj).getDdStatusQuo();
        String picId = DetectReportViewModel.getPicId();
        // The label joins two fixed literals, so every acne point has the same label; only the
        // report id, status and picture id differ between calls.
        return new ReportPoint(i, "皮肤检测" + "问题", status_quo, picId);
    }
}

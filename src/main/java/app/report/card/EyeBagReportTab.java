/*
 * Maps an eye-bag detection entity onto the report card contract of ReportCardAdapter. Each data
 * accessor null-checks the entity with Intrinsics, which throws before any field is read, and then
 * returns the matching Yd-prefixed field unchanged, with no defaults or formatting. The tab title
 * comes from string resources. The report point combines the entity's status text with the report
 * id and picture id that DetectReportViewModel holds statically.
 */
package app.report.card;

import android.content.Context;

import app.animres.StringResourceIds;

import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoEyeBagEntity;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * 眼袋
 */
public final class EyeBagReportTab extends ReportCardAdapter<LordaZoEyeBagEntity> {
    @Override
    public ReportPoint getReportPoint(LordaZoEyeBagEntity lordaZoEyeBagEntity) {
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        // The report id and picture id are static values read at call time, so the point carries
        // whichever report is current when this method runs, whatever entity is passed.
        int currentCategory = DetectReportViewModel.reportId;
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        String ydStatusQuo = lordaZoEyeBagEntity.getYdStatusQuo();
        String currentSource = DetectReportViewModel.getPicId();
        // The category label is the same fixed text the sensitive and stains tabs use, so the
        // status text is what tells these tabs' points apart.
        return new ReportPoint(currentCategory, "皮肤检测问题", ydStatusQuo, currentSource);
    }

    @Override
    public String getChangeAdvise(LordaZoEyeBagEntity lordaZoEyeBagEntity) {
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        return lordaZoEyeBagEntity.getYdChangeAdvise();
    }

    /**
     * The value is returned as-is; nothing here clamps change or level, so any range is whatever
     * the entity holds.
     */
    @Override
    public int getChange(LordaZoEyeBagEntity lordaZoEyeBagEntity) {
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        return lordaZoEyeBagEntity.getYdChange();
    }

    @Override
    public int getLevel(LordaZoEyeBagEntity lordaZoEyeBagEntity) {
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        return lordaZoEyeBagEntity.getYdLevel();
    }

    @Override
    public String getCause(LordaZoEyeBagEntity lordaZoEyeBagEntity) {
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        return lordaZoEyeBagEntity.getYdCause();
    }

    @Override
    public String getStatusQuo(LordaZoEyeBagEntity lordaZoEyeBagEntity) {
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        return lordaZoEyeBagEntity.getYdStatusQuo();
    }

    @Override
    public String getButtonTitle(LordaZoEyeBagEntity lordaZoEyeBagEntity) {
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        return lordaZoEyeBagEntity.getYdBTitle();
    }

    @Override
    public String getUri(LordaZoEyeBagEntity lordaZoEyeBagEntity) {
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        return lordaZoEyeBagEntity.getYdUri();
    }

    /**
     * A raw ArrayList taken straight from the entity; neither its element type nor a null value is
     * checked here.
     */
    @Override
    public ArrayList getSchemes(LordaZoEyeBagEntity lordaZoEyeBagEntity) {
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        return lordaZoEyeBagEntity.getYdScheme();
    }

    @Override
    public String getProposal(LordaZoEyeBagEntity lordaZoEyeBagEntity) {
        Intrinsics.checkNotNullParameter(lordaZoEyeBagEntity, "data");
        return lordaZoEyeBagEntity.getYdProposal();
    }

    /**
     * The label is read from the given context, so it follows that context's locale; the second
     * check throws if the lookup yields null.
     */
    @Override
    public String getTabName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(StringResourceIds.ymyy_tab_eye_bag);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ymyy_tab_eye_bag)");
        return string;
    }
}

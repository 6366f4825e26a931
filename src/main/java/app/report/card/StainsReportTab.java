/*
 * Maps a stains detection entity onto the report card contract of ReportCardAdapter. Each data
 * accessor null-checks the entity with Intrinsics, which throws before any field is read, and then
 * returns the matching Sb-prefixed field unchanged. The tab title comes from string resources. The
 * report point combines the entity's status text with the report id and picture id that
 * DetectReportViewModel holds statically.
 */
package app.report.card;

import android.content.Context;

import app.animres.StringResourceIds;

import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoStainsEntity;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * 斑点
 */
public final class StainsReportTab extends ReportCardAdapter<LordaZoStainsEntity> {
    @Override
    public ReportPoint getReportPoint(LordaZoStainsEntity lordaZoStainsEntity) {
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        // The report id and picture id are static values read at call time, so the point carries
        // whichever report is current when this method runs, whatever entity is passed.
        int currentCategory = DetectReportViewModel.reportId;
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        String sbStatusQuo = lordaZoStainsEntity.getSbStatusQuo();
        String currentSource = DetectReportViewModel.getPicId();
        // The category label is the fixed text shared with the eye-bag and sensitive tabs, so the
        // status text is what tells these points apart.
        return new ReportPoint(currentCategory, "皮肤检测问题", sbStatusQuo, currentSource);
    }

    @Override
    public String getChangeAdvise(LordaZoStainsEntity lordaZoStainsEntity) {
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        return lordaZoStainsEntity.getSbChangeAdvise();
    }

    /**
     * The value is returned as-is; nothing here clamps change or level, so any range is whatever
     * the entity holds.
     */
    @Override
    public int getChange(LordaZoStainsEntity lordaZoStainsEntity) {
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        return lordaZoStainsEntity.getSbChange();
    }

    @Override
    public int getLevel(LordaZoStainsEntity lordaZoStainsEntity) {
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        return lordaZoStainsEntity.getSbLevel();
    }

    @Override
    public String getCause(LordaZoStainsEntity lordaZoStainsEntity) {
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        return lordaZoStainsEntity.getSbCause();
    }

    @Override
    public String getStatusQuo(LordaZoStainsEntity lordaZoStainsEntity) {
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        return lordaZoStainsEntity.getSbStatusQuo();
    }

    @Override
    public String getButtonTitle(LordaZoStainsEntity lordaZoStainsEntity) {
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        return lordaZoStainsEntity.getSbBTitle();
    }

    @Override
    public String getUri(LordaZoStainsEntity lordaZoStainsEntity) {
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        return lordaZoStainsEntity.getSbUri();
    }

    /**
     * A raw ArrayList taken straight from the entity; neither its element type nor a null value is
     * checked here.
     */
    @Override
    public ArrayList getSchemes(LordaZoStainsEntity lordaZoStainsEntity) {
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        return lordaZoStainsEntity.getSbScheme();
    }

    @Override
    public String getProposal(LordaZoStainsEntity lordaZoStainsEntity) {
        Intrinsics.checkNotNullParameter(lordaZoStainsEntity, "data");
        return lordaZoStainsEntity.getSbProposal();
    }

    /**
     * The label is read from the given context, so it follows that context's locale; the second
     * check throws if the lookup yields null.
     */
    @Override
    public String getTabName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(StringResourceIds.ymyy_tab_stain);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ymyy_tab_stain)");
        return string;
    }
}

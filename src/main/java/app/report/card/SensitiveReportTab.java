/*
 * Maps a sensitivity detection entity onto the report card contract of ReportCardAdapter. Each
 * data accessor null-checks the entity with Intrinsics, which throws before any field is read, and
 * then returns the matching Mg-prefixed field unchanged, with no defaults or formatting. The tab
 * title comes from string resources. The report point combines the entity's status text with the
 * report id and picture id that DetectReportViewModel holds statically.
 */
package app.report.card;

import android.content.Context;

import app.animres.StringResourceIds;

import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoSensitiveEntity;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * 敏感
 */
public final class SensitiveReportTab extends ReportCardAdapter<LordaZoSensitiveEntity> {
    @Override
    public ReportPoint getReportPoint(LordaZoSensitiveEntity lordaZoSensitiveEntity) {
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        // The report id and picture id are static values read at call time, so the point carries
        // whichever report is current when this method runs, whatever entity is passed.
        int currentCategory = DetectReportViewModel.reportId;
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        String mgStatusQuo = lordaZoSensitiveEntity.getMgStatusQuo();
        String currentSource = DetectReportViewModel.getPicId();
        // The category label is the same fixed text used by the eye-bag and stains tabs, so only
        // the status text tells these tabs' points apart.
        return new ReportPoint(currentCategory, "皮肤检测问题", mgStatusQuo, currentSource);
    }

    @Override
    public String getChangeAdvise(LordaZoSensitiveEntity lordaZoSensitiveEntity) {
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        return lordaZoSensitiveEntity.getMgChangeAdvise();
    }

    /**
     * The value is returned as-is; nothing here clamps change or level, so any range is whatever
     * the entity holds.
     */
    @Override
    public int getChange(LordaZoSensitiveEntity lordaZoSensitiveEntity) {
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        return lordaZoSensitiveEntity.getMgChange();
    }

    @Override
    public int getLevel(LordaZoSensitiveEntity lordaZoSensitiveEntity) {
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        return lordaZoSensitiveEntity.getMgLevel();
    }

    @Override
    public String getCause(LordaZoSensitiveEntity lordaZoSensitiveEntity) {
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        return lordaZoSensitiveEntity.getMgCause();
    }

    @Override
    public String getStatusQuo(LordaZoSensitiveEntity lordaZoSensitiveEntity) {
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        return lordaZoSensitiveEntity.getMgStatusQuo();
    }

    @Override
    public String getButtonTitle(LordaZoSensitiveEntity lordaZoSensitiveEntity) {
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        return lordaZoSensitiveEntity.getMgBTitle();
    }

    @Override
    public String getUri(LordaZoSensitiveEntity lordaZoSensitiveEntity) {
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        return lordaZoSensitiveEntity.getMgUri();
    }

    /**
     * A raw ArrayList taken straight from the entity; neither its element type nor a null value is
     * checked here.
     */
    @Override
    public ArrayList getSchemes(LordaZoSensitiveEntity lordaZoSensitiveEntity) {
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        return lordaZoSensitiveEntity.getMgScheme();
    }

    @Override
    public String getProposal(LordaZoSensitiveEntity lordaZoSensitiveEntity) {
        Intrinsics.checkNotNullParameter(lordaZoSensitiveEntity, "data");
        return lordaZoSensitiveEntity.getMgProposal();
    }

    /**
     * The label is read from the given context, so it follows that context's locale; the second
     * check throws if the lookup yields null.
     */
    @Override
    public String getTabName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(StringResourceIds.ymyy_tab_sensitive);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ymyy_tab_sensitive)");
        return string;
    }
}

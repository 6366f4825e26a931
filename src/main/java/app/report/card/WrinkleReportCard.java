/*
 * Supplies the wrinkle section of a skin report by mapping each report-card query onto the
 * matching field of a LordaZoWrinklesEntity. getReportPoint combines the view model's static
 * report and picture ids with the entity's status text. getTabName returns the localized wrinkle
 * tab title from resources.
 */
package app.report.card;

import android.content.Context;

import app.animres.StringResourceIds;

import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoWrinklesEntity;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Wrinkle card. Each accessor casts the untyped data to LordaZoWrinklesEntity and returns its
 * Xw-prefixed field, so passing any other entity type throws ClassCastException.
 */
public final class WrinkleReportCard extends ReportCardAdapter {
    @NotNull
    @Override
    public ReportPoint getReportPoint(@NotNull Object data) {
        // The third value comes from getStatusQuo on the same object, so it goes through that
        // method's cast and returns the same text; the report id, label and picture id do not
        // depend on data.
        return new ReportPoint(DetectReportViewModel.reportId, "皮肤检测问题", getStatusQuo((LordaZoWrinklesEntity) data), DetectReportViewModel.getPicId());
    }

    @NotNull
    @Override
    public String getChangeAdvise(@NotNull Object data) {
        return ((LordaZoWrinklesEntity) data).getXwChangeAdvise();
    }

    @Override
    public int getChange(@NotNull Object data) {
        return ((LordaZoWrinklesEntity) data).getXwChange();
    }

    @Override
    public int getLevel(@NotNull Object data) {
        return ((LordaZoWrinklesEntity) data).getXwLevel();
    }

    @NotNull
    @Override
    public String getCause(@NotNull Object data) {
        return ((LordaZoWrinklesEntity) data).getXwCause();
    }

    @NotNull
    @Override
    public String getStatusQuo(@NotNull Object data) {
        return ((LordaZoWrinklesEntity) data).getXwStatusQuo();
    }

    @NotNull
    @Override
    public String getButtonTitle(@NotNull Object data) {
        return ((LordaZoWrinklesEntity) data).getXwBTitle();
    }

    @NotNull
    @Override
    public String getUri(@NotNull Object data) {
        return ((LordaZoWrinklesEntity) data).getXwUri();
    }

    @NotNull
    @Override
    public ArrayList getSchemes(@NotNull Object data) {
        // Returned as a raw ArrayList, so nothing here checks the element type.
        return ((LordaZoWrinklesEntity) data).getXwScheme();
    }

    @NotNull
    @Override
    public String getProposal(@NotNull Object data) {
        return ((LordaZoWrinklesEntity) data).getXwProposal();
    }

    @NotNull
    @Override
    public String getTabName(@NotNull Context context) {
        // Uses the same string resource as the fourth entry of SkinTabs.tabs, but resolves it
        // through the given context on every call.
        String string = context.getString(StringResourceIds.ymyy_tab_wrinkle);
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.ymyy_tab_wrinkle)");
        return string;
    }



}

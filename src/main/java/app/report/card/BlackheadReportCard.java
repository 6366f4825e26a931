/*
 * Supplies the blackhead card's content to ReportCardAdapter: each getter returns the matching
 * Ht-prefixed field of the entity unchanged, and the base class's bindData calls them to fill the
 * card's views. getReportPoint joins the static report id and picture id from
 * DetectReportViewModel with the entity's status text. The result is the ReportPoint that tags the
 * item view and is logged on clicks.
 */
package app.report.card;

import android.content.Context;

import app.animres.R;
import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoBlackheadEntity;
import com.renvozo.youyanvirtualmirror.data.report.SkinSolutionIMBean;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import java.util.ArrayList;

/**
 * Reads each card field straight from LordaZoBlackheadEntity with no null handling of its own,
 * so bindData must cope with null strings and lists.
 */
public final class BlackheadReportCard extends ReportCardAdapter<LordaZoBlackheadEntity> {

    /**
     * Reads reportId and getPicId() at call time, so each bind uses their current values; the
     * entity must be non-null or the getter call throws.
     */
    @Override
    public ReportPoint getReportPoint(LordaZoBlackheadEntity entity) {
        LordaZoBlackheadEntity data = entity;
        int reportId = DetectReportViewModel.reportId;
        return new ReportPoint(
                reportId,
                "皮肤检测问题",
                data.getHtStatusQuo(),
                DetectReportViewModel.getPicId()
        );
    }

    /**
     * Returns the raw level; bindData clamps it, so 5 shows as level 3 and -1 as level 0.
     */
    @Override
    public int getLevel(LordaZoBlackheadEntity data) {
        LordaZoBlackheadEntity entity = data;
        return entity.getHtLevel();
    }

    @Override
    public int getChange(LordaZoBlackheadEntity data) {
        LordaZoBlackheadEntity entity = data;
        return entity.getHtChange();
    }

    @Override
    public String getChangeAdvise(LordaZoBlackheadEntity data) {
        LordaZoBlackheadEntity entity = data;
        return entity.getHtChangeAdvise();
    }

    @Override
    public String getStatusQuo(LordaZoBlackheadEntity data) {
        LordaZoBlackheadEntity entity = data;
        return entity.getHtStatusQuo();
    }

    @Override
    public String getCause(LordaZoBlackheadEntity data) {
        LordaZoBlackheadEntity entity = data;
        return entity.getHtCause();
    }

    @Override
    public String getProposal(LordaZoBlackheadEntity data) {
        LordaZoBlackheadEntity entity = data;
        return entity.getHtProposal();
    }

    @Override
    public String getButtonTitle(LordaZoBlackheadEntity data) {
        LordaZoBlackheadEntity entity = data;
        return entity.getHtBTitle();
    }

    @Override
    public String getUri(LordaZoBlackheadEntity data) {
        LordaZoBlackheadEntity entity = data;
        return entity.getHtUri();
    }

    /**
     * The resource string is resolved with the given context; CauseClickListener appends the cause
     * suffix to it for the popup title.
     */
    @Override
    public String getTabName(Context context) {
        return context.getString(R.string.ymyy_tab_blackhead);
    }

    /**
     * bindData hides the scheme row when this is null or empty.
     */
    @Override
    public ArrayList<SkinSolutionIMBean> getSchemes(LordaZoBlackheadEntity data) {
        LordaZoBlackheadEntity entity  = data;
        return entity.getHtScheme();
    }
}

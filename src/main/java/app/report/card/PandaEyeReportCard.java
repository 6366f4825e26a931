/*
 * Maps a panda-eye entity onto the card fields of ReportCardAdapter, returning each Hyq-prefixed
 * value as is for bindData to display. getReportPoint pairs the entity's status text with the
 * report id and picture id held statically in DetectReportViewModel. The same point tags the item
 * view and is passed to the cause and solution click logging.
 */
package app.report.card;

import android.content.Context;

import app.animres.R;
import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoPandaEyeEntity;
import com.renvozo.youyanvirtualmirror.data.report.SkinSolutionIMBean;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import java.util.ArrayList;

/**
 * Reads each card field straight from LordaZoPandaEyeEntity without null checks, so empty
 * values are handled only by bindData.
 */
public final class PandaEyeReportCard extends ReportCardAdapter<LordaZoPandaEyeEntity> {

    /**
     * The report id and picture id are read when the card is bound, not stored, and a null entity
     * cannot be used here.
     */
    @Override
    public ReportPoint getReportPoint(LordaZoPandaEyeEntity entity) {
        LordaZoPandaEyeEntity data = entity;
        int reportId = DetectReportViewModel.reportId;
        return new ReportPoint(
                reportId,
                "皮肤检测问题",
                data.getHyqStatusQuo(),
                DetectReportViewModel.getPicId()
        );
    }

    /**
     * Any integer is accepted; bindData shows values above 3 as 3 and negatives as 0.
     */
    @Override
    public int getLevel(LordaZoPandaEyeEntity data) {
        LordaZoPandaEyeEntity entity = data;
        return entity.getHyqLevel();
    }

    /**
     * Ignored by bindData when the advice text below is empty.
     */
    @Override
    public int getChange(LordaZoPandaEyeEntity data) {
        LordaZoPandaEyeEntity entity = data;
        return entity.getHyqChange();
    }

    @Override
    public String getChangeAdvise(LordaZoPandaEyeEntity data) {
        LordaZoPandaEyeEntity entity = data;
        return entity.getHyqChangeAdvise();
    }

    @Override
    public String getStatusQuo(LordaZoPandaEyeEntity data) {
        LordaZoPandaEyeEntity entity = data;
        return entity.getHyqStatusQuo();
    }

    @Override
    public String getCause(LordaZoPandaEyeEntity data) {
        LordaZoPandaEyeEntity entity = data;
        return entity.getHyqCause();
    }

    @Override
    public String getProposal(LordaZoPandaEyeEntity data) {
        LordaZoPandaEyeEntity entity = data;
        return entity.getHyqProposal();
    }

    @Override
    public String getButtonTitle(LordaZoPandaEyeEntity data) {
        LordaZoPandaEyeEntity entity = data;
        return entity.getHyqBTitle();
    }

    @Override
    public String getUri(LordaZoPandaEyeEntity data) {
        LordaZoPandaEyeEntity entity = data;
        return entity.getHyqUri();
    }

    /**
     * Resolved through the passed context each time it is requested.
     */
    @Override
    public String getTabName(Context context) {
        return context.getString(R.string.ymyy_tab_panda_eye);
    }

    /**
     * A null or empty list hides the horizontal scheme list.
     */
    @Override
    public ArrayList<SkinSolutionIMBean> getSchemes(LordaZoPandaEyeEntity data) {
        LordaZoPandaEyeEntity entity  = data;
        return entity.getHyqScheme();
    }
}

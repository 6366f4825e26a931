/*
 * When the entrance dialog is confirmed, records in preferences that the quality guide entrance
 * was handled, allows the activity to exit and then triggers its back handling.
 */
package quality.guide;

import com.blankj.utilcode.util.SPUtils;

import app.entrance.dialog.EntranceDialog;

import com.renvozo.rensarix.mainpage.ui.quality.activity.QualityMainActivity;

public final class QualityGuideEntrance implements EntranceDialog.OnConfirmListener {
    public final QualityMainActivity activity;

    public QualityGuideEntrance(QualityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        SPUtils.getInstance("ymyy_sp").put("sp_quality_guide_entrance", true);
        // This is set before onBackPressed so that the back handling already sees exit allowed.
        activity.exitEnabled = true;
        activity.onBackPressed();
    }
}

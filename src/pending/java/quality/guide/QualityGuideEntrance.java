package quality.guide;

import app.entrance.dialog.EntranceDialog;

import com.renvozo.rensarix.mainpage.ui.quality.activity.QualityMainActivity;

import i.g.a.a.k;

/**
 * Runs when the quality guide's entrance dialog is confirmed: records the confirmation, then
 * leaves the activity.
 */
public final class QualityGuideEntrance implements EntranceDialog.OnConfirmListener {
    public final QualityMainActivity activity;

    public QualityGuideEntrance(QualityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        k.d("ymyy_sp").a.edit().putBoolean("sp_quality_guide_entrance", true).apply();
        // Set before onBackPressed so the flag is already in place when the back press is handled.
        activity.exitEnabled = true;
        activity.onBackPressed();
    }
}

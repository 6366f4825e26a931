/*
 * Handles three clicks on SelectReportListActivity: type 0 closes it, type 1 returns the selected
 * skin report to the caller as a result, and type 2 opens the mirror detection screen and closes.
 * Types 1 and 2 share a 700 ms debounce held in the static ClickState.lastClickTime, so a click
 * accepted by any listener using that field also blocks these for that window.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.common.util2.CommonUtils;
import app.common.ClickState;

import com.renvozo.rensarix.common.data.im.SelectSkinListEntity;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.ui.im.view.SelectReportListActivity;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.SelectReportListViewModel;
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity;

import java.util.ArrayList;

public final class ReportListClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    /**
     * The SelectReportListActivity that every type casts to.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonUtils.trackEvent("yy_skin_test_report_list_p_return_click");
                ((SelectReportListActivity) this.target).finish();
                return;
            case 1:
                // Clicks within 700 ms of the previous one are ignored.
                long uptimeMillis = SystemClock.uptimeMillis();
                boolean isRepeatClick = false;
                if (uptimeMillis - ClickState.lastClickTime <= 700) {
                    isRepeatClick = true;
                }
                // Only an accepted click moves the timestamp, so repeated taps cannot extend the
                // window.
                if (!isRepeatClick) {
                    ClickState.lastClickTime = uptimeMillis;
                }
                if (!isRepeatClick) {
                    CommonUtils.trackEvent("yy_skin_test_report_list_p_send_click");
                    Intent intent = new Intent((SelectReportListActivity) this.target, IMActivity.class);
                    SelectSkinListEntity selectSkinListEntity = null;
                    SelectReportListViewModel selectReportListViewModel = (SelectReportListViewModel) ((SelectReportListActivity) this.target).getViewModel();
                    // Null or empty data leaves the entity null, so the caller still receives
                    // RESULT_OK, but with no report.
                    if (selectReportListViewModel.getDataList().getValue() != null) {
                        if (!((ArrayList) selectReportListViewModel.getDataList().getValue()).isEmpty()) {
                            // Scans the whole list without breaking, so when several entries are
                            // selected the last one wins; with entries 2 and 5 selected, entry 5
                            // is returned.
                            for (SelectSkinListEntity entity : selectReportListViewModel.getDataList().getValue()) {
                                if (entity.isSelected()) {
                                    selectSkinListEntity = entity;
                                }
                            }
                        }
                    }
                    // A null entity is stored as a null extra under report_id.
                    intent.putExtra("report_id", selectSkinListEntity);
                    ((SelectReportListActivity) this.target).setResult(Activity.RESULT_OK, intent);
                    ((SelectReportListActivity) this.target).finish();
                    return;
                }
                return;
            case 2:
                // Clicks within 700 ms of the previous one are ignored.
                long uptimeMillis2 = SystemClock.uptimeMillis();
                boolean isRepeatClick2 = false;
                if (uptimeMillis2 - ClickState.lastClickTime <= 700) {
                    isRepeatClick2 = true;
                }
                if (!isRepeatClick2) {
                    ClickState.lastClickTime = uptimeMillis2;
                }
                if (!isRepeatClick2) {
                    CommonUtils.trackEvent("yy_skin_test_report_list_p_gotest_click");
                    // Passes 2 and a page label to launch, then finishes this activity.
                    MirrorAggregateActivity.launch((SelectReportListActivity) this.target, 2, "选择测肤报告列表页");
                    ((SelectReportListActivity) this.target).finish();
                    return;
                }
                return;
            default:
                // Unknown types throw a NullPointerException.
                throw null;
        }
    }

    public ReportListClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}

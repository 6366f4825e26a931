/*
 * Shared click handler for a login entry: it logs a tracking event carrying the current report id
 * and picture id, then asks the app bridge to open login.
 */
package app.report.callback;

import android.view.View;

import app.common.util2.CommonUtils;
import app.core.AppManager;

import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import java.util.HashMap;
import java.util.Map;

public final class LoginClickListener implements View.OnClickListener {
    public static final LoginClickListener INSTANCE = new LoginClickListener();

    @Override
    public final void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        int reportId = DetectReportViewModel.reportId;
        // A non-positive report id is sent as an empty string, so 0 gives "" and 42 gives "42".
        map.put("报告ID", reportId <= 0 ? "" : String.valueOf(reportId));
        map.put("pic_id", DetectReportViewModel.getPicId());
        CommonUtils.trackEventParams("report_page_skin_time_axis_login_entry_click", map);
        AppManager.MainBridge bridge = AppManager.bridge;
        // With no bridge registered, the click is only tracked.
        if (bridge != null) {
            bridge.launchLogin(2, 1004);
        }
    }
}

/*
 * Holds what every report card shares: the ReportPoint factory each card implements, the optional
 * item listener that SolutionClickListener notifies, and reportClick, which sends a
 * report_page_click tracking event.
 */
package app.report.card;

import app.common.util2.CommonUtils;
import app.report.popup.LordaZoAdapter;
import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import java.util.HashMap;

public abstract class ReportCardBase<T> {

    public LordaZoAdapter.ItemListener clickListener;

    public abstract ReportPoint getReportPoint(T data);

    public final void reportClick(
            String type,
            String content,
            String feedStatus,
            String clickArea
    ) {
        HashMap<String, String> params = new HashMap<>();
        int reportId = DetectReportViewModel.reportId;
        // Non-positive ids are sent as empty text, so 0 gives "" and 42 gives "42"; a null content
        // also becomes "".
        params.put("报告ID", reportId <= 0 ? "" : String.valueOf(reportId));
        params.put("类别", type);
        params.put("皮肤问题内容", content == null ? "" : content);
        params.put("点击按钮", feedStatus);
        params.put("点击区域", clickArea);
        params.put("pic_id", DetectReportViewModel.getPicId());
        CommonUtils.trackEventParams("report_page_click", params);
    }
}

/*
 * Handles the two buttons of a skin-solution entry in a report; host is the SkinSolutionIMBean
 * itself, which holds the click-event data and both target URLs. Both codes debounce through the
 * shared ClickState.lastClickTime and build a tracking map from the entry's report, solution,
 * picture and skin-problem fields. They then send that map and route using the clicked view's
 * context. Code 1 sends "report_page_project_click" and opens getUrl(); code 0 sends
 * "report_page_project_consult_click" and opens getImUrl(). Other codes throw a
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.renvozo.youyanvirtualmirror.data.report.SkinSolutionEventBean;
import com.renvozo.youyanvirtualmirror.data.report.SkinSolutionIMBean;

import app.common.util2.CommonUtils;
import app.common.ClickState;
import i.a.a.c.router.PageRouter;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SkinSolutionClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public SkinSolutionClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            // ignore clicks within 700 ms of the previous one
            boolean isFastClick = uptimeMillis - ClickState.lastClickTime <= 700;
            // The static timestamp is shared with HospitalItemClickListener, so a tap accepted
            // there also blocks this one for 700 ms; dropped taps leave the timestamp unchanged.
            if (!isFastClick) {
                ClickState.lastClickTime = uptimeMillis;
            }
            if (!isFastClick) {
                // Each Intrinsics check throws as soon as a value is null. Because they all run
                // before trackEventParams, a missing click event or field means neither the event
                // nor the navigation happens, although the debounce timestamp has already moved.
                HashMap<String, String> hashMap = new HashMap<>();
                SkinSolutionEventBean clickEvent = ((SkinSolutionIMBean) this.host).getClickEvent();
                Intrinsics.checkExpressionValueIsNotNull(clickEvent, "entity.clickEvent");
                String reportId = clickEvent.getReportId();
                Intrinsics.checkExpressionValueIsNotNull(reportId, "entity.clickEvent.reportId");
                hashMap.put("报告ID", reportId);
                SkinSolutionEventBean clickEvent2 = ((SkinSolutionIMBean) this.host).getClickEvent();
                Intrinsics.checkExpressionValueIsNotNull(clickEvent2, "entity.clickEvent");
                String solutionId = clickEvent2.getSolutionId();
                Intrinsics.checkExpressionValueIsNotNull(solutionId, "entity.clickEvent.solutionId");
                hashMap.put("方案ID", solutionId);
                SkinSolutionEventBean clickEvent3 = ((SkinSolutionIMBean) this.host).getClickEvent();
                Intrinsics.checkExpressionValueIsNotNull(clickEvent3, "entity.clickEvent");
                String picId = clickEvent3.getPicId();
                Intrinsics.checkExpressionValueIsNotNull(picId, "entity.clickEvent.picId");
                hashMap.put("pic_id", picId);
                SkinSolutionEventBean clickEvent4 = ((SkinSolutionIMBean) this.host).getClickEvent();
                Intrinsics.checkExpressionValueIsNotNull(clickEvent4, "entity.clickEvent");
                String skinProblem = clickEvent4.getSkinProblem();
                Intrinsics.checkExpressionValueIsNotNull(skinProblem, "entity.clickEvent.skinProblem");
                hashMap.put("皮肤问题", skinProblem);
                // The map is built fresh per click and holds exactly four entries, one per
                // click-event field.
                CommonUtils.trackEventParams("report_page_project_click", hashMap);
                PageRouter pageRouter = PageRouter.INSTANCE;
                // The view must be non-null because its context, not the host bean, supplies the
                // Context for routing.
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                Context context = view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "it.context");
                String url = ((SkinSolutionIMBean) this.host).getUrl();
                Intrinsics.checkExpressionValueIsNotNull(url, "entity.url");
                // Navigation comes after tracking, so the tracking call has already been made even
                // if routing then throws.
                pageRouter.routeToPage(context, url, null, -1);
            }
            return;
        }
        long uptimeMillis2 = SystemClock.uptimeMillis();
        // Example: a tap 300 ms after an accepted tap on a hospital row gives 300 ≤ 700 and is
        // ignored here too.
        boolean isFastClick = uptimeMillis2 - ClickState.lastClickTime <= 700;
        if (!isFastClick) {
            ClickState.lastClickTime = uptimeMillis2;
        }
        if (!isFastClick) {
            // These are the same steps as the other branch; only the event name and the URL getter
            // differ.
            HashMap<String, String> hashMap = new HashMap<>();
            SkinSolutionEventBean clickEvent = ((SkinSolutionIMBean) this.host).getClickEvent();
            Intrinsics.checkExpressionValueIsNotNull(clickEvent, "entity.clickEvent");
            String reportId = clickEvent.getReportId();
            Intrinsics.checkExpressionValueIsNotNull(reportId, "entity.clickEvent.reportId");
            hashMap.put("报告ID", reportId);
            SkinSolutionEventBean clickEvent2 = ((SkinSolutionIMBean) this.host).getClickEvent();
            Intrinsics.checkExpressionValueIsNotNull(clickEvent2, "entity.clickEvent");
            String solutionId = clickEvent2.getSolutionId();
            Intrinsics.checkExpressionValueIsNotNull(solutionId, "entity.clickEvent.solutionId");
            hashMap.put("方案ID", solutionId);
            SkinSolutionEventBean clickEvent3 = ((SkinSolutionIMBean) this.host).getClickEvent();
            Intrinsics.checkExpressionValueIsNotNull(clickEvent3, "entity.clickEvent");
            String picId = clickEvent3.getPicId();
            Intrinsics.checkExpressionValueIsNotNull(picId, "entity.clickEvent.picId");
            hashMap.put("pic_id", picId);
            SkinSolutionEventBean clickEvent4 = ((SkinSolutionIMBean) this.host).getClickEvent();
            Intrinsics.checkExpressionValueIsNotNull(clickEvent4, "entity.clickEvent");
            String skinProblem = clickEvent4.getSkinProblem();
            Intrinsics.checkExpressionValueIsNotNull(skinProblem, "entity.clickEvent.skinProblem");
            hashMap.put("皮肤问题", skinProblem);
            CommonUtils.trackEventParams("report_page_project_consult_click", hashMap);
            PageRouter pageRouter2 = PageRouter.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(view, "it");
            Context context2 = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "it.context");
            // The consult branch uses the IM URL, which must be non-null just as the page URL must
            // be in the other branch.
            String imUrl = ((SkinSolutionIMBean) this.host).getImUrl();
            Intrinsics.checkExpressionValueIsNotNull(imUrl, "entity.imUrl");
            pageRouter2.routeToPage(context2, imUrl, null, -1);
        }
    }
}

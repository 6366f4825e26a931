/*
 * Switches the report's pager to the chosen tab and records an analytics event naming that tab.
 * The index goes straight to the pager and is then used to look up the tab's title id for the
 * event. It must therefore be a valid position in both the pager and the activity's tab list.
 */
package plastic.report.listener;

import androidx.viewpager2.widget.ViewPager2;

import app.mirror.listener.OnValueChangeListener;

import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportActivity;
import com.renvozo.youyanvirtualmirror.ui.report.controller.SkinTab;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class TabSwitchListener implements OnValueChangeListener {

    public final PlasticReportActivity activity;

    public TabSwitchListener(PlasticReportActivity activity) {
        this.activity = activity;
    }

    @Override // app.mirror.listener.OnValueChangeListener
    public void onValueChanged(int index, boolean isShowing) {
        ViewPager2 viewPager2 = activity.viewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // Passing false jumps straight to the page without a smooth scroll.
        viewPager2.setCurrentItem(index, false);
        // The event map holds a single entry under a fixed key; an index past the tab list throws
        // here after the page has already switched.
        CommonUtils.trackEvent("mock_shaping_report_page_position_switch", MapsKt.mapOf(new Pair<>("部位", activity.getTabList().get(index).getTitleId())));
    }
}

/*
 * Sends an analytics event each time a tab in MechanismActivity is selected or reselected. The
 * event carries the tab title and either the organization id or the doctor id, depending on the
 * page mode.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.MechanismActivity;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.MechanismViewModel;

import app.common.util2.CommonUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TabSelectListener implements OnTabSelectListener {
    public final MechanismActivity activity;

    @Override
    public void onTabReselect(int position) {
        // Mechanism pages send the organization event with the org id, and other pages send the
        // doctor event with the view model's keyword as the doctor id value.
        if (this.activity.isMechanismPage) {
            HashMap hashMap = new HashMap<>();
            // position indexes titles directly; a null title throws NullPointerException here.
            Object tabTitle = this.activity.titles.get(position);
            Intrinsics.checkNotNullExpressionValue(tabTitle, "tabTxt[position]");
            hashMap.put("类型", tabTitle);
            hashMap.put("机构ID", ((MechanismViewModel) this.activity.getViewModel()).getOrgId());
            CommonUtils.trackEventParams("h_license-environment-prize-tab-click", hashMap);
            return;
        }
        HashMap hashMap2 = new HashMap<>();
        Object tabTitle = this.activity.titles.get(position);
        Intrinsics.checkNotNullExpressionValue(tabTitle, "tabTxt[position]");
        hashMap2.put("类型", tabTitle);
        hashMap2.put("医生ID", ((MechanismViewModel) this.activity.getViewModel()).getKeyword());
        CommonUtils.trackEventParams("doctor_prize_tab_click", hashMap2);
    }

    @Override
    public void onTabSelect(int position) {
        // Selecting and reselecting are tracked the same way, so each tab tap sends one event.
        onTabReselect(position);
    }

    public TabSelectListener(MechanismActivity mechanismActivity) {
        this.activity = mechanismActivity;
    }
}

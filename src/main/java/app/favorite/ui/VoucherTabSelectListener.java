/*
 * Sends the coupon_page_tab_click tracking event with the tab title taken from the activity's
 * titles list. It does this both when a tab is selected and when the current tab is tapped again,
 * and it switches no page itself.
 */
package app.favorite.ui;

import kotlin.collections.MapsKt;

import com.renvozo.rensarix.mainpage.ui.user.view.VoucherActivity;


import app.common.util2.CommonUtils;

import kotlin.Pair;

public final class VoucherTabSelectListener implements com.flyco.tablayout.listener.OnTabSelectListener {
    public final VoucherActivity activity;

    public VoucherTabSelectListener(VoucherActivity voucherActivity) {
        this.activity = voucherActivity;
    }

    @Override
    public void onTabReselect(int position) {
        CommonUtils.trackEvent("coupon_page_tab_click", MapsKt.mapOf(new Pair("tab名称", this.activity.titles.get(position))));
    }

    @Override
    public void onTabSelect(int position) {
        CommonUtils.trackEvent("coupon_page_tab_click", MapsKt.mapOf(new Pair("tab名称", this.activity.titles.get(position))));
    }
}

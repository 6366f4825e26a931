/*
 * On click, sends a coupon_page_tab_click tracking event with a fixed tab name, then opens
 * VoucherActivity through Companion.start with argument 1. The tracking call comes first, so it is
 * sent before navigation starts.
 */
package app.favorite.ui;

import kotlin.collections.MapsKt;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.user.view.VoucherActivity;


import app.common.util2.CommonUtils;

import kotlin.Pair;

public final class VoucherUnclaimedClickListener implements View.OnClickListener {
    public final VoucherActivity activity;

    public VoucherUnclaimedClickListener(VoucherActivity voucherActivity) {
        this.activity = voucherActivity;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.trackEvent("coupon_page_tab_click", MapsKt.mapOf(new Pair("tab名称", "待领取")));
        VoucherActivity.Companion.start(this.activity, 1);
    }
}

package app.favorite.ui;

import com.renvozo.rensarix.mainpage.ui.user.view.VoucherActivity;

import common.collection.MapUtils;
import app.common.util2.CommonUtils;

import kotlin.Pair;

public final class VoucherTabSelectListener implements i.l.a.g.b {
    public final VoucherActivity activity;

    public VoucherTabSelectListener(VoucherActivity voucherActivity) {
        this.activity = voucherActivity;
    }

    /**
     * Tracks a tab click with the title at index i of the activity's titles. w ignores the event.
     */
    @Override
    public void v0(int i) {
        CommonUtils.trackEvent("coupon_page_tab_click", MapUtils.mapOf(new Pair("tab名称", this.activity.titles.get(i))));
    }

    @Override
    public void w(int i) {
    }
}

/*
 * Reacts to claim results from a VoucherListFragment's view model. On true it shows a toast and
 * marks the stored selectedVoucher as gained. It then redraws that row, posts a VoucherEvent and a
 * RefreshEvent on the default EventBus, and sends a coupon_get_click tracking event. A false
 * result does nothing.
 */
package app.favorite.ui;

import kotlin.collections.MapsKt;

import com.renvozo.rensarix.common.data.activity.VoucherEntity;
import com.renvozo.rensarix.common.data.activity.VoucherListEntity;

import app.event2.RefreshEvent;
import app.event2.VoucherEvent;
import app.voucher.list.VoucherAdapter;


import app.common.util2.CommonUtils;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.Pair;

public final class VoucherGainResultObserver<T> implements Observer<Boolean> {
    public final VoucherListFragment fragment;

    public VoucherGainResultObserver(VoucherListFragment voucherListFragment) {
        this.fragment = voucherListFragment;
    }

    @Override
    public final void onChanged(Boolean bool) {
        if (bool.booleanValue()) {
            CommonUtils.showToast("领取成功");
            VoucherEntity voucherEntity = this.fragment.selectedVoucher;
            String source = "优惠券中心";
            if (voucherEntity != null) {
                voucherEntity.setGained(true);
            }
            // The row position comes from indexOf on the adapter's current voucherList, matched
            // against selectedVoucher; no position is looked up when the adapter has no list or
            // the list has no items.
            VoucherAdapter voucherAdapter = VoucherListFragment.getAdapter(this.fragment);
            VoucherEntity selected = this.fragment.selectedVoucher;
            Integer num = null;
            // Refresh the row of the voucher that was just claimed
            if (selected != null) {
                VoucherListEntity voucherListEntity = voucherAdapter.voucherList;
                if (voucherListEntity != null) {
                    List list = voucherListEntity.getList();
                    if (list != null) {
                        num = Integer.valueOf(list.indexOf(selected));
                    }
                }
                if (num != null) {
                    voucherAdapter.notifyItemChanged(num.intValue());
                }
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new VoucherEvent(1, false, false, 6));
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
            // scene comes from the fragment's arguments; scene 2 swaps the page-source label sent
            // with the tracking event, and every other scene keeps the default label.
            if (this.fragment.scene == 2) {
                source = "购物车可领取优惠券列表页";
            }
            CommonUtils.trackEvent("coupon_get_click", MapsKt.mapOf(new Pair("页面来源", source)));
        }
    }
}

/*
 * Handles a tap on a checkable voucher row. It marks the tapped position as selected in the
 * adapter's VoucherListEntity and passes the resulting selected voucher to the adapter's
 * selectListener. It then redraws the previously and currently selected rows and sends a tracking
 * event. It reaches the adapter through the holder, so it works on the adapter's list at tap time
 * rather than the list present at bind time.
 */
package app.voucher.list;

import android.view.View;

import com.renvozo.rensarix.common.data.activity.VoucherEntity;
import com.renvozo.rensarix.common.data.activity.VoucherListEntity;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class VoucherClickListener implements View.OnClickListener {
    public final VoucherAdapter.VoucherViewHolder holder;
    /**
     * Fixed when the row was bound; a later full rebind creates a new listener with the current
     * position.
     */
    public final int position;

    public VoucherClickListener(VoucherAdapter.VoucherViewHolder voucherViewHolder, int position) {
        this.holder = voucherViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        VoucherListEntity voucherList = this.holder.adapter.voucherList;
        if (voucherList != null) {
            // The selection is changed before the callback and the redraws below read it.
            voucherList.selectItem(this.position);
        }
        VoucherAdapter voucherAdapter = this.holder.adapter;
        ResultCallback<VoucherEntity> resultCallback = voucherAdapter.selectListener;
        if (resultCallback != null) {
            VoucherListEntity voucherList2 = voucherAdapter.voucherList;
            // If the list was dropped, the callback is still called, with null.
            resultCallback.onResult(voucherList2 != null ? voucherList2.getSelectedVoucher() : null);
        }
        VoucherListEntity voucherList3 = this.holder.adapter.voucherList;
        // Unlike the steps above, a missing list from here on throws instead of being skipped.
        if (voucherList3 == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (voucherList3.getLastSelect() != -1) {
            VoucherAdapter voucherAdapter2 = this.holder.adapter;
            VoucherListEntity voucherList4 = voucherAdapter2.voucherList;
            if (voucherList4 != null) {
                voucherAdapter2.notifyItemChanged(voucherList4.getLastSelect());
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        VoucherListEntity voucherList5 = this.holder.adapter.voucherList;
        if (voucherList5 == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (voucherList5.getCurSelect() != -1) {
            VoucherAdapter voucherAdapter3 = this.holder.adapter;
            VoucherListEntity voucherList6 = voucherAdapter3.voucherList;
            if (voucherList6 != null) {
                voucherAdapter3.notifyItemChanged(voucherList6.getCurSelect());
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Tracked on every tap, including a tap on a row that is already selected.
        CommonUtils.trackEvent("order_page_prepay_discount_list_page_switch_click");
    }
}

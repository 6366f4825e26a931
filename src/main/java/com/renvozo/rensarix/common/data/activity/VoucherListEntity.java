/*
 * Wraps a voucher list as page data and keeps a single selection across it: selectItem moves the
 * selected flag and records the current and previous indices, both -1 until a selection happens,
 * and getSelectedVoucher finds the flagged item by scanning.
 */
package com.renvozo.rensarix.common.data.activity;

import androidx.annotation.Keep;

import com.renvozo.rensarix.core.data.PageEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Keep
public final class VoucherListEntity extends PageEntity {
    public int curSelect;
    public final List<VoucherEntity> list;
    public int lastSelect;

    public VoucherListEntity(List<VoucherEntity> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.list = list;
        this.lastSelect = -1;
        this.curSelect = -1;
    }

    public final List<VoucherEntity> getList() {
        return this.list;
    }

    public final int getLastSelect() {
        return this.lastSelect;
    }

    public final void setLastSelect(int lastSelect) {
        this.lastSelect = lastSelect;
    }

    public final int getCurSelect() {
        return this.curSelect;
    }

    public final void setCurSelect(int curSelect) {
        this.curSelect = curSelect;
    }

    @Override
    public List<Object> provideDataList() {
        // Unchecked cast of the same list object, so the page sees these vouchers without a copy.
        return (List<Object>) (List) this.list;
    }

    /**
     * curSelect must be a valid index into a non-empty list, or list.get throws. Example:
     * selecting 1 from none gives last -1 and cur 1; selecting 2 then clears item 1; selecting 2
     * again deselects it, sets last to -1 and leaves cur at 2.
     */
    public final void selectItem(int curSelect) {
        int isEmpty = 1;
        if (this.list != null && !this.list.isEmpty()) {
            isEmpty = 0;
        }
        if (isEmpty == 0) {
            if (this.list.get(curSelect).isSelected()) {
                this.list.get(curSelect).setSelected(false);
                this.lastSelect = -1;
                this.curSelect = curSelect;
                return;
            }
            this.lastSelect = this.curSelect;
            this.curSelect = curSelect;
            // -1 means nothing was selected before
            if (this.lastSelect >= 0) {
                this.list.get(this.lastSelect).setSelected(false);
            }
            this.list.get(this.curSelect).setSelected(true);
        }
    }

    public final VoucherEntity getSelectedVoucher() {
        int isEmpty = 1;
        if (this.list != null && !this.list.isEmpty()) {
            isEmpty = 0;
        }
        if (isEmpty != 0) {
            return null;
        }
        // Returns the first flagged item, or null when none is flagged.
        for (VoucherEntity voucherEntity : this.list) {
            if (voucherEntity.isSelected()) {
                return voucherEntity;
            }
        }
        return null;
    }
}

/*
 * Carries one voucher's display fields, fixed at construction, plus three mutable UI flags:
 * gained, selected and description expanded. The status code drives the derived checks: 0 is what
 * canGainVoucher accepts, 2 is reported as used, 3 as timed out, and either of the last two makes
 * isCanNotUse true. coupon_type 1 is the only value that yields a non-empty type label.
 */
package com.renvozo.rensarix.common.data.activity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class VoucherEntity {
    public final String bottom_tip;
    public final String coupon_amount_str;
    public final String coupon_id;
    public final String coupon_name;
    public final int coupon_type;
    /**
     * These three flags are the only mutable state; the selected flag is the one
     * VoucherListEntity.selectItem toggles.
     */
    public boolean isDescExpand;
    public boolean isGained;
    public boolean isSelected;
    public final boolean is_new_user;
    public final int status;
    public final String use_limit_amount_str;
    public final String use_time_str;

    /**
     * Every String argument is null-checked and throws on null; coupon_type, is_new_user and
     * status are primitives and take any value.
     */
    public VoucherEntity(String coupon_id, String coupon_name, String bottom_tip, String coupon_amount_str, int coupon_type, boolean is_new_user, String use_limit_amount_str, String use_time_str, int status) {
        Intrinsics.checkNotNullParameter(coupon_id, "coupon_id");
        Intrinsics.checkNotNullParameter(coupon_name, "coupon_name");
        Intrinsics.checkNotNullParameter(bottom_tip, "bottom_tip");
        Intrinsics.checkNotNullParameter(coupon_amount_str, "coupon_amount_str");
        Intrinsics.checkNotNullParameter(use_limit_amount_str, "use_limit_amount_str");
        Intrinsics.checkNotNullParameter(use_time_str, "use_time_str");
        this.coupon_id = coupon_id;
        this.coupon_name = coupon_name;
        this.bottom_tip = bottom_tip;
        this.coupon_amount_str = coupon_amount_str;
        this.coupon_type = coupon_type;
        this.is_new_user = is_new_user;
        this.use_limit_amount_str = use_limit_amount_str;
        this.use_time_str = use_time_str;
        this.status = status;
    }

    public final String getCoupon_id() {
        return this.coupon_id;
    }

    public final String getCoupon_name() {
        return this.coupon_name;
    }

    public final String getBottom_tip() {
        return this.bottom_tip;
    }

    public final String getCoupon_amount_str() {
        return this.coupon_amount_str;
    }

    public final int getCoupon_type() {
        return this.coupon_type;
    }

    public final boolean is_new_user() {
        return this.is_new_user;
    }

    public final String getUse_limit_amount_str() {
        return this.use_limit_amount_str;
    }

    public final String getUse_time_str() {
        return this.use_time_str;
    }

    public final int getStatus() {
        return this.status;
    }

    public final boolean isGained() {
        return this.isGained;
    }

    public final void setGained(boolean isGained) {
        this.isGained = isGained;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final boolean isDescExpand() {
        return this.isDescExpand;
    }

    public final void setDescExpand(boolean isDescExpand) {
        this.isDescExpand = isDescExpand;
    }

    public final boolean isTimeout() {
        return this.status == 3;
    }

    public final boolean isUsed() {
        return this.status == 2;
    }

    /**
     * Any status other than 2 or 3, including 1 and codes no method here names, counts as usable.
     */
    public final boolean isCanNotUse() {
        int status = this.status;
        return status == 2 || status == 3;
    }

    public final boolean isShowBottomContainer() {
        // The bottom area shows when there is a tip or the voucher can still be gained; e.g. an
        // empty tip with status 2 hides it, while an empty tip with status 0 shows it.
        return !TextUtils.isEmpty(this.bottom_tip) || this.status == 0;
    }

    public final boolean canGainVoucher() {
        return this.status == 0;
    }

    public final String getVoucherTypeStr() {
        // Every coupon_type other than 1 gets an empty string, so an empty result means no label.
        if (this.coupon_type != 1) {
            return "";
        }
        return "预付款红包";
    }
}

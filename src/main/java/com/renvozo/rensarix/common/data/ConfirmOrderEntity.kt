/*
 * Holds the data for an order confirmation: totals, tip text and links, product and user entries,
 * coupon summary strings and a self-select flag. Three helpers read the coupon strings to decide
 * voucher state, and two fields are var so they can change after creation.
 */
package com.renvozo.rensarix.common.data

import android.text.TextUtils

import androidx.annotation.Keep

@Keep
data class ConfirmOrderEntity(
        val advance_price_total: Double,
        val confirm_tips: String,
        val confirm_tips_url: String,
        val confirm_tips_privacy_url: String,
        val confirm_tips_service_url: String,
        val rest_price_total: Double,
        val rest_price_total_str: String,
        val product_data: ArrayList<ConfirmOrderMechanismEntity>,
        val user_data: ConfirmOrderPhoneEntity,

        //支付价格摘要（本次应付）
        val current_price_total_str: String,
        //支付价格摘要（优惠券）
        val coupon_current_price_total_str: String,
        //支付价格摘要（预约金）
        var coupon_advance_price_str: String,
        //方案总价（总折扣）
        val advance_price_sum_str: String,
        //方案总价（预约金）
        val advance_price_total_str: String,
        //方案总价（尾款）
        val rest_price_sum_str: String,

        //暂用券数目
        val coupon_total: String,

        //用券id
        val coupon_id: String,

        //是否半自助下单
        val self_select: Boolean,
        var toast: String?
) {
    //有可用优惠券
    fun hasUsefulVoucher(): Boolean {
        // Compares only with the literal "0", so an empty string also counts as having vouchers.
        return coupon_total != "0"
    }

    //根据 coupon_advance_price_str 是否有值，判断当前页面的优惠券选择状态
    fun isSelectedVoucher(): Boolean {
        // TextUtils.isEmpty treats null and "" alike; for example "" or "0" gives false and "5"
        // gives true.
        return !TextUtils.isEmpty(coupon_advance_price_str) && coupon_advance_price_str != "0"
    }

    fun showVoucher(): Boolean {
        // True when a coupon id is set or the count is not "0"; for example coupon_id "0" with
        // coupon_total "2" gives true.
        return (coupon_id != "0" && coupon_id != "") || coupon_total != "0"
    }
}

package com.renvozo.rensarix.common.data.cart

import androidx.annotation.Keep

/**
 * 购物车下单数据
 */
@Keep
data class CartPriceEntity(
        val total_final_price_str: String,  // 商品总额
        val total_coupon_price_str: String, // 优惠金额
        val coupon_advance_price_str: String, // 代金券优惠金额
        val real_total_price_str: String, // 总实付额
        val final_advance_price_str: String, // 预付定金
        val final_rest_price_str: String // 尾款
)

/*
 * Holds one order's payment details as read-only values: prices, ids, payment type, item count and
 * times kept as strings.
 */
package com.renvozo.rensarix.common.data

/**
 * Each Double price has a matching _str field; the two coupon amounts exist only as strings.
 */
data class OrderInfoEntity(
        val advance_price: Double,
        val advance_price_str: String,
        val create_order_time: String,
        val final_advance_price: Double,
        val final_advance_price_str: String,
        val final_price: Double,
        val final_price_str: String,
        val final_rest_price: Double,
        val final_rest_price_str: String,
        val pay_order_id: Long,
        val pay_time: String,
        val pay_type_name: String,
        val product_num: Int,
        val refund_time: String,
        val coupon_advance_price_str: String,
        val coupon_current_price_total_str: String,
        val sku_order_id: Long
)

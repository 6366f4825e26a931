/*
 * Holds one goods entry of an order as a Gson data class; under Gson's default naming each
 * property takes the JSON key spelled the same way, except businessType, whose annotation binds it
 * to business_type.
 */
package com.renvozo.rensarix.common.data

import com.google.gson.annotations.SerializedName

/**
 * Each price comes as both an Int and a Double variant. current_price_float is the only var, so it
 * can be reassigned after parsing, and equals and copy use the new value.
 */
data class OrderListGoodsEntity(
    val advance_price: Int,  // 预支付价格
    val advance_price_float: Double, // 预支付价
    val advance_price_float_str: String, // 预支付定金等价的显示文字
    val discount_advance_price_float_str: String, // 预支付折扣定金等价的显示文字
    val create_time: String,
    val current_price: Int,
    var current_price_float: Double, // 实际支付价格
    val is_online: Int,
    val is_remark: Int,
    val mt_uid: Long,
    val order_status_name: String,
    val org_id: Long,
    val original_price: Int,
    val original_price_float: Double, // 原价
    val pay_order_id: Long,
    val pay_time: String,
    val product_num: Int,
    val product_param_name: String,
    val refund_time: String,
    val rest_price: Int,
    val rest_price_float: Double,
    val sku_id: Long,
    val sku_name: String,
    val sku_order_id: Long,
    val sku_order_status: Int,
    val sku_snapshot_url: String,
    val spu_id: Long,
    val update_time: String,
    val verify_code: String,
    val verify_status: Int,
    val verify_time: String,
    val cover_img: String,
    @SerializedName("business_type")
    val businessType: Int
)

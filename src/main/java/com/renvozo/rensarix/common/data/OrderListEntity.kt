/*
 * Summarises one order for a list: totals, status, organisation name and logo, and its goods.
 */
package com.renvozo.rensarix.common.data

import java.util.ArrayList

/**
 * isShowBubble alone is var, defaulting to false.
 */
data class OrderListEntity(
        val advance_price_total: Double,
        val advance_price_total_str: String,
        val order_status_name: String,
        val order_status: Int,
        val org_logo: String,
        val org_name: String,
        val sku_order_list: ArrayList<OrderListGoodsEntity>,
        val rest_price_total: Double,
        val rest_time_name: String,
        var isShowBubble: Boolean = false
)

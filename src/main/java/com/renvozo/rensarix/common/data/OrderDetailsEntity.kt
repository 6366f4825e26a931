/*
 * Gson model of one order's details, grouping order, verification, product list and other info
 * with a payment-status title and numeric status.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class OrderDetailsEntity(
    val order_info: OrderInfoEntity,
    val order_verify_info: OrderVerifyInfoEntity,
    val org_product_list: List<OrgProductEntity>,
    val other_info: OtherInfoEntity,
    val pay_status_title: String,
    val order_status: Int
)

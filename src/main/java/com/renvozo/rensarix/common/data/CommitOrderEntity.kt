/*
 * Pairs a pay_order_id with a pay_price, both read-only once built.
 */
package com.renvozo.rensarix.common.data

data class CommitOrderEntity(
    val pay_order_id: Long,
    val pay_price: Double
)

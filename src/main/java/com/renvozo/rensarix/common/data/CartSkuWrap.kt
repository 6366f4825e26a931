/*
 * Bundles a list of CartSkuEntity items with a count and a skuId string.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class CartSkuWrap(
    val data: List<CartSkuEntity>,
    val count: Int,
    val skuId: String
)

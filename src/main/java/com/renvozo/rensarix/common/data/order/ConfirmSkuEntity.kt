/*
 * Pairs a SKU id and an org id with a quantity; only sku_num can be reassigned.
 */
package com.renvozo.rensarix.common.data.order

import androidx.annotation.Keep

@Keep
data class ConfirmSkuEntity(
    val sku_id: String,
    var sku_num: Int,
    val org_id: String
)

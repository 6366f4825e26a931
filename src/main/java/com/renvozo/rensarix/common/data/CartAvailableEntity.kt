/*
 * Pairs a SKU id with an org id; Gson maps JSON key sku_id to skuId.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartAvailableEntity(
    @SerializedName("sku_id")
    val skuId: Long,
    @SerializedName("org_id")
    val org_id: Long
)

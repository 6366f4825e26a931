/*
 * Identifies a cart line to delete by SKU id and org id; sku_id maps to skuId.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartDeleteEntity(
    @SerializedName("sku_id")
    val skuId: Long,
    @SerializedName("org_id")
    val org_id: Long
)

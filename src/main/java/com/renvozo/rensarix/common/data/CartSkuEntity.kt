/*
 * Gson model of one titled SKU group whose item JSON array becomes items.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartSkuEntity(
    val title: String,
    @SerializedName("item")
    val items: List<CartSkuInfo>
)

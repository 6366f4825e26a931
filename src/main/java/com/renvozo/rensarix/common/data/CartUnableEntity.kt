/*
 * Holds a SKU's id, name and image, parsed from the sku_id, sku_name and sku_img keys.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartUnableEntity(
    @SerializedName("sku_id")
    val id: String,
    @SerializedName("sku_name")
    val name: String,
    @SerializedName("sku_img")
    val img: String
)

/*
 * Holds one cart SKU with its name, prices, image, description and selection state. Gson maps each
 * annotated property from its JSON key, while id, isSelected and row use their own names as keys.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartSkuInfo(
    var id: String,
    @SerializedName("name")
    val title: String,
    @SerializedName("super_id")
    var superId: String = "",
    @SerializedName("current_price")
    val price: Double?,
    @SerializedName("advance_price")
    val pre_price: Double?,
    @SerializedName("rest_price")
    val late_price: Double?,
    @SerializedName("cover_img")
    val image: String?,
    @SerializedName("desc")
    val skuStr: String?,
    var isSelected: Boolean = false, // 商品是否选中 默认false
    var row: Int = 0,
    @SerializedName("sku_name")
    val skuName: String,
    @SerializedName("sku_id")
    val skuId: String // 购物车skuId
)

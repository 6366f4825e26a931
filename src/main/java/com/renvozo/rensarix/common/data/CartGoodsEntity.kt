/*
 * Gson model of one cart line item, pairing each numeric price (current, advance, rest) with a
 * preformatted string version taken from the JSON.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartGoodsEntity(
    @SerializedName("spu_id")
    val spuId: String,
    @SerializedName("sku_name")
    var skuName: String,
    @SerializedName("sku_img")
    var skuImage: String,
    @SerializedName("sku_current_price")
    var price: Double,
    @SerializedName("sku_current_price_str")
    var priceString: String,
    @SerializedName("sku_advance_price")
    var prePrice: Double,
    @SerializedName("sku_advance_price_str")
    var prePriceString: String,
    @SerializedName("sku_rest_price")
    var latePrice: Double,
    @SerializedName("sku_rest_price_str")
    var latePriceString: String,
    @SerializedName("desc")
    var skuDesc: String,
    @SerializedName("sku_id")
    var skuId: String,
    var isLast: Boolean,
    var isSelected: Boolean,
    @SerializedName("org_id")
    var orgId: String,
    @SerializedName("num")
    var count: Int,
    @SerializedName("business_type")
    val businessType: Int
)

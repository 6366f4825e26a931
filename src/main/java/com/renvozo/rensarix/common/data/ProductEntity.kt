/*
 * Holds one product SKU record that Gson reads from JSON: the snake_case property names serve
 * directly as JSON keys, while businessType is bound to the business_type key through
 * @SerializedName.
 */
package com.renvozo.rensarix.common.data

import com.google.gson.annotations.SerializedName

/**
 * Prices come both as Double values and as preformatted String forms.
 */
data class ProductEntity(
    val advance_price: Double,
    val advance_price_float: Double,
    val brand_name: String,
    val cover_img: String,
    val current_price: Double,
    val current_price_float: Double,
    val current_price_float_str: String,
    val is_online: Int,
    val material_name: String,
    val org_id: Long,
    val original_price: Double,
    val original_price_str: String,
    val part_param_name: String,
    val product_num: Int,
    val rest_price: Double,
    val sku_id: Long,
    val sku_name: String,
    val sku_param_name: String,
    val spec_param_name: String,
    val spu_id: Long,
    @SerializedName("business_type")
    val businessType: Int
)

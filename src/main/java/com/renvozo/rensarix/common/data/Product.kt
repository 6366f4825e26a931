/*
 * Immutable data holder for one product record with price, naming and sku/spu fields, getting
 * value-based equals, hashCode, copy and toString from being a data class.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class Product(
    val advance_price: Double,
    val advance_price_float: Double,
    val brand_name: String,
    val cover_img: String,
    val current_price: Double,
    val current_price_float: String,
    val is_online: Double,
    val material_name: String,
    val org_id: Double,
    val original_price: Double,
    val original_price_float: Double,
    val part_param_name: String,
    val product_num: Double,
    val rest_price: Double,
    val rest_price_float: Double,
    val sku_id: String,
    val sku_name: String,
    val sku_param_name: String,
    val spec_param_name: String,
    val spu_id: String
)

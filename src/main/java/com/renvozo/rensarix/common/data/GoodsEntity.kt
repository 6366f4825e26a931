/*
 * Describes one product listing with its organization, product and SKU details, and prices kept as
 * strings.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class GoodsEntity(
    val org_name: String,
    val org_id: String,
    val org_mt_uid: String,
    val org_logo: String,
    val product_name: String,
    val sku_param_name: String,
    val product_img: String,
    val original_price_float: String,
    val current_price_float: String,
    val advance_price_float: String,
    val rest_price_float: String,
    val sku_id: String,
    val spu_id: String,
    val business_type: Int
)

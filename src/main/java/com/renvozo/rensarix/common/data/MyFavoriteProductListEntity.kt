/*
 * Immutable product row: sku and spu ids, name, cover image, Double price, Int sales volume and an
 * Int is_sale value.
 */
package com.renvozo.rensarix.common.data

data class MyFavoriteProductListEntity(
    val cover_img: String,
    val current_price: Double,
    val doctor_name: String,
    val org_name: String,
    val sales_volume: Int,
    val sku_id: String,
    val spu_id: String,
    val sku_name: String,
    val is_sale: Int
)

/*
 * Describes one product entry as listed in a page's spu_list, with its prices, images, text and id
 * strings.
 */
package com.renvozo.rensarix.common.data

/**
 * Prices are Double values and ids are Strings; no field is nullable or defaulted, so every value
 * must be supplied when an instance is built.
 */
data class HotProductListEntity(
    val add_role: Int,
    val advance_price: Double,
    val apply_text: String,
    val beautician_ids: String,
    val content: String,
    val cover_img: String,
    val create_time: String,
    val current_price: Double,
    val doctor_ids: String,
    val hospital_name: String,
    val imgs: String,
    val income_price: Double,
    val org_id: String,
    val original_price: Double,
    val pay_type: Int,
    val product_name: String,
    val product_type: Int,
    val property_content: String,
    val rest_price: Double,
    val sales_volume: Int,
    val service_ids: String,
    val spu_id: String,
    val spu_project_relation: String,
    val update_time: String,
    val use_time_value: String,
    val validity_time_value: String,
    val default_sku_id: String
)

/*
 * Gson model of one order review, holding a star score for each aspect, image entries, free text,
 * a status and timestamps kept as strings.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class OrderEvaluateEntity(
    val mt_uid: String,
    val sku_order_id: String,
    val all_stars: Int,
    val effect_stars: Int,
    val evir_stars: Int,
    val service_stars: Int,
    val albums: MutableList<ImgUrlEntity>,
    val description: String,
    val status: String,
    val create_time: String,
    val update_time: String
)

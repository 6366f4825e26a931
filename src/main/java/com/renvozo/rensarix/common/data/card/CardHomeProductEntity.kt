/*
 * Holds a home product card: nullable text for image, titles, distance, sales, two prices and
 * discount, plus a non-null content type and feed and video flags.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardHomeProductEntity(
    val image: String?,
    val title: String?,
    val sub_title: String?,
    val distance: String?,
    val sale_number: String?,
    val top_price: String?,
    val bottom_price: String?,
    val content_type: String,
    val isfeed: Boolean,
    val show_video: Boolean,
    val discount: String?
) : CardCommonEntity()

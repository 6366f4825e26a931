/*
 * Carries the display data for a home talent post card as a CardCommonEntity subtype, and @Keep
 * stops code shrinking from renaming or removing its fields.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardHomeTalentPostEntity(
    val image: String?,
    val title: String?,
    val bottom_image: String?,
    val bottom_title: String?,
    val view_number: String?,
    val show_close: Boolean,
    val show_video: Boolean,
    val content_type: String,
    val image_height: Float,
    val image_width: Float
) : CardCommonEntity()

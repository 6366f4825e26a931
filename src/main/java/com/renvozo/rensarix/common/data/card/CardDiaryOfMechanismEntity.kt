/*
 * Card data whose titles and image references may be null, alongside required view count and
 * show_type code; show_video, left_tag and diary_num stay reassignable after construction.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardDiaryOfMechanismEntity(
    val title: String?,
    val sub_title: String?,
    val image_title: String?,
    val left_image: String?,
    val right_image: String?,
    val gif_image: String?,
    val bottom_image: String?,
    val bottom_title: String?,
    val view_number: Int,
    val show_type: Int,
    var show_video: Boolean,
    var left_tag: String,
    var diary_num: Int
): CardCommonEntity()

/*
 * An immutable diary card that extends CardCommonEntity; its text and image fields may be null,
 * while both counters are non-null Ints.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardDiaryEntity(
        val title: String?,
        val sub_title: String?,
        val left_image: String?,
        val right_image: String?,
        val bottom_image: String?,
        val bottom_title: String?,
        val view_number: Int, // 浏览量
        val like_number: Int // 收藏量
): CardCommonEntity()

/*
 * Card data with a title and left and right images.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardExperienceEntity(
    val title: String?,
    val left_image: String?,
    val right_image: String?
): CardCommonEntity()

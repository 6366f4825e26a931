/*
 * Card data with a title, tag list, image and right_title, each nullable.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardDoctorOfMechanismEntity(
    val title: String?,
    val tags: List<String>?,
    val image: String?,
    val right_title: String?
): CardCommonEntity()

/*
 * Card data with a title, image, subtitle and tag list, each nullable.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardDoctorEntity(
    val title: String?,
    val image: String?,
    val sub_title: String?,
    val tags: List<String>?
): CardCommonEntity()

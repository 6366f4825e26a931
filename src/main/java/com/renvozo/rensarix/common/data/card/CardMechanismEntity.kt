/*
 * Carries a mechanism card's title, image, subtitle and optional tag list as a CardCommonEntity
 * subtype.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardMechanismEntity(
    val title: String?,
    val image: String?,
    val sub_title: String?,
    val tags: List<String>?
) : CardCommonEntity()

/*
 * Holds a product card's title, image, subtitle and price, extending CardCommonEntity.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardProductEntity(
        val title: String?,
        val image: String?,
        val sub_title: String?,
        val price: Double

) : CardCommonEntity()

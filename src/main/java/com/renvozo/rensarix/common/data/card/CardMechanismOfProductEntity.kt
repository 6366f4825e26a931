/*
 * Holds a product's price, title and target URL as mutable, non-null text fields.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardMechanismOfProductEntity(
    var price: String,
    var title: String,
    var target_url: String
)

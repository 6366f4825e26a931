/*
 * A mutable card model that extends CardCommonEntity, carrying display text, tags, address,
 * distance, a button flag and a list of nested CardMechanismOfProductEntity items.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardDetailsMechanismEntity(
        var image: String,
        var title: String,
        var im_url: String,
        var tags: MutableList<String>,
        var address: String,
        var distance: String,
        var title_highlight: String,
        var show_button: Boolean,
        var sub_list: ArrayList<CardMechanismOfProductEntity>
) : CardCommonEntity()

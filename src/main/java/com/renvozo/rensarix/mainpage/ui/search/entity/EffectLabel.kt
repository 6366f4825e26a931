/*
 * Id and name pair, listed under effect_labels in CardCategoryDetailsEncyEntity.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

@Keep
data class EffectLabel(
    var id: Int,
    var name: String
)

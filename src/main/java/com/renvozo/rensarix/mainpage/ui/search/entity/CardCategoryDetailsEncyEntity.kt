/*
 * Describes one item card with pain, duration, price and effect-label details, extending the
 * shared card base class.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep
import com.renvozo.rensarix.common.data.card.CardCommonEntity

@Keep
data class CardCategoryDetailsEncyEntity(
    var anesthesia: String,
    var before_pain: Int,
    var desc: String,
    var duration: String,
    var effect_labels: List<EffectLabel>,
    var price_range: String,
    var price_start: Int,
    var project_intro: String,
    var project_type: String,
    var title: String,
    var treatment_time: String
) : CardCommonEntity()

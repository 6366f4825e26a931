/*
 * Card data whose four fields are non-null and reassignable, with title_highlight kept beside
 * title.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardEncyclopediasEntity(
    var title: String,
    var desc: String,
    var tags: List<String>,
    var title_highlight: String
): CardCommonEntity()

/*
 * Holds one page of feed posts plus paging counters; only list is mutable, so its posts can be
 * replaced.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity

@Keep
data class PlasticFeedListEntity(
    var list: List<CardHomeTalentPostEntity>,
    val cur_page: Int,
    val page_count: Int,
    val page_limit: Int,
    val total: Int,
    val title: String
)

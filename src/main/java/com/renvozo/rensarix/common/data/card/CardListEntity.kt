/*
 * Wraps one page of CardEntity items together with its paging counters.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardListEntity(
    val list: List<CardEntity>,
    val cur_page: Int,
    val page_count: Int,
    val page_limit: Int,
    val total: Int
) {
    fun isFinished(): Boolean {
        // Paging is finished once the current page reaches the page count, so cur_page 3 with
        // page_count 3 gives true.
        return cur_page >= page_count
    }
}

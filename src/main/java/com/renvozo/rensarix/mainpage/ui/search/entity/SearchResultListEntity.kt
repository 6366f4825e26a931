/*
 * Holds one page of CardTypeEntity items for a keyword, with cur_page, page_limit and total
 * counts.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

@Keep
data class SearchResultListEntity(
    var cur_page: Int,
    var page_limit: Int,
    var total: Int,
    var keyword: String,
    var items: ArrayList<CardTypeEntity>
) {
}

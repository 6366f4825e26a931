/*
 * Holds one page of search results with its paging counters, keyword and card items.
 */
package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

@Keep
data class SearchResultListEntity(
    var cur_page: Int,
    var page_limit: Int,
    var total: Int,
    var keyword: String,
    var items: ArrayList<CardTypeEntity>
)

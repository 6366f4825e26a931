/*
 * Holds one page of favourite diaries, with collect_list carrying its items beside the paging
 * counters.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class MyFavoriteDiaryEntity(
    val cur_page: Int,
    val collect_list: ArrayList<MyFavoriteDiaryListEntity>,
    val page_count: Int,
    val page_limit: Int,
    val total: Int
)

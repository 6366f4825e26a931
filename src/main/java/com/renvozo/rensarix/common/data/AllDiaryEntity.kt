/*
 * One page of diary books with paging counters and total.
 */
package com.renvozo.rensarix.common.data

data class AllDiaryEntity(
    val cur_page: Int,
    val diary_book_list: List<AllDiaryListEntity>,
    val page_count: Int,
    val page_limit: Int,
    val total: Int
)

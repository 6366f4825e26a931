/*
 * Carries one page of diary book entries plus paging counts and a total.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class ImmortalDiaryEntity(
    val cur_page: Int,
    val page_count: Int,
    val page_limit: Int,
    val diary_book_list: List<ImmortalDiaryListEntity>,
    val total: Int
)

/*
 * Carries paging counters plus one page of SelectSkinListEntity items in an ArrayList.
 */
package com.renvozo.rensarix.common.data.im

import androidx.annotation.Keep

@Keep
data class SelectSkinEntity(
    val page_count: Int,
    val cur_page: Int,
    val page_limit: Int,
    val total: Int,
    val list: ArrayList<SelectSkinListEntity>
)

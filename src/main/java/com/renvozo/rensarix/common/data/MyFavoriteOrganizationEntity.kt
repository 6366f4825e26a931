/*
 * Holds one page of organization rows with its paging counters; @Keep stops R8 from removing or
 * renaming the class.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class MyFavoriteOrganizationEntity(
    val cur_page: Int,
    val collect_list: ArrayList<MyFavoriteOrganizationListEntity>,
    val page_count: Int,
    val page_limit: Int,
    val total: Int
)

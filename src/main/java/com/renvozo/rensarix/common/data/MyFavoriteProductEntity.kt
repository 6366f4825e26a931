/*
 * Holds one page of product rows with its paging counters; @Keep protects it from R8 shrinking.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class MyFavoriteProductEntity(
    val cur_page: Int,
    val collect_list: ArrayList<MyFavoriteProductListEntity>,
    val page_count: Int,
    val page_limit: Int,
    val total: Int
)

/*
 * Holds one page of hot products with its paging counts and total.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class HotProductEntity(
    val cur_page: Int,
    val page_count: Int,
    val page_limit: Int,
    val spu_list: List<HotProductListEntity>,
    val total: Int
)

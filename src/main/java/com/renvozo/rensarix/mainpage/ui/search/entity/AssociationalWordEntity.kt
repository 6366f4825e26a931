/*
 * Holds one page of suggestion entries together with the paging counters that describe it.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class AssociationalWordEntity constructor(
    val cur_page: Int,
    val list: ArrayList<SuggestEntity>,
    val page_count: Int,
    val page_limit: Int,
    val total: Int
)

/*
 * Carries one page of search suggestions together with the counters that place it among all pages.
 */
package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

@Keep
data class AssociationalWordEntity(val cur_page: Int,
                                   val list: ArrayList<SuggestEntity>,
                                   val page_count: Int,
                                   val page_limit: Int,
                                   val total: Int)

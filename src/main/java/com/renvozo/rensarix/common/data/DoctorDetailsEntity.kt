/*
 * Holds one page of DoctorMessageEntity results, a separate collect_list and paging counters.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class DoctorDetailsEntity(
    val cur_page: Int,
    val list: ArrayList<DoctorMessageEntity>,
    val collect_list:ArrayList<DoctorMessageEntity>,
    val page_count: Int,
    val page_limit: Int,
    val total: Int
)

/*
 * One page of history entries with paging counters, parsed from JSON.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

/**
 * Field names match the snake_case JSON keys directly, without SerializedName.
 */
@Keep
data class PrettyHistoryEntity(
    val cur_page: Int,
    val page_count: Int,
    val page_limit: Int,
    val list: List<PrettyHistoryListEntity>,
    val total: Int
)

/*
 * Holds one page of untyped JsonObject items with mutable paging fields, where the page count may
 * be absent.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class JsonCardListEntity(
    var list: List<JsonObject>,
    var cur_page: Int,
    var page_limit: Int,
    var page_count: Int?,
    var total: Int
) {
    val isFinished: Boolean
        get() = page_count?.let { cur_page >= it } ?: list.isEmpty()
    /**
     * Page numbering starts at 1 here.
     */
    val isFirstPage: Boolean
        get() = cur_page == 1
}

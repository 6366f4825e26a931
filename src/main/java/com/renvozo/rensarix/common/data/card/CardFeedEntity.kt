/*
 * A page of feed cards kept as raw Gson JSON objects.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.renvozo.rensarix.core.data.PageEntity

// feed流这里只有一个字段list，所以直接将数据放到list集合中放置到PageEntity中
@Keep
data class CardFeedEntity(
    val list: List<JsonObject>
) : PageEntity() {
    /**
     * Returns the raw JSON list unchanged as the page's data.
     */
    override fun provideDataList(): List<Any> {
        return list
    }
}

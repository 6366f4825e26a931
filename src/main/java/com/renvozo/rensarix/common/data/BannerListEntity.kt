/*
 * Holds a banner list and reduces it to the banners' source_url values.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class BannerListEntity(
    val banner_list: List<BannerEntity>
) {
    fun getImages(): List<String> {
        // Also covers a null list, which Gson can set despite the non-null type.
        if (banner_list.isNullOrEmpty()) {
            return emptyList()
        }
        return banner_list.map {
            it.source_url
        }
    }
}

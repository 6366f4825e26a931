/*
 * Holds a banner list and an optional streamer entry, and exposes the banners' source_url values
 * as images.
 */
package com.renvozo.rensarix.common.data.goods

import androidx.annotation.Keep
import com.renvozo.rensarix.common.data.BannerEntity

@Keep
data class QualityProductCommonConfigEntity(
    val banner_list: MutableList<BannerEntity>,
    val streamer_info: BannerEntity?
) {
    /**
     * Rebuilt on every read, so changes to banner_list show up the next time it is read.
     */
    val images
        get() =
            if (banner_list.isEmpty()) emptyList()
            else ArrayList<String>().apply {
                banner_list.forEach {
                    add(it.source_url)
                }
            }
}

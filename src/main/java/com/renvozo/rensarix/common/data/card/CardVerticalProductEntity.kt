/*
 * Holds a vertical product card with left and right prices; left_price_str is a separate string,
 * and title_highlight can be reassigned.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardVerticalProductEntity(
        val title: String?,
        val image: String?,
        val left_price: Double,
        val right_price: Double,
        val show_video: Boolean, /** 是否显示视频标签*/
        val sub_title: String?,
        var title_highlight: String,
        val left_price_str: String
) : CardCommonEntity()

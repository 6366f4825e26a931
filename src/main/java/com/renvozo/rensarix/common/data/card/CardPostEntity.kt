/*
 * Holds a post card's display data; realItemWidth, bottom_image and bottom_title are var, so they
 * can change after construction.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class CardPostEntity(
        val image: String?,
        val title: String?,
        val sub_title: String?,
        val left_tag: String?,
        val view_number: Int,
        val show_video: Boolean, /** 是否显示视频标签*/
        val image_height: Float,
        val image_width: Float,
        var realItemWidth: Int = 0,
        val show_type: Int = 0,
        var bottom_image: String,
        var bottom_title: String
) : CardCommonEntity()

/*
 * Holds a home diary card's images, titles, tags, view count and display flags.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardHomeDiaryEntity(
    val right_image: String?,
    val left_image: String?,
    val image_title: String?,
    val title: String?, //题目
    val bottom_image: String?,
    val bottom_title: String?,
    val view_number: String?, //观看人数
    val right_tag: String?, //右侧标签
    val left_tag: String?, //左侧标签
    val content_type: String,
    val show_video: Boolean, //是否显示视频
    val show_close: Boolean,//是否显示关闭按钮
    val isfeed: Boolean
) : CardCommonEntity()

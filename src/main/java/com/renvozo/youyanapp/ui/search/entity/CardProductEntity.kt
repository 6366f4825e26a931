/*
 * Holds one product card in search results, with two price strings, a video flag and optional
 * analytics parameters.
 */
package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

/**
 * Stops code shrinking from renaming or removing these fields.
 */
@Keep
data class CardProductEntity(
    /*图片*/
    var image: String,
    /*标题*/
    var title: String,
    /*跳转url*/
    var url: String,
    /*左侧价格*/
    var left_price: String,
    /*右侧价格*/
    var right_price: String,
    /*标题中需要高亮的字段*/
    var title_highlight: String,
    /*是否展示双列视频*/
    var show_video: Boolean,
    /*数数埋点参数*/
    val analytics: AnalyticsEntity?

)

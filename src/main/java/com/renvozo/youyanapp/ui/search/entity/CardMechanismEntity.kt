package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

@Keep
data class CardMechanismEntity(
    /*图片*/
    var image: String,
    /*标题*/
    var title: String,
    /*跳转url*/
    var url: String,
    /*私信跳转url*/
    var im_url: String,
    /*机构标签*/
    var tags: List<String>,
    /*副标题*/
    var sub_title: String,
    /*距离*/
    var distance: String,
    /*标题中需要高亮的字段*/
    var title_highlight: String,
    /*数数埋点参数*/
    val analytics: AnalyticsEntity?
)

package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

/**
 * 数数曝光事件entity
 * event 事件名称
 * param 事件参数
 */
@Keep
data class ExpoEntity(
    /*事件名称*/
    var event: String,
    /*事件参数*/
    val param: Map<String, String>?
)

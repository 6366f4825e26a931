package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

/**
 * 搜索历史记录entity
 */
@Keep
data class SearchHisEntity(
    val list: List<KeyWordEntity>,
    val title: String,
    val type: String
)

package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep
import com.google.gson.JsonArray

/**
 * 搜索结果结构entity
 * type 卡片数据类型，1-产品数据，2-机构数据
 * list 卡片数据列表
 */
@Keep
data class CardTypeEntity(
    /*标题*/
    var title: String,
    /*1-产品类型2-机构类型*/
    var type: Int,
    /*json列表*/
    var list: JsonArray,
)

/*
 * Holds one review record: the reviewer's name and avatar, four star scores, the review text,
 * album images and order identifiers.
 */
package com.renvozo.rensarix.common.data

/**
 * As a data class, equals, hashCode and copy use every constructor property, the albums list
 * included.
 */
data class EvaluateListEntity(
    val user_name: String,

    val user_avatar: String,

    val sku_order_id: String,

    val mt_uid: Int,
    /**
     * 综合评分
     */
    val all_stars: Int,
    /**
     * 效果评分
     */
    val effect_stars: Int,
    /**
     * 环境评分
     */
    val evir_stars: Int,
    /**
     * 服务评分
     */
    val service_stars: Int,

    val description: String,

    val albums: List<AlbumUrl>,

    val create_time: String,

    val is_default_good: Int,

    val pay_order_id: String,

    val remark_id: String
)

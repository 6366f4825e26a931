package com.renvozo.rensarix.common.data.goods

import androidx.annotation.Keep

/**
 * 商品信息
 */
@Keep
data class MainGoodsEntity(
        val scm_id: String,
        val cover_img: String,
        val current_price: Double,
        val original_price: String,
        val sku_id: String,
        val sku_name: String,
        val is_video: Int,
        val spu_id: String
) {
    /**
     *  1 含视频
     */
    fun hasVideo() : Boolean = is_video == 1
}

/*
 * Holds one card's server fields together with view-side mutable state (measured item width, list
 * position, animation flag), and derives display values from them. The image height scales the
 * measured width minus padding by the image's aspect ratio. Counts are formatted through
 * CommonUtils. Click and exposure tracking forward the matching analytics event and params.
 * realItemWidth must be set before getRealImageHeight can return a nonzero height.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep
import app.common.util2.CommonUtils

// 该类是个组合式的结构，一个类中融合所有样式所需要的字段
@Keep
data class CardEntity(
    val card_id: String,
    val scm_id: String,
    val card_type: Int,
    val url: String?,
    val title: String?,
    val right_title: String?,
    val image: String?,
    val sub_title: String?,
    val price: Double,
    val price_str: String,
    val tags: List<String>?,
    val left_image: String?,
    val right_image: String?,
    val gif_image: String?,
    val bottom_image: String?,
    val bottom_title: String?,
    val view_number: Int,
    val like_number: Int,
    val left_price: Double,
    val right_price: Double,
    val left_price_str: String,
    val right_price_str: String,
    val show_video: Boolean,
    val image_title: String?,
    val show_type: Int,
    val left_tag: String?,
    val image_width: Float,
    val image_height: Float,
    val doctor_title: String?,
    var analytics: AnalyticsEntity?,
    var realItemWidth: Int = 0, // 当前itemView的实际宽度
    var itemPosition: Int = 0, // 当前卡片在列表中的位置
    var hasPlayedAnimation: Boolean = false, // 标记是否已经播放过动画
    val version: Int = 1
) {
    /**
     * 根据实际itemWidth减去传入的padding，按图片宽高比计算应该显示的高度
     */
    fun getRealImageHeight(padding: Int): Int {
        // Returns 0 while any size is unknown, which also avoids dividing by a zero width. For
        // example, width 360, padding 20 and a 600x900 image give 340 / 600 * 900 = 510.
        return if (image_width == 0f || image_height == 0f || realItemWidth == 0)  0 else {
            ((realItemWidth - padding) / image_width * image_height).toInt()
        }
    }

    val formattedLikeNum: String
        get() = CommonUtils.formatCount(like_number)

    val formattedViewNum: String
        get() = CommonUtils.formatCount(view_number)

    fun trackClickEvent() {
        // Sends nothing when no click analytics are present.
        if (analytics?.click == null) return
        CommonUtils.trackEventParams(analytics?.click?.event, analytics?.click?.param)
    }

    fun trackExpoEvent() {
        // Sends nothing when no exposure analytics are present.
        if (analytics?.expo == null) return
        CommonUtils.trackEventParams(analytics?.expo?.event, analytics?.expo?.param)
    }

}

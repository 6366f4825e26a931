/*
 * Gson-mapped pair of a module title and its image URL.
 */
package com.renvozo.rensarix.common.data.goods

import androidx.annotation.Keep

@Keep
data class QualityImgEntity(
        val title: String,      // 模块名
        val url: String             // 图片url
)

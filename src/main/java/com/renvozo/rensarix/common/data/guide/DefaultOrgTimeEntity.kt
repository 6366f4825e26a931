package com.renvozo.rensarix.common.data.guide

import androidx.annotation.Keep

/**
 * 推荐机构开始时间和截止时间（文案）
 */
@Keep
data class DefaultOrgTimeEntity(
    val start_time: String,
    val end_time: String
) {
}

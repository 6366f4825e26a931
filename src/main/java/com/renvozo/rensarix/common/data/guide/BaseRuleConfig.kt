package com.renvozo.rensarix.common.data.guide

import androidx.annotation.Keep

/**
 * 辅助引导规则配置类
 */
@Keep
data class BaseRuleConfig(
    val active_close_limit_num: Int,
    val active_close_time: Int,
    val day_show_limit_num: Int,
    val use_photo_tool_limit_num_least: Int,
    val use_photo_tool_limit_num_most: Int,
    val save_and_share_limit_num: Int,
    val is_face: Boolean,
    val photo_tool_map: Map<String, Map<String, ValueEntity>>
) {
}

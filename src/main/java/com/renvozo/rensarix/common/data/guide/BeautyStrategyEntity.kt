/*
 * Holds one beauty strategy record, kept by @Keep, with tools, body parts, banner, target and
 * recommended organization, and joins its part and tool lists into display strings.
 */
package com.renvozo.rensarix.common.data.guide

import androidx.annotation.Keep

@Keep
data class BeautyStrategyEntity(
    val banner_url: String,
    val btn_name: String,
    val content: String,
    val current_code: Int,
    val photo_tools: List<String>,
    val symptom_arr: List<String>,
    val part_arr: List<String>,
    val show_type: Int,
    val target_url: String,
    val target_type: Int,
    val is_gray_config: Int,
    val recommend_org: RecoOrgEntity,
    val before_title: String,
    val after_title: String,
    val config_detail_id: String
) {
    /**
     * 获取部位，以 separator 分隔拼接
     */
    fun getFormattedParts(separator: String): String {
        // Appends each part with separator after every element except the last; e.g.
        // ["eye","nose"] with "/" gives "eye/nose".
        var array = ""
        // An empty list returns the empty string.
        if (part_arr.isNotEmpty()) {
            part_arr.forEachIndexed { index, part ->
                array += if (index != part_arr.size - 1) "$part$separator" else part
            }
        }
        return array
    }

    /**
     * 获取工具名称，以 separator 分隔拼接
     */
    fun getFormattedTools(separator: String): String {
        var array = ""
        if (photo_tools.isNotEmpty()) {
            // Same joining rule as getFormattedParts, over photo_tools.
            photo_tools.forEachIndexed { index, tool ->
                array += if (index != photo_tools.size - 1) "$tool$separator" else tool
            }
        }
        return array
    }
}

/*
 * Bundles a jump target: its type, URL, AB code and button URL list.
 */
package com.renvozo.rensarix.common.data.guide

import androidx.annotation.Keep

@Keep
data class TargetConfigEntity(
    val target_ab_code: String,
    val target_type: String, // 界面跳转类型
    val target_url: String,
    val btn_url: List<String>
)

/*
 * Holds one dislike reason record: its id, description and status, with create and update times as
 * strings.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class DislikeReasonEntity(
    // 不喜欢原因ID
    val reason_id: Int,
    // 不喜欢原因描述
    val reason_description: String,
    // 状态
    val status: Int,
    // 创建时间
    val create_time: String,
    // 更新时间
    val update_time: String
)

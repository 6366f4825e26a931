/*
 * Holds one timeline record and turns its level into a progress value.
 */
package com.renvozo.rensarix.common.data.mirror

import androidx.annotation.Keep

/**
 * 时间线信息
 */
@Keep
data class TimelineInfo(
    val id: Int,
    val b_title: String,
    val score: Int,
    val uri: String?,
    val proposal: String?,
    val created_at: Long,
    var level: Int = 0
) {
    /**
     * Levels 0 to 3 give 5, 35, 65, 95 (steps of 30); any other level gives 0.
     */
    val levelProgress: Int
        get() = when (level) {
            0 -> 5
            1 -> 35
            2 -> 65
            3 -> 95
            else -> 0
        }
}

/*
 * Describes one question with a Long config_id, text content and Int top_value.
 */
package com.renvozo.rensarix.common.data.im

import androidx.annotation.Keep

@Keep
data class Question(
    val config_id: Long,
    val content: String,
    val top_value: Int
) {
    override fun toString(): String {
        return "Question(config_id=$config_id, content='$content', top_value=$top_value)"
    }
}

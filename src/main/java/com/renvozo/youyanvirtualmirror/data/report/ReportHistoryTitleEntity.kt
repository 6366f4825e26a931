/*
 * Immutable report history item whose only data is a title string.
 */
package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep

@Keep
data class ReportHistoryTitleEntity(
        val title: String,
)

/*
 * Pairs a list of report records with a position index into it.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class ReportHistoryWrap(val dataList: List<ReportHistoryEntity>, val currentPosition: Int)

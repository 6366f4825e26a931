/*
 * Keeps seven parallel score timelines and prepares them for display. formatData trims every list
 * to at most seven entries when overall_score has more, records that in isShowMore, then reverses
 * each list. isDataEmpty, lastDataIndex and isAvailable read the lists afterwards, and each
 * formatData call reverses the order again.
 */
package com.renvozo.rensarix.common.data.mirror

import androidx.annotation.Keep


@Keep
data class TimelineListInfo(
    var overall_score: List<TimelineInfo>,
    var hyq: List<TimelineInfo>,
    var dd: List<TimelineInfo>,
    var sb: List<TimelineInfo>,
    var ht: List<TimelineInfo>,
    var mg: List<TimelineInfo>,
    var xw: List<TimelineInfo>
) {

    var isShowMore: Boolean = false

    /**
     * 过滤项目只保留7帧
     */
    fun formatData() {
        if (isDataEmpty()) return
        // Only overall_score decides trimming: with 10 overall and 5 hyq entries, overall drops to
        // 7 and hyq stays at 5 through minOf.
        if (overall_score.size > 7) {
            overall_score = (overall_score as MutableList<TimelineInfo>).subList(0, 7)
            hyq = (hyq as MutableList<TimelineInfo>).subList(0, minOf(7, hyq.size))
            dd = (dd as MutableList<TimelineInfo>).subList(0, minOf(7, dd.size))
            sb = (sb as MutableList<TimelineInfo>).subList(0, minOf(7, sb.size))
            ht = (ht as MutableList<TimelineInfo>).subList(0, minOf(7, ht.size))
            mg = (mg as MutableList<TimelineInfo>).subList(0, minOf(7, mg.size))
            xw = (xw as MutableList<TimelineInfo>).subList(0, minOf(7, xw.size))
            isShowMore = true
        } else {
            isShowMore = false
        }
        // Reversal runs in both branches, so lists of seven or fewer are flipped too.
        overall_score = overall_score.reversed()
        hyq = hyq.reversed()
        dd = dd.reversed()
        sb = sb.reversed()
        ht = ht.reversed()
        mg = mg.reversed()
        xw = xw.reversed()
    }

    /**
     * Index of the last overall_score entry, or -1 when any list is empty.
     */
    val lastDataIndex: Int
        get() = if (isDataEmpty()) -1 else overall_score.size - 1

    /**
     * True only if index size exists in all seven lists; for example, size 6 needs seven entries
     * in each.
     */
    fun isAvailable(size: Int): Boolean {
        if (overall_score.size > size && hyq.size > size && dd.size > size && sb.size > size
            && ht.size > size && mg.size > size && xw.size > size
        ) return true
        return false
    }

    /**
     * Empty if any of the score lists is missing or empty.
     */
    fun isDataEmpty(): Boolean {
        if (!overall_score.isNullOrEmpty() && !hyq.isNullOrEmpty() && !dd.isNullOrEmpty() && !sb.isNullOrEmpty()
            && !ht.isNullOrEmpty() && !mg.isNullOrEmpty() && !xw.isNullOrEmpty()
        ) return false
        return true
    }
}

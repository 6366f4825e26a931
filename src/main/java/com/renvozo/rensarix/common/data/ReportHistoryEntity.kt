/*
 * Holds one report history record whose fields all have zero or empty defaults, so an instance can
 * be built without arguments, as a deserializer might need.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class ReportHistoryEntity(
    val created_at: Long = 0,
    val overall_score: Int = 0,
    val dd_quantity: Int = 0,
    val ht_quantity: Int = 0,
    val xw_area_percent: Int = 0,
    val sb_quantity: Int = 0,
    val type_detected: Int = 0,
    val id: Int = 0,
    val pic_id: String = "",
    val pic_list: PicList = PicList(),
) {
    /**
     * True only when every numeric field is zero; pic_id and pic_list are not checked, so a
     * default-constructed instance returns true.
     */
    fun isNull() =
        created_at == 0L &&
                overall_score == 0 &&
                dd_quantity == 0 &&
                ht_quantity == 0 &&
                xw_area_percent == 0 &&
                sb_quantity == 0 &&
                type_detected == 0 &&
                id == 0


    /**
     * Prints pic_list.original_pic_url as url, leaving out pic_id and the rest of pic_list.
     */
    override fun toString(): String {
        return "ReportHistoryEntity(created_at=$created_at, overall_score=$overall_score, dd_quantity=$dd_quantity, ht_quantity=$ht_quantity, xw_area_percent=$xw_area_percent, sb_quantity=$sb_quantity, type_detected=$type_detected, id=$id, url='${pic_list.original_pic_url}')"
    }


}

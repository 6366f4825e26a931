/*
 * One selectable item; isSelected is mutable, defaults to false and counts in equals.
 */
package com.renvozo.rensarix.common.data.im

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SelectSkinListEntity(
    val created_at: Long,
    val overall_score: Int,
    val id: Int,
    val pic_id: String,
    val pic_list: SelectSkinPicListEntity,
    var isSelected: Boolean = false
) :Serializable

/*
 * One line point, made of a timestamp, a y-axis value and a level.
 */
package com.renvozo.youyanvirtualmirror.data

import androidx.annotation.Keep

@Keep
data class LineDataEntity(
    val dateTime: Long,
    val yAxis: Int,
    val level: Int
)

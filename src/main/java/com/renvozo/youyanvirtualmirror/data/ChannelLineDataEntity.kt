/*
 * Holds one channel's list of line points together with two integer color values.
 */
package com.renvozo.youyanvirtualmirror.data

import androidx.annotation.Keep

@Keep
data class ChannelLineDataEntity(
    val dataList: List<LineDataEntity>,
    val color: Int,
    val unSelectPointColor: Int
)

package com.renvozo.rensarix.common.data.mirror

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 频道入口背景图
 */
@Keep
data class MirrorChannelBackgroundEntity(
    @SerializedName("time_start") val startTime: Long,
    @SerializedName("time_end") val endTime: Long,
    @SerializedName("back_img") val backImg: String,
    @SerializedName("font_color") val channelImg: String)

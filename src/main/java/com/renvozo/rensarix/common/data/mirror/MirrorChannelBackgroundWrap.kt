package com.renvozo.rensarix.common.data.mirror

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 频道入口背景图列表
 */
@Keep
data class MirrorChannelBackgroundWrap(
    @SerializedName("back_imgs") val backImgList: List<MirrorChannelBackgroundEntity>?
)

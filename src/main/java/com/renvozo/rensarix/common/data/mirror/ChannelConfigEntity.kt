package com.renvozo.rensarix.common.data.mirror

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

/**
 * 频道配置
 */
@Keep
data class ChannelConfigEntity(
    val fragment: Fragment,
    val tabName: String,
    val bubble: String? = null
    )

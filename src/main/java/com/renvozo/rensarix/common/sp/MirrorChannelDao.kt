/*
 * Holds the current channel id and name in memory, both empty until set, beside the
 * "mirror_channel" preferences.
 */
package com.renvozo.rensarix.common.sp

import com.blankj.utilcode.util.SPUtils

object MirrorChannelDao {

    var channelId: String = ""

    var channelName: String = ""

    private val spLazy = lazy { SPUtils.getInstance("mirror_channel") }

    fun getSp(): SPUtils {
        return spLazy.value
    }
}

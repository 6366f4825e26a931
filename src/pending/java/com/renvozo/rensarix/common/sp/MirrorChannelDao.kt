package com.renvozo.rensarix.common.sp

import lib.util.common.core.DialogManager

object MirrorChannelDao {

    /**
     * These fields are held in memory only and are not written to the preferences.
     */
    var channelId: String = ""

    var channelName: String = ""

    private val spLazy = lazy { DialogManager.getInstance("mirror_channel") }

    fun getSp(): DialogManager {
        return spLazy.value
    }
}

package com.renvozo.youyanapp.utils

import com.renvozo.youyanapp.ui.data.PushStatusEntity
import i.g.a.a.c
import i.g.a.a.e
import i.g.a.a.k
import analytics.api.AgentFacade

object DeviceUtil {

    /**
     * Read once; a null gid becomes "" and stays so for the object's lifetime.
     */
    val gid: String by lazy {
        AgentFacade.getGid2() ?: ""
    }

    //用户推送状态变更
    var cachedPushStatus: PushStatusEntity? = null

    fun savePushStatus(pushStatus: PushStatusEntity) {
        // The memory cache is updated first, so it holds the new status even if storing fails.
        try {
            cachedPushStatus = pushStatus
            val json = c.d(pushStatus)
            e.a("modifyPush = $pushStatus")
            k.c().a.edit().putString("SP_KEY_MESSAGE_NOTIFY_SWITCH_APP", json)
                .apply()
        } catch (ex: Exception) {
            e.c(ex)
        }
    }
}

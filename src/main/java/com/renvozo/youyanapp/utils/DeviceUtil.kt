/*
 * Holds process-wide device state: a lazily read gid and the in-memory push status, which
 * savePushStatus also saves as JSON in preferences.
 */
package com.renvozo.youyanapp.utils

import com.renvozo.youyanapp.ui.data.PushStatusEntity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import analytics.api.AgentFacade

object DeviceUtil {

    /**
     * Read once on first access; a null from AgentFacade becomes an empty string.
     */
    val gid: String by lazy {
        AgentFacade.getGid() ?: ""
    }

    //用户推送状态变更
    @JvmField
    var cachedPushStatus: PushStatusEntity? = null

    fun savePushStatus(pushStatus: PushStatusEntity) {
        // The cache is set before serializing, so it keeps the new value even if saving throws;
        // exceptions are only logged.
        try {
            cachedPushStatus = pushStatus
            val json = GsonUtils.toJson(pushStatus)
            LogUtils.d("modifyPush = $pushStatus")
            SPUtils.getInstance().put("SP_KEY_MESSAGE_NOTIFY_SWITCH_APP", json)
        } catch (ex: Exception) {
            LogUtils.e(ex)
        }
    }
}

/*
 * Fetches profiles for the given uids string and registers each one with YmyyIM as an
 * IMDataSession, but only when the bridge reports a logged-in user. A non-zero result code
 * registers nothing. Any exception, including one from null data on success, is logged and
 * swallowed.
 */
package com.renvozo.rensarix.common.initializers.iml

import android.text.TextUtils
import app.core.AppManager
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.im.api.IMDataSession
import com.renvozo.rensarix.im.api.YmyyIM
import app.log.Logger as LogUtils

internal suspend fun requireUserInfo(uids: String) {
    val list = mutableListOf<IMDataSession>()
    try {
        if (AppManager.bridge?.isLoggedIn() != true) {
            return
        }
        val result = APIServices.imSessionService.getUserList(uids)
        if (result.code == 0) {
            result.data!!.forEach {
                list.add(IMDataSession(
                        it.org_id, it.logo, it.mt_uid, it.nick_name, it.status, 2, it.org_type, it.is_official_org, if (TextUtils.isEmpty(it.org_intro)) "" else it.org_intro))
            }
            YmyyIM.INSTANCE.updateUsers(list)
        }
    } catch (ignored: Exception) {
        LogUtils.logError("IMEnvInitializer.requireUserInfo.error = $ignored")
    }
}

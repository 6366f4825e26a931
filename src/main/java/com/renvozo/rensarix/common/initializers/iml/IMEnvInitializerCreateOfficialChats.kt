/*
 * Asks the server to create official dialogues for a user and registers the returned organisations
 * as IM users. It proceeds only when the bridge reports a logged-in user and the id is non-empty.
 * Each returned entry becomes an IMDataSession, which goes into the list passed to
 * YmyyIM.INSTANCE.updateUsers and into MirrorConfigHolder.imSessions, keyed by its mt_uid string.
 */
package com.renvozo.rensarix.common.initializers.iml

import android.text.TextUtils
import app.config2.MirrorConfigHolder
import app.core.AppManager
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.im.api.IMDataSession
import com.renvozo.rensarix.im.api.YmyyIM
import app.log.Logger as LogUtils

internal suspend fun createOfficialChats(mtUid: String) {
    try {
        if (AppManager.bridge?.isLoggedIn() != true) {
            // ignore init chat data when user not logged in
            return
        }
        if (TextUtils.isEmpty(mtUid)) {
            // ignore init chat data when mt_uid is invalidated
            return
        }
        LogUtils.log("IMEnvInitializer.createOfficialChats -> mt_uid=$mtUid")
        // toInt() throws on a non-numeric id such as "12a", and the catch logs that as a failure.
        val result = APIServices.imSessionService.batchCreateOfficialDialogue(mtUid.toInt())
        if (result.code == 0) {
            val data = result.data
            if (data.isNullOrEmpty()) {
                return
            }
            val list = mutableListOf<IMDataSession>()
            // The map is cleared only after a non-empty reply, so a failed or empty response keeps
            // the earlier sessions.
            MirrorConfigHolder.imSessions.clear()
            data.forEach {
                val session = IMDataSession(
                    it.org_id, it.logo, it.mt_uid, it.nick_name, it.status, 2, it.org_type, it.is_official_org, if (TextUtils.isEmpty(it.org_intro)) "" else it.org_intro
                )
                list.add(session)

                MirrorConfigHolder.imSessions[it.mt_uid.toString()] = session
            }
            YmyyIM.INSTANCE.updateUsers(list)
        }
        LogUtils.log("IMEnvInitializer.createOfficialChats succeed.")
    } catch (ignored: Exception) {
        LogUtils.log("IMEnvInitializer.createOfficialChats failed. $ignored")
    }
}

/*
 * Registers the current account with the mirror service on a fire-and-forget GlobalScope
 * coroutine.
 */
package com.renvozo.youyanvirtualmirror.manager

import app.core.AppManager
import com.renvozo.rensarix.common.net.APIServices
import app.log.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MirrorConfigManager {

    fun initMirrorUser(rensarixUser: Int) {
        GlobalScope.launch {
            try {
                // A null bridge or account id sends an empty string, and any Exception is logged
                // but never rethrown.
                APIServices.mirrorService.initUser(AppManager.bridge?.getAccountId() ?: "", rensarixUser)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }
}

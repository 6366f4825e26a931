/*
 * Initializes the account on the server once: a stored user stage of 2 counts as done.
 * initRensarixUser gets true after a new init and false when it is skipped.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import app.account.UserSession
import app.core.AppManager
import com.renvozo.rensarix.common.net.APIServices
import com.blankj.utilcode.util.LogUtils

suspend fun IMActivityViewModel.initAccountRequest() {
    LogUtils.d("joined initAccountToRensarix = ${UserSession.account.getUser_stage()}")
    //用户已初始化则跳过请求
    if (UserSession.account.getUser_stage() == 2) {
        initRensarixUser.setValue(false)
        return
    }
    val token = UserSession.instance.getToken()
    // If initUser throws, the stage stays unchanged and initRensarixUser gets no value.
    APIServices.userService.initUser(token)
    UserSession.account.setUser_stage(2)
    AppManager.bridge?.setLoading(true)
    LogUtils.d("joined initAccountToRensarix.require succeed  = ${UserSession.account.getUser_stage()}")
    initRensarixUser.setValue(true)
}

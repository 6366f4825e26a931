/*
 * Sets up IM for a logged-in user in the background: launchInitIM starts initIMBody on
 * GlobalScope, which refreshes the account, calls initUser, then connects YmyyIM. Any failed check
 * returns early and exceptions are swallowed, so the job ends silently.
 */
package com.renvozo.rensarix.common.account

import app.account.UserSession
import app.core.AppManager
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.ui.BaseActivity
import com.renvozo.rensarix.im.api.YmyyIM
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** UserRepo's initIM coroutine (UserRepo\$initIM\$1), started by InitRensarixLotusProxy. */
fun launchInitIM(): Job = GlobalScope.launch { initIMBody() }

internal suspend fun initIMBody() {
    try {
        val ctx = AppManager.bridge?.topActivity ?: return//activity
        if (ctx !is BaseActivity<*>) return//检测页面
        if (!UserSession.instance.isLogin()) return//检测登录态
        // Stage 2 stops setup both before and after the refresh, since getAccountDetail may set
        // it.
        if (UserSession.account.user_stage == 2) return
        UserSession.instance.setAccount(UserRepo.getAccountDetail(UserSession.instance.token))
        if (UserSession.account.user_stage == 2) return
        // The top activity may have changed during the network call.
        if (AppManager.bridge?.topActivity !is BaseActivity<*>) return//再检测页面

        APIServices.userService.initUser(UserSession.instance.token)
        YmyyIM.INSTANCE.connect(true)
    } catch (ex: Exception) {
        //忽略异常
    }
}

package com.renvozo.rensarix.common.account

import app.account.UserSession
import app.core.AppManager
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.ui.BaseActivity
import com.renvozo.rensarix.im.api.YmyyIM

internal suspend fun initIMBody() {
    // Any exception ends setup silently and IM stays unconnected.
    try {
        val ctx = AppManager.bridge?.topActivity ?: return//activity
        if (ctx !is BaseActivity) return//检测页面
        if (!UserSession.isLogin()) return//检测登录态
        // Stage 2 stops IM setup; it is checked again after the account refresh.
        if (UserSession.account.user_stage == 2) return
        UserSession.setAccount(UserRepo.getAccountDetail(UserSession.token))
        if (UserSession.account.user_stage == 2) return
        // The page may have changed while the account request was suspended.
        if (AppManager.bridge?.topActivity !is BaseActivity) return//再检测页面

        APIServices.userService.initUser(UserSession.token)
        YmyyIM.connect(true)
    } catch (ex: Exception) {
        //忽略异常
    }
}

/*
 * Loads the account for the session token into UserSession and turns it into a login outcome. A
 * login_status of 2 means forbidden: in the "app" product the forbid dialog is shown and the call
 * stops, elsewhere a LoginSuccessEvent carries the flag. Then user_stage picks the IM path: stage
 * 2 connects at once, while other stages first initialise the user, but only with a BaseActivity
 * on top.
 */
package com.renvozo.rensarix.common.api

import app.account.UserSession
import app.cache.forbid.ForbidDialogManager
import app.core.AppManager
import app.event2.LoginSuccessEvent
import com.renvozo.rensarix.common.account.UserRepo
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.ui.BaseActivity
import com.renvozo.rensarix.im.api.YmyyIM
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus

suspend fun getUserDetail() {
    try {
        LogUtils.d("getUserDetail.request")
        val token = UserSession.instance.getToken()
        val accountDetail = UserRepo.getAccountDetail(token)   // 请求用户详情
        // Must run before anything reads UserSession.account, since every later check in this
        // function uses the stored account.
        UserSession.instance.setAccount(accountDetail)
        LogUtils.d("getUserDetail.response")
        LogUtils.i("是否为有颜用户 = ${UserSession.account.user_stage}, 用户uid = ${UserSession.account.mt_uid}，是否禁用 = ${UserSession.account.login_status}")

        // 登录状态为 2 时账号被封禁
        val forbidden = UserSession.account.login_status == 2
        if (AppManager.productName == "app" && forbidden) {
            ForbidDialogManager.INSTANCE.showForbidDialog(UserSession.account.disable_reason, UserDetailDialogListener())
            EventBus.getDefault().post(LoginSuccessEvent(true))
            return
        }
        EventBus.getDefault().post(LoginSuccessEvent(forbidden))
        LogUtils.d("getUserDetail.user_stage = ${UserSession.account.user_stage}")
        if (UserSession.account.user_stage == 2) {
            LogUtils.d("getUserDetail.connect() = ${UserSession.account.user_stage}")
            YmyyIM.INSTANCE.connect(false)
        } else {
            LogUtils.d("getUserDetail.initAccountToRensarix() = ${UserSession.account.user_stage}")
            LogUtils.d("getUserDetail.getTopActivity() = ${AppManager.bridge?.getTopActivity()}")
            // With any other top activity, or no bridge at all, a user not at stage 2 gets no init
            // and no IM connection.
            if (AppManager.bridge?.getTopActivity() is BaseActivity<*>) {
                LogUtils.d("getUserDetail.ApiProxy.getTopActivity() is BaseActivity")
                val token = UserSession.instance.getToken()
                APIServices.userService.initUser(token)
                UserSession.account.user_stage = 2
                AppManager.bridge?.setLoading(true)
                YmyyIM.INSTANCE.connect(true)
            }
        }
    } catch (exception: Exception) {
        // Any exception in the steps above lands here and is reported as LoginSuccessEvent(false,
        // 1).
        LogUtils.e("getUserDetail.error = $exception")
        EventBus.getDefault().post(LoginSuccessEvent(false, 1))
    }
}

/*
 * Performs a silent login using the device password held in AccountStore and reports its outcome,
 * and separately routes the user to the quick-login screen. The OAuth callback sends a statistics
 * event on success. On error 43001 it posts a HistoryLoginFailureRunnable, built with this
 * delegate, to the activity's UI thread. Every other error is ignored.
 */
package com.renvozo.library.account.activity.delegate

import androidx.fragment.app.Fragment
import app.account.history.login.HistoryLoginFailureRunnable
import app.account.ui.AccountStore
import account.login.util.LoginRouter
import account.login.util.ThirdLoginUtil
import account.sdk.login.callback.OauthLoginApi
import account.sdk.login.callback.StatisticsUtil
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.open.LoginBuilder
import com.renvozo.library.account.open.UI
import com.renvozo.library.account.util.login.LoginSession

/**
 * History-login delegate: silent login with the stored device password,
 * and routing to the quick-login screen.
 */
class HistoryLoginDelegate(
    @JvmField val activity: BaseMeltaZaActivity,
    private val screenType: SceneType,
    private val category: String,
    private val label: String,
    @JvmField val callback: LoginCallback
) {

    fun startSilentLogin() {
        val password = AccountStore.getDevicePassword()
        OauthLoginApi.requestOauth(
            activity,
            OauthLoginApi.OauthRequest(
                "device_login_pwd",
                password,
                null,
                null,
                0
            )
        ) { success, errCode, ret ->
            if (success) {
                // ThirdLoginUtil.hasPhone(ret) checks the returned payload and picks the event
                // value, HasPhone or NoPhone, that is sent with action "3".
                val hasPhone = ThirdLoginUtil.hasPhone(ret)
                StatisticsUtil.sendEventWithValue(screenType, category, "3", label, if (hasPhone) "HasPhone" else "NoPhone")
            } else if (errCode == 43001) {
                activity.let {
                    // Nothing is posted once the activity is finishing, because the callback can
                    // arrive after the screen has started closing.
                    if (!it.isFinishing) {
                        it.runOnUiThread(HistoryLoginFailureRunnable(this@HistoryLoginDelegate))
                    }
                }
            }

        }
    }

    fun showLoginScreen(fragment: Fragment?) {
        LoginRouter.routeQuickLogin(activity, fragment, LoginSession(
            LoginBuilder(if (screenType == SceneType.FULL_SCREEN) {
                UI.FULL_SCREEN
            } else {
                UI.HALF_SCREEN
            })), false)
    }

    /**
     * Single-hook contract that is supplied through the constructor and exposed to Java as a
     * field.
     */
    interface LoginCallback
    {
        fun onLoginRejected()
    }
}

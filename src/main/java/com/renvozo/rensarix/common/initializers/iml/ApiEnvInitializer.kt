/*
 * Runs the shared startup steps: it initializes the utility library, installs a URL scheme checker
 * as the image loader config, sets log switches from the host bridge, refreshes guide config and
 * fetches official tips. If the bridge supplies an account id, the account detail is loaded on a
 * background coroutine into UserSession. ScreenUtils.init() is reached only when that id is
 * non-empty, because the empty case returns first.
 */
package com.renvozo.rensarix.common.initializers.iml

import android.app.Application
import android.text.TextUtils
import app.account.UserSession
import app.core.AppManager
import app.glide.loader.ImageLoadFactory
import app.glide.loader.request.UrlSchemeChecker
import app.initializers.Initializer
import com.renvozo.library.lotus.process.Lotus
import com.renvozo.rensarix.common.account.UserRepo
import com.renvozo.rensarix.common.app.GuideStrategyManager
import com.renvozo.rensarix.common.lotus.CommonModuleMirrorImpl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.common.helper.ScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils

class ApiEnvInitializer : Initializer {
    override fun initialize(application: Application) {
        Utils.init(application)

        val urlSchemeChecker = UrlSchemeChecker()
        urlSchemeChecker.context = application
        // The checker gets its context before it is published to ImageLoadFactory.
        ImageLoadFactory.loaderConfig = urlSchemeChecker

        // log output follows the debug flag of the host bridge
        LogUtils.getConfig().setLogSwitch(AppManager.bridge?.isDebug() ?: false)
        // A missing bridge counts as not debug, so both switches end up off.
        LogUtils.getConfig().setConsoleSwitch(AppManager.bridge?.isDebug() ?: false)

        GuideStrategyManager.refreshGuideConfig()

        Lotus.getInstance().invoke(CommonModuleMirrorImpl::class.java).fetchTipOfficials()

        // fetch user account
        val userId = AppManager.bridge?.getAccountId() ?: ""

        if (TextUtils.isEmpty(userId)) {
            return
        }

        // launch returns at once, so ScreenUtils.init() runs before the account arrives. A failed
        // fetch is only logged, and setAccount is not called.
        GlobalScope.launch {
            try {
                UserSession.instance.setAccount(UserRepo.getAccountDetail(userId))
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }

        ScreenUtils.init()
    }
}

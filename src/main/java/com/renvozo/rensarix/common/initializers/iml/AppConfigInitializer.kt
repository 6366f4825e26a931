/*
 * Loads the app configuration on a background coroutine at startup. The cached JSON copy is parsed
 * into MirrorConfigHolder.appConfig first. The network copy then replaces it and is written back
 * to the cache under the same key. Whichever config is held at the end (network, cached or none)
 * decides the first-launch flag sent to the host bridge.
 */
package com.renvozo.rensarix.common.initializers.iml

import android.app.Application
import android.text.TextUtils
import app.cache.forbid.CacheHelper
import app.config2.MirrorConfigHolder
import app.core.AppManager
import app.initializers.Initializer
import com.renvozo.rensarix.common.data.AppConfigEntity
import com.renvozo.rensarix.common.net.APIServices
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.GsonUtils
import app.log.Logger as LogUtils

class AppConfigInitializer : Initializer {
    override fun initialize(application: Application) {
        GlobalScope.launch {
            try {
                fetchLocalConfig()

                // If this request throws, the cached value loaded just before stays in the holder
                // and the cache is not rewritten.
                var appConfig = APIServices.appService.getCommonConfig().data
                LogUtils.log("net.appConfig: $appConfig")
                MirrorConfigHolder.appConfig = appConfig

                GsonUtils.toJson(appConfig).let {
                    CacheHelper.putCache("KEY_CACHE_APP_CONFIG", it)
                }

            } catch (ignored: Exception) {
                LogUtils.logError("AppRepo.getAppConfig().error = $ignored")
            } finally {
                // Defaults to true, and only a non-null entryShow overrides it; for example,
                // entryShow = false sends false.
                var isFirstLaunch = true
                MirrorConfigHolder.appConfig?.entryShow?.let {
                    isFirstLaunch = it
                }

                AppManager.bridge?.setFirstLaunch(isFirstLaunch)
            }
        }
    }

    private fun fetchLocalConfig() {
        LogUtils.log("fetchLocalConfig.running ...")
        try {
            // A missing or empty entry leaves appConfig untouched. Parse errors are caught here,
            // so the network fetch still runs.
            CacheHelper.fetchCache("KEY_CACHE_APP_CONFIG")?.let {
                if (!TextUtils.isEmpty(it)) {
                    MirrorConfigHolder.appConfig = GsonUtils.fromJson(it, AppConfigEntity::class.java)
                    LogUtils.log("local.appConfig: " + MirrorConfigHolder.appConfig)
                }
            }
        } catch (ignored: Exception) {
            LogUtils.logError("fetchLocalConfig.error = $ignored")
        }
    }
}

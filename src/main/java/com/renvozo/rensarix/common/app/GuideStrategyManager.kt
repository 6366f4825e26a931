/*
 * Fetches the enter configuration for the current gid and version in a background coroutine, using
 * empty strings when the bridge is null, and logs any exception instead of throwing it.
 */
package com.renvozo.rensarix.common.app

import app.core.AppManager
import app.guide.MainGuideTracker
import app.log.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object GuideStrategyManager {

    /**
     * 刷新引导配置
     */
    fun refreshGuideConfig() {
        // Runs on GlobalScope, so the call returns at once and the work is tied to no lifecycle.
        GlobalScope.launch {
            try {
                MainGuideTracker.instance.also {
                    AppRepo.getEnterConfig(
                        AppManager.bridge?.getGid() ?: "",
                        AppManager.bridge?.getVersion() ?: ""
                    ).also {
                        // 当前时间戳（秒）
                        System.currentTimeMillis() / 1000
                    }
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }
}

/*
 * Holds one business's configuration together with its strategy source and model downloader, and
 * links the two as soon as it is built. prepare() queues work on
 * ModelFileDownloadServer.singleThreadService: first registry preparation plus a strategy fetch,
 * then a model download unless the collection settings forbid it. Both jobs go to the same
 * dispatcher, so on a single worker the download is queued behind the strategy fetch.
 */
package com.renvozo.library.mtpicturecollection.proxy

import android.content.Context
import collection.CollectionConfig
import collection.CollectionManager
import app.analysis.ModelRegistry
import app.common.util.PictureLog
import app.analysis.model.ModelDownloadController
import app.analysis.model.ProxyConfig
import app.analysis.model.StrategySource
import com.renvozo.library.mtpicturecollection.Business
import com.renvozo.library.mtpicturecollection.ModelFileDownloadServer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

data class ProxyClient(val context: Context,
                       val config: ProxyConfig,
                       val strategyProxy: StrategySource,
                       val modelFileProxy: ModelDownloadController
) {

    init {
        // Runs at construction, before any prepare() call, so the downloader already knows its
        // strategy source.
        modelFileProxy.onProxyReady(strategyProxy)
    }

    /**
     * 模型文件和策略文件准备
     */
    fun prepare() {
        PictureLog.debug("LabAnalysisUtils", "-------- prepare()  ------")

        GlobalScope.launch(ModelFileDownloadServer.singleThreadService) {

            ModelRegistry.prepare()

            try {
                PictureLog.debug("LabAnalysisUtils", "-------- strategyProxy.requestServerStrategy()  ------")
                strategyProxy.fetchStrategy()

            } catch (t: Throwable) {
                // 请求策略失败时忽略
            }
        }

        // For picture collection, GDPR or disabled caching ends prepare() here and no download is
        // queued; a null collection config lets it go on.
        if (config.business == Business.PIC_COLLECTION) {
            val collectionConfig: CollectionConfig? = CollectionManager.getInstance().config
            if (collectionConfig != null) {
                if (collectionConfig.gdpr || !collectionConfig.cacheEnabled) {
                    PictureLog.warn("LabAnalysisUtils", "isGDPR or Don't auto download.");
                    return
                }
            }
        }

        GlobalScope.launch(ModelFileDownloadServer.singleThreadService) {

            // GDPR is checked again when the queued job actually runs, which catches a config that
            // changed after queueing.
            if (config.business == Business.PIC_COLLECTION) {
                val collectionConfig: CollectionConfig? = CollectionManager.getInstance().config
                if (collectionConfig?.gdpr == true) {
                    PictureLog.warn("LabAnalysisUtils", "isGDPR ...")
                    return@launch
                }
            }

            PictureLog.debug("LabAnalysisUtils", "-------- modelFileProxy.startDownload()()  ------")
            modelFileProxy.startDownload2()

        }
    }
}

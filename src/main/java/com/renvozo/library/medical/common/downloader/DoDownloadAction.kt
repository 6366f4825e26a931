/*
 * Runs the listener's verify on a download entity, logs the result in debug mode, and passes the
 * outcome to notifyResult along with atSameThread.
 */
package com.renvozo.library.medical.common.downloader

import app.cache.config.CacheConfig
import app.cache.download.BaseDownloader
import app.cache.download.DownloadEntity
import app.cache.download.EntityVerifier
import com.renvozo.library.util.Debug.Debug

internal fun BaseDownloader<*>.doDownloadAction(
        listener: EntityVerifier<DownloadEntity>, entity: DownloadEntity,
        atSameThread: Boolean
) {
    // Stays false when verify throws an Exception, so notifyResult is still reached and the
    // failure is reported the same way as a rejected entity.
    var result = false
    try {
        result = listener.verify(entity)
        if (CacheConfig.isDebugMode()) {
            Debug.h("BaseDownLoader", "BaseDownLoader.run: $result")
        }
    } catch (e: Exception) {
        if (CacheConfig.isDebugMode()) {
            e.printStackTrace()
            Debug.f("BaseDownLoader", "BaseDownLoader.run: Exception $e", null)
        }
    }

    notifyResult(atSameThread, entity, result)

}

/*
 * Makes the same startDownload call with true but no pre-verifier, so only the given listener is
 * forwarded.
 */
package com.renvozo.library.medical.common.downloader

import app.cache.download.BaseDownloader
import app.cache.download.DownloadEntity
import app.cache.download.EntityVerifier

internal fun BaseDownloader<*>.downloadAndUnzipAtThread(
        entity: DownloadEntity,
        listener: EntityVerifier<DownloadEntity>?
) {
    BaseDownloader.startDownload(this, true, entity, null, listener)
}

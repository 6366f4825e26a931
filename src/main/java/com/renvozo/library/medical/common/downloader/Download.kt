/*
 * Starts a download of the entity through BaseDownloader.startDownload on this downloader, passing
 * true and both optional listeners unchanged.
 */
package com.renvozo.library.medical.common.downloader

import app.cache.download.BaseDownloader
import app.cache.download.DownloadEntity
import app.cache.download.EntityVerifier

internal fun BaseDownloader<*>.download(
        entity: DownloadEntity,
        preListener: BaseDownloader.Verifier<DownloadEntity>?,
        listener: EntityVerifier<DownloadEntity>?
) {
    BaseDownloader.startDownload(this, true, entity, preListener, listener)
}

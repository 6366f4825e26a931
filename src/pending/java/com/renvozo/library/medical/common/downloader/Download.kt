package com.renvozo.library.medical.common.downloader

import lib.medical.common.base.core.downloader.BaseDownLoader
import app.cache.download.DownloadEntity
import app.cache.download.EntityVerifier

/**
 * Same as downloadAndUnzipAtThread, except that the caller may supply a pre-verifier.
 */
internal fun BaseDownLoader.download(
        entity: DownloadEntity,
        preListener: BaseDownLoader.Verifier<DownloadEntity>?,
        listener: EntityVerifier<DownloadEntity>?
) {
    startDownload(true, entity, preListener, listener)
}

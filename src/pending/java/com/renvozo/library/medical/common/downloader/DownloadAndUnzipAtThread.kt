package com.renvozo.library.medical.common.downloader

import lib.medical.common.base.core.downloader.BaseDownLoader
import app.cache.download.DownloadEntity
import app.cache.download.EntityVerifier

internal fun BaseDownLoader.downloadAndUnzipAtThread(
        entity: DownloadEntity,
        listener: EntityVerifier<DownloadEntity>?
) {
    // Passes no pre-verifier; otherwise identical to download.
    startDownload(true, entity, null, listener)
}

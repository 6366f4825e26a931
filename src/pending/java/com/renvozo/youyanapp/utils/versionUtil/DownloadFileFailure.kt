package com.renvozo.youyanapp.utils.versionUtil

import i.g.a.a.e

class DownloadFileFailure(private val viewModel: VersionViewModel) {

    fun invoke(throwable: Throwable) {
        e.a("download apk failed, it = $throwable")
        viewModel.downloadProgress.m(-1)
    }

}

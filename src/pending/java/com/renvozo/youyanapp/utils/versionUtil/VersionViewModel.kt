package com.renvozo.youyanapp.utils.versionUtil

import app.common.DownloadTask
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import g1.p.x

class VersionViewModel : BaseViewModel() {

    val hasNewVersion: x<Version> by lazy {
        x<Version>()
    }

    val downloadProgress: x<Int> by lazy {
        x<Int>()
    }

    var downloadTask: DownloadTask? = null

    var version: Version? = null

}

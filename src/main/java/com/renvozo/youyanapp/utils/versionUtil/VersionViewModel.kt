/*
 * Holds the state that the version check and download steps share: the fetched Version, the
 * DownloadTask they reuse, and LiveData for new versions and progress, where -1 marks failure.
 */
package com.renvozo.youyanapp.utils.versionUtil

import app.common.DownloadTask
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class VersionViewModel : BaseViewModel() {

    val hasNewVersion: MutableLiveData<Version> by lazy {
        MutableLiveData<Version>()
    }

    val downloadProgress: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    var downloadTask: DownloadTask? = null

    var version: Version? = null

}

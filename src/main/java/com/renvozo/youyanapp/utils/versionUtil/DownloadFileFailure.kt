/*
 * Logs a failed download and sets the shared downloadProgress to -1, the failure value.
 */
package com.renvozo.youyanapp.utils.versionUtil

import com.blankj.utilcode.util.LogUtils

class DownloadFileFailure(private val viewModel: VersionViewModel) {

    fun invoke(throwable: Throwable) {
        LogUtils.d("download apk failed, it = $throwable")
        viewModel.downloadProgress.value = -1
    }

}

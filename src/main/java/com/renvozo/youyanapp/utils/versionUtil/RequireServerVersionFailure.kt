/*
 * Logs a failed version check, then calls showLoading, the same call the success path ends with.
 */
package com.renvozo.youyanapp.utils.versionUtil

import com.blankj.utilcode.util.LogUtils

class RequireServerVersionFailure(private val viewModel: VersionViewModel) {

    fun invoke(throwable: Throwable) {
        LogUtils.d("requireServerVersion error = $throwable")
        viewModel.showLoading()
    }

}
